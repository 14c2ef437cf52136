/*
 * Shows the ways to top up the account and sends each tap to the matching payment screen. The list
 * starts with two fixed entries, pay types 0 and 1. Stored bank-collecting info adds, updates or
 * removes pay type 3, and the SupportPayQuery response may drop types 0 and 1 and insert type 2.
 * When type 2 is allowed, BindCardQuery loads the bound cards into cardList, which decides whether
 * a tap on type 2 opens the new-card screen or the card list screen. A waiting dialog is shown
 * while these queries run and is hidden by their callbacks.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.BankCollectingInfo;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchao.adapter.PayTypeAdapter;
import com.baidu.fengchao.iview.PaymentView;
import com.baidu.fengchao.model.bean.PayTypeItem;
import com.baidu.fengchao.presenter.BankCollectingPresenter;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.KuaiQianCanPayBean;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianQueryBindCardResponse;
import com.baidu.umbrella.bean.KuaiQianQuerySupportPayResponse;
import com.baidu.umbrella.bean.KuaiQianSupportPay;
import com.baidu.umbrella.request.BindCardQuery;
import com.baidu.umbrella.request.SupportPayQuery;
import com.baidu.umbrella.request.UnionPayHelper;
import com.baidu.umbrella.ui.activity.KuaiQianMainActivity;
import com.baidu.umbrella.ui.activity.KuaiQianNewCardActivity;

import java.util.ArrayList;
import java.util.List;

public class UnionPayEntranceView extends UmbrellaBaseActiviy implements PaymentView {
    private ListView payTypeListView = null;
    private PayTypeAdapter payTypeAdapter=null;
    /**
     * Origin read from the payFromExtra extra and forwarded to every payment screen that is
     * opened.
     */
    private String payFrom="";
    private View contentView = null;
    private Animation slideInAnimation=null;
    private Animation slideOutAnimation=null;
    public static final String TAB_HOMEPAGE = "homepage";
    public static final String TAB_MELVILIX = "melvilix";
    public static final String TAB_FINANCE = "finance";
    public static final String TAB_MY_MESSAGE = "myMessageView";
    public static final String TAB_SALE_SERVICE = "saleService";

    public static final String CLICKED_VALUE = "clicked";

    // 银行转账状态
    private int bankStatus = -1;
    private String uid;
    private String pwd;
    private long ucid = 0;
    private float lastOffset = 0.0F;

    public static final String HAS_SHOWED_VALUE = "hasShowed";

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    public static int REQUEST_BANK_COLLECTING = 0;
    public static int REQUEST_KUAIQIAN_CARD = 1;
    private BankCollectingPresenter bankCollectingPresenter;
    private SupportPayQuery supportPayQuery;
    private BindCardQuery bindCardQuery;
    /**
     * Bound cards. Null means the card query has not answered yet; an empty list means the account
     * has no cards or the query failed.
     */
    private List<KuaiQianCard> cardList;
    /**
     * Set when pay type 2 was tapped before cardList arrived, so that the card response opens the
     * next screen itself.
     */
    private boolean waitingForCards;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        ucid = Utils.getUcid(this);

        UnionPayHelper.init();
        // Must run before the two queries at the end of onCreate, because it creates
        // supportPayQuery and bindCardQuery.
        initCallbacks();

        LayoutInflater inflater = LayoutInflater.from(this);
        contentView = inflater.inflate(R.layout.unionpay_entrance, null);
        slideInAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left_in);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        contentView.startAnimation(slideInAnimation);

        setContentView(contentView);

        initTitleBar();

        // The adapter must exist before initPayTypes runs, since that method does nothing when the
        // adapter is null.
        payTypeAdapter = new PayTypeAdapter(this);

        initPayTypes();

        if(getIntent()!=null&&getIntent().getExtras()!=null){
            payFrom=getIntent().getExtras().getString("payFromExtra");
        }


        payTypeListView = (ListView)this.findViewById(R.id.paytypes);
        payTypeListView.setAdapter(payTypeAdapter);
        payTypeAdapter.notifyDataSetChanged();

        // 银行转账状态：查看是否有uid和pwd
        updateBankCollectingInfo();

        payTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if(payTypeAdapter!=null){
                    List<PayTypeItem> dataSource =  payTypeAdapter.getDataSource();
                    // Guards against positions outside the current list, which changes as entries
                    // are added and removed.
                    if(dataSource!=null&&!dataSource.isEmpty()&&position>=0&&position<dataSource.size()){
                        PayTypeItem item = dataSource.get(position);
                        if(item!=null) {
                            // Dispatches on the entry's pay type rather than its position, because
                            // entries shift as others are removed or inserted.
                            switch(item.getPayType()) {
                                case 0:
                                    Intent intent = new Intent();
                                    intent.putExtra("payFromExtra", payFrom);
                                    // Type 0 opens its screen by class name through PluginManager
                                    // instead of a direct class reference.
                                    intent.setClassName(DataManager.getInstance().getContext(),"com.baidu.fengchao.mobile.ui.PayConvenientView");
                                    PluginManager.getInstance().startActivity(intent);
                                    StatWrapper.onEvent(UnionPayEntranceView.this,getString(R.string.account_balance_prefix)+getString(R.string.unionpay_fast_payment));
                                    break;
                                case 1:
                                    Intent voiceIntent = new Intent();
                                    voiceIntent.putExtra("type", 0);
                                    voiceIntent.putExtra("payFromExtra", payFrom);
                                    voiceIntent.setClass(UnionPayEntranceView.this, PayView.class);
                                    UnionPayEntranceView.this.startActivity(voiceIntent);
                                    StatWrapper.onEvent(UnionPayEntranceView.this, getString(R.string.account_balance_prefix) + getString(R.string.unionpay_voice_payment));
                                    break;
                                case 2:
                                    StatWrapper.onEvent(UnionPayEntranceView.this, getString(R.string.account_balance_prefix) + getString(R.string.kuai_qian_kuaijiezhifu));
                                    // Recording the click stops showPayTypes from marking this
                                    // entry as new again.
                                    Utils.saveSharedPreferencesValue(UnionPayEntranceView.this, "pay_type_convient_payment_click", CLICKED_VALUE);
                                    payTypeAdapter.setShowNew(position,false);//去掉“new”的红点
                                    Intent kuaiqianIntent = new Intent();
                                    kuaiqianIntent.putExtra("payFromExtra", payFrom);
                                    // If the card query has not answered yet, the dialog stays up
                                    // and handleBindCardResponse opens the screen once the cards
                                    // arrive.
                                    if (cardList == null) {
                                        showWaitingDialog();
                                        waitingForCards = true;
                                    } else {
                                        // With no cards the new-card screen opens. Otherwise the
                                        // list goes to the main card screen, whose OK result can
                                        // hand back an updated list.
                                        if (cardList.size() == 0) {
                                            kuaiqianIntent.setClass(UnionPayEntranceView.this, KuaiQianNewCardActivity.class);
                                            UnionPayEntranceView.this.startActivity(kuaiqianIntent);
                                        } else {
                                            kuaiqianIntent.putParcelableArrayListExtra("card_list", (ArrayList<? extends Parcelable>) cardList);
                                            kuaiqianIntent.setClass(UnionPayEntranceView.this, KuaiQianMainActivity.class);
                                            UnionPayEntranceView.this.startActivityForResult(kuaiqianIntent, REQUEST_KUAIQIAN_CARD);
                                        }
                                    }
                                    break;
                                case 3:
                                    StatWrapper.onEvent(UnionPayEntranceView.this, getString(R.string.account_balance_prefix) + getString(R.string.unionpay_bank_collecting));
                                    StatWrapper.onEvent(getApplicationContext(), getApplicationContext().getString(R.string.bank_collection_clicked),
                                            getApplicationContext().getString(R.string.umbrella_normal_label), 1);
                                    Intent bankIntent = new Intent();
                                    bankIntent.setClass(UnionPayEntranceView.this, BankCollectingDetailView.class);
                                    // Its OK result triggers a reload of the bank-collecting info
                                    // in onActivityResult.
                                    UnionPayEntranceView.this.startActivityForResult(bankIntent, REQUEST_BANK_COLLECTING);
                                    break;
                            }
                        }
                    }
                }

            }
        });


        // Both queries run after the list is already shown; their answers reshape the list later.
        this.bankCollectingPresenter.getBankCollectingInfo(ucid, "get_bank_collecting_info");

        supportPayQuery.query(ucid);

        // Hidden by the support-pay callback, or by the card callback when type 2 is allowed.
        showWaitingDialog();


    }

    private void initTitleBar() {
        getTitleContext();
        setTitle(getString(R.string.finance_charge));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);

    }

    @Override
    public void onTitlebarLeftButtonClick(View leftButton) {
        finish();
    }

    private void initCallbacks() {
        bankCollectingPresenter = new BankCollectingPresenter(this);
        supportPayQuery = new SupportPayQuery(new NetCallBack() {
            @Override
            public void onReceivedData(Object res) {
                KuaiQianQuerySupportPayResponse response = (KuaiQianQuerySupportPayResponse) res;
                handleSupportPay(response);
            }

            // On failure showPayTypes is not called, so only the fixed entries and any bank entry
            // remain.
            @Override
            public void onReceivedDataFailed(int errorCode) {
                hideWaitingDialog();
            }

            // Only the first entry of the response data is read; a missing response, data or entry
            // just closes the dialog.
            public void handleSupportPay(KuaiQianQuerySupportPayResponse response) {
                if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                    KuaiQianSupportPay pay = response.getData().get(0);
                    if (pay != null) {
                        KuaiQianCanPayBean alipay = pay.getType_10();
                        KuaiQianCanPayBean bank = pay.getType_13();
                        KuaiQianCanPayBean kuaiQian = pay.getType_14();//快钱

                        // A missing flag counts as allowed for these two, but the type 14 flag
                        // must be present and allowed. For example, type_10 null and type_13 false
                        // give can_alipay true and can_bank false.
                        boolean can_alipay = alipay == null || alipay.isCanpay();
                        boolean can_bank = bank == null || bank.isCanpay();
                        boolean can_kuaiqian = false;
                        if (kuaiQian != null && kuaiQian.isCanpay()) {
                            // The dialog is left open here and is closed by the card query
                            // callback.
                            bindCardQuery.query(ucid);
                            can_kuaiqian = true;
                        } else {
                            hideWaitingDialog();
                        }


                        // In showPayTypes, can_bank decides whether pay type 0 stays and
                        // can_alipay decides whether pay type 1 stays.
                        showPayTypes(can_bank, can_alipay,can_kuaiqian);

                    } else {
                        hideWaitingDialog();
                    }
                } else {
                    hideWaitingDialog();
                }
            }
        });
        bindCardQuery = new BindCardQuery(new NetCallBack() {
            @Override
            public void onReceivedData(Object res) {
                KuaiQianQueryBindCardResponse response = (KuaiQianQueryBindCardResponse) res;
                handleBindCardResponse(response);
            }

            @Override
            public void onReceivedDataFailed(int errorCode) {
                hideWaitingDialog();
                // An empty list on failure sends a later type 2 tap straight to the new-card
                // screen.
                cardList = new ArrayList<KuaiQianCard>();
            }

            public void handleBindCardResponse(KuaiQianQueryBindCardResponse response) {
                hideWaitingDialog();
                if (response != null && response.getData() != null) {
                    cardList = response.getData();
                } else {
                    cardList = new ArrayList<KuaiQianCard>();
                }
                // Repeats the click path for a user who tapped type 2 while the cards were still
                // loading.
                if (waitingForCards) {
                    Intent kuaiqianIntent = new Intent();
                    kuaiqianIntent.putExtra("payFromExtra", payFrom);
                    if (cardList.size() == 0) {
                        kuaiqianIntent.setClass(UnionPayEntranceView.this, KuaiQianNewCardActivity.class);
                        UnionPayEntranceView.this.startActivity(kuaiqianIntent);
                    } else {
                        kuaiqianIntent.putParcelableArrayListExtra("card_list", (ArrayList<? extends Parcelable>) cardList);
                        kuaiqianIntent.setClass(UnionPayEntranceView.this, KuaiQianMainActivity.class);
                        UnionPayEntranceView.this.startActivityForResult(kuaiqianIntent, REQUEST_KUAIQIAN_CARD);
                    }
                }
            }
        });
    }

    private void initPayTypes() {
        // Only types 0 and 1 are fixed here; type 2 comes from showPayTypes and type 3 from
        // updateBankCollecting.
        List<PayTypeItem> typeList = new ArrayList<PayTypeItem>();
        PayTypeItem fastPayItem = new PayTypeItem();
        fastPayItem.setItemId(0);
        fastPayItem.setPayType(0);
        fastPayItem.setTitle(getString(R.string.unionpay_fast_payment));
        fastPayItem.setDescription(getString(R.string.unionpay_fast_payment_produce));

        PayTypeItem voicePayItem = new PayTypeItem();
        voicePayItem.setItemId(1);
        voicePayItem.setPayType(1);
        voicePayItem.setTitle(getString(R.string.unionpay_voice_payment));
        voicePayItem.setDescription(getString(R.string.unionpay_voice_payment_produce));

        typeList.add(fastPayItem);
        typeList.add(voicePayItem);
        if (payTypeAdapter != null) {
            payTypeAdapter.setDataSource(typeList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_BANK_COLLECTING ) {
            updateBankCollectingInfo();
        }
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_KUAIQIAN_CARD && intent != null) {
            // Replaces cardList with the list returned by the card screen.
            cardList = intent.getParcelableArrayListExtra("card_list");
        }
    }

    @Override
    public void finish() {
        // The exit slide is set after super.finish so that it applies to this close.
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
    }

    /**
     * 获取银行转账信息
     */
    @Override
    public void updateBankCollectingInfo() {
        // Looks up the info saved for the account id stored under ucid_key; when no info is found,
        // the list is left unchanged.
        BankCollectingInfo info = Utils.getBankInfoFromUid(
                Utils.getSharedPreferencesValue(this, "ucid_key"),
                getApplicationContext());

        if (info != null) {
            uid = info.getUid2();
            pwd = info.getPwd();
            bankStatus = info.getStatus();
            // 更新银行转账状态
            updateBankCollecting(bankStatus, uid, pwd);
        }
    }

    /**
     * 更新银行转账状态
     */
    private void updateBankCollecting(final int status, String uid, String pwd) {
        // The type 3 entry is found by pay type. If it is missing, a new entry is built, but it is
        // added only when the status is 0 or 1.
        if(payTypeAdapter!=null&&payTypeAdapter.getDataSource()!=null){
            List<PayTypeItem> items = payTypeAdapter.getDataSource();
            try{
                int bankTransferIndex = indexOfPayType(items, 3);
                PayTypeItem item;
                if (bankTransferIndex == -1) {
                    item = new PayTypeItem();
                    item.setPayType(3);
                    item.setTitle(getString(R.string.unionpay_bank_collecting));
                    item.setItemId(3);

                } else {
                    item = items.get(bankTransferIndex);
                }
                // Status 0 shows the general description, status 1 shows the account id and
                // password, and any other value removes an existing entry.
                switch (status) {
                    case 0:
                        if(item != null){
                            item.setDescription(getString(R.string.unionpay_bank_collecting_produce));
                            payTypeAdapter.notifyDataSetChanged();
                            if(bankTransferIndex == -1){
                                payTypeAdapter.addItem(item);
                            }
                        }
                        break;
                    case 1:
                        if(item != null){
                            // For example, uid abc and pwd 123 give the id label, a colon, abc, a
                            // space, the password label, a colon and 123.
                            StringBuffer sb = new StringBuffer(getString(R.string.bank_collecting_uid));
                            sb.append(getString(R.string.colon));
                            sb.append(uid);
                            sb.append(" ");
                            sb.append(getString(R.string.bank_collecting_pwd));
                            sb.append(getString(R.string.colon));
                            sb.append(pwd);
                            item.setDescription(sb.toString());
                            payTypeAdapter.notifyDataSetChanged();
                            if(bankTransferIndex == -1){
                                payTypeAdapter.addItem(item);
                            }
                        }
                        break;
                    default:
                        if (bankTransferIndex != -1)
                            payTypeAdapter.removeItem(bankTransferIndex);
                        break;
                }
            }catch(Exception e){
                // Errors while editing the list are sent as a tracker key instead of reaching the
                // caller; the inner try keeps a failure during reporting from escaping as well.
                try{
                    e.printStackTrace();
                    String exceptionMsg = e.getMessage();
                    if(!TextUtils.isEmpty(exceptionMsg)){
                        String keyContent = "UnionException_" + Utils.getUcid(UnionPayEntranceView.this) + "_" + exceptionMsg;
                        // Keys over 100 characters are cut to their first 98; for example, a
                        // 130-character key is sent as 98 characters.
                        if(keyContent.length() >100) {
                            keyContent = keyContent.substring(0, 98);
                        }
                        MelvilixAPIRequest request = new MelvilixAPIRequest(UnionPayEntranceView.this);
                        request.umbrellaRequestForTracker(keyContent, new EmptyForTrackerRequest(), null);
                    }
                }catch(Exception eexc){
                    eexc.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the index of the first non-null entry with the given pay type. Returns -1 for a null
     * or empty list or when nothing matches.
     */
    private int indexOfPayType(List<PayTypeItem> dataSource, int payType) {
        if (dataSource == null || dataSource.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < dataSource.size(); i++) {
            PayTypeItem item = dataSource.get(i);
            if (item != null && item.getPayType() == payType) {
                return i;
            }
        }
        return -1;
    }

    public void showPayTypes(boolean can_bank,boolean can_alipay,boolean can_kuaiqian) {
        // Does nothing until the list has entries, so it depends on initPayTypes having filled it.
        if (payTypeAdapter != null && payTypeAdapter.getDataSource() != null && !payTypeAdapter.getDataSource().isEmpty()) {
            List<PayTypeItem> dataSource = payTypeAdapter.getDataSource();
            // 快钱条目的插入位置，随前面被移除的条目数递减
            int insertIndex;
            int index;
            // insertIndex starts at the slot after types 0 and 1 and drops by one for each of them
            // removed, so type 2 lands just after whichever remain. For example, with both removed
            // it goes to 1 and then to 0.
            if(!can_bank&&(index = indexOfPayType(dataSource,0))!=-1){
                payTypeAdapter.removeItem(index);
                insertIndex = 1;
            }else{
                insertIndex = 2;
            }

            if (!can_alipay) {
                index = indexOfPayType(dataSource,1);
                if (index != -1) {
                    payTypeAdapter.removeItem(index);
                    insertIndex--;
                }
            }

            // The check for an existing type 2 entry keeps a repeated response from adding it
            // twice.
            if (can_kuaiqian && indexOfPayType(dataSource,2) == -1) {
                PayTypeItem item = new PayTypeItem();
                item.setPayType(2);
                item.setItemId(2);
                item.setTitle(getString(R.string.unionpay_convient_payment));
                item.setDescription(getString(R.string.unionpay_convient_payment_produce));
                String pay_type_convient_payment_click = Utils.getSharedPreferencesValue(this, "pay_type_convient_payment_click");
                boolean clicked = false;

                // The stored value matches regardless of letter case and surrounding spaces.
                if (pay_type_convient_payment_click != null && pay_type_convient_payment_click.trim().equalsIgnoreCase(CLICKED_VALUE)) {
                    clicked = true;
                }

                // The marker is shown only when the app is not on its first install and the entry
                // has never been tapped.
                if (!DataManager.getInstance().isFirstInstalled() && !clicked) { // new文字标记
                    item.setShowNew(true);
                }
                payTypeAdapter.addItem(insertIndex, item);
            }
        }
    }



}
