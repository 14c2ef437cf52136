/*
 * Binds the views of a FeedOverviewTabFragment to its fields and two click handlers, and later
 * undoes that binding. The constructor looks up each view by id in the given source view, casts it
 * and stores it on the fragment. The balance and budget rows also get debounced click listeners
 * that call updateBalance and updateBudget. unbind is meant to run once after construction: it
 * clears every field it set, detaches both listeners, and throws if it is called again.
 */
package com.baidu.fengchao.mobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.viewpager.FullHeightViewPager;

public class FeedOverviewTabFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. Once unbind sets it to null, that null marks the
   * bindings as cleared.
   */
  private FeedOverviewTabFragment fragment;

  /**
   * Kept so that unbind can still reach the balance row to remove its click listener after the
   * fragment's own field has been nulled; budgetLayoutView below does the same for the budget row.
   */
  private View balanceLayoutView;

  private View budgetLayoutView;

  @UiThread
  public FeedOverviewTabFragment_ViewBinding(final FeedOverviewTabFragment target, View source) {
    this.fragment = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field, so the layout must contain all thirteen ids used here.
    target.mBalanceNum = Utils.findRequiredViewAsType(source, R.id.overview_balance, "field 'mBalanceNum'", TextView.class);
    target.budgetCostFeed = Utils.findRequiredViewAsType(source, R.id.overview_budget, "field 'budgetCostFeed'", TextView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.overview_drop, "field 'dropDownMenu'", DropDownMenu.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.overview_pull_refresh_container, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
    // Fetched as a plain View first because the same instance serves both the field cast and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.balance_layout, "field 'balanceLayout' and method 'updateBalance'");
    target.balanceLayout = Utils.castView(view, R.id.balance_layout, "field 'balanceLayout'", RelativeLayout.class);
    balanceLayoutView = view;
    // DebouncingOnClickListener merges rapid repeat taps into one call, so a fast double tap on
    // the row runs updateBalance only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.budget_layout, "field 'budgetLayout' and method 'updateBudget'");
    target.budgetLayout = Utils.castView(view, R.id.budget_layout, "field 'budgetLayout'", RelativeLayout.class);
    budgetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBudget();
      }
    });
    target.balanceArrow = Utils.findRequiredViewAsType(source, R.id.overview_balance_arrow, "field 'balanceArrow'", ImageView.class);
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tools_viewPager, "field 'viewPager'", FullHeightViewPager.class);
    target.toolsSelectedLayout = Utils.findRequiredViewAsType(source, R.id.tools_selected_layout, "field 'toolsSelectedLayout'", RelativeLayout.class);
    target.notSelectedView = Utils.findRequiredViewAsType(source, R.id.tools_icon, "field 'notSelectedView'", ImageView.class);
    target.selectedView = Utils.findRequiredViewAsType(source, R.id.tools_selected_icon, "field 'selectedView'", FrameLayout.class);
    target.toolTxt = Utils.findRequiredViewAsType(source, R.id.tools_txt, "field 'toolTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedOverviewTabFragment target = this.fragment;
    // A second call lands here, because the first call already set the fragment field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mBalanceNum = null;
    target.budgetCostFeed = null;
    target.dropDownMenu = null;
    target.mPtrFrameLayout = null;
    target.balanceLayout = null;
    target.budgetLayout = null;
    target.balanceArrow = null;
    target.toolsLayout = null;
    target.viewPager = null;
    target.toolsSelectedLayout = null;
    target.notSelectedView = null;
    target.selectedView = null;
    target.toolTxt = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment from the row
    // views.
    balanceLayoutView.setOnClickListener(null);
    balanceLayoutView = null;
    budgetLayoutView.setOnClickListener(null);
    budgetLayoutView = null;
  }
}
