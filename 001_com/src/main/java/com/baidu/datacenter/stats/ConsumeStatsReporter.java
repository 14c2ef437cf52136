package com.baidu.datacenter.stats;

import android.content.Context;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 * Stats events of the search-ads data centre: its bottom tabs, its time tabs and the consumption
 * type picked in the general report.
 */
public final class ConsumeStatsReporter {

    /** One event a bottom tab: account, plan, unit, keyword, region. */
    private static final int[] BOTTOM_TAB_EVENTS = {R.string.sjzx_fc_toal, R.string.sjzx_fc_plan,
            R.string.sjzx_fc_unit, R.string.sjzx_fc_keyword, R.string.sjzx_fc_region};

    private ConsumeStatsReporter() {
    }

    public static void reportBottomTabClick(int page) {
        if (page >= 0 && page < BOTTOM_TAB_EVENTS.length) {
            StatWrapper.onEvent(UmbrellaApplication.getInstance(), BOTTOM_TAB_EVENTS[page]);
        }
    }

    public static void reportTimeTabClick(Context context, int productCode, int timeTab, int page) {
        StatWrapper.onEvent(context, "datacenter_time_tab", productCode + "_" + page + "_" + timeTab);
    }

    public static void onConsumeTypeSelected(int productCode, int consumeType) {
        StatWrapper.onEvent(UmbrellaApplication.getInstance(), "datacenter_consume_type",
                productCode + "_" + consumeType);
    }
}
