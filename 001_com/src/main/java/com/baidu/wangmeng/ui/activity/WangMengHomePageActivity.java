/*
 * Hosts a three-tab page that swaps an account view, a plan list and a group list in one fragment
 * container and keeps the title bar and bottom tabs in step with the visible tab. The launching
 * intent's "report_type" extra picks the first tab, both on creation and when a new intent
 * arrives. Each show method reuses its fragment once it exists, hides the other two, records the
 * tab in currentPage, then refreshes the title arrow, title text and tab highlight. Title bar
 * clicks, the back key and data-report statistics all branch on currentPage. The plan and group
 * fragments receive this activity and call back through its title bar methods.
 */
package com.baidu.wangmeng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;
import com.baidu.wangmeng.ui.fragment.WangMengAccountFragment;
import com.baidu.wangmeng.ui.fragment.WangMengGroupFragment;
import com.baidu.wangmeng.ui.fragment.WangMengPlanFragment;

public class WangMengHomePageActivity extends UmbrellaBaseActiviy implements View.OnClickListener,IPagingView, ILauncherEvent {

    /**
     * Read by every show method, so it must be assigned before initIntent runs.
     */
    private FragmentManager fragmentManager;
    
    /**
     * Each fragment is created at most once, when its tab is first shown, and is then only hidden
     * or shown, so its state survives tab switches.
     */
    private WangMengAccountFragment accountFragment;
    private WangMengPlanFragment planFragment;
    private WangMengGroupFragment groupFragment;

    /**
     * Only the arrow under the current tab is visible; updateTabIndicators sets all three
     * together.
     */
    private ImageView accountArrow;
    private ImageView planArrow;
    private ImageView groupArrow;
    
    private TextView mainTab;
	private TextView planTab;
	private TextView groupTab;
    
	/**
	 * Holds one of the REPORT_TYPE values and starts on the account tab. Title clicks, the title
	 * arrow and the report statistics all read it.
	 */
	private int currentPage = 0;

    /**
     * 页面类型,同时作为 currentPage 的取值.
     */
	public static final int REPORT_TYPE_MAIN = 0;
	/**
	 * These values also arrive through the "report_type" intent extra; initIntent shows no tab for
	 * any other number.
	 */
	public static final int REPORT_TYPE_PLAN = 1;
	public static final int REPORT_TYPE_GROUP = 2;
    
