/*
 * Binds the views of a unit-detail layout onto fields of FeedUnitDetailActivity and wires its
 * clickable rows to handler methods, using ButterKnife helpers. The constructor looks each view up
 * by resource id under a root view, assigns it to a target field, and gives clickable views a
 * DebouncingOnClickListener that forwards to a target method. Each clickable view is also kept in
 * a field of this binding, because unbind needs it to detach the listener. The binding must be
 * built after the layout is inflated, since every lookup is required. unbind may run only once: it
 * clears the target's fields, removes the listeners, and throws if called again.
 */
package com.baidu.feed.unit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

/**
 * Holds the bound activity plus every view that received a click listener; the other views are
 * stored only on the target.
 */
public class FeedUnitDetailActivity_ViewBinding implements Unbinder {
    /**
     *  目标绑定对象。
     */
    public FeedUnitDetailActivity target;

    /**
     * 概览。
     */
    public View overviewView;

    /**
     * 定向设置。
     */
    public View line2View;

    /**
     * 调整出价。
     */
    public View line3View;

    /**
     * 二次出价。
     */
    public View line4View;

    /**
     * 调整深度转化出价。
     */
    public View deepTransTypeLineView;

    /**
     * 报告设置。
     */
    public View reportSettingButton;

    /**
     * 报告切换。
     */
    public View reportSwitchScreenButton;

    /**
     * line1的点击事件。
     */
    public View line1View;

    /**
     * 创意列表的事件。
     */
    public View line6View;

