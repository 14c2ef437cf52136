/*
 * Builds one report cell by inflating layout_general_report_newui_cell as its single child and
 * keeping that layout's value and label text views. The XML constructor then copies the data_label
 * and data_text attributes of the GeneralReportCellView styleable into them, and setDataLable
 * changes the label later.
 */
package com.baidu.melvilix.widget.generalreport;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.SelfAdaptTextView;

/**
 * 单元格的格子view,需要展示数据以及显示比较的
 * 格子的外观View为布局如下：
 * |数据数值
 * |数据名称
 */
public class GeneralReportV2CellView extends LinearLayout {

    public SelfAdaptTextView dataInfoView; // 数据数值
    public TextView dataLabelView; // 数据名称

    public GeneralReportV2CellView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();

        // 设置数据名称
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GeneralReportCellView);
        String label = typedArray
                .getString(R.styleable.GeneralReportCellView_data_label);
        String value = typedArray
                .getString(R.styleable.GeneralReportCellView_data_text);
        typedArray.recycle();

        // Missing attributes leave the inflated layout's own text in place.
        if (label != null && dataLabelView != null) {
            dataLabelView.setText(label);
        }
        if (value != null && dataInfoView != null) {
            dataInfoView.setText(value);
        }
    }

    public GeneralReportV2CellView(Context context) {
        super(context);

        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // No parent is passed, so the root's XML layout params are dropped and addView gives it
        // default ones.
        View contentView = inflater.inflate(R.layout.layout_general_report_newui_cell, null);
        dataInfoView = (SelfAdaptTextView) contentView.findViewById(R.id.data_info);
        dataLabelView = (TextView) contentView.findViewById(R.id.data_label);
        addView(contentView);
    }


    /**
     * Null or empty text is ignored, leaving the previous label.
     */
    public void setDataLable(String _text) {
        if (!TextUtils.isEmpty(_text) && dataLabelView != null) {
            dataLabelView.setText(_text);
        }
    }

}
