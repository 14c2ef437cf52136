/*
 * Binds two buttons of FcPlanDetailActivity by id and sends their clicks to btnDataShowSetting and
 * btnDataShowH through debouncing listeners; unbind removes those listeners and drops every
 * reference.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;

public class FcPlanDetailActivity_ViewBinding implements Unbinder {
  public FcPlanDetailActivity target;

  public View dataShowSettingView;

  public View dataShowHView;

  @UiThread
  public FcPlanDetailActivity_ViewBinding(FcPlanDetailActivity target) {
    // With no view given, the window's decor view is the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FcPlanDetailActivity_ViewBinding(final FcPlanDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_data_show_setting, "method 'btnDataShowSetting'");
    dataShowSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnDataShowSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_data_show_h, "method 'btnDataShowH'");
    dataShowHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnDataShowH();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FcPlanDetailActivity target = this.target;
    // target is set to null below, so a second unbind throws here instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    dataShowSettingView.setOnClickListener(null);
    dataShowSettingView = null;
    dataShowHView.setOnClickListener(null);
    dataShowHView = null;
  }
}
