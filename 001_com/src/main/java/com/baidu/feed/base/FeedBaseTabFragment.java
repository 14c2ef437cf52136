/*
 * Base class for the feed tab fragments: a static factory picks the concrete tab by type, and each
 * instance keeps its data columns in step with the custom data props screen.
 * startCustomDataPropsActivity opens that screen with the tab's report type. A local broadcast
 * with the action action_data_props_update brings the new column list back, and it is passed to
 * updateDataProps only when its report_type matches this tab. The receiver is registered in onInit
 * and unregistered in onDestroyView, so those two calls must stay paired. Subclasses supply
 * loading, refreshing and the report type.
 */
package com.baidu.feed.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.fragment.FeedCreativeTabFragment;
import com.baidu.feed.fragment.FeedOverviewTabFragment;
import com.baidu.feed.fragment.FeedPlanTabFragment;
import com.baidu.feed.fragment.FeedUnitTabFragment;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.unit.bean.BaseTransferData;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.umbrella.bean.ReportIndexBean;

import java.util.ArrayList;
import java.util.List;

import app.util2.FeedFilterUtils;

public abstract class FeedBaseTabFragment extends BaseTabFragment {

    /**
     * 1 maps to the plan tab, 2 to the unit tab and 3 to the creative tab; any other value,
     * including 0 or a negative, falls through to the overview tab.
     */
    public static FeedBaseTabFragment createTabFragment(int type, Bundle bundle) {
        FeedBaseTabFragment fragment ;
        switch (type) {
            case 1:
                fragment = FeedPlanTabFragment.newInstance(bundle);
                break;
            case 2:
                fragment = FeedUnitTabFragment.newInstance(bundle);
                break;
            case 3:
                fragment = FeedCreativeTabFragment.newInstance(bundle);
                break;
            default:
                fragment = FeedOverviewTabFragment.newInstance(bundle);
                break;
        }
        return fragment;
    }

    /**
     * Static, so every tab instance shares these lists and they outlive any single fragment.
     */
    public static List<FeedPlanInfoV3> planInfoList;
    public static List<FeedUnitInfoV3> unitInfoList;
    public static List<FeedCreativeInfoV3> creativeInfoList;

    public BaseTransferData transferData;
    public ReportIndexBean reportIndexBean;

    public abstract void refreshData();

    public abstract void loadData();

    public abstract long getReportType();
    public abstract void updateDataProps(ArrayList<String> dataProps);

    public ReportIndexBean getReportIndexBean() {
        return reportIndexBean;
    }

    public void startCustomDataPropsActivity() {
        Intent intent = new Intent();
        // The props screen gets the same report_type key that the receiver later checks on the
        // broadcast it sends back.
        intent.putExtra("report_type", getReportType());
        intent.setClass(getActivity(), CustomDataPropsActivity.class);
        Navigator.startActivity(getActivity(), intent);
    }

    public void fillDropDownMenu(final DropDownMenu dropDownMenu, ReportIndexBean reportIndex) {
        // Returns without changing the menu when either the menu or the report index is missing.
        if (dropDownMenu == null || reportIndex == null) {
            return;
        }
        String[] ascs = {"从低到高", "从高到低"};
        List<Pair<String, Integer>> pairs = new ArrayList<>();
        String[] sortLabels = FeedFilterUtils.getColumnTexts(reportIndex.columnConfigs, reportIndex.customColumns);
        // Each column label is combined with the low-to-high and high-to-low texts into sort keys,
        // and each key is paired with -1 before the labels are rebuilt for display.
        String[] sortKeys = FeedFilterUtils.buildSortKeys(sortLabels, ascs[0], ascs[1]);
        for (String key: sortKeys) {
            pairs.add(new Pair<>(key, -1));
        }
        sortLabels = FeedFilterUtils.buildSortLabels(sortLabels);
        dropDownMenu.resetDropDownListItem(1, 2, dropDownMenu.createDateListItems(pairs, sortLabels));
    }

    public BroadcastReceiver dataPropsReceiver;

    @Override
    public void onInit(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onInit(inflater, parent, savedInstanceState);
        dataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as -1. That is dropped unless getReportType also returns
                // -1, just as broadcasts meant for other report types are dropped.
                long type =  intent.getLongExtra("report_type", -1);
                if (type != getReportType()) {
                    return;
                }
                // May be null if the sender left the list out; it is passed on unchanged.
                ArrayList<String> dataProps = intent.getStringArrayListExtra("data_props_list");
                updateDataProps(dataProps);
            }
        };
        IntentFilter filter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(dataPropsReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onInit; without it the LocalBroadcastManager would keep
        // holding the receiver, and through it this fragment, after the view is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dataPropsReceiver);
        super.onDestroyView();
    }
}
