/*
 * Fills the fragment's list and dropdown fields with the views found under the given root by id,
 * failing at once if either is missing or of another type; unbind clears both fields and may run
 * only once.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

/**
 * View注入框架的管理实现
 */

public class FeedCreativeTabFragment_ViewBinding implements Unbinder {
  private FeedCreativeTabFragment target;

  @UiThread
  public FeedCreativeTabFragment_ViewBinding(FeedCreativeTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong class, naming
    // the field in the message.
    target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.prt_refresh_list_feed_creative, "field 'mPtrRecyclerView'", MPtrRecyclerView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu_feed_creative, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedCreativeTabFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrRecyclerView = null;
    target.dropDownMenu = null;
  }
}
