/*
 * Abstract base that sends one list request at a time and passes the latest result to a listener,
 * tagged with whether it was a refresh. refresh and loadMore only set that flag and call
 * sendRequest, which cancels the previous work, increments requestId and runs an HTTP task on the
 * DR_MOBILE_V1 prefix using the subclass's URL path, request key and response class. Each callback
 * compares its id with requestId, so only the most recent request reaches the listener.
 */
package feed2;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.unit.bean.BaseFeedListResponse;

public abstract class UnitListPresenter extends BaseCancellablePresent {
    public interface UnitListListener {
        void onSuccess(int id, Object response, boolean refreshing);

        void onFailure(int id, ResHeader header, boolean refreshing);

        void onIoFailure(int id, long errType, boolean refreshing);
    }

    public abstract UnitListListener getListener();

    public abstract Class<? extends BaseFeedListResponse> getResponseClass();

    public abstract String getServiceName();

    public abstract String getUrlPath();

    public abstract String getRequestKey();

    /**
     * Starts at 0 and is incremented before each send, so the first request carries id 1 and, once
     * anything has been sent, callbacks with id 0 are ignored.
     */
    public int requestId = 0;
    public boolean refreshing;

    public void refresh(Object request) {
        refreshing = true;
        sendRequest(request);
    }

    public void loadMore(Object request) {
        refreshing = false;
        sendRequest(request);
    }

    public final void sendRequest(Object request) {
        // Cancel comes first; even if an earlier answer still arrives, its id no longer matches.
        cancel();
        requestId++;
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(
                        getUrlPath(),
                        UrlPreType.DR_MOBILE_V1,
                        request,
                        getRequestKey(),
                        getResponseClass(),
                        false
                ));
        runOnNewThread(new HttpConnectionThreadTask(process, this, requestId));
    }


    @Override
    public void onError(int id, ResHeader header) {
        if (id != requestId) {
            return;
        }
        if (getListener() != null) {
            getListener().onFailure(id, header, refreshing);
        }

    }

    @Override
    public void onIOException(int id, long errType) {
        if (id != requestId) {
            return;
        }
        if (getListener() != null) {
            getListener().onIoFailure(id, errType, refreshing);
        }
    }

    @Override
    public void onSuccess(int id, Object response) {
        if (id != requestId) {
            return;
        }
        if (getListener() != null) {
            getListener().onSuccess(id, response, refreshing);
        }
    }
}
