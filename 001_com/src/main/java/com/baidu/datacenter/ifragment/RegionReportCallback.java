package com.baidu.datacenter.ifragment;

import com.baidu.datacenter.bean.RegionListItem;

import java.util.List;

/**
 * 主要功能：地域分析
 */
public interface RegionReportCallback {
    /**
     * 加载进度框
     */
    public void loadingProgress();

    /**
     * 取消进度框
     */
    public void hideLoading();

    /**
     * 结果更新
     *
     * @param response 返回新结果
     */
    public void updateUI(List<RegionListItem> response);

    /**
     * 显示无数据
     */
    public void showNoData();

    /**
     * 显示0数据
     * */
    public void showZeroData();
}
