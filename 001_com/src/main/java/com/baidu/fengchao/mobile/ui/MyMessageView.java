package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fengchao.adapter.MessageListAdapter;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.callback.MessageListCallback;
import com.baidu.melvilix.presenter.UnreadMessageCountPresenter;
import com.baidu.fengchao.presenter.MessageListPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.widget.MenuHorizontalScrollView;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.fengchao.widget.MenuButtonHandler;
import com.baidu.umbrella.adapter.MenuAdapter;
import stat.EventReporter;
import stat.StatEvent;
import com.baidu.umbrella.widget.PopTipView;
import com.baidu.umbrella.widget.PullRefreshContainer;
import com.baidu.umbrella.ui.activity.PayWithoutPermissionView;
import com.baidu.umbrella.ui.activity.UnionPayEntranceView;
import com.baidu.melvilix.mobile.ui.HomePageFragmentView;
import com.baidu.melvilix.mobile.ui.PlanBudgetSettingView;
import com.baidu.melvilix.mobile.ui.BudgetSettingView;
import com.baidu.wangmeng.ui.activity.WangMengBudgetSetActivity;
import com.baidu.wangmeng.ui.activity.WangMengHomePageActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 我的消息
 */

public class MyMessageView extends PerformanceOptimizationBaseView implements View.OnClickListener, MessageListCallback, PullRefreshContainer.RefreshListener {
    public static final String TAG = "MyMessageView";
    public static final String ACTION_NEW_PUSH_MESSAGE = "com.baidu.umbrella.ACTION_NEW_PUSH_MESSAGE";

    // 标签
    public static final int TAB_CONSUME = 1;
    public static final int TAB_OPTI = 2;
    public static final int TAB_ACCOUNT = 5;
    // 消耗预警
    public static final int MSG_TYPE_CONSUME = 6;

    private static final String CLICK_ALREADY_KEY = "clickAlready";
    // 首次加载初始化状态
    private static final int INITIAL_STATE = 0;

    /**
     * Adapter
     */
    private MessageListAdapter consumeAdapter;
    private MessageListAdapter optiAdapter;
    /**
     * Presenter
     */
    private MessageListPresenter presenter;

    /**
     * View
     */
    private RelativeLayout accountTab;
    private RelativeLayout consumeTab;
    private RelativeLayout optiTab;
    private FrameLayout accountLayout;
    private FrameLayout consumeLayout;
    private FrameLayout optiLayout;
    private Button setTopButton;
    private ImageView setTopNoClickFlag;
    private PopTipView messageCountView;
    private ImageView redDot;
    private PopTipView consumeCountView;
    private PopTipView optiCountView;
    private PopTipView accountCountView;

    /**
     * 未读消息条数
     */
    private int consumeUnread;
    private int optiUnread;
    private int accountUnread;
    private MenuSlideReceiver menuSlideReceiver;
    private NewPushMsgReceiver newPushReceiver;
    private IntentFilter pushFilter;
    private Button accountMoreBtn;
    private Button consumeMoreBtn;
    private Button optiMoreBtn;
    private ProgressBar accountProgress;
    private ProgressBar consumeProgress;
    private ProgressBar optiProgress;
    private PullRefreshContainer nullDataContainer;
    private TextView allReadButton;
    private PullToRefreshListView consumeList;
    private PullToRefreshListView accountList;

    // 只有是真数据的时候,对应的flag置于false
    private boolean accountEmpty;
    private boolean consumeEmpty;
    private boolean optiEmpty;

    /**
     * unreadMessageCount
     */
    private UnreadMessageCountPresenter.UnreadMessageCountReceiverWrapper unreadReceiverWrapper;

    /**
     * 打点上报时间
     */
    private long startTime;

    /**
     * Widget
     */
    private LayoutInflater inflater;
    private MenuHorizontalScrollView menuScrollView;
    private ListView menuList;
    private View pageView;
    private Button menuButton;
    private TextView titleView;
    private PullToRefreshListView optiList;
    private MessageListAdapter accountAdapter;

    private final int FIRST_TAB = 1;
    private final int SECOND_TAB = 2;
    private final int THIRD_TAB = 3;
    private int currentTab = THIRD_TAB;

    /**
     * flag
     */
    private boolean exitPending = false;

