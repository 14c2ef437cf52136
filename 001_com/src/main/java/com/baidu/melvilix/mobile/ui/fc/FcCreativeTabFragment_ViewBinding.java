/*
 * Binds the fragment's list and drop-down fields to views found by id under the given root,
 * failing if either is missing or of the wrong type, and sets them back to null on unbind.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

public class FcCreativeTabFragment_ViewBinding implements Unbinder {
    private FcCreativeTabFragment target;

    @UiThread
    public FcCreativeTabFragment_ViewBinding(FcCreativeTabFragment target, View source) {
        this.target = target;

        target.mPtrRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.prt_refresh_list_feed_creative, "field 'mPtrRecyclerView'",
                MPtrRecyclerView.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source,
                R.id.dropdown_menu_feed_creative, "field 'dropDownMenu'",
                DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FcCreativeTabFragment target = this.target;
        // The target is cleared on the first unbind, so calling unbind a second time throws
        // instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPtrRecyclerView = null;
        target.dropDownMenu = null;
    }
}
