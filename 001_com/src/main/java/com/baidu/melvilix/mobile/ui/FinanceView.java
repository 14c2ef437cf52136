/*
 * Finance screen activity that shows the account's spending, balance, credit line and joined
 * activities inside a sliding side-menu container. onCreate binds the views first. It then creates
 * a FinancePresenter with this activity as its callback, and either shows an error stored in
 * AppState or asks the presenter to load data. The presenter reports back through updateAmounts,
 * showActivities, showBalanceLabels, showLoadError and the progress methods. The side-menu adapter
 * is shared through a static on UmbrellaApplication, and the back key, the home link and the
 * charge entry send the user to other screens by intents.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.fengchao.common.AppState;
import com.baidu.fengchao.mobile.ui.ActivityDetailView;
import com.baidu.fengchao.mobile.ui.PerformanceOptimizationBaseView;
import com.baidu.commonlib.melvilix.bean.Activity;
import com.baidu.melvilix.iview.FinanceCallback;
import com.baidu.melvilix.presenter.UnreadMessageCountPresenter;
import com.baidu.melvilix.presenter.FinancePresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.activity.UnionPayEntranceView;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.fengchao.widget.MenuButtonHandler;
import com.baidu.melvilix.widget.MenuHorizontalScrollView;
import com.baidu.umbrella.adapter.MenuAdapter;
import com.baidu.umbrella.widget.PopTipView;

/**
 * Description:
 * 财务视图界面
 */
public class FinanceView extends PerformanceOptimizationBaseView implements View.OnClickListener, FinanceCallback {

    /**
     * Extra key under which the tapped Activity item is passed to ActivityDetailView.
     */
    public static final String ACTIVITY_INFO_KEY = "ACTIVITY_INFO";
    
    /* 滚动布局的滚动容器 */
    private MenuHorizontalScrollView scrollView;

    /* 侧边栏目录列表 */
    private ListView menuList;

    /* 中间内容布局 */
    private View contentView;

    /* 标题内容 */
    private TextView titleView;

    /* 目录按钮 */
    private Button menuButton;

    /* 头像右侧的红点提示ImageView控件 */
    private ImageView redDot;

    /* 头像上面的未读消息数 */
    private PopTipView messageBadge;

    /**
     * Back-key state. The first press toggles the menu and sets this to true; the second press
     * resets it and leaves for the main screen.
     */
    private boolean backPressed = false;

    /** 参加的活动列表 ListView */
    private CornerListView activitiesList;
    /** 参加的活动字符串数组Adapter */
    private CornerListViewAdapter activitiesAdapter;
    /** 参加的活动的整体布局，用于控制是否显示 **/
    private View activitiesLayout;

    /** 授信布局，用于控制是否显示*/
    private View creditLayout;
    //授信文本
    private TextView creditText;
    /* 航线宝消耗文本 */
    private TextView consumeText;
    /* 航线宝账户余额文本 */
    private TextView balanceText;
    /* 手动刷新按钮 */
    private Button refreshButton;
    
    /**
     * Assigned in onCreate after initViews; the refresh listener set in initViews only
     * dereferences it at click time.
     */
    private FinancePresenter financePresenter;
    
    /**
     * Registered in onCreate and unregistered in onDestroy, so each created instance keeps the
     * pair balanced.
     */
    private MenuSlideReceiver menuSlideReceiver;
    /**
     * 用于区分账户代理商的key
     */
    private final String agentKeyName = "agent_key";
    /**
     * 代理 类型
     */
    private final String agentTypeValue = "0";

    /* 航线宝账户余额标题文字 */
    private TextView balanceTitle;
    /* 航线宝已经消费标题文字 */
    private TextView consumeTitle;

    /**
     * 目录按钮点击事件
     */
    private View.OnClickListener menuButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs the click, requests a fresh unread count and marks the badge as touched, then
            // toggles the side menu.
            StatWrapper.onEvent(getApplicationContext(),
                    getApplicationContext().getString(R.string.menu_button_click_id),
                    getString(R.string.menu_button_click_label),
                    1);
            UnreadMessageCountPresenter.getInstance().getUnreadCount(true);
            messageBadge.setAlreadyTouched();

