package com.baidu.commonlib.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.commonlib.picker.base.BaseDatePickerView;

/**
 * The date picker view. The platform picker draws one colour, three rows and no labels, so the
 * colour, row-count, spacing, label and margin settings are kept but not drawn.
 */
public class DatePickerView extends BaseDatePickerView {
    private int normalItemTextColor;
    private float lineSpacing;
    private int visibleItems;
    private boolean showLabel = true;
    private float textBoundaryMargin;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalItemTextColor(int normalItemTextColor) {
        this.normalItemTextColor = normalItemTextColor;
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        this.lineSpacing = lineSpacing;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public void setTextBoundaryMargin(float textBoundaryMargin, boolean isDp) {
        this.textBoundaryMargin = textBoundaryMargin;
    }
}
