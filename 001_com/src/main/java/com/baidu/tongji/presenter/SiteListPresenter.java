/*
 * Loads the site list and the default site id in one batch call and merges them into a single
 * SiteListData. querySites starts a SiteListThreadTask on a new thread; its run method builds two
 * batched requests, parses each successful reply by method name, and picks the selected site. If
 * the server gives no default site, run falls back to a value stored in shared preferences. The
 * task returns this presenter as its callback, so the merged result arrives at the base class's
 * onSuccess and then at the view.
 */
package com.baidu.tongji.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.BatchRequest;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.tongji.bean.BaiduTongjiBaseRequest;
import com.baidu.tongji.bean.QueryDefaultSiteResponse;
import com.baidu.tongji.bean.QuerySitesResponse;
import com.baidu.tongji.bean.SiteListData;
import com.baidu.tongji.constants.BaiduTongjiConstants;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

/**
 * 百度统计同时查询站点列表和站点默认id的presenter
 */

public class SiteListPresenter extends BaiduTongjiBasePresenter<SiteListData> {

    private static final String TAG = "BaiduTongjiSiteListPresenter";

    public SiteListPresenter(NetCallBack<SiteListData> view) {
        super(view);
    }

    public void querySites() {
        final long userid = Utils.getUcid(UmbrellaApplication.getInstance());
        if (userid <= 0) {
            LogUtil.D(TAG, "userid is wrong!");
            return;
        }
        // The presenter itself is the callback, so what run returns is delivered through onSuccess
        // with action 0.
        ThreadManager.runOnNewThread(new SiteListThreadTask(userid, this));
    }

    /**
     * 批量查询任务task
     */
    private class SiteListThreadTask implements IThreadTask {

        /**
         * The user id is captured when querySites is called and is used for both sub-requests and
         * for the preferences key.
         */
        private final long userid;
        private final AsyncTaskController.ApiRequestListener callBack;

        public SiteListThreadTask(long userid, AsyncTaskController.ApiRequestListener callBack) {
            this.userid = userid;
            this.callBack = callBack;
        }

        @Override
        public Object run() {

            // 第一条查询站点列表
            BaiduTongjiBaseRequest sitesRequest = new BaiduTongjiBaseRequest();
            sitesRequest.setUserId(userid);
            BatchRequest.Request sitesBatchRequest = new BatchRequest.Request();
            sitesBatchRequest.setParams(sitesRequest);
            // Each sub-request carries its own timeout, and both use the same service and API
            // path; only the method differs.
            sitesBatchRequest.setTimeout(60);
            sitesBatchRequest.setService(BaiduTongjiConstants.SERVICE_NAME);
            sitesBatchRequest.setMethod(BaiduTongjiConstants.METHOD_NAME_QUERY_SITES);
            sitesBatchRequest.setUnit("/json/mobile/v1/ProductService/api");

            // 第二条查询默认站点id
            BaiduTongjiBaseRequest defaultsiteRequest = new BaiduTongjiBaseRequest();
            defaultsiteRequest.setUserId(userid);
            BatchRequest.Request defaultsiteBatchRequest = new BatchRequest.Request();
            defaultsiteBatchRequest.setParams(defaultsiteRequest);
            defaultsiteBatchRequest.setTimeout(60);
            defaultsiteBatchRequest.setService(BaiduTongjiConstants.SERVICE_NAME);
            defaultsiteBatchRequest.setMethod(BaiduTongjiConstants.METHOD_NAME_QUERY_DEFAULT_SITE);
            defaultsiteBatchRequest.setUnit("/json/mobile/v1/ProductService/api");

            // The order here does not matter for parsing, because the replies below are matched by
            // method name, not by position.
            BatchRequest.Request[] requests = {sitesBatchRequest, defaultsiteBatchRequest};
            BatchRequest batchRequest = new BatchRequest();
            batchRequest.setRequests(requests);
            BatchResponse batchResponse = Utils.getBatchResult(batchRequest, "baiduTongjiBatch");
            if (batchResponse == null) {
                return null;
            }
            BatchResponse.Response[] responses = batchResponse.getResponse();
            if (responses == null || responses.length == 0) {
                return null;
            }
            QuerySitesResponse sitesResponse = null;
            QueryDefaultSiteResponse defaultSiteResponse = null;
            for (BatchResponse.Response response : responses) {
                // A reply counts only if its HTTP-style status is 200 and its header status, when
                // a header is present, is 0.
                if (response == null || response.getStatus() != 200) {
                    continue;
                }
                if (response.getHeader() != null && response.getHeader().getStatus() != 0) {
                    // header状态非0也视为失败
                    continue;
                }
                // Any accepted reply whose method is not querySites is parsed as the default-site
                // reply. If a parse fails, it is logged and that value stays null.
                if (BaiduTongjiConstants.METHOD_NAME_QUERY_SITES.equals(response.getMethod())) {
                    try {
                        // The data is first turned back into a JSON string and then read into the
                        // typed response class.
                        String jackString = JacksonUtil.obj2Str(response.getData());
                        sitesResponse = JacksonUtil.str2Obj(jackString, QuerySitesResponse.class);
                    } catch (Exception e) {
                        LogUtil.E(TAG, "parse QuerySitesResponse error!", e);
                    }
                } else {
                    try {
                        String jackString = JacksonUtil.obj2Str(response.getData());
                        defaultSiteResponse = JacksonUtil.str2Obj(jackString, QueryDefaultSiteResponse.class);
                    } catch (Exception e) {
                        LogUtil.E(TAG, "parse QueryDefaultSiteResponse error!", e);
                    }
                }
            }
            SiteListData result = new SiteListData();
            // A missing sites reply gives status -1; a sites reply with a non-zero status passes
            // that status through. In both cases no site list or selected id is set.
            if (sitesResponse == null || sitesResponse.getStatus() != 0) {
                result.setStatus(sitesResponse == null ? -1 : sitesResponse.getStatus());
            } else {
                result.setStatus(0);
                // 设置站点列表
                result.setSiteList(sitesResponse.getData());
                // 设置默认站点id
                if (defaultSiteResponse != null && defaultSiteResponse.getStatus() == 0
                        && defaultSiteResponse.getData() != null) {
                    result.setSelectedSiteId(defaultSiteResponse.getData().siteID);
                } else {
                    // Fallback: the value is read from the baidu_tongji_latest_site store under
                    // the MD5 of the user id as a string. If it is empty or missing, the selected
                    // id stays unset.
                    String latestSite = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(),
                            "baidu_tongji_latest_site", MD5Util.getMD5(String.valueOf(userid)));
                    if (!TextUtils.isEmpty(latestSite)) {
                        try {
                            result.setSelectedSiteId(Long.parseLong(latestSite));
                        } catch (NumberFormatException e) {
                            // A stored value that is not a number gives a null selected id instead
                            // of failing the whole result.
                            result.setSelectedSiteId(null);
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public AsyncTaskController.ApiRequestListener getCallBack() {
            return callBack;
        }

        @Override
        public int getAction() {
            // Action 0 matches the action the single-request presenters use.
            return 0;
        }
    }
}
