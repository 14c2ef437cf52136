/*
 * A cell view that inflates a label/value layout into itself and exposes the value text, label
 * text and ratio image for callers to fill. When built from XML it reads a label, a value string
 * and a position from styled attributes and applies the strings when present. Overriding
 * setSelected recolors both texts, with one color for selected and separate colors otherwise.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;

public class GeneralReportCellView extends LinearLayout {

    private static final String TAG = "GeneralReportCellView";
    /**
     * Stays -1 when built from code or when the XML gives no position.
     */
    private int cellPostion = -1;

    public SelfAdaptTextView dataInfoTxt;
    public TextView dataLabelTxt;
    public ImageView dataRatioImageView;

    public GeneralReportCellView(Context context) {
        super(context);
        initView();
    }

    public GeneralReportCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.GeneralReportCellView);
        // Indexes 0 to 2 are positions in the generated GeneralReportCellView styleable array
        // rather than named constants.
        String label = ta.getString(0);
        String info = ta.getString(1);
        cellPostion = ta.getInt(2, -1);
        // ta must not be read after recycle, so all three values are taken first.
        ta.recycle();
        if (label != null && dataLabelTxt != null) {
            dataLabelTxt.setText(label);
        }
        if (info != null && dataInfoTxt != null) {
            dataInfoTxt.setText(info);
        }
    }

    public int getCellPostion() {
        return cellPostion;
    }

    private void initView() {
        // Inflated with no parent and then added, so the layout params on the XML root are not
        // applied; the child gets LinearLayout default params instead.
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_general_report_cell_umbrella, null);
        dataInfoTxt = (SelfAdaptTextView) rootView.findViewById(R.id.data_info);
        dataLabelTxt = (TextView) rootView.findViewById(R.id.data_label);
        dataRatioImageView = (ImageView) rootView.findViewById(R.id.data_ratio);
        addView(rootView);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected uses color20 for both texts; unselected uses color1 for the value and color4
        // for the label.
        if (dataInfoTxt != null && dataLabelTxt != null) {
            if (selected) {
                dataInfoTxt.setTextColor(
                        getResources().getColor(R.color.color20));
                dataLabelTxt.setTextColor(
                        getResources().getColor(R.color.color20));
            } else {
                dataInfoTxt.setTextColor(
                        getResources().getColor(R.color.color1));
                dataLabelTxt.setTextColor(
                        getResources().getColor(R.color.color4));
            }

        }

    }
}
