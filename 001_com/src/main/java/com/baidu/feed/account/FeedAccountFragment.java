/*
 * Shows a feed account report screen: a date-range menu, a pull-to-refresh area, budget and
 * balance labels, a recharge button, an auto-rotating banner, and two child fragments (summary and
 * trend chart) that are both given product code 422. onCreateView builds the views and adds the
 * children, starts the report and account-info requests through refresh, registers a local budget
 * receiver, and asks for a key-value flag that decides whether the banner and the title-bar right
 * button appear. requestCount tracks outstanding requests, and the pull-to-refresh spinner stops
 * only when it falls back to zero. Menu and summary-item clicks are mapped to range and metric
 * codes that drive new requests and the chart.
 */
package com.baidu.feed.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.GeneralReportFragment;
import com.baidu.commonlib.datacenter.fragment.TendencyChartFragment;
import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.feed.iview.IFeedReportView;
import com.baidu.commonlib.feed.presenter.FeedReportPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.adapter.BannerViewPageAdapterOfFeed;
import com.baidu.commonlib.melvilix.bean.BannerResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IMarketingPlatformKVCallBack;
import com.baidu.commonlib.melvilix.presenter.BannerPresenter;
import com.baidu.commonlib.fengchao.presenter.GetFeedAccountInfoPresenter;
import com.baidu.commonlib.fengchao.presenter.MarketingPlatformKVPresneter;
import com.baidu.commonlib.fengchao.presenter.OperationPresenter;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;
import com.baidu.feed.base.FeedBaseFragment;
import com.baidu.melvilix.mobile.ui.FeedReportActivity;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * feed报表页面
 */
