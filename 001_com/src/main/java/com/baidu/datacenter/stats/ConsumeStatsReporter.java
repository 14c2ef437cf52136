package com.baidu.datacenter.stats;

import android.content.Context;

import com.baidu.datacenter.commom.DataCenterUtils;

/**
 * Stats events of the search-ads data centre: its bottom tabs, its time tabs and the consumption
 * type picked in the general report, under the stat ids that DataCenterUtils names.
 */
public final class ConsumeStatsReporter {

    private ConsumeStatsReporter() {
    }

    /** page: 0 account, 1 plan, 2 unit, 3 keyword, 4 region. */
    public static void reportBottomTabClick(int page) {
        DataCenterUtils.addMobileStatisticsFCTabClicked(page);
    }

    public static void reportTimeTabClick(Context context, int productCode, int timeTab, int page) {
        DataCenterUtils.addMobileStaticsTimeTab(context, productCode, timeTab, page);
    }

    public static void onConsumeTypeSelected(int productCode, int consumeType) {
        DataCenterUtils.addMobileStatisticsConsumeType(productCode, consumeType);
    }
}
