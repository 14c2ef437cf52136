/*
 * Binds five of FcMainFragment's view fields from the inflated layout by resource id, and clears
 * them again on unbind. The constructor runs on the UI thread after inflation. unbind may be
 * called only once, because a second call finds target null and throws.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FcMainFragment_ViewBinding implements Unbinder {
  public FcMainFragment target;

  @UiThread
  public FcMainFragment_ViewBinding(FcMainFragment target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from source makes ButterKnife throw, and the AsType
    // variants also cast the view to the field's declared type.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.feed_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.feed_home_viewpager, "field 'viewPager'", BaseCommonViewPager.class);
    target.batchEditor = Utils.findRequiredView(source, R.id.batch_editor, "field 'batchEditor'");
    target.feedSearch = Utils.findRequiredView(source, R.id.feed_search, "field 'feedSearch'");
    target.fcSearchBackground = Utils.findRequiredView(source, R.id.feed_search_background, "field 'fcSearchBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FcMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.batchEditor = null;
    target.feedSearch = null;
    target.fcSearchBackground = null;
  }
}
