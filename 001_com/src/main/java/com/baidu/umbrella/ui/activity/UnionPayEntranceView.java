/*
 * Lets the user choose a recharge method and opens that method's screen. onCreate seeds the list
 * with the type 4 entry, starts the supported-methods query and shows a waiting dialog. The
 * query's callback sets the availability flags, reshapes the list through updateKuaiQianResult,
 * may start the bound-card query, and on every path then requests wire-transfer info; that
 * callback either appends the wire row or calls showHint. Each row is identified by its ItemState
 * count (0, 2, 4 or 5), which the click handler switches on. cardList is shared by the bound-card
 * callback, the click handler and onActivityResult, and null means no card result has arrived yet.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.mainui.bean.TelegraphicTransferInfoResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.KuaiQianCanPayBean;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianQueryBindCardResponse;
import com.baidu.umbrella.bean.KuaiQianQuerySupportPayResponse;
import com.baidu.umbrella.bean.KuaiQianSupportPay;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.intellect.model.ItemState;
import app.presenter.AcctInfoPresent;
import app.presenter.KuaiQianBankManager;
import app.presenter.KuaiQianQueryBindCardPresenter;
import app.presenter.KuaiQianSupportPayPresenter;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.PayTypeAdapter;

public class UnionPayEntranceView extends UmbrellaBaseActiviy {
    public static final String CHARGE_FROM_SALE_SERVICE = "saleService";
    public static final String CHARGE_FROM_MELVILIX = "melvilix";
    public static final String CHARGE_FROM_SELF_SERVICE = "selfService";
    public static final String CHARGE_FROM_MESSAGE = "myMessageView";
    public static final String CHARGE_FROM_HOMEPAGE = "homepage";
    //充值来源：App推广及返点
    public static final String CHARGE_FROM_APP_LINK = "app_link";
    //充值来源：财务中心
    public static final String CHARGE_FROM_FINANCE = "finance";
    public static final String CHARGE_FROM_FC_TASK = "fc_task";
    private ListView payTypesListView = null;
    /**
     * Stored under the "pay_type_convient_payment_click" preference when the type 2 row is tapped.
     */
    public static final String CLICKED = "clicked";
    private PayTypeAdapter adapter = null;
    private String payFromExtra = "";
    private View currentView = null;
    private Animation slideLeftIn = null, slideRightOut = null;
    /**
     * Filled from Utils.getUcid in onCreate and sent with both the supported-methods and the
     * bound-card queries.
     */
    private long uid = 0;
    private KuaiQianSupportPayPresenter queryPayPresenter;
    private KuaiQianQueryBindCardPresenter bindCardPresenter;
    /**
     * Request code for KuaiQianMainActivity; onActivityResult only reads a new card list when the
     * result carries this code.
     */
    public static int BANK_CARD_UPDATE = 1;
    /**
     * Three states drive the type 2 click: null makes the tap wait for the card query, an empty
     * list opens the new-card screen, and a non-empty list opens the main card screen.
     */
    private List<KuaiQianCard> cardList;
    /**
     * Set when the type 2 row is tapped before cardList exists, so that the bound-card success
     * callback performs the navigation itself.
     */
    private boolean clickedKuaiQian;
    /**
     * Only failure code 92010107 sets this, and any successful supported-methods response clears
     * it; while it is set, tapping the type 4 row shows a toast instead of opening a screen.
     */
    private boolean isForbidden = false;
    // 支付开关的状态控制
    private boolean hasFastPayment = false;
    private boolean hasConvientPayment = false;
    /**
     * Starts true to match the type 4 row seeded in initPayTypes. It stays true if the query fails
     * or returns a null first entry, so showHint cannot show the hint in those cases.
     */
    private boolean hasDuPay = true;
    private View noPayHint;
    // 电汇
    private boolean hasTelePay = false;
    private AcctInfoPresent wireTransferPresenter;
    /**
     * Result of the wire-transfer query, which runs only after the supported-methods response has
     * set the other three flags. Only the first data entry's canpay decides whether the wire row
     * is added.
     */
    private NetCallBack<TelegraphicTransferInfoResponse> wireTransferNetCallBack =
            new NetCallBack<TelegraphicTransferInfoResponse>() {
                @Override
                public void onReceivedDataFailed(long code) {
                    hasTelePay = false;
                    showHint();
                }

                @Override
                public void onReceivedData(TelegraphicTransferInfoResponse response) {
                    // 线下汇款
                    if (response != null && !EmptyUtils.isEmpty(response.data)) {
                        if (response.data.get(0).canpay) {
                            hasTelePay = true;
                            addWireTransferEnterView();
                        } else {
                            hasTelePay = false;
                            showHint();
                        }
                    } else {
                        hasTelePay = false;
                        showHint();
                    }
                }
            };

    /**
     * add wire transfer pay type view
     */
    private void addWireTransferEnterView() {
        ItemState itemState = new ItemState();
        // Count 5 is the id the click handler matches for wire transfer; addItem appends the row,
        // so it comes after the rows placed by updateKuaiQianResult.
        itemState.setCount(5);
        itemState.setLevel(5);
        itemState.setLabel(getString(R.string.wire_transfer_payment));
        itemState.setName(getString(R.string.wire_transfer_payment_produce));
        adapter.addItem(itemState);
    }

    /**
     * Linear search by count that returns the first match, or -1 for a null list, an empty list or
     * no match. For example, [type 4, type 2] with id 2 gives 1.
     */
    private int getPayTypeIndex(List<ItemState> items, int id) {
        if (items == null || items.isEmpty()) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            ItemState item = items.get(i);
            if (item != null && item.getCount() == id) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void initPayTypes() {
        List<ItemState> data = new ArrayList<ItemState>();
        ItemState item = new ItemState();
        // The seeded type 4 row is the anchor: updateKuaiQianResult inserts the other rows before
        // or after it.
        item.setCount(4);
        item.setLevel(4);
        item.setLabel(getString(R.string.unionpay_du_xm_payment));
        item.setName(getString(R.string.unionpay_du_xm_payment_produce));
        data.add(item);
        // In onCreate the adapter is created just before this call, so the items are set on it.
        if (adapter != null) {
            adapter.setItems(data);
        }
    }

    private void initPresenter() {
        queryPayPresenter = new KuaiQianSupportPayPresenter(
                new NetCallBack<KuaiQianQuerySupportPayResponse>() {
                    @Override
                    public void onReceivedData(KuaiQianQuerySupportPayResponse response) {
                        isForbidden = false;
                        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                            KuaiQianSupportPay supportPay = response.getData().get(0);
                            // A null first entry ends handling here with no flag changes, but the
                            // dialog is hidden and the wire transfer query is still sent.
                            if (supportPay == null) {
                                hideWaitingDialog();
                                wireTransferPresenter.requestAcctInfo();
                                return;
                            }

                            KuaiQianCanPayBean data13 = supportPay.getType_13();
                            KuaiQianCanPayBean data14 = supportPay.getType_14();
                            KuaiQianCanPayBean data20 = supportPay.getType_20();
                            // Each flag comes from its own type bean; a missing bean counts as not
                            // available.
                            hasFastPayment = (data13 != null && data13.isCanpay());
                            // On this path the waiting dialog stays up, and the bound-card
                            // callback hides it when the card query ends.
                            if (data14 != null && data14.isCanpay()) {
                                hasConvientPayment = true;
                                // 在查询便利支付时，顺便查询用户的绑卡信息，若已绑卡，则直接显示银行卡信息
                                bindCardPresenter.queryBindCard(uid);
                            } else {
                                hasConvientPayment = false;
                                hideWaitingDialog();
                            }

                            hasDuPay = (data20 != null && data20.isCanpay());
                            // Runs after all three flags are set, because it reads them to add or
                            // remove rows.
                            updateKuaiQianResult();
                            // Requested last so that showHint, reached from the wire callback,
                            // sees the final values of the other flags.
                            wireTransferPresenter.requestAcctInfo();
                        } else {
                            hideWaitingDialog();
                            wireTransferPresenter.requestAcctInfo();
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(long code) {
                        hideWaitingDialog();
                        // This one failure code is treated as a disabled account; any other
                        // failure code leaves isForbidden unchanged.
                        if (code == 92010107L) {
                            isForbidden = true;
                        }
                        wireTransferPresenter.requestAcctInfo();
                    }
                });

        bindCardPresenter = new KuaiQianQueryBindCardPresenter(
                new NetCallBack<KuaiQianQueryBindCardResponse>() {
                    @Override
                    public void onReceivedData(KuaiQianQueryBindCardResponse response) {
                        hideWaitingDialog();
                        // A null response or null data becomes an empty list rather than null, so
                        // a later tap opens the new-card screen instead of waiting again.
                        if (response != null && response.getData() != null) {
                            cardList = response.getData();
                        } else {
                            cardList = new ArrayList<KuaiQianCard>();
                        }
                        // 若用户点击快钱，待卡信息查询结束后，直接跳转
                        if (clickedKuaiQian) {
                            Intent intent = new Intent();
                            intent.putExtra("payFromExtra", payFromExtra);
                            if (cardList.size() == 0) {
                                // 当前无绑定的银行卡，直接跳转至快钱添加新卡界面
                                intent.setClass(UnionPayEntranceView.this, KuaiQianNewCardActivity.class);
                                UnionPayEntranceView.this.startActivity(intent);
                            } else {
                                // 当前已有银行卡，跳转至快钱主界面
                                intent.putParcelableArrayListExtra("card_list", (ArrayList<KuaiQianCard>) cardList);
                                intent.setClass(UnionPayEntranceView.this, KuaiQianMainActivity.class);
                                UnionPayEntranceView.this.startActivityForResult(intent, BANK_CARD_UPDATE);
                            }
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(long code) {
                        hideWaitingDialog();
                        // After a failed query a later tap on the type 2 row opens the new-card
                        // screen, because cardList is empty rather than null.
                        cardList = new ArrayList<KuaiQianCard>();
                    }

                });

        // Built last, but used only from the callbacks above, which run after the
        // supported-methods query started in onCreate.
        wireTransferPresenter = new AcctInfoPresent(wireTransferNetCallBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which runs
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        UnionPayEntranceView.this.overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        uid = Utils.getUcid(this);
        // 预先获取所有FC支持的银行列表
        KuaiQianBankManager.preloadAllBanks();
        initPresenter();
        // The layout is inflated by hand so that the slide-in animation can start on the root view
        // before it is attached.
        currentView = LayoutInflater.from(this).inflate(R.layout.unionpay_entrance, null);
        slideLeftIn = AnimationUtils.loadAnimation(UnionPayEntranceView.this, R.anim.slide_left_in);
        slideRightOut = AnimationUtils.loadAnimation(UnionPayEntranceView.this, R.anim.slide_right_out);
        currentView.startAnimation(slideLeftIn);
        setContentView(currentView);

        adapter = new PayTypeAdapter(this);
        initPayTypes();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // Bundle.getString returns null when the key is absent; the null is forwarded to every
            // launched screen, and statEvent's TextUtils.equals accepts it.
            payFromExtra = extras.getString("payFromExtra");
        }
        noPayHint = findViewById(R.id.no_pay_hint);
        payTypesListView = (ListView) findViewById(R.id.paytypes);
        payTypesListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setTitle();
        payTypesListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, final int position, long id) {
                // Guards against a stale or out-of-range position, such as a tap landing while
                // rows are being inserted or removed.
                if (adapter == null) {
                    return;
                }
                List<ItemState> items = adapter.getItems();

                if (items == null || items.isEmpty()) {
                    return;
                }

                if (position < 0 || position >= items.size()) {
                    return;
                }

                ItemState item = items.get(position);

                if (item == null) {
                    return;
                }

                // The count set when each row was built is used as the pay-type id.
                int payId = item.getCount();
                switch (payId) {
                    // Type 0 is opened by class name through the plugin manager, using the
                    // DataManager context instead of this activity.
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra("payFromExtra", payFromExtra);
                        intent.setClassName(DataManager.getInstance().getContext(),
                                "com.baidu.melvilix.mobile.ui.PayConvenientView");
                        PluginManager.getInstance().startActivity(intent);
                        StatWrapper.onEvent(UnionPayEntranceView.this, getString(R.string.account_balance_prefix)
                                + getString(R.string.unionpay_fast_payment));
                        break;
                    case 4:
                        if (isForbidden) {
                            ToastUtil.showToast(UnionPayEntranceView.this, "您当前处于\"该用户被禁用\"状态，不能充值");
                            return;
                        } else {
                            Intent duIntent = new Intent();
                            duIntent.putExtra("payFromExtra", payFromExtra);
                            duIntent.setClass(UnionPayEntranceView.this, DuPayMainActivity.class);
                            Navigator.startActivity(UnionPayEntranceView.this, duIntent);
                            StatWrapper.onEvent(UnionPayEntranceView.this, getString(R.string.statistics_click_du_pay));
                        }
                        break;
                    case 2:
                        StatWrapper.onEvent(UnionPayEntranceView.this, getString(R.string.account_balance_prefix)
                                + getString(R.string.kuai_qian_kuaijiezhifu));
                        Utils.saveSharedPreferencesValue(UnionPayEntranceView.this,
                                "pay_type_convient_payment_click",
                                CLICKED);
                        adapter.setChecked(position, false);
                        Intent convientIntent = new Intent();
                        convientIntent.putExtra("payFromExtra", payFromExtra);
                        // Null means the card query has not answered yet, so the tap is recorded
                        // and the bound-card callback navigates later.
                        if (cardList == null) {
                            UnionPayEntranceView.this.showWaitingDialog();
                            clickedKuaiQian = true;
                        } else if (cardList.size() == 0) {
                            convientIntent.setClass(UnionPayEntranceView.this, KuaiQianNewCardActivity.class);
                            UnionPayEntranceView.this.startActivity(convientIntent);
                        } else {
                            convientIntent.putParcelableArrayListExtra("card_list", (ArrayList<KuaiQianCard>) cardList);
                            convientIntent.setClass(UnionPayEntranceView.this, KuaiQianMainActivity.class);
                            UnionPayEntranceView.this.startActivityForResult(convientIntent, BANK_CARD_UPDATE);
                        }
                        break;
                    case 5:
                        Intent wireTrasfer = new Intent();
                        wireTrasfer.putExtra("payFromExtra", payFromExtra);
                        wireTrasfer.setClass(UnionPayEntranceView.this, TelegraphicTransferActivity.class);
                        Navigator.startActivity(UnionPayEntranceView.this, wireTrasfer);
                        // 统计电汇支付
                        StatWrapper
                                .onEvent(UnionPayEntranceView.this, getString(R.string.account_balance_prefix)
                                        + getString(R.string.wire_transfer_pay));
                        break;
                }
            }

        });

        // The query starts before the waiting dialog is shown; each callback path hides the dialog
        // once its own step is done.
        queryPayPresenter.querySupportPayMethods(uid);
        // 加载等待框
        showWaitingDialog();

        // EMI充值来源
        statEvent();
    }

    private void setTitle() {
        getTitleContext();
        setTitle(getString(R.string.finance_charge));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonText(R.string.callback_titlebar);
        setRightButtonVisibility(View.GONE);
        // The right button, which opens CallbackCenterActivity, is shown only for a callback-SMS
        // login with scene type 1; sendFromByCallbackSms 2 or 1 picks which stat event is logged.
        if (DataManager.isLoginByCallbackSms
                && DataManager.sceneTypeByCallbackSms == 1) {

            if (DataManager.sendFromByCallbackSms == 2) {
                Utils.statEvent(UnionPayEntranceView.this, getString(R.string.callback_charge_auto));
            } else if (DataManager.sendFromByCallbackSms == 1) {
                Utils.statEvent(UnionPayEntranceView.this, getString(R.string.callback_charge_cs));
            }
            setRightButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * 注释：所有充值方式都不可用时，显示充值提示页面
     */
    private void showHint() {
        // The hint replaces the list only when all four flags are false. This runs only from the
        // wire-transfer callback, so the flags set by the supported-methods response are already
        // final by then.
        if (!hasFastPayment && !hasConvientPayment && !hasDuPay && !hasTelePay) {
            if (noPayHint != null && payTypesListView != null) {
                noPayHint.setVisibility(View.VISIBLE);
                payTypesListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 注释：EMI充值上报统计
     */
    private void statEvent() {
        // TextUtils.equals accepts null, so a missing "payFromExtra" logs no event instead of
        // throwing.
        if (TextUtils.equals(payFromExtra, "emi")) {
            Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_go_recharge);
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        Intent intent = new Intent(this, CallbackCenterActivity.class);
        startActivity(intent);

    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        // Every close, including the left title button, plays the slide-out exit animation.
        super.finish();
        UnionPayEntranceView.this.overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
    }

    /**
     * Reshapes the list around the seeded type 4 row. Example: with all three flags true, [4]
     * becomes [4, 2, 0]. With hasDuPay false and the other two true, the type 4 row is removed and
     * the result is [2, 0].
     */
    public void updateKuaiQianResult() {
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            List<ItemState> items = adapter.getItems();
            // 处理DU支付
            int duIndex;
            // The index lookup runs only when hasDuPay is false. duIndex then becomes the insert
            // position: 0 once the type 4 row is gone, otherwise 1, just after it.
            if (!hasDuPay && (duIndex = getPayTypeIndex(items, 4)) != -1) {
                adapter.removeItem(duIndex);
                duIndex = 0;
            } else {
                duIndex = 1;
            }
            // The -1 check keeps a repeated call from adding a second type 2 row.
            if (hasConvientPayment && getPayTypeIndex(items, 2) == -1) {
                ItemState item = new ItemState();
                item.setCount(2);
                item.setLevel(2);
                item.setLabel(getString(R.string.unionpay_convient_payment));
                item.setName(getString(R.string.unionpay_convient_payment_produce));
                adapter.insertItem(duIndex, item);
                duIndex++;
            }
            // Inserted at duIndex, which was moved on by one if a type 2 row was inserted, so fast
            // payment lands after convenient payment.
            if (hasFastPayment && getPayTypeIndex(items, 0) == -1) {
                ItemState item = new ItemState();
                item.setLevel(0);
                item.setCount(0);
                item.setLabel(getString(R.string.unionpay_fast_payment));
                item.setName(getString(R.string.unionpay_fast_payment_produce));
                adapter.insertItem(duIndex, item);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // KuaiQianMainActivity returns its updated card list here, replacing cardList so that the
        // next type 2 tap uses the new cards.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BANK_CARD_UPDATE && data != null) {
                cardList = data.getParcelableArrayListExtra("card_list");
            }
        }
    }
}
