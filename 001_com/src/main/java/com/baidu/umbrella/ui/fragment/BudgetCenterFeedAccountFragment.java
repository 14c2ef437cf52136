/*
 * Loads the feed account's budget setting, lets the user choose between a numeric daily budget and
 * no limit, and sends the choice back. onCreate builds a fetch presenter and an update presenter,
 * and hands this fragment to both as their NetCallBack. onCreateView binds the views, wires the
 * click, key and text listeners, then calls initData to request the current value. onReceivedData
 * turns a budget of 0 into no-limit mode and any other value into daily mode with that number
 * shown. budgetMode (1 daily, 0 no limit) is the state that the mode taps set and that
 * updateBudget reads when it builds the request.
 */
package com.baidu.umbrella.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.presenter.GetFeedAccountInfoPresenter;
import com.baidu.commonlib.melvilix.presenter.UpdateFeedAccountInfoPresenter;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

public class BudgetCenterFeedAccountFragment extends UmbrellaMainUiBaseFragment implements View.OnClickListener,
        NetCallBack<AccountFeedType> {
    private static final String TAG = "BudgetCenterFeedAccountFragment";
    /**
     * 9.99999999E06 is 9,999,999.99; in daily mode updateBudget rejects any larger entry with a
     * toast and sends nothing.
     */
    private static final double MAX_BUDGET = 9.99999999E06;
    private TextView dayBudgetTitle;
    private TextView noLimitBudgetTitle;
    private ImageView dayBudgetChecked;
    private ImageView noBudgetChecked;
    /**
     * Read from the DataManager context when the fragment is constructed, so that context must
     * already be set by then.
     */
    private ColorStateList selectedTextColor = DataManager.getInstance().getContext()
            .getResources().getColorStateList(R.color.color64), unselectedTextColor = DataManager.getInstance()
            .getContext().getResources().getColorStateList(R.color.color60);
    private View dayBudgetLayout;
    private View noLimitBudgetLayout;

    private View confirmButton;

    private EditTextWithDelBt budgetEditText;
    private View rmbSymbolView;
    private View contentView;
    private View feedNoDataView;

    /**
     * Holds the last fetched budget; it is used only as the value sent in the local broadcast.
     */
    private double budget = 0.0;

    /**
     * 1 selects the daily budget and 0 selects no limit. It stays 1 until the first reply or a
     * mode tap changes it.
     */
    private int budgetMode = 1;

    private GetFeedAccountInfoPresenter getFeedAccountInfoPresenter;
    private UpdateFeedAccountInfoPresenter updateFeedAccountInfoPresenter;

    /**
     * Set only by the Enter key handler and cleared in the network callbacks or when updateBudget
     * sends nothing. It stops repeated Enter presses from sending repeated updates. The confirm
     * button does not check it.
     */
    private boolean isLoading;
    /**
     * When true, every successful reply is also sent out as a local broadcast.
     */
    private boolean isFromFeedExtra = false;

    /**
     * These flags and category choose the push log that the confirm button sends.
     */
    private boolean isFromNotification = false;
    private boolean isFromPull = false;
    private int category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters take this fragment as callback, so their replies and failures arrive in
        // onReceivedData and onReceivedDataFailed.
        getFeedAccountInfoPresenter = new GetFeedAccountInfoPresenter(this);
        updateFeedAccountInfoPresenter = new UpdateFeedAccountInfoPresenter(
                this);
    }

    /**
     * Missing keys fall back to false or 0, and the fields keep their defaults when there are no
     * arguments.
     */
    private void parseArguments() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            isFromFeedExtra = bundle.getBoolean("is_from_feed_extra");
            isFromNotification = bundle.getBoolean("flag_feed_account_offline_from_notification", false);
            isFromPull = bundle.getBoolean("flag_feed_account_offline_from_pull", false);
            category = bundle.getInt("flag_message_category", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.budget_center_feed_account_fragment, null);

        // Parsed here, before initData starts the request, so isFromFeedExtra is set before any
        // reply reads it.
        parseArguments();

        budgetEditText = (EditTextWithDelBt) view
                .findViewById(R.id.feed_day_budget_val);
        dayBudgetTitle = (TextView) view.findViewById(R.id.feed_day_budget_title);
        noLimitBudgetTitle = (TextView) view
                .findViewById(R.id.feed_nolimit_budget_title);
        dayBudgetChecked = (ImageView) view.findViewById(R.id.feed_day_budget_checked);
        noBudgetChecked = (ImageView) view
                .findViewById(R.id.feed_no_budget_checked);
        rmbSymbolView = view.findViewById(R.id.feed_day_budget_rmb_symbol);

        dayBudgetLayout = view.findViewById(R.id.feed_day_budget);
        noLimitBudgetLayout = view.findViewById(R.id.feed_nolimit_budget);

        confirmButton = view.findViewById(R.id.feed_confirm);

        budgetEditText.setOnClickListener(this);
        dayBudgetLayout.setOnClickListener(this);
        noLimitBudgetLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        budgetEditText.mEditText.setOnKeyListener(budgetKeyListener);
        // numberKey filters typed characters to digits and '.', and budgetKeyListener sends the
        // update when Enter is pressed.
        budgetEditText.mEditText.setKeyListener(numberKey);

        feedNoDataView = view.findViewById(R.id.feed_no_data_view);
        contentView = view.findViewById(R.id.feed_content_layout);

        // Must run after the views above are bound, because every listener it sets touches
        // budgetEditText.
        setupListeners();
        initData();
        return view;
    }

    /**
     * Builds an AccountFeedType with only the budget set and sends it if the input passes. For
     * example, "12.5" in daily mode sends 12.5, while "10000000" exceeds MAX_BUDGET, shows error
     * 901153 and sends nothing. No-limit mode always sends 0.0, the same value a fetch reports for
     * no limit.
     */
    private void updateBudget() {

        // Logged on every attempt, including ones that end in a toast without sending.
        Utils.statEvent(getContext(), getString(R.string.feed_account_budget_done));

        boolean canSend = false;

        AccountFeedType accountFeedType = new AccountFeedType();
        switch (budgetMode) {
            case 0:
                accountFeedType.setBudget(0.0);

                canSend = true;
                break;
            case 1:
                String budgetString = budgetEditText.mEditText.getText().toString();
                if (TextUtils.isEmpty(budgetString)) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                            getString(R.string.plan_budget_empty));
                    // Cleared here because this return skips the isLoading reset at the end of the
                    // method.
                    isLoading = false;
                    return;
                }
                double budgetValue = ConstantFunctions.isBudgetLegal(DataManager.getInstance()
                                .getContext(),
                        budgetString, 0);

                // A result of -1 is treated as rejected: canSend stays false and nothing is sent.
                if (budgetValue != -1) {
                    if (budgetValue <= MAX_BUDGET) {
                        accountFeedType.setBudget(budgetValue);

                        canSend = true;
                    } else {
                        if (getActivity() != null) {
                            ConstantFunctions.setToastMessage(getActivity(), getActivity().getString(R.string
                                    .errorcode_901153));
                        }
                    }
                }

                break;
            default:
                canSend = true;
                break;
        }
        // When the request is sent, isLoading stays set until a network callback clears it.
        if (canSend) {
            showWaitingDialog();
            updateFeedAccountInfoPresenter.sendUpdateFeedAccountInfo(accountFeedType);
        } else {
            isLoading = false;
        }
    }

    public void initData() {
        showWaitingDialog();
        getFeedAccountInfoPresenter.sendGetFeedAccountInfo();
    }

    private void setupListeners() {
        // Clears the text only while the field is enabled, so a disabled field keeps its value.
        budgetEditText.mBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (budgetEditText.mEditText.isEnabled()) {
                    budgetEditText.mEditText.setText("");
                }
            }
        });

        // Shows the clear button on focus only if the field is enabled and holds non-blank text;
        // losing focus always hides it.
        budgetEditText.mEditText
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            budgetEditText.mBt.setVisibility(View.GONE);
                        } else {
                            if (budgetEditText.mEditText.isEnabled()
                                    && !budgetEditText.mEditText.getText()
                                    .toString().trim().equals("")) {
                                budgetEditText.mBt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

        // Keeps the clear button in step with the text; for example, "  " trims to empty and hides
        // the button.
        budgetEditText.mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!budgetEditText.mEditText.getText()
                        .toString().trim().equals("")
                        && budgetEditText.mEditText.isEnabled()) {
                    budgetEditText.mBt.setVisibility(View.VISIBLE);
                } else {
                    budgetEditText.mBt.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private View.OnKeyListener budgetKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key down acts, so one press sends one update and shows one toast.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!isLoading) {
                    isLoading = true;
                    updateBudget();
                }
            }
            // Returning false lets the field's default key handling run as well.
            return false;
        }
    };

    /**
     * Accepts only digits and '.'. Samsung devices report a text input type and others a number
     * type; the accepted characters are the same on both.
     */
    private NumberKeyListener numberKey = new NumberKeyListener() {

        @Override
        public int getInputType() {
            if (android.os.Build.MANUFACTURER != null
                    && android.os.Build.MANUFACTURER.equals("samsung")) {
                return android.text.InputType.TYPE_CLASS_TEXT;
            } else {
                return android.text.InputType.TYPE_CLASS_NUMBER;
            }
        }


        @Override
        protected char[] getAcceptedChars() {
            return new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', '.'};
        }

    };

    /**
     * Daily-mode taps move the cursor to the end of the text and open the keyboard. The no-limit
     * tap closes the keyboard before switching mode.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        //设置光标可见
        budgetEditText.mEditText.setCursorVisible(true);
        int id = v.getId();
        if (id == R.id.feed_day_budget_val || id == R.id.feed_day_budget) {
            setBudgetMode(1);
            budgetEditText.mEditText.setSelection(budgetEditText.mEditText.getText().length());
            if (budgetEditText.mEditText.isEnabled()) {
                showSoftInput(budgetEditText.mEditText);
            }

            Utils.statEvent(DataManager.getInstance().getContext(), DataManager.getInstance()
                    .getContext().getString(R.string.feed_budget_account_tab_daybudget));
        } else if (id == R.id.feed_nolimit_budget) {
            hideSoftInput(budgetEditText.mEditText);
            setBudgetMode(0);

            Utils.statEvent(DataManager.getInstance().getContext(), DataManager.getInstance()
                    .getContext().getString(R.string.feed_budget_account_tab_unlimitbudget));
        } else if (id == R.id.feed_confirm) {
            // Called without checking isLoading, so repeated taps can send repeated updates. The
            // stat event and the push log below follow even when nothing was sent.
            updateBudget();
            Utils.statEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.feed_budget_account_tab_complete));
            // The notification flag takes priority over the pull flag. For example, a pull launch
            // with category 5 logs "3:5".
            if (isFromNotification) {
                MelviLixPushManager.getInstance().sendPushLog("fromNotificationConfirmPage:" + category, false);
            } else if (isFromPull) {
                MelviLixPushManager.getInstance().sendPushLog("3:" + category, false);
            }
        }
    }

    /**
     * Stores any value, but only 0 and 1 change the views; the budget field, the RMB symbol and
     * the check marks follow the mode.
     */
    private void setBudgetMode(int value) {
        budgetMode = value;
        switch (budgetMode) {
            case 1:
                budgetEditText.setVisibility(View.VISIBLE);
                dayBudgetTitle.setTextColor(selectedTextColor);
                noLimitBudgetTitle.setTextColor(unselectedTextColor);
                dayBudgetChecked.setVisibility(View.VISIBLE);
                noBudgetChecked.setVisibility(View.GONE);
                rmbSymbolView.setVisibility(View.VISIBLE);
                break;
            case 0:
                budgetEditText.setVisibility(View.GONE);
                dayBudgetTitle.setTextColor(unselectedTextColor);
                noLimitBudgetTitle.setTextColor(selectedTextColor);
                dayBudgetChecked.setVisibility(View.GONE);
                noBudgetChecked.setVisibility(View.VISIBLE);
                rmbSymbolView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onReceivedData(AccountFeedType data) {
        // Runs first, so a null reply still closes the dialog and re-enables Enter.
        dismissLoadingDialog();
        isLoading = false;

        if (data == null) {
            return;
        }

        int type = 0;

        budget = data.getBudget();
        if (data.getBudget() == 0) {// 为0是表示不限限额
            setBudgetMode(0);
        } else { // 否则设置日预算
            setBudgetMode(1);
            // Uses plain double-to-string concatenation, so 150.0 is shown as "150.0".
            budgetEditText.setText(data.getBudget() + "");
            type = 1;
        }

        showContentView(true);

        if (isFromFeedExtra) {
            // type 1 means a daily budget and 0 means no limit, matching the mode chosen above.
            sendBudgetBroadcast(type, budget);
        }
    }

    /**
     * Sends a local broadcast with action "from.feed.report.action" and the type and value extras;
     * it is skipped when the fragment is detached.
     */
    private void sendBudgetBroadcast(int budgetType, double whitelistBudget) {
        if (getActivity() == null) {
            return;
        }

        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
                .getInstance(getActivity());

        Intent intent = new Intent();
        intent.setAction("from.feed.report.action");
        intent.putExtra("budget_type_extra", budgetType);
        intent.putExtra("budget_value_extra", whitelistBudget);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        dismissLoadingDialog();
        isLoading = false;
    }

    /**
     * The null checks cover calls made before onCreateView has bound these views. The no-data view
     * is always shown opposite to the content.
     */
    private void showContentView(boolean isShow) {
        if (confirmButton == null || contentView == null
                || feedNoDataView == null) {
            return;
        }
        confirmButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        contentView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        feedNoDataView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Guards against being called before the edit field exists.
     */
    public void hideInput() {
        if (budgetEditText != null) {
            hideSoftInput(budgetEditText.mEditText);
        }
    }

    /**
     * Hides the keyboard through the field's window token and does nothing for a null view or a
     * detached fragment.
     */
    @Override
    public void hideSoftInput(View edit) {
        if (edit == null || getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * SHOW_FORCED opens the keyboard even when the request does not come from a direct user action
     * on the field.
     */
    @Override
    public void showSoftInput(View edit) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }
}
