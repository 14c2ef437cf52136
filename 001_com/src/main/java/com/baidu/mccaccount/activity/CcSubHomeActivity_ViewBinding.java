/*
 * Binds four of CcSubHomeActivity's view fields by id when constructed, and clears them in unbind.
 * The one-argument constructor searches the window's decor view; the two-argument one searches
 * whatever root it is given. Each lookup throws if the id is missing or the view has another type,
 * and the exception message names the field.
 */
package com.baidu.mccaccount.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.mccaccountlib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

/**
 * The view binding that ButterKnife.bind looks up for CcSubHomeActivity's @BindView fields.
 */
public class CcSubHomeActivity_ViewBinding implements Unbinder {
    public CcSubHomeActivity target;

    @UiThread
    public CcSubHomeActivity_ViewBinding(CcSubHomeActivity target) {
        // The decor view holds the whole window, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CcSubHomeActivity_ViewBinding(CcSubHomeActivity target, View source) {
        this.target = target;
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrFrameLayout, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
        target.reportContainer = Utils.findRequiredViewAsType(source, R.id.df_container, "field 'reportContainer'", FrameLayout.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
        target.customColumnsSetting = Utils.findRequiredViewAsType(source, R.id.customDataProps, "field 'customColumnsSetting'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CcSubHomeActivity target = this.target;
        // unbind may run only once: target is nulled below, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference means the binding no longer holds the activity after unbind.
        this.target = null;

        target.mPtrFrameLayout = null;
        target.reportContainer = null;
        target.dropDownMenu = null;
        target.customColumnsSetting = null;
    }
}
