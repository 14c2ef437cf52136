/*
 * Asks the server for the user's default statistics site. It sends a base request that carries
 * only the user id, and the base presenter delivers the QueryDefaultSiteResponse to the view.
 */
package com.baidu.tongji.presenter;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.tongji.bean.BaiduTongjiBaseRequest;
import com.baidu.tongji.bean.QueryDefaultSiteResponse;
import com.baidu.tongji.constants.BaiduTongjiConstants;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

/**
 * 百度统计查询默认站点
 */

public class BaiduTongjiQueryDefaultSitePresenter extends BaiduTongjiBasePresenter<QueryDefaultSiteResponse> {

    private static final String TAG = "BaiduTongjiQueryDefaultSitePresenter";

    public BaiduTongjiQueryDefaultSitePresenter(NetCallBack<QueryDefaultSiteResponse> netCallBack) {
        super(netCallBack);
    }

    /**
     * Without a positive user id nothing is sent and the view gets no callback; otherwise the call
     * returns right away and the result arrives asynchronously.
     */
    public void queryDefaultSite() {
        long userid = Utils.getUcid(UmbrellaApplication.getInstance());
        if (userid <= 0) {
            LogUtil.D(TAG, "userid is wrong!");
            return;
        }
        BaiduTongjiBaseRequest requestBean = new BaiduTongjiBaseRequest();
        requestBean.setUserId(userid);
        runOneNewThread(BaiduTongjiConstants.METHOD_NAME_QUERY_DEFAULT_SITE, requestBean, this,
                "baiduTongjiQueryDefaultSite", QueryDefaultSiteResponse.class, 0);
    }
}
