/*
 * Contract for a task's title, duration and thumbnail. DEFAULT_PROVIDER reads the title and
 * duration straight from SwanAppInfo and loads the icon on TaskExecutor.
 */
package app.document;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import node.ResultCallback;
import executor.TaskExecutor;
import swanapp.SwanAppInfo;
import app.document.util.ThreadUtils;

/** Provides descriptions for Swan app tasks. */
public interface TaskDescriptionProvider {

    TaskDescriptionProvider DEFAULT_PROVIDER = new TaskDescriptionProvider() {
        @Override
        public void loadThumbnail(final SwanAppInfo<?> task, final String taskId, final ResultCallback<Bitmap> callback) {
            // The icon is fetched inside a Runnable submitted as updateTaskDescription, so the
            // callback is invoked from that task, not directly by loadThumbnail.
            TaskExecutor.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ThreadUtils.getAppIcon(task, taskId, true);
                    // Whatever getAppIcon returns is passed to the callback unchecked.
                    callback.onResult(bitmap);
                }
            }, "updateTaskDescription", false);
        }

        @Override
        public String getTitle(SwanAppInfo<?> task) {
            return task.getAppTitle();
        }

        @Override
        public int getDuration(@NonNull SwanAppInfo<?> task) {
            // The int cast narrows the value that task.getDuration() returns.
            return (int) task.getDuration();
        }
    };

    /** Returns a short title suitable for task lists. */
    String getTitle(SwanAppInfo<?> task);

    int getDuration(@NonNull SwanAppInfo<?> task);

    void loadThumbnail(SwanAppInfo<?> task, String taskId, ResultCallback<Bitmap> callback);

}
