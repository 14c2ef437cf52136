/*
 * Drives a UnionPay payment for an amount fixed at construction inside a host BaseBaiduActivity,
 * and reports the outcome. submitAmount validates and parses the amount and asks
 * UnionWidgetPayPresenter for an order; the reply lands in this object's onReceivedData, which
 * stores the order id and starts the UnionPay SDK with the returned transaction number. The host
 * must forward its onActivityResult here. A reported success is verified through
 * CheckUnionWidgetPresenter, and a confirmed payment opens the pay-success page, first requesting
 * an invoice for the stored order id when needInvoice is set. Each callback hides the waiting
 * dialog shown before its request.
 */
package app.misc;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.SubmitUnionpayResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.GetApplyInvoiceByPaymentResponse;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.ApplyInvoiceByPaymentPresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.mainuilib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.unionpay.UPPayAssistEx;

import app.presenter.CheckUnionWidgetPresenter;
import app.presenter.UnionWidgetPayPresenter;

public class ConvenientPayView implements NetCallBack<SubmitUnionpayResponse.Data> {

    public static final String TAG = "PayConvenientView";
    /**
     * Passing this registers the view as the callback of the order-submit request, so its results
     * arrive in onReceivedData and onReceivedDataFailed below.
     */
    public final UnionWidgetPayPresenter bridge = new UnionWidgetPayPresenter(this);
    public String payFrom;
    public boolean needInvoice;
    public CheckUnionWidgetPresenter queryPresenter;

    public BaseBaiduActivity activity;
    /**
     * Set only by the constructor and parsed again as a float on each submit.
     */
    public String amount;
    /**
     * Filled from the order-submit response and read when a confirmed payment needs an invoice; if
     * it is empty, no invoice request is made and the success page gets the false flag.
     */
    public String orderId;
    public ApplyInvoiceByPaymentPresenter invoicePresenter;

    public ConvenientPayView(BaseBaiduActivity activity, String amount, String payFrom, boolean needInvoice) {
        this.activity = activity;
        this.amount = amount;
        this.payFrom = payFrom;
        this.needInvoice = needInvoice;

    }

    /**
     * Ignores empty result data. The query presenter and its callback are built once and reused,
     * and the callback reads payFrom, needInvoice and orderId from the fields when a result
     * arrives, not when it was built.
     */
    public void checkPayResult(String resultData) {
        if (TextUtils.isEmpty(resultData)) {
            return;
        }
        if (queryPresenter == null) {
            queryPresenter = new CheckUnionWidgetPresenter(new NetCallBack<Integer>() {
                @Override
                public void onReceivedData(Integer result) {
                    // Only 1 (paid) and 0 (failed) are handled; any other value only hides the dialog.
                    if (result == 1) {
                        // The success page is addressed by class name and started through
                        // PluginManager, with payFrom and help passed as extras.
                        Intent intent = new Intent();
                        intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.PaySuccessView");
                        intent.putExtra("payFromExtra", payFrom);
                        intent.putExtra("help", 1);
                        if (needInvoice) {
                            StatWrapper.onEvent(activity, "银联-充值-索要电子发票");
                            StatsFengxi.getInstance().onManualEvent("银联-充值-索要电子发票", null, null);

                        } else {
                            StatWrapper.onEvent(activity, "银联-充值-取消索要电子发票");
                            StatsFengxi.getInstance().onManualEvent("银联-充值-取消索要电子发票", null, null);
                        }
                        // Without an invoice the success page opens at once and the
                        // key_apply_invoice_is_success extra is left off.
                        if (!needInvoice) {
                            activity.hideWaitingDialog();
                            PluginManager.getInstance().startActivity(intent);
                            return;
                        }
                        // Both outcomes of the invoice request still open the success page; only
                        // the key_apply_invoice_is_success extra differs, true on a reply and
                        // false on a failure.
                        if (!TextUtils.isEmpty(orderId)) {
                            invoicePresenter = new ApplyInvoiceByPaymentPresenter(new NetCallBack<GetApplyInvoiceByPaymentResponse.Data>() {

                                @Override
                                public void onReceivedData(GetApplyInvoiceByPaymentResponse.Data result) {
                                    activity.hideWaitingDialog();
                                    intent.putExtra("key_apply_invoice_is_success", "true");
                                    PluginManager.getInstance().startActivity(intent);
                                }

                                @Override
                                public void onReceivedDataFailed(long resCode) {
                                    activity.hideWaitingDialog();
                                    intent.putExtra("key_apply_invoice_is_success", "false");
                                    PluginManager.getInstance().startActivity(intent);
                                }
                            });

                            invoicePresenter.applyInvoiceByPayment(orderId);
                        } else {
                            activity.hideWaitingDialog();
                            intent.putExtra("key_apply_invoice_is_success", "false");
                            PluginManager.getInstance().startActivity(intent);
                        }

                    } else if (result == 0) {
                        activity.hideWaitingDialog();
                        showPayFailDialog();
                        // Failure events: a payFrom equal to emi uses the call-center stat, any
                        // other non-empty payFrom becomes the prefix of a free-text event, and an
                        // empty one sends no event.
                        if (TextUtils.equals(payFrom, "emi")) {
                            Utils.statEventWithCallCenterUser(activity,R.string.statistics_emi_go_recharge_failed);
                        } else if(!TextUtils.isEmpty(payFrom)){
                            StatWrapper.onEvent(activity,payFrom + "跳转到充值页充值失败");
                        }
                    } else {
                        activity.hideWaitingDialog();
                    }
                }

                @Override
                public void onReceivedDataFailed(long resCode) {
                    activity.hideWaitingDialog();
                    showPayFailDialog();
                    if (TextUtils.equals(payFrom, "emi")) {
                        Utils.statEventWithCallCenterUser(activity,R.string.statistics_emi_go_recharge_failed);
                    } else if (!TextUtils.isEmpty(payFrom)) {
                        StatWrapper.onEvent(activity, payFrom + "跳转到充值页充值失败");
                    }
                }
            });
        }
        // The waiting dialog stays up until one of the callbacks above hides it.
        activity.loadingProgress(R.string.pay_result_check_loading);
        queryPresenter.checkResult(resultData);
    }

