/*
 * Downloads images into a cache folder on one background thread and posts the saved file's
 * absolute path to the main thread. download names the file by HashUtils.hash of the URL and
 * reuses it when it exists. Otherwise it calls fetch, which writes into a ".part" file and renames
 * it to the final name only after the whole body is read. When fetch fails, the callback is not
 * called at all.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.HashUtils;

/**
 * Fetches a shared image into the app's cache (one file per address, fetched once) and tells the
 * file's path on the main thread; an image that can't be fetched is not told.
 */
public class ImageDownloader {

    public interface DownloadCallback {
        void onDownloaded(String path);
    }

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile ImageDownloader instance;

    private final File dir;
    /**
     * One thread runs tasks one at a time in order, so two downloads of the same URL never write
     * the same part file at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageDownloader(Context context) {
        // Uses the application context, so the singleton does not hold on to the context that
        // first asked for it.
        dir = new File(context.getApplicationContext().getCacheDir(), "share_images");
    }

    public static ImageDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageDownloader.class) {
                if (instance == null) {
                    instance = new ImageDownloader(context);
                }
            }
        }
        return instance;
    }

    public void download(final String url, final DownloadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(dir, HashUtils.hash(url));
                // An existing file skips fetch entirely; only a missing file whose fetch fails
                // ends the task without a callback.
                if (!file.exists() && !fetch(url, file)) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloaded(file.getAbsolutePath());
                    }
                });
            }
        });
    }

    private boolean fetch(String url, File file) {
        // Writing to a separate part file means the final name appears only for a complete body,
        // which download treats as done.
        File part = new File(dir, file.getName() + ".part");
        try {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Only 200 is accepted; a 304 or 404, for example, returns false before any part
                // file is made.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                InputStream in = connection.getInputStream();
                try {
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            // The result of the rename is what is returned, so a failed rename counts as a failed
            // fetch.
            return part.renameTo(file);
        } catch (Exception e) {
            // Any exception, including a failed connection or write, removes the partial file
            // before reporting failure.
            part.delete();
            return false;
        }
    }
}
