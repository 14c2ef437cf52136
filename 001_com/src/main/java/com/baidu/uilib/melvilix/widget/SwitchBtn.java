/*
 * Two-tab switch built from an inflated layout holding two text views, with one styled as
 * selected. selectedPosition is its only state. A click updates it, restyles both tabs and
 * notifies the listener. setSelectedPosition restyles without notifying.
 */
package com.baidu.uilib.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.uilib.R;

public class SwitchBtn extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for the ContextCompat colour lookups in changeColor.
     */
    private Context context;

    private TextView firstView;
    private TextView secondView;

    private int selectedPosition = 0;
    private SwitchBtnClickListener listener;

    public interface SwitchBtnClickListener {
        void onSelected(int position);
    }

    public SwitchBtn(Context context) {
        super(context);
        initView(context);
    }

    public SwitchBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Gives the selected tab the selected background and accent colour and clears the other. A
     * position other than 0 or 1 leaves the current styling untouched.
     */
    private void changeColor() {
        if (selectedPosition == 0) {
            firstView.setBackground(getResources().getDrawable(R.drawable.switch_btn_selected_bg));
            firstView.setTextColor(ContextCompat.getColor(context, R.color.color_326FFF));
            secondView.setBackground(null);
            secondView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        } else if (selectedPosition == 1) {
            secondView.setBackground(getResources().getDrawable(R.drawable.switch_btn_selected_bg));
            secondView.setTextColor(ContextCompat.getColor(context, R.color.color_326FFF));
            firstView.setBackground(null);
            firstView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }
    }

    private void initView(Context context) {
        this.context = context;
        // With this as root, the layout's children attach to this LinearLayout and the root is
        // returned, so both lookups search this view.
        View view = LinearLayout.inflate(context, R.layout.switch_btn_layout, this);
        firstView = (TextView) view.findViewById(R.id.first_btn);
        firstView.setOnClickListener(this);
        secondView = (TextView) view.findViewById(R.id.second_btn);
        secondView.setOnClickListener(this);
        // Position starts at 0, so the first tab looks selected from construction.
        changeColor();
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected returns early, so the listener hears only
        // changes.
        if (view.getId() == R.id.first_btn) {
            if (selectedPosition == 0) {
                return;
            } else {
                selectedPosition = 0;
            }
        } else if (view.getId() == R.id.second_btn) {
            if (selectedPosition == 1) {
                return;
            } else {
                selectedPosition = 1;
            }
        }
        changeColor();
        if (listener != null) {
            listener.onSelected(selectedPosition);
        }
    }

    public void setSwitchBtnClickListener(SwitchBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中的位置
     * @param position 0表示最左侧的tab被选中；1表示最右侧的tab被选中
     */
    public void setSelectedPosition(int position) {
        // The listener is not called here, so a change made in code is not reported back as a
        // selection.
        this.selectedPosition = position;
        changeColor();
    }
}
