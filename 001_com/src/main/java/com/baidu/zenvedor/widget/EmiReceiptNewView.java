/*
 * Invoice card that lists the unbilled amount for up to three invoice types and offers an apply
 * button. setData requires some item with a positive unopen_fund and a non-empty display list. It
 * then fills one value row per known type in display and shows those rows, or else shows the
 * empty-state hint. The confirm button records a stat event on every tap but opens the apply
 * screen only when selected is positive. setData copies selected from the bean, or resets it to 0
 * for the empty state.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.zenvedor.bean.ReceiptBean;
import com.baidu.commonlib.zenvedor.bean.ReceiptTipsBean;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.util.PluginNavigator;
import com.baidu.emishulib.R;

import java.util.List;

public class EmiReceiptNewView extends LinearLayout {

    public ReceiptBean bean;
    public String invoiceType;
    /**
     * Zero means there is nothing to apply for, and the button then only records the click.
     */
    public int selected = 0;

    public View firstLayout;
    public View secondLayout;
    public View thirdLayout;
    public TextView titleLine;
    public TextView descLine;
    public TextView noRecordHint;
    public TextView firstValue;
    public TextView secondValue;
    public TextView thirdValue;

    /**
     * Type codes matched against both display entries and ReceiptItem.type. Each one maps to one
     * row and to one bit of the mask in setData: 1, 2 and 4.
     */
    public static final int FIRST_TYPE = 1;
    public static final int SECOND_TYPE = 2;
    public static final int THIRD_TYPE = 3;

    public Button confirmButton;

    public EmiReceiptNewView(Context context) {
        super(context);
        initViews(context);
    }

    public EmiReceiptNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmiReceiptNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(final Context context) {
        inflate(context, R.layout.emi_receipt_new_view, this);
        titleLine = (TextView) findViewById(R.id.emi_receipt_line1);
        // A string resource followed by the current user name, read once when the view is built.
        titleLine.setText(getContext().getString(R.string.zenvedor_receipt_title)
                + DataManager.getInstance().getUserName());
        descLine = (TextView) findViewById(R.id.emi_receipt_line2);
        noRecordHint = (TextView) findViewById(R.id.emi_receipt_no_btnhint);
        confirmButton = (Button) findViewById(R.id.confirm_apply);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatWrapper.onEvent(context, context.getString(R.string.zenvedor_apply_for_receipt_button_click));
                if (selected > 0) {
                    PluginNavigator.toApplyForReceiptActivity("value_from_emi");
                }
            }
        });
        firstLayout = findViewById(R.id.emi_receipt_first_layout);
        secondLayout = findViewById(R.id.emi_receipt_second_layout);
        thirdLayout = findViewById(R.id.emi_receipt_thrid_layout);
        firstValue = (TextView) findViewById(R.id.emi_receipt_first_value);
        secondValue = (TextView) findViewById(R.id.emi_receipt_second_value);
        thirdValue = (TextView) findViewById(R.id.emi_receipt_third_value);

    }

    public void setData(ReceiptBean beanValue) {
        // Empty state: a null bean, no item with unopen_fund above zero, or a null or empty
        // display list. bean and invoiceType are not updated on this path and keep their earlier
        // values.
        if (beanValue == null || hasNoUnopenFund(beanValue.receipts) || beanValue.display == null || beanValue.display.size() <= 0) {
            this.selected = 0;
            this.descLine.setText(R.string.zenvedor_receipt_no);
            this.confirmButton.setText(R.string.zenvedor_receipt_record);
            this.firstLayout.setVisibility(View.GONE);
            this.secondLayout.setVisibility(View.GONE);
            this.thirdLayout.setVisibility(View.GONE);
            this.noRecordHint.setVisibility(View.VISIBLE);
            return;
        }
        this.bean = beanValue;
        // Missing tips give an empty invoice type rather than null.
        this.invoiceType = beanValue.tips == null ? "" : beanValue.tips.invType;
        this.selected = beanValue.selected;
        // Bit mask of the rows to show. For display [1, 3], the loop builds viewType = 1 | 4 = 5,
        // so the first and third rows are shown. Duplicate entries set the same bit and text
        // again, and unknown codes match no case.
        int viewType = 0;
        for (int i = 0; i < beanValue.display.size(); i++) {
            int type = beanValue.display.get(i);
            switch (type) {
                case FIRST_TYPE:
                    viewType |= 1;
                    // The amount is printed with String.valueOf, so 1200.5 shows as "1200.5"
                    // without money formatting.
                    firstValue.setText(String.valueOf(calcUnopenFund(beanValue, type)));
                    break;
                case SECOND_TYPE:
                    viewType |= 2;
                    secondValue.setText(String.valueOf(calcUnopenFund(beanValue, type)));
                    break;
                case THIRD_TYPE:
                    viewType |= 4;
                    thirdValue.setText(String.valueOf(calcUnopenFund(beanValue, type)));
                    break;
            }
        }
        // Display held only unknown types, so the same empty state is shown. Here selected is
        // reset to 0 as well.
        if (viewType == 0) {
            this.selected = 0;
            this.descLine.setText(R.string.zenvedor_receipt_no);
            this.confirmButton.setText(R.string.zenvedor_receipt_record);
            this.firstLayout.setVisibility(View.GONE);
            this.secondLayout.setVisibility(View.GONE);
            this.thirdLayout.setVisibility(View.GONE);
            this.noRecordHint.setVisibility(View.VISIBLE);
        } else {
            // Each row is set to shown or hidden, so rows left over from an earlier setData call
            // do not stay visible.
            this.firstLayout.setVisibility(((viewType & 1) == 1) ? View.VISIBLE : View.GONE);
            this.secondLayout.setVisibility(((viewType & 2) == 2) ? View.VISIBLE : View.GONE);
            this.thirdLayout.setVisibility(((viewType & 4) == 4) ? View.VISIBLE : View.GONE);
            this.noRecordHint.setVisibility(View.GONE);
        }

    }

    /**
     * True for a null or empty list, or when every non-null item has unopen_fund at or below zero.
     * Null items are skipped.
     */
    public final boolean hasNoUnopenFund(List<ReceiptBean.ReceiptItem> items) {
        if (items == null || items.size() == 0) {
            return true;
        }
        for (ReceiptBean.ReceiptItem item : items) {
            if (item != null && item.unopen_fund > 0.0) {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns the unopen_fund of the first non-null item whose type equals value. It returns 0.0
     * when no item matches or the list is null or empty, and later items of the same type are
     * ignored. For receipts [(type 2, 50.0), (type 2, 80.0)] and value 2, it returns 50.0.
     */
    public final double calcUnopenFund(ReceiptBean bean, int value) {
        double unopenFund = 0.0;

        if (bean==null || bean.receipts == null || bean.receipts.size() <= 0) {
            return 0.0;
        }
        ReceiptBean.ReceiptItem receiptItem;
        for (int i = 0; i < bean.receipts.size(); i++) {
            receiptItem = bean.receipts.get(i);
            if (receiptItem==null) {
                continue;
            }
            if (receiptItem.type==value
                    && receiptItem.type==value) {
                unopenFund = receiptItem.unopen_fund;
                break;
            }
        }
        return unopenFund;
    }
}
