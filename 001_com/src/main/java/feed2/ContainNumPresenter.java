/*
 * Asks the server for a count for one id and reports either the first returned count map or "no
 * data" to a listener. requestCount fills a ContainNumRequest with the id and its type, and send
 * wraps it in a structured HTTP process on the DR_MOBILE_V1 prefix, parsed as ContainNumResponse,
 * then runs it on a new thread with task id 0. The inherited onError, onIOException and onSuccess
 * callbacks finish the round trip, and they fall back to onNoData unless a usable count arrives.
 */
package feed2;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ContainNumRequest;
import com.baidu.feed.unit.bean.ContainNumResponse;

public class ContainNumPresenter extends UmbrellaBasePresent {
    public interface ContainNumListener {
        public void onCountLoaded(ContainNumResponse.Count count);

        public void onNoData();
    }

    public static final String PART_COUNT_PATH = "ReportService/getPartCount";
    public static final String PART_COUNT_URL =
            "http://api.example:8910/gateway/json/mobile/v1/ReportService/getPartCount";
    public static final String SERVICE_NAME = "c";

    /**
     * May be null; each callback checks it first, so a presenter without a listener still sends
     * requests but reports nothing.
     */
    public ContainNumListener listener;

    public ContainNumPresenter(ContainNumListener listener) {
        this.listener = listener;
    }

    public void requestCount(long id, int idType) {
        ContainNumRequest request = new ContainNumRequest();
        request.id = id;
        request.idType = idType;
        send(request);
    }

    public final void send(ContainNumRequest request) {
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(
                        PART_COUNT_PATH,
                        UrlPreType.DR_MOBILE_V1,
                        request,
                        SERVICE_NAME,
                        ContainNumResponse.class,
                        false
                ));
        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int id, ResHeader header) {
        // The base handling runs before the listener hears of the failure.
        super.onError(id, header);
        if (listener != null) {
            listener.onNoData();
        }
    }

    @Override
    public void onIOException(int id, long errorType) {
        super.onIOException(id, errorType);
        if (listener != null) {
            listener.onNoData();
        }
    }

    @Override
    public void onSuccess(int id, Object response) {
        if (listener == null) {
            return;
        }
        if (response instanceof ContainNumResponse) {
            ContainNumResponse data = (ContainNumResponse) response;
            // Only the first data entry counts: a null or empty list, or a null first element,
            // yields onNoData rather than an exception.
            if (EmptyUtils.isEmpty(data.data) || data.data.get(0) == null) {
                listener.onNoData();
            } else {
                listener.onCountLoaded(data.data.get(0).countMap);
            }
            return;
        }
        listener.onNoData();
    }
}