public class FeedAccountFragment extends FeedBaseFragment implements
        View.OnClickListener, GeneralReportFragment.OnClickGeneralReportItemListener,
        IFeedReportView, BannerViewPageAdapterOfFeed.OnBannerClickListener,
        IMarketingPlatformKVCallBack, BannerPresenter.BannerDataListener,
        PullRefreshContainer.RefreshListener, MultipleMenuBar.IOnMenuBarItemClickListener {

    /**
     * Summary child fragment. It reports item clicks back through onClickGeneralReportItem, and
     * each report result resets its selection to currentConsumeType.
     */
    private GeneralReportFragment generalReportFragment;
    private TendencyChartFragment tendencyChartFragment;
    private FeedReportPresenter feedReportPresenter;
    /** 广告图片轮播 */
    private HackyViewPager viewPager;

    /** 广告图片轮播数据源的pager index */
    private LinearLayout adsPagerDots;
    /** 区别投放工具的广告位区域*/
    private RelativeLayout adsImageContainer;
    /** 区别投放工具的广告位数据列表*/
    private List<BannerResponse.Data.ListData> ads;
    /** 区别投放工具的广告位视滑动索引*/
    private int currentPage = 0;
    /**
     * Indicator dots, one per banner item. setupBannerViews builds them only when there is more
     * than one banner.
     */
    private ImageView[] dots;
    private ImageView dcGuideImage;
    /**
     * Set from the key-value result. setTitle reads it to decide whether the title-bar right
     * button is visible.
     */
    private boolean productEntryEnabled;

    /**
     * Registered in handleBroadCast, which onCreateView calls, and unregistered in onDestroy, so
     * it lives for the whole view lifetime.
     */
    private BroadcastReceiver budgetReceiver;
    private TextView budgetLabel;
    private TextView budgetCostFeed;
    private TextView rechargeButton;
    private TextView mBalanceNum;
    private TextView mainBudgetView;

    /**
     * Read from the host activity's intent. A non-empty value makes onCreate send operation info.
     */
    private String src;
    private BannerViewPageAdapterOfFeed bannerAdapter;
    private BannerPresenter bannerPresenter;
    private static final int CONSUME_TYPE_SECOND = 2;
    private static final int CONSUME_TYPE_THIRD = 2;
    private static final int MSG_SWITCH_BANNER = 1;
    /**
     * Used both as the first delay and as the period, so the first switch comes 3 s after onResume
     * and then every 3 s.
     */
    private static final int BANNER_SWITCH_INTERVAL_MS = 3000;
    private Timer timer;
    private String[] timeArray;

    private MultipleMenuBar multipleMenuBar;
    private PullRefreshContainer pullRefreshContainer;

    /**
     * Metric code sent to the trend chart. onClickGeneralReportItem sets it to 0, 1, 2, 12, 4 or
     * 5.
     */
    private int currentConsumeType = 0;
    private int operationType;

    /**
     * Product code passed to both child fragments, the report presenter and statistics.
     * updateDataCenterGuide compares it with 3 to pick the guide's bottom margin.
     */
    private int feedProductCode = 422;

    private static final int BUDGET_TYPE_DAILY = 1;
    private static final String TAG = "FeedReportActivity";
    private GetFeedAccountInfoPresenter getFeedAccountInfoPresenter;
    /**
     * Type key passed to the key-value presenter. Its result enables or disables the banner and
     * the product entry.
     */
    private static final String KV_TYPE = "FeedMarketingPlatform";
    private MarketingPlatformKVPresneter marketingPlatformKVPresneter;
    /**
     * Stored agent-code value that sends a recharge click to the no-permission page instead of the
     * recharge page.
     */
    private static final String AGENT_PERMISSION_WITHOUT_CODE = "0";
    public static final String FLAG = "flag";
    /**
     * Outstanding requests started by refresh. A full refresh adds two, one for the report and one
     * for account info, and each callback subtracts one.
     */
    private int requestCount = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so the
     * Timer's messages are handled there rather than on the timer thread.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_SWITCH_BANNER){
                if(viewPager!=null&&ads!=null&& !ads.isEmpty()){
                    // The Timer fires on a background thread, so the page change is posted here to
                    // run on the thread that created this Handler. The pre-increment advances the
                    // stored index and moves to the next page.
                    viewPager.setCurrentItem(++currentPage,true);
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from the host activity's intent. operationType stays 0 when the extra is
        // missing or not a number, because the parse failure is caught and only printed.
        Intent i = getActivity().getIntent();
        src = i.getStringExtra("src");
        String stringExtra = i.getStringExtra("operationType");
        if(!TextUtils.isEmpty(stringExtra)){
            try{
                operationType = Integer.parseInt(stringExtra);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        // Operation info is sent only when the screen was opened with a src extra. The presenter
        // is constructed with null, and its result is not handled here.
        if(!TextUtils.isEmpty(src)){
            OperationPresenter operationPresenter=new OperationPresenter(null);
            operationPresenter.sendOperationInfo(operationType);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means no parent layout parameters are applied to the root
        // view at this point.
        View rootView = inflater.inflate(R.layout.activity_feed_report_layout, null);
        initView(rootView);
        tendencyChartFragment = new TendencyChartFragment();
        generalReportFragment = new GeneralReportFragment();
        generalReportFragment.setGeneralReportCellEvent(this);
        // Both children get the same bundle, so both work on the same product code.
        Bundle bundle = new Bundle();
        bundle.putInt("product_code", feedProductCode);
        tendencyChartFragment.setArguments(bundle);
        generalReportFragment.setArguments(bundle);

        // The children are added through the activity's fragment manager into containers inside
        // this layout. If commit throws, for example after the state has been saved, the error is
        // printed and the screen continues without them.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.general_report_fragment, generalReportFragment);
        fragmentTransaction.add(R.id.tendency_chart_fragment, tendencyChartFragment);
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The presenter must exist before refresh(true), because refresh skips the report request
        // and its counter increment while feedReportPresenter is null.
        feedReportPresenter = new FeedReportPresenter(feedProductCode, this);
        refresh(true);
        handleBroadCast();
        // The key-value result arrives later in onGetMarketingPlatformKVSuccess or
        // onGetMarketingPlatformKVFailed, and that callback decides banner and right-button
        // visibility.
        marketingPlatformKVPresneter = new MarketingPlatformKVPresneter(this, KV_TYPE);
        marketingPlatformKVPresneter.getMarketingKV();

        return rootView;
    }

    /**
     * An existing timer is cancelled first, so repeated onResume calls never leave two timers both
     * posting page switches.
     */
    private void startBannerTimer(){
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        try {
            timer.schedule(new TimerTask(){
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_SWITCH_BANNER);
                }
            },BANNER_SWITCH_INTERVAL_MS,BANNER_SWITCH_INTERVAL_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field after cancelling lets a later startBannerTimer create a fresh Timer; a
     * cancelled Timer cannot schedule new tasks.
     */
    public void stopBannerTimer(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopBannerTimer in onStop, so the banner rotates only while the fragment is
        // started and resumed.
        startBannerTimer();

    }

    @Override
    public void onStop() {
        super.onStop();
        stopBannerTimer();
    }

    private void handleBroadCast(){
        budgetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // A missing type defaults to daily and a missing value to 0.0. Type 0 shows
                    // "not set", type 1 shows the formatted daily amount, and any other type
                    // leaves both labels unchanged.
                    int budgetType = intent.getIntExtra("budget_type_extra", BUDGET_TYPE_DAILY);
                    double moneyMax = intent.getDoubleExtra("budget_value_extra", 0.0);
                    if (budgetType == 0) {
                        budgetCostFeed.setText(R.string.budget_center_not_set_value);
                        budgetLabel.setText(R.string.budget_center_not_set);
                    } else if (budgetType == BUDGET_TYPE_DAILY) {
                        budgetLabel.setText(R.string.budget_center_date_set);
                        budgetCostFeed.setText(String.format(getString(R.string.budget_center_day_budget), moneyMax));
                    }
                }
            }
        };
        // Only broadcasts with this exact action, sent through LocalBroadcastManager inside this
        // process, reach the receiver.
        IntentFilter intentFilter = new IntentFilter("from.feed.report.action");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(budgetReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guide is re-checked each time the fragment starts, so a dismissal saved to
        // preferences takes effect on the next start.
        updateDataCenterGuide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(budgetReceiver);
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        StatWrapper.onEvent(getContext(),getString(R.string.product_section_feed_tongji));
        StatsFengxi.getInstance().onManualEvent(getString(R.string.product_section_feed_tongji), null, null);
        // When the configured base URL is empty, only the two statistics events fire and no page
        // opens.
        String feedUrl = ConfigEnvironAttributes.getCeresProductUrl(getContext());
        if (!TextUtils.isEmpty(feedUrl)) {
            // Builds, for example, base?userid=U&&username=N&&platform=1&&entryfrom=feed, using
            // the current user id and name from DataManager.
            StringBuffer jingshuUrl = new StringBuffer(feedUrl)
                    .append("?userid=").append(DataManager.getInstance().getUCID())
                    .append("&&username=").append(DataManager.getInstance().getUserName())
                    .append("&&platform=").append("1")
                    .append("&&entryfrom=feed");
            JSModel jsModel = new JSModel(jingshuUrl.toString(), "", null);

            Intent i = new Intent();
            // The target activity is named by a class-name string, so no compile-time reference to
            // it is needed.
            i.setClassName(getActivity(),
                    "com.baidu.webapp.activity.WebAppFeedJinShuDetailActivity");
            i.putExtra(FLAG, jsModel);
            startActivity(i);
        }
    }

    @Override
    public void onTitleAttach() {
        FragmentActivity act = getActivity();
        // The title is changed only when the host is FeedReportActivity and the account tab is
        // current, so this fragment never overwrites another tab's title.
        if (act instanceof FeedReportActivity && ((FeedReportActivity) act).isCurrentFragment("FRAGMENT_TAB_TAG_ACCOUNT")) {
            setTitle();
            Utils.statEvent(DataManager.getInstance().getContext(),DataManager.getInstance().getContext().getString(R.string.feed_tab_general));
        }
    }

    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.feed_account_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonText(R.string.product_section_name);
        // setProductEnterAndBanner also sets this visibility directly. This line restores it from
        // productEntryEnabled when the tab is re-attached.
        setRightButtonVisibility(productEntryEnabled?View.VISIBLE:View.GONE);
    }


    /**
     * 初始化View
     * @param rootView
     */
    private void initView(View rootView) {
        // The menu bar is set up first. initMultiMenuBar reads resources, so the fragment must
        // already be attached when initView runs.
        multipleMenuBar = (MultipleMenuBar) rootView.findViewById(R.id.selection_bar);
        multipleMenuBar.setOnMenuBarItemClickListener(this);
        initMultiMenuBar();

        dcGuideImage = (ImageView) rootView.findViewById(R.id.dc_guide_img);
        dcGuideImage.setOnClickListener(this);

        pullRefreshContainer = (PullRefreshContainer) rootView.findViewById(R.id.pull_refresh_container);
        pullRefreshContainer.setRefreshListener(this);

        budgetLabel = (TextView) rootView.findViewById(R.id.budget);
        budgetCostFeed = (TextView) rootView.findViewById(R.id.budget_num);
        mainBudgetView = (TextView) rootView.findViewById(R.id.main_budget);
        mainBudgetView.setOnClickListener(this);

        rechargeButton = (TextView) rootView.findViewById(R.id.recharge_btn);
        rechargeButton.setOnClickListener(this);
        // The recharge button appears only when DataManager has no target user name.
        if(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())){
            rechargeButton.setVisibility(View.VISIBLE);
        }else{
            rechargeButton.setVisibility(View.GONE);
        }
        mBalanceNum = (TextView) rootView.findViewById(R.id.recharge_num);

        // 广告轮播图
        adsImageContainer = (RelativeLayout) rootView.findViewById(R.id.ads_image_container_feed);
        adsPagerDots = (LinearLayout) rootView.findViewById(R.id.ads_pager_dots_feed);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.ads_pager_feed);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Maps the large virtual page index to a banner index and highlights its dot. With 3
            // ads, page 301 gives 301 % 3 = 1, so dot 1 is selected. Storing page in currentPage
            // lets the timer continue from a manual swipe.
            @Override
            public void onPageSelected(int page) {
                currentPage = page;
                int position = page;
                if (ads.size() > 0) {
                    position = position % ads.size();
                }
                // Java's % can return a negative remainder for a negative page, so the size is
                // added back to bring it into range.
                if (position < 0) {
                    position = position + ads.size();
                }

                if(dots!= null) {
                    for (int i = 0; i < dots.length; i++) {
                        if (i == position) {
                            dots[i].setSelected(true);
                        } else {
                            dots[i].setSelected(false);
                        }
                    }
                }
            }

        });

        // The list exists before any callback runs. The banner callback and the Handler check it,
        // and the banner presenter is created here so setProductEnterAndBanner can use it later.
        ads = new ArrayList<BannerResponse.Data.ListData>();
        bannerPresenter = new BannerPresenter(this);
    }

    /**
     * 请求流量注入数据成功
     */
    @Override
    public void onReceivedBannerDataSuccess(BannerResponse response) {
        // On any missing level the method returns without clearing ads, so the banner already
        // shown stays in place.
        if (response == null || response.data == null || response.data.size() == 0 || response.data.get(0) == null || response.data.get(0).listData == null || ads == null) {
            return;
        }
        ads.clear();
        List<BannerResponse.Data.ListData> listData = response.data.get(0).listData;
        for (int i = 0; i < response.data.get(0).listData.size(); i++) {
            if(listData.get(i) == null){
                continue;
            }
            // Only entries with adstyle 1 are kept, and null entries are skipped. For example,
            // [style 1, null, style 2] leaves one ad.
            if(listData.get(i).adstyle == 1) {
                ads.add(listData.get(i));
            }
        }
        setupBannerViews();
    }

    /**
     * 设置广告轮播图
     */
    private void setupBannerViews() {
        // A new adapter is built on every data arrival. Dots are rebuilt only for two or more ads;
        // otherwise the dot row is hidden.
        bannerAdapter = new BannerViewPageAdapterOfFeed(getContext(), ads, this);
        viewPager.setAdapter(bannerAdapter);
        int size = ads.size();
        if (size > 1) {
            dots = new ImageView[size];
            adsPagerDots.setVisibility(View.VISIBLE);
            adsPagerDots.removeAllViews();
            // 6 dp is converted to pixels and used as the left padding, with half of it as the
            // bottom padding, between dots.
            int dot_side = ConstantFunctions.dp2px(
                    DataManager.getInstance().getContext(), 6.0F, false);
            for (int i = 0; i < size; i++) {
                dots[i] = new ImageView(
                        DataManager.getInstance().getContext());
                dots[i].setImageResource(R.drawable.creative_preview_dot_selector);
                dots[i].setPadding(dot_side, 0, 0, dot_side / 2);
                adsPagerDots.addView(dots[i]);
            }
            dots[0].setSelected(true);
        } else {
            adsPagerDots.setVisibility(View.GONE);
        }

        bannerAdapter.notifyDataSetChanged();
        // Starts far from page 0 so the user can swipe backwards. With 4 ads the start item is
        // 400, and onPageSelected maps that to 400 % 4 = 0, the first ad.
        viewPager.setCurrentItem(ads.size() * 100);
    }

    /**
     * 请求流量注入数据失败
     */
    @Override
    public void onReceivedBannerDataFailed(long msg) {
        // A failed banner request hides both the banner area and the title-bar right button.
        adsImageContainer.setVisibility(View.GONE);
        setRightButtonVisibility(View.GONE);
    }

    @Override
    public void onGetMarketingPlatformKVSuccess(String kv) {
        if(!TextUtils.isEmpty(kv)){
            if(kv.equals("false")){
                productEntryEnabled = false;
            }else {
                productEntryEnabled = true;
            }
        }else {
            productEntryEnabled = false;
        }
        setProductEnterAndBanner(productEntryEnabled);
    }

    @Override
    public void onGetMarketingPlatformKVFailed() {
        productEntryEnabled = false;
        setProductEnterAndBanner(productEntryEnabled);
    }

    /**
     * When enabled, banner data is requested with fixed arguments and the container is shown at
     * once. A later failure callback hides it again.
     */
    private void setProductEnterAndBanner(boolean isProductEntryEnabled){
        if(isProductEntryEnabled){
            if(bannerPresenter!=null) {
                bannerPresenter.getAdpos(2, 1, 2, 2);
            }
            adsImageContainer.setVisibility(View.VISIBLE);
            setRightButtonVisibility(View.VISIBLE);
        }else{
            adsImageContainer.setVisibility(View.GONE);
            setRightButtonVisibility(View.GONE);
        }

    }

    /**
     * Index into timeArray of the selected date range. It also gives the menu's initial title.
     */
    private int curRangeTabIndex = 0;

    private ArrayList<MultipleMenuData> menuDatas = new ArrayList<MultipleMenuData>();

    /**
     * 显示下拉菜单栏
     */
    private void initMultiMenuBar() {
        // Builds one menu whose title is timeArray[curRangeTabIndex] and whose options are the
        // whole array. If the array is empty or the index is out of range, no data is set, but
        // enableMenuStat still runs.
        timeArray = getResources().getStringArray(R.array.data_center_time_types);
        List<String> tabTitleList = new ArrayList<String>();
        tabTitleList.add(getString(R.string.feed_report_date_select));
        // 维持时间数据源，保证selectedPosition与Data对应
        if (menuDatas == null) {
            menuDatas = new ArrayList<MultipleMenuData>();
        }
        menuDatas.clear();
        // 创建折叠框，设置数据
        if (timeArray != null && timeArray.length > 0 && (timeArray.length > curRangeTabIndex)) {
            MultipleMenuData timeMenuData =
                    new MultipleMenuData(timeArray[curRangeTabIndex], timeArray, 0);
            menuDatas.add(timeMenuData);
            multipleMenuBar.setDataList(menuDatas);
        }
        multipleMenuBar.enableMenuStat(tabTitleList);
    }

    /**
     * The guide is positioned unless preferences hold exactly the key string as its value. Left
     * margin = (screen width − 8 dp) / 3; for example, width 1080 px with 8 dp = 24 px gives (1080
     * − 24) / 3 = 352.
     */
    public void updateDataCenterGuide() {
        if (dcGuideImage == null) {
            return;
        }
        final String saveSharedPreferencesValue = Utils
                .getSharedPreferencesValue(DataManager.getInstance().getContext(),
                        "data_center_guide_invisible");
        if (saveSharedPreferencesValue == null
                || !"data_center_guide_invisible".equals(saveSharedPreferencesValue)) {
            // 获取屏幕宽度，计算引导图标的位置
            WindowManager wm = getActivity().getWindowManager();
            int density = DensityUtil.dip2px(DataManager.getInstance().getContext(), 8.0F);
            int leftMergin = (wm.getDefaultDisplay().getWidth() - density) / 3;
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) dcGuideImage
                    .getLayoutParams();
            rp.leftMargin = leftMergin;
            LogUtil.D(TAG, "leftMargin=" + leftMergin);
            // The bottom margin is lifted only for product code 3. This fragment uses 422, so it
            // gets 0.
            if (feedProductCode == 3) {
                rp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.param_74_dp);
            } else {
                rp.bottomMargin = 0;
            }
            dcGuideImage.setLayoutParams(rp);
        } else {
            dcGuideImage.setVisibility(View.GONE);
        }
    }

    /**
     * Range code sent to the report presenter. The initial 2 equals what setRangeType gives for
     * index 0.
     */
    private int curRangeType = 2;

    /**
     * Maps a menu index to a range code: 0→2, 1→1, 2→3, 3→4, 4→5, 5→6. Any other index falls back
     * to 2.
     */
    public void setRangeType(int typeIndex) {
        switch (typeIndex) {
            case 0:
                curRangeType = 2;
                break;
            case 1:
                curRangeType = 1;
                break;
            case 2:
                curRangeType = 3;
                break;
            case 3:
                curRangeType = 4;
                break;
            case 4:
                curRangeType = 5;
                break;
            case 5:
                curRangeType = 6;
                break;
            default:
                curRangeType = 2;
                break;
        }

    }

    /**
     * Index 3 maps to 12, not 3. An unknown index keeps the previous value, which is still pushed
     * to the chart and to statistics.
     */
    @Override
    public void onClickGeneralReportItem(int index) {
        switch (index) {
            case 0:
                currentConsumeType = 0;
                LogUtil.D(TAG, "currentConsumeType : cost");
                break;
            case 1:
                currentConsumeType = 1;
                LogUtil.D(TAG, "currentConsumeType : impression");
                break;
            case 2:
                currentConsumeType = 2;
                LogUtil.D(TAG, "currentConsumeType : click");
                break;
            case 3:
                currentConsumeType = 12;
                LogUtil.D(TAG, "currentConsumeType : cpm");
                break;
            case 4:
                currentConsumeType = 4;
                LogUtil.D(TAG, "currentConsumeType : ctr");
                break;
            case 5:
                currentConsumeType = 5;
                LogUtil.D(TAG, "currentConsumeType : cpc");
                break;
            default:
                break;
        }
        tendencyChartFragment.changeConsumeType(currentConsumeType);
        DataCenterUtils.addMobileStatisticsConsumeType(feedProductCode, currentConsumeType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //移除数据中心的引导图并保存状态到SharedPreference
        if (id == R.id.dc_guide_img) {
            final String saveSharedPreferencesValue = Utils
                    .getSharedPreferencesValue(DataManager.getInstance().getContext(),
                            "data_center_guide_invisible");
            if (saveSharedPreferencesValue == null) {
                Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                        "data_center_guide_invisible",
                        "data_center_guide_invisible");
                dcGuideImage.setVisibility(View.GONE);
                if (generalReportFragment != null) {
                    generalReportFragment.setSelectedItem(1, true);
                }
            }
        }else if(id == R.id.main_budget){
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.baidu.umbrella.ui.activity.BudgetCenterFeedHomeActivity");
            intent.putExtra("flag_feed_report","flag_feed_report");
            startActivity(intent);
            Utils.statEvent(getContext(),getString(R.string.tongji_feed_report_budget));
        }else if(id == R.id.recharge_btn){
            // A stored agent code of "0" under agent_key opens the no-permission page. Any other
            // value, including none, opens the recharge page with a payFromExtra marker.
            if(AGENT_PERMISSION_WITHOUT_CODE.equals(Utils.getSharedPreferencesValue(getContext(),SAVE_AGENT_CODE_KEY))){
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
                startActivity(intent);
            }else {
                Intent intent = new Intent();
                intent.putExtra("payFromExtra", "melvilix");
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
                startActivity(intent);
            }
            Utils.statEvent(getContext(),getString(R.string.feed_account_charge));
        }
    }

    private static final String SAVE_AGENT_CODE_KEY = "agent_key";


    @Override
    public void onRefresh(PullRefreshContainer pullRefreshContainer) {
        refresh(true);
        if (marketingPlatformKVPresneter != null) {
            marketingPlatformKVPresneter.getMarketingKV();
        }
    }

    @Override
    public void onMenuBarItemClick(int menuId, int selection) {
        Context context = getContext();
        switch (menuId) {
            case 0:
                // The range is updated before refresh(false), so the new request uses the newly
                // chosen curRangeType.
                curRangeTabIndex = selection;
                setRangeType(curRangeTabIndex);
                refresh(false);

                if (multipleMenuBar != null && timeArray.length > selection) {
                    multipleMenuBar.setMenuTitle(menuId, timeArray[selection]);
                }
                Utils.statEvent(context,getString(R.string.feed_report_date_select_finish));
                // getDateTpyeId turns the selection into a label resource for this statistics
                // event.
                StatWrapper.onEvent(context, getString(R.string.feed_report_date_select_finish), getString(getDateTpyeId(selection)));
                break;
        }
    }

    private int getDateTpyeId(int curRangeTabIndex) {
        switch (curRangeTabIndex) {
            case 0:
                return  R.string.selection_time_today;
            case 1:
                return R.string.selection_time_yestoday;
            case 2:
                return R.string.selection_time_last7day;
            case 3:
                return R.string.selection_time_lastweek;
            case 4:
                return R.string.selection_time_thismonth;
            case 5:
                return R.string.selection_time_lastmonth;
        }
        return 0;
    }
    /**
     * Shows the refresh indicator and counts each request it sends. If both succeed, requestCount
     * goes 0→2→1→0, and the spinner stops on the second callback. The flag is passed to the report
     * presenter unchanged.
     */
    public void refresh(boolean refresh) {
        pullRefreshContainer.refreshAction();
        if (feedReportPresenter != null) {
            requestCount++;
            feedReportPresenter.getFeedsReport(curRangeType, refresh);
        }
        getFeedBudgetData();
    }

    /**
     * 获取预算数据和余额
     */
    private void getFeedBudgetData() {
        // The presenter and its callback are created once and reused. The callback writes straight
        // into the budget and balance views.
        if(getFeedAccountInfoPresenter == null){
            getFeedAccountInfoPresenter=new GetFeedAccountInfoPresenter(new NetCallBack<AccountFeedType>() {
                @Override
                public void onReceivedData(AccountFeedType accountTransform) {
                    requestCount--;
                    finishRefresh();
                    if(accountTransform != null){
                        double totalMoney = accountTransform.getBudget();
                        // A budget of 0 shows "not set"; any other value shows the daily-budget
                        // format. Balance: negative shows "--", below 10000 uses getMoneyNumber,
                        // and 10000 or more (for example 12345.0) uses getMoneyNumberDelete00.
                        if (totalMoney == 0) {
                            budgetCostFeed.setText(R.string.budget_center_not_set_value);
                            budgetLabel.setText(R.string.budget_center_not_set);
                        } else {
                            budgetLabel.setText(R.string.budget_center_date_set);
                            budgetCostFeed.setText(String.format(getStringSafely(R.string.budget_center_day_budget),totalMoney));
                        }

                        double balance = accountTransform.getBalance();
                        if (balance < 0) {
                            mBalanceNum.setText("--");
                        } else if (balance < 10000) {
                            mBalanceNum.setText(Utils.getMoneyNumber(balance));
                        } else {
                            mBalanceNum.setText(Utils.getMoneyNumberDelete00(balance));
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long code) {
                    // A failure still decrements the count and may stop the spinner. All three
                    // labels then show the no-data text.
                    requestCount--;
                    finishRefresh();
                    budgetCostFeed.setText(R.string.no_data_str);
                    budgetLabel.setText(R.string.no_data_str);
                    mBalanceNum.setText(R.string.no_data_str);
                    LogUtil.D(TAG, "getFeedAccountInfoPresenter onReceivedDataFailed, statusCode=" + code);
                }
            });
        }
        // The increment comes before the send, so this request's decrement in the callback is
        // always matched by this increment.
        requestCount++;
        getFeedAccountInfoPresenter.sendGetFeedAccountInfo();
    }

    /**
     * FeedReportPresenter请求成功
     * @param cusCostMap     一级指标报表数据
     * @param consumeSecdata 二级指标日期数据
     * @param consumeThirdpathData 二级指标redirectpath的数据
     */
    @Override
    public void setReportData(Map<String, ConsumeDataWithRatio> cusCostMap, Map<String, ConsumeDataWithRatio> consumeSecdata, Map<String, ConsumeDataWithRatio> consumeThirdpathData, ConsumeDataWithRatio totalCusCost) {
        // Decrements first so the spinner can stop. The chart receives curRangeType and
        // cusCostMap; the second-level and path maps are not used here.
        requestCount--;
        finishRefresh();
        if (generalReportFragment != null) {
            // The summary selection is reset to the current metric on each result, so a refresh
            // keeps the user's chosen metric highlighted.
            generalReportFragment.setSelectedItem(currentConsumeType, false);
            if(totalCusCost != null) {
                generalReportFragment.updateUI(totalCusCost);
            }
        }
        if (tendencyChartFragment != null) {
            tendencyChartFragment.setDataAndRefreshTendencyChart(curRangeType, cusCostMap, currentConsumeType);
        }
    }

    /**
     * FeedReportPresenter请求结束
     */
    @Override
    public void refreshFinish() {
        requestCount--;
        finishRefresh();
    }

    /**
     * Stops the pull-to-refresh animation only when every counted request has reported back.
     */
    private void finishRefresh(){
        if(requestCount == 0) {
            pullRefreshContainer.finishRefresh();
        }
    }
    /**
     * 处理Banner的点击事件
     */
    @Override
    public void onBannerClick(BannerResponse.Data.ListData bannerData) {
        // A banner with no landing page is ignored: no statistics event and no navigation.
        if (bannerData == null || TextUtils.isEmpty(bannerData.lp)) {
            return;
        }
        // Builds, for example with lp=x and adstyle 1, the string "lp=x;adstyle=1;adpos=2" as
        // event parameters.
        StringBuffer paramsAppendend = new StringBuffer()
                .append("lp").append("=").append(bannerData.lp)
                .append(";")
                .append("adstyle").append("=").append(bannerData.adstyle)
                .append(";")
                .append("adpos").append("=").append(2);
        StatsFengxi.getInstance().onManualEvent(
                "\u70b9\u51fb\u4fe1\u606f\u6d41\u63a8\u5e7f\u62a5\u8868banner",
                paramsAppendend.toString(), null);

        JSModel jsModel = new JSModel(bannerData.lp, "", null);
        Intent i = new Intent();
        i.setClassName(getActivity(), "com.baidu.webapp.activity.WebAppFeedJinShuDetailActivity");
        i.putExtra(FLAG, jsModel);
        // A failed start, such as the named activity not being found, is caught and printed, so a
        // banner tap cannot crash the screen.
        try {
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns true only when a menu popup was showing and has been dismissed, so a caller can tell
     * whether this call handled the action.
     */
    public boolean dismissMenuPopup(){
        boolean rlt = false;
        if(multipleMenuBar!=null){
            if(multipleMenuBar.isPopupWindowShowing()){
                rlt = true;
                multipleMenuBar.dismissPopupwindow();
            }
        }
        return rlt;
    }
}
