/*
 * Binds the detail activity's layout views into fields of FcIdeaDetailActivity and wires eight
 * clickable views to its handlers, then undoes all of that in unbind. The constructor looks up
 * each view by resource ID under the source view, casting it to the field's widget type where a
 * field exists, and attaches a DebouncingOnClickListener that forwards the click to a target
 * method. Every clickable view is also kept in a field of this binder so unbind can detach its
 * listener later. The binder holds the target from construction until the single allowed unbind
 * call.
 */
package com.baidu.melvilix.idea;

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

public class FcIdeaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this back to null, which is how a second unbind
   * call is detected.
   */
  public FcIdeaDetailActivity target;

  /**
   * Kept only so unbind can clear the click listener on the plan row; the other View fields below
   * serve the same purpose for their own views.
   */
  public View belongOfPlanView;

  public View belongOfUnitView;

  public View overviewInfoView;

  public View reloadView;

  public View previewView;

  public View dataShowSettingView;

  public View dataShowHView;

  public View editView;

  @UiThread
  public FcIdeaDetailActivity_ViewBinding(FcIdeaDetailActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found by ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FcIdeaDetailActivity_ViewBinding(final FcIdeaDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the ID is absent under source, and the quoted text names
    // the field or method in that error message.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.fc_creative_detail_ptr, "field 'mPtrFrameLayout'", MPtrFrameLayout.class);
    target.creativeView = Utils.findRequiredViewAsType(source, R.id.fc_detail_creative_layout, "field 'creativeView'", LinearLayout.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.fc_creative_dropdown_menu, "field 'dropDownMenu'", DropDownMenu.class);
    target.tendencyView = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'tendencyView'", FrameLayout.class);
    target.planNumView = Utils.findRequiredViewAsType(source, R.id.belong_of_plan_num, "field 'planNumView'", TextView.class);
    target.unitNumView = Utils.findRequiredViewAsType(source, R.id.belong_of_unit_num, "field 'unitNumView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.fc_detail_creative_status, "field 'statusView'", TextView.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.creative_mode, "field 'mode'", TextView.class);
    // This view is needed both as a field and as a click source, so it is found once as a plain
    // View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.belong_of_plan, "field 'belongOfPlan' and method 'onClickEnterPlan'");
    target.belongOfPlan = Utils.castView(view, R.id.belong_of_plan, "field 'belongOfPlan'", RelativeLayout.class);
    belongOfPlanView = view;
    // The anonymous listener captures target, which is why unbind must remove it; the debouncing
    // base ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterPlan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.belong_of_unit, "field 'belongOfUnit' and method 'onClickEnterUnit'");
    target.belongOfUnit = Utils.castView(view, R.id.belong_of_unit, "field 'belongOfUnit'", RelativeLayout.class);
    belongOfUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterUnit(p0);
      }
    });
    target.planTxt = Utils.findRequiredViewAsType(source, R.id.plan_txt, "field 'planTxt'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.unit_arrow, "field 'arrowView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fc_creative_overview, "field 'overviewInfo' and method 'onClickEnterOverview'");
    target.overviewInfo = Utils.castView(view, R.id.fc_creative_overview, "field 'overviewInfo'", TextView.class);
    overviewInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterOverview(p0);
      }
    });
    target.ideaName = Utils.findRequiredViewAsType(source, R.id.creative_name, "field 'ideaName'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    // Unlike the other handlers, handleReloadClick is called without the clicked view.
    view = Utils.findRequiredView(source, R.id.reload, "field 'reload' and method 'handleReloadClick'");
    target.reload = view;
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleReloadClick();
      }
    });
    // Preview, the two data-show buttons and edit bind only a method, so no activity field is set
    // for them, only the binder's own View field.
    view = Utils.findRequiredView(source, R.id.preview, "method 'onClickPreview'");
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPreview(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_data_show_setting, "method 'btnDataShowSetting'");
    dataShowSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDataShowSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_data_show_h, "method 'btnDataShowH'");
    dataShowHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDataShowH();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'onClickEdit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first so the activity's fields can still be cleared after
    // this.target is nulled.
    FcIdeaDetailActivity target = this.target;
    if (target == null) {
      // A second unbind call ends here because the first one set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Drops the activity's references to its views so they can be released together with the
    // layout.
    target.mPtrFrameLayout = null;
    target.creativeView = null;
    target.dropDownMenu = null;
    target.tendencyView = null;
    target.planNumView = null;
    target.unitNumView = null;
    target.statusView = null;
    target.mode = null;
    target.belongOfPlan = null;
    target.belongOfUnit = null;
    target.planTxt = null;
    target.arrowView = null;
    target.overviewInfo = null;
    target.ideaName = null;
    target.emptyView = null;
    target.reload = null;

    // Each listener holds the activity, so a view outliving this binder would otherwise keep the
    // activity reachable; removal needs the constructor to have completed so these fields are
    // non-null.
    belongOfPlanView.setOnClickListener(null);
    belongOfPlanView = null;
    belongOfUnitView.setOnClickListener(null);
    belongOfUnitView = null;
    overviewInfoView.setOnClickListener(null);
    overviewInfoView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    dataShowSettingView.setOnClickListener(null);
    dataShowSettingView = null;
    dataShowHView.setOnClickListener(null);
    dataShowHView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
