/*
 * An Android screen where the user either picks an unlimited daily budget or types an amount, for
 * the FC product or the Feed product, and submits it. onCreate reads the launch extras (starting
 * budget, product flag, next-day flag, origin flag) and passes them to initView. initView wires
 * the views, shows the starting choice through setBudget (or first fetches the Feed budget from
 * the server), and creates the one update presenter that matches the product. The confirm click
 * routes to updateFcBudget or updateFeedBudget, which validate the input and send the request. The
 * success callbacks put the new value into the result intent, broadcast it locally and close the
 * screen; the isNoLimit flag, set by setBudget and by the two option rows, decides what is sent.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.UpdateBudgetRequest;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.presenter.GetFeedAccountInfoPresenter;
import com.baidu.commonlib.melvilix.presenter.UpdateFeedAccountInfoPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.mainuilib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;

import java.util.HashMap;

import app.presenter3.UpdateAccountInfoPresenter;

public class AccountBudgetSettingActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, NetCallBack<AccountInfoType> {

    /**
     * A budget of exactly 0 means no limit; incoming doubles are compared against it with ==.
     */
    private static final double BUDGET_NO_LIMIT = 0;
    /**
     * Marks an unknown budget; onCreate uses it as the default when the launch intent has no
     * budget extra, and setBudget then shows the custom row with an empty field.
     */
    private static final double BUDGET_UNGET = -1;

    private View noBudgetCirCle;
    private View dayBudgetCircle;
    private LinearLayout inputBudgetContainer;
    private LinearLayout noLimitBudgetView;
    private LinearLayout customBudgetView;
    private MoneyEditText mDayBudgetEt;
    private ImageView clearContentView;
    private TextView confirmView;
    private View lineView;

    private UpdateAccountInfoPresenter updatePresenter;

    private UpdateFeedAccountInfoPresenter updateFeedPresenter;
    private GetFeedAccountInfoPresenter getFeedAccountInfoPresenter;

    /**
     * True while the no-limit row is selected; both update methods read it to decide whether to
     * send 0 or the typed amount.
     */
    private boolean isNoLimit = false;
    /**
     * Defaults to true; chooses which presenter initView creates and which update method the
     * confirm button calls.
     */
    private boolean isFc = true;
    /**
     * When set, the FC request carries nextDayBudget instead of budget, and the title gets a
     * delete button.
     */
    private boolean isNextBudget = false;
    /**
     * Set just before the delete request so the shared success callback shows the deletion toast;
     * cleared on failure.
     */
    private boolean isDelRule = false;
    private boolean isFromOptCenter = false;

    /**
     * dayBudget comes from the launch intent; getFeedBudget only has an effect on the Feed path.
     */
    private void initView(double dayBudget, boolean getFeedBudget) {

        dayBudgetCircle = findViewById(R.id.day_budget_checked);
        noBudgetCirCle = findViewById(R.id.no_budget_checked);
        noLimitBudgetView = findViewById(R.id.no_budget_layout);
        noLimitBudgetView.setOnClickListener(this);

        customBudgetView = findViewById(R.id.custom_budget_layout);
        customBudgetView.setOnClickListener(this);

        mDayBudgetEt = findViewById(R.id.input_budget_plan);
        inputBudgetContainer = findViewById(R.id.input_budget_plan_container);
        clearContentView = findViewById(R.id.clear_budget_plan);
        clearContentView.setOnClickListener(this);
        confirmView = findViewById(R.id.confirm_budget);
        confirmView.setOnClickListener(this);
        lineView = findViewById(R.id.input_bottom_line);

        EditTextUtil.setMoneyType(mDayBudgetEt);

        /* Feed走获取账户信息接口获取 */
        if (getFeedBudget && !isFc) {
            showWaitingDialog();
            getFeedBudgetData();
        } else {
            setBudget(dayBudget);
        }

        // Only one of the two update presenters is ever created, so the other stays null; this is
        // why the update code null-checks them.
        if (isFc) {
            updatePresenter = new UpdateAccountInfoPresenter(this);
        } else {
            // On success the new Feed budget is returned under key_day_budget and broadcast; a
            // null reply still finishes with RESULT_OK and an empty intent. On failure only the
            // dialog is hidden, so the user can retry.
            updateFeedPresenter = new UpdateFeedAccountInfoPresenter(new NetCallBack<AccountFeedType>() {
                @Override
                public void onReceivedData(AccountFeedType data) {
                    hideWaitingDialog();
                    hideSoftInput(mDayBudgetEt);
                    Intent intent = new Intent();
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putDouble("key_day_budget", data.getBudget());
                        intent.putExtras(bundle);
                        sendBroadCastOfFeedBudget(data.getBudget());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onReceivedDataFailed(long errno) {
                    hideWaitingDialog();
                }
            });
        }

    }

    /**
     * Feed获取账户信息
     */
    private void getFeedBudgetData() {
        // The fetch presenter is created once and reused on later calls.
        if (getFeedAccountInfoPresenter == null) {
            getFeedAccountInfoPresenter = new GetFeedAccountInfoPresenter(new NetCallBack<AccountFeedType>() {
                @Override
                public void onReceivedData(AccountFeedType data) {
                    hideWaitingDialog();
                    // A null reply leaves the screen in the state initView left it in.
                    if (data != null) {
                        setBudget(data.getBudget());
                    }
                }

                @Override
                public void onReceivedDataFailed(long errno) {
                    hideWaitingDialog();
                }
            });
        }
        getFeedAccountInfoPresenter.sendGetFeedAccountInfo();
    }

    /**
     * A no-limit budget (0) is signalled only by leaving out budget_value_extra, so receivers have
     * to treat a missing value as no limit.
     */
    private void sendBroadCastOfFcBudget(double dayBudget) {
        Intent intent = new Intent();
        intent.setAction("key_intent_fc_budget_action");
        if (dayBudget != 0) {
            intent.putExtra("budget_value_extra", dayBudget);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Unlike the FC broadcast, this one carries an explicit type: 0 alone for no limit, or 1 plus
     * the value, e.g. 150.0 gives type 1 and value 150.0.
     */
    private void sendBroadCastOfFeedBudget(double dayBudget) {
        Intent intent = new Intent();
        intent.setAction("from.feed.report.action");
        if (dayBudget == 0) {
            intent.putExtra("budget_type_extra", 0);
        } else {
            intent.putExtra("budget_type_extra", 1);
            intent.putExtra("budget_value_extra", dayBudget);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Maps a number onto the two-option UI: 0 selects no limit and hides the field and keyboard;
     * -1 selects custom with an empty field; any other value, e.g. 200, selects custom and fills
     * the field with Utils.getMoneyNumber(200).
     */
    private void setBudget(double dayBudget) {

        // Kept in step with the selection shown, so that a confirm with no further taps sends what
        // the screen displays.
        isNoLimit = dayBudget == BUDGET_NO_LIMIT;

        if (dayBudget == BUDGET_NO_LIMIT) {
            inputBudgetContainer.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            mDayBudgetEt.clearFocus();
            mDayBudgetEt.setCursorVisible(false);
            noBudgetCirCle.setSelected(true);
            dayBudgetCircle.setSelected(false);
            hideSoftInput(mDayBudgetEt);
        } else {
            noBudgetCirCle.setSelected(false);
            dayBudgetCircle.setSelected(true);
            mDayBudgetEt.setCursorVisible(true);
            mDayBudgetEt.setFocusable(true);
            mDayBudgetEt.setFocusableInTouchMode(true);
            mDayBudgetEt.requestFocus();
            mDayBudgetEt.findFocus();
            showSoftInput(mDayBudgetEt);
            inputBudgetContainer.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            if (dayBudget != BUDGET_UNGET) {
                mDayBudgetEt.setText(Utils.getMoneyNumber(dayBudget));
                // The cursor goes after the formatted text so typing continues at the end.
                mDayBudgetEt.setSelection(Utils.getMoneyNumber(dayBudget).length());
            }
        }

    }

    /**
     * 设置删除自定义次日预算按钮
     */
    private void setTitleRightText() {
        TextView textView = new TextView(this);
        textView.setText("删除");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = UIUtils.dp2px(this, 20);
        params.leftMargin = UIUtils.dp2px(this, 20);
        getRightLayout().addView(textView, params);
        getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNextBudget) {
                    Utils.statEvent2(AccountBudgetSettingActivity.this, "操作_物料_FC_预算_删除次日预算");
                    showDelRuleDialog();
                }
            }
        });
    }

    /**
     * The confirm button sends an update whose only field is nextDayBudgetOptType set to 1, and
     * the result arrives in onReceivedData. If updatePresenter is null (Feed mode) the tap does
     * nothing; the cancel button has no listener and just closes the dialog.
     */
    private void showDelRuleDialog() {
        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
        param.title = getString(com.baidu.fengchaolib.R.string.add_keyword_info_title);
        param.content = "确定要删除账户定时任务吗？";
        param.setLeftButton(getString(com.baidu.fengchaolib.R.string.commit), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int which, Object param) {
                UpdateBudgetRequest updateBudgetRequest = new UpdateBudgetRequest();
                HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("nextDayBudgetOptType", 1);
                updateBudgetRequest.accountInfo = requestMap;
                if (updatePresenter != null) {
                    isDelRule = true;
                    showWaitingDialog();
                    updatePresenter.updateBudget(updateBudgetRequest);
                }
            }
        });
        param.setRightButton(getString(com.baidu.fengchaolib.R.string.cancel), null);
        UmbrellaDialogManager.showDialogInActivity(this, param);
    }

    /**
     * The request always has budgetType (0 for no limit, 1 for custom) plus exactly one value key:
     * nextDayBudget in next-day mode, budget otherwise. An empty field shows a toast and returns
     * without a request, and the waiting dialog appears only after validation passes.
     */
    private void updateFcBudget() {

        UpdateBudgetRequest updateBudgetRequest = new UpdateBudgetRequest();

        HashMap<String, Object> requestMap = new HashMap<>();

        requestMap.put("budgetType", isNoLimit ? 0 : 1);

        if (isNextBudget) {
            Utils.statEvent2(this, "操作_物料_FC_预算_修改次日预算");
            if (isNoLimit) {
                requestMap.put("nextDayBudget", 0d);
            } else if (!TextUtils.isEmpty(mDayBudgetEt.getText().toString())) {
                double dayBudget = ConstantFunctions.isBudgetLegal(DataManager.getInstance().getContext(),
                        mDayBudgetEt.getText().toString(), 0);
                // isBudgetLegal returns -1 for input it rejects, so the method returns without
                // sending.
                if (dayBudget == -1) {
                    return;
                }
                requestMap.put("nextDayBudget", dayBudget);
            } else {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        getString(R.string.plan_budget_empty));
                return;
            }
        } else {
            if (isNoLimit) {
                requestMap.put("budget", 0d);
            } else if (!TextUtils.isEmpty(mDayBudgetEt.getText().toString())) {
                double dayBudget = ConstantFunctions.isBudgetLegal(DataManager.getInstance().getContext(),
                        mDayBudgetEt.getText().toString(), 0);
                if (dayBudget == -1) {
                    return;
                }
                requestMap.put("budget", dayBudget);
            } else {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        getString(R.string.plan_budget_empty));
                return;
            }
        }
        updateBudgetRequest.accountInfo = requestMap;
        showWaitingDialog();
        if (updatePresenter != null) {
            updatePresenter.updateBudget(updateBudgetRequest);
        }
    }

    /**
     * Uses the same empty and legality checks as the FC path, plus an upper bound: 9.99999999E06
     * is 9,999,999.99, so 10000000 is refused with an error toast while 9999999.99 is sent.
     */
    private void updateFeedBudget() {
        AccountFeedType accountFeedType = new AccountFeedType();
        if (isNoLimit) {
            accountFeedType.setBudget(0D);
        } else if (!TextUtils.isEmpty(mDayBudgetEt.getText().toString())) {
            double dayBudget = ConstantFunctions.isBudgetLegal(DataManager.getInstance().getContext(),
                    mDayBudgetEt.getText().toString(), 0);
            if (dayBudget == -1) {
                return;
            } else if (dayBudget > 9.99999999E06) {
                ConstantFunctions.setToastMessage(this, getString(R.string.errorcode_901153));
                return;
            } else {
                accountFeedType.setBudget(dayBudget);
            }
        } else {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    getString(R.string.plan_budget_empty));
            return;
        }
        showWaitingDialog();
        if (updateFeedPresenter != null) {
            updateFeedPresenter.sendUpdateFeedAccountInfo(accountFeedType);
        }

    }

    /**
     * Dispatches by view id: confirm submits, the two rows switch isNoLimit and the selection
     * marks, and the clear icon empties the field.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_budget) {
            Utils.statEvent2(this, isFc ? "操作_物料_FC_预算_修改账户日预算" :
                    "操作_非物料_FEED_预算_修改账户日预算");

            Utils.statEvent2(this, isFc ? "修改FC账户预算" : "修改FEED账户预算");

            if (isFromOptCenter) {
                Utils.statEvent2(this, "FC_优化中心_点击提升账户预算以恢复展现");
            }

            // The keyboard is hidden before validation, so error toasts are not covered, and again
            // after the request is sent.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mDayBudgetEt.getWindowToken(), 0);

            // The product flag picks the request path; each path uses the presenter initView
            // created for it.
            if (isFc) {
                updateFcBudget();
            } else {
                updateFeedBudget();
            }
            hideSoftInput(mDayBudgetEt);
        } else if (v.getId() == R.id.no_budget_layout) {
            // Unlike setBudget, this keeps the typed amount, so switching back to custom shows it
            // again, while a submit with isNoLimit set sends 0 and ignores it.
            inputBudgetContainer.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            isNoLimit = true;
            noBudgetCirCle.setSelected(true);
            dayBudgetCircle.setSelected(false);
            hideSoftInput(mDayBudgetEt);
        } else if (v.getId() == R.id.custom_budget_layout) {
            inputBudgetContainer.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            mDayBudgetEt.setCursorVisible(true);
            isNoLimit = false;
            noBudgetCirCle.setSelected(false);
            dayBudgetCircle.setSelected(true);
            mDayBudgetEt.setFocusable(true);
            mDayBudgetEt.setFocusableInTouchMode(true);
            mDayBudgetEt.requestFocus();
            mDayBudgetEt.findFocus();
            showSoftInput(mDayBudgetEt);
        } else if (v.getId() == R.id.clear_budget_plan) {
            mDayBudgetEt.setText("");
        }
    }

    @Override
    public String getTitleString() {
        return "账户日预算";
    }

    @Override
    public int getContentResId() {
        return R.layout.account_budget_setting;
    }

    /**
     * Launch extras default to an unknown budget (-1), FC mode and no next-day or
     * optimisation-centre origin.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.statEvent2(this, "进入预算设置页面");

        Intent intent = getIntent();
        // Without an intent there is nothing to edit, so the screen closes before any view is
        // touched.
        if (intent == null) {
            finish();
            return;
        }
        double dayBudget = intent.getDoubleExtra("key_day_budget", -1);
        isFc = intent.getBooleanExtra("key_product_type", true);
        isFromOptCenter = intent.getBooleanExtra("key_is_from_opt_center", false);
        isNextBudget = intent.getBooleanExtra("key_day_next_budget", false);
        // Next-day mode changes the title and adds the delete button before the views are
        // initialised.
        if (isNextBudget) {
            getTitleView().setText("设置次日预算");
            setTitleRightText();
        }

        Utils.statEvent2(this, isFc ? "进入FC预算设置页面" : "进入Feed预算设置页面");

        boolean isGetFeedBudget = intent.getBooleanExtra("key_is_get_feed_budget", false);

        initView(dayBudget, isGetFeedBudget);
    }

    /**
     * Handles FC success for both a normal update and a rule deletion. In next-day mode it returns
     * nextDayBudget under key_day_next_budget with no broadcast; otherwise it returns
     * key_day_budget and broadcasts it. A null reply still finishes with RESULT_OK and an empty
     * intent.
     */
    @Override
    public void onReceivedData(AccountInfoType data) {
        hideWaitingDialog();
        ConstantFunctions.setToastMessage(this, isDelRule ? "次日预算删除成功" : getString(R.string.modifyBudgetSuccess));
        hideSoftInput(mDayBudgetEt);
        Intent intent = new Intent();
        if (data != null) {
            Bundle bundle = new Bundle();
            if (isNextBudget) {
                Double nextDayBudget = data.nextDayBudget;
                if (nextDayBudget != null) {
                    bundle.putDouble("key_day_next_budget", nextDayBudget);
                }
                intent.putExtras(bundle);
            } else {
                if (data.getBudget() != null) {
                    bundle.putDouble("key_day_budget", data.getBudget());
                    sendBroadCastOfFcBudget(data.getBudget());
                }
                intent.putExtras(bundle);
            }

        }
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Clearing isDelRule stops a later normal update from showing the deletion toast; the screen
     * stays open for another try.
     */
    @Override
    public void onReceivedDataFailed(long errno) {
        hideWaitingDialog();
        isDelRule = false;
    }

}
