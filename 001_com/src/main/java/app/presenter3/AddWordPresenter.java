/*
 * Sends a batch of new keywords to the add-word service and passes the outcome to one NetCallBack.
 * addWords wraps the array in an AddWordRequest, builds an HTTP process on the no-error DRAPI
 * server pattern, and runs it on a new thread with this presenter as the listener. Each callback
 * override first lets UmbrellaBasePresent handle the event, then forwards it to the callback.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AddWordRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.AddWordResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class AddWordPresenter extends UmbrellaBasePresent {

    /** 添加关键词路径 */
    public static final String ADD_WORD_PATH = "KeywordService/addWord";

    /**
     * Request type handed to HttpConnectionThreadTask together with this listener.
     */
    public static final int THREAD_TYPE = 1;

    public NetCallBack<Object> callback;

    public AddWordPresenter(NetCallBack<Object> callback) {
        this.callback = callback;
    }

    public void addWords(KeywordType[] newKeywords) {
        AddWordRequest addWordRequest = new AddWordRequest();
        // The array is assigned as given, with no check for null or empty input, so the service's
        // response to such input decides the outcome.
        addWordRequest.keywordTypes = newKeywords;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(pattern,
                        new HttpConnectStructProcessContentAdapter<>(ADD_WORD_PATH, UrlPreType.DRAPISERVICE,
                                addWordRequest, "addKeywordByDR", AddWordResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, THREAD_TYPE));
    }


    @Override
    public void onError(int type, ResHeader returnHeader) {
        super.onError(type, returnHeader);
        // A server-side error reaches the callback without its own code: it is always reported as
        // -1, while I/O failures pass their failedCode through.
        callback.onReceivedDataFailed(-1L);
    }

    @Override
    public void onIOException(int type, long failedCode) {
        super.onIOException(type, failedCode);
        callback.onReceivedDataFailed(failedCode);
    }

    @Override
    public void onSuccess(int type, Object result) {
        super.onSuccess(type, result);
        // The result is forwarded untyped, so callers must cast it; the adapter was given
        // AddWordResponse as the response class.
        callback.onReceivedData(result);
    }
}
