/*
 * Binds FeedOverviewTabFragment's fields to views under source and routes five clickable areas to
 * the fragment's handlers: the balance and budget rows, the report settings and switch-screen
 * icons, and a date hint. Each lookup fails with a message naming the field or method when the id
 * is missing or of the wrong type. unbind can run once. It nulls every bound field and removes the
 * five listeners, whose views are held here so they can be reached after the fragment's fields are
 * cleared.
 */
package com.baidu.feed.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.viewpager.FullHeightViewPager;

public class FeedOverviewTabFragment_ViewBinding  implements Unbinder {
    public FeedOverviewTabFragment target;

    /**
     * One reference per clickable view, kept only so unbind can remove its listener.
     */
    public View balanceLayoutView;
    public View budgetLayoutView;
    public View reportSettingView;
    public View reportSwitchScreenView;
    /**
     * This is the only reference to the date hint view, since the fragment has no field for it.
     */
    public View dateHintView;

    @UiThread
    public FeedOverviewTabFragment_ViewBinding(final FeedOverviewTabFragment target, View source) {
        this.target = target;

        View view;
        target.mBalanceNum = Utils.findRequiredViewAsType(source, R.id.overview_balance, "field 'mBalanceNum'", TextView.class);
        target.budgetCostFeed = Utils.findRequiredViewAsType(source, R.id.overview_budget, "field 'budgetCostFeed'", TextView.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.overview_drop, "field 'dropDownMenu'", DropDownMenu.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.overview_pull_refresh_container, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
        // Found once as a plain View, then both cast into the field and given the click listener
        // that calls updateBalance.
        view = Utils.findRequiredView(source, R.id.balance_layout, "field 'balanceLayout' and method 'updateBalance'");
        target.balanceLayout = Utils.castView(view, R.id.balance_layout, "field 'balanceLayout'", RelativeLayout.class);
        balanceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.updateBalance();
            }
        });
        // Same pattern for the budget row, which calls updateBudget.
        view = Utils.findRequiredView(source, R.id.budget_layout, "field 'budgetLayout' and method 'updateBudget'");
        target.budgetLayout = Utils.castView(view, R.id.budget_layout, "field 'budgetLayout'", RelativeLayout.class);
        budgetLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.updateBudget();
            }
        });
        // These are plain field lookups with no click handling.
        target.balanceArrow = Utils.findRequiredViewAsType(source, R.id.overview_balance_arrow, "field 'balanceArrow'", ImageView.class);
        target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.tools_viewPager, "field 'viewPager'", FullHeightViewPager.class);
        target.toolsSelectedLayout = Utils.findRequiredViewAsType(source, R.id.tools_selected_layout, "field 'toolsSelectedLayout'", RelativeLayout.class);
        target.notSelectedView = Utils.findRequiredViewAsType(source, R.id.tools_icon, "field 'notSelectedView'", ImageView.class);
        target.selectedView = Utils.findRequiredViewAsType(source, R.id.tools_selected_icon, "field 'selectedView'", FrameLayout.class);
        target.toolTxt = Utils.findRequiredViewAsType(source, R.id.tools_txt, "field 'toolTxt'", TextView.class);
        // The settings icon is both a field and a click target for jumpToReportSetting.
        view = Utils.findRequiredView(source, R.id.overview_report_setting, "field 'overviewReportSetting' and method 'jumpToReportSetting'");
        target.overviewReportSetting = Utils.castView(view, R.id.overview_report_setting, "field 'overviewReportSetting'", ImageView.class);
        reportSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.jumpToReportSetting();
            }
        });
        // The switch-screen icon is both a field and a click target for jumpToReportSwitchScreen.
        view = Utils.findRequiredView(source, R.id.overview_report_switch_screen, "field 'overviewReportSwitchScreen' and method 'jumpToReportSwitchScreen'");
        target.overviewReportSwitchScreen = Utils.castView(view, R.id.overview_report_switch_screen, "field 'overviewReportSwitchScreen'", ImageView.class);
        reportSwitchScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.jumpToReportSwitchScreen();
            }
        });
        // Method-only binding: the view is looked up to attach showDataBoardHiht but is not stored
        // on the fragment, so the message names only the method.
        view = Utils.findRequiredView(source, R.id.manage_compare_date_hint_feed, "method 'showDataBoardHiht'");
        dateHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showDataBoardHiht();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedOverviewTabFragment target = this.target;
        // A second call throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, including the clickable ones, so the fragment
        // stops referring to these views.
        target.mBalanceNum = null;
        target.budgetCostFeed = null;
        target.dropDownMenu = null;
        target.mPtrFrameLayout = null;
        target.balanceLayout = null;
        target.budgetLayout = null;
        target.balanceArrow = null;
        target.toolsLayout = null;
        target.viewPager = null;
        target.toolsSelectedLayout = null;
        target.notSelectedView = null;
        target.selectedView = null;
        target.toolTxt = null;
        target.overviewReportSetting = null;
        target.overviewReportSwitchScreen = null;

        // Each listener captures target, so it is removed before the view reference is dropped and
        // the views no longer reach the fragment.
        balanceLayoutView.setOnClickListener(null);
        balanceLayoutView = null;
        budgetLayoutView.setOnClickListener(null);
        budgetLayoutView = null;
        reportSettingView.setOnClickListener(null);
        reportSettingView = null;
        reportSwitchScreenView.setOnClickListener(null);
        reportSwitchScreenView = null;
        // The date hint is released last. It is reachable only through this object.
        dateHintView.setOnClickListener(null);
        dateHintView = null;
    }
}
