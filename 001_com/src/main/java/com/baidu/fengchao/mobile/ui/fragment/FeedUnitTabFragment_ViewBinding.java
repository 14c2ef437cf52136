/*
 * Binds the fragment's refresh list by view id and clears that field on unbind. unbind works only
 * once; a second call throws, because the target reference is dropped on the first call.
 */
package com.baidu.fengchao.mobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

public class FeedUnitTabFragment_ViewBinding implements Unbinder {
    private FeedUnitTabFragment target;

    @UiThread
    public FeedUnitTabFragment_ViewBinding(FeedUnitTabFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, or if the view is not an
        // MPtrRecyclerView.
        target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.prt_refresh_list, "field 'mPtrRecyclerView'", MPtrRecyclerView
                        .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedUnitTabFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null here is what makes a repeated unbind fail with the exception
        // above.
        this.target = null;

        target.mPtrRecyclerView = null;
    }
}
