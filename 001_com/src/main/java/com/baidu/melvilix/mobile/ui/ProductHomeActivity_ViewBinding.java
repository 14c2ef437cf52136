/*
 * Binds the navigation bar view of ProductHomeActivity and clears it again on unbind, in the
 * ButterKnife binder pattern.
 */
package com.baidu.melvilix.mobile.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.fengchaolib.R;

public class ProductHomeActivity_ViewBinding implements Unbinder {
  public ProductHomeActivity target;

  @UiThread
  public ProductHomeActivity_ViewBinding(ProductHomeActivity target) {
    // Uses the window's decor view as the root when looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductHomeActivity_ViewBinding(ProductHomeActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the string names the field in that error.
    target.navigationBarView = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBarView'", NavigationBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductHomeActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBarView = null;
  }
}
