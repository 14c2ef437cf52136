/*
 * Builds in code one row for a bound bank card: the card text taking the free width, a check mark
 * and a delete text that stays hidden until editing. A tap on the row reports a selection, and a
 * tap on the delete text reports a deletion, both to the one BindCardClickListener and both
 * passing the row itself. The row carries the card number in cardNo and in its tag. bindData fills
 * the text and the check mark; setSelectedCardNo and setEditing change only the mark or the delete
 * text later.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.umbrella.bean.GetBindCardOfDuPayResponse;

import app.misc.BankCardUtils;

/**
 * 度小满支付-已绑定的一张银行卡: bank name, card kind and masked number, a selected mark, and a
 * delete control shown while editing. The view's tag holds the card number.
 */
public class QuickBindCardItemView extends LinearLayout {

    /**
     * Both methods get the row view, so the listener reads the card from its tag or cardNo.
     */
    public interface BindCardClickListener {
        void onBindCardClickDeleted(View view);

        void onBindCardClickSelected(View view);
    }

    /**
     * While null, taps on the row and on the delete text do nothing.
     */
    public BindCardClickListener clickListener;
    public TextView cardInfoView;
    public TextView selectedView;
    public TextView deleteView;
    /**
     * Number from the last bindData call; setSelectedCardNo compares against it.
     */
    public String cardNo;

    public QuickBindCardItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels, used around the row and to the left of the delete text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        cardInfoView = new TextView(context);
        // Width 0 with weight 1 gives the card text all space left after the mark and the delete
        // text.
        addView(cardInfoView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        selectedView = new TextView(context);
        selectedView.setText("✓");
        selectedView.setTextColor(Color.parseColor("#3470ff"));
        addView(selectedView);
        deleteView = new TextView(context);
        deleteView.setText("删除");
        deleteView.setTextColor(Color.parseColor("#ff5a5a"));
        deleteView.setPadding(padding, 0, 0, 0);
        // GONE takes no space, so the card text gets the width back while not editing.
        deleteView.setVisibility(GONE);
        addView(deleteView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBindCardClickSelected(QuickBindCardItemView.this);
                }
            }
        });
        // The delete text handles its own taps, so deleting does not also report a selection from
        // the row.
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBindCardClickDeleted(QuickBindCardItemView.this);
                }
            }
        });
    }

    public void setClickListener(BindCardClickListener listener) {
        this.clickListener = listener;
    }

    public void bindData(GetBindCardOfDuPayResponse.Data data, String selectedCardNo) {
        // A null entry leaves the row as it was.
        if (data == null) {
            return;
        }
        cardNo = data.cardNo;
        // The tag gives listeners the card number from the view alone.
        setTag(data.cardNo);
        // Every card type other than CREDIT_CARD is shown as 储蓄卡.
        String kind = data.cardType == GetBindCardOfDuPayResponse.CREDIT_CARD ? "信用卡" : "储蓄卡";
        cardInfoView.setText(BankCardUtils.getBankName(data.bankId) + " " + kind + " "
                + BankCardUtils.maskCardNo(data.cardNo));
        setSelectedCardNo(selectedCardNo);
    }

    /**
     * Marks this card when its number equals the given one, ignoring case.
     */
    public void setSelectedCardNo(String selectedCardNo) {
        // A row without its own number is never marked, and a null selected number never matches.
        boolean selected = !TextUtils.isEmpty(cardNo) && cardNo.equalsIgnoreCase(selectedCardNo);
        // INVISIBLE keeps the mark's space, so the card text does not shift when the selection
        // changes.
        selectedView.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    public void setEditing(boolean editing) {
        // The delete text only takes up space while editing.
        deleteView.setVisibility(editing ? VISIBLE : GONE);
    }
}
