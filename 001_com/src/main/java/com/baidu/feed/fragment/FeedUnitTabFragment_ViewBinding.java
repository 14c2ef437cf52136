/*
 * Looks up the view with id prt_refresh_list in the given root and stores it in the target
 * fragment's mPtrRecyclerView field; unbind clears that field and the target.
 */
package com.baidu.feed.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

public class FeedUnitTabFragment_ViewBinding implements Unbinder {
    public FeedUnitTabFragment target;

    @UiThread
    public FeedUnitTabFragment_ViewBinding(FeedUnitTabFragment target, View source) {
        this.target = target;
        target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.prt_refresh_list, "field 'mPtrRecyclerView'", MPtrRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedUnitTabFragment target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPtrRecyclerView = null;
    }
}
