/*
 * One selectable purpose choice for a recharge: a title, a description and a check image on a
 * framed background. setItemSelected switches it between its selected and normal looks.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mainuilib.R;

/**
 *
 * 账户管理-充值中心-快速充值-充款用途item
 */
public class UseOfMoneyItemView extends FrameLayout {

    /**
     * 标题
     */
    private TextView title;
    /**
     * 描述
     */
    private TextView desc;

    private View selectedImg;

    public UseOfMoneyItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public UseOfMoneyItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UseOfMoneyItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Inflates into this frame, finds the three child views the setters use, and starts with
        // the unselected background. The check image's first visibility comes from the layout.
        inflate(getContext(), R.layout.account_recharge_use_of_funds_item_layout, this);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        selectedImg = findViewById(R.id.selected_img);
        setBackgroundResource(R.drawable.account_recharge_funds_item_bg);
    }

    /**
     * 设置item的标题和描述
     * @param titleStr
     * @param descStr
     */
    public void setTitleAndDesc(String titleStr, String descStr){
        title.setText(titleStr);
        desc.setText(descStr);
    }

    /**
     * 设置item是否被选中
     * @param isSelected
     */
    public void setItemSelected(boolean isSelected){
        // Selected items get the selected background and show the check image. Unselected items
        // return to the normal background, and the image is set to GONE, so it takes no space.
        setBackgroundResource(isSelected ? R.drawable.account_recharge_funds_item_selected_bg : R.drawable.account_recharge_funds_item_bg);
        selectedImg.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }
}
