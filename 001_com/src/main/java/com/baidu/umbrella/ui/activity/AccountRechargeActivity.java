/*
 * Runs a recharge screen that, on first load and on every pull-to-refresh, fetches the account's
 * fund purposes and invoice eligibility, then lets the user pick a purpose and either one of three
 * quick amounts or a typed amount. The selection lives in shared fields (productId, rechargeMoney,
 * minRechargeMoney, inCustomMoneyInputStatus), and each click handler and the text watcher updates
 * them before re-running checkPayButtonCanUse to enable or disable the pay-method button. The
 * first purpose selection pre-fetches the payment channels. Tapping the button reuses that cached
 * response when it matches the current purpose, or otherwise queries again and waits, and then
 * opens an AccountPayDialog with the collected values. onCreate must read the entry source, bind
 * the views, apply the account check and only then build the presenters; accounts whose position
 * is 10104 see an empty view and no request is sent.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.CanApplyInvoiceWhilePayingResponse;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.CanApplyInvoiceWhilePayingPresenter;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.GetUseOfFundsResponse;
import com.baidu.umbrella.bean.QuerySupportChannelResponse;
import com.baidu.umbrella.widget.AutoWrapLayout;
import com.baidu.umbrella.widget.QuickMoneyItemView;
import com.baidu.umbrella.widget.UseOfMoneyItemView;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.misc.BankCardUtils;
import app.payment.AccountPayDialog;
import app.presenter.QuerySupportChannelPresenter;
import app.presenter.UseOfFundsPresenter;
import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view bound in initViews; the purpose items built
 * later get their own listeners.
 */
public class AccountRechargeActivity extends PayBaseActivity implements View.OnClickListener {

    private TextView account;
    private TextView useOfFunds;
    private TextView customMoneyTips;
    private EditText customMoney;
    private ImageView customMoneyTipIcon;
    private View eInvoiceInfo, clearBtn;
    private QuickMoneyItemView quickMoney1;
    private QuickMoneyItemView quickMoney2;
    private QuickMoneyItemView quickMoney3;
    private CustomButton selectPayMethod;
    private TextView eInvoice;
    private TextView paymentFundsHintTv;

    private View customMoneyInput;
    private View customMoneyContainer;
    private View quickMoneyContainer;
    private View eInvoiceContainer;
    private View useBankRecharge;
    private View paymentFundsHint;

    private AutoWrapLayout autoWrapLayout;

    /**
     * Amounts behind quickMoney1, quickMoney2 and quickMoney3 in that order; getRechargeAmount
     * reads them by index, so they must stay in step with the labels set in updateQuickMoneyView.
     */
    private double[] quickMoneyValue = new double[3];

    /**
     * True while the typed-amount field is active; checkPayButtonCanUse applies the minimum rule
     * only in this state, and a purpose change keeps the current amount only in this state.
     */
    private boolean inCustomMoneyInputStatus = false;
    private boolean isEInVoiceChecked = false;
    /**
     * Remembers whether the typed text is non-empty, so re-entering custom mode restores the clear
     * button only when there is text to clear.
     */
    private boolean showClearBtn = false;

    private UseOfFundsPresenter getUseOfFundsPresenter;
    private CanApplyInvoiceWhilePayingPresenter canApplyInvoiceWhilePayingPresenter;
    private QuerySupportChannelPresenter querySupportChannelPresenter;

    private View emptyView;
    private View mainContainer;

    private MPtrFrameLayout mPtrFrameLayout;
    private AccountPayDialog payListSelectedDialog;

