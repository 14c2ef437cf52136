/*
 * Shows the account data report. It reads the time range and the account summary from the
 * launching intent, hosts an FCAccountDataFragment set up with those values, and places the page
 * beside the side menu inside a MenuHorizontalScrollView. The time tab bar and the refresh button
 * call into the fragment's setRangeType and refresh. The fragment reports back through
 * ReportPageCallback, which shows or hides the loading state, toasts on failure and hides the
 * title and banner while the trend chart is touched. Data loads once on the first onStart, and
 * again after each tab click or refresh tap.
 */
package com.baidu.datacenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.datacenter.stats.ConsumeStatsReporter;
import com.baidu.datacenter.fragment.FCAccountDataFragment;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.mobile.ui.PerformanceOptimizationBaseView;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.fengchao.widget.MenuButtonHandler;
import com.baidu.melvilix.widget.MenuHorizontalScrollView;
import com.baidu.umbrella.adapter.MenuAdapter;
import com.baidu.umbrella.callback.BaseViewCallback;
import com.baidu.umbrella.widget.UpTabBarView;

import java.util.Calendar;

public class DataCenterReportActivity extends PerformanceOptimizationBaseView implements
        View.OnClickListener, ReportPageCallback, BaseViewCallback,
        UpTabBarView.OnClickTopTabItemListener {
    private static final String LOG_TAG = "DataCenterReportActivity";
    private static final String TITLE_SUFFIX = "报表";

    // 态网数据类型：账户（0）已经相应的具体流量包id
    private int productCode = 0;

    private MenuHorizontalScrollView menuScrollView;
    private ListView menuList;
    private Button backButton;
    private View contentView;
    private TextView titleView;
    private RelativeLayout titleContainer;
    private View bannerLayout;
    private ImageButton refreshButton;
    /* 时间选择拦 */
    private UpTabBarView topTabBar;

    private FCAccountDataFragment accountDataFragment;

    private GetAccountDetailAndSumResponse accountSumData;
    /**
     * Keys of the summary's detail map, passed to the fragment as opened_products; null when the
     * intent carries no summary or no detail data.
     */
    private int[] openedProducts;

    /* 时间范围类型 */
    private int rangeType = 0;

    /**
     * Cleared on the first onStart so data loads only once by itself; coming back from the
     * background does not reload.
     */
    private boolean firstStart = true;

    /**
     * True between the first and second back press on a page opened from the menu; see
     * onBackPressed.
     */
    private boolean menuBackPending;

    /**
     * Time in milliseconds at which the activity was created or the refresh button was last
     * tapped.
     */
    private long lastRefreshTime;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        LogUtil.D(LOG_TAG, "onclick: " + v.getId() + " type:" + v.toString());
        switch (v.getId()) {
            case R.id.refresh_btn:
                lastRefreshTime = Calendar.getInstance().getTimeInMillis();
                // Passes true as the fragment's showAnim; the first load and tab changes pass
                // false.
                refreshData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickTopTabItem(int id) {
        LogUtil.D(LOG_TAG, "clicked tab id ： " + id);
        // The fragment's range must change before refreshData so the request uses the new tab. The
        // tab bar skips the first title and the fragment adds 1 to the index for product code 0,
        // so tab 0 maps to RANGE_TYPE_YESTERDAY.
        this.rangeType = id;
        accountDataFragment.setRangeType(id);
        refreshData(false);
        ConsumeStatsReporter.reportTimeTabClick(this, 0, id, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lastRefreshTime = Calendar.getInstance().getTimeInMillis();

        trackEntrance();

        // Must run before initViews, which reads rangeType, openedProducts and accountSumData.
        loadIntentData();
        LogUtil.D(LOG_TAG, "onCreate productCode :" + productCode);
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The menu adapter is shared through a static field on UmbrellaApplication; it is created
        // on first use and pointed at this page on every resume.
        if (UmbrellaApplication.menuAdapter == null) {
            UmbrellaApplication.menuAdapter = new MenuAdapter(this, 0);
        }
        UmbrellaApplication.menuAdapter.setCurrentPage(this.getClass().getName());
        UmbrellaApplication.menuAdapter.setActivity(this);
        UmbrellaApplication.menuAdapter.refresh();
        menuList.setAdapter(UmbrellaApplication.menuAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmbrellaApplication.getInstance().unregisterActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.D(LOG_TAG, "onStart");
        if (this.firstStart) {
            this.firstStart = false;
            // The fragment's refresh does nothing until its onCreate has built its requester, so
            // this load depends on the fragment added in initViews having been created by now.
            refreshData(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Slides out as the counterpart of the slide-in set in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
    }

    private void trackEntrance() {
        Intent it = getIntent();
        if (it != null) {
            // 按入口（TopBar或首页卡片）记录统计事件
            if (it.getBooleanExtra("fromTopBar", false)) {
                StatWrapper.onEvent(this, getString(R.string.sjzx_homebar));
            } else {
                StatWrapper.onEvent(this, getString(R.string.sjzx_homecard));
            }
        }
    }

    private void loadIntentData() {
        Intent intents = getIntent();
        if (intents != null) {
            // Missing extras leave rangeType at 0 and accountSumData null.
            rangeType = intents.getIntExtra("range_type", 0);
            accountSumData = (GetAccountDetailAndSumResponse) intents.getSerializableExtra(
                            "account_sum_data");
        }
        if (accountSumData != null && accountSumData.getDetailData() != null) {
            // The array follows the key iteration order of the detail map.
            openedProducts = new int[accountSumData.getDetailData().size()];
            int i = 0;
            for (Integer code : accountSumData.getDetailData().keySet()) {
                openedProducts[i] = code;
                i++;
            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        menuScrollView = (MenuHorizontalScrollView) findViewById(R.id.mScrollView);
        menuList = (ListView) findViewById(R.id.menu_list);

        // Inflated without a parent; it is handed to menuScrollView below as the second page.
        contentView = inflater.inflate(R.layout.data_center_report_layout, null);

        accountDataFragment = new FCAccountDataFragment();

        Bundle bundle = new Bundle();
        // loadIntentData does not set productCode, so it is still 0 and the fragment sets up the
        // account layout with its product list.
        bundle.putInt("product_code", productCode);
        bundle.putInt("range_type", rangeType);
        if (openedProducts != null) {
            bundle.putIntArray("opened_products", openedProducts);
        }
        accountDataFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.account_data_fragment_container, accountDataFragment);
        fragmentTransaction.commit();

        titleContainer = (RelativeLayout) contentView.findViewById(R.id.title_container);
        titleView = (TextView) contentView.findViewById(R.id.topbar_title);
        if (productCode == 0) {
            titleView.setText(R.string.data_center_account_report);
        } else {
            titleView.setText(getReportTitle() + TITLE_SUFFIX);
        }

        refreshButton = (ImageButton) contentView.findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);

        // 按时间段查询栏
        topTabBar = (UpTabBarView) contentView.findViewById(R.id.data_center_topbarview);

        String[] titleArray = getResources().getStringArray(R.array.data_center_time_types);
        if (titleArray != null) {
            // Drops the first title, so tab i shows titleArray[i + 1]; six titles give five tabs.
            // This matches the +1 that the fragment adds to tab indexes for product code 0.
            String[] newTitles = new String[titleArray.length - 1];

            for (int i = 0; i < newTitles.length; i++) {
                newTitles[i] = titleArray[i + 1];
            }

            topTabBar.resetCells(newTitles);
            // The intent's range_type is used directly as the selected tab index.
            topTabBar.setSelectedIndex(rangeType);
            topTabBar.setOnClickTopTabItemListener(this);
        }

        bannerLayout = contentView.findViewById(R.id.time_banner_layout);

        // A transparent view becomes the first page, next to contentView, and the back button
        // serves as the menu button.
        View anotherView = new View(this);
        anotherView.setBackgroundColor(Color.TRANSPARENT);

        View[] views = new View[2];
        views[0] = anotherView;
        views[1] = contentView;
        backButton = (Button) contentView.findViewById(R.id.back_btn);
        backButton.setBackgroundResource(R.drawable.menusroll_selector);
        menuScrollView.initViews(views, new MenuButtonHandler(backButton), menuList);
        menuScrollView.setMenuBtn(backButton);
        /* menu slider 回调 */
        menuScrollView.setMenuSlideListener(menuScrollListener);
        bindBackButton();
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                menuScrollView.clickMenuBtn();
            }
        });
    }

    @Override
    public MenuHorizontalScrollView getMenuScrollView() {
        return menuScrollView;
    }

    /**
     * isFast goes to the fragment's refresh as showAnim; the fragment owns the loading state and
     * the request.
     */
    private void refreshData(boolean isFast) {
        LogUtil.D(LOG_TAG, "refresh");
        // 设置刷新状态
        accountDataFragment.refresh(isFast);
    }

    @Override
    public void onBackPressed() {
        // When opened from the menu, the first back press toggles the menu and the second starts
        // UmbrellaMainActivity and finishes. Otherwise back goes there at once.
        boolean flag = getIntent() != null && getIntent().getBooleanExtra("fromMenu", false);
        if (flag) {
            // The flag is cleared only by the second press, so alternate presses toggle the menu
            // and leave the page.
            if (!menuBackPending) {
                menuScrollView.clickMenuBtn();
                menuBackPending = true;

            } else {
                menuBackPending = false;
                Intent intent = new Intent(this, UmbrellaMainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, UmbrellaMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private String getReportTitle() {
        String title = "";
        // A non-empty dictionary entry for productCode wins; otherwise the fragment's static
        // mapping supplies the text. The dictionary must be non-null whenever accountSumData is.
        if (accountSumData != null && !accountSumData.getDictionary().isEmpty()) {
            title = accountSumData.getDictionary().get(productCode);
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        title = getString(FCAccountDataFragment.getTitleResId(productCode));
        return title;
    }

    @Override
    public void onTendencyChartClicked(boolean isTouched) {
        LogUtil.D(LOG_TAG, "onTendencyChartClicked isTouched：" + isTouched);
        if (isTouched) {
            // INVISIBLE keeps the banner and title in the layout, so the content does not shift
            // while the chart is touched.
            bannerLayout.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.INVISIBLE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshSuccess(int type) {
        // The fragment sends this only after all its data sources have answered; any type just
        // closes the loading indicator.
        dismissLoading();
    }

    @Override
    public void onRefreshFailed(int type) {
        LogUtil.D(LOG_TAG, "refeshFailed");
        // Closes the indicator before showing the data_error toast, whatever the type.
        dismissLoading();
        CommonUtil.showToast(this, getString(R.string.data_error));
    }

    @Override
    public void onRefreshStart(int type) {
        // Started by the fragment's refresh before it sends its request.
        showDefaultLoading();
    }

    @Override
    public void onPageEvent(String name, String action) {

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onViewPaused() {

    }

    @Override
    public void onViewResumed() {

    }

    @Override
    public void onViewStopped() {

    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
