/*
 * Builds one tab-bar cell by inflating a layout as its only child, then forwards label text,
 * selection style, message count and red-dot visibility to the inflated views. The position value
 * is only stored and returned.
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
 * tab_bar的一个单元。管理小红点、消息数目。
 */
public class UpTabBarCellView extends LinearLayout {

	private static final String TAG = "UpTabBarCellView";
	private PopTipView msgCountView;
	private TextView cellNameTxt;
	private ImageView redDot;

	/**
	 * Position of the cell in its bar as set by the owner; it is only stored and returned.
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
		// Inflating without a parent drops the layout root's layout_ attributes, and addView then
		// gives the root default LinearLayout params.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_up_tab_bar_cell,
				null);
		msgCountView = (PopTipView) view.findViewById(R.id.consume_count);
		cellNameTxt = (TextView) view.findViewById(R.id.cell_name_button);
		redDot = (ImageView) view.findViewById(R.id.red_dot);

		addView(view);
	}
	
	public int getCellPostion() {
		return cellPostion;
	}

	public void clearMsgCount() {
		if (msgCountView != null) {
			msgCountView.clearTipCount();
		}
	}

	public void setCellPostion(int index) {
		cellPostion = index;
	}

	// 获取cell文本内容对应文本标签的大小（width） , 返回-1说明获取失败
	public int getNameTextSize() {
		// Measures with a fresh Paint that copies only the text size, so a typeface or bold set by
		// the style is not counted; the pixel width is truncated to int.
		int width = -1;
		if (cellNameTxt != null && cellNameTxt.getText() != null) {
			Paint testPaint = new Paint();
			testPaint.setTextSize(cellNameTxt.getTextSize());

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

	public void setMsgCount(int num) {
		if (msgCountView != null) {
			msgCountView.setTipCount(num);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (cellNameTxt == null) {
			return;
		}

		// Swapping the text appearance resets colour and size from the style; super runs first, so
		// the selected state is set even without a label.
		if (selected) {
			cellNameTxt.setTextAppearance(getContext(),
					R.style.tab_bar_text_selected_style);
		} else {
			cellNameTxt.setTextAppearance(getContext(),
					R.style.tab_bar_text_style);
		}

	}

	public void showRedDot() {
		redDot.setVisibility(View.VISIBLE);
	}

	public void removeRedDot() {
		redDot.setVisibility(View.GONE);
	}

}
