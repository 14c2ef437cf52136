/*
 * Builds and drives the account home screen: a pull-to-refresh scroll page with account balances,
 * a rotating banner, a general report strip with a trend chart, a grid of tool shortcuts, and two
 * child lists of top-consuming materials. onCreateView binds the views. initData then creates the
 * home-page presenter, and getNetData sends the home-data, chart and account-info requests.
 * Results return through the listener callbacks this class implements, and each callback writes
 * into its own views. A bit mask tracks the home-data request so the refresh indicator closes on
 * success or failure, and budget values from the callbacks are cached for the budget settings
 * screen. A Timer and a Handler advance the banner every five seconds, and a floating back-to-top
 * button appears or is removed as the scroll view reaches its bottom or top.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.presenter.DataCenterReportPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.BannerResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.presenter.BannerPresenter;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoPresenter;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.baidu.commonlib.umbrella.constant.UmbrellaConstants;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.umbrella.utils.GuideViewUtils;
import com.baidu.commonlib.umbrella.widget.ExpandableGridView;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.datacenter.fragment.MaterialTop50Fragment;
import com.baidu.melvilix.adapter.BannerViewPageAdapter;
import ui.adapter.ToolGridAdapter;
import com.baidu.melvilix.bean.ToolBean;
import melvilix.tool.FcToolConfig;
import com.baidu.melvilix.iview.IHomePageView;
import com.baidu.melvilix.presenter.HomePagePresenter;
import com.baidu.commonlib.fengchao.presenter.ShieldSwitchPresenter;
import com.baidu.melvilix.widget.BackToTopFloatingView;
import com.baidu.melvilix.widget.FCReportTendencyChart;
import com.baidu.melvilix.widget.ObserverScrollView;
import com.baidu.melvilix.widget.generalreport.GeneralReportHorizontalScrollView;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 账户Fragment
 */
