package com.baidu.umbrella.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One value cell of a landscape report row. It shows plain text, or for a label column
 * (transType, dataFlow) the labels on up to two lines; a tap on a label cell lists all labels in
 * a dialog under the column title.
 */
public class HorizontalReportItemWidget extends LinearLayout implements View.OnClickListener {

    private TextView textView;
    private String dialogTitle;
    private String[] transTypes;

    public HorizontalReportItemWidget(Context context) {
        super(context);
        initView();
    }

    public HorizontalReportItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView = new TextView(getContext());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Margins and width in px, set on this cell's LinearLayout params in its row.
     */
    public void setColumnLayout(int leftMargin, int rightMargin, int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        LinearLayout.LayoutParams params = lp instanceof LinearLayout.LayoutParams
                ? (LinearLayout.LayoutParams) lp
                : new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        params.width = width;
        setLayoutParams(params);
    }

    public void setDialogTitle(String title) {
        dialogTitle = title;
    }

    /**
     * Shows the labels, one per line and at most two lines, and makes the cell open the full list.
     */
    public void setTransType(String[] labels) {
        transTypes = labels;
        textView.setMaxLines(2);
        textView.setText(labels == null ? "" : TextUtils.join("\n", labels));
        setOnClickListener(labels != null && labels.length > 0 ? this : null);
    }

    /**
     * Plain text mode; drops any labels a recycled cell still holds.
     */
    public void setText(CharSequence text) {
        transTypes = null;
        setOnClickListener(null);
        setClickable(false);
        textView.setMaxLines(1);
        textView.setText(text);
    }

    public void setTextViewGravity(int gravity) {
        setGravity(gravity);
        textView.setGravity(gravity);
    }

    public void setTextTypeface(Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
    }

    @Override
    public void onClick(View v) {
        if (transTypes == null || transTypes.length == 0) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(dialogTitle)
                .setItems(transTypes, null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