    @UiThread
    public FeedUnitDetailActivity_ViewBinding(FeedUnitDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the search covers the whole window
        // and the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedUnitDetailActivity_ViewBinding(final FeedUnitDetailActivity target, View varSource) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted description only feeds that error message.
        target.mPtrFrameLayout = Utils
                .findRequiredViewAsType(varSource, R.id.unit_detail_ptr, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(varSource, R.id.dropdown_menu, "field 'dropDownMenu'",
                DropDownMenu.class);
        target.planTitle = Utils.findRequiredViewAsType(varSource, R.id.plan_title, "field 'planTitle'", TextView.class);
        target.switchBtn = Utils
                .findRequiredViewAsType(varSource, R.id.switch_button, "field 'switchBtn'", SwitchButtonNew.class);
        target.planStatus = Utils.findRequiredViewAsType(varSource, R.id.plan_status, "field 'planStatus'", TextView.class);
        target.unitType = Utils.findRequiredViewAsType(varSource, R.id.unit_type, "field 'unitType'", TextView.class);
        target.planObject = Utils.findRequiredViewAsType(varSource, R.id.plan_object, "field 'planObject'", TextView.class);
        target.deepTransType = Utils
                .findRequiredViewAsType(varSource, R.id.deep_trans_type, "field 'deepTransType'", TextView.class);
        target.ocpxStatus = Utils.findRequiredViewAsType(varSource, R.id.unit_ocpx_status, "field 'ocpxStatus'",
                TextView.class);
        target.unitUnefficient = Utils.findRequiredViewAsType(varSource, R.id.unit_unefficient, "field 'unitUnefficient'",
                TextView.class);
        // The id is kept in a local because it is used twice: once for the untyped lookup whose
        // result keeps the listener, and once for the typed cast into the TextView field.
        int overviewId = R.id.overview;
        overviewView = Utils.findRequiredView(varSource, overviewId, "field 'overview' and method 'goOverview'");
        target.overview = Utils.castView(overviewView, overviewId, "field 'overview'", TextView.class);
        // The anonymous listener captures the final target parameter, so the view keeps the
        // activity reachable until unbind removes the listener.
        overviewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.goOverview(clickView);
            }
        });
        // line2 is stored as a plain View without a cast, so target.line2 and line2View are the
        // same object.
        line2View = Utils.findRequiredView(varSource, R.id.detail_data_line_2, "field 'line2' and method 'goDirectionalSetting'");
        target.line2 = line2View;
        line2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.goDirectionalSetting(clickView);
            }
        });
        // The bid-source container and its divider line get no listener, so only the target holds
        // them.
        target.bindSourceContainerLine = Utils
                .findRequiredView(varSource, R.id.detail_bid_source_container_line, "field 'bindSourceContainerLine'");
        target.bindSourceContainer = Utils
                .findRequiredView(varSource, R.id.detail_bid_source_container, "field 'bindSourceContainer'");
        line3View = Utils.findRequiredView(varSource, R.id.detail_data_line_3, "field 'line3' and method 'goChangeBid'");
        target.line3 = line3View;
        line3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.goChangeBid(clickView);
            }
        });
        line4View = Utils.findRequiredView(varSource, R.id.detail_data_line_4, "field 'line4' and method 'goSecondBid'");
        target.line4 = line4View;
        line4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.goSecondBid(clickView);
            }
        });
        target.line5 = Utils.findRequiredView(varSource, R.id.detail_data_line_5, "field 'line5'");
        deepTransTypeLineView = Utils.findRequiredView(varSource, R.id.detail_data_line_deep_trans_type, "field 'deepTransTypeLine' and method 'goToDeepTransBid'");
        target.deepTransTypeLine = deepTransTypeLineView;
        deepTransTypeLineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.goToDeepTransBid(clickView);
            }
        });
        target.line3Title = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_3_title, "field 'line3Title'",
                TextView.class);
        target.line4Title = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_4_title, "field 'line4Title'",
                TextView.class);
        target.line5Title = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_5_title, "field 'line5Title'",
                TextView.class);
        target.line1Name = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_1_name, "field 'line1Name'",
                TextView.class);
        target.line2Name = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_2_name, "field 'line2Name'",
                TextView.class);
        target.bidSource = Utils.findRequiredViewAsType(varSource, R.id.detail_bid_source, "field 'bidSource'",
                TextView.class);
        target.line3Name = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_3_name, "field 'line3Name'",
                TextView.class);
        target.line4Name = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_4_name, "field 'line4Name'",
                TextView.class);
        target.line5SwitchBtn = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_5_switch_button,
                "field 'line5SwitchBtn'", SwitchButtonNew.class);
        target.line6Name = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_6_name, "field 'line6Name'",
                TextView.class);
        target.deepTransTypeName = Utils.findRequiredViewAsType(varSource, R.id.detail_data_line_deep_trans_type_name, "field 'deepTransTypeName'",
                TextView.class);
        // The arrow is kept as an untyped View, which means no cast check is made on it.
        target.line6Arrow = Utils.findRequiredView(varSource, R.id.detail_data_line_6_arrow, "field 'line6Arrow'");
        int varReportSettingId = R.id.feed_unit_report_setting;
        reportSettingButton = Utils.findRequiredView(varSource, varReportSettingId, "field 'reportSetting' and method 'jumpToReportSetting'");
        target.reportSetting = Utils.castView(reportSettingButton, varReportSettingId, "field 'reportSetting'", ImageView.class);
        // The report buttons call handlers that take no arguments, so the clicked view is dropped.
        reportSettingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.jumpToReportSetting();
            }
        });
        int varReportSwitchScreenId = R.id.feed_unit_report_switch_screen;
        reportSwitchScreenButton = Utils.findRequiredView(varSource, varReportSwitchScreenId, "field 'reportSwitchScreen' and method 'jumpToReportSwitchScreen'");
        target.reportSwitchScreen = Utils.castView(reportSwitchScreenButton, varReportSwitchScreenId,
                "field 'reportSwitchScreen'", ImageView.class);
        reportSwitchScreenButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.jumpToReportSwitchScreen();
            }
        });

        line1View = Utils.findRequiredView(varSource, R.id.detail_data_line_1, "method 'goPlanDetail'");
        line1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goPlanDetail(view);
            }
        });

        line6View = Utils.findRequiredView(varSource, R.id.detail_data_line_6, "method 'goCreativeList'");
        line6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goCreativeList(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and set to null before anything else, so a second unbind call throws
        // instead of running twice; because of @CallSuper, an overriding subclass must call this
        // method.
        FeedUnitDetailActivity trgtCache = target;
        if (null == trgtCache) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // After these assignments, activity code that reads any of these view fields gets null.
        trgtCache.mPtrFrameLayout = null;
        trgtCache.dropDownMenu = null;
        trgtCache.planTitle = null;
        trgtCache.switchBtn = null;
        trgtCache.planStatus = null;
        trgtCache.unitType = null;
        trgtCache.planObject = null;
        trgtCache.deepTransType = null;
        trgtCache.ocpxStatus = null;
        trgtCache.unitUnefficient = null;
        trgtCache.overview = null;
        trgtCache.line2 = null;
        trgtCache.bindSourceContainerLine = null;
        trgtCache.bindSourceContainer = null;
        trgtCache.line3 = null;
        trgtCache.line4 = null;
        trgtCache.line5 = null;
        trgtCache.deepTransTypeLine = null;
        trgtCache.line3Title = null;
        trgtCache.line4Title = null;
        trgtCache.line5Title = null;
        trgtCache.line1Name = null;
        trgtCache.line2Name = null;
        trgtCache.bidSource = null;
        trgtCache.line3Name = null;
        trgtCache.line4Name = null;
        trgtCache.line5SwitchBtn = null;
        trgtCache.line6Name = null;
        trgtCache.deepTransTypeName = null;
        trgtCache.line6Arrow = null;
        trgtCache.reportSetting = null;
        trgtCache.reportSwitchScreen = null;

        // Removing each listener breaks the view-to-activity link created by the captured target;
        // these views are non-null here because the constructor's required lookups would have
        // thrown otherwise.
        overviewView.setOnClickListener(null);
        overviewView = null;
        line2View.setOnClickListener(null);
        line2View = null;
        line3View.setOnClickListener(null);
        line3View = null;
        line4View.setOnClickListener(null);
        line4View = null;
        deepTransTypeLineView.setOnClickListener(null);
        deepTransTypeLineView = null;
        reportSettingButton.setOnClickListener(null);
        reportSettingButton = null;
        reportSwitchScreenButton.setOnClickListener(null);
        reportSwitchScreenButton = null;
        line1View.setOnClickListener(null);
        line1View = null;
        line6View.setOnClickListener(null);
        line6View = null;
    }
}