    /**
     * Read once from the "payFromExtra" extra; "app_link" triggers the account reminder dialog and
     * "fc_task" tags the stat event and the pay dialog.
     */
    private String from;// 页面来源
    /**
     * Last channel response not consumed by the button flow, including the pre-fetch;
     * showPayMethodWindow reuses it only when preProductId equals the current productId.
     */
    private QuerySupportChannelResponse preResponse;
    /**
     * Selected purpose id; it is 0 until the user taps a purpose, and a value of 0 keeps the pay
     * button disabled.
     */
    private int productId;
    private int preProductId;
    /**
     * Set on the first purpose selection and not cleared elsewhere in this class, so at most one
     * pre-fetch is sent per activity instance.
     */
    private boolean isPreSendSupportChannelRequest = false;
    /**
     * True while a button-triggered channel query with action 2 is in flight, so its response or
     * failure can close the waiting dialog.
     */
    private boolean isJumpPayDialog = false;
    private boolean isKAAccount = false;
    /**
     * Amount handed to the pay dialog; it comes from a quick value or parsed typed text, or is
     * reset to 0.
     */
    private double rechargeMoney;
    /**
     * Minimum for the current purpose, taken from its minpay; it is 0 when minpay is missing or
     * unparsable.
     */
    private double minRechargeMoney;
    /**
     * Copied from the funds response and passed unchanged to the pay dialog.
     */
    private boolean zhiFuBaoPayDiscount = false;


    @Override
    public int getContentResId() {
        return R.layout.activity_account_recharge;
    }

    @Override
    public String getTitleString() {
        return "充值";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: from must be read before initViews checks it for the reminder dialog, the
        // views must exist before setupMainView toggles them, and initPresenter reads the
        // isKAAccount flag that setupMainView sets.
        super.onCreate(savedInstanceState);
        getEnterFrom();
        initViews();
        setupMainView();
        initPresenter();
        setAutoHideKeyBoard(true);
        // clearBtn is assigned only in initViews, so this registration has to come after it.
        addNotAutoHideKeyBoardView(clearBtn);
        Utils.statEvent2(DataManager.getInstance().getContext(), "新充值页面访问", Utils.getSingleStatEventMap("actionTargetProps", from));
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so that the caller receives RESULT_OK when the user backs
        // out.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the most recently created pay dialog; before the first dialog
        // exists, nothing here handles it.
        if (null != payListSelectedDialog) {
            payListSelectedDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initViews() {
        mPtrFrameLayout = (MPtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        BlackTextPtrHeader header = new BlackTextPtrHeader(getApplicationContext());
        mPtrFrameLayout.setPtrHeaderViewHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 每次刷新都请求UseOfFunds
                resetAllStatus();
                // Each refresh clears every selection first and then reloads purposes and invoice
                // eligibility. The channel cache is kept, but preProductId is zeroed, so the cache
                // will not match a newly chosen purpose.
                getUseOfFundsPresenter.requestUseOfFunds();
                canApplyInvoiceWhilePayingPresenter.getCanApplyInvoice();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }
        });
        emptyView = findViewById(R.id.empty_view);
        mainContainer = findViewById(R.id.main_container);
        account = (TextView) findViewById(R.id.account);
        account.setText(DataManager.getInstance().getUserName());
        useOfFunds = (TextView) findViewById(R.id.use_of_funds);
        autoWrapLayout = (AutoWrapLayout) findViewById(R.id.use_of_funds_container);
        // Purpose items are laid out two per row.
        autoWrapLayout.setColumnCount(2);

        customMoneyTipIcon = (ImageView) findViewById(R.id.du_pay_money_tip_icon);
        customMoneyTipIcon.setOnClickListener(this);
        customMoneyContainer = findViewById(R.id.custom_money_container);
        customMoneyContainer.setOnClickListener(this);
        customMoneyInput = findViewById(R.id.custom_money_input);
        customMoney = (EditText) findViewById(R.id.custom_money);
        customMoney.addTextChangedListener(chargeNumberTextWatcher);
        customMoneyTips = (TextView) findViewById(R.id.custom_money_tips);
        clearBtn = findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(this);
        quickMoneyContainer = findViewById(R.id.quick_money_container);
        quickMoney1 = (QuickMoneyItemView) findViewById(R.id.quick_money_1);
        quickMoney1.setOnClickListener(this);
        quickMoney2 = (QuickMoneyItemView) findViewById(R.id.quick_money_2);
        quickMoney2.setOnClickListener(this);
        quickMoney3 = (QuickMoneyItemView) findViewById(R.id.quick_money_3);
        quickMoney3.setOnClickListener(this);
        eInvoiceContainer = findViewById(R.id.e_invoice_container);
        eInvoice = (TextView) findViewById(R.id.e_invoice);
        eInvoice.setOnClickListener(this);
        eInvoiceInfo = findViewById(R.id.e_invoice_info);
        eInvoiceInfo.setOnClickListener(this);
        selectPayMethod = (CustomButton) findViewById(R.id.select_pay_method);
        // The button starts disabled, and only results from checkPayButtonCanUse enable it later.
        resetViewEnable(selectPayMethod, false);
        selectPayMethod.setOnClickListener(this);
        useBankRecharge = findViewById(R.id.use_bank_recharge);
        useBankRecharge.setOnClickListener(this);
        paymentFundsHint = findViewById(R.id.payment_funds_hint);
        paymentFundsHintTv = (TextView) findViewById(R.id.payment_funds_hint_tv);
        // When the page is opened from an app link, a one-button dialog reminds the user which
        // account is being recharged.
        if ("app_link".equals(from)) {
            UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
            parameter.title = "充值提醒";
            parameter.content = "当前账号：" + DataManager.getInstance().getUserName() + "。如需充值其他账号，请返回切换后再操作。";
            String buttonFirst = getString(com.baidu.fengchaolib.R.string.commit);
            parameter.setLeftButton(buttonFirst, null);
            // 提醒当前充值的账号
            UmbrellaDialogManager.showDialog(parameter);
        }
    }

