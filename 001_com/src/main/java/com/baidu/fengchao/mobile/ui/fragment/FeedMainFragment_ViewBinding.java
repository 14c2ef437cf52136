/*
 * Connects FeedMainFragment's tab layout and pager fields to the inflated layout and clears them
 * again. The constructor looks both views up by id and expected type. unbind nulls the fields and
 * forgets the target, so it works only once per binding.
 */
package com.baidu.fengchao.mobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FeedMainFragment_ViewBinding implements Unbinder {
    private FeedMainFragment target;

    @UiThread
    public FeedMainFragment_ViewBinding(FeedMainFragment target, View source) {
        this.target = target;

        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.feed_tab, "field 'smartTabLayout'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.feed_home_viewpager, "field 'viewPager'", BaseCommonViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedMainFragment target = this.target;
        // A second unbind call fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTabLayout = null;
        target.viewPager = null;
    }
}
