/*
 * Connects the two commit buttons of `FcProjectPriceStrategyActivity` to its navigate methods
 * through debouncing click listeners. It keeps the button references so `unbind` can detach them.
 * The one-argument constructor searches the window's decor view for both buttons.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;

public class FcProjectPriceStrategyActivity_ViewBinding implements Unbinder {
  public FcProjectPriceStrategyActivity target;

  public View targetCommitButton;

  public View depthCommitButton;

  @UiThread
  public FcProjectPriceStrategyActivity_ViewBinding(FcProjectPriceStrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FcProjectPriceStrategyActivity_ViewBinding(final FcProjectPriceStrategyActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is not in the layout, and the quoted method name is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.target_trans_bid_commit, "method 'navigateToTargetTransBid'");
    targetCommitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToTargetTransBid();
      }
    });
    view = Utils.findRequiredView(source, R.id.depth_trans_bid_commit, "method 'navigateToDepthTransBid'");
    depthCommitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToDepthTransBid();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FcProjectPriceStrategyActivity target = this.target;
    // `target` is cleared before the listeners are removed, so calling `unbind` a second time
    // throws here instead of failing on the nulled buttons.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    targetCommitButton.setOnClickListener(null);
    targetCommitButton = null;
    depthCommitButton.setOnClickListener(null);
    depthCommitButton = null;
  }
}
