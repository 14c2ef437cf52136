/*
 * Abstract base for list screens whose request must carry report columns before it is sent. load,
 * loadPage and refresh record whether this is a refresh and call dispatch, which stores the
 * request and, when no report bean exists yet or force is set, first asks dataHolder to load the
 * account's columns; dataHolder is built with this presenter as its NetCallBack, and
 * onReceivedData applies the new bean and then sends the stored request. sendRequest fills the
 * column and sort fields, bumps requestId and runs the HTTP task, and the three result callbacks
 * drop any answer whose id is not the latest. Subclasses supply the listener, URL path, request
 * key, response class, account id and report bean storage.
 */
package feed2;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.unit.bean.BaseFeedListResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.presenter.ReportIndexPresent;
import app.util2.FeedFilterUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ReportPresenter extends BaseCancellablePresent implements NetCallBack<ReportIndexResponse> {
    public interface ReportListener {
        void onSuccess(int id, Object response, boolean refreshing);

        void onFailure(int id, ResHeader header, boolean refreshing);

        void onIoFailure(int id, long errType, boolean refreshing);
    }

    public abstract ReportListener getListener();

    public abstract Class<? extends BaseFeedListResponse> getResponseClass();

    public abstract String getServiceName();

    public abstract String getUrlPath();

    public abstract String getRequestKey();

    public abstract ReportIndexBean getReportBean();

    public abstract long getAccountId();

    public abstract void applyReport(ReportIndexBean response);

    public int requestId = 0;
    /**
     * Set by refresh and cleared by loadPage, then passed unchanged to every listener call.
     */
    public boolean refreshing;

    public void load(FeedListRequestV2 request) {
        loadPage(request,false);
    }

    public void refresh(FeedListRequestV2 request) {
        refreshing = true;
        dispatch(request, false);
    }

    public void loadPage(FeedListRequestV2 request, boolean force) {
        refreshing = false;
        dispatch(request, force);
    }

    public final ReportIndexPresent dataHolder = new ReportIndexPresent(this);

    public final void dispatch(FeedListRequestV2 request, boolean force) {
        this.request = request;
        // Any column load still held by dataHolder is cancelled before a new one starts or the
        // request is sent directly.
        dataHolder.cancel();
        if (getReportBean() == null || force) {
            dataHolder.loadColumns(getAccountId());
        } else {
            sendRequest(this.request);
        }
    }

    public FeedListRequestV2 request;

    @Override
    public void onReceivedData(ReportIndexResponse response) {
        if (getListener() == null) {
            return;
        }
        if (response == null) {
            // Column failures report id 0 and a null header straight to the listener, outside the
            // requestId check used by the network callbacks.
            getListener().onFailure(0, null, refreshing);
            return;
        }
        applyReport(FeedFilterUtils.toReportIndexBean(response));
        sendRequest(request);
    }

    @Override
    public void onReceivedDataFailed(long errType) {
        if (getListener() == null) {
            return;
        }
        getListener().onFailure(0, null, refreshing);
    }

    public final void sendRequest(FeedListRequestV2 request) {
        cancel();
        requestId++;
        // Worked example: customColumns [a, b] for the matching account becomes a new list [a, b,
        // userId], leaving the bean's own list untouched; with no bean the field list is null.
        List<String> fields = getReportBean() == null ? null : getReportBean().customColumns;
        if (getAccountId() == 2094816 && fields != null) {
            List<String> list = new ArrayList<>();
            list.addAll(fields);
            list.add("userId");
            fields = list;
        }
        request.reportFieldList = fields;
        // A non-negative clientSortIndex needs a report bean, since its customColumns are read to
        // build the single sort entry.
        if (request.clientSortIndex >= 0) {
            List<FeedListRequestV2.Sort> sortArr = new ArrayList<>();
            sortArr.add(FeedFilterUtils.buildSort(request.clientSortIndex, getReportBean().customColumns));
            request.sort = sortArr;
        }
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
        // requestId grows on every send, so an answer carrying an older id is dropped without
        // notifying the listener.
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
