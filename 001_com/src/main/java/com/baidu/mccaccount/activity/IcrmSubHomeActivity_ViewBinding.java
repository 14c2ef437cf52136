/*
 * Binds the activity's four view fields by looking each view up by resource id under a root view
 * and checking its type, and unbind clears them again. The one-argument constructor uses the
 * activity's window as that root, and unbind may run only once per binding.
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
 * The view binding that ButterKnife.bind looks up for IcrmSubHomeActivity's @BindView fields.
 */
public class IcrmSubHomeActivity_ViewBinding implements Unbinder {
    public IcrmSubHomeActivity target;

    @UiThread
    public IcrmSubHomeActivity_ViewBinding(IcrmSubHomeActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IcrmSubHomeActivity_ViewBinding(IcrmSubHomeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is of another class; the
        // quoted field name is used only in that error message.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
        target.reportContainer = Utils.findRequiredViewAsType(source, R.id.report_container, "field 'reportContainer'", FrameLayout.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
        // The activity names this view by the number 6959; in the app's resources it is customDataProps.
        target.customColumnsSetting = Utils.findRequiredViewAsType(source, R.id.customDataProps, "field 'customColumnsSetting'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IcrmSubHomeActivity target = this.target;
        // A second unbind reaches this line with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the binding's reference first means it no longer holds the activity, even if a
        // later line fails.
        this.target = null;

        // Nulling the fields stops the activity from keeping the views after unbind; reading any
        // of them afterwards gives null.
        target.mPtrFrameLayout = null;
        target.reportContainer = null;
        target.dropDownMenu = null;
        target.customColumnsSetting = null;
    }
}