    /**
     * Stores the extra in from and turns null or empty into an empty string. With no intent or no
     * extras it returns early and from stays null, which the literal-first equals checks elsewhere
     * tolerate.
     */
    private String getEnterFrom() {
        Intent intent = getIntent();
        if (null == intent) {
            return "";
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return "";
        }
        from = bundle.getString("payFromExtra");
        if (TextUtils.isEmpty(from)) {
            from = "";
        }
        return from;
    }

    private void setupMainView() {
        AccountInfo accountInfo = HomePageDataManager.getInstance().getAccountInfo();
        // A null account info leaves the full page visible.
        if (null != accountInfo && 10104 == accountInfo.getPosition()) {
            // 为KA客户时，隐藏充值内容，显示空页面
            mainContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            isKAAccount = true;
        }
    }

    private void initPresenter() {

        // Returns before any presenter is built or any refresh is posted, so the presenter fields
        // stay null for these accounts.
        if (isKAAccount) {
            mPtrFrameLayout.setMode(PtrFrameLayout.Mode.NONE);
            return;
        }

        getUseOfFundsPresenter = new UseOfFundsPresenter(new NetCallBack<GetUseOfFundsResponse>() {
            @Override
            public void onReceivedDataFailed(long errNO) {
                // The refresh is ended on failure as well as on success, so the pull header does
                // not stay in its refreshing state.
                mPtrFrameLayout.postRefreshComplete();
                ToastUtil.showToast(AccountRechargeActivity.this, "系统获取资金用途失败，请下拉当前页面重试");
            }

            @Override
            public void onReceivedData(GetUseOfFundsResponse response) {
                mPtrFrameLayout.postRefreshComplete();
                // Any missing level or an empty product list leaves the page as it was; only the
                // first data entry is used.
                if (null == response || null == response.data || response.data.size() == 0 || null == response.data.get(0)
                        || null == response.data.get(0).productIdList || response.data.get(0).productIdList.size() == 0) {
                    return;
                }
                zhiFuBaoPayDiscount = response.data.get(0).discount;
                updatePaymentFundsTipLayout(response.data.get(0).frameGuarantee);
                updateUseOfFundsLayout(response.data.get(0).productIdList);
                // Quick amounts are first built from the first product's minpay. productId stays 0
                // until the user taps a purpose, so the button remains disabled.
                updateQuickMoneyView(response.data.get(0).productIdList.get(0).minpay);
            }
        });

        canApplyInvoiceWhilePayingPresenter = new CanApplyInvoiceWhilePayingPresenter(new NetCallBack<CanApplyInvoiceWhilePayingResponse.Data>() {
            @Override
            public void onReceivedData(CanApplyInvoiceWhilePayingResponse.Data response) {
                // Eligible accounts get the invoice option pre-checked, while ineligible or null
                // responses hide it and clear the flag; a failed request leaves both untouched.
                if (null == response || !response.canApply) {
                    isEInVoiceChecked = false;
                    eInvoiceContainer.setVisibility(View.GONE);
                } else {
                    isEInVoiceChecked = true;
                    eInvoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_recharge_blue_selected, 0, 0, 0);
                    eInvoiceContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedDataFailed(long errNO) {
            }
        });

        querySupportChannelPresenter = new QuerySupportChannelPresenter(new NetCallBack<QuerySupportChannelResponse>() {
            @Override
            public void onReceivedDataFailed(long errNO) {
                // Only a failure with errNO 2 during a button-triggered query closes the waiting
                // dialog; any other failure, including one from the pre-fetch, is silent.
                if (isJumpPayDialog && 2 == errNO) {
                    hideWaitingDialog();
                    Toast.makeText(getApplicationContext(), "系统异常，请重新点击", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReceivedData(QuerySupportChannelResponse response) {
                // A response with action 2 while the button is waiting opens the pay dialog at
                // once; any other response is cached for showPayMethodWindow.
                if (isJumpPayDialog && 2 == response.responseAction) {
                    hideWaitingDialog();
                    processSupportChannel(response);
                } else {
                    preResponse = response;
                }
            }
        });
        // Starts the first load through the refresh handler, which runs resetAllStatus and both
        // requests.
        mPtrFrameLayout.postRefreshAction();
    }

    private void updatePaymentFundsTipLayout(String frameGuarantee) {
        // KA客户不显示
        if (isKAAccount) {
            return;
        }
        // Null or empty text hides the guarantee hint row.
        if (TextUtils.isEmpty(frameGuarantee)) {
            paymentFundsHint.setVisibility(View.GONE);
        } else {
            paymentFundsHintTv.setText(frameGuarantee);
            paymentFundsHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the quick amounts from a purpose's minpay: the first is minpay itself and the other
     * two are the next two steps above it on the 1000, 2000, 5000, 10000 scale. For "1500" the
     * values become 1500, 2000 and 5000; for "8000" they become 8000, 10000 and 20000.
     */
    private void updateQuickMoneyView(String minPayMoneyStr) {
        quickMoneyContainer.setVisibility(View.VISIBLE);
        customMoneyTips.setText("自定义金额");
        quickMoney1.setQuickMoney(BankCardUtils.formatAmount(minPayMoneyStr));

        // An unparsable string leaves minpay at 0, which takes the default branch below and sets
        // minRechargeMoney to 0, so no minimum is enforced.
        double minpay = 0;
        try {
            minpay = Double.parseDouble(minPayMoneyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        quickMoneyValue[0] = minpay;
        minRechargeMoney = minpay;
        // With no positive minimum, the fixed 1000, 2000, 5000 row overwrites the first label that
        // was set from minPayMoneyStr above.
        if (minpay <= 0) {
            quickMoney1.setQuickMoney("1000");
            quickMoney2.setQuickMoney("2000");
            quickMoney3.setQuickMoney("5000");
            quickMoneyValue[0] = 1000;
            quickMoneyValue[1] = 2000;
            quickMoneyValue[2] = 5000;
        } else if (minpay < 1000) {
            quickMoney2.setQuickMoney("1000");
            quickMoney3.setQuickMoney("2000");
            quickMoneyValue[1] = 1000;
            quickMoneyValue[2] = 2000;
        } else if (minpay < 2000) {
            quickMoney2.setQuickMoney("2000");
            quickMoney3.setQuickMoney("5000");
            quickMoneyValue[1] = 2000;
            quickMoneyValue[2] = 5000;
        } else if (minpay < 5000) {
            quickMoney2.setQuickMoney("5000");
            quickMoney3.setQuickMoney("10000");
            quickMoneyValue[1] = 5000;
            quickMoneyValue[2] = 10000;
        } else if (minpay < 10000) {
            quickMoney2.setQuickMoney("10000");
            quickMoney3.setQuickMoney("20000");
            quickMoneyValue[1] = 10000;
            quickMoneyValue[2] = 20000;
        } else if (minpay < 20000) {
            quickMoney2.setQuickMoney("20000");
            quickMoney3.setQuickMoney("50000");
            quickMoneyValue[1] = 20000;
            quickMoneyValue[2] = 50000;
        } else if (minpay < 50000) {
            quickMoney2.setQuickMoney("50000");
            quickMoney3.setQuickMoney("100000");
            quickMoneyValue[1] = 50000;
            quickMoneyValue[2] = 100000;
        } else if (minpay < 100000) {
            quickMoney2.setQuickMoney("100000");
            quickMoney3.setQuickMoney("200000");
            quickMoneyValue[1] = 100000;
            quickMoneyValue[2] = 200000;
        } else if (minpay < 200000) {
            quickMoney2.setQuickMoney("200000");
            quickMoney3.setQuickMoney("500000");
            quickMoneyValue[1] = 200000;
            quickMoneyValue[2] = 500000;
        } else {
            customMoneyTips.setText("请输入充值金额");
            quickMoneyContainer.setVisibility(View.GONE);
        }
        // Amounts of 5000 or more switch all three labels to size 18; smaller amounts use 26.
        quickMoney1.setMoneyLabelSize(minpay >= 5000 ? 18.0f : 26.0f);
        quickMoney2.setMoneyLabelSize(minpay >= 5000 ? 18.0f : 26.0f);
        quickMoney3.setMoneyLabelSize(minpay >= 5000 ? 18.0f : 26.0f);
    }

    /**
     * Rebuilds one item per product and tags each item with its ProductIdFund, so the shared click
     * logic can read the product back from the view.
     */
    private void updateUseOfFundsLayout(List<GetUseOfFundsResponse.ProductIdFund> productIdFundList) {
        autoWrapLayout.removeAllViews();
        for (GetUseOfFundsResponse.ProductIdFund productIdFund : productIdFundList) {
            UseOfMoneyItemView itemView = new UseOfMoneyItemView(AccountRechargeActivity.this.getApplicationContext());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is exclusive: every item is unhighlighted before the tapped one is
                    // marked.
                    resetFundsItemViewBg();
                    GetUseOfFundsResponse.ProductIdFund productIdFund = (GetUseOfFundsResponse.ProductIdFund) v.getTag();
                    productId = productIdFund.id;
                    useOfFunds.setText(productIdFund.title);
                    ((UseOfMoneyItemView) v).setItemSelected(true);
                    // The quick values change with the purpose, so a quick selection is cleared
                    // rather than kept at a value that may no longer be offered. A typed amount
                    // survives and is rechecked against the new minimum.
                    updateQuickMoneyView(productIdFund.minpay);
                    if (!inCustomMoneyInputStatus) {
                        resetQuickMoneyView();
                        rechargeMoney = 0;
                    }
                    // Only the first selection actually sends a query.
                    preSendSupportChannelRequest(productId);
                    resetViewEnable(selectPayMethod, checkPayButtonCanUse(false));
                }
            });
            itemView.setTitleAndDesc(productIdFund.title, productIdFund.desc);
            itemView.setTag(productIdFund);
            autoWrapLayout.addView(itemView);
        }
    }

    /**
     * Pre-fetches channels with action 1 and clears isJumpPayDialog, so the response is cached
     * instead of opening the dialog.
     */
    private void preSendSupportChannelRequest(int productId) {
        if (!isPreSendSupportChannelRequest) {
            isPreSendSupportChannelRequest = true;
            isJumpPayDialog = false;
            preProductId = productId;
            querySupportChannelPresenter.queryChannels(Utils.getUcid(this), preProductId, 1);
        }
    }

    // 充值按钮是否可用判断
    private boolean checkPayButtonCanUse(boolean isJumpDialog) {
        // 1. 资金用途判断
        if (productId <= 0) {
            // isJumpDialog only decides whether each failed rule also shows a toast; the boolean
            // result is the same either way.
            if (isJumpDialog) {
                Toast.makeText(getApplicationContext(), "请选择资金用途", Toast.LENGTH_SHORT).show();
            }

            return false;
        }
        // 2. 充值金额判断
        if (rechargeMoney <= 0) {
            if (isJumpDialog) {
                Toast.makeText(getApplicationContext(), "请选择或填写充值金额", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        // 3. 自定义金额不能低于最小充值金额
        if (inCustomMoneyInputStatus && rechargeMoney < minRechargeMoney) {
            // The minimum applies only to typed amounts, because quick values are built at or
            // above minRechargeMoney. With a 1500 minimum, typing 1200 fails here while the 1500
            // quick item passes.
            if (isJumpDialog) {
                Toast.makeText(getApplicationContext(), "充值金额不能低于：" + minRechargeMoney, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        return true;
    }

    public void showInput(EditText et) {
        // Focus is requested before asking for the keyboard, which is shown with the implicit
        // flag.
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == inputManager) {
            return;
        }
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideInput() {
        //隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == inputMethodManager) {
            return;
        }
        // peekDecorView returns null when the window's decor has not been created, and in that
        // case nothing is hidden.
        View peekDecorView = getWindow().peekDecorView();
        if (null != peekDecorView) {
            inputMethodManager.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For amount tiles, the view state is switched first, then the amount for the same id is
        // read, then the button is rechecked. For the custom tile this re-reads any text typed
        // earlier.
        if (id == R.id.custom_money_container || id == R.id.quick_money_1 || id == R.id.quick_money_2 || id == R.id.quick_money_3) {
            updateRechargeMoneyView(id);
            rechargeMoney = getRechargeAmount(id);
            resetViewEnable(selectPayMethod, checkPayButtonCanUse(false));
        } else if (id == R.id.select_pay_method) {
            showPayMethodWindow();
        } else if (id == R.id.e_invoice) {
            toggleEInvoiceCheck();
        } else if (id == R.id.e_invoice_info) {
            showEInvoiceInfoDialog();
        } else if (id == R.id.use_bank_recharge) {
            // Opens the wire-transfer screen and records a stat event without changing any
            // selection state.
            Intent intent = new Intent();
            intent.setClass(this, TelegraphicTransferActivity.class);
            Navigator.startActivity(AccountRechargeActivity.this, intent);
            Utils.statEvent2(DataManager.getInstance().getContext(), "查询银行电汇自动加款账号");
        } else if (id == R.id.clear_btn) {
            // Clearing the text runs the watcher, which hides the clear button, but
            // afterTextChanged ignores empty text, so the amount is zeroed here.
            customMoney.setText("");
            rechargeMoney = 0.0;
            resetViewEnable(selectPayMethod, checkPayButtonCanUse(false));
        } else if (id == R.id.du_pay_money_tip_icon) {
            // The minimum tip is shown only once a positive minimum is known.
            if (minRechargeMoney > 0) {
                showNewTipDialog("提示", "充值金额不能低于：" + minRechargeMoney, -1);
            }
        }
    }

    private void resetViewEnable(View view, boolean isEnable) {
        view.setEnabled(isEnable);
    }

    /**
     * Switches between typed and quick modes, so that exactly one of them is visually active.
     */
    private void updateRechargeMoneyView(int id) {
        if (id == R.id.custom_money_container) {
            resetQuickMoneyView();

            customMoneyTips.setVisibility(View.GONE);
            customMoney.setVisibility(View.VISIBLE);
            customMoney.setFocusable(true);
            customMoney.setFocusableInTouchMode(true);

            // The clear button reappears only if text remains from an earlier visit to custom
            // mode.
            if (showClearBtn) {
                clearBtn.setVisibility(View.VISIBLE);
            }
            showInput(customMoney);
            inCustomMoneyInputStatus = true;
            Utils.statEvent2(DataManager.getInstance().getContext(), "选择自定义金额");

        } else {
            resetCustomMoneyView();
            // Each quick item is marked selected only when it is the tapped one, so the other two
            // are deselected.
            quickMoney1.setViewSelected(id == R.id.quick_money_1);
            quickMoney2.setViewSelected(id == R.id.quick_money_2);
            quickMoney3.setViewSelected(id == R.id.quick_money_3);
            inCustomMoneyInputStatus = false;
            Utils.statEvent2(DataManager.getInstance().getContext(), "选择快捷充值金额");
        }
    }

    private void resetFundsItemViewBg() {
        int childCount = autoWrapLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((UseOfMoneyItemView) autoWrapLayout.getChildAt(i)).setItemSelected(false);
        }
    }

    private void resetQuickMoneyView() {
        quickMoney1.setViewSelected(false);
        quickMoney2.setViewSelected(false);
        quickMoney3.setViewSelected(false);
    }

    private void resetCustomMoneyView() {
        // Leaving custom mode hides the field, its clear button and the keyboard. The typed text
        // itself is kept, so returning to custom mode restores the same amount.
        customMoney.setFocusable(false);
        customMoney.setFocusableInTouchMode(false);
        customMoney.setVisibility(View.GONE);
        customMoneyTips.setVisibility(View.VISIBLE);

        clearBtn.setVisibility(View.GONE);

        hideInput();
    }

    /**
     * Called at the start of each refresh; it clears purpose, amount and mode and disables the
     * button, while the invoice flag and cached channel response are left alone.
     */
    private void resetAllStatus() {
        productId = 0;
        preProductId = 0;
        rechargeMoney = 0;
        resetQuickMoneyView();
        resetCustomMoneyView();
        inCustomMoneyInputStatus = false;
        resetViewEnable(selectPayMethod, false);
    }

    /**
     * Returns 0 for empty or unparsable typed text and for any other id; typed " 250 " is trimmed
     * and gives 250.0.
     */
    private double getRechargeAmount(int id) {
        if (id == R.id.custom_money_container) {
            String customStr = customMoney.getText().toString();
            if (!TextUtils.isEmpty(customStr)) {
                try {
                    return Double.parseDouble(customStr.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (id == R.id.quick_money_1) {
                return quickMoneyValue[0];
            }
            if (id == R.id.quick_money_2) {
                return quickMoneyValue[1];
            }
            if (id == R.id.quick_money_3) {
                return quickMoneyValue[2];
            }
        }
        return 0;
    }

    private void showPayMethodWindow() {


        // The cached response is reused only when it was fetched for the currently selected
        // purpose.
        if (null != preResponse && productId == preProductId) {
            processSupportChannel(preResponse);
        } else {
            // The waiting flag is set before querying, so the callback routes the action-2
            // response into processSupportChannel.
            isJumpPayDialog = true;
            querySupportChannelPresenter.queryChannels(Utils.getUcid(this), productId, 2);
            // 弹窗显示转圈状态.
            if (!isFinishing()) {
                // A progress dialog is created only if none is showing, so repeated taps do not
                // stack dialogs.
                if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                    mProgressDialog = loadingProgress("加载中....");
                }
            }
        }
    }

    // 处理支付列表，弹窗显示
    private void processSupportChannel(QuerySupportChannelResponse response) {
        // Only the first data entry is used, and that entry must carry a channel list.
        if (response == null || null == response.data || response.data.isEmpty() || null == response.data.get(0)
                || null == response.data.get(0).pay_channel_list) {
            Toast.makeText(getApplicationContext(), "未获取到支付列表信息，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // 勾选电子发票计数
        if (isEInVoiceChecked) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "勾选开具电子发票");
        }

        String paraStr = "";
        // When from equals "fc_task", the stat event gets a fromSource of "inspire" and the dialog
        // gets the same pay-from below.
        if ("fc_task".equals(from)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fromSource", "inspire");
                paraStr = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Utils.statEvent2(this, "新充值页面-点击-选择支付方式", paraStr);
        // Each new dialog replaces the earlier one, so onActivityResult forwards to this latest
        // instance.
        payListSelectedDialog = new AccountPayDialog(AccountRechargeActivity.this);
        // Passes the account name shown on screen, the current amount, the first channel entry,
        // the invoice flag, the selected purpose with its title, and the discount flag.
        payListSelectedDialog.setPayParams(account.getText().toString(), rechargeMoney, response.data.get(0),
                isEInVoiceChecked, new DuPayMainActivity.UseOfFundsItem(productId, useOfFunds.getText().toString()), zhiFuBaoPayDiscount);

        if ("fc_task".equals(from)) {
            payListSelectedDialog.setPayFrom("inspire");
        }
        // The dialog is not shown if the activity is already finishing, for example when the
        // response arrives after the user has left.
        if (!isFinishing()) {
            payListSelectedDialog.showPayDialog();
        }
    }

    private void toggleEInvoiceCheck() {
        // Flips the flag and swaps the check icon to match. Only unchecking is counted here; a
        // checked state is counted when the pay dialog opens.
        isEInVoiceChecked = !isEInVoiceChecked;
        eInvoice.setCompoundDrawablesWithIntrinsicBounds(isEInVoiceChecked ? R.drawable.account_recharge_blue_selected : R.drawable.account_recharge_gray_unselected, 0, 0, 0);
        if (!isEInVoiceChecked) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "取消开具电子发票");
        }
    }

    private void showEInvoiceInfoDialog() {
        showNewTipDialog(R.string.applay_receipt_tip_title, R.string.applay_receipt_tip_content, -1);
    }

    /**
     * onTextChanged keeps the clear button in sync and limits the amount to two decimals, and
     * afterTextChanged updates rechargeMoney and the pay button.
     */
    private TextWatcher chargeNumberTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * 控制清除按钮的显示；金额最多保留两位小数，以"."开头时在前面补0
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Visibility depends on the trimmed text, so input made only of whitespace hides the
            // clear button.
            String str = customMoney.getText().toString().trim();
            if (str.equals("")) {
                clearBtn.setVisibility(View.GONE);
                showClearBtn = false;
            } else {
                clearBtn.setVisibility(View.VISIBLE);
                showClearBtn = true;
            }
            if (customMoney != null && s != null) {
                if (!s.toString().trim().equals("")) {
                    if (s.toString().contains(".")) {
                        // Digits after the second decimal are cut. "12.345" has length 6 and the
                        // dot at index 2, so 6 - 1 - 2 = 3 > 2 and the text becomes its first 5
                        // characters, "12.34"; setText re-enters this watcher with the shortened
                        // text.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                            customMoney.setText(s);
                            customMoney.setSelection(s.length());
                        }
                    }
                    // A leading dot gets a zero in front: ".5" becomes "0.5" and the cursor goes
                    // to index 2, just after the dot.
                    if (s.toString().trim().startsWith(".")) {
                        s = "0" + s;
                        customMoney.setText(s);
                        customMoney.setSelection(2);
                    }
                }
            }
        }

        public void afterTextChanged(Editable s) {
            // Empty text leaves rechargeMoney unchanged, and unparsable text sets it to 0 without
            // rechecking the button.
            if (null != s && !TextUtils.isEmpty(s.toString())) {
                try {
                    rechargeMoney = Double.parseDouble(s.toString());
                    resetViewEnable(selectPayMethod, checkPayButtonCanUse(false));
                } catch (Exception e) {
                    e.printStackTrace();
                    rechargeMoney = 0;
                }
            }
        }
    };
}
