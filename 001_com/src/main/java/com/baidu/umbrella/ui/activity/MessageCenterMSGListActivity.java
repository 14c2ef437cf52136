/*
 * Shows one product's message list in the message center and sends a tapped message to the page
 * that handles it. The product bean and notification flags come from intent extras, which are read
 * in onCreate and again in onNewIntent. Each time, a new MessageListPresenter is built from the
 * bean's categories and a refresh is requested. The presenter loads the data and calls back
 * through the MessageListView methods at the bottom, while the scroll, refresh and click handlers
 * read and write its public flags such as pendingRefresh, loadingMore, hasMore and offset.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.datacenter.ui.activity.SubProductFCDataReportActivity;
import com.baidu.mainuilib.R;
import app.adapter.MessageListAdapter;
import app.presenter.MessageListPresenter;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import com.baidu.commonlib.util.ArrayUtil;
import java.util.Arrays;
import java.util.Map;

/**
 * Acts as the click, long-click and refresh listener for both the list and the empty-state
 * container, so the two pull gestures share one onRefresh path.
 */
public class MessageCenterMSGListActivity extends UmbrellaBaseActiviy implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshListView.OnRefreshListener,PullRefreshContainer.RefreshListener, MessageListPresenter.MessageListView{

    /**
     * Shared-preferences key read in onItemClick for type 2 messages; a stored value of "0" sends
     * the user to PayWithoutPermissionView instead of the payment entrance.
     */
    private static final String SAVE_AGENT_CODE_KEY = "agent_key";

    private LayoutInflater inflater;
    private Button moreButton;

    /**
     * Request code for the edit screen; onActivityResult acts only on this code, and only with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    private static final String TAG = "MessageCenterMSGListActivity";

    /**
     * True between onResume and onPause; onItemClick ignores taps while it is false, so a click
     * delivered while paused starts nothing.
     */
    private boolean isForegroud = false;

    private PullToRefreshListView listView = null;
    /**
     * Rows behind the adapter, replaced by updateMessageList and by the edit screen's result;
     * click handlers index it directly with the adapter position.
     */
    private ArrayList<Message> messages = null;
    private MessageListAdapter listAdapter = null;

    /**
     * Shown in place of the list when the presenter delivers null; its own pull gesture also ends
     * up in onRefresh.
     */
    private PullRefreshContainer noDataLayout;

    private MessageListPresenter presenter;

    /**
     * Product bean from the intent; the activity finishes without it. Its unread count and latest
     * message are changed in place and saved through ProductMessageManager.
     */
    private MessageByProduct income;
    private ProgressBar moreProgressBar;

    private String title;
    /**
     * Query-parameter name looked up in a type 276 message's link URL to find the plan id.
     */
    private static final String FEED_LINKURL_PLANID = "openPlanId";

    private boolean isFromFeedNotification = false;
    private boolean isFromBalanceNotification = false;
    /**
     * Category from the intent extra; when it is 0, the first clicked message's category fills it
     * and is kept for later clicks.
     */
    private int categoryFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without extras there is no product bean to show, so the screen closes at once.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        income = (MessageByProduct) intent.getSerializableExtra("key_message_center_msg_by_product");
        if (income == null) {
            finish();
            return;
        }
        // These flags are only forwarded, in the extras of the pages opened for message types 1,
        // 275 and 276.
        isFromFeedNotification = intent.getBooleanExtra("flag_feed_offline_from_notification", false);

        isFromBalanceNotification = intent.getBooleanExtra("flag_account_no_enough_balance", false);
        categoryFlag = intent.getIntExtra("flag_message_category", 0);
        setContentView(R.layout.message_list_layout);
        // 发送推送统计
        MelviLixPushManager.getInstance().sendTracker(intent);

