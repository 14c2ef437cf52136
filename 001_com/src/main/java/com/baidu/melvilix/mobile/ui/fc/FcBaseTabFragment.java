/*
 * Shared base for the overview, project, plan, unit, keyword, creative and OCPC tab fragments;
 * createTab maps a numeric type to a concrete fragment. Between onInit and onDestroyView, each
 * fragment listens for local "action_data_props_update" broadcasts and forwards to
 * onDataPropsUpdate only those whose report type equals getReportType. openDataProps starts the
 * screen that edits these properties and passes it the same report type. onFirstVisible runs once,
 * the first time the fragment is both visible and has a root view, whichever of onViewCreated or
 * setUserVisibleHint sees that first.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.BaseTransferData;
import com.baidu.melvilix.bean.FcOCPCInfo;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.idea.FcIdeaInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.umbrella.bean.ReportIndexBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util2.FeedFilterUtils;

/**
 * 数据概览/方案/单元/关键词/创意/ocpc 的 fragment 基类
 * 抽离公共方法
 */
public abstract class FcBaseTabFragment extends BaseTabFragment {

    public BroadcastReceiver dataPropsReceiver;
    public BaseTransferData transferData;
    /**
     * reportIndex:(报表表头信息). <br/>
     */
    public ReportIndexBean reportIndex;

    /**
     * 方案列表
     */
    public static List<FcPlanInfoV2> planList;
    /**
     * 单元列表
     */
    public static List<FcUnitInfoV2> unitList;
    /**
     * 关键词列表
     */
    public static List<FcKeywordInfoV2> keywordList;
    /**
     * 创意列表
     */
    public static List<FcIdeaInfoV2> ideaList;
    /**
     * ocpc列表
     */
    public static List<FcOCPCInfo> ocpcList;

    public static List<HashMap<String, Object>> dataMaps;

    /**
     * Guards onFirstVisible so that it runs once per instance.
     */
    public boolean loaded = false;

    /**
     * 创建Fragment
     *
     * @param type   1.方案 2.单元 3.关键词 4.创意 5.ocpc 6.项目 其他为概览
     * @param bundle 内部参数
     * @return Fragment
     */
    public static FcBaseTabFragment createTab(int type, Bundle bundle) {
        switch (type) {
            case 1:
                return FcPlanTabFragment.newInstance(bundle);
            case 2:
                return FcUnitTabFragment.newInstance(bundle);
            case 3:
                return FcKeywordsTabFragment.newInstance(bundle);
            case 4:
                return FcCreativeTabFragment.newInstance(bundle);
            case 5:
                return FcOCPCTabFragment.newInstance(bundle);
            case 6:
                return FcProjectTabFragment.newInstance(bundle);
            default:
                return FcOverviewTabFragment.newInstance(bundle);
        }
    }

    /**
     * 跳转到数据属性编辑页面
     */
    public void openDataProps() {
        Intent intent = new Intent();
        intent.putExtra("report_type", getReportType());
        intent.setClass(getActivity(), CustomDataPropsActivity.class);
        Navigator.startActivity(getActivity(), intent);
    }

    /**
     * 初始化排序菜单
     *
     * @param dropDownMenu  排序控件
     * @param reportIndex   报表列信息
     */
    public void setupSortMenu(DropDownMenu dropDownMenu, ReportIndexBean reportIndex) {
        // Returns without change if either argument is null.
        if (dropDownMenu == null || reportIndex == null) {
            return;
        }

        List<Pair<String, Integer>> listItem = new ArrayList<Pair<String, Integer>>();
        // cols comes from the configured and the custom columns. buildSortKeys pairs each column
        // with the two order labels, and each resulting key is wrapped with -1 as its value.
        String[] cols = FeedFilterUtils.getColumnTexts(reportIndex.columnConfigs, reportIndex.customColumns);
        String[] valuesSort = FeedFilterUtils.buildSortKeys(cols, "从低到高", "从高到低");
        String[] sortTitles = FeedFilterUtils.buildSortLabels(cols);

        for (String values : valuesSort) {
            listItem.add(new Pair<String, Integer>(values, -1));
        }

        // Replaces the sort menu's items. When there are no sort keys, the title at index 2 is set
        // to the plain sort label.
        dropDownMenu.resetDropDownListItem(1, 2, dropDownMenu.createDateListItems(listItem, sortTitles));
        if (EmptyUtils.isEmpty(listItem)) {
            dropDownMenu.setCurrentTitle(2, "排序");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver created in onInit, so each view lifetime registers and removes
        // its own.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dataPropsReceiver);
        super.onDestroyView();
    }

    @Override
    public void onInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInit(inflater, container, savedInstanceState);
        dataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long type = intent.getLongExtra("report_type", -1);
                if (type != getReportType()) {
                    return;
                }
                ArrayList<String> props = intent.getStringArrayListExtra("data_props_list");
                onDataPropsUpdate(props);
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(dataPropsReceiver, intentFilter);
    }

    public abstract void onDataPropsUpdate(ArrayList<String> props);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint can run before the view exists, when rootView is still null. In that
        // case this check picks up the first visibility instead.
        if (rootView == null || !getUserVisibleHint())
            return;
        if (!loaded) {
            onFirstVisible();
            loaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a root view the call is skipped and loaded stays false, which leaves
        // onViewCreated to trigger onFirstVisible.
        if (rootView == null) {
            return;
        }
        if (!loaded && isVisibleToUser) {
            onFirstVisible();
            loaded = true;
        }
    }

    public void onFirstVisible() {
    }

    /**
     * 获取报表类型
     */
    public abstract long getReportType();

    /**
     * 刷新
     */
    public abstract void refreshData();

    /**
     * Passes null through setExtra2, which does nothing in this class.
     */
    public void clearExtra() {
        setExtra2(null);
    }

    public void setExtra2(Intent intent) {

    }
}
