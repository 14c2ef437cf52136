/*
 * Adds keywords to a unit through one endpoint and reports the first returned item, or a plain
 * error, to a KeywordAddListener. addKeywords rejects an empty request, sendAddKeywords numbers
 * each request with requestSeq and runs it on a new thread, and the callbacks act only on the
 * reply whose tag equals the latest number.
 */
package feed2;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.UnitAddKeywordsRequest;
import com.baidu.feed.unit.bean.UnitAddKeywordsResponse;

public class UnitKeywordPresenter extends UmbrellaBasePresent {

    public static final String TAG = "g";

    public static final String PATH_ADD_KEYWORD = "UniversalService/addKeyword";
    public static final String URL_ADD_KEYWORD = "http://api.example:8910/gateway/json/mobile/v1/" + PATH_ADD_KEYWORD;

    /**
     * Number of the newest request; replies with an older tag are dropped. For example, after two
     * sends requestSeq is 2, so a reply tagged 1 reaches no listener even if it failed.
     */
    public int requestSeq;
    public KeywordAddListener listener;

    public UnitKeywordPresenter(KeywordAddListener lis) {
        listener = lis;
    }

    /**
     * 请求为空时直接回调失败, 否则发送添加关键词请求
     * @param request 添加关键词请求上下文
     */
    public void addKeywords(UnitAddKeywordsRequest request) {
        // The request is checked through EmptyUtils; an empty one reports onError at once without
        // touching requestSeq.
        if (EmptyUtils.isEmpty(request)) {
            if (listener != null) listener.onError();
            return;
        }
        sendAddKeywords(request);
    }

    public void sendAddKeywords(UnitAddKeywordsRequest request) {
        requestSeq++;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<UnitAddKeywordsResponse> dataAdapter =
                new HttpConnectStructProcessContentAdapter<>(PATH_ADD_KEYWORD, UrlPreType.DR_MOBILE_V1, request, TAG, UnitAddKeywordsResponse.class, false);
        HttpConnectionStructuredProcesses task = new HttpConnectionStructuredProcesses(serverPattern, dataAdapter);
        runOnNewThread(new HttpConnectionThreadTask(task, this, requestSeq));
    }

    @Override
    public void onError(int eventTag, ResHeader resHeader) {
        super.onError(eventTag, resHeader);
        if (listener != null && eventTag == requestSeq) {
            listener.onError();
        }
    }

    @Override
    public void onIOException(int eventTag, long errorCode) {
        // The base class handling still runs for stale replies; only the listener is skipped.
        super.onIOException(eventTag, errorCode);
        if (listener != null && eventTag == requestSeq) {
            listener.onError();
        }
    }

    @Override
    public void onSuccess(int eventTag, Object result) {
        if (listener != null && eventTag == requestSeq) {
            if (result instanceof UnitAddKeywordsResponse) {
                UnitAddKeywordsResponse response = (UnitAddKeywordsResponse) result;
                // Only the first data item is passed on; an empty list or a null first item is
                // treated as an error.
                if (!EmptyUtils.isEmpty(response.data) && response.data.get(0) != null) {
                    listener.onKeywordAdded(response.data.get(0));
                } else {
                    listener.onError();
                }
            } else {
                listener.onError();
            }
        }
    }

    public interface KeywordAddListener {
        void onKeywordAdded(@NonNull UnitAddKeywordsResponse.Data data);

        void onError();
    }
}
