/*
 * Looks up four views of AccountPromotionActivity by id, writes them into its fields, and nulls
 * those fields again on unbind. The one-argument constructor searches the window's decor view, so
 * the activity's content must already be set. Each lookup throws if its id is missing or the view
 * is not of the requested type.
 */
package com.baidu.umbrella.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

public class AccountPromotionActivity_ViewBinding implements Unbinder {
    private AccountPromotionActivity target;

    @UiThread
    public AccountPromotionActivity_ViewBinding(AccountPromotionActivity target) {
        // Uses the decor view as the search root, so the ids may sit anywhere in the activity's
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountPromotionActivity_ViewBinding(AccountPromotionActivity target, View source) {
        this.target = target;

        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.product_drop, "field 'dropDownMenu'", DropDownMenu.class);
        target.customColumnsSetting = Utils.findRequiredViewAsType(source, R.id.custom_columns, "field 'customColumnsSetting'", LinearLayout.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.product_pull_refresh_container, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
        target.reportContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'reportContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountPromotionActivity target = this.target;
        // A second unbind throws, because the first one nulls target; callers must unbind at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views once binding ends.
        target.dropDownMenu = null;
        target.customColumnsSetting = null;
        target.mPtrFrameLayout = null;
        target.reportContainer = null;
    }
}
