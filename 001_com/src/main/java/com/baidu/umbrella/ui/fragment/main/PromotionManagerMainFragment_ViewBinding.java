/*
 * Connects the fragment's five public view fields to views found by id in the inflated layout, and
 * clears them on unbind. The constructor fills every field, failing if a view with that id and
 * type is absent. unbind nulls the same fields and can run only once per binding.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

public class PromotionManagerMainFragment_ViewBinding implements Unbinder {
  private PromotionManagerMainFragment target;

  /**
   * Each lookup throws if the id is missing or the view is not of the expected class; the quoted
   * text names the field in that error.
   */
  @UiThread
  public PromotionManagerMainFragment_ViewBinding(PromotionManagerMainFragment target,
                                                  View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.product_drop, "field 'dropDownMenu'", DropDownMenu.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.product_pull_refresh_container, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
    target.reportContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'reportContainer'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'recyclerView'", RecyclerView.class);
    target.promotionTitle = Utils.findRequiredViewAsType(source, R.id.promotion_title, "field 'promotionTitle'", TextView.class);
  }

  /**
   * The target is cleared first, so a second unbind throws IllegalStateException instead of
   * running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PromotionManagerMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.mPtrFrameLayout = null;
    target.reportContainer = null;
    target.recyclerView = null;
    target.promotionTitle = null;
  }
}
