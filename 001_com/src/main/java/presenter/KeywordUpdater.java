package presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponse;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordUpdateBatchRequest;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import callback.ResponseCallback2;

/**
 * Sends keyword changes (pause, bid, match type...) to the modKeywords service as one batch and
 * hands the updated keyword list, or the failure with its header, to the callback. Server errors
 * reach the callback with code -3 and the header, whose failures carry the positions of the
 * keywords that were not changed.
 */
public class KeywordUpdater extends UmbrellaBasePresent {
    public static final String TAG = "KeywordUpdater";
    public static final String MODIFY_KEYWORDS_PATH = "UniversalService/modKeywords";

    public ResponseCallback2<FcKeywordListResponse> callback;

    public void setCallback(ResponseCallback2<FcKeywordListResponse> callback) {
        this.callback = callback;
    }

    /**
     * Registers the callback that receives the keyword lists sent back by the updates.
     */
    public void loadKeywords(ResponseCallback2<FcKeywordListResponse> callback) {
        setCallback(callback);
    }

    public void updateKeywords(FcKeywordUpdateBatchRequest request) {
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(MODIFY_KEYWORDS_PATH, UrlPreType.DR_MOBILE_V1,
                        request, TAG, FcKeywordListResponse.class, false));
        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    public void update(FcKeywordUpdateBatchRequest request) {
        updateKeywords(request);
    }

    public void updateBatch(FcKeywordUpdateBatchRequest request) {
        updateKeywords(request);
    }

    @Override
    public void onSuccess(int index, Object object) {
        if (callback == null) {
            return;
        }
        if (object instanceof FcKeywordListResponse) {
            callback.onReceivedData((FcKeywordListResponse) object);
        } else {
            callback.onReceivedDataFailed(-3L, null);
        }
    }

    @Override
    public void onError(int index, ResHeader resHeader) {
        super.onError(index, resHeader);
        if (callback != null) {
            callback.onReceivedDataFailed(-3L, resHeader);
        }
    }

    @Override
    public void onIOException(int index, long code) {
        super.onIOException(index, code);
        if (callback != null) {
            callback.onReceivedDataFailed(code, null);
        }
    }
}
