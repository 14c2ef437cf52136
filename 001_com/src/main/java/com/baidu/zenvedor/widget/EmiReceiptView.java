/*
 * Card for one invoice record. setData fills the project and subproject labels from the bean's
 * type and subtype enums, fills the amount and recipient fields, and uses isRegister to choose
 * between showing the apply and edit controls or a tip. Both taps are reported to the
 * ReceiptActionListener given to setOnReceipIconClickListener, along with the index from setIndex,
 * so a list of cards can tell which card acted. Both click handlers read bean and listener, so
 * setData and the listener setter need to run before either control is tapped.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.zenvedor.bean.ReceiptBean;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.PluginNavigator;
import com.baidu.emishulib.R;

public class EmiReceiptView extends LinearLayout {

    public static final String TAG = EmiReceiptView.class.getSimpleName();

    /**
     * Values of ReceiptBean.isRegister. 0 shows the edit icon and the apply button. 1 hides them
     * and shows the tip. Any other value leaves visibility unchanged in setData.
     */
    public static final int REGISTER_NO = 0;
    public static final int REGISTER_YES = 1;

    public ReceiptBean bean;
    public TextView amountView;
    public TextView projectView;
    public TextView subprojectView;
    public TextView invoiceTitleView;
    public TextView personNameView;
    public TextView telephoneView;
    public TextView addressView;
    public TextView postcodeView;
    public ImageView addressEdit;
    public Button confirmButton;
    public TextView tipView;
    public ReceiptActionListener listener;

    /**
     * Position of this card, returned unchanged in every listener callback.
     */
    public int index;
    public int receiptType;
    public int receiptSubtype;
    /**
     * Copied from the bean at the end of setData. unopenFund keeps the raw string, before the
     * absolute value and formatting.
     */
    public String unopenFund;
    public String fundValue;

    public String titleValue;

    public EmiReceiptView(Context context) {
        super(context);
        initViews(context);
    }

    public EmiReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmiReceiptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(final Context context) {
        inflate(context, R.layout.emi_receipt_view, this);
        confirmButton = (Button) findViewById(R.id.confirm_apply);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatWrapper.onEvent(context, context.getString(R.string.zenvedor_apply_for_receipt_button_click));
                String detail;
                // An AD_SERVICE type, or a subtype of ZENGZHISHUI_WUPIAO or YINGYESHUI, is
                // reported to the listener as action 1 with isValueChanged false and an error
                // message. Every other combination opens the apply screen.
                switch (bean.type) {
                    case AD_SERVICE:
                        detail = EmiReceiptView.this.getContext().getResources().getString(R.string.zenvedor_receipt_error_adservice);
                        listener.onReceiptAction(1,
                                false, detail, index, bean);
                        break;
                    default:
                        switch (bean.subtype) {
                            case ZENGZHISHUI_WUPIAO:
                                detail = EmiReceiptView.this.getContext().getResources().getString(R.string.zenvedor_receipt_error_subproject);
                                listener.onReceiptAction(1,
                                        false, detail, index, bean);
                                break;
                            case YINGYESHUI:
                                detail = EmiReceiptView.this.getContext().getResources().getString(R.string.zenvedor_receipt_error_subproject);
                                listener.onReceiptAction(1,
                                        false, detail, index, bean);
                                break;
                            default:
                                PluginNavigator.toApplyForReceiptActivity("value_from_emi");
                                break;
                        }
                        break;
                }
            }
        });
        addressEdit = (ImageView) findViewById(R.id.address_edit);
        addressEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatWrapper.onEvent(context, context.getString(R.string.zenvedor_apply_for_receipt_update_recipient_info));
                // Marks the shared bean object itself as registered, so a later setData with the
                // same object shows the tip state. The listener then receives action 0 with
                // isValueChanged true and no message.
                bean.isRegister = REGISTER_YES;
                addressEdit.setVisibility(View.INVISIBLE);
                confirmButton.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                listener.onReceiptAction(0,
                        true, null, index, bean);
            }
        });

        amountView = (TextView) findViewById(R.id.receipt_this_amount);
        projectView = (TextView) findViewById(R.id.receipt_project);
        subprojectView = (TextView) findViewById(R.id.receipt_subproject);
        invoiceTitleView = (TextView) findViewById(R.id.receipt_invoice_title);
        personNameView = (TextView) findViewById(R.id.receipt_person_name);
        telephoneView = (TextView) findViewById(R.id.receipt_telephone);
        addressView = (TextView) findViewById(R.id.receipt_address);
        postcodeView = (TextView) findViewById(R.id.receipt_postcode);
        tipView = (TextView) findViewById(R.id.reapply_recetpt_tip);
    }

    public void setData(ReceiptBean bean) {
        // A null bean is ignored, and the previous bean and texts stay in place.
        if (bean == null) {
            return;
        }
        this.bean = bean;

        // The label stays empty for a null type or any constant not listed below. When type is
        // null, receiptType keeps its last value, and the subtype block below behaves the same
        // way.
        String projectText = "";
        if (bean.type != null) {
            switch (bean.type) {
                case TEC_SERVICE:
                    projectText = getContext().getResources().getString(R.string.zenvedor_receipt_tecservice);
                    break;
                case TUI_SERVICE:
                    projectText = getContext().getResources().getString(R.string.zenvedor_receipt_tuiservice);
                    break;
                case AD_SERVICE:
                    projectText = getContext().getResources().getString(R.string.zenvedor_receipt_adservice);
                    break;
            }
            // Stored as the enum's numeric value from getValue.
            receiptType = bean.type.getValue();
        }

        String subprojectText = "";
        if (bean.subtype != null) {
            switch (bean.subtype) {
                case ZENGZHISHUI_PUTONG:
                    subprojectText = getContext().getResources().getString(R.string.zenvedor_receipt_zengzhishui_putong);
                    break;
                case ZENGZHISHUI_ZHUANGYONG:
                    subprojectText = getContext().getResources().getString(R.string.zenvedor_receipt_zengzhishui_zhuanyong);
                    break;
                case ZENGZHISHUI_WUPIAO:
                    subprojectText = getContext().getResources().getString(R.string.zenvedor_receipt_zengzhishui_wupiao);
                    break;
                case YINGYESHUI:
                    subprojectText = getContext().getResources().getString(R.string.zenvedor_receipt_yiyeshui);
                    break;
            }
            receiptSubtype = bean.subtype.getValue();
        }

        projectView.setText(projectText);
        subprojectView.setText(subprojectText);

        // 此处均有可能为null
        if (bean.unopen_fund != null) {
            // unopen_fund is parsed as a decimal string and shown as its absolute value, so
            // "-350.5" and "350.5" display the same after Utils.getMoneyNumber. A string that is
            // not a number makes Double.valueOf throw NumberFormatException.
            amountView.setText(Utils.getMoneyNumber(Math.abs(Double.valueOf(bean.unopen_fund))));
        }
        // Null fields are skipped, so text from a previously bound bean stays in those views.
        if (bean.title != null) {
            invoiceTitleView.setText(bean.title);
        }
        if (bean.receiver_name != null) {
            personNameView.setText(bean.receiver_name);
        }
        if (bean.tel != null) {
            telephoneView.setText(bean.tel);
        }
        if (bean.address != null) {
            addressView.setText(bean.address);
        }
        if (bean.postcode != null) {
            postcodeView.setText(bean.postcode);
        }

        if (bean.isRegister == REGISTER_NO) {
            addressEdit.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        } else if (bean.isRegister == REGISTER_YES) {
            addressEdit.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
        }
        unopenFund = bean.unopen_fund;
        titleValue = bean.title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnReceipIconClickListener(ReceiptActionListener listener) {
        this.listener = listener;
    }

    /**
     * Action 0 reports an edit of recipient info, with isValueChanged true and a null detail.
     * Action 1 reports a rejected apply, with isValueChanged false and an error message as the
     * detail.
     */
    public interface ReceiptActionListener {
        void onReceiptAction(int type, boolean isValueChanged, String alertDetail, int index, ReceiptBean bean);
    }
}