            scrollView.clickMenuBtn();
            // The red dot is optional in the layout, hence the null check; the flag is a static on
            // UmbrellaApplication, so it outlives this activity.
            if (redDot != null) {
                redDot.setVisibility(View.INVISIBLE);
                UmbrellaApplication.redDotClicked = true;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before the presenter exists, because loadFinanceData may call back into
        // methods that write to these fields.
        initViews();

        this.financePresenter = new FinancePresenter(this);
        // False marks the automatic load on creation; the refresh button sets true before loading.
        this.financePresenter.setManualRefresh(false);
        // A stored error message short-circuits loading: the message is toasted and no load is
        // requested.
        if(null!= AppState.financeErrorMessage) {
            showLoadError(AppState.financeErrorMessage);
        } else {
            this.financePresenter.loadFinanceData();
        }

        menuSlideReceiver = new MenuSlideReceiver();
		// This action string must match the one checked in MenuSlideReceiver.onReceive.
		IntentFilter intentFilter = new IntentFilter("MENU_SLIDE_BROADCAST");
		//注册广播接收
		registerReceiver(menuSlideReceiver, intentFilter);
    }
    
	@Override
	protected void onDestroy() {
		// Unregisters the receiver from onCreate. Android throws IllegalArgumentException for a
		// receiver that was never registered, so the two calls must stay paired.
		super.onDestroy();
		//销毁广播接收者
		unregisterReceiver(menuSlideReceiver);
	}

    public MenuHorizontalScrollView getScrollView() {
        return scrollView;
    }