    /**
     * An empty amount shows a toast and stops, and text that Float.parseFloat rejects, such as
     * 12a, shows a format toast. For example, 100.5 parses to 100.5f, which goes to submitUnionpay
     * after the loading dialog appears.
     */
    public final void submitAmount() {
        if (TextUtils.isEmpty(amount)) {
            activity.setToastMessage(R.string.pay_num_is_null);
            return;
        }
        float ifloat;
        try {
            ifloat = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            activity.setToastMessage("输入格式错误");
            return;
        }
        StatWrapper.onEvent(
                activity,
                activity.getString(R.string.firstChargeConfirmID),
                activity.getString(R.string.pay_convenient_click_label),
                1);
        activity.loadingProgress(activity);
        bridge.submitUnionpay(ifloat);
        if (TextUtils.equals(payFrom, "emi")) {
            Utils.statEventWithCallCenterUser(activity,R.string.statistics_emi_go_recharge_submit);
        } else if(!TextUtils.isEmpty(payFrom)){
            StatWrapper.onEvent(activity,payFrom + "跳转到充值页充值提交");
        }
    }

    /**
     * Reads the pay_result extra. On success, result_data goes on to server verification, and if
     * result_data is absent the failure dialog is shown. A cancel only logs a stat event, and any
     * other value logs one with the value appended. Intents with no extras or an empty pay_result
     * are ignored, and requestCode and resultCode are not checked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        LogUtil.D(TAG, "onActivityResult:" + result);
        if (result.equalsIgnoreCase("success")) {
            StatWrapper.onEvent(
                    activity,
                    activity.getString(R.string.statistics_new_unionpay_info),
                    activity.getString(R.string.statistics_new_unionpay_success));
            StatWrapper.onEvent(activity, activity.getString(R.string.statistics_unionpay_success));
            if (data.hasExtra("result_data")) {
                checkPayResult(data.getStringExtra("result_data"));
            } else {
                showPayFailDialog();
            }
        } else if (result.equalsIgnoreCase("cancel")) {
            StatWrapper.onEvent(
                    activity,
                    activity.getString(R.string.statistics_new_unionpay_info),
                    activity.getString(R.string.statistics_new_unionpay_cancel));
        } else {
            StatWrapper.onEvent(
                    activity,
                    activity.getString(R.string.statistics_new_unionpay_info),
                    activity.getString(R.string.statistics_new_unionpay_fail) + result);
        }
    }

    @Override
    public void onReceivedData(SubmitUnionpayResponse.Data result) {
        activity.hideWaitingDialog();
        if (result != null) {
            String tn = result.tn;
            orderId = result.orderId;
            if (!TextUtils.isEmpty(tn)) {
                String mMode = LogUtil.isOnline ? "00" : "01";
                try {
                    UPPayAssistEx.startPay(activity, null, null, tn, mMode);
                    StatWrapper.onEvent(
                            activity,
                            activity.getString(R.string.statistics_new_unionpay_info),
                            activity.getString(R.string.statistics_new_unionpay_enter));
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.setToastMessage("支付启动失败");
                }
            }
        }
    }

    /**
     * Shown when a payment failed or could not be verified; neither button is given an action
     * here.
     */
    public void showPayFailDialog() {
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = activity.getString(R.string.suggestion);
        parameter.content = activity.getString(R.string.pay_result_check_fail);
        parameter.setLeftButton(activity.getString(R.string.pay_result_check_fail_dialog_affirm), null);
        parameter.setRightButton(activity.getString(R.string.pay_result_check_fail_dialog_cancel), null);
        UmbrellaDialogManager.showDialogInActivity(activity, parameter);
    }

    /**
     * Title, content and image are each set only when their argument is positive, so passing 0
     * leaves that part at its default.
     */
    public final void showTipDialog(int titleRes, int contentRes, int imageCon) {
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        if (titleRes > 0) {
            parameter.title = activity.getString(titleRes);
        }
        if (contentRes > 0) {
            parameter.content = activity.getString(contentRes);
        }
        if (imageCon > 0) {
            parameter.imageContent = imageCon;
        }
        parameter.setLeftButton(activity.getString(R.string.commit), null);
        UmbrellaDialogManager.showDialogInActivity(activity, parameter);
    }

    public void onSubmitClick() {
        submitAmount();
    }

    /**
     * Order submission failed: the waiting dialog is hidden and no message is shown from here.
     */
    @Override
    public void onReceivedDataFailed(long resCode) {
        activity.hideWaitingDialog();
    }
}
