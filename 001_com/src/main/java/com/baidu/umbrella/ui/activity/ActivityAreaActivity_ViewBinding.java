/*
 * Injects ActivityAreaActivity's tab, line and pager views by id and wires the two tab backgrounds
 * to clickTabActivity and clickTabCoupon. The views that carry a listener are also kept in fields
 * of this binder, so unbind can detach those listeners after nulling the activity's fields.
 * Construction must follow setting the content view, and unbind may be called only once.
 */
package com.baidu.umbrella.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;

public class ActivityAreaActivity_ViewBinding implements Unbinder {
    private ActivityAreaActivity target;

    /**
     * Kept only so unbind can remove the click listeners after the activity's own fields are
     * already nulled.
     */
    private View tabActivityBgView;
    private View tabCouponBgView;

    @UiThread
    public ActivityAreaActivity_ViewBinding(ActivityAreaActivity target) {
        // Searches from the window's decor view, so the ids may sit anywhere in the activity's
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAreaActivity_ViewBinding(final ActivityAreaActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.item_area_tab_layout, "field 'tabLayout'", RelativeLayout.class);
        target.tabActivity = Utils.findRequiredViewAsType(source, R.id.item_area_tab_text_activity, "field 'tabActivity'", TextView.class);
        target.tabCoupon = Utils.findRequiredViewAsType(source, R.id.item_area_tab_text_coupon, "field 'tabCoupon'", TextView.class);

        View view;
        // Found as a plain View first, so one reference serves the field cast, the listener and
        // tabActivityBgView; castView throws if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.item_area_tab_text_activity_bg, "field 'tabActivityBg' and method 'clickTabActivity'");
        target.tabActivityBg = Utils.castView(view, R.id.item_area_tab_text_activity_bg, "field 'tabActivityBg'", LinearLayout.class);
        tabActivityBgView = view;
        // DebouncingOnClickListener drops further clicks until its re-enable runnable, posted on
        // the main thread, has run, so a rapid double tap calls clickTabActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickTabActivity(clickedView);
            }
        });

        // Same pattern as the activity tab: one lookup feeds the field, the kept view reference
        // and the listener that calls clickTabCoupon.
        view = Utils.findRequiredView(source, R.id.item_area_tab_text_coupon_bg, "field 'tabCouponBg' and method 'clickTabCoupon'");
        target.tabCouponBg = Utils.castView(view, R.id.item_area_tab_text_coupon_bg, "field 'tabCouponBg'", LinearLayout.class);
        tabCouponBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickTabCoupon(clickedView);
            }
        });

        // The underlines are bound as plain View, since the activity only toggles their
        // visibility.
        target.tabLine1 = Utils.findRequiredView(source, R.id.area_tab_line_1, "field 'tabLine1'");
        target.tabLine2 = Utils.findRequiredView(source, R.id.area_tab_line_2, "field 'tabLine2'");
        target.msgViewPager = Utils.findRequiredViewAsType(source, R.id.activity_area_viewpager, "field 'msgViewPager'", BaseCommonViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAreaActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.tabActivity = null;
        target.tabCoupon = null;
        target.tabActivityBg = null;
        target.tabCouponBg = null;
        target.tabLine1 = null;
        target.tabLine2 = null;
        target.msgViewPager = null;

        // Removing the listeners stops the tab views from calling back into the activity after
        // unbinding; the kept references are then dropped too.
        tabActivityBgView.setOnClickListener(null);
        tabActivityBgView = null;
        tabCouponBgView.setOnClickListener(null);
        tabCouponBgView = null;
    }
}