    /**
     * The menu button listener, the back key and initViews all use this field, so replacing it
     * changes which container they drive.
     */
    public void setScrollView(MenuHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and returns true. For example, press one calls clickMenuBtn
        // (backPressed false to true), and press two clears back to UmbrellaMainActivity and
        // finishes. Other keys go to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressed) {
                scrollView.clickMenuBtn();
                backPressed = true;
            } else {
                backPressed = false;
                Intent intent = new Intent(this, UmbrellaMainActivity.class);
                // CLEAR_TOP brings an existing UmbrellaMainActivity forward and removes the
                // activities above it in the task, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * contentView is inflated with no parent, so its title-bar widgets are found through
     * contentView rather than through the activity. The finance widgets are looked up from the
     * activity only after contentView has been handed to scrollView.initViews.
     */
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(FinanceView.this);

        /* 获取滚动容器组件 */
        scrollView = (MenuHorizontalScrollView) this.findViewById(R.id.mScrollView);

        /* 设置侧边栏目录列表 Adapter */
        menuList= (ListView) this.findViewById(R.id.menu_list);
        // The menu adapter is created once and kept as an application-wide static; its selected
        // position is reset to -1 on every call.
        if(UmbrellaApplication.menuAdapter == null){
        	UmbrellaApplication.menuAdapter = new MenuAdapter(FinanceView.this,-1);
        }
        UmbrellaApplication.menuAdapter.setSelectedPosition(-1);
        menuList.setAdapter(UmbrellaApplication.menuAdapter);

        /* 装载中间内容部分的View，并取得内容View各UI组件 */
        contentView = inflater.inflate(R.layout.finance_layout, null);

        /** 获取标题栏组件并设置属性 */
        titleView = (TextView)contentView.findViewById(R.id.topbar_title);
        titleView.setText(R.string.finance);
        menuButton = (Button)contentView.findViewById(R.id.carol_menuBtn);
        menuButton.setOnClickListener(menuButtonClickListener);
        redDot = (ImageView)contentView.findViewById(R.id.carol_red_dot);
        messageBadge = (PopTipView)contentView.findViewById(R.id.carol_message_number);
        showUnreadBadge(redDot, messageBadge, true);

        //透明的占位视图
        View space = new View(this);
        // A transparent placeholder view goes before contentView in the array passed to
        // scrollView.initViews.
        space.setBackgroundColor(Color.TRANSPARENT);

        /* 将中间内容布局放入页面容器中 */
        View[] views = {space, contentView};
        scrollView.initViews(views, new MenuButtonHandler(menuButton), menuList);
        /* 设置menuButton引用和滑动监听器 */
        scrollView.setMenuBtn(menuButton);
        scrollView.setMenuSlideListener(menuScrollListener);

        //参加的活动相关组件
        activitiesLayout = this.findViewById(R.id.finance_activities_layout);
        activitiesList = (CornerListView)this.findViewById(R.id.activities_list_view);
        //授信相关组件
        creditLayout = this.findViewById(R.id.finance_credit_layout);
        creditText = (TextView)this.findViewById(R.id.finance_credit_text);
        //统计额相关组件
        consumeText = (TextView)this.findViewById(R.id.finance_consume);
        balanceText = (TextView)this.findViewById(R.id.finance_balance);
        balanceTitle = (TextView)this.findViewById(R.id.finance_balance_title);
        consumeTitle = (TextView)this.findViewById(R.id.finance_consume_title);
        
        refreshButton = (Button)this.findViewById(R.id.carol_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The manual flag is set before loading so the presenter can tell a
				// button-triggered load from the one in onCreate.
				financePresenter.setManualRefresh(true);
				financePresenter.loadFinanceData();
				
			}
		});
        
		/**
		 * 返回首页 的点击 事件
		 */
        View merge_back_to_home_page = contentView.findViewById(R.id.bottom_back_to_home_page);
        merge_back_to_home_page.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logs the click, then returns to the main screen in the same way as the second
				// back press.
				StatWrapper.onEvent(getApplicationContext(),
        				getApplicationContext().getString(R.string.finance_backto_homepage_click_id),
        				getString(R.string.finance_backto_homepage_click_label),
        				1);
				
				Intent intent = new Intent(FinanceView.this, UmbrellaMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
				
			}
		});
        
        /**
         * 充值布局点击事件
         * 针对两种情况。
         */
        this.findViewById(R.id.finance_charge_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatWrapper.onEvent(getApplicationContext(),
        				getApplicationContext().getString(R.string.finance_pay_click_id),
        				getString(R.string.finance_pay_click_label),
        				1);
				
        		// Reads the agent type saved under agent_key and compares it as
        		// agentTypeValue.equals(value), so a missing null value compares false instead of
        		// throwing. A stored "0" opens PayWithoutPermissionView. Any other value,
        		// including none, opens UnionPayEntranceView with payFromExtra set to "finance".
        		String agentTypeValu = Utils.getSharedPreferencesValue(FinanceView.this, agentKeyName);
        		
        		
        		if(agentTypeValue.equals(agentTypeValu)){
        			//穿透代理商
        			Intent intent = new Intent();
        			intent.setClass(FinanceView.this, PayWithoutPermissionView.class);
        			startActivity(intent);
        			
        		}else{
        			//普通和服务商
        			Intent intent = new Intent();
        			intent.putExtra("payFromExtra", "finance");
        			intent.setClass(FinanceView.this, UnionPayEntranceView.class);
        			startActivity(intent);
        			
        		}
				
			}
		});
    }

    /**
     * 更新界面上各个表示消耗和余额的字段
     * @param expense 消费金额，小于0时显示“--”
     * @param credit 授信额度，小于0时隐藏授信布局
     * @param balance 账户余额
     * @param balanceFlag 为-2时余额显示“--”
     */
    @Override
    public void updateAmounts(float expense, int credit, double balance, int balanceFlag){
        //更新航线宝消费金额
        if (expense >= 0) {
            // Zero counts as a real amount. For example, expense 12.5 shows the escaped prefix
            // followed by getFormatMoney(12.5), while -1 shows "--".
            consumeText.setText("\uffe5" +NumberFormatUtils.getFormatMoney(expense));
        } else {
        	consumeText.setText("--");
        }
        
        //更新余额显示
        if (balanceFlag == -2) {
        	// Only balanceFlag -2 hides the balance. Any other flag shows the amount, even a
        	// negative balance.
        	balanceText.setText("--");
        } else {
        	balanceText.setText("\uffe5" + NumberFormatUtils.getFormatMoney(balance));
        }
        
        //更新授信额度显示
        if (credit >= 0) {
            // Credit 0 still shows the layout; the integer is formatted into the finance_credit
            // string resource.
            creditLayout.setVisibility(View.VISIBLE);

            creditText.setText(getString(R.string.finance_credit,credit));
        } else {
        	creditLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActivities(final Activity[] activities) {
        //显示已参加的活动列表
        if (activities != null && activities.length > 0) {
            // A null or empty array leaves the layout's visibility as it is, so a list shown by an
            // earlier call stays visible.
            activitiesLayout.setVisibility(View.VISIBLE);
            //取出各活动的标题
            String[] actStrArray = new String[activities.length];
            for (int i=0; i<activities.length; i++) {
                actStrArray[i] = activities[i].getTitle();
            }
            // Each call builds a new adapter from the titles and replaces the previous one.
            activitiesAdapter = new CornerListViewAdapter(FinanceView.this, actStrArray, -1);
            activitiesList.setAdapter(activitiesAdapter);
            //设置点击监听
            activitiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                	StatWrapper.onEvent(getApplicationContext(),
            				getApplicationContext().getString(R.string.finance_to_active_click_id),
            				getString(R.string.finance_to_active_click_label),
            				1);
                    Intent intent = new Intent();
                    // The listener captures the final activities array, so position indexes the
                    // same array the titles came from. Activity must be a type putExtra accepts
                    // (Serializable or Parcelable).
                    intent.putExtra(ACTIVITY_INFO_KEY, activities[position]);
                    intent.setClass(FinanceView.this, ActivityDetailView.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showBalanceLabels(Boolean isUniversalAccount) {
    	// Null means the account type is unknown, and both titles show the no-data string.
    	// Otherwise the Boolean unboxes to pick the universal titles or the standard ones.
    	if (isUniversalAccount == null) {
    		balanceTitle.setText(R.string.no_data_str);
    		consumeTitle.setText(R.string.no_data_str);
    	} else if (isUniversalAccount == true) {
    		// 智能账户 显示 “全网账户余额”和 “全网账户消费
    		balanceTitle.setText(R.string.finance_balance_universal);
    		consumeTitle.setText(R.string.finance_consume_universal);
    	} else if (isUniversalAccount == false) {
    		// 24易投 显示 “航线宝账户余额” 和 “航线宝已消费”
    		balanceTitle.setText(R.string.finance_balance);
    		consumeTitle.setText(R.string.finance_consume);
    	}
    }

	@Override
	public void showLoadError(String error) {
		// A null or empty message falls back to the err_901401 text followed by "#" and 901401.
		// For example, the toast reads "<text>#901401".
		if(null==error||error.equals(""))
		{
	        StringBuffer strBuffer = new StringBuffer();
	        strBuffer.append(getString(R.string.err_901401)).append("#")
	                .append(901401);
	        this.showToast(strBuffer.toString());
		} else {
			this.showToast(error);
		}
		
	}
	@Override
    public void dismissProgress() {
        // loadingDialog is an inherited field set in showProgress. The checks let this run before
        // any dialog exists, and any exception from dismiss is printed instead of propagating.
        try {
            if(null != loadingDialog && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        // Each call replaces loadingDialog with a new dialog; an earlier dialog is not dismissed
        // here.
        loadingDialog = showLoadingDialog(this);
    }
    
	/**
	 * Non-static inner receiver tied to this activity instance, registered for
	 * MENU_SLIDE_BROADCAST in onCreate and removed in onDestroy.
	 */
	public class MenuSlideReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("MENU_SLIDE_BROADCAST")) {
			}
		}

	}

	/**
	 * Delegates to the base class. The listeners set in initViews are separate objects, so their
	 * clicks do not pass through here.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
	}
}
