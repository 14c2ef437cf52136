/*
 * Wraps a background task and turns any result object into one call on the task's
 * ApiRequestListener, tagged with the task's action code. The constructor copies the listener and
 * action from the task once, and execute runs the task and returns its raw result.
 */
package app.message;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;

public class TaskCallback {
    public ApiRequestListener callback;
    public int action;
    public IThreadTask task;

    public TaskCallback(IThreadTask task) {
        this.task = task;
        if (task != null) {
            callback = task.getCallBack();
            action = task.getAction();
        }
    }

    /**
     * A null result goes to onIOException with -3, and an Integer other than 200 goes to
     * onIOException with that code. A ResHeader goes to onError, and Boolean false goes to
     * onIOException with -6. Everything else reaches onSuccess, including Integer 200 and Boolean
     * true.
     */
    public void onResult(Object result) {
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onIOException(action, (long) -3);
            return;
        }
        if (result instanceof Integer) {
            Integer exceptionCode = (Integer) result;
            if (exceptionCode != 200) {
                callback.onIOException(action, exceptionCode.longValue());
                return;
            }
        } else if (result instanceof ResHeader) {
            ResHeader resHeader = (ResHeader) result;
            callback.onError(action, resHeader);
            return;
        } else if (result instanceof Boolean) {
            Boolean boolRes = (Boolean) result;
            if (!boolRes.booleanValue()) {
                callback.onIOException(action, (long) -6);
                return;
            }
        }
        callback.onSuccess(action, result);
    }

    public Object execute() {
        return task.run();
    }
}
