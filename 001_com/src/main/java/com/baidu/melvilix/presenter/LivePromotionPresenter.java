/*
 * Fetches a rank preview for one keyword and shows it as HTML. getLivePromotion fills a reused
 * GetPreviewRequest and runs an HttpConnectionThreadTask on a new thread. Its structured process
 * calls back here: provideRequestParameter serializes the request as JSON content for the
 * getPreview URL, and parseResponseContent turns the JSON reply into a GetPreviewResponse.
 * onSuccess then decompresses the first PreviewInfo into HTML for the view. isLoading blocks
 * overlapping requests until a callback clears it.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.GetPreviewRequest;
import com.baidu.melvilix.bean.GetPreviewResponse;
import com.baidu.commonlib.melvilix.bean.PreviewInfo;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import app.callback.HtmlResultView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LivePromotionPresenter extends UmbrellaBasePresent implements IHttpConnectStructProcessContentAdapter {
    private static final String TAG = "LivePromotionPresenter";
    private static final int ACTION_GET_LIVE_PROMOTION = 0;

    /** 请求过于频繁 */
    private static final int ERROR_CODE_REQUEST_TOO_MANY = 8904;

    /**
     * Path relative to the DRAPI prefix that UrlBuilder adds in provideRequestParameter.
     */
    private static final String URL = "json/sms/v3/RankService/getPreview";

    private HtmlResultView view;

    /**
     * Created on first use and overwritten on each call, because provideRequestParameter reads
     * this field on the worker thread.
     */
    private GetPreviewRequest getPreviewRequest;

    private boolean isLoading;

    public LivePromotionPresenter(HtmlResultView view) {
        super();
        this.view = view;
    }

    /**
     * 请求推广抢位信息
     * @param keyWord 关键词
     * @param device 0:pc端 其他:移动端
     * @param pageNum 页码，从1开始计数
     */
    public void getLivePromotion(String keyWord, int device, int region, int pageNum){
        // Skipped while a request is running or when the keyword is null or empty.
        if (!(isLoading || TextUtils.isEmpty(keyWord))){
            isLoading = true;
            if (getPreviewRequest == null){
                getPreviewRequest = new GetPreviewRequest();
            }
            List<String> keyWordList = new ArrayList<>();
            keyWordList.add(keyWord);
            getPreviewRequest.setKeyWords(keyWordList);

            getPreviewRequest.setDevice(device);
            getPreviewRequest.setRegion(region);

            // Callers count pages from 1 and the request counts from 0, so pageNum 1 is sent as
            // page 0.
            getPreviewRequest.setPage(pageNum - 1);
            //返回原始数据
            getPreviewRequest.setDisplay(0);
            //开启seo识别
            getPreviewRequest.setEnableSeo(1);

            ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
            HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern, this);
            HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(structuredProcesses, this, ACTION_GET_LIVE_PROMOTION);
            ThreadManager.runOnNewThread(threadTask);

            // A separate tracker request with no listener, named by device: 0 gives
            // "LivePromotionGetPreviewPC" and any other value the mobile name.
            new MelvilixAPIRequest(UmbrellaApplication.getInstance()).umbrellaRequestForTracker(
                    device == 0 ? "LivePromotionGetPreviewPC" : "LivePromotionGetPreviewMobile", new EmptyForTrackerRequest(), null);
        }
    }


    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String url = UrlBuilder.buildUrl(URL, UrlPreType.DRAPI, false);
        HttpConnectStructProcesseParam spParam = new HttpConnectStructProcesseParam(url,"no_use_tracker");

        String content = null;
        // If serialization fails, the exception is printed and the parameter is returned without
        // CONTENT.
        try {
            content = JacksonUtil.obj2Str(getPreviewRequest);
            spParam.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spParam;
    }

    @Override
    public Object parseResponseContent(Object response) {
        GetPreviewResponse getPreviewResponse = null;

        // Anything other than a String, or JSON that fails to parse, yields null; onSuccess treats
        // null as a wrong response.
        if (response instanceof String){
            String responseStr = (String) response;
            try {
                getPreviewResponse = JacksonUtil.str2Obj(responseStr, GetPreviewResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return getPreviewResponse;
    }


    @Override
    public void onSuccess(int action, Object responseObj) {
        LogUtil.D(TAG, "onSuccess, method = " + action);

        switch (action){
            case ACTION_GET_LIVE_PROMOTION:
                // Cleared only for this action; a success with another action code leaves
                // isLoading set.
                isLoading = false;
                if (!(responseObj instanceof GetPreviewResponse)){
                    LogUtil.W(TAG, "wrong response, action = " + action);
                    view.showNoData();
                    break;
                }

                GetPreviewResponse getPreviewResponse = (GetPreviewResponse)responseObj;
                List<PreviewInfo> infoList = getPreviewResponse.getPreviewInfos();
                // Only the first preview entry is used.
                if (infoList == null || infoList.isEmpty() || infoList.get(0) == null){
                    LogUtil.W(TAG, "wrong list of response, action = " + action);
                    view.showNoData();
                    break;
                }
                String resultHtml = null;
                try {
                    resultHtml = infoList.get(0).uncompress();
                } catch (IOException e) {
                    e.printStackTrace();
                    view.showNoData();
                    break;
                }
                // An empty decompressed result shows neither HTML nor the no-data state.
                if (!TextUtils.isEmpty(resultHtml)){
                    view.showHtmlResult(resultHtml, true);
                }



                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader mResHeader) {
        super.onError(method, mResHeader);
        LogUtil.D(TAG, "onError, method = " + method);
        isLoading = false;
        // Only the first error code in the header decides which error view appears.
        int errNo = Utils.getFirstErrorCodeFromResHeader(mResHeader);
        showErrorView(errNo);

    }

    @Override
    public void onIOException(int method, int errorCode) {
        super.onIOException(method, errorCode);

        LogUtil.D(TAG, "onIOException, method = " + method);
        isLoading = false;
        showErrorView(errorCode);
    }

    /**
     * Does nothing when there is no view. The too-many-requests code only hides the waiting
     * dialog, and every other code shows no data; onIOException passes its own error code through
     * this same comparison.
     */
    private void showErrorView(int errCode){
        if (view != null) {
            if(errCode != ERROR_CODE_REQUEST_TOO_MANY) {
                view.showNoData();
            } else {
                view.hideWaitingDialog();
            }
        }
    }

}
