/*
 * Fetches the list of the user's statistics sites with a request that holds only the user id; the
 * base presenter parses the reply as a QuerySitesResponse and hands it to the view.
 */
package com.baidu.tongji.presenter;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.tongji.bean.BaiduTongjiBaseRequest;
import com.baidu.tongji.bean.QuerySitesResponse;
import com.baidu.tongji.constants.BaiduTongjiConstants;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

/**
 * 百度统计查询站点列表
 */

public class BaiduTongjiQuerySitesPresenter extends BaiduTongjiBasePresenter<QuerySitesResponse> {

    private static final String TAG = "BaiduTongjiQuerySitesPresenter";

    public BaiduTongjiQuerySitesPresenter(NetCallBack<QuerySitesResponse> netCallBack) {
        super(netCallBack);
    }

    /**
     * A user id of zero or less only logs and returns, so the view is never called back in that
     * case.
     */
    public void querySites() {
        long userid = Utils.getUcid(UmbrellaApplication.getInstance());
        if (userid <= 0) {
            LogUtil.D(TAG, "userid is wrong!");
            return;
        }
        BaiduTongjiBaseRequest requestBean = new BaiduTongjiBaseRequest();
        requestBean.setUserId(userid);
        runOneNewThread(BaiduTongjiConstants.METHOD_NAME_QUERY_SITES, requestBean, this,
                "baiduTongjiQuerySites", QuerySitesResponse.class, 0);
    }

}
