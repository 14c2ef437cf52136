/*
 * Adds one word to a negative word pack and reports the outcome to a NetCallBack. It does this by
 * sending the pack's full updated word list to a remote service. updateNegativeWordPack copies the
 * bean's existing exact or broad list, appends the target word, and sends the request on a new
 * thread with this presenter as the receiver. The success, error and IO failure handlers each run
 * the superclass handler first and then forward to the callback. Outcomes that carry no usable
 * code are mapped to -1.
 */
package searchword.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.searchword.beans.NegativeWordListBean;
import com.baidu.searchword.beans.NegativeWordPackUpdateRequest;
import com.baidu.searchword.beans.NegativeWordPackUpdateResponse;

import java.util.ArrayList;
import java.util.List;

public class NegativeWordPackUpdatePresenter extends UmbrellaBasePresent {
    public final static String REQUEST_TAG = "UpdateNegativeWordPackPresenter";

    public final static String API_PATH = "UniversalShareService/updateShareRepertory";

    public final NetCallBack<NegativeWordPackUpdateResponse> callback;

    public NegativeWordPackUpdatePresenter(NetCallBack<NegativeWordPackUpdateResponse> callBack) {
        this.callback = callBack;
    }

    /**
     * isPhrase chooses which list is sent: true sets exactNegativeWords, false sets negativeWords,
     * and only that one list is set on the request. The bean itself is not changed, because its
     * words are copied into a new list. For example, a pack with exact words [a, b], targetWord c
     * and isPhrase true sends [a, b, c]. A duplicate or null targetWord is appended as given.
     */
    public void updateNegativeWordPack(NegativeWordListBean repertory, String targetWord,
                                       boolean isPhrase) {
        // A null bean returns without any callback.
        if (repertory == null) {
            return;
        }
        NegativeWordPackUpdateRequest request = new NegativeWordPackUpdateRequest();
        request.setShareRepertoryId(repertory.shareRepertoryId);
        if (isPhrase) {
            List<String> tmp = new ArrayList<String>();
            // A null existing list counts as empty, so the request then carries just the target
            // word.
            if (null != repertory.exactNegativeWords) {
                tmp.addAll(repertory.exactNegativeWords);
            }
            tmp.add(targetWord);
            request.setExactNegativeWords(tmp);
        } else {
            List<String> tmp = new ArrayList<String>();
            if (null != repertory.negativeWords) {
                tmp.addAll(repertory.negativeWords);
            }
            tmp.add(targetWord);
            request.setNegativeWords(tmp);
        }

        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses =
                new HttpConnectionStructuredProcesses(ServerPatternFactory
                        .getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<>(API_PATH,
                                UrlPreType.DR_MOBILE_V1, request,
                                REQUEST_TAG, NegativeWordPackUpdateResponse.class,
                                false));
        // The request runs on a new thread; its outcome arrives through the overrides below with
        // request id 0.
        runOnNewThread(new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, 0));
    }

    @Override
    public void onError(int reqId, ResHeader error) {
        super.onError(reqId, error);
        if (null != callback) {
            // The failure code comes from the header, or is -1 when the header is null.
            callback.onReceivedDataFailed(error == null ? -1 : error.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int reqId, long action) {
        super.onIOException(reqId, action);
        if (null != callback) {
            callback.onReceivedDataFailed(-1);
        }
    }

    @Override
    public void onSuccess(int reqId, Object message) {
        super.onSuccess(reqId, message);
        if (null == callback) {
            return;
        }
        // A payload of any other type, or null, is reported as failure code -1.
        if (message instanceof NegativeWordPackUpdateResponse) {
            callback.onReceivedData((NegativeWordPackUpdateResponse) message);
        } else {
            callback.onReceivedDataFailed(-1);
        }
    }

}
