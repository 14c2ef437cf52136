/*
 * Connects FeedMainFragment's view fields to views in its inflated layout and routes manage_fab
 * clicks to clickFeedNewAd. The constructor does all lookups at once, and unbind later clears the
 * fields and the click listener so the fragment is no longer reachable from its views.
 */
package com.baidu.feed.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FeedMainFragment_ViewBinding implements Unbinder {
    public FeedMainFragment target;

    /**
     * Kept so unbind can detach the click listener after target.createFab has been cleared.
     */
    public View createFabView;

    @UiThread
    public FeedMainFragment_ViewBinding(FeedMainFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.feed_tab, "field 'smartTabLayout'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.feed_home_viewpager, "field 'viewPager'", BaseCommonViewPager.class);
        target.batchEditor = Utils.findRequiredView(source, R.id.batch_editor, "field 'batchEditor'");
        target.feedSearch = Utils.findRequiredView(source, R.id.feed_search, "field 'feedSearch'");
        target.feedSearchBackground = Utils.findRequiredView(source, R.id.feed_search_background, "field 'feedSearchBackground'");
        View view;
        view = Utils.findRequiredView(source, R.id.manage_fab, "field 'createFab' and method 'clickFeedNewAd'");
        target.createFab = Utils.castView(view, R.id.manage_fab, "field 'createFab'", FloatingActionButton.class);
        createFabView = view;
        // The debouncing listener drops further clicks until the main thread runs again after the
        // first, so one quick double tap cannot open two new-ad screens or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFeedNewAd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedMainFragment target = this.target;
        // A second unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTabLayout = null;
        target.viewPager = null;
        target.batchEditor = null;
        target.feedSearch = null;
        target.feedSearchBackground = null;
        target.createFab = null;

        // Removing the listener stops the button from calling back into the released fragment.
        createFabView.setOnClickListener(null);
        createFabView = null;
    }
}
