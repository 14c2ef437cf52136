/*
 * One selectable amount choice: a label and an amount text on a background. The caller sets the
 * selected state, and the background and text colours follow it.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mainuilib.R;

/**
 *
 * 账户管理-充值中心-快速充值-金额选项
 */
public class QuickMoneyItemView extends LinearLayout{

    /**
     * 金额字样
     */
    private TextView moneyLabel;
    /**
     * 金额
     */
    private TextView quickMoney;

    public QuickMoneyItemView(Context context) {
        super(context);
        initView();
    }

    public QuickMoneyItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuickMoneyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this view and looks up both texts. Every setter below relies on this, and
        // each constructor runs it.
        inflate(getContext(), R.layout.account_recharge_quick_money_item_layout, this);
        moneyLabel = findViewById(R.id.money_label);
        quickMoney = findViewById(R.id.quick_money);
    }

    /**
     * 设置快速充值金额
     * @param quickMoneyStr
     */
    public void setQuickMoney(String quickMoneyStr){
        quickMoney.setText(quickMoneyStr);
        // Setting an amount also makes the label visible.
        moneyLabel.setVisibility(VISIBLE);
    }

    /**
     * 设置item是否被选中
     * @param isSelected
     */
    public void setViewSelected(boolean isSelected){
        setBackgroundResource(isSelected ? R.drawable.account_recharge_quick_money_selected_bg : R.drawable.shape_item_shadow);
        // Selected items get white text on the selected background; unselected items get dark grey
        // text on the shadow background.
        int textColor = Color.parseColor(isSelected ? "#ffffff" : "#333333");
        moneyLabel.setTextColor(textColor);
        quickMoney.setTextColor(textColor);
    }

    public void setMoneyLabelSize(float textSize){
        // Only the amount text is resized, not the label, and TextView.setTextSize(float) takes
        // scaled pixels.
        quickMoney.setTextSize(textSize);
    }

}
