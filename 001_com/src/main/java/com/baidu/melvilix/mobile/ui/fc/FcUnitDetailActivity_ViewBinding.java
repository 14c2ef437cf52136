/*
 * Binds the views of FcUnitDetailActivity through butterknife's Unbinder. It looks up each view by
 * id under a root view, stores it in the activity's fields, and wires ten click targets to
 * activity methods through debouncing listeners. Each lookup goes through butterknife's Utils,
 * which throws if a required id is missing or the view has the wrong type, so the layout must
 * contain every id used here. unbind clears the activity's fields and detaches the stored click
 * listeners. The activity reference doubles as the bound flag, so unbinding a second time throws.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class FcUnitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and nulled by unbind; a null value here is how unbind detects a second call.
   */
  public FcUnitDetailActivity activity;
  /**
   * These keep every clickable view, including the ones with no activity field, so unbind can
   * remove their listeners.
   */
  public View overviewView;
  public View brandInfoNameLayoutView;
  public View line6View;
  public View line7View;
  public View planDetailView;
  public View changeNameView;
  public View changeBidView;
  public View negativeWordsView;
  public View dataShowSettingView;
  public View dataShowHView;

  @UiThread
  public FcUnitDetailActivity_ViewBinding(FcUnitDetailActivity activity) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FcUnitDetailActivity_ViewBinding(final FcUnitDetailActivity activity, View source) {
    this.activity = activity;

    View view;
    // The description string names the field in the exception thrown when the view is missing or
    // cannot be cast.
    activity.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.unit_detail_ptr, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
    activity.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu, "field 'dropDownMenu'", DropDownMenu.class);
    activity.planTitle = Utils.findRequiredViewAsType(source, R.id.plan_title, "field 'planTitle'", TextView.class);
    activity.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchBtn'", SwitchButtonNew.class);
    activity.planStatus = Utils.findRequiredViewAsType(source, R.id.plan_status, "field 'planStatus'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field.
    // The same instance also gets the listener.
    view = Utils.findRequiredView(source, R.id.overview, "field 'overview' and method 'goOverview'");
    activity.overview = Utils.castView(view, R.id.overview, "field 'overview'", TextView.class);
    this.overviewView = view;
    // The anonymous listener captures the activity, which is why unbind detaches it. Debouncing
    // drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goOverview(v);
      }

    });
    activity.line3Title = Utils.findRequiredViewAsType(source, R.id.detail_data_line_3_title, "field 'line3Title'", TextView.class);
    activity.line1Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_1_name, "field 'line1Name'", TextView.class);
    activity.line2Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_2_name, "field 'line2Name'", TextView.class);
    activity.line3Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_3_name, "field 'line3Name'", TextView.class);
    activity.line5Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_5_name, "field 'line5Name'", TextView.class);
    activity.line6Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_6_name, "field 'line6Name'", TextView.class);
    activity.line7Name = Utils.findRequiredViewAsType(source, R.id.detail_data_line_7_name, "field 'line7Name'", TextView.class);
    activity.brandInfoName = Utils.findRequiredViewAsType(source, R.id.detail_brand_info_name, "field 'brandInfoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_brand_info, "field 'brandInfoNameLayout' and method 'goBrandInfo'");
    activity.brandInfoNameLayout = Utils.castView(view, R.id.detail_brand_info, "field 'brandInfoNameLayout'", LinearLayout.class);
    this.brandInfoNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goBrandInfo(v);
      }

    });
    activity.brandRedDot = Utils.findRequiredViewAsType(source, R.id.brand_red_dot, "field 'brandRedDot'", ImageView.class);
    activity.brandInfoNameArrow = Utils.findRequiredViewAsType(source, R.id.detail_brand_info_arrow, "field 'brandInfoNameArrow'", ImageView.class);
    // Bound as plain Views with no cast, so any view type under these ids is accepted.
    activity.line5BottomLine = Utils.findRequiredView(source, R.id.detail_data_line_5_bottom_line, "field 'line5BottomLine'");
    activity.line6Arrow = Utils.findRequiredView(source, R.id.detail_data_line_6_arrow, "field 'line6Arrow'");
    activity.line7Arrow = Utils.findRequiredView(source, R.id.detail_data_line_7_arrow, "field 'line7Arrow'");
    view = Utils.findRequiredView(source, R.id.detail_data_line_6, "field 'line6' and method 'goContainWords'");
    // Stored as a plain View, unlike the cast TextView and LinearLayout targets above.
    activity.line6 = view;
    this.line6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goContainWords(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.detail_data_line_7, "field 'line7' and method 'goContainCreative'");
    activity.line7 = view;
    this.line7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goContainCreative(v);
      }

    });
    activity.autoTargetingSwitchBtn = Utils.findRequiredViewAsType(source, R.id.auto_targeting_switch_button, "field 'autoTargetingSwitchBtn'", SwitchButtonNew.class);
    activity.autoTargetingContainer = Utils.findRequiredView(source, R.id.auto_targeting_container, "field 'autoTargetingContainer'");
    activity.mode = Utils.findRequiredViewAsType(source, R.id.unit_mode, "field 'mode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_data_line_1, "method 'goPlanDetail'");
    this.planDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goPlanDetail(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_data_line_2, "method 'goChangeName'");
    this.changeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goChangeName(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_data_line_3, "method 'goChangeBid'");
    this.changeBidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goChangeBid(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_data_line_5, "method 'goNegativeWords'");
    this.negativeWordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goNegativeWords(v);
      }
    });
    // These two buttons call no-argument methods, so the clicked View is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_data_show_setting, "method 'btnDataShowSetting'");
    this.dataShowSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.btnDataShowSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_data_show_h, "method 'btnDataShowH'");
    this.dataShowHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.btnDataShowH();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FcUnitDetailActivity activity = this.activity;
    // Reading and clearing the activity first turns a second unbind into an exception before
    // anything else is touched.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls each field that the constructor set, so the activity stops pointing at the views.
    activity.mPtrFrameLayout = null;
    activity.dropDownMenu = null;
    activity.planTitle = null;
    activity.switchBtn = null;
    activity.planStatus = null;
    activity.overview = null;
    activity.line3Title = null;
    activity.line1Name = null;
    activity.line2Name = null;
    activity.line3Name = null;
    activity.line5Name = null;
    activity.line6Name = null;
    activity.line7Name = null;
    activity.brandInfoName = null;
    activity.brandInfoNameLayout = null;
    activity.brandRedDot = null;
    activity.brandInfoNameArrow = null;
    activity.line5BottomLine = null;
    activity.line6Arrow = null;
    activity.line7Arrow = null;
    activity.line6 = null;
    activity.line7 = null;
    activity.autoTargetingSwitchBtn = null;
    activity.autoTargetingContainer = null;
    activity.mode = null;

    // Removing each listener breaks the view-to-activity link held by the captured reference. Then
    // the stored view is dropped.
    overviewView.setOnClickListener(null);
    overviewView = null;
    brandInfoNameLayoutView.setOnClickListener(null);
    brandInfoNameLayoutView = null;
    line6View.setOnClickListener(null);
    line6View = null;
    line7View.setOnClickListener(null);
    line7View = null;
    planDetailView.setOnClickListener(null);
    planDetailView = null;
    changeNameView.setOnClickListener(null);
    changeNameView = null;
    changeBidView.setOnClickListener(null);
    changeBidView = null;
    negativeWordsView.setOnClickListener(null);
    negativeWordsView = null;
    dataShowSettingView.setOnClickListener(null);
    dataShowSettingView = null;
    dataShowHView.setOnClickListener(null);
    dataShowHView = null;
  }

}
