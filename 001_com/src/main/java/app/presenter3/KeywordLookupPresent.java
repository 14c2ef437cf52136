/*
 * Looks up one keyword by its id on a new thread and turns the reply into SimpleMaterielInfo
 * id/name pairs for a NetCallBack. The request asks only for the keywordId and keyword fields.
 * Each listener override first calls the base class, then checks that a callback exists. An error
 * with no header, a null data array or a reply of another type all report -3. An IO failure passes
 * its own code through.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetWordRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetWordResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;
import java.util.List;

public class KeywordLookupPresent extends UmbrellaBasePresent {

    public static final String GET_WORD_PATH = "KeywordService/getWord";

    /**
     * May be null; every handler checks it before use.
     */
    public NetCallBack<List<SimpleMaterielInfo>> callback;

    public KeywordLookupPresent(NetCallBack<List<SimpleMaterielInfo>> callback) {
        this.callback = callback;
    }

    public void loadWordById(long wordId) {

        GetWordRequest request = new GetWordRequest();
        // A one-element id array, so each call fetches a single keyword.
        request.ids = new Long[1];
        request.ids[0] = wordId;
        request.idType = 5;
        request.wordFields = new String[2];
        request.wordFields[0] = "keywordId";
        request.wordFields[1] = "keyword";

        // Task id 0 is fixed, so the handlers cannot tell overlapping lookups apart and report
        // each in completion order.
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern,
                new HttpConnectStructProcessContentAdapter<GetWordResponse>(
                        GET_WORD_PATH,
                        UrlPreType.DRAPISERVICE,
                        request,
                        "searchwordreportKeywordList",
                        GetWordResponse.class,
                        false
                )
        );
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        // Returns at once; the result arrives later through onSuccess, onError or onIOException on
        // the task's thread.
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int taskId, ResHeader errorInfo) {
        super.onError(taskId, errorInfo);

        if(callback == null) {
            return;
        }
        // With no error header -3 is reported, as the other presenters here do.
        if(errorInfo == null ) {
            callback.onReceivedDataFailed(-3L);
            return;
        }
        callback.onReceivedDataFailed(errorInfo.getFailureCode(-3));
    }

    @Override
    public void onIOException(int taskId, long failureCode) {
        super.onIOException(taskId, failureCode);

        if(callback != null) {
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        super.onSuccess(taskId, data);

        if(callback == null) {
            return;
        }
        // Null entries and entries without a keywordId are dropped; a null keyword name is kept as
        // is. Example: entries (1, "a"), null and (null, "b") give one item with id 1. An empty
        // array reports an empty list through onReceivedData, not a failure.
        if(data instanceof GetWordResponse) {
            List<SimpleMaterielInfo> infos = new ArrayList<>();
            GetWordResponse response = (GetWordResponse) data;
            KeywordType[] wordData = response.data;
            if(wordData== null) {
                callback.onReceivedDataFailed(-3L);
                return;
            }
            for(KeywordType wordType : wordData) {
                if(wordType == null) {
                    continue;
                }
                if(wordType.keywordId == null) {
                    continue;
                }
                SimpleMaterielInfo simple = new SimpleMaterielInfo();
                simple.id = wordType.keywordId;
                simple.name = wordType.keyword;
                infos.add(simple);
            }
            callback.onReceivedData(infos);

        } else {
            // Any reply object that is not a GetWordResponse, including null, is reported as
            // failure -3.
            callback.onReceivedDataFailed(-3L);
        }
    }
}
