/*
 * Builds one tab-bar cell from the second layout, which adds an underline view to the name,
 * message count and red dot. The layout is inflated as the only child and its views are looked up
 * once. The setters then drive those views: setSelected swaps the name's text style and
 * setLineWidth resizes the underline.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.dao.LogUtil;

/**
 * tabBar 中某项的ui抽象，管理名称、消息数、小红点和底部的线
 */
public class UpTabBarCellViewV2 extends LinearLayout {

    /**
     * Same tag text as the first cell class, so log lines from both classes appear under one tag.
     */
    private static final String TAG = "UpTabBarCellView";
    private PopTipViewV2 msgCountView; // 消息数视图
    private TextView cellNameTxt; // 显示tab名称的文本区域
    private ImageView redDot; // 显示小红点
    private View line; // 单元底部的线

    /**
     * Stored for the owner and only returned by getCellPostion.
     */
    private int cellPostion;

    public UpTabBarCellViewV2(Context context) {
        super(context);
        initView();
    }

    public UpTabBarCellViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The root is inflated without a parent, so it loses its layout_ attributes and gets
        // default LinearLayout params from addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_up_tab_bar_cell_v2, null);
        msgCountView = (PopTipViewV2) view.findViewById(R.id.consume_count);
        cellNameTxt = (TextView) view.findViewById(R.id.cell_name_button);
        redDot = (ImageView) view.findViewById(R.id.red_dot);
        line = view.findViewById(R.id.cell_line);

        addView(view);
    }

    public int getCellPostion() {
        return cellPostion;
    }

    /**
     * 清除消息数
     */
    public void clearMsgCount() {
        if (msgCountView != null) {
            msgCountView.clearTipCount();
        }
    }

    /**
     * 获取cell文本内容对应文本标签的大小（width） , 返回-1说明获取失败
     */
    public int getNameTextSize() {
        int width = -1;
        if (cellNameTxt != null && cellNameTxt.getText() != null) {
            Paint testPaint = new Paint();
            testPaint.setTextSize(cellNameTxt.getTextSize());

            // Pixel width from a Paint with only the label's text size, so a bold or custom
            // typeface from the style is not counted.
            width = (int) testPaint.measureText(cellNameTxt.getText().toString());
            LogUtil.D(TAG, "cell name text size:" + width);
        }

        return width;
    }

    public void setCellName(String name) {
        if (cellNameTxt != null) {
            cellNameTxt.setText(name);
        }
    }

    public void setCellPostion(int index) {
        cellPostion = index;
    }

    public void setLineWidth(int width) {
        // Changes the underline's existing params and sets them back, which requests a new layout;
        // the width is in pixels, and ViewGroup.LayoutParams.MATCH_PARENT also works here.
        line.getLayoutParams().width = width;
        line.setLayoutParams(line.getLayoutParams());
    }

    public void setMsgCount(int num) {
        if (msgCountView != null) {
            msgCountView.setTipCount(num);
        }
    }

    /**
     * 根据选中状态切换名称的文字样式
     */
    @Override
    public void setSelected(boolean selected) {
        // super runs before the null check, so the selected state holds even without a label.
        super.setSelected(selected);
        if (cellNameTxt == null) {
            return;
        }

        if (selected) {
            cellNameTxt.setTextAppearance(getContext(), R.style.tab_bar_text_selected_style_v2);
        } else {
            cellNameTxt.setTextAppearance(getContext(), R.style.tab_bar_text_style_v2);
        }

    }

    public void showRedDot() {
        redDot.setVisibility(View.VISIBLE);
    }

    public void removeRedDot() {
        redDot.setVisibility(View.GONE);
    }

}
