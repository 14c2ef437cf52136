/*
 * Asks for the keywords of one unit and turns them into id and keyword-text pairs for a
 * NetCallBack view. getKeywordList sends the request on a new thread with this presenter as the
 * listener, and the callbacks report to the view through onReceivedData or onReceivedDataFailed.
 * The code -3 is used when the response cannot be read or a failure has no text. Each callback
 * checks the view for null.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.GetKeywordByAdgroupIdRequest;
import com.baidu.melvilix.bean.GetKeywordByAdgroupIdResponse;
import com.baidu.melvilix.bean.GroupKeyword;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取关键词请求类
 */
public class GetKeywordPresenter extends UmbrellaBasePresent {

    private NetCallBack<List<SimpleMaterielInfo>> view;

    /**
     * Service path given to the content adapter together with UrlPreType.DRAPIV3.
     */
    private static final String URL = "KeywordService/getKeywordByAdgroupId";

    public GetKeywordPresenter(NetCallBack<List<SimpleMaterielInfo>> view) {
        this.view = view;
    }

    /**
     * Wraps the unit id in a one-element array, so each call asks for one unit's keywords. The
     * result arrives later through the callbacks.
     */
    public void getKeywordList(long id) {

        GetKeywordByAdgroupIdRequest getKeywordByAdgroupIdRequest = new GetKeywordByAdgroupIdRequest();
        long[] adgroupIds = {
            id
        };
        getKeywordByAdgroupIdRequest.setAdgroupIds(adgroupIds);
        ServerPattern patt = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(patt, new HttpConnectStructProcessContentAdapter<GetKeywordByAdgroupIdResponse>(URL,
                        UrlPreType.DRAPIV3,
                        getKeywordByAdgroupIdRequest, "searchwordreportKeywordList",
                        GetKeywordByAdgroupIdResponse.class, false));
        // Action code 0 is passed to the task, and the callbacks ignore the action.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                processes, this, 0);
        ThreadManager.runOnNewThread(task);
    }


    @Override
    public void onSuccess(int action, Object response) {
        // The base presenter's handling runs before the conversion.
        super.onSuccess(action, response);
        if (view != null) {
            try {
                List<SimpleMaterielInfo> materielInfos = new ArrayList<>();
                GetKeywordByAdgroupIdResponse getKeywordByAdgroupIdResponse = (GetKeywordByAdgroupIdResponse) response;
                GroupKeyword[] groupKeywords = getKeywordByAdgroupIdResponse
                        .getGroupKeywords();

                if (groupKeywords != null && groupKeywords.length != 0) {
                    // Only the first group is read, matching the single unit id that was sent.
                    // Each keyword's id and text become one entry, so 4 keywords give 4 entries.
                    KeywordType[] keywordTypes = groupKeywords[0].getKeywordTypes();
                    for (int i = 0; i < keywordTypes.length; i++) {
                        SimpleMaterielInfo simpleMaterielInfo = new SimpleMaterielInfo();
                        simpleMaterielInfo.id = keywordTypes[i].getKeywordId();
                        simpleMaterielInfo.name = keywordTypes[i].getKeyword();
                        materielInfos.add(simpleMaterielInfo);
                    }
                    view.onReceivedData(materielInfos);
                } else {
                    // A response with no groups still yields an empty list delivered as data, not
                    // a failure.
                    view.onReceivedData(materielInfos);
                }
            } catch (Exception e) {
                // The stack trace is printed before the failure is reported as -3.
                e.printStackTrace();
                view.onReceivedDataFailed(-3);
            }
        }
    }

    @Override
    public void onError(int action, ResHeader reshHeader) {
        // Uses only the first failure in the header. Its text is shown as a toast and its code is
        // forwarded. When the text is empty, -3 is sent.
        if (view != null && reshHeader != null) {
            List<Failure> failures = reshHeader.getFailures();
            if (failures != null && (!failures.isEmpty())) {
                Failure failure = reshHeader.getFailures().get(0);
                if (failure != null && !TextUtils.isEmpty(failure.getContent())) {
                    ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(), failure.getContent());
                    view.onReceivedDataFailed(failure.getCode());
                } else {
                    view.onReceivedDataFailed(-3);
                }
            }
        }
    }

    @Override
    public void onIOException(int action, int statusCode) {
        super.onIOException(action, statusCode);
        if (view != null) {
            // The HTTP status reaches the view as the failure code.
            view.onReceivedDataFailed(statusCode);
        }
    }
}
