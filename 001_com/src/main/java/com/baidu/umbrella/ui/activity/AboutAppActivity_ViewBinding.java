/*
 * Connects AboutAppActivity's views and click handlers, and undoes that on unbind. The constructor
 * looks up each required view in the source view, sets the activity's two view fields, and
 * attaches a DebouncingOnClickListener that calls the matching activity method. Each clickable
 * view is kept in its own field so that unbind can detach its listener later. A missing id makes
 * findRequiredView throw while the binding is being built. unbind clears the fields and listeners
 * and can run only once.
 */
package com.baidu.umbrella.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.mainuilib.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private AboutAppActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove that view's listener; the
   * navigation bar has none because it gets no click handler.
   */
  private View aboutVersionView;
  private View aboutVersionCheckView;
  private View applicationDetailView;
  private View clearCacheView;
  private View scoreAppView;
  private View topViewBackView;
  private View bdtgView;
  private View jmyView;
  private View deleteAccountView;
  private View privacyListView;
  private View shareListView;

  @UiThread
  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    // Uses the window's decor view as the source, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;
    int aboutVersionId = R.id.about_version;
    // The description string is used only in the exception message when the id is missing from the
    // layout.
    View versionView = Utils.findRequiredView(source, aboutVersionId, "field 'aboutVersion' and method 'version'");
    // castView checks that the found view really is a TextView before assigning it to the
    // activity's field.
    target.aboutVersion = Utils.castView(versionView, aboutVersionId, "field 'aboutVersion'", TextView.class);
    aboutVersionView = versionView;
    // DebouncingOnClickListener is ButterKnife's listener for dropping rapid repeat clicks before
    // doClick runs.
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // version() takes no View argument, so the clicked view is not passed on.
        target.version();
      }
    });
    // Bound only as a field, with no click listener, so there is no view field for it.
    target.navigationBarView = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBarView'", NavigationBarView.class);
    // The local versionView is reused for each view that follows; only the field assignment on the
    // next line keeps each one for unbind.
    versionView = Utils.findRequiredView(source, R.id.about_version_check, "method 'check'");
    aboutVersionCheckView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check(p0);
      }
    });
    versionView = Utils.findRequiredView(source, R.id.application_detail, "method 'applicationDetail'");
    applicationDetailView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applicationDetail(p0);
      }
    });
    versionView = Utils.findRequiredView(source, R.id.about_clear_cache, "method 'cache'");
    clearCacheView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cache(p0);
      }
    });
    versionView = Utils.findRequiredView(source, R.id.about_score_app, "method 'score'");
    scoreAppView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.score(p0);
      }
    });
    versionView = Utils.findRequiredView(source, R.id.top_view_back, "method 'back'");
    topViewBackView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    versionView = Utils.findRequiredView(source, R.id.about_agreement_bdtg, "method 'bdtg'");
    bdtgView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bdtg(p0);
      }
    });
    versionView = Utils.findRequiredView(source, R.id.about_agreement_jmy, "method 'jmy'");
    jmyView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jmy(p0);
      }
    });
    versionView = Utils.findRequiredView(source, R.id.delete_account, "method 'account'");
    deleteAccountView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account(p0);
      }
    });
    versionView = Utils.findRequiredView(source, R.id.privacy_list, "method 'doubleListUserPage'");
    privacyListView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doubleListUserPage(p0);
      }
    });
    versionView = Utils.findRequiredView(source, R.id.share_list, "method 'gotoDoubleListThirdPage'");
    shareListView = versionView;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDoubleListThirdPage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAppActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of running the
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so any later call hits the guard above.
    this.target = null;

    // Clears the activity's view fields so they do not point at views after unbind.
    target.aboutVersion = null;
    target.navigationBarView = null;

    // Each anonymous listener holds the final target, so removing them means the views no longer
    // reference the activity.
    aboutVersionView.setOnClickListener(null);
    aboutVersionView = null;
    aboutVersionCheckView.setOnClickListener(null);
    aboutVersionCheckView = null;
    applicationDetailView.setOnClickListener(null);
    applicationDetailView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    scoreAppView.setOnClickListener(null);
    scoreAppView = null;
    topViewBackView.setOnClickListener(null);
    topViewBackView = null;
    bdtgView.setOnClickListener(null);
    bdtgView = null;
    jmyView.setOnClickListener(null);
    jmyView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    privacyListView.setOnClickListener(null);
    privacyListView = null;
    shareListView.setOnClickListener(null);
    shareListView = null;
  }
}
