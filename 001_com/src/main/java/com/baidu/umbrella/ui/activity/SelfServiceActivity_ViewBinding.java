/*
 * Connects SelfServiceActivity's @BindView fields and @OnClick methods to views of its layout. The
 * constructor looks up each view and writes it into the activity's field where one exists. It also
 * sets a DebouncingOnClickListener that forwards the click to the matching method. unbind clears
 * those fields and listeners and may run only once per binding.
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

public class SelfServiceActivity_ViewBinding implements Unbinder {
  private SelfServiceActivity target;

  /**
   * These view references are kept so unbind can remove the listeners, including those of the
   * recharge and back views, which have no field in the activity.
   */
  private View invoiceApplyView;

  private View yearReviewBgView;

  private View websiteDevProtocolView;

  private View rechargeCenterView;

  private View backView;

  @UiThread
  public SelfServiceActivity_ViewBinding(SelfServiceActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfServiceActivity_ViewBinding(final SelfServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the source view, and the description
    // names the field and method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.self_service_invoice_apply, "field 'invoiceApply' and method 'invoiceApply'");
    target.invoiceApply = view;
    invoiceApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invoiceApply(v);
      }
    });
    target.yearReviewInfoV = Utils.findRequiredViewAsType(source, R.id.self_service_year_review_info, "field 'yearReviewInfoV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.self_service_year_review, "field 'yearReviewBg' and method 'yearReview'");
    target.yearReviewBg = view;
    yearReviewBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.yearReview(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_service_website_dev_protocol, "field 'websiteDevProtocol' and method 'gotoWebsiteDevProtocolPage'");
    target.websiteDevProtocol = view;
    websiteDevProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoWebsiteDevProtocolPage();
      }
    });
    // The recharge and back views only get listeners; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.self_service_recharge_center, "method 'rechargeCenter'");
    rechargeCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rechargeCenter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfServiceActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceApply = null;
    target.yearReviewInfoV = null;
    target.yearReviewBg = null;
    target.websiteDevProtocol = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    invoiceApplyView.setOnClickListener(null);
    invoiceApplyView = null;
    yearReviewBgView.setOnClickListener(null);
    yearReviewBgView = null;
    websiteDevProtocolView.setOnClickListener(null);
    websiteDevProtocolView = null;
    rechargeCenterView.setOnClickListener(null);
    rechargeCenterView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
