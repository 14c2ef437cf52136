/*
 * Binds the fragment's refresh list: the constructor finds the view with id prt_refresh_list in
 * the given root and assigns it to mPtrRecyclerView, and ButterKnife's findRequiredViewAsType
 * fails when that view is missing or has another type. unbind clears that field and the target,
 * and throws if called a second time.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

public class FcKeywordsTabFragment_ViewBinding implements Unbinder {
  public FcKeywordsTabFragment target;

  @UiThread
  public FcKeywordsTabFragment_ViewBinding(FcKeywordsTabFragment target, View source) {
    this.target = target;

    target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.prt_refresh_list, "field 'mPtrRecyclerView'", MPtrRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FcKeywordsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrRecyclerView = null;
  }
}
