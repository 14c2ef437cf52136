/*
 * Keeps one lazily made downloader that copies a URL over HTTP into a cache folder on a new
 * background thread for each start. start replaces the current TaskState, clears the cancel flag
 * through onStart, and runs download on that thread. download either reuses a file kept from
 * before or streams the body while counting bytes, and report hands the progress and the state to
 * whatever listener is set at that moment. The volatile cancelled flag is written from the
 * caller's thread and read by the copy loop, so onCancel or onStop ends the copy after the current
 * read. clear deletes the files in the folder and resets the state.
 */
package download;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.AppContext;
import app.scan.Downloader;
import app.task.TaskState;

/**
 * Holds the host's one Downloader for the mini-app runtime: it downloads one URL at a time into the
 * app's cache folder "swan_download" (a file kept from before is used when the cache is allowed and
 * no update is forced), telling its listener the progress (percent) and each change of state.
 */
public final class DownloaderFactory {
    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from each
     * making one.
     */
    private static Downloader instance;

    private DownloaderFactory() {
    }

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    private static final class HttpDownloader implements Downloader {
        /**
         * Replaced by each start, so getState returns the latest task, while a download thread
         * keeps updating the task object it was given.
         */
        private TaskState state = new TaskState();
        private DownloadListener listener;
        /**
         * Volatile so that a write from onCancel or onStop on another thread is seen by the copy
         * loop in download.
         */
        private volatile boolean cancelled;

        @Override
        public void clear() {
            File[] files = dir().listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            // A fresh state, so getState no longer reports the task whose file was just deleted.
            state = new TaskState();
        }

        /** The loaded and total bytes of the state, and its share done (0..1; 0 while the total is unknown). */
        @Override
        public double[] computeProgress(@NonNull TaskState state, @NonNull String type) {
            // Example: loaded 512 of total 2048 gives 0.25; a total of -1, from an unknown content
            // length, gives 0 instead of a negative share.
            double share = state.total > 0 ? (double) state.loaded / state.total : 0;
            return new double[]{state.loaded, state.total, share};
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }

        @Override
        public void onStart() {
            cancelled = false;
        }

        @Override
        public void onStop() {
            cancelled = true;
        }

        @Override
        public TaskState getState() {
            return state;
        }

        @Override
        public void setListener(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void start(final String url, final boolean allowCache, final boolean forceUpdate, DownloadListener listener) {
            // A null listener keeps the one set earlier by setListener or an earlier start.
            if (listener != null) {
                this.listener = listener;
            }
            final TaskState task = new TaskState();
            task.url = url;
            // Set before the thread starts, so getState returns the new task straight away.
            state = task;
            onStart();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // forceUpdate wins over allowCache: the kept file is used only when allowCache
                    // is true and forceUpdate is false.
                    download(task, allowCache && !forceUpdate);
                }
            }, "swan-download").start();
        }

        private File dir() {
            // mkdirs runs on every call, so the folder exists again even after something removes
            // it.
            File dir = new File(AppContext.getContext().getCacheDir(), "swan_download");
            dir.mkdirs();
            return dir;
        }

        private void download(TaskState task, boolean useCached) {
            // The file is named by the hex form of the URL's hashCode (a hashCode of 255 gives
            // "ff"), so two URLs with the same hashCode share a file.
            File target = new File(dir(), Integer.toHexString(task.url.hashCode()));
            // A kept file counts as a finished download: loaded and total become its length and
            // progress 100 is told without any network call.
            if (useCached && target.isFile()) {
                task.loaded = target.length();
                task.total = task.loaded;
                task.finished = true;
                report(task, 100);
                return;
            }
            task.running = true;
            report(task, 0);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(task.url).openConnection();
                // Returns -1 when the server sends no length; the copy loop then tells no
                // progress.
                task.total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // The flag is checked before each read, and the loop stops at end of stream
                    // (-1) or on a read of 0 bytes.
                    while (!cancelled && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        task.loaded += n;
                        if (listener != null && task.total > 0) {
                            // long arithmetic keeps loaded * 100 from overflowing; example: 4096
                            // of 8192 bytes gives 50.
                            listener.onProgress((int) (task.loaded * 100 / task.total));
                        }
                    }
                }
                // A cancelled copy is marked failed, not finished, so its partial file is deleted
                // below.
                task.finished = !cancelled;
                task.failed = cancelled;
            } catch (IOException | IllegalArgumentException e) {
                task.failed = true;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            task.running = false;
            // Deleting the partial file keeps a later start with the cache allowed from taking it
            // as a finished download.
            if (task.failed) {
                target.delete();
            }
            // -1 makes report skip onProgress, so a failed or cancelled task only tells its change
            // of state.
            report(task, task.finished ? 100 : -1);
        }

        private void report(TaskState task, int progress) {
            // The listener is read once, so a setListener call on another thread between the check
            // and the calls cannot leave them with null.
            DownloadListener current = listener;
            if (current == null) {
                return;
            }
            if (progress >= 0) {
                current.onProgress(progress);
            }
            current.onStateChanged(task);
        }
    }
}
