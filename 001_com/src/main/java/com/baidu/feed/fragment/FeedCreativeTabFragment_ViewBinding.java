/*
 * Finds the fragment's refresh list and drop-down menu by id in a view tree and assigns them to
 * its fields. unbind clears both fields, and a second unbind throws IllegalStateException.
 */
package com.baidu.feed.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

public class FeedCreativeTabFragment_ViewBinding implements Unbinder {
    public FeedCreativeTabFragment target;

    @UiThread
    public FeedCreativeTabFragment_ViewBinding(FeedCreativeTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so
        // both fields are non-null after construction.
        target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.prt_refresh_list_feed_creative, "field 'mPtrRecyclerView'", MPtrRecyclerView.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu_feed_creative, "field 'dropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedCreativeTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later unbind fails fast.
        this.target = null;

        target.mPtrRecyclerView = null;
        target.dropDownMenu = null;
    }
}
