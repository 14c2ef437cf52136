/*
 * Requests the all-sources breakdown of one site over a chosen time range. queryData builds a
 * SiteDetailRequest and hands it to the base presenter, which sends it off the calling thread and
 * passes the parsed AllSourceResponse or the failure code back to the view.
 */
package com.baidu.tongji.presenter;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.tongji.bean.AllSourceResponse;
import com.baidu.tongji.bean.SiteDetailRequest;
import com.baidu.tongji.constants.BaiduTongjiConstants;
import com.baidu.tongji.constants.BaiduTongjiUtils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

/**
 * 百度统计查询全部来源
 */

public class AllSourcePresenter extends BaiduTongjiBasePresenter<AllSourceResponse> {

    private static final String TAG = "BaiduTongjiAllSourcePresenter";

    public AllSourcePresenter(NetCallBack<AllSourceResponse> view) {
        super(view);
    }

    /**
     * 查询数据
     * @param siteId 站点id
     * @param rangeType 时间范围
     */
    public void queryData(int siteId, int rangeType) {
        // If there is no valid user id, the method only logs and returns, so the view gets no
        // success or failure callback.
        long userid = Utils.getUcid(UmbrellaApplication.getInstance());
        if (userid <= 0) {
            LogUtil.D(TAG, "userid is wrong!");
            return;
        }
        SiteDetailRequest requestBean = new SiteDetailRequest();
        requestBean.setUserId(userid);
        requestBean.queryId = "RC9301";
        requestBean.siteId = siteId;
        // An unknown rangeType leaves selectTR null, and the request is still sent.
        requestBean.selectTR = BaiduTongjiUtils.createStartEndTime(rangeType);
        // 详细数据时间维度不取小时
        requestBean.gran = BaiduTongjiUtils.createGran(false, rangeType);
        requestBean.dim = SiteDetailRequest.DIM_VALUE_ALL_SOURCE;
        // 按照访问量从大到小排
        requestBean.order = "visit_count,desc";
        // Action 0 is passed back to this presenter's onSuccess, onError or onIOException when the
        // request finishes.
        runOneNewThread(BaiduTongjiConstants.METHOD_NAME_REQUEST, requestBean, this,
                "baiduTongjiRequest", AllSourceResponse.class, 0);
    }
}
