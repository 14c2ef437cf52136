/*
 * Base for presenters that run one request and forward its outcome: subclasses start work in
 * startLoad, and each of the three network outcomes clears the loading flag before passing the
 * response id and result, unchanged, to the optional BaseApiCallback.
 */
package app.net;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;

import java.util.HashMap;

@Deprecated
public abstract class BaseApiPresenter implements ApiRequestListener {
    public BaseApiCallback callback;

    /**
     * Set through setLoading and cleared by every outcome callback before the listener runs, so a
     * load started from inside the listener is not blocked.
     */
    public boolean loading;

    public abstract void startLoad();

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onIOException(int responseId, long errorCode) {
        loading = false;
        if(null != callback) {
            callback.onIoFailed(responseId, errorCode);
        }
    }

    @Override
    public void onError(int responseId, ResHeader resHeader) {
        loading = false;
        if(null != callback) {
            callback.onHeaderFailed(responseId, resHeader);
        }
    }

    @Override
    public void onSuccess(int responseId, Object object) {
        loading = false;
        if(null != callback) {
            callback.onDataSuccess(responseId, object);
        }
    }

    public void setParams(HashMap<String, Object> params) {

    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setListener(BaseApiCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the outcomes this presenter forwards; when no callback is set, outcomes are dropped
     * without notice.
     */
    public interface BaseApiCallback {
        void onDataSuccess(int responseId, Object object);

        void onIoFailed(int responseId, long error);

        void onHeaderFailed(int responseId, ResHeader content);
    }
}
