/*
 * Base for the feed tab fragments. A static factory builds the concrete tab for a tab position,
 * and a helper turns a sort-menu position into a field name paired with a boolean flag for
 * subclasses to use when sorting their lists.
 */
package com.baidu.melvilix.mobile.ui.base;

import android.os.Bundle;

import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.melvilix.util.Pair;
import com.baidu.melvilix.mobile.ui.fragment.FeedCreativeTabFragment;
import com.baidu.fengchao.mobile.ui.fragment.FeedOverviewTabFragment;
import com.baidu.melvilix.mobile.ui.fragment.FeedPlanTabFragment;
import com.baidu.fengchao.mobile.ui.fragment.FeedUnitTabFragment;

public abstract class FeedBaseTabFragment extends BaseCommonFragment {

    /**
     * Position 0 gives the overview tab, 1 the plan tab, 2 the unit tab and 3 the creative tab;
     * any other value falls back to the overview tab. The same options bundle is passed on as that
     * fragment's arguments.
     */
    public static FeedBaseTabFragment createTabFragment(int position, Bundle options) {
        FeedBaseTabFragment fragment;
        switch (position) {
            case 0:
                fragment = FeedOverviewTabFragment.newInstance(options);
                break;
            case 1:
                fragment = FeedPlanTabFragment.newInstance(options);
                break;
            case 2:
                fragment = FeedUnitTabFragment.newInstance(options);
                break;
            case 3:
                fragment = FeedCreativeTabFragment.newInstance(options);
                break;
            default:
                fragment = FeedOverviewTabFragment.newInstance(options);
                break;

        }

        return fragment;
    }

    /**
     * 返回列表的排序字段和排序标识
     * @param subFilterPosition 分别为:消耗降序, 消耗升序, 点击降序, 点击升序, 展现降序, 展现升序
     */
    protected Pair<String,Boolean> getSortParam(int subFilterPosition) {
        // Positions run in pairs over "paysum", "clks" and "shows", with even positions giving
        // true and odd positions giving false; for example, 3 gives ("clks", false). Any position
        // outside 0 to 5 gets the pair for position 0.
        switch (subFilterPosition) {
            case 0:
                return new Pair("paysum",true);
            case 1:
                return new Pair("paysum",false);
            case 2:
                return new Pair("clks",true);
            case 3:
                return new Pair("clks",false);
            case 4:
                return new Pair("shows",true);
            case 5:
                return new Pair("shows",false);
        }

        return new Pair("paysum",true);
    }

}
