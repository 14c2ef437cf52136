/*
 * Moves an amount between the account balance and the lxb balance. For type-1 (KA) accounts it
 * shows a separate layout instead of the form. On creation, initData builds three presenters whose
 * callbacks write back into this activity, then starts an authority request and/or a balance
 * request, depending on the intent's account_type and LixianbaoConstants.isKA, behind one waiting
 * dialog. The hasAuthority and hasBalance flags are shared by those two callbacks so that only the
 * last pending one hides the dialog. Typed amounts pass a key filter and a reshaping text watcher.
 * The confirm button or the Enter key sends the amount and the tab-chosen direction to the
 * transfer presenter. A success response opens TransferSuccessActivity, broadcasts the new lxb
 * balance and closes this screen.
 */
package com.baidu.lixianbao.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.lixianbao.bean.GetAuthorityResponse;
import com.baidu.commonlib.lixianbao.constants.LixianbaoConstants;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.umbrella.widget.UpTabBarView;
import com.baidu.lixianbao.bean.GetBalanceResponse;
import com.baidu.lixianbao.bean.TransferResponse;
import com.baidu.lixianbao.presenter.GetAuthorityPresenter;
import com.baidu.lixianbao.presenter.GetBalancePresenter;
import com.baidu.lixianbao.presenter.TransferPresenter;
import com.baidu.onesitelib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.uilib.melvilix.widget.ModifyCreativeRootLayout;

