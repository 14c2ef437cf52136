/*
 * Connects YearReviewActivity to its layout: two TextView fields are filled from views found under
 * a root view, and two row views get debouncing click listeners that call reviewCommit and
 * reviewRecharge. unbind reverses this by nulling the fields and listeners, and may run only once
 * per binding.
 */
package com.baidu.umbrella.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mainuilib.R;

public class YearReviewActivity_ViewBinding implements Unbinder {
  private YearReviewActivity target;

  /**
   * The clickable rows are kept only so unbind can detach their listeners.
   */
  private View view2f01;

  private View view2f05;

  @UiThread
  public YearReviewActivity_ViewBinding(YearReviewActivity target) {
    // Uses the window's decor view as root, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearReviewActivity_ViewBinding(final YearReviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // another type.
    target.commitInfoV = Utils.findRequiredViewAsType(source, R.id.year_review_commit_info, "field 'commitInfoV'", TextView.class);
    target.rechargeInfoV = Utils.findRequiredViewAsType(source, R.id.year_review_recharge_info, "field 'rechargeInfoV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.year_review_commit_layout, "method 'reviewCommit'");
    view2f01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewCommit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_review_recharge_layout, "method 'reviewRecharge'");
    view2f05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewRecharge(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YearReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.commitInfoV = null;
    target.rechargeInfoV = null;

    view2f01.setOnClickListener(null);
    view2f01 = null;
    view2f05.setOnClickListener(null);
    view2f05 = null;
  }
}
