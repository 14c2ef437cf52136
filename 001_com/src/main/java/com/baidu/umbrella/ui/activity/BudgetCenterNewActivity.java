/*
 * Shows the fc day budget, the fc next-day budget and the feed day budget, and lets the user open
 * screens that edit them. onCreate reads the user id and fc permission from the intent, builds the
 * views, then calls onRefresh. onRefresh shows a waiting dialog and sends the feed request only
 * when the stored feed authority is 1, and the fc request only with fc permission. Each presenter
 * callback sets its bit in finish and calls finishWaitingDialog. Every setter writes its text and
 * sends a local broadcast carrying the value, and results from the edit screens store the new
 * value and call the same setter.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.OfflineTimeType;
import com.baidu.commonlib.melvilix.bean.OfflineTimeTypeWrapper;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.GetAccountDataPresenter;
import com.baidu.commonlib.fengchao.presenter.GetFeedAccountInfoPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.mobile.ui.FeedBudgetPlanListActivity;
import com.baidu.melvilix.mobile.ui.activity.FcBudgetPlanListActivity;
import com.baidu.mainuilib.R;

public class BudgetCenterNewActivity extends UmbrellaBlueBaseActivity implements android.view.View.OnClickListener {

    /**
     * Intent extra key for the user id; when it is absent, initParams falls back to Utils.getUcid,
     * and the id is used to build the feed authority preference key.
     */
    public static final String CURRENT_USERID = "current_user_id";

    /**
     * Intent extra key for fc permission; a missing extra counts as true.
     */
    public static final String HAS_FC_PERMISSION = "has_fc_permission";
    private final static String TAG = "BudgetCenterNewActivity";
    /**
     * Request codes passed to startActivityForResult in onClick and matched again in
     * onActivityResult to pick which budget field to update.
     */
    private static final int REQUEST_FC_CODE = 2;
    private static final int REQUEST_FC_NEXT_CODE = 4;
    private static final int REQUEST_FEED_CODE = 3;
    private RelativeLayout fcBudgetLayout;
    private RelativeLayout feedBudgetLayout;

    private TextView budgetFcView;
    private TextView budgetFeedView;
    private TextView budgetNextFcView;
    private RelativeLayout fcBudgetPlanLayout;
    private RelativeLayout feedBudgetPlanLayout;
    private TextView feedTitleView;
    private LinearLayout feedContainer;
    /**
     * Parsed from shared preferences on each onRefresh; only the value 1 shows the feed section
     * and requests feed data.
     */
    private int feedAuthority;
    private boolean hasFcPermission;
    private long currentUserId;
    // Bit flags of finished requests: 1 = feed, 2 = fc
    private int finish;
    /**
     * Null until the first fc response arrives; setFcBudget does nothing while it is null.
     */
    private Double fcBudget;
    /**
     * Kept from the fc response only so onClick can pass it, wrapped, to the day budget screen.
     */
    private OfflineTimeType[] offlineTimeTypes;
    private Integer fCBudgetType;
    private Double feedBudget;
    private GetAccountDataPresenter getBudgetPresenter;
    private GetFeedAccountInfoPresenter getFeedAccountInfoPresenter;
    /**
     * Null or -1 means not set; onActivityResult uses -1 as the default when the result carries no
     * next-day value.
     */
    private Double nextDayBudget;

    /**
     * Hides the waiting dialog once every expected request has reported. The fc bit (2) is awaited
     * only with fc permission, and the feed bit (1) only with feedAuthority 1; with both, 1 | 2 = 3.
     * Resetting to 0 lets the next onRefresh start a new round.
     */
    private void finishWaitingDialog() {
        if (feedAuthority != 1) {
            if (finish == (hasFcPermission ? 2 : 0)) {
                finish = 0;
                hideWaitingDialog();
            }
        } else {
            if (finish == (hasFcPermission ? 3 : 1)) {
                finish = 0;
                hideWaitingDialog();
            }
        }
    }

    /**
     * The presenter and its callback are created once and reused, so each onRefresh only sends a
     * new request through the same callback.
     */
    private void getFcData() {
        if (getBudgetPresenter == null) {
            getBudgetPresenter = new GetAccountDataPresenter(new NetCallBack<AccountInfoType>() {

                @Override
                public void onReceivedDataFailed(long statusCode) {
                    // A failure still sets the fc bit, so the waiting dialog can close even though
                    // no fc text is updated.
                    finish |= 2;
                    finishWaitingDialog();
                    LogUtil.D(TAG, "getAccountInfoPresenter onReceivedDataFailed, statusCode=" + statusCode);
                }

                @Override
                public void onReceivedData(AccountInfoType data) {
                    if (data == null) {
                        return;
                    }
                    finish |= 2;
                    finishWaitingDialog();
                    // The fields are stored before the setters run because setFcBudget and
                    // setFcNextBudget read them rather than taking parameters.
                    fCBudgetType = data.getBudgetType();
                    fcBudget = data.getBudget();
                    offlineTimeTypes = data.getBudgetOfflineTime();
                    nextDayBudget = data.nextDayBudget;
                    setFcBudget();
                    setFcNextBudget();
                }
            });
        }
        getBudgetPresenter.sendGetFcAllBudget();
    }

    /**
     * Built lazily the same way as getFcData; each call sends one feed request, and its result or
     * failure sets bit 1.
     */
    private void getFeedBudgetData() {
        if (getFeedAccountInfoPresenter == null) {
            getFeedAccountInfoPresenter = new GetFeedAccountInfoPresenter(new NetCallBack<AccountFeedType>() {

                @Override
                public void onReceivedDataFailed(long statusCode) {
                    finish |= 1;
                    finishWaitingDialog();
                    LogUtil.D(TAG, "getFeedAccountInfoPresenter onReceivedDataFailed, statusCode=" + statusCode);
                }

                @Override
                public void onReceivedData(AccountFeedType data) {
                    if (data == null) {
                        return;
                    }
                    // The statistics event is sent only on a successful feed response with a
                    // non-null payload.
                    Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.feed_budget_center_authority));
                    finish |= 1;
                    finishWaitingDialog();
                    feedBudget = data.getBudget();
                    setFeedBudget();
                }
            });
        }
        getFeedAccountInfoPresenter.sendGetFeedAccountInfo();
    }

    @Override
    public int getContentResId() {
        return R.layout.budget_center_layout;
    }

    @Override
    public String getTitleString() {
        return "预算中心";
    }

    /**
     * With a null intent both fields keep their defaults, 0 and false, so no fc request is sent.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        currentUserId = intent.getLongExtra(CURRENT_USERID, Utils.getUcid(DataManager.getInstance().getContext()));
        hasFcPermission = intent.getBooleanExtra(HAS_FC_PERMISSION, true);
    }

    private void initView() {
        fcBudgetLayout = (RelativeLayout) findViewById(R.id.fc_budget_container);
        fcBudgetLayout.setOnClickListener(this);
        findViewById(R.id.fc_next_budget_container).setOnClickListener(this);

        feedBudgetLayout = (RelativeLayout) findViewById(R.id.feed_day_budget_container);
        feedBudgetLayout.setOnClickListener(this);

        budgetFcView = (TextView) findViewById(R.id.fc_budget_day);
        budgetNextFcView = (TextView) findViewById(R.id.fc_netxt_budget_day);
        budgetFeedView = (TextView) findViewById(R.id.feed_budget_day);

        fcBudgetPlanLayout = (RelativeLayout) findViewById(R.id.fc_budget_plan_container);
        fcBudgetPlanLayout.setOnClickListener(this);

        feedBudgetPlanLayout = (RelativeLayout) findViewById(R.id.feed_budget_plan_container);
        feedBudgetPlanLayout.setOnClickListener(this);

        feedTitleView = (TextView) findViewById(R.id.feed_title);
        feedContainer = (LinearLayout) findViewById(R.id.feed_container);
        // These two views are set again by onRefresh at the end of initView, so feedAuthority, not
        // fc permission, decides their final visibility.
        if (hasFcPermission) {
            feedContainer.setVisibility(View.VISIBLE);
            feedTitleView.setVisibility(View.VISIBLE);
        } else {
            feedContainer.setVisibility(View.GONE);
            feedTitleView.setVisibility(View.GONE);
        }
        onRefresh();
    }

    /**
     * Example: 200.0 shows the formatted day budget and adds it to the broadcast; 0.0 shows the
     * not-set text; -5.0 leaves the text unchanged and broadcasts with no value extra.
     */
    private void setFcBudget() {
        if (budgetFcView == null || fcBudget ==null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("key_intent_fc_budget_action");
        if (fcBudget > 0) {
            budgetFcView.setText(String.format(getStringInR(R.string.budget_center_day_budget), fcBudget));
            intent.putExtra("budget_value_extra", fcBudget);
        } else if (fcBudget == 0) {
            budgetFcView.setText(R.string.budget_center_not_set);
        }
        // The broadcast is sent in every case that passes the guard, with or without a value
        // extra.
        LocalBroadcastManager.getInstance(BudgetCenterNewActivity.this).sendBroadcast(intent);
    }

    private void setFcNextBudget() {
        if (budgetNextFcView == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("key_intent_fc_next_budget_action");
        // Example: a result with no next-day extra gives -1 in onActivityResult and lands here; a
        // null value from the fc response also lands here.
        if (nextDayBudget == null || nextDayBudget == -1) {
            budgetNextFcView.setText("未设置");
        } else if (nextDayBudget > 0) {
            budgetNextFcView.setText(String.format(getStringInR(R.string.budget_center_day_budget), nextDayBudget));
            intent.putExtra("key_day_next_budget", nextDayBudget);
        } else if (nextDayBudget == 0) {
            budgetNextFcView.setText(R.string.budget_center_not_set);
        }

        LocalBroadcastManager.getInstance(BudgetCenterNewActivity.this).sendBroadcast(intent);
    }

    /**
     * There is no null guard; it is only called after feedBudget is assigned from a response or
     * from onActivityResult. Example: 0 broadcasts type 0 with no value, and 150.5 broadcasts type
     * 1 with value 150.5.
     */
    private void setFeedBudget() {
        Intent intent = new Intent();
        intent.setAction("from.feed.report.action");
        if (feedBudget == 0) {
            budgetFeedView.setText(R.string.budget_center_not_set);
            intent.putExtra("budget_type_extra", 0);
        } else {
            budgetFeedView.setText(String.format(getStringInR(R.string.budget_center_day_budget), feedBudget));
            intent.putExtra("budget_type_extra", 1);
            intent.putExtra("budget_value_extra", feedBudget);
        }
        LocalBroadcastManager.getInstance(BudgetCenterNewActivity.this).sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves every shown value untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null && data.getExtras() != null) {
            if (requestCode == REQUEST_FEED_CODE) {
                // getDouble returns 0.0 when the key is absent, which setFeedBudget shows as not
                // set.
                feedBudget = data.getExtras().getDouble("key_day_budget");
                setFeedBudget();
            } else if (requestCode == REQUEST_FC_CODE) {
                fcBudget = data.getExtras().getDouble("key_day_budget");
                setFcBudget();
            } else if (requestCode == REQUEST_FC_NEXT_CODE) {
                nextDayBudget = data.getExtras().getDouble("key_day_next_budget", -1);
                setFcNextBudget();
            }

        }
    }

    @Override
    public void onClick(View view) {

        // The three budget rows use startActivityForResult so the edited value comes back through
        // onActivityResult; the two plan lists use plain startActivity and return nothing here.
        int id = view.getId();
        if (id == R.id.fc_budget_container) {
            Utils.statEvent2(this, "预算中心-进入搜索推广日预算");
            Intent destIntent = new Intent(this, FcBudgetDayActivity.class);
            destIntent.putExtra("key_day_budget", fcBudget);
            destIntent.putExtra("key_offline_time_type", new OfflineTimeTypeWrapper(offlineTimeTypes));
            startActivityForResult(destIntent, REQUEST_FC_CODE);
        } else if (id == R.id.fc_next_budget_container) {
            Utils.statEvent2(this, "FC_账户次日预算_入口点击_预算中心");
            Intent destNextIntent = new Intent(this, AccountBudgetSettingActivity.class);
            // Uses the same activity as the feed entry, but marks the call with
            // key_day_next_budget true, and its result returns under REQUEST_FC_NEXT_CODE.
            destNextIntent.putExtra("key_day_budget", nextDayBudget);
            destNextIntent.putExtra("key_day_next_budget", true);
            startActivityForResult(destNextIntent, REQUEST_FC_NEXT_CODE);
        } else if (id == R.id.feed_day_budget_container) {
            Utils.statEvent2(this, "预算中心-进入信息流推广日预算");
            Intent feedIntent = new Intent(this, AccountBudgetSettingActivity.class);
            feedIntent.putExtra("key_day_budget", feedBudget);
            feedIntent.putExtra("key_product_type", false);
            startActivityForResult(feedIntent, REQUEST_FEED_CODE);
        } else if (id == R.id.fc_budget_plan_container) {
            Utils.statEvent2(this, "预算中心-进入搜索推广计划预算列表");
            Intent dIntent = new Intent(this, FcBudgetPlanListActivity.class);
            startActivity(dIntent);
        } else if (id == R.id.feed_budget_plan_container) {
            Utils.statEvent2(this, "预算中心-进入信息流推广计划预算列表");
            Intent fIntent = new Intent(this, FeedBudgetPlanListActivity.class);
            startActivity(fIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams must run first because initView calls onRefresh, which reads currentUserId
        // and hasFcPermission.
        initParams();
        initView();
    }

    public void onRefresh() {
        showWaitingDialog();
        String feedAuthorityStr = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "feed_authority_key" + currentUserId);
        try {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric value; it is
            // caught, and feedAuthority keeps its previous value, which is 0 on the first run, so
            // the feed section stays hidden.
            feedAuthority = Integer.parseInt(feedAuthorityStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (feedAuthority == 1) {
            feedContainer.setVisibility(View.VISIBLE);
            feedTitleView.setVisibility(View.VISIBLE);
            getFeedBudgetData();
        } else {
            feedContainer.setVisibility(View.GONE);
            feedTitleView.setVisibility(View.GONE);
        }

        if (hasFcPermission) {
            getFcData();
        }
        // Covers the round where no request is sent: with feedAuthority not 1 and no fc permission
        // the expected mask is 0, which equals finish, so the dialog is hidden at once.
        finishWaitingDialog();
    }

    @Override
    public void onTitleAttach() {
        getTitleContext();
        setTitleText(getString(R.string.budget_center_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // Leaving through the title bar's left button always reports RESULT_CANCELED to the
        // caller.
        setResult(RESULT_CANCELED, null);
        finish();
    }
}
