/*
 * Connects FeedNewAdMainActivity's annotated fields to views in its layout and wires the two step
 * buttons to btnLeft and btnRight. The constructor looks up each view by id under source and fails
 * with a message naming the field when a view is missing or of the wrong type. unbind reverses
 * this by nulling the activity's fields and detaching both click listeners, and it can run only
 * once.
 */
package com.baidu.feed.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;

public class FeedNewAdMainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value means the bindings are already gone.
     */
    public FeedNewAdMainActivity target;

    /**
     * These views are held here so unbind can still detach their listeners after nulling the
     * activity's fields.
     */
    public View stepLeftView;
    public View stepRightView;

    @UiThread
    public FeedNewAdMainActivity_ViewBinding(FeedNewAdMainActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's window are
        // found. The content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedNewAdMainActivity_ViewBinding(final FeedNewAdMainActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.feed_new_ad_viewpager, "field 'viewPager'", BaseCommonViewPager.class);
        target.topStepTextPlan = Utils.findRequiredViewAsType(source, R.id.feed_new_step_plan, "field 'topStepTextPlan'", TextView.class);
        target.topStepTextUnit = Utils.findRequiredViewAsType(source, R.id.feed_new_step_unit, "field 'topStepTextUnit'", TextView.class);
        target.topStepTextCreative = Utils.findRequiredViewAsType(source, R.id.feed_new_step_creative, "field 'topStepTextCreative'", TextView.class);
        target.topStepTextPlanIm = Utils.findRequiredViewAsType(source, R.id.feed_new_step_plan_im, "field 'topStepTextPlanIm'", ImageView.class);
        target.topStepTextUnitIm = Utils.findRequiredViewAsType(source, R.id.feed_new_step_unit_im, "field 'topStepTextUnitIm'", ImageView.class);
        // The view is found once as a plain View, cast for the field and also given the click
        // listener. The message names both uses for the failure case.
        view = Utils.findRequiredView(source, R.id.feed_new_step_left, "field 'topStepTextLeft' and method 'btnLeft'");
        target.topStepTextLeft = Utils.castView(view, R.id.feed_new_step_left, "field 'topStepTextLeft'", TextView.class);
        stepLeftView = view;
        // The debouncing listener filters repeated taps before calling btnLeft.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_new_step_right, "field 'topStepTextRight' and method 'btnRight'");
        target.topStepTextRight = Utils.castView(view, R.id.feed_new_step_right, "field 'topStepTextRight'", TextView.class);
        stepRightView = view;
        // Same wiring as the left button, calling btnRight.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnRight();
            }
        });
        target.topStepLayout = Utils.findRequiredView(source, R.id.feed_new_step_layout, "field 'topStepLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedNewAdMainActivity target = this.target;
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.topStepTextPlan = null;
        target.topStepTextUnit = null;
        target.topStepTextCreative = null;
        target.topStepTextPlanIm = null;
        target.topStepTextUnitIm = null;
        target.topStepTextLeft = null;
        target.topStepTextRight = null;
        target.topStepLayout = null;

        // Removing the listener drops the anonymous class that captures target, so the view no
        // longer refers to the activity.
        stepLeftView.setOnClickListener(null);
        stepLeftView = null;
        stepRightView.setOnClickListener(null);
        stepRightView = null;
    }
}
