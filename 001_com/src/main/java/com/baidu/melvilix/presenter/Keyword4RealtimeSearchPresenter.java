/*
 * Fetches keyword suggestions for a search word from a remote service and hands them to a UI
 * listener. getKeyword4RealtimeSearch builds a request for up to fifty results. runOneNewThread
 * wraps that request in an HTTP process and runs it on a new thread, with this presenter as the
 * callback. isLoading lets only one request run at a time: it is set when a request starts and
 * cleared by whichever of onSuccess, onError or onIOException ends it. Success delivers a
 * non-empty list or null, and both failure callbacks call onGetKeywordsFailed.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.GetKeywordBySearchRequest;
import com.baidu.melvilix.bean.KeywordBySearchResponse;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

/**
 * Create the presenter to getKeyword4RealtimeSearch
 * 实时搜索参谋——获取关键词
 *
 * @see com.baidu.umbrella.presenter.UmbrellaBasePresent
 */
public class Keyword4RealtimeSearchPresenter extends UmbrellaBasePresent {
    /**
     * log tag
     */
    private static final String TAG = "Keyword4RealtimeSearchPresenter";

    /**
     * service name
     */
    private static final String SERVICE_NAME = "SearchServiceAPI";

    /**
     * method name
     */
    private static final String METHOD_NAME_GET_KEYWORD4_REALTIME_SEARCH = "getKeyword4RealtimeSearch";
	
    /**
     * 选择线程中做的动作
     */
    private static final int ACTION_KEYWORD4_REALTIME_SEARCH = 0;
    
    /**
     * Used both as the last row index and as the return count, so a request covers rows 1 to 50.
     */
    private static final int NUM_FIFTY = 50;

    /**
     * listener to set UI
     */
	private final Keyword4RealtimeSearchDataListener listener;

    /**
     * @param listener UI listener
     */
    public Keyword4RealtimeSearchPresenter(Keyword4RealtimeSearchDataListener listener) {
        super();

        this.listener = listener;
    }

    /**
     * keywords
     */
    private List<KeywordInfo> keywords;

    /**
     * get keywords or not
     * true ：getting, cancel
     * false: not getting , can getting
     */
    private boolean isLoading = false;
    
    /**
     * get keywordInfos
     * @param keyword search keywords
     */
    public void getKeyword4RealtimeSearch(String keyword) {
        // Calls made while a request is in flight are dropped, not queued. TextUtils.isEmpty is
        // also true for null, so a null or empty word returns without touching the flag.
        if (TextUtils.isEmpty(keyword) || isLoading) {
            return;
        } else {
            // Set before the thread starts; only the three callbacks clear it again.
            isLoading = true;
        }

        GetKeywordBySearchRequest request = new GetKeywordBySearchRequest();
        request.setSearchWord(keyword);
        request.setStartNum(1);
        request.setEndNum(NUM_FIFTY);
        request.setReturnCount(NUM_FIFTY);
        request.setSearchType(1);//1:百度关键词联想		

        // The action code given here comes back as the method argument of the callbacks, though
        // onSuccess does not branch on it.
        runOneNewThread(METHOD_NAME_GET_KEYWORD4_REALTIME_SEARCH, request,
                "fengchaoGetKeyword4RealtimeSearch", KeywordBySearchResponse.class,
                ACTION_KEYWORD4_REALTIME_SEARCH);
    }

    @Override
    public void onSuccess(int method, Object object) {
        super.onSuccess(method, object);
        LogUtil.D(TAG, "onSuccess");
        // Cleared before the listener runs, so the listener may start the next search from inside
        // its callback.
        isLoading = false;

        KeywordBySearchResponse response = (KeywordBySearchResponse)object;

        //clear the old data
        if(keywords != null){
        	// Empties in place the list object the listener received from the previous success, so
        	// a listener still holding that reference sees it become empty.
        	keywords.clear();
        }
        
        if(response != null){
        	keywords = response.getData();
            // Null and empty data are both reported as null, so the listener needs only a null
            // check for no results.
            if (keywords == null || keywords.size() == 0) {
            	listener.onGetKeywordsSuccess(null);
            }else{
            	listener.onGetKeywordsSuccess(keywords);
            }
        }else{
        	// A null response is reported like no results, and keywords keeps the previous, now
        	// emptied, list.
        	listener.onGetKeywordsSuccess(null);
        }
        
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        LogUtil.D(TAG, "onError");
        isLoading = false;

        // Both failure callbacks clear the flag and report the same way, so the listener cannot
        // tell a server error from an I/O failure.
        listener.onGetKeywordsFailed();
    }

    @Override
    public void onIOException(int method, int errorDescription) {
        super.onIOException(method, errorDescription);
        LogUtil.D(TAG, "onIOException");
        isLoading = false;

        listener.onGetKeywordsFailed();
    }

    /**
     * 新建一个线程做操作
     *
     * @param apiName     function name,such as getAccount
     * @param writerBeanp request json bean
     * @param tracker     request tracker
     * @param clazz       response bean class
     * @param action      choose the action in thread
     */
    private <T> void runOneNewThread(String apiName, Object writerBeanp, String tracker,
                                     Class<T> clazz, int action) {
        // The server pattern combines the fixed SearchServiceAPI service name with the given API
        // name.
        ServerPattern drapiPattern
                = ServerPatternFactory.getNoErrorDrapiPatternV2(SERVICE_NAME, apiName);

        // The process pairs that pattern with a content adapter. The adapter carries the fixed
        // path, the DRAPI URL type, the request bean, the tracker and the response class used to
        // parse the reply.
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                drapiPattern,
                new HttpConnectStructProcessContentAdapter<>("json/mobile/v1/ProductService/api",
                        UrlPreType.DRAPI,
                        writerBeanp,
                        tracker,
                        clazz,
                        true
                ));
        // The task reports back to this presenter, with the given action as the method code.
        HttpConnectionThreadTask threadTask
                = new HttpConnectionThreadTask(process, this, action);
        ThreadManager.runOnNewThread(threadTask);
    }

    /**
     * set ui interface
     * Function interface to control the UI
     */
    public interface Keyword4RealtimeSearchDataListener {
        /**
         * set ui with keywords
         *
         * @param keywords found keywords, or null when none
         */
        void onGetKeywordsSuccess(List<KeywordInfo> keywords);

        /**
         * onFailed
         */
        void onGetKeywordsFailed();
    }
}
