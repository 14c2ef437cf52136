/*
 * Sends an array of keywords to KeywordService/addWord on a new thread and passes the outcome to a
 * NetCallBack. HttpConnectionThreadTask reports back through this presenter's onSuccess, onError
 * and onIOException. A server error is split in two ways. If the first failure points at a
 * keywordTypes parameter, the whole ResHeader is delivered as data so the UI can handle it per
 * keyword. Any other error becomes a numeric failure code.
 */
package app.presenter3;

import android.text.TextUtils;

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
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;

/**
 * 添加关键词
 *
 */
public class KeywordAddPresenter extends UmbrellaBasePresent {

    /**
     * 添加关键字线程类型
     */
    public static final int taskType = 1;
    /**
     * 添加关键字接口
     */
    public static final String addWordPath = "KeywordService/addWord";
    /**
     * 回调接口
     */
    public NetCallBack<Object> callback;

    public KeywordAddPresenter(NetCallBack<Object> callback) {
        this.callback = callback;
    }

    /**
     * The array is assigned to the request as given, and the task is tagged with taskType 1.
     */
    public void addKeywords(KeywordType[] keywordTypes){
        AddWordRequest reqParams= new AddWordRequest();
        reqParams.keywordTypes = keywordTypes;
        HttpConnectStructProcessContentAdapter processContent = new HttpConnectStructProcessContentAdapter<AddWordResponse>
                (addWordPath, UrlPreType.DRAPISERVICE, reqParams,
                        "addKeywordByDR", AddWordResponse.class,false);
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses
                (ServerPatternFactory.getNoErrorDrapiPattern(),processContent);
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses,this,taskType);
        ThreadManager.runOnNewThread(httpConnectionThreadTask);
    }

    @Override
    public void onError(int transactionId, ResHeader resHeader) {
        super.onError(transactionId, resHeader);
        // Only the first failure is checked. For example, a position such as
        // "_params.keywordTypes[2].price" sends the header to onReceivedData. A null header, an
        // empty failure list or any other position falls through to the else branch.
        if(resHeader != null && !EmptyUtils.isEmpty(resHeader.getFailures())
                && resHeader.getFailures().get(0) != null
                && !TextUtils.isEmpty(resHeader.getFailures().get(0).getPosition())
                && resHeader.getFailures().get(0).getPosition().contains("_params.keywordTypes[")){
            //关键词参数错误直接返回给UI层，然后再进行处理。
            callback.onReceivedData(resHeader);
        }else {
            // A null header reports -1. Otherwise getFailureCode is called with -1 as its
            // fallback.
            callback.onReceivedDataFailed(resHeader == null?-1:resHeader.getFailureCode(-1));
        }

    }

    @Override
    public void onSuccess(int transactionId, Object object) {
        super.onSuccess(transactionId, object);
        callback.onReceivedData(object);
    }

    /**
     * callback is used without a null check, so it must be non-null in all three handlers.
     */
    @Override
    public void onIOException(int e, long failureCode) {
        callback.onReceivedDataFailed(failureCode);
    }
}
