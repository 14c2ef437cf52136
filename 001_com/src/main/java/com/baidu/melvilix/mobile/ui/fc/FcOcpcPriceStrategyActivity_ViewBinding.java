/*
 * Connects the two commit buttons in FcOcpcPriceStrategyActivity's layout to
 * navigateToTargetTransBid and navigateToDepthTransBid through debounced click listeners. It keeps
 * the button views so that unbind can detach those listeners. Only click handlers are bound; no
 * fields of the activity are assigned.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;

public class FcOcpcPriceStrategyActivity_ViewBinding implements Unbinder {
  public FcOcpcPriceStrategyActivity target;

  public View targetTransBidCommitView;

  public View depthTransBidCommitView;

  @UiThread
  public FcOcpcPriceStrategyActivity_ViewBinding(FcOcpcPriceStrategyActivity target) {
    // With no explicit root, the search runs over the activity window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FcOcpcPriceStrategyActivity_ViewBinding(final FcOcpcPriceStrategyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout without either button
    // fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.target_trans_bid_commit, "method 'navigateToTargetTransBid'");
    targetTransBidCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateToTargetTransBid();
      }
    });
    view = Utils.findRequiredView(source, R.id.depth_trans_bid_commit, "method 'navigateToDepthTransBid'");
    depthTransBidCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateToDepthTransBid();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null; removing the listeners drops the
    // anonymous classes that hold the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    targetTransBidCommitView.setOnClickListener(null);
    targetTransBidCommitView = null;
    depthTransBidCommitView.setOnClickListener(null);
    depthTransBidCommitView = null;
  }
}
