/*
 * Requests the summary data of one site for a time range. It uses the same request method as the
 * all-sources query, but with a different query id, no dimension or order, and the summary
 * granularity.
 */
package com.baidu.tongji.presenter;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.tongji.bean.GeneralSituationResponse;
import com.baidu.tongji.bean.SiteDetailRequest;
import com.baidu.tongji.constants.BaiduTongjiConstants;
import com.baidu.tongji.constants.BaiduTongjiUtils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

/**
 * 百度统计查询概括数据
 */

public class GeneralSituationPresenter extends BaiduTongjiBasePresenter<GeneralSituationResponse> {

    private static final String TAG = "BaiduTongjiGeneralSituationPresenter";

    public GeneralSituationPresenter(NetCallBack<GeneralSituationResponse> view) {
        super(view);
    }

    /**
     * 查询概括数据
     * @param siteId 站点id
     * @param rangeType 时间范围
     */
    public void queryData(int siteId, int rangeType) {
        // If the user id check fails, the query is skipped without any callback to the view.
        long userid = Utils.getUcid(UmbrellaApplication.getInstance());
        if (userid <= 0) {
            LogUtil.D(TAG, "userid is wrong!");
            return;
        }
        SiteDetailRequest requestBean = new SiteDetailRequest();
        requestBean.setUserId(userid);
        requestBean.queryId = "RC9205";
        requestBean.siteId = siteId;
        requestBean.selectTR = BaiduTongjiUtils.createStartEndTime(rangeType);
        // 概括数据按时间范围取时间维度
        requestBean.gran = BaiduTongjiUtils.createGran(true, rangeType);
        // The reply is parsed as GeneralSituationResponse and reaches the view through the base
        // class's onSuccess.
        runOneNewThread(BaiduTongjiConstants.METHOD_NAME_REQUEST, requestBean, this,
                "baiduTongjiRequest", GeneralSituationResponse.class, 0);
    }
}