        hideActionBar();
        title = income.getTitle();
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title != null ? title : getString(R.string.myMessage));
        findViewById(R.id.title_back_image).setOnClickListener(this);
        findViewById(R.id.title_settings_image).setOnClickListener(this);
        findViewById(R.id.title_edit_image).setOnClickListener(this);

        noDataLayout = (PullRefreshContainer) findViewById(R.id.no_data_layout);
        noDataLayout.setRefreshListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.message_list);

        inflater = LayoutInflater.from(this);

        // The footer starts hidden; setReloadDataUI shows it when presenter.hasMore, and onScroll
        // starts load-more only while it is visible.
        View moreView = inflater.inflate(R.layout.more_button, null);
        moreButton = (Button)moreView.findViewById(R.id.mb_more_Btn);
        moreButton.setText(getString(R.string.accept_more_message));
        moreButton.setVisibility(View.GONE);
        moreProgressBar = (ProgressBar) moreView.findViewById(R.id.refresh_progress);
        moreProgressBar.setVisibility(View.GONE);
        listView.addFooterView(moreView);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnRefreshListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set by onScroll when the user reached the visible footer; on idle a pending refresh
            // is then skipped, leaving the load-more to run.
            private boolean isScrollFoot = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While the list moves, presenter.pullToRefresh stays true; once idle it is
                // cleared and a refresh the presenter held back runs now, unless the list is at
                // its footer or a pull gesture is active.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    presenter.pullToRefresh=false;
                    if (!isScrollFoot && presenter.pendingRefresh && !listView.isPullToRefresh()) {
                        presenter.refreshView();
                    }

                } else {
                    presenter.pullToRefresh = true;
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isScrollFoot = false;
                // True when the last visible row is the last adapter row, e.g. first 8 + visible 7
                // == total 15; a total of exactly 2 never counts.
                if(firstVisibleItem + visibleItemCount == totalItemCount && (totalItemCount - 2) != 0) {
                    if(moreButton.getVisibility() == View.VISIBLE){
                        isScrollFoot = true;
                        // 没有正在加载且还有更多数据时，加载更多
                        if(!presenter.loadingMore && presenter.canLoad){
                            presenter.loadMore();
                        }
                    }
                }
            }
        });

        // Must be assigned before onRefresh below, which does nothing while presenter is null.
        presenter = new MessageListPresenter(this, income.getIntCategories());
        // 主动请求一下
        onRefresh();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return these new extras.
        setIntent(intent);

        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        // A reused activity can receive a different product here; a missing bean closes the
        // screen, as in onCreate.
        income = (MessageByProduct) intent.getSerializableExtra("key_message_center_msg_by_product");
        if (income == null) {
            finish();
            return;
        }

        // 发送推送统计
        MelviLixPushManager.getInstance().sendTracker(intent);

        isFromFeedNotification = intent.getBooleanExtra("flag_feed_offline_from_notification", false);
        isFromBalanceNotification = intent.getBooleanExtra("flag_account_no_enough_balance", false);
        categoryFlag = intent.getIntExtra("flag_message_category", 0);

        title = income.getTitle();
        ((TextView) findViewById(R.id.title_text)).setText(title != null ? title : getString(R.string.myMessage));

        //在重用activity情况下，重新设置原始数据
        presenter = new MessageListPresenter(this, income.getIntCategories());
        // The refresh runs through the replacement presenter, so the list is reloaded for the new
        // bean's categories.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForegroud = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        isForegroud = false;
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        Intent intent = new Intent(this, MessageCenterSubSettingActivity.class);
        if (income != null) {
            intent.putExtra("key_message_center_msg_by_product", income);
        }

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is replaced only when the extra is an ArrayList; its elements are assumed to be
        // Message. If no adapter exists yet, only the field changes and nothing is redrawn.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT:
                    if (data != null) {
                        Serializable s = data.getSerializableExtra("key_message_center_msg_list");
                        if (s instanceof ArrayList<?>) {
                            messages = (ArrayList<Message>) s;
                            if (listAdapter != null) {
                                listAdapter.setListData(messages);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // && binds tighter than ||, so this reads (canRefresh && !pendingRefresh) ||
        // isPullRefreshing(); e.g. canRefresh true with pendingRefresh true reloads only during an
        // active pull.
        if (presenter != null && (presenter.canRefresh == true && presenter.pendingRefresh == false ||
                listView.isPullRefreshing())) {
            presenter.reload();
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer refreshContainer) {
        onRefresh();
    }

    @Override
    public void updateMessageList(ArrayList<Message> messages) {
        // Null is treated as no data: the empty-state layout replaces the list, and its refresh
        // indicator is stopped 100 ms later through a posted Runnable.
        this.messages = messages;
        if (messages == null) {
            LogUtil.W(TAG, "updateMessageList, but messages is null!");
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    noDataLayout.finishRefresh();
                }
            }, 100);
        } else {

            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built on every update rather than refilling the old one;
            // onRefreshComplete ends any pull indicator.
            listAdapter = new MessageListAdapter(messages, this);
            listView.setAdapter(listAdapter);
            listView.onRefreshComplete();

            if (income != null) {
                // Rows with a time are the day dividers the presenter adds; the list is sorted
                // newest first, so the first row without one is the latest message.
                Message latestMsg = null;
                // After the first row with a null time becomes latestMsg, each later such row is
                // replaced by latestMsg before the assignment, so latestMsg never changes again;
                // e.g. rows A(with time), B, C give B.
                for (Message m : messages) {
                    if (m != null && m.getTime() == null) {
                        if (latestMsg != null) {
                            m = latestMsg;
                        }
                        latestMsg = m;
                        continue;
                    }

                }

                // If the list is empty or every row has a time, the bean keeps its previous latest
                // message.
                if (latestMsg != null) {
                    income.setLatestMsg(latestMsg);
                }

                // The unread count is taken from ProductMessageManager's bean for the same
                // categories, not counted from this list, and the updated bean is then stored
                // back.
                if(income.getCategories()!=null) {
                    //更新未读信息数
                    income.setUnreadCount
                            (ProductMessageManager.getMessageByProductBeanByCategories(income.getCategories()).getUnreadCount());
                    ProductMessageManager.updateMessageByProduct(income);
                }
            }
        }
    }

    @Override
    public void gotoModifyAccountBudget(Intent intentTmp) {
        // 跳转到账户预算设置页
        intentTmp.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.BudgetSettingView");
        // setFrom 2 marks this entry point; the budget-message types 242 to 245 in onItemClick
        // open the same page with 3.
        intentTmp.putExtra("setFrom", 2);
        PluginManager.getInstance().startActivity(intentTmp);
    }


    @Override
    public void onClick(View v) {
        // The three title-bar icons share this listener and are told apart by view id.
        int viewId = v.getId();
        if (viewId == R.id.title_back_image) {
            finish();
        } else if (viewId == R.id.title_settings_image) {
            Intent intent = new Intent(this, MessageCenterSubSettingActivity.class);
            if (income != null) {
                intent.putExtra("key_message_center_msg_by_product", income);
                Integer[] categories = income.getCategories();
                // Only the first category decides whether the feed-settings stat event is sent; an
                // empty array sends none.
                if (categories.length > 0 && categories[0] != null && ArrayUtil.asList(ProductMessageManager.CATEGORIES_FEED).contains(categories[0])) {
                    Utils.statEvent(getBaseContext(), getBaseContext().getString(R.string.feed_msg_center_feed_settings));
                }
            }
            startActivity(intent);
        } else if (viewId == R.id.title_edit_image) {
            Intent intent = new Intent(this, MessageCenterMSGListEditActivity.class);
            if (income != null) {
                intent.putExtra("key_message_center_msg_by_product", income);
            }

            if (messages != null) {
                // The edit screen can return a changed list under this same key, which
                // onActivityResult reads.
                intent.putExtra("key_message_center_msg_list", messages);
            }

            startActivityForResult(intent, REQUEST_CODE_EDIT);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into messages; rows outside it, or null rows,
        // return false and show no dialog.
        if (messages == null
                || position < 0
                || position >= messages.size()
                || messages.get(position) == null) {
            return false;
        }

        final Message msg = messages.get(position);

        UmbrellaDialogParameter umbrella = new UmbrellaDialogParameter();
        umbrella.title = getString(R.string.suggestion);
        // Unread rows get a confirm dialog. Confirming sets status 1, redraws the rows, lowers the
        // bean's unread count by one, saves the bean and asks the presenter to mark the id read.
        // Read rows only get a notice.
        if (msg.isUnRead()) {
            umbrella.content = getString(R.string.confirm_set_message_read);
            umbrella.setLeftButton(getString(R.string.cancle), null);
            umbrella.setRightButton(getString(R.string.confirm), new UmbrellaDialogOnClickListener() {
                @Override
                public void onClick(int flag, Object param) {
                    msg.setStatus(1);
                    listAdapter.notifyDataSetChanged();
                    if (income != null && income.getUnreadCount() != null) {
                        income.setUnreadCount(income.getUnreadCount() - 1);
                        ProductMessageManager.updateMessageByProduct(income);
                    }
                    if (presenter != null) {
                        presenter.markMessageRead(msg.getId());
                    }
                }
            });
        } else {
            umbrella.content = getString(R.string.message_is_read_already);
            umbrella.setLeftButton(getString(R.string.confirm), null);
        }

        UmbrellaDialogManager.showDialog(umbrella);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that arrive while the activity isn't in the foreground open nothing and change no
        // read state.
        if (!isForegroud) {
            return;
        }

        if (messages == null
                || position < 0
                || position >= messages.size()
                || messages.get(position) == null) {
            return;
        }

        final Message msg = messages.get(position);

        if (categoryFlag == 0) {
            categoryFlag = msg.getCategory();
        }
        
        // Records whether this tap turned the message read; it is forwarded as the from_pull extra
        // for types 1, 275 and 276.
        boolean isDetectingUnreadMessageFromPull = false;
        // 如果是未读消息，需要先修改该条消息的状态
        if (msg.isUnRead()) {
            msg.setStatus(1);
            listAdapter.notifyDataSetChanged();
            isDetectingUnreadMessageFromPull = true;
            if (income != null && income.getUnreadCount() != null) {
                income.setUnreadCount(income.getUnreadCount() - 1);
                ProductMessageManager.updateMessageByProduct(income);
            }

            // 标记为已读
            if (presenter != null) {
                presenter.markMessageRead(msg.getId());
            }
        }

        // Set for types 1, 3, 75 and 76, which close this list after the launch.
        boolean needFinish = false;
        Intent intent = new Intent();
        // 根据消息的类型直接跳转
        switch (msg.getType()) {
            case 1: {
                // 最新的账户余量不足的消息
                intent.setClass(this, UmbrellaMainActivity.class);
                intent.putExtra("flag_account_no_enough_balance", isFromBalanceNotification);
                intent.putExtra("flag_account_no_enough_balance_from_pull", isDetectingUnreadMessageFromPull);
                intent.putExtra("flag_message_category", categoryFlag);
                needFinish = true;
            }
            break;

            case 2:{
                // The stored value for SAVE_AGENT_CODE_KEY picks the page; any value other than
                // "0", including none, opens the payment entrance.
                if("0".equals(Utils.getSharedPreferencesValue(MessageCenterMSGListActivity.this, SAVE_AGENT_CODE_KEY))){
                    intent.setClass(this, PayWithoutPermissionView.class);
                }else {
                    // 充值支付页面
                    intent.setClass(this,UnionPayEntranceView.class);
                    intent.putExtra("payFromExtra", "myMessageView");
                }

            }
            break;

            case 3: {
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.HomePageFragmentView");
                needFinish = true;
            }
            break;

            case 75:
            case 76: {
                // 网盟首页
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.wangmeng.ui.activity.WangMengHomePageActivity");
                needFinish = true;
            }
            break;

            case 97: {
                StatWrapper.onEvent(this, getString(R.string.message_center_lxb_balance_not_enough_message_click_id));
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.lixianbao.activity.TransferActicity");
            }
            break;

            case 4: {
                // With a presenter, the account budget is fetched and the method returns without
                // launching anything here.
                if (presenter != null) {
                    // 获取账户预算详情
                    presenter.fetchAccountBudget("MessageCenterMSGListActivitygetAccountBudget");
                    return;
                }
            }
            break;
            case 99: {
                StatWrapper.onEvent(this, getString(R.string.message_center_melvilix_cost_rise_message_click_id));
                intent.setClass(this, SubProductFCDataReportActivity.class);
                intent.putExtra("product_code", 3);
                intent.putExtra("from_data_center", false);
                intent.putExtra("range_type", 1);
            }
            break;
            case 100: {
                StatWrapper.onEvent(this, getString(R.string.message_center_melvilix_cost_fall_message_click_id));
                intent.setClass(this, SubProductFCDataReportActivity.class);
                intent.putExtra("product_code", 3);
                intent.putExtra("from_data_center", false);
                intent.putExtra("range_type", 1);
            }
            break;
            case 5: {
                // 获取计划id
                Long planId = null;
                // The link URL carries the plan id as plain digits; an unparsable value leaves
                // planId null. Only a parsed id with product id 100001 or 100006 breaks out to the
                // launch; every other case reaches the return and opens nothing.
                try {
                    planId = Long.parseLong(msg.getLinkUrl());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (planId != null) {
                    if (msg.getProductid() == 100001) {
                        // 修改计划预算
                        intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.PlanBudgetSettingView");
                        intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planId);
                        break;
                    }
                    if (msg.getProductid() == 100006) {
                        intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.wangmeng.ui.activity.WangMengBudgetSetActivity");
                        intent.putExtra("plan_id", planId);
                        break;
                    }
                }
            }
            return;

            case 78: {
                StatWrapper.onEvent(this, getString(R.string.message_center_melvilix_plan_pre_reach_message_click_id));
                Long planId = null;
                try {
                    // Same plain-digit plan id as type 5, but any product may use it; a failed
                    // parse returns without launching.
                    planId = Long.parseLong(msg.getLinkUrl());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                if (planId != null) {
                    // 修改计划预算
                    intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.PlanBudgetSettingView");
                    intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planId);
                    intent.putExtra("KEY_PLAN_BUDGET_FROM_MESSAGE_CENTER_PRE_HIT", true);
                } else {
                    return;
                }
            }
            break;
            case 77: {
                StatWrapper.onEvent(this,getString(R.string.message_center_melvilix_account_pre_reach_message_click_id));
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.BudgetSettingView");
                intent.putExtra("KEY_PLAN_BUDGET_FROM_MESSAGE_CENTER_PRE_HIT", true);
            }
            break;
            case 7:{
                // 跳转到优化重点词列表
                StatWrapper.onEvent(this, "XXZX-optimize-rank");
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.fengchao.mobile.ui.KeyPointView");
                intent.putExtra("stat_event_id", "FC-viewrank-OpFromMsg");
            }
            break;
            case 242:
                // Types 242 to 245 all open the account budget page with setFrom 3 and differ only
                // in the stat event label they send.
                final int setFromTag = 3;// 失败重试的tag
                StatWrapper.onEvent(this, "\u6253\u5f00\u9884\u7b97\u81ea\u52a8\u4fee\u6539\u5931\u8d25\u5e76\u91cd\u8bd5\u6d88\u606f");
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.BudgetSettingView");
                intent.putExtra("setFrom", setFromTag);// 跳转到账户设置页面
                break;
            case 243:
                final int setFromTagS = 3;
                StatWrapper.onEvent(this, "\u6253\u5f00\u9884\u7b97\u81ea\u52a8\u4fee\u6539\u5931\u8d25\u5e76\u91cd\u8bd5\u6210\u529f\u6d88\u606f");
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.BudgetSettingView");
                intent.putExtra("setFrom", setFromTagS);
                break;
            case 244:
                final int setFromTagF = 3;
                StatWrapper.onEvent(this, "\u6253\u5f00\u9884\u7b97\u81ea\u52a8\u4fee\u6539\u5931\u8d25\u5e76\u91cd\u8bd5\u5931\u8d25\u6d88\u606f");
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.BudgetSettingView");
                intent.putExtra("setFrom", setFromTagF);
                break;
            case 245:
                final int setFromTagC = 3;
                StatWrapper.onEvent(this, "\u6253\u5f00\u9884\u7b97\u81ea\u52a8\u4fee\u6539\u6210\u529f\u6d88\u606f");
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.BudgetSettingView");
                intent.putExtra("setFrom", setFromTagC);
                break;
            case 246:
                // Types 246 and 247 send a stat event and open a shield page, with no extras.
                StatWrapper.onEvent(this, "\u6253\u5f00\u5546\u76fe\u667a\u80fd\u63a8\u8350\u7b56\u7565\u6d88\u606f");
                // 打开智能推荐策略
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.shield.IntelligentRecommendedStrategyActivity");
                break;
            case 247:
                StatWrapper.onEvent(this, "\u6253\u5f00\u5546\u76fe\u9ad8\u5371\u8bbf\u5ba2\u6d88\u606f");
                // 打开高风险访客列表
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.shield.ShieldHighRiskListActivity");
                break;
            case 275:
                Utils.statEvent(DataManager.getInstance().getContext(), getString(R.string.msg_notification_feed_account_hit_line_content));
                // 跳到信息流预算中心页
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.BudgetCenterFeedHomeActivity");
                intent.putExtra("flag_feed_account_offline_from_notification", isFromFeedNotification);
                intent.putExtra("flag_feed_account_offline_from_pull", isDetectingUnreadMessageFromPull);
                intent.putExtra("flag_message_category", categoryFlag);
                break;
            case 276:
                Utils.statEvent(DataManager.getInstance().getContext(), getString(R.string.msg_notification_feed_plan_hit_line_content));
                String planIdUrl = msg.getLinkUrl();
                // Unlike types 5 and 78, the plan id here is the FEED_LINKURL_PLANID query
                // parameter. Any failure, a missing key included, falls back to the feed budget
                // center's plan view rather than returning.
                Map<String, String> linkUrlMap = StringUtils.getUrlParam(planIdUrl);
                Long planId = null;
                try {
                    if(linkUrlMap.containsKey(FEED_LINKURL_PLANID)){
                        planId = Long.parseLong(linkUrlMap.get(FEED_LINKURL_PLANID));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (planId != null) {
                    // 进入计划预算设置
                    intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView");
                    intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planId);
                    intent.putExtra("KEY_PLAN_BUDGET_FROM_MESSAGE_CENTER_PRE_HIT", true);
                } else {
                    // planId获取失败，跳转预算中心计划页面
                    intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.BudgetCenterFeedHomeActivity");
                    intent.putExtra("key_message_center_msg_to_feed_budget_center_plan", true);
                }

                // Added on both branches, so either target gets the category and notification
                // flags.
                intent.putExtra("flag_message_category", categoryFlag);
                intent.putExtra("flag_feed_offline_from_notification", isFromFeedNotification);
                intent.putExtra("flag_feed_offline_from_notification_from_pull", isDetectingUnreadMessageFromPull);
                break;
            default:
            	// Unknown types open nothing, though an unread message has already been marked
            	// read above.
            	LogUtil.D(TAG, "onItemClick: other msg type, on care");
                return;
        }
        
        try {
            // A failed launch is only logged; the needFinish step below still runs.
            PluginManager.getInstance().startActivity(intent);
        } catch (Exception e) {
            LogUtil.W(TAG, "startActivity failed!", e);
        }

        if(needFinish) {
        	LogUtil.D(TAG, "onItemClick: needFinish");
            finish();
        }
    }


    @Override
    public void setMoreProgressBarVisibility(boolean visibility) {
        // Called by the presenter around load-more to show or hide the footer spinner.
        if(moreProgressBar != null){
            if(visibility) {
                moreProgressBar.setVisibility(View.VISIBLE);
            }else{
                moreProgressBar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void setReloadDataUI() {
        // The footer is shown only while the presenter reports more data; otherwise it is hidden
        // along with its spinner.
        if (presenter.hasMore) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
            moreProgressBar.setVisibility(View.GONE);
        }
        // A negative offset becomes 1 before scrolling, e.g. -1 selects row 1. If the first
        // visible position is still negative afterward, row 1 is selected again.
        if(presenter.offset < 0){
            presenter.offset = 1;
        }

        listView.setSelection(presenter.offset);
        if(listView.getFirstVisiblePosition() < 0){
            listView.setSelection(1);
        }
        resetState();
    }

    /**
     * 关闭进度对话框
     */
    public void resetState() {
        // Dismisses the base class's mProgressDialog unless the activity is finishing; any
        // exception from dismiss is caught and printed.
        if (this != null) {
            if (!isFinishing()) {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The adapter is null until the first non-null list arrives, so early calls do nothing.
        if(listAdapter != null){
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListViewRefreshComplete() {
        if(listView != null){
            listView.onRefreshComplete();
        }

        if(noDataLayout != null){
            noDataLayout.finishRefresh();
        }
    }

    @Override
    public boolean getListviewisPullRefreshing() {
        // Reports false until the list view has been bound.
        return listView != null ? listView.isPullRefreshing() : false;
    }
}
