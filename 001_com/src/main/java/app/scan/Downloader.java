/*
 * Contract for a download task started from a url with cache and force-update flags. It reports
 * integer progress and TaskState changes to a DownloadListener and can be stopped, cancelled or
 * cleared.
 */
package app.scan;

import androidx.annotation.NonNull;

import app.task.TaskState;

public interface Downloader {

    void clear();

    double[] computeProgress(@NonNull TaskState state, @NonNull String type);

    void onCancel();

    public void onStart();

    public void onStop();

    public TaskState getState();

    void setListener(DownloadListener listener);

    void start(String url, boolean allowCache, boolean forceUpdate, DownloadListener listener);

    public static interface DownloadListener {
         void onProgress(int progress);

         void onStateChanged(TaskState state);
    }

}
