/*
 * Hosts five list pages as fragments in one container and switches among them from a bottom tab
 * bar, with mCurrentPage (0 to 4, the same values as the REPORT_TYPE constants) recording which
 * page is showing. The launching intent picks the first page through initIntent, and onNewIntent
 * repeats that choice for later intents. Every show method follows the same steps: create its
 * fragment on first use, hide the others, show it, commit, then restyle the top bar and tab
 * arrows. Top-bar clicks read mCurrentPage to decide what to refresh, add or report on. The
 * account page also asks a presenter for a marketing flag, and the result toggles the product
 * entry and the account page's ads.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import com.baidu.uilib.common.wight.dialog.loading.UILoadingDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.fengchao.iview.IMarketingPlatformKVCallBack;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.fengchao.presenter.MarketingPlatformKVPresneter;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.SlidingLinearLayout;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.mobile.ui.materiels.CreativesListFragmentView;
import com.baidu.melvilix.mobile.ui.materiels.KeywordFragment;
import com.baidu.melvilix.mobile.ui.materiels.PlansListFragmentView;
import com.baidu.melvilix.mobile.ui.materiels.UnitsListFragmentView;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.util.ArrayList;

/**
 * The activity implements the click listener and every callback interface itself, so views, the
 * marketing presenter and the child list pages all call back into this one instance.
 */
