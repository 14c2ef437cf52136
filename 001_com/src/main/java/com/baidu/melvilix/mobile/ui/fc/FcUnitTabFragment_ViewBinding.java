/*
 * Finds the refresh list view in the inflated layout and sets it on the fragment. unbind later
 * clears it.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

public class FcUnitTabFragment_ViewBinding implements Unbinder {
    public FcUnitTabFragment fragment;

    @UiThread
    public FcUnitTabFragment_ViewBinding(FcUnitTabFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.prt_refresh_list, "field 'mPtrRecyclerView'", MPtrRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FcUnitTabFragment target = fragment;
        // A second unbind throws, because the first one sets the fragment reference to null.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.mPtrRecyclerView = null;
    }
}