public class TransferActicity extends UmbrellaBaseActiviy implements View.OnClickListener,
        UpTabBarView.OnClickTopTabItemListener, ModifyCreativeRootLayout.OnResizeListener {

    private static final String TAG = "TransferActicity";

    private ModifyCreativeRootLayout rootLayout;
    private ScrollView scrollView;
    private UpTabBarView upTabBarView;

    private TextView accountBalanceView;
    private TextView lxbBalanceView;

    private ImageView directionArrow;
    private TextView directionPrompt;

    private TextView moneySymbol;
    private EditTextWithDelBt moneyEdit;
    private Button confirmButton;

    private TransferPresenter transferPresenter;
    private GetAuthorityPresenter authorityPresenter;
    private GetBalancePresenter balancePresenter;

    /**
     * Tri-state: null while the authority request is pending or when none was resolved, true once
     * authority is known, false on failure or an empty response. The balance callbacks read it to
     * tell whether the other request has already settled.
     */
    private Boolean hasAuthority = null;
    /**
     * Same tri-state for the balance request. It is set to false without any request for KA
     * accounts, so the authority callback alone then hides the dialog.
     */
    private Boolean hasBalance = null;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread creating the
     * activity; it is used only for the delayed scroll in onResize.
     */
    private Handler handler = new Handler();

    /**
     * Mirrors the selected tab index and is passed to the success screen. doTransfer sends 0 as 1
     * and any other value as -1.
     */
    private int transferDirection = 0; // 0:账户-->理财宝 1:理财宝-->账户

    /**
     * -1 means unknown. It comes from the intent, is forced to 1 when LixianbaoConstants.isKA is
     * true, or is replaced by the authority response type; 0 is the only value that shows the
     * right title button.
     */
    private int accountType = -1; // 1:KA
    /**
     * Both balances hold -1 until a balance response arrives.
     */
    private double lxbBalance = -1; // 理财宝余额
    private double accountBalance = -1; // 账户余额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because it may set accountType to 1, which makes
        // initView show the KA layout instead of binding the form.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lxb_transfer_layout);
        initData();
        initView();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button's id starts a transfer here; Enter in the amount field reaches
        // doTransfer through the key listener.
        int id = v.getId();
        if (id == R.id.lxb_transfer_confirm_btn) {
            doTransfer();
        }
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.bank_collecting_produce_selector);
        setTitleText(R.string.lxb_submit_call_transfer);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        // The right button, shown only for account type 0, opens a dialog describing the selected
        // direction.
        showTransferPrompt();
    }

    @Override
    public void onClickTopTabItem(int index) {
        // Index 0 selects the forward set (right arrow, balance_to_lixianbao text, confirm-in
        // label); any other index selects the reverse set. The views are null when initView
        // returned early for a KA account, hence the check.
        transferDirection = index;
        if ((directionArrow != null) && (directionPrompt != null)) {
            boolean forward = (index == 0);
            directionArrow.setImageResource(forward ? R.drawable.lxb_transfer_right_arrow
                    : R.drawable.lxb_transfer_left_arrow);
            directionPrompt.setText(forward ? R.string.balance_to_lixianbao
                    : R.string.lixianbao_to_balance);
            confirmButton.setText(forward ? R.string.lxb_transfer_confirm_in
                    : R.string.lxb_transfer_confirm_out);
        }
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // Only a shrinking height, such as the soft keyboard opening, scrolls the view to the
        // bottom, and the scroll is posted 100 ms later instead of running inside this callback.
        if (h < oldh) {
            if (scrollView != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);
            }
        }
    }

    private void initData() {
        // Presenters are created before the intent check, so they exist even with a null intent;
        // in that case no request is sent and both flags stay null.
        initPresenter();

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        int startPresenter = 0; // 0:不启动 1:启动

        // Example: account_type 0 with isKA false skips the authority request (hasAuthority true)
        // and fetches only the balance. A missing account_type (-1) or an unset isKA requests
        // authority, and since -1 is not 1 the balance is requested too, so both run behind one
        // dialog.
        accountType = intent.getIntExtra("account_type", -1);
        if (accountType < 0 || LixianbaoConstants.isKA == null) {
            authorityPresenter.getAuthority();
            startPresenter = 1;
        } else {
            hasAuthority = true;
            // A true isKA overrides the intent value with 1; when false, the intent value is kept.
            if (LixianbaoConstants.isKA != null && LixianbaoConstants.isKA) {
                accountType = 1;
            }
        }

        // KA accounts get no balance request; hasBalance becomes false so a pending authority
        // callback treats it as settled and hides the dialog.
        if (accountType != 1) { // 非KA需拉取余额
            balancePresenter.getBalance();
            startPresenter = 1;
        } else {
            hasBalance = false;
        }

        // The dialog is shown only if a request was started; the callbacks close it by checking
        // the flags.
        if (startPresenter == 1) {
            showWaitingDialog();
        }
    }

    private void initPresenter() {
        authorityPresenter = new GetAuthorityPresenter(new NetCallBack() {

            @Override
            public void onReceivedData(Object object) {
                onAuthorityResponse((GetAuthorityResponse) object);
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                // Hide the dialog only if the balance request has already settled; otherwise the
                // balance callback will. This callback's own flag is set after the check so the
                // other callback sees it.
                if (hasBalance != null) {
                    hideWaitingDialog();
                }
                hasAuthority = false;
                // Failure resets the type to unknown but changes neither the layout nor the right
                // button.
                accountType = -1;
            }

            private void onAuthorityResponse(GetAuthorityResponse response) {
                if (hasBalance != null) {
                    hideWaitingDialog();
                }
                if (response == null) {
                    hasAuthority = false;
                    return;
                }
                hasAuthority = true;

                // The reported type decides the layout: 1 swaps in the KA layout, and any other
                // type only toggles the right button.
                accountType = response.getType();

                if (accountType == 1) {
                    switchToKaLayout();
                } else {
                    updateRightButtonVisibility(accountType);
                }
            }
        });
        balancePresenter = new GetBalancePresenter(new NetCallBack() {

            @Override
            public void onReceivedData(Object object) {
                onBalanceResponse((GetBalanceResponse) object);
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                // Same rule as the authority callback: close the dialog only once the authority
                // flag has settled.
                if (hasAuthority != null) {
                    hideWaitingDialog();
                }
                hasBalance = false;
            }

            private void onBalanceResponse(GetBalanceResponse response) {
                if (hasAuthority != null) {
                    hideWaitingDialog();
                }
                if (response == null) {
                    hasBalance = false;
                    return;
                }
                hasBalance = true;

                accountBalance = response.getAccountBalance();
                lxbBalance = response.getLxbBalance();

                accountBalanceView.setText(Utils.getMoneyNumber(accountBalance));
                lxbBalanceView.setText(Utils.getMoneyNumber(lxbBalance));
            }
        });
        transferPresenter = new TransferPresenter(new NetCallBack() {

            @Override
            public void onReceivedData(Object object) {
                onTransferResponse((TransferResponse) object);
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                // A failed transfer only closes the dialog; the entered amount and the screen stay
                // as they are.
                hideWaitingDialog();
            }

            private void onTransferResponse(TransferResponse response) {
                hideWaitingDialog();
                if (response == null) {
                    return;
                }
                // Any status other than 0 just closes the dialog and leaves the screen open with
                // no message.
                if (response.getStatus() == 0) {
                    // 处理提交的金额，防止用户输入了.3的类似数字，不符合金额规范
                    String postValue = moneyEdit.mEditText.getText().toString();
                    // Example: '.3' becomes '0.3' and '12.' becomes '12'; the key filter allows
                    // both forms. This string, not the parsed double, is what the success screen
                    // receives.
                    if (!TextUtils.isEmpty(postValue)) {
                        if (postValue.charAt(0) == '.') {
                            postValue = 0 + postValue;
                        } else if (postValue.charAt(postValue.length() - 1) == '.') {
                            postValue = postValue.substring(0, postValue.length() - 1);
                        }
                    }

                    // 跳转到转账成功页面
                    Intent success = new Intent(TransferActicity.this, TransferSuccessActivity.class);
                    // The success screen reads both extras by these keys and finishes if the
                    // direction is missing or the amount is empty.
                    success.putExtra("key_transfer_direction", transferDirection);
                    success.putExtra("key_transfer_money", postValue);
                    startActivity(success);

                    // 统计转账成功事件
                    if (transferDirection == 0) {
                        StatWrapper.onEvent(TransferActicity.this, getString(R.string.lxb_transfer_money_in_success));
                    } else {
                        StatWrapper.onEvent(TransferActicity.this, getString(R.string.lxb_transfer_money_out_success));
                    }

                    // 通知广播：发送最新的理财宝余额
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(TransferActicity.this);
                    Intent balance = new Intent("com.baidu.lixianbao.ACTION_BALABCE");
                    // The balance sent is the one reported by the transfer response.
                    balance.putExtra("key_lxb_balance", response.getLxbBalance());
                    broadcastManager.sendBroadcast(balance);

                    // 关闭本Activity
                    finish();
                }
            }
        });
    }

    private void initView() {
        // For a KA account none of the form views below are bound, so their fields stay null and
        // no listeners are attached.
        if (accountType == 1) { // KA客户
            switchToKaLayout();
            return;
        }

        setTitle();

        rootLayout = (ModifyCreativeRootLayout) findViewById(R.id.root_view);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        upTabBarView = (UpTabBarView) findViewById(R.id.up_tab_bar);

        accountBalanceView = (TextView) findViewById(R.id.left_balance_value);
        lxbBalanceView = (TextView) findViewById(R.id.right_balance_value);

        directionArrow = (ImageView) findViewById(R.id.transfer_direction_arrow);
        directionPrompt = (TextView) findViewById(R.id.lxb_transfer_direction_prompt);

        moneySymbol = (TextView) findViewById(R.id.money_symbol);
        moneyEdit = (EditTextWithDelBt) findViewById(R.id.money_edit);
        confirmButton = (Button) findViewById(R.id.lxb_transfer_confirm_btn);

        // Starts disabled in color4; afterTextChanged switches it to enabled and color5 once the
        // amount is at least 0.01.
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(getResources().getColor(R.color.color4));
        rootLayout.setOnResizeListener(this);

        String[] strTypes = getResources().getStringArray(R.array.lxb_transfer_type);
        if (strTypes != null) {
            upTabBarView.setAverageSpace(true);
            upTabBarView.resetCells(strTypes);
            // Index 0 is preselected to match the initial transferDirection of 0.
            upTabBarView.setSelectedIndex(0);
            upTabBarView.setOnClickTopTabItemListener(this);
        }

        // accountType is still the intent value here; the authority callback may change the button
        // again later.
        updateRightButtonVisibility(accountType);

        confirmButton.setOnClickListener(this);

        moneyEdit.mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.font_size3));
        moneyEdit.mEditText.setHint(R.string.lxb_transfer_input_money_prompt);

        // 添加输入框焦点改变事件
        moneyEdit.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The currency symbol is visible only while the field has focus, and any focus
                // change scrolls to the bottom.
                if (moneySymbol != null) {
                    if (hasFocus) {
                        moneySymbol.setVisibility(View.VISIBLE);
                    } else {
                        moneySymbol.setVisibility(View.INVISIBLE);
                    }
                }
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // 1.添加只允许输入小数点和数字
        // 2.屏蔽输入空格和其他非数字的内容
        moneyEdit.mEditText.setKeyListener(new NumberKeyListener() {

            private char[] acceptedChars = new char[] {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    '.'
            };

            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars;
            }

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit, prefixes '0' when it starts
                // with '.', and drops the inserted characters (returns empty) if
                // Double.parseDouble fails. Example: '1.2' plus '.' gives '1.2.', which throws, so
                // the dot is dropped; an empty field plus '.' gives '0.', which parses. A deletion
                // that empties the field also fails to parse, but the returned empty text equals
                // the deletion's own replacement, so the delete still happens.
                try {
                    StringBuffer sbuffer = new StringBuffer(dest);
                    sbuffer.replace(dstart, dend, source.subSequence(start, end).toString());
                    if ((sbuffer.length() > 0) && (sbuffer.charAt(0) == '.')) {
                        sbuffer.insert(0, "0");
                    }
                    Double.parseDouble(sbuffer.toString()); // 测试转换是合法的值
                } catch (Exception e) {
                    return "";
                }
                return source;
            }

            @Override
            public int getInputType() {
                // 三星手机使用文本键盘
                if ((Build.MANUFACTURER != null) &&
                        Build.MANUFACTURER.toLowerCase().equals("samsung")) {
                    return InputType.TYPE_CLASS_TEXT;
                }

                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        });

        // 添加键盘点击事件处理
        moneyEdit.mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires once per Enter press, on key up with no repeat. Returning false leaves the
                // event unconsumed for the field's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if ((event.getAction() == KeyEvent.ACTION_UP) && (event.getRepeatCount() == 0)) {
                        // 执行转账动作
                        doTransfer();
                    }
                }
                return false;
            }
        });

        TextWatcher watcher = new TextWatcher() {

            // Set just before the watcher rewrites the text, so the nested onTextChanged call
            // caused by setTextKeepState returns at once and clears it again.
            private boolean ignoreChange = false;
            // Cursor position to restore after leading zeros are stripped; -1 means none pending.
            private int pendingSelection = -1;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.D(TAG, "onTextChanged: s=" + (s == null ? "" : s)
                        + ", start=" + start + ", count=" + count
                        + ", hasChangedText=" + ignoreChange);

                if (ignoreChange || (s == null)) {
                    ignoreChange = false;
                    return;
                }

                // 保留小数点后两位
                StringBuffer sbuffer = new StringBuffer(s);
                int index = sbuffer.lastIndexOf(".");
                int length = sbuffer.length();
                // Keeps at most two digits after the last dot. For '1.234' the dot is at 1 and the
                // length is 5, so 1 < 2 and everything from index 3 is deleted, giving '1.23'.
                if ((index >= 0) && (index < (length - 3))) {
                    sbuffer.delete(index + 3, length);
                }

                // 删除多余的前导0，全为0时不处理
                index = 0;
                // Counts leading zeros to drop. On a dot it steps back one so a single zero stays:
                // '00.5' stops at 2, backs to 1, and becomes '0.5'. Reaching the end ('000', or
                // empty text) resets the count to 0, so nothing is removed. '007' becomes '7', and
                // '.5' gives -1, which is ignored.
                while (true) {
                    if (index >= sbuffer.length()) {
                        index = 0;
                        break;
                    }
                    char currChar = sbuffer.charAt(index);
                    if (currChar == '.') {
                        index--;
                        break;
                    }
                    if (currChar != '0') {
                        break;
                    }
                    index++;
                }
                if (index > 0) {
                    sbuffer.delete(0, index);
                    // The cursor moves left by the number of removed zeros; the selection is read
                    // before the text is replaced.
                    pendingSelection = moneyEdit.mEditText.getSelectionEnd() - index;
                }

                // The text is written back even when unchanged, and ignoreChange makes the watcher
                // skip the call this triggers. The saved cursor is applied only if it fits the new
                // length.
                ignoreChange = true;
                moneyEdit.mEditText.setTextKeepState(sbuffer.toString());
                Editable editable = moneyEdit.mEditText.getText();
                if ((pendingSelection >= 0) && (editable != null)
                        && (editable.length() >= pendingSelection)) {
                    moneyEdit.mEditText.setSelection(pendingSelection);
                    pendingSelection = -1;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.D(TAG, "beforeTextChanged: s=" + (s == null ? "" : s)
                        + ", start=" + start + ", count=" + count + ", after=" + after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.D(TAG, "afterTextChanged: s=" + (s == null ? "" : s));

                // 处理确定按钮状态
                if ((s == null) || TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(getResources().getColor(R.color.color4));
                    return;
                }

                try {
                    if (Double.parseDouble(s.toString()) >= 0.01) {
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(getResources().getColor(R.color.color5));
                    } else {
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(getResources().getColor(R.color.color4));
                    }
                } catch (Exception e) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(getResources().getColor(R.color.color4));
                }

            }
        };

        moneyEdit.mEditText.addTextChangedListener(watcher);
    }

    private void updateRightButtonVisibility(int accountType) {
        // Only type 0 shows the right button; 1 (KA) and -1 (unknown) hide it.
        if (accountType == 0) {
            setRightButtonVisibility(Button.VISIBLE);
        } else {
            setRightButtonVisibility(Button.GONE);
        }
    }

    private void switchToKaLayout() {
        // Replaces the whole content view and sets the title up again with just a back button and
        // title text; no right button drawable is set.
        setContentView(R.layout.lxb_transfer_layout_ka);
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText(R.string.lxb_submit_call_transfer);
    }

    private void doTransfer() {
        // The keyboard is hidden on every attempt, including those rejected below.
        hideSoftInput(moneyEdit.mEditText);

        // A missing presenter or amount field shows a generic system error toast instead of
        // sending.
        if ((transferPresenter == null) || (moneyEdit == null)
                || (moneyEdit.mEditText == null) || (moneyEdit.mEditText.getText() == null)) {
            LogUtil.W(TAG, "Can not transfer!");
            ConstantFunctions.setToastMessage(this, getString(R.string.system_errror));
            return;
        }

        // The Enter key also reaches this point while the button is disabled, so the amount is
        // parsed here again. Empty or unparsable text, or an amount below 0.01, shows the
        // illegal-input toast, and no dialog is shown.
        String money = moneyEdit.mEditText.getText().toString();
        try {
            double dmoney = Double.parseDouble(money);
            if (dmoney < 0.01) {
                ConstantFunctions.setToastMessage(this, getString(R.string.lxb_transfer_illegal_input));
                return;
            }
            showWaitingDialog();
            // The dialog stays up until a transfer callback hides it.
            transferPresenter.transfer(dmoney, transferDirection == 0 ? 1 : -1);
        } catch (Exception e) {
            LogUtil.W(TAG, "Can not parseDouble when transfer!");
            ConstantFunctions.setToastMessage(this, getString(R.string.lxb_transfer_illegal_input));
        }
    }

    private void showTransferPrompt() {
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();

        // The message follows the selected direction. The dialog is cancelable and has one button
        // with no listener attached.
        int msgId = (transferDirection == 0 ? R.string.lxb_transfer_in_prompt
                : R.string.lxb_transfer_out_prompt);

        parameter.title = getString(R.string.lxb_submit_call_transfer);
        parameter.content = getString(msgId);
        parameter.cancelable = true;
        parameter.setLeftButton(getString(R.string.yes), null);

        UmbrellaDialogManager.showDialogInActivity(TransferActicity.this, parameter);
    }
}
