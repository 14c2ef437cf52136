/*
 * Connects FcOverviewTabFragment to its inflated view. Seventeen view fields of the fragment are
 * looked up and cast to their declared types, and seven views get debounced click listeners that
 * call fragment methods. Four of those views, the balance, budget, next-budget and region layouts,
 * are both stored in a field and made clickable. The binding keeps its own references to all seven
 * clickable views so that unbind can detach their listeners and null every field it assigned.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.viewpager.FullHeightViewPager;

public class FcOverviewTabFragment_ViewBinding implements Unbinder {
  public FcOverviewTabFragment target;

  public View balanceLayoutView;

  public View budgetLayoutView;

  public View nextBudgetLayoutView;

  public View regionLayoutView;

  public View compareDateHintView;

  public View dataShowSettingView;

  public View dataShowHView;

  @UiThread
  public FcOverviewTabFragment_ViewBinding(final FcOverviewTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted description is used in that exception's message.
    target.mBalanceNum = Utils.findRequiredViewAsType(source, R.id.overview_balance, "field 'mBalanceNum'", TextView.class);
    target.budgetCostFc = Utils.findRequiredViewAsType(source, R.id.overview_budget, "field 'budgetCostFc'", TextView.class);
    target.budgetNextFc = Utils.findRequiredViewAsType(source, R.id.overview_next_budget, "field 'budgetNextFc'", TextView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.overview_drop, "field 'dropDownMenu'", DropDownMenu.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.overview_pull_refresh_container, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
    // One lookup serves both the field and the listener: castView checks the type for the field,
    // and the same view object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.balance_layout, "field 'balanceLayout' and method 'updateBalance'");
    target.balanceLayout = Utils.castView(view, R.id.balance_layout, "field 'balanceLayout'", RelativeLayout.class);
    balanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.budget_layout, "field 'budgetLayout' and method 'updateBudget'");
    target.budgetLayout = Utils.castView(view, R.id.budget_layout, "field 'budgetLayout'", RelativeLayout.class);
    budgetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateBudget();
      }
    });
    view = Utils.findRequiredView(source, R.id.budget_next_layout, "field 'nextBudgetLayout' and method 'updateNextBudget'");
    target.nextBudgetLayout = Utils.castView(view, R.id.budget_next_layout, "field 'nextBudgetLayout'", RelativeLayout.class);
    nextBudgetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateNextBudget();
      }
    });
    target.regionView = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionView'", TextView.class);
    // Unlike the other three clickable layouts, regionLayout receives the found view without a
    // castView type check.
    view = Utils.findRequiredView(source, R.id.region_layout, "field 'regionLayout' and method 'updateRegion'");
    target.regionLayout = view;
    regionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateRegion();
      }
    });
    target.balanceArrow = Utils.findRequiredViewAsType(source, R.id.overview_balance_arrow, "field 'balanceArrow'", ImageView.class);
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tools_viewPager, "field 'viewPager'", FullHeightViewPager.class);
    target.toolsSelectedLayout = Utils.findRequiredViewAsType(source, R.id.tools_selected_layout, "field 'toolsSelectedLayout'", RelativeLayout.class);
    target.notSelectedView = Utils.findRequiredViewAsType(source, R.id.tools_icon, "field 'notSelectedView'", ImageView.class);
    target.selectedView = Utils.findRequiredViewAsType(source, R.id.tools_selected_icon, "field 'selectedView'", FrameLayout.class);
    target.toolTxt = Utils.findRequiredViewAsType(source, R.id.tools_txt, "field 'toolTxt'", TextView.class);
    // These three views are only click targets; they are not assigned to any fragment field here,
    // so this binding holds the only references used to detach them.
    view = Utils.findRequiredView(source, R.id.manage_compare_date_hint_fc, "method 'showDataBoardHiht'");
    compareDateHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDataBoardHiht();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_data_show_setting, "method 'btnDataShowSetting'");
    dataShowSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnDataShowSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_data_show_h, "method 'btnDataShowH'");
    dataShowHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnDataShowH();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first, so a repeated unbind hits the exception
    // while the fields below stay reachable through the local.
    FcOverviewTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields set in the constructor are nulled, so the fragment no longer references
    // these views once unbound, and fragment code that reads them afterwards gets null.
    target.mBalanceNum = null;
    target.budgetCostFc = null;
    target.budgetNextFc = null;
    target.dropDownMenu = null;
    target.mPtrFrameLayout = null;
    target.balanceLayout = null;
    target.budgetLayout = null;
    target.nextBudgetLayout = null;
    target.regionView = null;
    target.regionLayout = null;
    target.balanceArrow = null;
    target.toolsLayout = null;
    target.viewPager = null;
    target.toolsSelectedLayout = null;
    target.notSelectedView = null;
    target.selectedView = null;
    target.toolTxt = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the fragment reachable from its view.
    balanceLayoutView.setOnClickListener(null);
    balanceLayoutView = null;
    budgetLayoutView.setOnClickListener(null);
    budgetLayoutView = null;
    nextBudgetLayoutView.setOnClickListener(null);
    nextBudgetLayoutView = null;
    regionLayoutView.setOnClickListener(null);
    regionLayoutView = null;
    compareDateHintView.setOnClickListener(null);
    compareDateHintView = null;
    dataShowSettingView.setOnClickListener(null);
    dataShowSettingView = null;
    dataShowHView.setOnClickListener(null);
    dataShowHView = null;
  }
}
