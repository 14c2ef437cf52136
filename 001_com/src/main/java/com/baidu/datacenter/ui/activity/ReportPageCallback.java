package com.baidu.datacenter.ui.activity;

/**
 * What a data-centre report page tells the screen that hosts it: the trend chart was touched, and
 * a refresh started, succeeded or failed.
 */
public interface ReportPageCallback {

    void onTendencyChartClicked(boolean isClicked);

    void onRefreshStart(int range);

    void onRefreshSuccess(int range);

    void onRefreshFailed(int range);
}
