/*
 * Shows a bottom popup listing payment channels, lets the user pick one and starts the matching
 * payment flow. Callers fill in the amount, the channel list and the invoice options through
 * setPayParams, then call showPayDialog. buildChannelList turns the server's channel list into
 * ItemState rows and picks a selection, populateChannels draws the rows, and ChannelClickListener
 * updates the shared selectedChannel. The popup's OK button calls confirmPay, which dispatches on
 * the selection's getCount value to an embedded ConvenientPayView, a bound-card query, a separate
 * activity or an order request. The three presenters' callbacks hide the waiting dialog and hand
 * off to openKuaiQianActivity, handlePayResult or openPaySuccess.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.GetApplyInvoiceByPaymentResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.ApplyInvoiceByPaymentPresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.wallet.paychannel.AliPayChannel;
import com.baidu.commonlib.wallet.paychannel.PayResultListener;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.AlipayOrderInfoRequest;
import com.baidu.umbrella.bean.AlipayOrderInfoResponse;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianQueryBindCardResponse;
import com.baidu.umbrella.bean.QuerySupportChannelResponse;
import com.baidu.umbrella.bean.SupportChannelBean;
import com.baidu.umbrella.ui.activity.DuPayMainActivity;
import com.baidu.umbrella.ui.activity.KuaiQianMainActivity;
import com.baidu.umbrella.ui.activity.KuaiQianNewCardActivity;

import app.presenter.KuaiQianQueryBindCardPresenter;
import app.presenter.AlipayOrderInfoPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.misc.ConvenientPayView;
import app.misc.PayItemFactory;

import org.json.JSONObject;

import app.intellect.model.ItemState;

public class AccountPayDialog {
    /**
     * Intent extra keys shared with the activities launched from confirmPay and
     * openKuaiQianActivity; the receiving screens read the same keys.
     */
    public static final String KEY_PAY_MONEY = "account_pay_money";
    public static final String KEY_FUNDS_USE = "account_funds_use";
    public static final String KEY_APPLY_RECEIPT = "account_apply_receipt";
    public static final String KEY_ADD_NEW_CARD = "account_pay_add_new_card";
    
    /**
     * Platform values sent in the order request: 23 for selection type 6 and 24 for type 7.
     */
    public static final int PAY_PLATFORM_23 = 23;
    public static final int PAY_PLATFORM_24 = 24;
    
    /**
     * One listener per rendered row, holding the row container so that a click can repaint every
     * row's indicator. Only the indicator images and selectedChannel change; the items' own
     * selected flags keep the values buildChannelList gave them.
     */
    public class ChannelClickListener implements View.OnClickListener {
        public LinearLayout container;
        
        public ChannelClickListener(LinearLayout container) {
            this.container = container;
        }
        
        @Override
        public void onClick(View view) {
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = container.getChildAt(i);
                // Every child must be a row inflated by populateChannels, because the lookup
                // result is used without a null check.
                ImageView imageView = (ImageView) childView.findViewById(
                        R.id.pay_item_selected);
                imageView.setImageResource(childView == view ?
                        R.drawable.icon_pay_select_bg :
                        R.drawable.icon_pay_unselect_bg);
            }
            // The tag is the ItemState that populateChannels attached to this row.
            selectedChannel = (ItemState) view.getTag();
        }
    }
    
    /**
     * The constructor casts its argument to this type, so passing any other Activity throws
     * ClassCastException.
     */
    public BaseBaiduActivity activity;
    /**
     * Passed to PayItemFactory when channel rows are built.
     */
    public boolean useFunds = false;
    public String payFrom = "";
    public String payTitle;
    public double amount;
    public QuerySupportChannelResponse.SupportChannel supportChannel;
    public boolean needInvoice;
    public DuPayMainActivity.UseOfFundsItem useOfFundsItem;
    /**
     * Created only for channel type 0 and kept so that onActivityResult can forward results to it.
     */
    public ConvenientPayView payHelper;
    public PopupWindow popupWindow;
    /**
     * Shared by buildChannelList, the click listener, confirmPay and handlePayResult. It survives
     * popup dismissal, so a reopened popup selects the row with the same getCount value.
     */
    public ItemState selectedChannel;
    public AlipayOrderInfoPresenter alipayOrderPresenter;
    public ApplyInvoiceByPaymentPresenter applyInvoicePresenter;
    /**
     * Filled from the order response and read by handlePayResult to apply for an invoice after a
     * successful payment.
     */
    public String orderId;
    public KuaiQianQueryBindCardPresenter kuaiQianPresenter;
    
    public AccountPayDialog(Activity activity) {
        this.activity = (BaseBaiduActivity) activity;
        alipayOrderPresenter = new AlipayOrderInfoPresenter(
                new NetCallBack<AlipayOrderInfoResponse>() {
                    @Override
                    public void onReceivedData(
                            AlipayOrderInfoResponse alipayOrderInfo) {
                        hideWaitingDialog();
                        // A null response or empty order info shows an error toast, and no payment
                        // is started.
                        if (alipayOrderInfo == null ||
                                TextUtils.isEmpty(
                                        alipayOrderInfo.getPayOrderInfo())) {
                            Toast.makeText(AccountPayDialog.this.activity,
                                    "创建订单失败，请重试",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            final HashMap<String, String> param = new HashMap<>();
                            param.put("payInfo",
                                    alipayOrderInfo.getPayOrderInfo());
                            // The payment result comes back through handlePayResult, which picks
                            // the toast, the stat event and any invoice request.
                            AliPayChannel.getInstance().pay(AccountPayDialog.this.activity,
                                    param,
                                    new PayResultListener() {
                                        @Override
                                        public void onResult(int resultCode,
                                                             String message) {
                                            handlePayResult(resultCode, message);
                                        }
                                    });
                            // Recorded so that a successful payment can apply for an invoice
                            // against this order.
                            orderId = alipayOrderInfo.getOrderId();
                        }
                    }
                    
                    @Override
                    public void onReceivedDataFailed(long errorCode) {
                        hideWaitingDialog();
                        Toast.makeText(AccountPayDialog.this.activity,
                                "创建订单失败，请重试",
                                Toast.LENGTH_SHORT).show();
                    }
                });
        applyInvoicePresenter = new ApplyInvoiceByPaymentPresenter(
                new NetCallBack<GetApplyInvoiceByPaymentResponse.Data>() {
                    @Override
                    public void onReceivedData(GetApplyInvoiceByPaymentResponse.Data data) {
                        hideWaitingDialog();
                        // The string argument carries the invoice outcome ("true" here, "false" on
                        // failure). Both paths open the result page with payment success set to
                        // true.
                        openPaySuccess("true", true);
                    }
                    
                    @Override
                    public void onReceivedDataFailed(long errorCode) {
                        hideWaitingDialog();
                        openPaySuccess("false", true);
                    }
                });
        kuaiQianPresenter = new KuaiQianQueryBindCardPresenter(
                new NetCallBack<KuaiQianQueryBindCardResponse>() {
                    @Override
                    public void onReceivedData(
                            KuaiQianQueryBindCardResponse kuaiQianQueryBindCardResponse) {
                        hideWaitingDialog();
                        // A null response or null data becomes an empty list. That list, like the
                        // null passed on failure, sends openKuaiQianActivity to the new-card
                        // screen.
                        List<KuaiQianCard> cardList = null;
                        if (kuaiQianQueryBindCardResponse != null &&
                                kuaiQianQueryBindCardResponse.getData() !=
                                        null) {
                            cardList =
                                    kuaiQianQueryBindCardResponse.getData();
                        } else {
                            cardList = new ArrayList<>(0);
                        }
                        openKuaiQianActivity(cardList);
                    }
                    
                    @Override
                    public void onReceivedDataFailed(long errorCode) {
                        hideWaitingDialog();
                        openKuaiQianActivity(null);
                    }
                });
        // Runs last. When the intent has extras, payFrom takes the "payFromExtra" value, which is
        // null if that key is absent.
        readIntentExtras();
    }
    
    public void showPayDialog() {
        // A second call while the popup is showing does nothing. Otherwise a fresh popup and
        // content view are built on every call.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.account_pay_select_layout,
                null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable, focusable and outside-touchable set, touches outside the
        // popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.phone_popup_window);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        // Restores full window opacity on every dismissal path: the close button, the OK button,
        // an outside touch or the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        bindPopupButtons(contentView);
        bindAmountText(contentView);
        LinearLayout payListView = contentView.findViewById(R.id.account_pay_list_layout);
        populateChannels(payListView);
        // Dims the activity behind the popup; the dismiss listener undoes it.
        setWindowAlpha(0.5f);
    }
    
    public final void bindAmountText(View contentView) {
        TextView view = contentView.findViewById(R.id.account_pay_money);
        // Uses the raw double form, so an amount of 100 is shown as "100.0".
        view.setText(String.valueOf(amount));
    }
    
    public final void populateChannels(LinearLayout listView) {
        // The list is cleared first, so repeated calls never duplicate rows. Null items from
        // buildChannelList get no row.
        listView.removeAllViews();
        List<ItemState> itemList =
                buildChannelList();
        for (int i = 0; i < itemList.size(); i++) {
            View itemView =
                    LayoutInflater.from(activity).inflate(
                            R.layout.account_pay_select_item_layout,
                            listView,
                            false);
            TextView nameView =
                    itemView.findViewById(R.id.pay_item_name);
            ImageView imageView =
                    itemView.findViewById(R.id.pay_item_image);
            ImageView selectView =
                    itemView.findViewById(R.id.pay_item_selected);
            TextView discountView =
                    itemView.findViewById(R.id.pay_item_discount);
            
            ItemState channelItem = itemList.get(i);
            
            if (channelItem != null) {
                nameView.setText(channelItem.getLabel());
                // getLevel is used as a drawable resource id for the channel icon.
                imageView.setImageResource(channelItem.getLevel());
                selectView.setImageResource(
                        channelItem.isSelected() ?
                                R.drawable.icon_pay_select_bg :
                                R.drawable.icon_pay_unselect_bg);
                // The discount label is shown only when isActive returns true.
                discountView.setVisibility(channelItem.isActive() ?
                        View.VISIBLE : View.GONE);
                itemView.setTag(channelItem);
                itemView.setOnClickListener(
                        new ChannelClickListener(listView));
                listView.addView(itemView);
            }
        }
    }
    
    public final void confirmPay() {
        // With no selection, the user only gets a toast and no payment starts. The popup is
        // already dismissed by the OK handler at this point.
        if (selectedChannel == null) {
            Toast.makeText(activity, "请选择支付渠道", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stat payload with the channel label and source. If building the JSON throws, extraInfo
        // stays an empty string and the event is still logged.
        JSONObject jsonObject = new JSONObject();
        String extraInfo = "";
        try {
            jsonObject.put("actionTargetProps",
                    selectedChannel.getLabel());
            jsonObject.put("fromSource",
                    payFrom);
            extraInfo = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.statEvent2(activity,
                "支付列表-点击-确认付款",
                extraInfo);
        // Dispatch by the selected channel's type
        switch (selectedChannel.getCount()) {
            case 0:
                // A new helper replaces any earlier one, so onActivityResult only reaches the most
                // recent type-0 payment.
                payHelper =
                        new ConvenientPayView(activity,
                                String.valueOf(amount),
                                payFrom,
                                needInvoice);
                payHelper.onSubmitClick();
                break;
            case 2:
                showWaitingDialog();
                // The bound-card query is keyed by the user's ucid. Its callback, not this method,
                // decides which card screen opens.
                kuaiQianPresenter.queryBindCard(
                        Utils.getUcid(
                                DataManager.getInstance().getContext()));
                break;
            case 4:
                // Carries the same four extras as openKuaiQianActivity, but opens
                // DuPayMainActivity directly without a network call.
                Intent intent = new Intent();
                intent.putExtra("payFromExtra", payFrom);
                intent.putExtra(KEY_PAY_MONEY, String.valueOf(amount));
                intent.putExtra(KEY_FUNDS_USE, useOfFundsItem);
                intent.putExtra(KEY_APPLY_RECEIPT, needInvoice);
                intent.setClass(activity,
                        DuPayMainActivity.class);
                Navigator.startActivity(activity, intent);
                break;
            case 6:
                showWaitingDialog();
                requestAlipayOrder(PAY_PLATFORM_23);
                break;
            case 7:
                showWaitingDialog();
                requestAlipayOrder(PAY_PLATFORM_24);
                break;
            // Any other type value silently does nothing.
            default:
                break;
        }
    }
    
    // resultCode: 0 success, 1 in progress, 2 cancelled, anything else failed
    public final void handlePayResult(int resultCode, String message) {
        // Only the success and failure branches open the result page; in-progress and cancelled
        // only toast and log. On success with an invoice requested and an orderId known, the page
        // opens from the invoice callback instead of here.
        if (resultCode == 0) {
            if (needInvoice && !TextUtils.isEmpty(orderId)) {
                showWaitingDialog();
                applyInvoicePresenter.applyInvoiceByPayment(orderId);
            } else {
                openPaySuccess("false", true);
            }
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            if (selectedChannel != null) {
                // Type 6 logs one event name; every other type, including 7, logs the other. With
                // no selection, no event is logged.
                if (selectedChannel.getCount() ==
                        6) {
                    Utils.statEvent2(
                            DataManager.getInstance()
                                    .getContext(),
                            "支付宝支付成功回调");
                } else {
                    Utils.statEvent2(
                            DataManager.getInstance()
                                    .getContext(),
                            "花呗支付成功回调");
                }
            }
        } else if (resultCode == 1) {
            Toast.makeText(activity, "支付中，请稍等", Toast.LENGTH_SHORT).show();
            if (selectedChannel != null) {
                if (selectedChannel.getCount() ==
                        6) {
                    Utils.statEvent2(
                            DataManager.getInstance()
                                    .getContext(),
                            "支付宝支付中回调");
                } else {
                    Utils.statEvent2(
                            DataManager.getInstance()
                                    .getContext(),
                            "花呗支付中回调");
                }
            }
        } else if (resultCode == 2) {
            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
            if (selectedChannel != null) {
                if (selectedChannel.getCount() ==
                        6) {
                    Utils.statEvent2(
                            DataManager.getInstance()
                                    .getContext(),
                            "支付宝支付取消回调");
                } else {
                    Utils.statEvent2(
                            DataManager.getInstance()
                                    .getContext(),
                            "花呗支付取消回调");
                }
            }
        } else {
            // Failure opens the result page with success false, so it shows the retry message.
            openPaySuccess("false", false);
            Toast.makeText(activity, "支付失败：" + message, Toast.LENGTH_SHORT)
                    .show();
            if (selectedChannel != null) {
                if (selectedChannel.getCount() ==
                        6) {
                    Utils.statEvent2(
                            DataManager.getInstance()
                                    .getContext(),
                            "支付宝支付失败回调");
                } else {
                    Utils.statEvent2(
                            DataManager.getInstance()
                                    .getContext(),
                            "花呗支付失败回调");
                }
            }
        }
    }
    
    /**
     * Builds the order request from the current amount. Example: amount 500, platform 24 and no
     * funds item give amount 500, platform 24, product 0.
     */
    public final void requestAlipayOrder(int platform) {
        AlipayOrderInfoRequest requestData = new AlipayOrderInfoRequest();
        requestData.amount = amount;
        requestData.platform = platform;
        requestData.product =
                useOfFundsItem == null ? 0 : useOfFundsItem.id;
        alipayOrderPresenter.requestOrderInfo(requestData);
    }
    
    /**
     * Skips null beans and those with canpay false. With no prior selection, it marks the row
     * whose name equals default_channel. With a prior selection, it marks the new row with the
     * same getCount and points selectedChannel at that new item. Example: rows A(type 6) and
     * B(type 2), default "B": B is selected, and on reopening the new B is selected again. If the
     * default name matches no row, A is chosen by the fallback. If a prior selection's type is
     * missing from the list, selectedChannel stays non-null, the fallback is skipped and no row is
     * marked.
     */
    public final List<ItemState> buildChannelList() {
        List<ItemState> result =
                new ArrayList<>();
        if (supportChannel == null) {
            return result;
        }
        List<SupportChannelBean> channelList =
                supportChannel.pay_channel_list;
        // pay_channel_list must be non-null whenever supportChannel is set.
        for (int i = 0; i < channelList.size(); i++) {
            SupportChannelBean channelBean = channelList.get(i);
            if (channelBean != null && channelBean.canpay) {
                ItemState item =
                        PayItemFactory.createPayItem(activity, channelBean, useFunds);
                result.add(item);
                if (selectedChannel == null) {
                    if (TextUtils.equals(channelBean.name,
                            supportChannel.default_channel)) {
                        item.setSelected(true);
                        selectedChannel = item;
                    }
                } else {
                    if (selectedChannel.getCount() ==
                            item.getCount()) {
                        item.setSelected(true);
                        selectedChannel = item;
                    }
                }
            }
        }
        if (selectedChannel == null && result.size() != 0) {
            result.get(0).setSelected(true);
            selectedChannel = result.get(0);
        }
        return result;
    }
    
    /**
     * Changes the alpha of the whole activity window, not just the popup.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    
    public final void openKuaiQianActivity(List<KuaiQianCard> cardList) {
        Intent intent = new Intent();
        intent.putExtra("payFromExtra", payFrom);
        intent.putExtra(KEY_PAY_MONEY, String.valueOf(amount));
        intent.putExtra(KEY_FUNDS_USE, useOfFundsItem);
        intent.putExtra(KEY_APPLY_RECEIPT, needInvoice);
        // A non-empty list opens the card list screen; null or empty opens the new-card screen.
        // The cast needs the list to be an ArrayList of Parcelable cards.
        if (cardList != null && cardList.size() > 0) {
            intent.putParcelableArrayListExtra("card_list",
                    (ArrayList<? extends Parcelable>) cardList);
            intent.setClass(activity,
                    KuaiQianMainActivity.class);
        } else {
            intent.setClass(activity,
                    KuaiQianNewCardActivity.class);
        }
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
    
    /**
     * The hosting activity must forward its results here. They reach a payment helper only after a
     * type-0 payment has been started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payHelper != null) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    public final void readIntentExtras() {
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null && intent.getExtras() != null) {
                // Bundle.getString returns null when the key is missing, so payFrom can become
                // null here.
                payFrom = intent.getExtras().getString("payFromExtra");
            }
        }
    }
    
    
    /**
     * Shown for the duration of every network request and hidden in each callback, whether the
     * request succeeded or failed.
     */
    public final void showWaitingDialog() {
        if (activity != null) {
            activity.showWaitingDialog();
        }
    }
    
    public final void hideWaitingDialog() {
        if (activity != null) {
            activity.hideWaitingDialog();
        }
    }
    
    public final void bindPopupButtons(View parent) {
        View closeView = parent.findViewById(R.id.account_pay_list_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        View okView = parent.findViewById(R.id.account_pay_select_ok);
        // Dismisses the popup first, which restores the window alpha, and then starts the payment
        // for the current selection.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                confirmPay();
            }
        });
    }
    
    /**
     * isSuccess carries the invoice outcome as a string. success chooses both the message shown
     * and the isPaySuccess flag. The result screen is started by class name.
     */
    public final void openPaySuccess(String isSuccess, boolean success) {
        Intent intent = new Intent();
        intent.putExtra("key_apply_invoice_is_success", isSuccess);
        intent.putExtra("payFromExtra", payFrom);
        intent.putExtra("showTxt", success ? "稍后系统将为您充值" :
                "请重新支付或选择其他支付方式支付");
        intent.putExtra("isPaySuccess", success);
        intent.setClassName(activity,
                "com.baidu.umbrella.ui.activity.PaySuccessView");
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
    
    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }
    
    /**
     * Must be called before showPayDialog, because buildChannelList and the amount text read these
     * fields when the popup is built.
     */
    public void setPayParams(String payTitle, double amount,
                             QuerySupportChannelResponse.SupportChannel supportChannel,
                             boolean needInvoice,
                             DuPayMainActivity.UseOfFundsItem useOfFunds, boolean useFunds) {
        this.payTitle = payTitle;
        this.amount = amount;
        this.supportChannel = supportChannel;
        this.needInvoice = needInvoice;
        this.useOfFundsItem = useOfFunds;
        this.useFunds = useFunds;
    }
    
    /**
     * The next buildChannelList call replaces this with the listed row that has the same getCount,
     * if there is one.
     */
    public void selectChannel(ItemState channelState) {
        selectedChannel = channelState;
    }
}
