/*
 * setTextViews rebuilds the group from scratch as vertical rows of horizontal LinearLayouts. It
 * keeps the TextViews in item order, so updateTextViewStatus can restyle them by index. A tap
 * writes isSelected straight into the FilterItem that was passed in, so the caller's list holds
 * the selection. showStatus is the one place that turns enable and isSelected into the enabled and
 * selected flags and the text color.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one {@link FilterPopupWindow} category as text buttons, columnNum to a row. A tap
 * toggles the item's isSelected; disabled items cannot be tapped.
 */
public class MultipleTextViewGroup extends LinearLayout {
    private static final int BLACK_COLOR = Color.rgb(0x33, 0x33, 0x33);
    private static final int GRAY_COLOR = Color.rgb(0x99, 0x99, 0x99);
    private static final int BLUE_COLOR = Color.rgb(0x00, 0x6f, 0xff);

    private int wordMargin;
    private int lineMargin;
    private int columnNum;
    private final List<TextView> textViews = new ArrayList<>();

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextViewGroup);
        wordMargin = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textWordMargin, 0);
        lineMargin = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textLineMargin, 0);
        // At least 1, so the modulo in setTextViews never divides by zero; it is 3 when the
        // attribute is absent.
        columnNum = Math.max(1, a.getInteger(R.styleable.MultipleTextViewGroup_columnNum, 3));
        a.recycle();
    }

    public void setTextViews(List<FilterPopupWindow.FilterItem> items) {
        // Old views and references are dropped first, so a null or empty list leaves the group
        // empty.
        removeAllViews();
        textViews.clear();
        if (items == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts every columnNum items: with 3 columns, items 0, 3 and 6 open rows.
            // Only rows after the first get lineMargin above them.
            if (i % columnNum == 0) {
                row = new LinearLayout(getContext());
                LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowLp.topMargin = i == 0 ? 0 : lineMargin;
                addView(row, rowLp);
            }
            final FilterPopupWindow.FilterItem item = items.get(i);
            final TextView textView = new TextView(getContext());
            textView.setText(item.itemName);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isSelected = !item.isSelected;
                    showStatus(item, textView);
                }
            });
            showStatus(item, textView);
            // Width 0 with weight 1 splits the row evenly. The first cell of a row gets no left
            // margin, so a row's cells line up with the rows above.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = i % columnNum == 0 ? 0 : wordMargin;
            row.addView(textView, lp);
            textViews.add(textView);
        }
        // The last row keeps its columns as wide as in the full rows.
        for (int k = items.size() % columnNum; k > 0 && k < columnNum; k++) {
            // Each filler takes weight 1 like a real cell. With 7 items and 3 columns, k starts at
            // 7 % 3 = 1 and runs 1 and 2, so two fillers are added. When the count divides evenly,
            // or the list is empty, k is 0 and no filler is added.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = wordMargin;
            row.addView(new View(getContext()), lp);
        }
    }

    /**
     * Shows the flags of newItems; the list must match the shown items one to one.
     */
    public void updateTextViewStatus(List<FilterPopupWindow.FilterItem> newItems) {
        // A null list, or one of another size, is ignored as a whole rather than partly applied.
        if (newItems == null || newItems.size() != textViews.size()) {
            return;
        }
        for (int i = 0; i < newItems.size(); i++) {
            showStatus(newItems.get(i), textViews.get(i));
        }
    }

    private void showStatus(FilterPopupWindow.FilterItem item, TextView textView) {
        textView.setEnabled(item.enable);
        // A disabled item never shows as selected, even when its isSelected is true, so gray wins
        // over blue.
        boolean selected = item.enable && item.isSelected;
        textView.setSelected(selected);
        textView.setTextColor(!item.enable ? GRAY_COLOR : selected ? BLUE_COLOR : BLACK_COLOR);
    }
}
