/*
 * Connects a FeedCreativeDetailActivity to its layout. The constructor looks up each required view
 * by resource id and stores it in the activity's fields. For five clickable views it also installs
 * debounced listeners that forward clicks to the activity's handler methods. Those five views are
 * kept in this object's own fields so that unbind can detach their listeners later. unbind clears
 * the activity's view fields and the listeners, and works only once: a second call throws
 * IllegalStateException.
 */
package com.baidu.feed.creative;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class FeedCreativeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it becomes null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    public FeedCreativeDetailActivity target;

    /**
     * Kept apart from target.belongOfPlan because unbind nulls the activity's fields before it
     * removes this view's listener.
     */
    public View belongOfPlanView;

    public View belongOfUnitView;

    public View overviewInfoView;

    public View reportSettingView;

    public View reportSwitchScreenView;

    @UiThread
    public FeedCreativeDetailActivity_ViewBinding(FeedCreativeDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required lookups will not find their views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedCreativeDetailActivity_ViewBinding(final FeedCreativeDetailActivity target, View source) {
        this.target = target;

        // Scratch variable, reused for each clickable view so one object can get both the cast
        // field and the listener.
        View view;
        // Each call finds the id under source and casts it to the given class; the quoted text
        // names the field in the error raised when the view is missing or has the wrong type.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.feed_creative_detail_ptr, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
        target.creativeView = Utils.findRequiredViewAsType(source, R.id.feed_detail_creative_layout, "field 'creativeView'", FrameLayout.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.feed_creative_dropdown_menu, "field 'dropDownMenu'", DropDownMenu.class);
        target.tendencyView = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'tendencyView'", FrameLayout.class);
        target.planNumView = Utils.findRequiredViewAsType(source, R.id.belong_of_plan_num, "field 'planNumView'", TextView.class);
        target.unitNumView = Utils.findRequiredViewAsType(source, R.id.belong_of_unit_num, "field 'unitNumView'", TextView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.feed_detail_creative_status, "field 'statusView'", TextView.class);
        // Clickable views are found as plain Views first; the description names both the field and
        // the handler, so a failure message points at either.
        view = Utils.findRequiredView(source, R.id.belong_of_plan, "field 'belongOfPlan' and method 'onClickEnterPlan'");
        target.belongOfPlan = Utils.castView(view, R.id.belong_of_plan, "field 'belongOfPlan'", RelativeLayout.class);
        belongOfPlanView = view;
        // The debouncing listener collapses rapid repeated taps into one call, so onClickEnterPlan
        // is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEnterPlan(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.belong_of_unit, "field 'belongOfUnit' and method 'onClickEnterUnit'");
        target.belongOfUnit = Utils.castView(view, R.id.belong_of_unit, "field 'belongOfUnit'", RelativeLayout.class);
        belongOfUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEnterUnit(v);
            }
        });
        target.planTxt = Utils.findRequiredViewAsType(source, R.id.plan_txt, "field 'planTxt'", TextView.class);
        target.arrowView = Utils.findRequiredViewAsType(source, R.id.unit_arrow, "field 'arrowView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.feed_creative_overview, "field 'overviewInfo' and method 'onClickEnterOverview'");
        target.overviewInfo = Utils.castView(view, R.id.feed_creative_overview, "field 'overviewInfo'", TextView.class);
        overviewInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEnterOverview(v);
            }
        });
        target.feedName = Utils.findRequiredViewAsType(source, R.id.creative_name, "field 'feedName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feed_creative_report_setting, "field 'reportSetting' and method 'jumpToReportSetting'");
        target.reportSetting = Utils.castView(view, R.id.feed_creative_report_setting, "field 'reportSetting'", ImageView.class);
        reportSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the first three handlers, the report handlers take no argument, so the
                // clicked view is not passed on.
                target.jumpToReportSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_creative_report_switch_screen, "field 'reportSwitchScreen' and method 'jumpToReportSwitchScreen'");
        target.reportSwitchScreen = Utils.castView(view, R.id.feed_creative_report_switch_screen, "field 'reportSwitchScreen'", ImageView.class);
        reportSwitchScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpToReportSwitchScreen();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before nulling the field lets the rest of the method keep clearing
        // the activity's fields.
        FeedCreativeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrameLayout = null;
        target.creativeView = null;
        target.dropDownMenu = null;
        target.tendencyView = null;
        target.planNumView = null;
        target.unitNumView = null;
        target.statusView = null;
        target.belongOfPlan = null;
        target.belongOfUnit = null;
        target.planTxt = null;
        target.arrowView = null;
        target.overviewInfo = null;
        target.feedName = null;
        target.reportSetting = null;
        target.reportSwitchScreen = null;

        // Listeners are removed through the saved views because the activity fields were just
        // nulled; removing them also drops each listener's reference to the activity.
        belongOfPlanView.setOnClickListener(null);
        belongOfPlanView = null;
        belongOfUnitView.setOnClickListener(null);
        belongOfUnitView = null;
        overviewInfoView.setOnClickListener(null);
        overviewInfoView = null;
        reportSettingView.setOnClickListener(null);
        reportSettingView = null;
        reportSwitchScreenView.setOnClickListener(null);
        reportSwitchScreenView = null;
    }
}