    /**
     * 公用的title 点击监听接口,只有 planFragment 与 groupFragment 为页面中包含项目标题的列表时才使用.
     */
    public interface TitleClickListener {
        public void onTitleClick(int style);
    }

    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views must exist and the fragment manager must be set before initIntent, because the
		// show methods use both.
		super.onCreate(savedInstanceState);
        initView();
        fragmentManager = getSupportFragmentManager();
        initIntent();
	}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets initIntent read the new extras; the existing fragments
        // are reused rather than recreated.
        setIntent(intent);
        initIntent();
    }

    /**
     * 初始化的 view.
     */
    private void initView() {
        setContentView(R.layout.wangmeng_homepage_activity_layout);
        setTitle();
        accountArrow = (ImageView) findViewById(R.id.wangmeng_homepage_account_arrow);
        planArrow = (ImageView) findViewById(R.id.wangmeng_homepage_plan_arrow);
        groupArrow = (ImageView) findViewById(R.id.wangmeng_homepage_group_arrow);
        mainTab = (TextView) findViewById(R.id.wangmeng_homepage_bottom_main);
		planTab = (TextView) findViewById(R.id.wangmeng_homepage_bottom_plan);
		groupTab = (TextView) findViewById(R.id.wangmeng_homepage_bottom_group);
		mainTab.setOnClickListener(this);
		planTab.setOnClickListener(this);
		groupTab.setOnClickListener(this);
    }
    
    /**
     * 设置标题栏数据.
     */
    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.report_btn_selector);
    }
    
    /**
     * 左按钮点击事件.
     */
    @Override
    public void onTitlebarLeftButtonClick(View view) {
        // The activity finishes whether or not a target user name is set; the statistics event is
        // sent after finish is requested.
        if(!TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
            finish();
        } else {
            finish();
        }

        StatWrapper.onEvent(this, (getString(R.string.wangmenghomepage_statistics_prefix)) + getString(R.string.wangmenghomepage_back_btn));
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        // 数据点击统计
        sendDataReportStatistics();
        MelvilixAPIRequest mRequest = new MelvilixAPIRequest(this);
        mRequest.umbrellaRequestForTracker("WangmengClickDataCenter", new EmptyForTrackerRequest(), null);       
        // 启动数据报告界面：
      	Intent intent = new Intent();
      	intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.datacenter.ui.activity.SubProductDataReportActivity");
      	intent.putExtra("product_code", 5);
      	intent.putExtra("from_data_center", false);
      	PluginManager.getInstance().startActivity(intent);   
    }

    @Override
    public void onTitleBarClick(View view) {
        // A click on the title only matters on the plan and group tabs, where the title opens a
        // selection list inside the fragment.
        switch (currentPage) {
            case REPORT_TYPE_MAIN:    // 账户 fragment
                // 不做处理
                break;
            case REPORT_TYPE_PLAN:    // 方案 fragment
                // 回调到 planFragment.
                planFragment.onTitleClick(0);
                break;
            case REPORT_TYPE_GROUP:    // 组 fragment
                // 回调到 groupFragment.
                groupFragment.onTitleClick(0);
                break;
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The notification check only logs its extras; the tab choice depends on "report_type"
        // alone, which defaults to the account tab when missing.
        if (intent != null) {
            if (intent.getBooleanExtra("is_from_notifaction_msg", false) && accountFragment != null) {
                LogUtil.I(("getIntent().getBooleanExtra"), "+++++++===========" + intent.getBooleanExtra("is_from_notifaction_msg", false) + "--------############"
                        + intent.getBooleanExtra("toBudgetSetView", false));
            }
            int reportType = intent.getIntExtra("report_type", REPORT_TYPE_MAIN);
            switch (reportType) {
                case REPORT_TYPE_MAIN:
                    showAccountFragment();
                    break;
                case REPORT_TYPE_PLAN:
                    showPlanFragment();
                    break;
                case REPORT_TYPE_GROUP:
                    showGroupFragment();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Description: 展示账户的 fragment.
     */
    private void showAccountFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // currentPage is set before the commit so onTitleBarStateChanged and updateTabIndicators
        // below read the new tab.
        currentPage = REPORT_TYPE_MAIN;
        if (accountFragment == null) {
            accountFragment = new WangMengAccountFragment();
            Bundle bundle = new Bundle();
            // The account fragment gets an empty argument bundle.
            accountFragment.setArguments(bundle);
            transaction.add(R.id.wangmeng_fragment_container, accountFragment);
        }
        if (planFragment != null) {
            transaction.hide(planFragment);
        }

        if (groupFragment != null) {
            transaction.hide(groupFragment);
        }
        transaction.show(accountFragment);

        // A failed commit is only printed, and the title and tabs are still updated, so they can
        // show a tab whose fragment change did not apply.
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        onTitleBarStateChanged();

        setTitle(R.string.wangmeng_popularize);

        updateTabIndicators(currentPage);
    }

    /**
     * Description: 展示方案列表的 fragment.
     */
    private void showPlanFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentPage = REPORT_TYPE_PLAN;
        if (planFragment == null) {
            // Unlike the account fragment, the plan and group fragments are given this activity so
            // they can drive the title bar.
            planFragment = new WangMengPlanFragment(this);
            transaction.add(R.id.wangmeng_fragment_container, planFragment);
        }
        if (accountFragment != null) {
            transaction.hide(accountFragment);
        }

        if (groupFragment != null) {
            transaction.hide(groupFragment);
        }
        transaction.show(planFragment);

        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        onTitleBarStateChanged();

        // A selected status of 0 or more means the user picked a filter, and the fragment sets its
        // own status title; a negative value, such as -1, falls back to the "all plans" title.
        if (planFragment.getSelectedStatus() >= 0) {
            planFragment.setStatusTitle(planFragment.getSelectedStatus());
        } else {
            setTitle(R.string.wangmeng_all_plans);
        }

        updateTabIndicators(currentPage);
    }

    /**
     * Description: 展示组/单元（groupFragment）的 fragment.
     */
    private void showGroupFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentPage = REPORT_TYPE_GROUP;
        if (groupFragment == null) {
            groupFragment = new WangMengGroupFragment(this);
            transaction.add(R.id.wangmeng_fragment_container, groupFragment);
        }
        if (accountFragment != null) {
            transaction.hide(accountFragment);
        }

        if (planFragment != null) {
            transaction.hide(planFragment);
        }
        transaction.show(groupFragment);

        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        onTitleBarStateChanged();

        // The group tab always gets a fixed title, with no check of a selected status.
        setTitle(R.string.wm_group_name);

        updateTabIndicators(currentPage);
    }
    
    /**
     * Description: 更新 tab.
     * @param page the current page
     */
    private void updateTabIndicators(int page) {
        // For a valid page, exactly one arrow is visible and one tab label uses the pressed
        // colour; any other value leaves all the indicators unchanged.
        switch (page) {
            case REPORT_TYPE_MAIN:
                accountArrow.setVisibility(View.VISIBLE);
                planArrow.setVisibility(View.GONE);
                groupArrow.setVisibility(View.GONE);
                mainTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
                planTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                groupTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                break;
            case REPORT_TYPE_PLAN:
                accountArrow.setVisibility(View.GONE);
                planArrow.setVisibility(View.VISIBLE);
                groupArrow.setVisibility(View.GONE);
                mainTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                planTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
                groupTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                break;
            case REPORT_TYPE_GROUP:
                accountArrow.setVisibility(View.GONE);
                planArrow.setVisibility(View.GONE);
                groupArrow.setVisibility(View.VISIBLE);
                mainTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                planTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
                groupTab.setTextColor(getResources().getColor(R.color.homepage_tab_string_color_pressed));
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
        try {
            // Back on the plan or group tab returns to the account tab instead of leaving; only on
            // the account tab does it finish the activity.
            if (currentPage != REPORT_TYPE_MAIN) {
                showAccountFragment();
            } else {                
                // Both branches finish the activity, so the target user name does not change the
                // result.
                if(!TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
                    finish();
                } else {                    
                    finish();                    
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.wangmeng_homepage_bottom_main) {
            try {
                showAccountFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(id == R.id.wangmeng_homepage_bottom_plan) {
            // Only the plan tab records a click statistic (count 1) before switching.
            StatWrapper.onEvent(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.wangmeng_statistics_plan_tab_click_id), getActivity().getString(R.string.mobile_statistics_click_label_default), 1);
            try {
                showPlanFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(id == R.id.wangmeng_homepage_bottom_group) {
            try {
                showGroupFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendDataReportStatistics(){
        // 0 marks no matching tab, and in that case no event is sent. For example, on the group
        // tab the label is the group tab string.
        int resStrID = 0;
        switch (currentPage) {
        case REPORT_TYPE_MAIN:
            resStrID = R.string.wangmeng_homepage_bottom_tab_outline;
            break;
        case REPORT_TYPE_PLAN:
            resStrID = R.string.wangmeng_homepage_bottom_tab_plan;
            break;
        case REPORT_TYPE_GROUP:
            resStrID = R.string.wangmeng_homepage_bottom_tab_group;
            break;
        default:
            break;
        }      
        if(resStrID != 0){
            StatWrapper.onEvent(getActivity(), (getString(R.string.wangmeng_statistics_data_report_click_id)),  getString(resStrID), 1);
        }
    }
    
    @Override
    public int getTitleBarHeight() {
        // The title bar's bottom edge plus the status bar height.
        return getTitleBar().getBottom() + Utils.getStatusBarHeight(getActivity());
    }

    @Override
    public void setTitleBarClickable(boolean clickable) {
        // Lets a fragment turn title clicks off and on, for example while its list is loading or
        // open.
        setTitleTextEnable(clickable);
    }

    @Override
    public void onTitleBarStateChanged() {
        // The account tab clears the title arrow. The plan and group tabs point the arrow up while
        // the fragment's popup is open and down otherwise. If that tab's fragment is null, nothing
        // changes.
        switch (currentPage) {
        case REPORT_TYPE_MAIN:
            setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            break;
        case REPORT_TYPE_PLAN:
            if (planFragment == null) {
                return;
            }
            if (planFragment.isPopupWindowShowing()) {
                setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_bar_arrow_up, 0);
            } else {
                setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_bar_arrow_down, 0);
            }
            break;
        case REPORT_TYPE_GROUP:
            if (groupFragment == null) {
                return;
            }
            if (groupFragment.isPopupWindowShowing()) {
                setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_bar_arrow_up, 0);
            } else {
                setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_bar_arrow_down, 0);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void setTitleText(int res) {
        // Lets the fragments change the activity title through IPagingView, for example for the
        // selected plan status.
        setTitle(res);
    }

    @Override
    public Activity getActivity() {
        // Returns this activity so the IPagingView callers and the statistics calls here share one
        // context.
        return this;
    }

    @Override
    public void startFinished(String mask, String data) {

    }

}