public class HomePageFragmentView extends UmbrellaBaseActiviy implements View.OnClickListener, IFcProduct,
        IMarketingPlatformKVCallBack, IPagingView, ILauncherEvent {

    private Button returnBtn;
    private ImageButton refreshButton;
    private ImageButton reportImage;
    private FCAccountFragmentView homePageFragment;
    private CreativesListFragmentView creativeFragment;
    private KeywordFragment keywordFragment;
    private PlansListFragmentView planFragment;
    private FragmentManager fragmentManager;
    private TextView userName;
    private TextView mTabAccount;
    private TextView mTabPlan;
    private TextView mTabUnit;
    private TextView mTabKeyword;
    private TextView mTabCreative;
    private ImageView mAccountArrow;
    private ImageView mPlanArrow;
    private ImageView mUnitArrow;
    private ImageView mKeywordArrow;
    private ImageView mCreativeArrow;
    private RelativeLayout topbarClickLayout; // 顶部标题栏点击区域
    private UnitsListFragmentView unitsListFragment;// 推广组列表
    
    /**
     * Filter ids taken from the intent's "filterArrayList" extra; they reach the plan list only
     * when that fragment is first created.
     */
    private ArrayList<Integer> filterArrayList = null;
    
    
    /**
     * Argument key under which setBundleInFragment stores filterArrayList in the plan fragment's
     * arguments.
     */
    public static final String PLAN_FILTER_LIST = "planFilterList";

    private SlidingLinearLayout slidingLinearLayout;

    /**
     * Message type that the default refresh click passes to mHandler.refreshPage.
     */
    private static final int REFRESH_HOMEPAGE_FRAGMENT = 0;
    /**
     * 标示当前列表展示的位置，默认为主页位置 0为首页 1为计划列表页面 2为单元页面 3为关键词页面 4为创意页面
     */
    private int mCurrentPage = 0;


    private static final String TAG = "HomePageFragmentView";

    /**
     * These values double as page indexes for mCurrentPage and as values of the "report_type"
     * intent extra, both incoming and outgoing.
     */
    public static final int REPORT_TYPE_MAIN = 0;
    public static final int REPORT_TYPE_PLAN = 1;
    public static final int REPORT_TYPE_UNIT = 2;
    public static final int REPORT_TYPE_KEY_WORD = 3;
    public static final int REPORT_TYPE_CREATIVE = 4;
    private TextView productEnter;
    /**
     * Receiver for refresh clicks and notification handling; it stays null until the account
     * fragment exists and then always points at it.
     */
    private PageHandler mHandler;
    /**
     * A new presenter is built every time the account page is shown, and each one issues a fresh
     * KV request.
     */
    private MarketingPlatformKVPresneter marketingPlatformKVPresneter;
    /**
     * KV type name passed to the presenter on every account-page request.
     */
    private static final String KV_TYPE = "MarketingPlatform";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.main_groupfragment_layout);
        initView();
 
        // fragmentManager must be assigned before initIntent, since each show method opens a
        // transaction on it.
        fragmentManager = getSupportFragmentManager();
        initIntent();
        // mHandler is assigned only after initIntent's notification check has run. On first
        // creation, initIntent's notification branch therefore always sees null and skips
        // handleNotification. When the intent opened a page other than the account page, mHandler
        // is set later, once showAccountFragment creates homePageFragment.
        mHandler = homePageFragment;
        hideActionBar();
    }

    private void initView() {
        // Keeps the soft keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        userName = (TextView) this.findViewById(R.id.topbar_title);
        productEnter = (TextView) this.findViewById(R.id.product_enter);
        productEnter.setOnClickListener(this);
        returnBtn = (Button) this.findViewById(R.id.carol_menu_btn);
        returnBtn.setOnClickListener(this);
        reportImage = (ImageButton) this.findViewById(R.id.report_image);
        reportImage.setOnClickListener(this);

        refreshButton = (ImageButton) this.findViewById(R.id.refresh_top_btn);

        refreshButton.setOnClickListener(this);
        mAccountArrow = (ImageView) findViewById(R.id.homepage_account_arrow);
        mPlanArrow = (ImageView) findViewById(R.id.homepage_plan_arrow);
        mUnitArrow = (ImageView) findViewById(R.id.homepage_unit_arrow);
        mKeywordArrow = (ImageView) findViewById(R.id.homepage_keyword_arrow);
        mCreativeArrow = (ImageView) findViewById(R.id.homepage_creative_arrow);

        mTabAccount = (TextView) findViewById(R.id.homepage_buttom_main);
        mTabAccount.setOnClickListener(this);
        mTabPlan = (TextView) findViewById(R.id.homepage_buttom_plan);
        mTabPlan.setOnClickListener(this);
        mTabUnit = (TextView) findViewById(R.id.homepage_bottom_adgroup);
        mTabUnit.setOnClickListener(this);
        mTabKeyword = (TextView) findViewById(R.id.homepage_buttom_keyword);
        mTabKeyword.setOnClickListener(this);
        mTabCreative = (TextView) findViewById(R.id.homepage_buttom_creative);
        mTabCreative.setOnClickListener(this);
        topbarClickLayout = (RelativeLayout) this.findViewById(R.id.topbar_click_layout);
        topbarClickLayout.setOnClickListener(this);
        slidingLinearLayout = (SlidingLinearLayout)findViewById(R.id.homepage_buttom_tab_sliding_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The float-view permission flow applies only to request code 102 and only on API 23 (M)
        // and above, where the permission must be granted at runtime.
        if (requestCode == 102
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the user came back without granting the permission, a toast explains it and the
            // back-to-top float stays hidden.
            if (!Utils.isGetFloatPermission(this)) {
                ToastUtil.showToast(this, getString(R.string.float_view_no_permission_hint));
                return;
            }
            // The float belongs to the account page, so it is shown only when that page is current
            // and its fragment exists.
            if (mCurrentPage == 0 && homePageFragment != null) {
                homePageFragment.showBackToTop();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.homepage_buttom_plan) {
            StatWrapper.onEvent(this, getString(R.string.plan_tab_click_id),
                    getString(R.string.plan_tab_click_label), 1);
            // Each tab switch is wrapped so that an exception thrown while switching is printed
            // and the click is otherwise dropped.
            try {
                showPlanFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.homepage_bottom_adgroup) {
            // 进去单元列表
            StatWrapper.onEvent(this, getString(R.string.unit_tab_click_id),
                    getString(R.string.unit_tab_click_label), 1);
            try {
                showUnitFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.homepage_buttom_keyword) {
            // 进去关键词列表
            StatWrapper.onEvent(this, getString(R.string.keyword_tab_click_id),
                    getString(R.string.keyword_tab_click_label), 1);
            try {
                showKeywordFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.homepage_buttom_creative) {
            // 进去创意列表
            StatWrapper.onEvent(this, getString(R.string.creative_tab_click_id),
                    getString(R.string.creative_tab_click_label), 1);
            try {
                showCreativeFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.homepage_buttom_main) {
            StatWrapper.onEvent(this, getString(R.string.homepage_tab_click_id),
                    getString(R.string.homepage_tab_click_label), 1);
            try {
                showAccountFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.refresh_top_btn) {
            // The same top button acts differently per page: on the unit page it starts adding a
            // unit, on the keyword page it opens AddKeywordsView, and otherwise it asks mHandler
            // to refresh.
            switch (mCurrentPage) {
                case REPORT_TYPE_UNIT:
                    unitsListFragment.startAddUnit();
                    break;
                case REPORT_TYPE_KEY_WORD:
                    Intent intent = new Intent();
                    intent.setClass(this, AddKeywordsView.class);
                    startActivity(intent);
                    break;
                default:
                    // mHandler is null until the account fragment has been created, and in that
                    // case the click does nothing.
                    if (mHandler != null)
                        mHandler.refreshPage(REFRESH_HOMEPAGE_FRAGMENT);
                    break;
            }
        } else if (v.getId() == R.id.carol_menu_btn) {
             if (!TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
                 finish();
            } else {
                finish();
            }
            
            StatWrapper.onEvent(this,getString(R.string.homepagefragment_statistics_prefix)+getString(R.string.wangmenghomepage_back_btn));
            
        } else if (v.getId() == R.id.report_image) {
            // 添加埋点用于统计是否经常进入
            StatWrapper.onEvent(this, getString(R.string.data_chartview_id),
                    getString(R.string.data_chartview_label), 1);

            // 进入报表中心
            Intent i = new Intent();
            // The report screen is named by a class-name string, and PluginManager starts it, so
            // the compiler does not check the name.
            String activity = "com.baidu.datacenter.ui.activity.SubProductFCDataReportActivity";
            i.setClassName(DataManager.getInstance().getContext(), activity);
            i.putExtra("fromTopBar", true);
            i.putExtra("product_code", 3);
            i.putExtra("from_data_center", false);
            
            // Maps the current page to a report type. Only pages 0 to 3 have a case, so from the
            // creative page (mCurrentPage 4) reportType stays REPORT_TYPE_MAIN and the report
            // opens as type 0.
            int reportType = REPORT_TYPE_MAIN;
            switch (mCurrentPage) {
                case REPORT_TYPE_MAIN:
                    reportType = REPORT_TYPE_MAIN;
                    break;
                case REPORT_TYPE_PLAN:
                    reportType = REPORT_TYPE_PLAN;
                    break;
                case REPORT_TYPE_UNIT:
                    reportType = REPORT_TYPE_UNIT;
                    break;
                case REPORT_TYPE_KEY_WORD:
                    reportType = REPORT_TYPE_KEY_WORD;
                    break;
            }
            i.putExtra("report_type", reportType);
            PluginManager.getInstance().startActivity(i);
        } else if (v.getId() == R.id.product_enter) {
            StatWrapper.onEvent(this, getString(R.string.product_section_fc_tongji));
            StatsFengxi.getInstance().onManualEvent(getString(R.string.product_section_fc_tongji), null,
                    null);
            // With no configured product URL the click only records the statistics events and
            // opens nothing.
            String productUrl = ConfigEnvironAttributes.getCeresProductUrl(this);
            if (!TextUtils.isEmpty(productUrl)) {
                // The web page gets the user id, the user name, platform 1 and the entry source as
                // query parameters appended to the configured URL.
                StringBuffer url = new StringBuffer(productUrl);
                url.append("?userid=").append(DataManager.getInstance().getUCID());
                url.append("&&username=").append(DataManager.getInstance().getUserName());
                url.append("&&platform=").append(1);
                url.append("&&entryfrom=").append("melvilix");
                Intent wapAppIntent = new Intent();
                DataManager.getInstance();
                String activityUrlTask = "com.baidu.webapp.activity.WebAppFCJinShuDetailActivity";
                wapAppIntent.setClassName(this, activityUrlTask);
                wapAppIntent.putExtra("flag", new JSModel(url.toString(), "", null));
                PluginManager.getInstance().startActivity(wapAppIntent);
            }
        }
    }

    @Override
    public UILoadingDialog loadingProgress(Context context) {
        try {
            // On the account page the back-to-top float is released while loading; if
            // homePageFragment is null, the exception is caught and the method returns null with
            // no dialog shown.
            if (mCurrentPage == 0) {// 主页加载界面可见的时候屏蔽掉底部的“收起”浮标入口
                homePageFragment.releaseBackToTop();
            }
            // The dialog is kept in mProgressDialog so that hideWaitingDialog can dismiss it
            // later.
            mProgressDialog = new UILoadingDialog(context);
            mProgressDialog.show();

            // 自定义设置进度条显示的view
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View loadingView = layoutInflater.inflate(R.layout.loading_layout, null);
            // An alpha of 180 out of 255 leaves the loading background partly see-through.
            loadingView.getBackground().setAlpha(180);
            // The custom view replaces the dialog window's content only after show(), so it is set
            // on a window that is already showing.
            mProgressDialog.getWindow().setContentView(loadingView);

            return mProgressDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void hideWaitingDialog() {
        try {
            // Safe to call with no dialog or with one already dismissed; both checks skip the
            // dismiss.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // Restores the float that loadingProgress released, again only while the account page
            // is current.
            if (mCurrentPage == 0) {// 加载结束后恢复主页浮标入口
                homePageFragment.showFloatViewIfPermitted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For page values 0 to 4, exactly one arrow becomes visible and exactly one tab gets the
     * pressed color. Any other value matches no case and leaves the bar unchanged.
     */
    private void arrowVisibleOrGone(int currentPageNunmber) {
        switch (currentPageNunmber) {
            case 0:
                mAccountArrow.setVisibility(View.VISIBLE);
                mPlanArrow.setVisibility(View.GONE);
                mUnitArrow.setVisibility(View.GONE);
                mKeywordArrow.setVisibility(View.GONE);
                mCreativeArrow.setVisibility(View.GONE);

                mTabAccount.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
                mTabPlan.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabUnit.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabKeyword.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabCreative.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));

                break;

            case 1:
                mAccountArrow.setVisibility(View.GONE);
                mPlanArrow.setVisibility(View.VISIBLE);
                mUnitArrow.setVisibility(View.GONE);

                mKeywordArrow.setVisibility(View.GONE);
                mCreativeArrow.setVisibility(View.GONE);

                mTabAccount.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabPlan.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
                mTabUnit.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabKeyword.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabCreative.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));

                break;
            case 2:
                mAccountArrow.setVisibility(View.GONE);
                mPlanArrow.setVisibility(View.GONE);
                mUnitArrow.setVisibility(View.VISIBLE);

                mKeywordArrow.setVisibility(View.GONE);
                mCreativeArrow.setVisibility(View.GONE);

                mTabAccount.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabPlan.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabUnit.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
                mTabKeyword.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabCreative.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                break;

            case 3:
                mAccountArrow.setVisibility(View.GONE);
                mPlanArrow.setVisibility(View.GONE);
                mUnitArrow.setVisibility(View.GONE);
                mKeywordArrow.setVisibility(View.VISIBLE);
                mCreativeArrow.setVisibility(View.GONE);

                mTabAccount.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabPlan.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabUnit.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabKeyword.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
                mTabCreative.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                break;
            case 4:
                mAccountArrow.setVisibility(View.GONE);
                mPlanArrow.setVisibility(View.GONE);
                mUnitArrow.setVisibility(View.GONE);
                mKeywordArrow.setVisibility(View.GONE);
                mCreativeArrow.setVisibility(View.VISIBLE);

                mTabAccount.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabPlan.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabUnit.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabKeyword.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                mTabCreative.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
                break;
        }
    }

    /**
     * @Description: 显示账户Fragment
     */
    private void showAccountFragment() {
        // mCurrentPage is set before the commit, so it names the new page even if the commit
        // throws.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mCurrentPage = REPORT_TYPE_MAIN;
        // The fragment is created and added only on the first visit. Later visits reuse it, so its
        // state survives tab switches.
        if (homePageFragment == null) {
            homePageFragment = new FCAccountFragmentView();
            mHandler = homePageFragment;
            Bundle bundle = new Bundle();
            homePageFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, homePageFragment);
        }
        // The other fragments that exist are hidden, not removed; fragments never created are
        // skipped.
        if (keywordFragment != null) {
            transaction.hide(keywordFragment);
        }
        if (planFragment != null) {
            transaction.hide(planFragment);
        }
        if (unitsListFragment != null) {
            transaction.hide(unitsListFragment);
        }

        if (creativeFragment != null) {
            transaction.hide(creativeFragment);
        }
        transaction.show(homePageFragment);
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The account page hides both the report button and the top refresh button, even though
        // the refresh button's background is reset just below.
        reportImage.setVisibility(View.GONE);

        refreshButton.setVisibility(View.GONE);
        userName.setText(getString(R.string.search_popularize));
        refreshButton.setBackgroundResource(R.drawable.toprefresh_selector);
        arrowVisibleOrGone(mCurrentPage);
        userName.setEnabled(true);

        // The product entry's visibility on this page depends on the presenter's answer, which
        // arrives through onGetMarketingPlatformKVSuccess or onGetMarketingPlatformKVFailed.
        marketingPlatformKVPresneter = new MarketingPlatformKVPresneter(this, KV_TYPE);
        marketingPlatformKVPresneter.getMarketingKV();
    }
    
    /**
     * Merges one integer list into the fragment's arguments, keeping any existing entries. It is a
     * no-op when the list, the fragment or the key is null, so a missing filter leaves the
     * arguments untouched.
     */
    private void setBundleInFragment(Fragment fragment,ArrayList<Integer> arrList,String key){
        if(arrList == null || fragment ==null ||key ==null){
            return;
        }
        Bundle bundle = fragment.getArguments();
        if(bundle ==null){
            bundle = new Bundle();
        }
        bundle.putIntegerArrayList(key, arrList);
        fragment.setArguments(bundle);
    }

    /**
     * @Description: 显示推广计划Fragment
     */
    private void showPlanFragment() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mCurrentPage = REPORT_TYPE_PLAN;
        // Filters are attached only when the plan fragment is built. A filter list from a later
        // intent does not reach a plan fragment that already exists.
        if (planFragment == null) {

            planFragment = new PlansListFragmentView(this);
            setBundleInFragment(planFragment, filterArrayList, PLAN_FILTER_LIST);
            transaction.add(R.id.fragment_container, planFragment);
        }
        if (keywordFragment != null) {
            transaction.hide(keywordFragment);
        }
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (unitsListFragment != null) {
            transaction.hide(unitsListFragment);
        }

        if (creativeFragment != null) {
            transaction.hide(creativeFragment);
        }
        // Hidden fragments remain in the container, so switching back shows the same instance and
        // its list state.
        transaction.show(planFragment);
        try {
            transaction.commit();
        } catch (Exception e) {
        }
        reportImage.setVisibility(View.VISIBLE);
        userName.setText(R.string.plan_title);
        // Every list page hides the product entry; only the KV result on the account page can make
        // it visible.
        productEnter.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        arrowVisibleOrGone(mCurrentPage);
        userName.setEnabled(true);
    }

    /**
     * @Description: 显示创意Fragment
     */
    private void showCreativeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mCurrentPage = REPORT_TYPE_CREATIVE;
        // Built lazily like the other pages, and never given arguments.
        if (creativeFragment == null) {
            creativeFragment = new CreativesListFragmentView(this);
            transaction.add(R.id.fragment_container, creativeFragment);
        }
        if (planFragment != null) {
            transaction.hide(planFragment);
        }
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (unitsListFragment != null) {
            transaction.hide(unitsListFragment);
        }
        if (keywordFragment != null) {
            transaction.hide(keywordFragment);
        }
        transaction.show(creativeFragment);
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportImage.setVisibility(View.VISIBLE);
        userName.setText(R.string.user_name_creative);
        refreshButton.setVisibility(View.GONE);
        productEnter.setVisibility(View.GONE);
        arrowVisibleOrGone(mCurrentPage);
        userName.setEnabled(true);
    }

    /**
     * Exposes the active page index (0 to 4) to callers outside this activity.
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Reads the current intent and shows the page it asks for. It runs from onCreate and again
     * from onNewIntent after setIntent, so each new intent can move to another tab.
     */
    private void initIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // The notification extra triggers handleNotification only once mHandler exists, which
            // in practice means a later intent arriving through onNewIntent.
            if (intent.getBooleanExtra("is_from_notifaction_msg", false)) {
                if (mHandler != null) {
                    LogUtil.I("getIntent().getBooleanExtra", "+++++++==========="
                            + getIntent().getBooleanExtra(
                                    "is_from_notifaction_msg", false)
                            + "--------############"
                            + getIntent().getBooleanExtra("toBudgetSetView",
                                    false));
                    mHandler.handleNotification();
                }
            }

            // 获取页面跳转指定显示的页面
            int reportType = intent.getIntExtra("report_type", REPORT_TYPE_MAIN);
            // The field is overwritten on each call and becomes null when the intent carries no
            // list.
            filterArrayList = intent.getIntegerArrayListExtra("filterArrayList");
            // A report type outside 0 to 4, for example 7, matches no case: no fragment is shown
            // and mCurrentPage keeps its previous value.
            switch (reportType) {
                case REPORT_TYPE_MAIN:
                    showAccountFragment();
                    break;

                case REPORT_TYPE_PLAN:
                    showPlanFragment();
                    break;

                case REPORT_TYPE_UNIT:
                    showUnitFragment();
                    break;

                case REPORT_TYPE_KEY_WORD:
                    showKeywordFragment();
                    break;

                case REPORT_TYPE_CREATIVE:
                    showCreativeFragment();
                    break;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because initIntent reads getIntent() rather than the
        // parameter.
        this.setIntent(intent);
        initIntent();
    }

    /**
     * @Description: 显示关键词Fragment
     */
    private void showKeywordFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mCurrentPage = REPORT_TYPE_KEY_WORD;
        // The keyword fragment is created lazily and without arguments.
        if (keywordFragment == null) {
            keywordFragment = new KeywordFragment(this);
            transaction.add(R.id.fragment_container, keywordFragment);
        }
        if (planFragment != null) {
            transaction.hide(planFragment);
        }
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (unitsListFragment != null) {
            transaction.hide(unitsListFragment);
        }

        if (creativeFragment != null) {
            transaction.hide(creativeFragment);
        }
        transaction.show(keywordFragment);
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportImage.setVisibility(View.VISIBLE);
        userName.setText(R.string.user_name_keyword);
        productEnter.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        arrowVisibleOrGone(mCurrentPage);
        userName.setEnabled(true);
        // This call happens right after commit() schedules the transaction, before the transaction
        // has necessarily run.
        keywordFragment.onFragmentShown();

    }

    /**
     * @Description: 显示推广组Fragment
     */
    private void showUnitFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mCurrentPage = REPORT_TYPE_UNIT;
        // The unit fragment is kept in a field so that the top add button can call startAddUnit on
        // it.
        if (unitsListFragment == null) {
            unitsListFragment = new UnitsListFragmentView(this);
            transaction.add(R.id.fragment_container, unitsListFragment);
        }
        if (keywordFragment != null) {
            transaction.hide(keywordFragment);
        }
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (planFragment != null) {
            transaction.hide(planFragment);
        }
        if (creativeFragment != null) {
            transaction.hide(creativeFragment);
        }
        transaction.show(unitsListFragment);
        try {
            transaction.commit();
        } catch (Exception e) {

        }
        reportImage.setVisibility(View.VISIBLE);
        userName.setText(R.string.all_adgroups);
        // The unit page is the only page that shows the top button, and it gives that button the
        // add icon below, which matches the startAddUnit click branch.
        refreshButton.setVisibility(View.VISIBLE);
        productEnter.setVisibility(View.GONE);
        refreshButton.setBackgroundResource(R.drawable.topadd_selector);
        arrowVisibleOrGone(mCurrentPage);
        userName.setEnabled(true);

    }

    @Override
    public int getTitleBarHeight() {
        // Height measured from the top of the screen: the title view's bottom within its parent
        // plus the status-bar height.
        return userName.getBottom() + Utils.getStatusBarHeight(getActivity());
    }

    @Override
    public void setTitleBarClickable(boolean isClickable) {
        // Enabling or disabling the whole top-bar area controls whether clicks on it reach
        // onClick.
        topbarClickLayout.setEnabled(isClickable);
    }

    @Override
    public void onTitleBarStateChanged() {
    }

    // 标志页面切换 fragmentActivity销毁重建的时候不保存fragment状态，因此不调用父类方法
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.D(TAG, "don`t call super onSaveInstanceState!");
    }

    public int getBottomBarHeight() {
        // The measured height is 0 before the first measure pass, and 0 is also returned when the
        // view was not found.
        if (slidingLinearLayout != null) {
            return slidingLinearLayout.getMeasuredHeight();
        }
        return 0;
    }
    public int getTitleHeight() {
        // getHeight() is 0 until layout, so early calls return only the status-bar height.
        if (topbarClickLayout != null) {
            return topbarClickLayout.getHeight() + Utils.getStatusBarHeight(getActivity());
        }
        return 0;
    }

    @Override
    public void startFinished(String key, String value) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window gains focus, the account list height is readjusted. This runs
        // whichever page is current, as long as the account fragment exists.
        if (hasFocus && null != homePageFragment) {
            homePageFragment.adjustListHeight();
            LogUtil.D(TAG, "hasFocus");
        }
    }

    @Override
    public void onGetMarketingPlatformKVFailed() {
        setProductEnterAndBanner(false);
    }
    
    @Override
    public void onGetMarketingPlatformKVSuccess(String value) {
        // Only a non-empty value other than the exact string "false" turns the entry on; for
        // example "true" shows it, while "" or null hides it.
        if(TextUtils.isEmpty(value) || value.equals("false")){
            setProductEnterAndBanner(false);
        }else{
            setProductEnterAndBanner(true);
        }
    }
    
    private void setProductEnterAndBanner(boolean visiablity){
        setProductEnterVisible(visiablity);
        // The product entry is toggled whichever page is current, but the account ads change only
        // while the account page is still current when the answer arrives.
        if (mCurrentPage  == 0 && null != homePageFragment) {
            homePageFragment.setAdsVisible(visiablity);
        }
    }

    private void setProductEnterVisible(boolean visiablity) {
        // Guards calls made before initView has found the view.
        if(productEnter == null)
            return;
        if (visiablity) {
            productEnter.setVisibility(View.VISIBLE);
        } else {
            productEnter.setVisibility(View.GONE);
        }
    }
    
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Shows a list screen's toast bar (its text already set) and fades it out again after
     * TOAST_SHOWN_MILLIS.
     */
    public static void showToast(final View toastView, final Context context) {
        toastView.setVisibility(View.VISIBLE);
        // The runnable runs on the view's message queue after 2000 ms. Nothing cancels an earlier
        // post, so with calls at 0 ms and 1500 ms the view is hidden at 2000 ms.
        toastView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fade starts and the view is set GONE in the same step.
                toastView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                toastView.setVisibility(View.GONE);
            }
        }, TOAST_SHOWN_MILLIS);
    }

    /**
     * How long a list page's toast bar stays visible before it fades out.
     */
    private static final long TOAST_SHOWN_MILLIS = 2000;
    
    /**
     * Callback contract for the page behind mHandler, which is always the account fragment.
     */
    public interface PageHandler {
        /**
         * Called from the top refresh button with REFRESH_HOMEPAGE_FRAGMENT as the message type.
         */
        void refreshPage(int msgType);

        /**
         * Called from initIntent when the intent comes from a notification and a handler exists.
         */
        void handleNotification();
    }
}
