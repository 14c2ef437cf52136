/*
 * Connects the views of the keyword detail screen to fields of FcKeywordDetailActivity and routes
 * their clicks to its methods, using ButterKnife's Utils helpers. The two-argument constructor
 * does all the work. It looks up each id under a root view and stores the result on the target.
 * For clickable views it also keeps the view in a field of its own, so the listener can be removed
 * later. unbind() undoes both steps and may run only once; after it, the target's bound fields are
 * null.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.melvilix.widget.QualityTenWidget;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

public class FcKeywordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind() sets this to null, so a null value means the
     * bindings were already cleared, and a second unbind() then throws.
     */
    public FcKeywordDetailActivity target;

    /**
     * Views that got a click listener are held here, apart from the target's fields, because
     * unbind() must reach them to detach the listeners. This includes the two data-show buttons,
     * which the target never stores.
     */
    public View overviewView;

    public View line1View;

    public View line2View;

    public View line3View;

    public View line4View;

    public View line5View;

    public View line10View;

    public View dataShowSettingView;

    public View dataShowHView;

    @UiThread
    public FcKeywordDetailActivity_ViewBinding(FcKeywordDetailActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found. The lookups run at once, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FcKeywordDetailActivity_ViewBinding(final FcKeywordDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent or the view has another
        // type, and the quoted description appears in that error. A layout change that drops or
        // retypes a view therefore fails here at construction, not later as a null field.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.unit_detail_ptr, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu, "field 'dropDownMenu'", DropDownMenu.class);
        target.planTitle = Utils.findRequiredViewAsType(source, R.id.plan_title, "field 'planTitle'", TextView.class);
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchBtn'", SwitchButtonNew.class);
        target.planStatus = Utils.findRequiredViewAsType(source, R.id.plan_status, "field 'planStatus'", TextView.class);
        // Views with both a field and a click handler take two steps. findRequiredView fetches the
        // raw View, then castView checks its type before assignment. The same object is kept in
        // overviewView and given the listener.
        view = Utils.findRequiredView(source, R.id.overview, "field 'overview' and method 'goOverview'");
        target.overview = Utils.castView(view, R.id.overview, "field 'overview'", TextView.class);
        overviewView = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap runs goOverview
        // once. The anonymous class captures the final target, which is why unbind() has to remove
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View manufacturer_address) {
                target.goOverview(manufacturer_address);
            }
        });
        // Data rows 1 to 5 and row 10 are stored as plain Views. Each forwards its click, with the
        // clicked view, to a different method on the target.
        view = Utils.findRequiredView(source, R.id.detail_data_line_1, "field 'line1' and method 'goPlan'");
        target.line1 = view;
        line1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View manufacturer_address) {
                target.goPlan(manufacturer_address);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_data_line_2, "field 'line2' and method 'goUnit'");
        target.line2 = view;
        line2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View manufacturer_address) {
                target.goUnit(manufacturer_address);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_data_line_3, "field 'line3' and method 'goOrder'");
        target.line3 = view;
        line3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View manufacturer_address) {
                target.goOrder(manufacturer_address);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_data_line_4, "field 'line4' and method 'goMatch'");
        target.line4 = view;
        line4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View manufacturer_address) {
                target.goMatch(manufacturer_address);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_data_line_5, "field 'line5' and method 'goLivePromotion'");
        target.line5 = view;
        line5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View manufacturer_address) {
                target.goLivePromotion(manufacturer_address);
            }
        });
        // Rows 6 to 8 and the row-8 separator are bound without listeners, so taps on them trigger
        // nothing from this class.
        target.line6 = Utils.findRequiredView(source, R.id.detail_data_line_6, "field 'line6'");
        target.line7 = Utils.findRequiredView(source, R.id.detail_data_line_7, "field 'line7'");
        target.line8 = Utils.findRequiredView(source, R.id.detail_data_line_8, "field 'line8'");
        target.lineLine8 = Utils.findRequiredView(source, R.id.detail_line_line_8, "field 'lineLine8'");
        view = Utils.findRequiredView(source, R.id.detail_data_line_10, "field 'line10' and method 'goKeywordeToIdea'");
        target.line10 = view;
        line10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View manufacturer_address) {
                target.goKeywordeToIdea(manufacturer_address);
            }
        });
        target.line1Title = Utils.findRequiredViewAsType(source, R.id.detail_data_line_1_title, "field 'line1Title'", TextView.class);
        target.line2Title = Utils.findRequiredViewAsType(source, R.id.detail_data_line_2_title, "field 'line2Title'", TextView.class);
        target.line3Title = Utils.findRequiredViewAsType(source, R.id.detail_data_line_3_title, "field 'line3Title'", TextView.class);
        target.line4Title = Utils.findRequiredViewAsType(source, R.id.detail_data_line_4_title, "field 'line4Title'", TextView.class);
        target.line5Title = Utils.findRequiredViewAsType(source, R.id.detail_data_line_5_title, "field 'line5Title'", TextView.class);
        target.line3Divider = Utils.findRequiredView(source, R.id.detail_data_line_3_divider, "field 'line3Divider'");
        target.line4Divider = Utils.findRequiredView(source, R.id.detail_data_line_4_divider, "field 'line4Divider'");
        target.line1Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_1_name, "field 'line1Name'", TextView.class);
        target.line2Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_2_name, "field 'line2Name'", TextView.class);
        target.line3Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_3_name, "field 'line3Name'", TextView.class);
        target.line4Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_4_name, "field 'line4Name'", TextView.class);
        target.line5Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_5_name, "field 'line5Name'", TextView.class);
        target.line6Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_6_name, "field 'line6Name'", TextView.class);
        target.line7Title = Utils.findRequiredViewAsType(source, R.id.detail_data_line_7_title, "field 'line7Title'", TextView.class);
        target.line8Title = Utils.findRequiredViewAsType(source, R.id.detail_data_line_8_title, "field 'line8Title'", TextView.class);
        target.line10Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_10_name, "field 'line10Name'", TextView.class);
        target.mode = Utils.findRequiredViewAsType(source, R.id.ks_mode, "field 'mode'", TextView.class);
        target.line10Arrow = Utils.findRequiredView(source, R.id.detail_data_line_10_arrow, "field 'line10Arrow'");
        target.qualityTenWidgetPc = Utils.findRequiredViewAsType(source, R.id.quality_ten_pc, "field 'qualityTenWidgetPc'", QualityTenWidget.class);
        target.qualityTenWidgetMobile = Utils.findRequiredViewAsType(source, R.id.quality_ten_mobile, "field 'qualityTenWidgetMobile'", QualityTenWidget.class);
        // These two buttons are bound only for their click handlers: nothing is stored on the
        // target, and the handler methods take no arguments, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.btn_data_show_setting, "method 'btnDataShowSetting'");
        dataShowSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View manufacturer_address) {
                target.btnDataShowSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_data_show_h, "method 'btnDataShowH'");
        dataShowHView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View manufacturer_address) {
                target.btnDataShowH();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target to a local and clearing the field first makes a repeated call fail with
        // IllegalStateException instead of clearing the fields twice.
        FcKeywordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every target field assigned in the constructor is set back to null here. A new bound
        // field must be added to both places, or the activity keeps a reference to a detached
        // view.
        target.mPtrFrameLayout = null;
        target.dropDownMenu = null;
        target.planTitle = null;
        target.switchBtn = null;
        target.planStatus = null;
        target.overview = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.line4 = null;
        target.line5 = null;
        target.line6 = null;
        target.line7 = null;
        target.line8 = null;
        target.lineLine8 = null;
        target.line10 = null;
        target.line1Title = null;
        target.line2Title = null;
        target.line3Title = null;
        target.line4Title = null;
        target.line5Title = null;
        target.line3Divider = null;
        target.line4Divider = null;
        target.line1Name = null;
        target.line2Name = null;
        target.line3Name = null;
        target.line4Name = null;
        target.line5Name = null;
        target.line6Name = null;
        target.line7Title = null;
        target.line8Title = null;
        target.line10Name = null;
        target.mode = null;
        target.line10Arrow = null;
        target.qualityTenWidgetPc = null;
        target.qualityTenWidgetMobile = null;

        // Removing each stored listener breaks the view-to-listener-to-activity chain built above.
        // All nine view fields are non-null here, because the constructor either assigns each of
        // them or throws before returning.
        overviewView.setOnClickListener(null);
        overviewView = null;
        line1View.setOnClickListener(null);
        line1View = null;
        line2View.setOnClickListener(null);
        line2View = null;
        line3View.setOnClickListener(null);
        line3View = null;
        line4View.setOnClickListener(null);
        line4View = null;
        line5View.setOnClickListener(null);
        line5View = null;
        line10View.setOnClickListener(null);
        line10View = null;
        dataShowSettingView.setOnClickListener(null);
        dataShowSettingView = null;
        dataShowHView.setOnClickListener(null);
        dataShowHView = null;
    }
}