public class FCAccountFragmentView extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        DataCenterReportPresenter.ChartDateListener, DataCenterReportPresenter.GeneralDataListener, IPagingView,
        BannerPresenter.BannerDataListener, NetCallBack<AccountInfoType>, PullRefreshContainer.RefreshListener,
        BannerViewPageAdapter.BannerClickListener, IHomePageView, HomePageFragmentView.PageHandler,
        ObserverScrollView.OnBorderListener, GeneralReportHorizontalScrollView.OnGeneralReportItemClickListener {

    private static final String TAG = "FCAccountFragmentView";
    /**
     * Request code for the budget settings screen; onActivityResult reads the new budget only for
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;
    /** 轮播间隔时间 **/
    private static final int AD_SWITCH_DELAY_MS = 5000;
    /** 跳转下一页 **/
    private static final int MSG_NEXT_PAGE = 1;
    /**
     * Shared-preferences key holding the agent code that onClick compares with
     * AGENT_PERMISSION_WITHOUT_CODE to choose the recharge target.
     */
    private static final String SAVE_AGENT_CODE_KEY = "agent_key";
    private static final String AGENT_PERMISSION_WITHOUT_CODE = "0";

    /**
     * Intent extra key under which onBannerClick passes the JSModel built from the banner's
     * landing page.
     */
    public static final String FLAG = "flag";

    /**
     * Screen width in pixels, read in onCreateView; a quarter of it is the width each
     * split-balance text must fit in applyAccountInfo.
     */
    private int screenWidth;
    private ObserverScrollView scrollView;
    private LinearLayout accountContainer;
    private LinearLayout listViewContainer;
    private TextView mobileBalanceText;
    private LinearLayout tabArrowDownLayout;
    private ImageView arrowImage;
    private TextView balanceText;
    private LinearLayout kuangjiaUserLayout;
    private TextView pcBalanceText;
    private RelativeLayout adsImageContainer;
    private LinearLayout adsPagerDots;
    private HackyViewPager viewPager;
    private BannerViewPageAdapter bannerAdapter;
    /**
     * One indicator per banner, created only when there are two or more banners; it stays null
     * until then, which onPageSelected checks.
     */
    private ImageView[] dots;
    /**
     * Banners with adstyle 1 from the last successful banner response; the carousel handler reads
     * its size to wrap around.
     */
    private List<BannerResponse.Data.ListData> ads;
    private ToolGridAdapter toolAdapter;
    private DataCenterReportPresenter dataCenterReportPresenter;
    private GeneralReportHorizontalScrollView generalReportScrollView;
    private FCReportTendencyChart tendencyChart;
    private Button rechargeButton;
    private MaterialTop50Fragment materialFragmentPlan;
    private MaterialTop50Fragment materialFragmentKeyword;
    private ExpandableGridView toolGridView;
    /**
     * Budget values handed to the budget settings screen by openBudgetSetting; sendBudgetByType
     * and onActivityResult reset all three before storing the new one.
     */
    private double dayBudget, budgetUpdate,dayBudgetPass;
    private GetAccountInfoPresenter accountInfoPresenter;
    /**
     * False only after onBottomReached; showBackToTop refuses to show the floating button while
     * this is true.
     */
    private boolean scrollIdle = true;
    private BackToTopFloatingView backToTopView = null;
    private HomePagePresenter contentPresenter;
    private BannerPresenter bannerPresenter;
    private TextView moreDataText;
    private FragmentManager fragmentManager;
    private FCAccountNavigationView navigationView;
    private View toastView;
    /**
     * Runs one-shot tasks that post MSG_NEXT_PAGE; replaced on each banner response, and cancelled
     * and nulled in onDestroy, which ends the rotation chain.
     */
    private Timer timer;
    /**
     * Makes showFloatViewIfPermitted ask for the overlay permission at most once per fragment
     * instance.
     */
    private boolean floatPermissionRequested = false;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private static final int TAB_FIRST = 0;
    private static final int TAB_SECOND = 1;
    private static final int TAB_THIRD = 2;
    private static final int TAB_FOURTH = 3;
    private static final int TAB_FIFTH = 4;
    /**
     * Child fragments by tab index; onCreate fills only the first two slots.
     */
    private Fragment[] tabFragments = new Fragment[4];
    /**
     * Filled lazily by showFragment the first time a tab is shown; a non-null slot means that
     * fragment was already added to the child manager.
     */
    private Fragment[] attachedFragments = new Fragment[4];// attach的Fragment
    private int currentFragmentIndex = TAB_FIRST;// 默认显示第一页

    /**
     * Set by handleNotification and cleared by the next sendBudgetByType.
     */
    private boolean budgetPending = false;
    private static final int OPTION_ONE = 1;
    private static final int OPTION_TWO = 2;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    /**
     * Tool grid state: OPTION_ONE shows the first four tools and OPTION_TWO shows all visible
     * tools; toggleToolTable flips it.
     */
    private int toolTableState = OPTION_ONE;
    private PullRefreshContainer pullRefreshContainer;
    /**
     * Bit 0 marks the home-data request as in flight; the pull-to-refresh indicator is closed only
     * once the mask is back to zero.
     */
    private int pendingRequestMask = 0;
    /**
     * Mode passed to ToolGridAdapter; this class never changes it.
     */
    private int toolAdapterMode = 0;
    /**
     * Report field picked in the general report strip; used to redraw the chart and in the next
     * chart request.
     */
    private int currentConsumeType = 0;
    private boolean scrollInterceptEnabled = false;
    
    /**
     * The first four entries of allToolList as a subList view, shown while the grid is collapsed.
     */
    private List<ToolBean> defaultToolList = new ArrayList<>();
    private List<ToolBean> allToolList = new ArrayList<>();
    
    /**
     * Start time of the first data load in milliseconds; zero means no measurement is pending.
     */
    private long refreshBeginTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built here, before onCreateView, because getNetData, reached from
        // onCreateView, sends through them and skips any that are still null.
        accountInfoPresenter = new GetAccountInfoPresenter(this);
        dataCenterReportPresenter = new DataCenterReportPresenter(3,
                this, this, null);
        new ShieldSwitchPresenter().initShieldSwitch();
        IntentFilter tipFilter = new IntentFilter();
        tipFilter.addAction("ACTION_TIP_CHANGE");
        // Registered for the fragment's whole lifetime and unregistered in onDestroy, so tip
        // changes can redraw the tool grid even while the view is hidden.
        DataManager.registerLocalReceiver(tipReceiver, tipFilter);

        //实例化Fragment
        materialFragmentPlan = new MaterialTop50Fragment();
        // Both list fragments share from_key 1 and material_range 2 and differ only in
        // material_kind: 0 for the plan list and 2 for the keyword list.
        Bundle bundlePlan = new Bundle();
        bundlePlan.putInt("from_key", 1);
        bundlePlan.putInt("material_kind", 0);
        bundlePlan.putInt("material_range", 2);
        materialFragmentPlan.setArguments(bundlePlan);

        materialFragmentKeyword = new MaterialTop50Fragment();
        Bundle bundleKeyword = new Bundle();
        bundleKeyword.putInt("from_key", 1);
        bundleKeyword.putInt("material_kind", 2);
        bundleKeyword.putInt("material_range", 2);
        materialFragmentKeyword.setArguments(bundleKeyword);

        // Only tabs 0 and 1 are populated; showFragment adds these instances lazily the first time
        // each is selected.
        tabFragments[TAB_FIRST] = materialFragmentPlan;
        tabFragments[TAB_SECOND] = materialFragmentKeyword;

    }


    /**
     * 添加消息提示的广播接收器
     */
    private BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast can arrive before onCreateView has created toolAdapter; the null check
            // below covers that case.
            if(intent == null || TextUtils.isEmpty(intent.getAction())){
                return;
            }

            if (!intent.getAction().equals("ACTION_TIP_CHANGE") || toolAdapter==null) {
                return;
            }
            // The grid is redrawn only for a uid equal to UID_MELVILIX; other uids and a missing
            // uid are ignored.
            String uId = intent.getStringExtra("uid");
            if (!TextUtils.isEmpty(uId) && uId.equals(UmbrellaConstants.UID_MELVILIX)) {
                toolAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fc_home_fragment_view, container, false);
        GuideViewUtils.addGuideImage(getActivity(), GuideViewUtils.GuideType.GUIDE_URL_STYLE);
        pullRefreshContainer = (PullRefreshContainer) view.findViewById(R.id.pull_refresh_container);

        scrollView = (ObserverScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setOnBorderListener(this);

        accountContainer = (LinearLayout) view.findViewById(R.id.account_container);
        listViewContainer = (LinearLayout) view.findViewById(R.id.listview_container);
        generalReportScrollView = (GeneralReportHorizontalScrollView) view
                .findViewById(R.id.general_scroll_view);
        generalReportScrollView.setGeneralReportCellEvent(this);

        tendencyChart = (FCReportTendencyChart) view.findViewById(R.id.fc_tedency_chart);
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
        kuangjiaUserLayout = (LinearLayout) view.findViewById(R.id.ll_kuangjia_user);
        pcBalanceText = (TextView) view.findViewById(R.id.tv_computer_balance);
        mobileBalanceText = (TextView) view.findViewById(R.id.tv_mobile_balance);

        moreDataText = (TextView) view.findViewById(R.id.more_data);
        moreDataText.setOnClickListener(this);

        toolGridView = (ExpandableGridView) view.findViewById(R.id.melvilix_tool_list);
        arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
        tabArrowDownLayout = (LinearLayout)view.findViewById(R.id.ll_fc_tab_arrow_down);

        screenWidth = Utils.getScreenWidth(getApplicationContext());

        // Must run before the adapter is built, because it fills defaultToolList, which the
        // adapter starts with.
        loadToolList();
        toolAdapter = new ToolGridAdapter(getActivity(), defaultToolList,toolAdapterMode);
        toolGridView.setFocusable(false);
        toolGridView.setAdapter(toolAdapter);
        toolGridView.setOnItemClickListener(this);
        tabArrowDownLayout.setOnClickListener(this);

        rechargeButton = (Button) view.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);
        // The recharge button is hidden whenever a target user name is set, and shown otherwise.
        String targetUserName = DataManager.getInstance().getTargetUserName();
        if (!TextUtils.isEmpty(targetUserName)) {
            rechargeButton.setVisibility(View.GONE);
        } else {
            rechargeButton.setVisibility(View.VISIBLE);
        }

        toastView = view.findViewById(R.id.toast);

        adsImageContainer = (RelativeLayout) view.findViewById(R.id.ads_image_container);
        adsPagerDots = (LinearLayout) view.findViewById(R.id.ads_pager_dots);
        viewPager = (HackyViewPager) view.findViewById(R.id.ads_pager);
        // Keeps the dot indicators in step with the current page and makes the banner wrap at
        // either end when it settles.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            boolean userDragging = false;

            @Override
            public void onPageSelected(int position) {
                // Stored so the carousel handler advances from the page the user actually reached.
                currentPage = position;
                if (dots != null) {
                    for (int i = 0; i < dots.length; i++) {
                        if (i == position) {
                            dots[i].setSelected(true);
                        } else {
                            dots[i].setSelected(false);
                        }
                    }
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // This listener can fire before any banner response has set an adapter.
                    if (viewPager == null || viewPager.getAdapter() == null) {
                        return;
                    }
                    // 停在最后一条时回到第一条
                    if (viewPager.getAdapter().getCount() - 1 == viewPager.getCurrentItem()
                            && !userDragging) {
                        // Example with three banners: settling on index 2 jumps to 0, and settling
                        // on index 0 jumps to 2.
                        viewPager.setCurrentItem(0, true);
                    } else if (viewPager.getCurrentItem() == 0 && !userDragging) {
                        // 停在第一条时跳到最后一条
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, true);
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    userDragging = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    userDragging = true;
                    break;
                }

            }

        });

        // initView sizes the list container and installs the touch listener; it needs scrollView,
        // listViewContainer and accountContainer bound above.
        initView();

        // The floating view is kept across view recreation and built only once per fragment
        // instance.
        if (backToTopView == null) {
            backToTopView = new BackToTopFloatingView(getActivity());
        }

        // Scrolling to the top by button sets scrollIdle so showBackToTop stays silent, and turns
        // off touch interception so the scroll view handles gestures again.
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回顶部的时候，重置各Fragment的选中状态
                clearMaterialFragments();
                scrollView.fullScroll(View.FOCUS_UP);
                scrollIdle = true;
                releaseBackToTop();
                scrollInterceptEnabled = false;
            }
        });

        // fragmentManager must be set before setFragmentIndicator, because showFragment returns
        // without a transaction while it is null.
        fragmentManager = getChildFragmentManager();
        navigationView = (FCAccountNavigationView) view.findViewById(R.id.indicator);
        setFragmentIndicator(0);
        scrollIdle = true;

        // ads must exist before any banner callback, which returns early while it is null.
        ads = new ArrayList<>();
        bannerPresenter = new BannerPresenter(this);
        pullRefreshContainer.setRefreshListener(this);
        // Shows the refresh indicator at once; sendReportInformation or loadDataError closes it
        // after the home-data request sent from initData.
        pullRefreshContainer.refreshAction();

        // Sends the first round of requests and starts the load-time measurement.
        initData();
        return view;
    }

    @Override
    public void onReceivedBannerDataSuccess(BannerResponse response) {
        // Callbacks can arrive after the fragment is detached, when touching views or getActivity
        // would fail.
        if (!isAdded()) {
            return;
        }
        // Only the first data group is used; an empty or malformed response leaves the current
        // banners untouched.
        if (response == null || response.data == null || response.data.size() == 0
                || response.data.get(0) == null || response.data.get(0).listData == null
                || ads == null) {
            return;
        }
        // Keeps only entries whose adstyle is 1 and skips nulls. Example: styles [1, 2, 1] give
        // two banners.
        ads.clear();
        List<BannerResponse.Data.ListData> tempAds = response.data.get(0).listData;
        for (int i = 0; i < response.data.get(0).listData.size(); i++) {
            if (tempAds.get(i) != null && tempAds.get(i).adstyle == 1) {
                ads.add(tempAds.get(i));
            }
        }

        if (isAdded()) {
            bannerAdapter = new BannerViewPageAdapter(getActivity(), ads, this);
            viewPager.setAdapter(bannerAdapter);
            bannerAdapter.notifyDataSetChanged();
            // Dots are built only for two or more banners; with zero or one, the dot row is
            // hidden.
            int dotsLength = ads.size();
            if (dotsLength > 1) {
                // 多于一张才显示圆点
                dots = new ImageView[dotsLength];
                adsPagerDots.setVisibility(View.VISIBLE);
                adsPagerDots.removeAllViews();
                // 6 dp converted to pixels and used as left padding to space the dots apart.
                int padding = ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 6.0F, false); // 圆点的左边距
                if (isAdded()) {
                    for (int i = 0; i < dotsLength; i++) {
                        // 动态创建圆点
                        dots[i] = new ImageView(getActivity());
                        dots[i].setImageResource(R.drawable.creative_preview_dot_selector);
                        dots[i].setPadding(padding, 0, 0, 0);
                        adsPagerDots.addView(dots[i]);
                    }
                    // The first dot starts selected, matching the pager's first page.
                    dots[0].setSelected(true);
                }
            } else {
                // 小于两张的时候隐藏容器。
                adsPagerDots.setVisibility(View.GONE);
            }
            // 设置轮播间隔
            if (timer != null) {
                // Cancelling the old timer and clearing queued messages stops the previous
                // rotation chain, so repeated responses never run two chains at once.
                timer.cancel();
            }
            handler.removeMessages(MSG_NEXT_PAGE);
            // One delayed task starts the cycle; handleMessage schedules each later step on this
            // same timer.
            timer = new Timer();
            try {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 执行轮播
                        handler.sendEmptyMessage(FCAccountFragmentView.MSG_NEXT_PAGE);
                    }
                }, FCAccountFragmentView.AD_SWITCH_DELAY_MS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedBannerDataFailed(long errorNo) {
        // Only the container is hidden; setAdsVisible(true) shows it again and requests fresh
        // banners.
        if (!isAdded()) {
            return;
        }
        // 隐藏上层banner容器
        adsImageContainer.setVisibility(View.GONE);
    }
    
    @Override
    public void onBannerClick(BannerResponse.Data.ListData listData) {
        // Banners without a landing page do nothing when clicked.
        if (listData == null || TextUtils.isEmpty(listData.lp)) {
            return;
        }
        // banner点击统计
        StringBuffer data = new StringBuffer();
        // The statistics payload has the form lp=<landing page>;adstyle=<style>;adpos=2.
        data.append("lp").append("=").append(listData.lp).append(";").append("adstyle").append("=")
                .append(listData.adstyle).append(";").append("adpos").append("=").append(2);
        StatsFengxi.getInstance().onManualEvent("点击搜索推广首页banner", data.toString(), null);

        // The landing page is wrapped in a JSModel and passed under FLAG to a web activity started
        // through PluginManager; a failed launch is caught and only printed.
        JSModel jsModel = new JSModel(listData.lp, "", null);
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.baidu.webapp.activity.WebAppFCJinShuDetailActivity");
        intent.putExtra(FLAG, jsModel);
        try {
            PluginManager.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the visible tools and a subList view of their first four for the collapsed grid;
     * subList(0, 4) needs at least four tools and throws IndexOutOfBoundsException otherwise.
     */
    private void loadToolList() {
        allToolList = FcToolConfig.getVisibleTools();
        defaultToolList = allToolList.subList(0, 4);
    }

    /**
     * Shows the tab at position, marks it in the navigation view, and installs a listener that
     * switches tabs on taps; only taps on tabs 0 and 1 send statistics events.
     */
    private void setFragmentIndicator(int position) {
        showFragment(position);
        navigationView.setIndicator(position);
        navigationView.setOnIndicateListener(new FCAccountNavigationView.OnIndicateListener() {
            @Override
            public void onIndicate(View view, int position) {
                LogUtil.D(TAG,"onIndicate:"+position);
                showFragment(position);
                switch (position) {
                    case 0:
                        StatWrapper.onEvent(getActivity(),
                                getActivity().getString(R.string.fc_new_top_consume_plan));
                        break;
                    case 1:
                        StatWrapper.onEvent(getActivity(),
                            getActivity().getString(R.string.fc_new_top_consume_keyword));
                        break;
                }
            }
        });
    }
    
    /** 
     * 重置各Fragment的选中状态
     */
    private void clearMaterialFragments(){
        // Walks only fragments that are already attached and dismisses their popup menus, so no
        // popup stays open over a hidden tab or after scrolling to the top.
        if(tabFragments==null){
            return;
        }
        
        for (int i = 0; i < tabFragments.length; i++) {
            if (attachedFragments[i] != null 
                    && attachedFragments[i] instanceof MaterialTop50Fragment) {
                ((MaterialTop50Fragment) attachedFragments[i]).dismissMenuPopup();
            }
        }
    }

    /**
     * 展示相应位置的Fragment
     */
    private void showFragment(int position) {
        // Popups are dismissed first; the index is recorded even when fragmentManager is still
        // null and no transaction runs.
        clearMaterialFragments();
        currentFragmentIndex = position;
        if(fragmentManager==null){
            return;
        }
        // All attached tabs are hidden, then the target is added into fragment_content on first
        // use or just shown, so each fragment is added at most once and keeps its state.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (attachedFragments[position] == null) {
            attachedFragments[position] = tabFragments[position];
            transaction.add(R.id.fragment_content, attachedFragments[position]);
        } else {
            transaction.show(attachedFragments[position]);
        }
        // commit throws IllegalStateException once the host has saved its state; the exception is
        // caught and printed, and that tab switch does not happen.
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏其他的Fragment
     */
    private void hideFragments(FragmentTransaction transaction){
        // Null slots are tabs that have never been shown.
        for (Fragment fragment: attachedFragments) {
            if(fragment != null) {
                transaction.hide(fragment);
            }
        }
    }
    
    private void initData() {
        // The home-page presenter is created here, after the views exist, because its callbacks
        // write into them.
        contentPresenter = new HomePagePresenter(this);
        contentPresenter.setContext(getActivity());
        
        getNetData();
        // beginRequestLog is called only here, so only this first load is timed; the measurement
        // ends in refresh or loadDataError.
        beginRequestLog();
    }

    private void getNetData() {
        // When the preference stored under this key holds the key string itself, the refresh
        // indicator is shown again before the requests go out.
        if (Utils.getSharedPreferencesValue(getApplicationContext(),
                "home_page_guide_invisible") != null
                && "home_page_guide_invisible"
                        .equals(Utils.getSharedPreferencesValue(getApplicationContext(),
                                "home_page_guide_invisible"))) {
            pullRefreshContainer.refreshAction();
        }
        // Reset first so a refresh that starts while an older one is pending cannot keep a stale
        // bit.
        pendingRequestMask = 0;
        if (contentPresenter != null) {
            contentPresenter.sendHomePageDataRequest("175");
            // Only the home-data request sets a bit here. sendReportInformation or loadDataError
            // clears it.
            pendingRequestMask |= 1;
        }

        if (dataCenterReportPresenter != null) {
            // Chart request for the selected report field; results arrive in onReceivedChartData
            // or onReceiveChartDataFailed.
            dataCenterReportPresenter.getData(2,
                    currentConsumeType, true, false);
        }
        if (accountInfoPresenter != null) {
            // Balances come back through onReceivedData or onReceivedDataFailed.
            accountInfoPresenter.sendGetAccountInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.D(TAG, "onHiddenChanged:" + hidden);
        // Hiding the tab removes the floating button; showing it again rechecks permission and
        // scroll state.
        if (hidden) {
            releaseBackToTop();
        } else {
            showFloatViewIfPermitted();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Together with onStop, this ties the floating button to the fragment's started state.
        showFloatViewIfPermitted();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseBackToTop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner rotation: nulling the timer ends rescheduling in handleMessage, and
        // removing messages drops any step already queued.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(MSG_NEXT_PAGE);
        // Pairs with the registration in onCreate.
        DataManager.unregisterLocalReceiver(tipReceiver);
    }

    /**
     * 显示返回顶部按钮
     */
    public void showBackToTop() {

        // The button appears only after onBottomReached has cleared scrollIdle, and only while
        // this tab is not hidden.
        if (scrollIdle) {
            return;
        }

        if (isHidden()) {
            return;
        }
        backToTopView.addFloatingView();
    }

    public void showFloatViewIfPermitted() {
        // Before Android 6.0 overlay windows need no runtime grant, so the button is shown
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showBackToTop();
            return;
        }

        if (Utils.isGetFloatPermission(getActivity())) {
            showBackToTop();
            return;
        }

        // Without permission, the request is made once per fragment instance and only when the
        // host has the base activity type used in the cast below; 102 is the request code passed
        // with it.
        if (floatPermissionRequested) {
            return;
        }

        if (getActivity() instanceof BaseBaiduActivity) {
            Utils.applyFloatPermission((BaseBaiduActivity) getActivity(), 102);
            floatPermissionRequested = true;
        }
    }

    /**
     * 释放回顶部按钮
     */
    public void releaseBackToTop() {
        // Without overlay permission there is no floating view to remove.
        if (!Utils.isHasFloatPermission(getContext())) {
            return;
        }
        backToTopView.removeFloatingView();
    }

    private void initView() {
        adjustListHeight();
        // Touches are consumed while scrollInterceptEnabled is true. It is set when the scroll reaches
        // the bottom and cleared by the back-to-top button.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // When the finger lifts more than 100 px down, the page scrolls smoothly by the
                // account block's height; post runs this after the current touch is handled.
                // Example: lifting at scrollY 150 with a 400 px account block scrolls 400 px
                // further.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (scrollView.getScrollY() > 100) {
                        LogUtil.D(TAG, "y==" + scrollView.getScrollY());
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollBy(0, accountContainer.getHeight());
                            }
                        });
                    }
                }
                // Returning true consumes the event, so the scroll view itself never handles it.
                return scrollInterceptEnabled;
            }
        });

    }

    @Override
    public void onReceivedData(AccountInfoType accountInfoType) {
        if (accountInfoType == null || !isAdded()) {
            return;
        }
        applyAccountInfo(accountInfoType);
    }

    private void applyAccountInfo(AccountInfoType accountInfoType) {
        if (!isAdded() || accountInfoType == null) {
            return;
        }
        // A missing frame status is treated as 0.
        if (accountInfoType.getFrameStat() == null) {
            accountInfoType.setFrameStat(0);
        }

        // Status 0 changes nothing without a balance. If either split balance is missing, or both
        // are below 0.001, only the total is shown; otherwise the split row shows and the total
        // adds all three. Example: pc 100, mobile 50 and balance 20 show 170.
        if (accountInfoType.getFrameStat().intValue() == 0) {
            if (accountInfoType.getBalance() != null) {
                if (accountInfoType.getPcBalance() == null
                        || accountInfoType.getMobileBalance() == null) {
                    setKuangjiaUserVisible(false);
                    balanceText.setText(formatMoney(accountInfoType.getBalance().doubleValue()));
                } else if (accountInfoType.getPcBalance() < 0.001
                        && accountInfoType.getMobileBalance() < 0.001) {
                    setKuangjiaUserVisible(false);
                    balanceText.setText(formatMoney(accountInfoType.getBalance().doubleValue()));
                } else {
                    setKuangjiaUserVisible(true);
                    // Each split text gets an sp size from getTextSize, so that it fits in a
                    // quarter of the screen width.
                    int textSize = getTextSize(
                            formatMoney(accountInfoType.getPcBalance().doubleValue()),
                            getResources().getDimensionPixelSize(R.dimen.font_size_13sp),
                            screenWidth / 4);
                    pcBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    pcBalanceText.setText(formatMoney(accountInfoType.getPcBalance().doubleValue()));
                    textSize = getTextSize(
                            formatMoney(accountInfoType.getMobileBalance().doubleValue()),
                            getResources().getDimensionPixelSize(R.dimen.font_size_13sp),
                            screenWidth / 4);
                    mobileBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    mobileBalanceText.setText(
                            formatMoney(accountInfoType.getMobileBalance().doubleValue()));
                    balanceText.setText(formatMoney(
                            accountInfoType.getPcBalance().doubleValue()
                                    + accountInfoType.getMobileBalance().doubleValue()
                                    + accountInfoType.getBalance().doubleValue()));

                }
            }
        } else if (accountInfoType.getFrameStat().intValue() == 1) {
            // Status 1 always shows the split row but stops if either split value is missing; the
            // total is pc plus mobile, plus balance when present.
            setKuangjiaUserVisible(true);
            if (accountInfoType.getPcBalance() == null
                    || accountInfoType.getMobileBalance() == null) {
                return;
            }
            int textSize = getTextSize(
                    formatMoney(accountInfoType.getPcBalance().doubleValue()),
                    getResources().getDimensionPixelSize(R.dimen.font_size_13sp),
                    screenWidth / 4);
            pcBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            pcBalanceText.setText(formatMoney(accountInfoType.getPcBalance().doubleValue()));
            textSize = getTextSize(
                    formatMoney(accountInfoType.getMobileBalance().doubleValue()),
                    getResources().getDimensionPixelSize(R.dimen.font_size_13sp),
                    screenWidth / 4);
            mobileBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            mobileBalanceText.setText(formatMoney(accountInfoType.getMobileBalance().doubleValue()));
            if (accountInfoType.getBalance() == null) {
                balanceText.setText(formatMoney(
                        accountInfoType.getPcBalance().doubleValue()
                                + accountInfoType.getMobileBalance().doubleValue()));
            } else {
                balanceText.setText(formatMoney(
                        accountInfoType.getPcBalance().doubleValue()
                                + accountInfoType.getMobileBalance().doubleValue()
                                + accountInfoType.getBalance().doubleValue()));
            }

        } else if (accountInfoType.getFrameStat().intValue() == 2) {
            // Status 2 hides the split row; the total is pc balance plus balance when present. Any
            // other status changes nothing.
            setKuangjiaUserVisible(false);
            if (accountInfoType.getPcBalance() == null) {
                return;
            }
            if (accountInfoType.getBalance() == null) {
                balanceText.setText(formatMoney(accountInfoType.getPcBalance().doubleValue()));
            } else {
                balanceText.setText(formatMoney(
                        accountInfoType.getPcBalance().doubleValue()
                                + accountInfoType.getBalance().doubleValue()));
            }
        }
    }

    private void setKuangjiaUserVisible(boolean visible) {
        if (!isAdded()) {
            return;
        }

        if (visible) {
            kuangjiaUserLayout.setVisibility(View.VISIBLE);
        } else {
            kuangjiaUserLayout.setVisibility(View.GONE);
        }
    }

    private String formatMoney(double money) {
        // Returns null when detached, since getString needs an attached fragment.
        if (!isAdded()) {
            return null;
        }
        // Negative amounts show the no-data string. Amounts below 10000 use getMoneyNumber and
        // larger ones use getMoneyNumberOneDecimal. Example: 9999.5 takes the first helper and
        // 10000 the second.
        if (money < 0) {
            return getString(R.string.no_data_str);
        } else if (money >= 0 && money < 10000) {
            return "￥" + Utils.getMoneyNumber(money);
        } else {
            return "￥" + Utils.getMoneyNumberOneDecimal(money);
        }
    }

    @Override
    public void onReceivedDataFailed(long status) {
        // 获取数据错误
        if (!isAdded()) {
            return;
        }
        LogUtil.D(TAG, "get region success");
        Context context = getActivity().getApplicationContext();
        ConstantFunctions.setToastMessage(context, context.getString(R.string.data_error));
    }

    @Override
    public void onReceivedChartData(Map<String, ConsumeDataWithRatio> reportMap) {
        // The map is stored in the chart, which then draws for the selected field;
        // onClickGeneralReportItem later redraws from this stored data without a new request.
        tendencyChart.setReportData(reportMap);
        tendencyChart.setDataAndDraw2(TAB_FIRST, currentConsumeType);
    }

    @Override
    public void onReceivedChart2MapData(Map<String, ConsumeDataWithRatio> pcMap,
            Map<String, ConsumeDataWithRatio> mobileMap) {
        
        LogUtil.D(TAG, "device report");

    }

    @Override
    public void onReceiveChartDataFailed() {

        // On failure the chart redraws with whatever data it already holds.
        tendencyChart.setDataAndDraw2(TAB_FIRST, currentConsumeType);

    }
    
    @Override
    public void onReceivedGeneralReportData(ConsumeDataWithRatio data, int field) {
        // selectCell runs for this field on both success and failure, and only success updates the
        // numbers.
        generalReportScrollView.selectCell(field, false);
        generalReportScrollView.updateData(data);
    }

    @Override
    public void onReceiveGeneralReportDataFailed(int field) {
        generalReportScrollView.selectCell(field, false);
    }

    @Override
    public void refreshPage(int productCode) {
        // productCode is ignored; every refresh sends all three requests again.
        getNetData();
    }
    
    @Override
    public void handleNotification() {
        // 标记为待打开预算设置，预算数据返回后处理
        budgetPending = true;
    }

    public void adjustListHeight() {
        // Fits the list area to the screen height minus the host's title and bottom bars. Example:
        // a 1920 px screen, a 150 px title and a 140 px bar give 1630 px. The cast needs the host
        // to be HomePageFragmentView; any exception, including a failed cast, is printed and the
        // remaining steps are skipped.
        DisplayMetrics dr;
        try {
            Display currentDisplay = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            dr = new DisplayMetrics();
            currentDisplay.getMetrics(dr);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listViewContainer.getLayoutParams();
            params.height = dr.heightPixels
                    - (((HomePageFragmentView) getActivity()).getTitleHeight() + ((HomePageFragmentView) getActivity()).getBottomBarHeight());
            // 对listContainer进行调整；
            listViewContainer.setLayoutParams(params);
            LogUtil.D(TAG, " setListViewContainer");
            // Both list fragments are given the outer scroll view and the same height, and their
            // lists are made non-focusable.
            if(materialFragmentPlan != null){
                materialFragmentPlan.setParentScrollView(scrollView);
                materialFragmentPlan.setListViewHeight(params.height);
                materialFragmentPlan.setAdapterMode(1);
                materialFragmentPlan.setListFocusable(false);
            }
            if(materialFragmentKeyword != null){
                materialFragmentKeyword.setParentScrollView(scrollView);
                materialFragmentKeyword.setListViewHeight(params.height);
                materialFragmentKeyword.setAdapterMode(1);
                materialFragmentKeyword.setListFocusable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickGeneralReportItem(int tabId) {
        Context context = getActivity();
        StatWrapper.onEvent(context,
                context.getString(R.string.fc_new_more_promotion_data));
        // Changes only the chart's field and redraws from stored data; the next getNetData also
        // requests this field.
        currentConsumeType = tabId;
        tendencyChart.setDataAndDraw2(TAB_FIRST, currentConsumeType);
        LogUtil.D(TAG,tabId+"");
    }

    @Override
    public void onClick(View v) {

        if (v == null) {
            return;
        }

        int id = v.getId();
        Context context = getActivity();
        if (id == R.id.btn_recharge) {
            // 充值：agent code为"0"时进入无权限页面，否则进入充值页面
            StatWrapper.onEvent(context,
                    context.getString(R.string.fc_new_recharge));
            String string = Utils.getSharedPreferencesValue(context, SAVE_AGENT_CODE_KEY);
            if (AGENT_PERMISSION_WITHOUT_CODE.equals(string)) {
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
                PluginManager.getInstance().startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("payFromExtra", "melvilix");
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
                PluginManager.getInstance().startActivity(intent);
            }
        } else if (id == R.id.ll_fc_tab_arrow_down) {
            // 箭头按钮操作
            toggleToolTable();
        } else if (id == R.id.more_data) {
            StatWrapper.onEvent(context,
                    context.getString(R.string.fc_new_more_today_promotion_data));
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.datacenter.ui.activity.SubProductFCDataReportActivity");
            intent.putExtra("fromTopBar", true);
            intent.putExtra("product_code", 3);
            intent.putExtra("from_data_center",false);
            intent.putExtra("report_type", 0);
            PluginManager.getInstance().startActivity(intent);
        }
    }

    /**
     * 切换工具列表状态
     */
    private void toggleToolTable(){
        if(toolAdapter == null){
            return ;
        }

        // Each state swaps the adapter's list and the arrow icon together, so the icon always
        // matches the list shown.
        if (toolTableState == OPTION_ONE) {
            StatWrapper.onEvent(getActivity(),
                    getActivity().getString(R.string.fc_new_show_tool_table));
            toolTableState = OPTION_TWO;
            toolAdapter.updateTools(allToolList);
            arrowImage.setImageResource(R.drawable.fc_tab_arrow_up);
        } else if (toolTableState == OPTION_TWO) {
            StatWrapper.onEvent(getActivity(),
                    getActivity().getString(R.string.fc_new_close_tool_table));
            toolTableState = OPTION_ONE;
            toolAdapter.updateTools(defaultToolList);
            arrowImage.setImageResource(R.drawable.fc_tab_arrow_down);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (toolAdapter == null) {
            return;
        }
        Context context = getActivity().getApplicationContext();
        LogUtil.D(TAG, "position=" + position);
        // Empty names and the blankTool placeholder do nothing; the activity class name comes from
        // FcToolConfig, and a tool without one does nothing.
        Object tool = toolAdapter.getItem(position);
        if (tool instanceof ToolBean) {
            ToolBean toolBean = (ToolBean) tool;
            String toolName = "";
            if (toolBean != null) {
                toolName = toolBean.toolName;
            }
            if (!TextUtils.isEmpty(toolName) && !toolName.equals("blankTool")) {
                StatWrapper.onEvent(context,
                        context.getString(R.string.homepagefragment_statistics_prefix) + toolName);
                Intent i = new Intent();
                String activityName = FcToolConfig.getActivityClassName(toolName);
                if(TextUtils.isEmpty(activityName)){
                    return;
                }

                // The data report screen gets its extras here and then goes to the generic launch
                // below.
                if (activityName.equals("com.baidu.datacenter.ui.activity.SubProductFCDataReportActivity")) {
                    i.putExtra("product_code", 3);
                    i.putExtra("from_data_center",false);
                    i.putExtra("from_search_home", true);
                } else if(activityName.equals("com.baidu.melvilix.mobile.ui.BudgetSettingView")){
                    // The budget tool opens through openBudgetSetting, so the cached budget values
                    // travel with it and the result comes back with REQUEST_CODE.
                    openBudgetSetting();
                    return;
                } else if (activityName.equals("com.baidu.melvilix.mobile.ui.RegionPromotionView")) {
                    // Region promotion is started for a result with request code 2, and a tracking
                    // request is sent after the launch.
                    i.setClass(getApplicationContext(), RegionPromotionView.class);
                    i.putExtra("region_promotion_from", 1);
                    startActivityForResult(i, 2);
                    StatWrapper.onEvent(context,
                            context.getString(R.string.region_promotion_statistics_click_in_homepage_id),
                            context.getString(R.string.mobile_statistics_click_label_default),
                            1);

                    MelvilixAPIRequest regionRequest = new MelvilixAPIRequest(getApplicationContext());
                    EmptyForTrackerRequest emptyRequest = new EmptyForTrackerRequest();
                    regionRequest.umbrellaRequestForTracker(
                            "ViewFCAccountRegionPage", emptyRequest, null);
                    return;
                } else if (activityName.equals("com.baidu.melvilix.mobile.ui.shield.ShieldHomeActivity")
                        && DataManager.isInWhiteListOfBusinessShield) {
                        // With the whitelist flag set, the shield tool opens as a mini app instead
                        // of an activity; without it, the tool goes to the generic launch.
                        AiAppsLauncher.launch("fcapp://swan/YOUR_APP_KEY/subPackage/shield/pages/dashboard/dashboard");
                        return;
                }
                // Generic launch by class name through PluginManager.
                i.setClassName(DataManager.getInstance().getContext(),activityName);
                PluginManager.getInstance().startActivity(i);
            }
        }
    }
    
    public void openBudgetSetting(){
        // The three cached values are passed as extras; the new budget returns through
        // onActivityResult with REQUEST_CODE.
        Intent i = new Intent();
        i.setClass(getActivity().getApplicationContext(), BudgetSettingView.class);
        i.putExtra("dayBudget", dayBudget);
        i.putExtra("budgetUpdate", budgetUpdate);
        i.putExtra("dayBudgetPass", dayBudgetPass);
        startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    public void sendReportInformation(long impresssions, long clicks, double cost, double ctr,
            double avgCPC, int status, int budget, double budgetActual, int budgetOfflineStatus, double[] weeklyBudget) {
        
        // Masking with 6 (binary 110) clears bit 0, the home-data bit, and keeps bits 1 and 2;
        // this class only ever sets bit 0, so the mask becomes 0 and the indicator closes.
        pendingRequestMask = pendingRequestMask & 6;
        if (pullRefreshContainer != null && pendingRequestMask == 0) {
            pullRefreshContainer.finishRefresh();
        }
        if (getActivity() != null) {
            AnimUtil.showLastestDataToast(toastView, getActivity());
        }
        Context context = getActivity();
        String budgetStr = null;
        // Status 1 stores the actual budget and shows it. Any other status shows the no-budget
        // text, or nothing when detached, because budgetStr then stays null.
        if (budgetOfflineStatus == 1) {
            this.dayBudget = budgetActual;
            budgetStr = "￥" + Utils.getMoneyNumber(budgetActual);
        } else if (context != null) {
            budgetStr = context.getString(R.string.homepageNoBudget);
        }
        updateBudgetToolValue(budgetStr);
    }

    /**
     * 更新预算工具值
     */
    private void updateBudgetToolValue(String value){
        // Finds the budget tool by its localized name in the adapter's current list, writes the
        // text into that ToolBean and pushes the list back; only the first match changes, and null
        // text changes nothing.
        if(value == null || toolAdapter == null){
            return ;
        }

        String budgetToolName = getResources().getString(FcToolConfig.BUDGET_NAME_ID);
        List<ToolBean> tools = toolAdapter.getTools();
        for (int i = 0; i < tools.size(); i++) {
            if (tools.get(i) != null && tools.get(i).toolName.equals(budgetToolName)) {
                tools.get(i).value = value;
                toolAdapter.updateTools(tools);
                break;
            }
        }
    }

    @Override
    public void sendBudgetByType(int type, double budgetUpdate, double totalBudget) {
        Context context = getActivity();
        // All three cached values are cleared first, so a pending openBudgetSetting never passes
        // old numbers.
        dayBudget = 0.0;
        this.budgetUpdate = 0.0;
        dayBudgetPass = 0.0;
        String budgetStr = "";
        boolean updateFlag = true;
        // Type 0 shows the no-budget text. Type 1 stores budgetUpdate and shows it, for example
        // 300.0 becomes ￥ followed by the getMoneyNumber text for 300.0. Other types leave the
        // tool text unchanged.
        switch (type) {
            case 0:
                budgetStr = context == null ? null : context.getString(R.string.homepageNoBudget);
                break;
            case 1:
                this.budgetUpdate = budgetUpdate;
                budgetStr = "￥" + Utils.getMoneyNumber(budgetUpdate);
                break;
            default:
                updateFlag = false;
                break;
        }

        if (updateFlag) {
            updateBudgetToolValue(budgetStr);
        }
        
        if (budgetPending) {
            // 有待处理的请求时打开预算设置
            openBudgetSetting();
        }
        // 处理完成后，标识置为false
        budgetPending = false;
    }

    @Override
    public Context getApplicationContext() {
        // Null once detached; getNetData and the tool launches pass this value straight to their
        // calls.
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return null;
    }

    @Override
    public void refresh() {
        // Ends the load-time measurement started in initData.
        endRequestLog();
    }

    @Override
    public void resetState() {
    }
    
    @Override
    public void loadDataError() {
        resetState();
        // Same bit rule as sendReportInformation. A failed home-data request also counts as finished,
        // so the refresh indicator is not left open.
        pendingRequestMask = pendingRequestMask & 6;
        if (pendingRequestMask == 0) {
            pullRefreshContainer.finishRefresh();
        }
        endRequestLog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getActivity();
        // Only a successful budget result is read; dayBudget and dayBudgetPass are cleared, and a
        // returned 0 shows the no-budget text.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            budgetUpdate = bundle.getDouble("budgetUpdate");
            dayBudget = 0;
            dayBudgetPass = 0;
            updateBudgetToolValue(budgetUpdate == 0 ? context
                            .getString(R.string.homepageNoBudget)
                            : "￥" + Utils.getMoneyNumber(budgetUpdate));
        }
    }
    
    @Override
    public int getTitleBarHeight() {
        // 未实现，固定返回0
        return 0;
    }

    @Override
    public void onTitleBarStateChanged() {
    }

    @Override
    public void setTitleBarClickable(boolean clickable) {
    }

    @Override
    public void setTitleText(int textId) {
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        // Pull gestures while detached are ignored; otherwise the gesture is counted and all
        // requests are sent again.
        if(isAdded()){
            Context context = getActivity().getApplicationContext();
            StatWrapper.onEvent(context,
                    context.getString(R.string.umbrella_pull_refresh_id),
                    context.getString(R.string.umbrella_normal_label),
                    1);
            getNetData();
        }
    }

    private int getTextWidth(String content, int textSize) {
        // Measures the text's width in pixels with a new TextPaint at the given pixel size; empty
        // text measures 0.
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return (int)paint.measureText(content);
    }
    
    /**
     * Returns an sp size. It tries 13, 12, 10, 8 and 6 sp in turn, measures the text at each
     * size's pixel value, takes the first that fits maxWidth and caps it at initTextSize; if none
     * fits it returns 5. Empty text or a nonpositive width returns initTextSize unchanged.
     * Example: text too wide at 13 and 12 but fitting at 10 gives 10.
     */
    private int getTextSize(String strContent,int initTextSize,int maxWidth){
        int defaultValue = 13;
        int textHeight = initTextSize;
        if(TextUtils.isEmpty(strContent) || maxWidth <= 0 ) {
            return textHeight;
        }
        
        if(getTextWidth(strContent,getResources().getDimensionPixelOffset(R.dimen.font_size_13sp)) <= maxWidth){
            if(textHeight >= defaultValue){
                textHeight = defaultValue;
            }
        } else if (getTextWidth(strContent,getResources().getDimensionPixelOffset(R.dimen.font_size_12sp)) <= maxWidth) {
            defaultValue = 12;
            if(textHeight > defaultValue){
                textHeight = defaultValue;
            }
        } else if (getTextWidth(strContent,getResources().getDimensionPixelOffset(R.dimen.font_size_10sp)) <= maxWidth) {
            defaultValue = 10;
            if(textHeight > defaultValue){
                textHeight = defaultValue;
            }
        } else if (getTextWidth(strContent,getResources().getDimensionPixelOffset(R.dimen.font_size_8sp)) <= maxWidth) {
            defaultValue = 8;
            if(textHeight > defaultValue){
                textHeight = defaultValue;
            }
        } else if (getTextWidth(strContent,getResources().getDimensionPixelOffset(R.dimen.font_size_6sp)) <= maxWidth) {
            defaultValue = 6;
            if(textHeight > defaultValue){
                textHeight = defaultValue;
            }
        } else {
            textHeight = 5;
        }
        
        LogUtil.D("textSize", ""+textHeight);
        return textHeight;
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment; the
     * Timer thread only sends messages, and all pager work happens here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_NEXT_PAGE:
                LogUtil.I(TAG, "handleMessage: MSG_NEXT_PAGE, currentPage=" + currentPage);
                // 处理轮播任务
                if (viewPager == null || ads == null || ads.isEmpty()) {
                    return;
                }
                int forestPage;
                // Advances one page and wraps to 0 after the last. Example: with three banners,
                // page 2 goes to 0 and page 0 goes to 1.
                if (currentPage < ads.size() - 1) {
                    forestPage = ++currentPage;
                } else {
                    forestPage = 0;
                }
                viewPager.setCurrentItem(forestPage, true);
                // 发送下一条消息
                if (ads.size() > forestPage && timer != null) {
                    try {
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // 执行轮播
                                handler.sendEmptyMessage(FCAccountFragmentView.MSG_NEXT_PAGE);
                            }
                        }, FCAccountFragmentView.AD_SWITCH_DELAY_MS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                LogUtil.I(TAG, "no used msg");
            }
        }
    };
    
    // 当前banner的位置
    private int currentPage = 0;

    @Override
    public void onBottomReached() {
        // Scrolled to the bottom: the scroll view starts consuming touches and marks scrolling, which lets
        // the back-to-top button appear.
        scrollInterceptEnabled = true;
        scrollIdle = false;
        showFloatViewIfPermitted();
    }

    @Override
    public void onTopReached() {
        // Reaching the top marks scrolling as idle and removes the floating button; touch
        // interception stays on until the button is pressed.
        scrollIdle = true;
        releaseBackToTop();
    }
    
    /**
     * 对横幅广告进行显示设置
     * @param visible:是否显示； true为显示，false为隐藏
     */
    public void setAdsVisible(boolean visible) {
        // Showing requests the banners again and reveals the container, and the results arrive in
        // the banner callbacks; hiding only hides the container and leaves the rotation running.
        if (visible) {
            // 处理广告栏
            if (bannerPresenter != null) {
                bannerPresenter.getAdpos(2, 1, 1, 2);
            }
            if (adsImageContainer != null) {
                adsImageContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (adsImageContainer != null) {
                adsImageContainer.setVisibility(View.GONE);
            }
        }

    }
    
    /**
     * 记录刷新开始时间
     */
    private void beginRequestLog(){
        refreshBeginTime = System.currentTimeMillis();
    }
    
    /**
     * 统计刷新耗时
     */
    private void endRequestLog(){
        // Reports once per beginRequestLog: the start time is zeroed after the duration is sent,
        // so later refreshes report nothing.
        if(refreshBeginTime<=0){
            return;
        }
        
        long costTime = System.currentTimeMillis() - refreshBeginTime;
        Utils.statEventDuration(getClass().getName(), costTime);
        refreshBeginTime = 0;
    }
}
