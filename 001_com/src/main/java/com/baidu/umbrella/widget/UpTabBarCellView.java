/*
 * Builds one tab cell by inflating a layout that holds a name label, a message-count badge and a
 * red-dot image, then adding it as a child. The tab bar stores the cell's index with
 * setCellPostion and reads its label width for spacing. It also toggles the selected text style,
 * badge count and red dot through the remaining methods.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;

/**
 * tabbar 单元格，包含 PopTipView 和红点
 */

public class UpTabBarCellView extends LinearLayout {
    private static final String TAG = "UpTabBarCellView";

    private TextView cellNameTxt;
    private PopTipView msgCountView;
    private ImageView redDot;

    public int getCellPostion() {
        return cellPostion;
    }

    public void setCellPostion(int cellPostion) {
        this.cellPostion = cellPostion;
    }

    /**
     * Index of this cell within the tab bar; it is reported to the listener when the cell is
     * clicked.
     */
    private int cellPostion;

    public UpTabBarCellView(Context context) {
        super(context);
        initView();
    }

    public UpTabBarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With a null root, the inflated layout's own root size attributes are ignored, and
        // addView gives it default parameters instead.
        View cellLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_up_tab_bar_cell, null);
        msgCountView = (PopTipView) cellLayout.findViewById(R.id.consume_count);
        cellNameTxt = (TextView) cellLayout.findViewById(R.id.cell_name_button);
        redDot = (ImageView) cellLayout.findViewById(R.id.red_dot);
        addView(cellLayout);
    }

    public void setCellName(String name) {
        if (cellNameTxt != null) {
            cellNameTxt.setText(name);
        }
    }

    public void setMsgCount(int count) {
        if (msgCountView != null) {
            msgCountView.setTipCount(count);
        }
    }

    public void clearMsgCount() {
        if (msgCountView != null) {
            msgCountView.clearTipCount();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (cellNameTxt != null) {
            if (selected) {
                // Switching the text appearance style is the only visible change on selection in
                // this view.
                cellNameTxt.setTextAppearance(getContext(), R.style.tab_bar_text_selected_style);
            } else {
                cellNameTxt.setTextAppearance(getContext(), R.style.tab_bar_text_style);
            }
        }

    }

    public int getNameTextSize() {
        if (cellNameTxt != null && cellNameTxt.getText() != null) {
        	
            // Measures the label's width in pixels, not its font size, using a fresh Paint at the
            // label's text size; -1 means there is no label view.
            Paint p = new Paint();
            p.setTextSize(cellNameTxt.getTextSize());
            int width = (int)p.measureText(cellNameTxt.getText().toString());
            LogUtil.D(TAG, "cell name text size:" + width);   
            return width;
        }
        return -1;
    }

    public void showRedDot() {    	
    	redDot.setVisibility(View.VISIBLE);
    }

    public void removeRedDot() {
    	redDot.setVisibility(View.GONE);
    }
    
    
}