    /**
     * Unionpay keys
     */
    private final String AGENT_KEY_NAME = "agent_key";
    private final String DEFAULT_AGENT_VALUE = "0";

    private boolean consumeNotLoaded = true, optiNotLoaded = true;

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatWrapper.onEvent(getApplicationContext(),
                    getApplicationContext().getString(R.string.menu_button_click_id),
                    getString(R.string.menu_button_click_label), 1);
            UnreadMessageCountPresenter.getInstance().getUnreadCount(true);
            messageCountView.setAlreadyTouched();
            menuScrollView.clickMenuBtn();
            if (redDot != null) {
                redDot.setVisibility(View.INVISIBLE);
                UmbrellaApplication.menuRedDotHidden = true;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        startTime = Calendar.getInstance().getTimeInMillis();
        initViews();
        showUnreadBadge(redDot, messageCountView, true);
        menuSlideReceiver = new MenuSlideReceiver();
        IntentFilter intentFilter = new IntentFilter("MENU_SLIDE_BROADCAST");
        registerReceiver(menuSlideReceiver, intentFilter);

        //新消息广播注册
        newPushReceiver = new NewPushMsgReceiver();
        pushFilter = new IntentFilter(ACTION_NEW_PUSH_MESSAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册广播接收器
        registerReceiver(newPushReceiver, pushFilter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        //删除广播接收器
        unregisterReceiver(newPushReceiver);
    }

    @Override
    public MenuHorizontalScrollView getMenuScrollView() {
        return menuScrollView;
    }

    public void setMenuScrollView(MenuHorizontalScrollView menuScrollView) {
        this.menuScrollView = menuScrollView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                menuScrollView.clickMenuBtn();
                exitPending = true;
                return true;
            } else {
                exitPending = false;
                Intent intent = new Intent(MyMessageView.this, UmbrellaMainActivity.class);
                startActivity(intent);
                return true;
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public void initViews() {
        inflater = LayoutInflater.from(this);
        menuScrollView = (MenuHorizontalScrollView) findViewById(R.id.mScrollView);
        menuList = (ListView) findViewById(R.id.menu_list);
        if (UmbrellaApplication.menuAdapter == null) {
            UmbrellaApplication.menuAdapter = new MenuAdapter(this, -1);
        }
        UmbrellaApplication.menuAdapter.setSelectedPosition(-1);
        menuList.setAdapter(UmbrellaApplication.menuAdapter);
        pageView = inflater.inflate(R.layout.mymessage_page, null);
        titleView = (TextView) pageView.findViewById(R.id.topbar_title);
        titleView.setText(R.string.myMessage);
        menuButton = (Button) pageView.findViewById(R.id.message_menu_btn);
        menuButton.setOnClickListener(menuClickListener);
        redDot = (ImageView) pageView.findViewById(R.id.carol_red_dot);
        messageCountView = (PopTipView) pageView.findViewById(R.id.carol_message_number);
        //设置角标
        int count = UnreadMessageCountPresenter.getInstance().getUnreadCount(false);
        messageCountView.setTipCount(count);
        unreadReceiverWrapper = new UnreadMessageCountPresenter.UnreadMessageCountReceiverWrapper(messageCountView);
        unreadReceiverWrapper.register(this);
        View slideInitView = new View(this);
        slideInitView.setBackgroundColor(Color.TRANSPARENT);
        View[] srcLeft = new View[] { slideInitView, pageView };
        menuScrollView.initViews(srcLeft, new MenuButtonHandler(menuButton), menuList);
        menuScrollView.setMenuBtn(menuButton);
        menuScrollView.setMenuSlideListener(menuScrollListener);
        /**
         * PullToRefreshListView: 账户信息、消耗预警、优化建议
         */
        accountList = (PullToRefreshListView) findViewById(R.id.mymessage_account_list);
        consumeList = (PullToRefreshListView) findViewById(R.id.mymessage_consume_list);
        optiList = (PullToRefreshListView) findViewById(R.id.mymessage_opti_list);

        accountCountView = (PopTipView) findViewById(R.id.account_count);
        consumeCountView = (PopTipView) findViewById(R.id.consume_count);
        optiCountView = (PopTipView) findViewById(R.id.opti_count);

        /**
         * Callback: MessageListCallback
         */
        presenter = new MessageListPresenter(this);
        showLoadingDialog();

        // 添加点击事件
        accountTab = (RelativeLayout) findViewById(R.id.account_mes_layout);
        accountTab.setOnClickListener(this);
        accountTab.setSelected(true);//默认选择第一个
        consumeTab = (RelativeLayout) findViewById(R.id.consume_mes_layout);
        consumeTab.setOnClickListener(this);
        optiTab = (RelativeLayout) findViewById(R.id.opti_mes_layout);
        optiTab.setOnClickListener(this);

        accountLayout = (FrameLayout) findViewById(R.id.mymessage_account_layout);
        consumeLayout = (FrameLayout) findViewById(R.id.mymessage_consume_layout);
        optiLayout = (FrameLayout) findViewById(R.id.mymessage_opti_layout);

        accountLayout.setVisibility(View.VISIBLE);
        consumeLayout.setVisibility(View.GONE);
        optiLayout.setVisibility(View.GONE);
        //footerView事件
        View accountMoreView = inflater.inflate(R.layout.more_button, null);
        accountMoreBtn = (Button) accountMoreView.findViewById(R.id.mb_more_Btn);
        accountMoreBtn.setText(getString(R.string.accept_more_message));
        accountMoreBtn.setVisibility(View.GONE);
        accountProgress = (ProgressBar) accountMoreView.findViewById(R.id.refresh_progress);
        accountProgress.setVisibility(View.GONE);

        View consumeMoreView = inflater.inflate(R.layout.more_button, null);
        consumeMoreBtn = (Button) consumeMoreView.findViewById(R.id.mb_more_Btn);
        consumeMoreBtn.setText(getString(R.string.accept_more_message));
        consumeMoreBtn.setVisibility(View.GONE);
        consumeProgress = (ProgressBar) consumeMoreView.findViewById(R.id.refresh_progress);
        consumeProgress.setVisibility(View.GONE);

        View optiMoreView = inflater.inflate(R.layout.more_button, null);
        optiMoreBtn = (Button) optiMoreView.findViewById(R.id.mb_more_Btn);
        optiMoreBtn.setText(getString(R.string.accept_more_message));
        optiMoreBtn.setVisibility(View.GONE);
        optiProgress = (ProgressBar) optiMoreView.findViewById(R.id.refresh_progress);
        optiProgress.setVisibility(View.GONE);


        accountList.addFooterView(accountMoreView, null, true);
        consumeList.addFooterView(consumeMoreView, null, true);
        optiList.addFooterView(optiMoreView, null, true);

        //全部已读
        allReadButton = (TextView) findViewById(R.id.all_message_read);
        allReadButton.setOnClickListener(this);

        nullDataContainer = (PullRefreshContainer) findViewById(R.id.null_data_layout);
        nullDataContainer.setRefreshListener(this);

        setTopButton = (Button) findViewById(R.id.message_set_top_btn);
        setTopNoClickFlag = (ImageView) findViewById(R.id.message_set_top_btn_no_click_flag);
        if (Utils.getSharedPreferencesValue(UmbrellaApplication.getContext(), "message_center_setting_click") == null) {
            setTopNoClickFlag.setVisibility(View.VISIBLE);
        } else {
            setTopNoClickFlag.setVisibility(View.GONE);
        }

        setTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.message_statistics_set_btn_click_id),
                        getString(R.string.mobile_statistics_click_label_default), 1);
                if (setTopNoClickFlag.getVisibility() == View.VISIBLE) {
                    Utils.saveSharedPreferencesValue(UmbrellaApplication.getContext(), "message_center_setting_click", CLICK_ALREADY_KEY);
                    setTopNoClickFlag.setVisibility(View.GONE);
                }
                Intent intent = new Intent(MyMessageView.this, MessageSetView.class);
                startActivity(intent);
            }
        });



        accountList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter.accountRefreshEnabled && !presenter.accountUpdatePending || accountList.isPullRefreshing()) {
                    presenter.refresh(TAB_ACCOUNT);
                }
            }
        });
        consumeList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter.consumeRefreshEnabled && !presenter.consumeUpdatePending || consumeList.isPullRefreshing()) {
                    presenter.refresh(MSG_TYPE_CONSUME);
                }
            }
        });
        optiList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter.consumeRefreshEnabled && !presenter.consumeUpdatePending || optiList.isPullRefreshing()) {
                    presenter.refresh(TAB_OPTI);
                }
            }
        });

        TextView backToHomePage = (TextView) findViewById(com.baidu.fengchao.ui.R.id.meesage_bottom_back_to_home_page);
        backToHomePage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Activity activity = MyMessageView.this;
                StatWrapper.onEvent(activity, activity.getString(com.baidu.fengchao.ui.R.string.mes_backto_homepage_click_id),
                        activity.getString(com.baidu.fengchao.ui.R.string.mes_backto_homepage_click_label), 1);
                Intent intent = new Intent();
                intent.setClass(activity, UmbrellaMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        });

        /**
         * ItemClickListener
         */
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (presenter == null || presenter.accountMessages == null) {
                    return;
                }
                Message msg = presenter.accountMessages.get(position);

                if (msg == null) {
                    return;
                }
                /**
                 * decrease the count of unread messageCount.
                 */
                if (msg.isUnRead()) {
                    accountCountView.setTipCount(--accountUnread);
                } else {
                    accountCountView.setTipCount(accountUnread);
                }
                UnreadMessageCountPresenter.getInstance().setUnreadCount(accountUnread + consumeUnread + optiUnread);

                //点击进入相应的页面
                switch (msg.getType()) {
                case 1:
                    Intent intent = new Intent(MyMessageView.this, UmbrellaMainActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                case 2:
                    if (DEFAULT_AGENT_VALUE.equals(Utils.getSharedPreferencesValue(MyMessageView.this, AGENT_KEY_NAME))) {
                        Intent intent2 = new Intent();
                        intent2.setClass(MyMessageView.this, PayWithoutPermissionView.class);
                        startActivity(intent2);
                    } else {
                        intent = new Intent(MyMessageView.this, UnionPayEntranceView.class);
                        intent.putExtra("payFromExtra", "myMessageView");
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
                }

                /**
                 * 对于全读按钮的处理，只有当未读消息为0的时候，按钮不可见
                 */
                if (accountUnread == 0) {
                    allReadButton.setVisibility(View.GONE);
                }

                if (msg.isUnRead()) {
                    msg.setStatus(1);
                    long[] ids = new long[] { msg.getId() };
                    presenter.markRead(ids);
                    accountAdapter.notifyDataSetInvalidated();
                }
            }

        });

        consumeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (presenter == null || presenter.consumeMessages == null) {
                    return;
                }
                Message msg = presenter.consumeMessages.get(position);
                if (msg == null) {
                    return;
                }

                /**
                 * decrease the count of unread messageCount.
                 */
                if (msg.isUnRead()) {
                    consumeCountView.setTipCount(--consumeUnread);
                } else {
                    consumeCountView.setTipCount(consumeUnread);
                }
                UnreadMessageCountPresenter.getInstance().setUnreadCount(accountUnread + consumeUnread + optiUnread);

                // 跳转
                switch (msg.getType()) {
                case 3:
                    Intent intent = new Intent(MyMessageView.this, HomePageFragmentView.class);
                    startActivity(intent);
                    finish();
                    break;

                case 4:
                    presenter.requestBudget("230");
                    break;

                // 预算
                case 5:
                    Long planId = Long.parseLong(msg.getLinkUrl());
                    int productId = msg.getProductid();
                    Intent intentToBudget = new Intent();
                    if (productId == 100001) {
                        intentToBudget.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planId);
                        intentToBudget.setClass(getApplicationContext(), PlanBudgetSettingView.class);
                    } else if (productId == 100006) {
                        intentToBudget.putExtra("plan_id", planId);
                        intentToBudget.setClass(getApplicationContext(), WangMengBudgetSetActivity.class);
                    } else {
                        return;
                    }
                    startActivity(intentToBudget);
                    break;

                case 75:
                case 76:
                    Intent intentToWm = new Intent(MyMessageView.this, WangMengHomePageActivity.class);
                    startActivity(intentToWm);
                    finish();
                    break;

                default:
                    break;
                }

                /**
                 * 对于全读按钮的处理，只有当未读消息为0的时候，按钮不可见
                 */
                if (consumeUnread == 0) {
                    allReadButton.setVisibility(View.GONE);
                }


                // 更新读后消息
                if (msg.isUnRead()) {
                    msg.setStatus(1);
                    long[] ids = new long[] { presenter.consumeMessages.get(position).getId() };
                    presenter.markRead(ids);
                    consumeAdapter.notifyDataSetInvalidated();
                }
            }

        });

        optiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message msg = presenter.optiMessages.get(position);

                switch (presenter.optiMessages.get(position).getType()) {
                // 优化建议
                case 7:

                    /**
                     * decrease the count of unread messageCount.
                     */
                    if (msg.isUnRead()) {
                        optiCountView.setTipCount(--optiUnread);
                    } else {
                        optiCountView.setTipCount(optiUnread);
                    }
                    UnreadMessageCountPresenter.getInstance().setUnreadCount(accountUnread + consumeUnread + optiUnread);

                    /**
                     * 对于全读按钮的处理，只有当未读消息为0的时候，按钮不可见
                     */
                    if (optiUnread == 0) {
                        allReadButton.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(MyMessageView.this, KeyPointView.class);
                    startActivity(intent);
                    break;

                default:
                    break;
                }

                // 更新读后消息
                if (msg.isUnRead()) {
                    msg.setStatus(1);
                    long[] ids = new long[] { presenter.optiMessages.get(position).getId() };
                    presenter.markRead(ids);
                    optiAdapter.notifyDataSetInvalidated();
                }

            }

        });

        /**
         * ScrollListener
         * accountList
         * accountMoreBtn
         * accountProgress
         */
        accountList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean loadTriggered = false;

            @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    presenter.accountScrolling = false;
                    if (!loadTriggered && presenter.accountUpdatePending && !accountList.isPullToRefresh()) {
                        presenter.flushAccountUpdate();
                    }
                } else {
                    presenter.accountScrolling = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                loadTriggered = false;
                LogUtil.D("==================", "count=================================");
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount - 2 != 0) {
                    if (accountMoreBtn.getVisibility() == View.VISIBLE) {
                        LogUtil.D("==================", "count=================================");
                        loadTriggered = true;
                        if (!presenter.accountLoadingMore && presenter.accountLoadMoreEnabled) {
                            presenter.loadMore();
                        }
                    }
                }
            }
        });

        consumeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean loadTriggered = false;

            @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    presenter.consumeScrolling = false;
                    if (!loadTriggered && presenter.consumeUpdatePending && !consumeList.isPullToRefresh()) {
                        presenter.flushConsumeUpdate();
                    }
                } else {
                    presenter.consumeScrolling = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                loadTriggered = false;
                LogUtil.D("==================", "count=================================");
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount - 2 != 0) {
                    if (consumeMoreBtn.getVisibility() == View.VISIBLE) {
                        LogUtil.D("==================", "count=================================");
                        loadTriggered = true;
                        if (!presenter.consumeLoadingMore && presenter.consumeLoadMoreEnabled) {
                            presenter.loadMore();
                        }
                    }
                }
            }
        });

        optiList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean loadTriggered = false;

            @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    presenter.optiScrolling = false;
                    if (!loadTriggered && presenter.optiUpdatePending && !optiList.isPullToRefresh()) {
                        presenter.flushOptiUpdate();
                    }
                } else {
                    presenter.optiScrolling = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.D("==================", "count=================================");
                loadTriggered = false;
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount - 2 != 0) {
                    if (optiMoreBtn.getVisibility() == View.VISIBLE) {
                        LogUtil.D("==================", "count=================================");
                        loadTriggered = true;
                        if (!presenter.optiLoadingMore && presenter.optiLoadMoreEnabled) {
                            presenter.loadMore();
                        }
                    }
                }
            }
        });

        presenter.loadMessages(TAB_ACCOUNT, INITIAL_STATE);
        presenter.loadUnreadCount();
    }

    @Override
    public void onListLoaded(List<Message> list, int type, Map<String, String> bindAccountMap) {
        int size = list.size();

        if (type == TAB_OPTI) {
            if (size > 0) {
                optiEmpty = false;
                optiAdapter = new MessageListAdapter(MyMessageView.this, list, bindAccountMap);
                optiList.setAdapter(optiAdapter);
                optiAdapter.notifyDataSetChanged();
                setNullDataVisible(false);
            } else if (size == 0) {
                optiEmpty = true;
                setNullDataVisible(true);
            }
        } else if (type == MSG_TYPE_CONSUME) {
            if (size > 0) {
                consumeEmpty = false;
                consumeAdapter = new MessageListAdapter(MyMessageView.this, list, bindAccountMap);
                consumeList.setAdapter(consumeAdapter);
                consumeAdapter.notifyDataSetChanged();
                setNullDataVisible(false);
            } else if (size == 0) {
                consumeEmpty = true;

                setNullDataVisible(true);
            }
        } else if (type == TAB_ACCOUNT) {
            if (size > 0) {
                accountEmpty = false;
                accountAdapter = new MessageListAdapter(MyMessageView.this, list, bindAccountMap);
                accountList.setAdapter(accountAdapter);
                accountAdapter.notifyDataSetChanged();
                setNullDataVisible(false);
            } else if (size == 0) {
                accountEmpty = true;
                setNullDataVisible(true);
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        //账户信息
        case R.id.account_mes_layout:
            StatWrapper.onEvent(getApplicationContext(), getString(R.string.message_statistics_account_tab_click_id),
                    getString(R.string.mobile_statistics_click_label_default), 1);

            currentTab = THIRD_TAB;

            accountTab.setSelected(true);
            consumeTab.setSelected(false);
            optiTab.setSelected(false);

            accountLayout.setVisibility(View.VISIBLE);
            consumeLayout.setVisibility(View.GONE);
            optiLayout.setVisibility(View.GONE);

            setNullDataVisible(accountEmpty);

            if (accountUnread == 0) {
                allReadButton.setVisibility(View.GONE);
            } else {
                allReadButton.setVisibility(View.VISIBLE);
            }

            break;

        // 消耗预警
        case R.id.consume_mes_layout:

            StatWrapper.onEvent(getApplicationContext(), getString(R.string.message_statistics_consume_tab_click_id),
                    getString(R.string.mobile_statistics_click_label_default), 1);

            startTime = Calendar.getInstance().getTimeInMillis();
            currentTab = FIRST_TAB;

            accountTab.setSelected(false);
            consumeTab.setSelected(true);
            optiTab.setSelected(false);

            accountLayout.setVisibility(View.GONE);
            consumeLayout.setVisibility(View.VISIBLE);
            optiLayout.setVisibility(View.GONE);

            StatWrapper.onEvent(this, getString(R.string.consume_tab_click_id),
                    getString(R.string.consume_tab_click_label), 1);

            if (consumeNotLoaded) {
                presenter.loadMessages(MSG_TYPE_CONSUME, INITIAL_STATE);
                consumeNotLoaded = false;
            } else {
                setNullDataVisible(consumeEmpty);
            }

            if (consumeUnread == 0) {
                allReadButton.setVisibility(View.GONE);
            } else {
                allReadButton.setVisibility(View.VISIBLE);
            }

            break;

        // 优化建议
        case R.id.opti_mes_layout:

            StatWrapper.onEvent(getApplicationContext(), getString(R.string.message_statistics_optimize_tab_click_id),
                    getString(R.string.mobile_statistics_click_label_default), 1);

            startTime = Calendar.getInstance().getTimeInMillis();
            currentTab = SECOND_TAB;

            accountTab.setSelected(false);
            consumeTab.setSelected(false);
            optiTab.setSelected(true);

            accountLayout.setVisibility(View.GONE);
            consumeLayout.setVisibility(View.GONE);
            optiLayout.setVisibility(View.VISIBLE);

            StatWrapper.onEvent(this, getString(R.string.opt_tab_click_id),
                    getString(R.string.opt_tab_click_label), 1);

            if (optiNotLoaded) {
                presenter.loadMessages(TAB_OPTI, INITIAL_STATE);
                optiNotLoaded = false;
            } else {
                setNullDataVisible(optiEmpty);
            }

            if (optiUnread == 0) {
                allReadButton.setVisibility(View.GONE);
            } else {
                allReadButton.setVisibility(View.VISIBLE);
            }
            break;

        // 全部已读，allReadButton
        case R.id.all_message_read:
            switch (currentTab) {
            case SECOND_TAB:
                optiCountView.setTipCount(0);
                clearUnreadCount(TAB_OPTI);
                presenter.markAllRead(TAB_OPTI);
                break;

            case FIRST_TAB:
                consumeCountView.setTipCount(0);
                clearUnreadCount(MSG_TYPE_CONSUME);
                presenter.markAllRead(MSG_TYPE_CONSUME);
                break;

            default:
                currentTab = THIRD_TAB;
                accountCountView.setTipCount(0);
                clearUnreadCount(TAB_ACCOUNT);
                presenter.markAllRead(TAB_ACCOUNT);
                break;
            }
            break;

        default:
            break;
        }
    }

    private void reloadData() {
        startTime = Calendar.getInstance().getTimeInMillis();
        presenter.reset();
        if (consumeLayout.getVisibility() == View.VISIBLE) {
            presenter.loadMessages(MSG_TYPE_CONSUME, INITIAL_STATE);
        } else if (optiLayout.getVisibility() == View.VISIBLE) {
            presenter.loadMessages(TAB_OPTI, INITIAL_STATE);
        } else {
            presenter.loadMessages(TAB_ACCOUNT, INITIAL_STATE);
        }
        presenter.loadUnreadCount();
        loadingDialog = showLoadingDialog(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(menuSlideReceiver);
        unregisterReceiver(unreadReceiverWrapper);
    }

    /**
     * MessageListCallback
     * 
     * @see com.baidu.fengchao.callback.MessageListCallback
     */
    @Override
    public void refreshAccountList() {
        if (null != accountAdapter) {
            accountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshConsumeList() {
        if (null != consumeAdapter) {
            consumeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshOptiList() {
        if (null != optiAdapter) {
            optiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (this != null && !this.isFinishing()) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finishAccountRefresh() {
        accountList.onRefreshComplete();
        nullDataContainer.finishRefresh();
    }

    @Override
    public void finishConsumeRefresh() {
        consumeList.onRefreshComplete();
        nullDataContainer.finishRefresh();
    }

    @Override
    public void finishOptiRefresh() {
        optiList.onRefreshComplete();
        nullDataContainer.finishRefresh();
    }

    @Override
    public void enableAccountLoadMore() {
        presenter.accountRefreshEnabled = true;
        presenter.accountLoadMoreEnabled = true;
        presenter.accountUpdatePending = false;
    }

    @Override
    public void enableConsumeLoadMore() {
        presenter.consumeRefreshEnabled = true;
        presenter.consumeLoadMoreEnabled = true;
        presenter.consumeUpdatePending = false;
    }

    @Override
    public void enableOptiLoadMore() {
        presenter.optiRefreshEnabled = true;
        presenter.optiLoadMoreEnabled = true;
        presenter.optiUpdatePending = false;
    }

    @Override
    public void setConsumeProgressVisible(boolean show_or_not) {
        if (consumeProgress != null) {
            if (show_or_not) {
                consumeProgress.setVisibility(View.VISIBLE);
            } else {
                consumeProgress.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setOptiProgressVisible(boolean show_or_not) {
        if (optiProgress != null) {
            if (show_or_not) {
                optiProgress.setVisibility(View.VISIBLE);
            } else {
                optiProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAccountProgressVisible(boolean show_or_not) {
        if (accountProgress != null) {
            if (show_or_not) {
                accountProgress.setVisibility(View.VISIBLE);
            } else {
                accountProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateAccountFooter() {
        if (presenter.accountHasMore) {
            accountMoreBtn.setVisibility(View.VISIBLE);
        } else {
            accountMoreBtn.setVisibility(View.GONE);
            accountProgress.setVisibility(View.GONE);
        }

        if (accountList.getFirstVisiblePosition() <= 0) {
            accountList.setSelection(1);
        }

        dismissLoadingDialog();
    }

    @Override
    public void updateConsumeFooter() {
        if (presenter.consumeHasMore) {
            consumeMoreBtn.setVisibility(View.VISIBLE);
        } else {
            consumeMoreBtn.setVisibility(View.GONE);
            consumeProgress.setVisibility(View.GONE);
        }

        if (consumeList.getFirstVisiblePosition() <= 0) {
            consumeList.setSelection(1);
        }

        dismissLoadingDialog();
    }

    @Override
    public void updateOptiFooter() {
        if (presenter.optiHasMore) {
            optiMoreBtn.setVisibility(View.VISIBLE);
        } else {
            optiMoreBtn.setVisibility(View.GONE);
            optiProgress.setVisibility(View.GONE);
        }

        if (optiList.getFirstVisiblePosition() <= 0) {
            optiList.setSelection(1);
        }

        dismissLoadingDialog();
    }

    @Override
    public boolean isAccountRefreshing() {
        return accountList != null ? accountList.isPullRefreshing() : false;
    }

    @Override
    public boolean isConsumeRefreshing() {
        return consumeList != null ? consumeList.isPullRefreshing() : false;
    }

    @Override
    public boolean isOptiRefreshing() {
        return optiList != null ? optiList.isPullRefreshing() : false;
    }

    @Override
    public void updateListData(List<Message> messageList, int type) {
        switch (type) {
        case TAB_ACCOUNT:
            accountAdapter.addMessages(messageList);
            accountAdapter.notifyDataSetChanged();
            break;
        case MSG_TYPE_CONSUME:
            consumeAdapter.addMessages(messageList);
            consumeAdapter.notifyDataSetChanged();
            break;
        case TAB_OPTI:
            optiAdapter.addMessages(messageList);
            optiAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    /**
     * Refresh the unread count of the tab for the given message type.
     * 
     * @param type
     * @param count
     */
    @Override
    public void onUnreadCountChanged(int type, int count) {
        LogUtil.I(TAG, "unReadCount:" + count);
        switch (type) {
        case TAB_OPTI:
            optiCountView.setTipCount(count);
            optiUnread = count;
            break;
        case TAB_ACCOUNT:
            accountCountView.setTipCount(count);
            accountUnread = count;
            break;
        case MSG_TYPE_CONSUME:
            consumeCountView.setTipCount(count);
            consumeUnread = count;
            break;
        default:
            break;
        }
        
        // 打点
        long endTime = Calendar.getInstance().getTimeInMillis();
        double duration = (endTime - startTime) / 1000.0;
        
        String content = "messagecentershowtimes|" + duration;
        StatEvent event = new StatEvent(content);
        EventReporter.report(event);
    }

    @Override
    
    public void setAllReadVisible(int count) {
        if (count > 0) {
            allReadButton.setVisibility(View.VISIBLE);
        } else {
            allReadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearUnreadCount(int type) {
        allReadButton.setVisibility(View.GONE);
        switch (type) {
        case TAB_ACCOUNT:
            accountUnread = 0;
            break;

        case MSG_TYPE_CONSUME:
            consumeUnread = 0;
            break;

        case TAB_OPTI:
            optiUnread = 0;
            break;

        default:
            allReadButton.setVisibility(View.VISIBLE);
            break;
        }
        UnreadMessageCountPresenter.getInstance().setUnreadCount(accountUnread + consumeUnread + optiUnread);

    }

    @Override
    public void showLoadingDialog() {
        loadingDialog = showLoadingDialog(this);
    }

    @Override
    public void showAccountAllReadToast() {
        Toast.makeText(getApplicationContext(), getString(R.string.all_account_message_read), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showConsumeAllReadToast() {
        Toast.makeText(getApplicationContext(), getString(R.string.all_consume_message_read), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showOptiAllReadToast() {
        Toast.makeText(getApplicationContext(), getString(R.string.all_opti_message_read), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setNullDataVisible(boolean isVisible) {
        if (nullDataContainer != null) {
            if (isVisible) {
                nullDataContainer.setVisibility(View.VISIBLE);
            } else {
                nullDataContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void openBudgetSetting(Intent intent) {
        intent.setClass(this, BudgetSettingView.class);
        intent.putExtra("setFrom", 2);
        startActivityForResult(intent, 0);
    }

    @Override
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 0) {
            reloadData();
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        if (accountTab.isSelected()) {
            presenter.refresh(TAB_ACCOUNT);
        } else if (consumeTab.isSelected()) {
            presenter.refresh(MSG_TYPE_CONSUME);
        } else {
            presenter.refresh(TAB_OPTI);
        }
    }

    @Override
    public void handleFailures(int reqId, ResHeader resHeader) {
        super.handleFailures(reqId, resHeader);
        nullDataContainer.finishRefresh();
    }

    @Override
    public void forwardRequest(int what, int arg1) {
        super.forwardRequest(what, arg1);
        nullDataContainer.finishRefresh();
    }

    /**
     * MenuSlideReceiver
     */
    public class MenuSlideReceiver extends BroadcastReceiver {

        @Override
        
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("MENU_SLIDE_BROADCAST")) {
            }
        }

    }

    public class NewPushMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyMessageView.this.reloadData();
        }
    }

}
