/*
 * Row of equal-width text options built by setItems from a list of SelectorItem. The selected
 * index is shared by click handling, setSelectedIndex and getSelectedItem: a tap selects its
 * option and then notifies the listener, while setItems and direct setSelectedIndex calls only
 * recolour. Each setItems call rebuilds all option views and resets the selection to the first
 * option, or to -1 when the list is empty.
 */
package com.baidu.uilib.melvilix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of options of which one is selected: a tap on an option selects it and tells the change
 * listener; the selected option shows in another colour.
 */
public class HorizontalSelector extends LinearLayout {

    /** One option of the row. */
    public interface SelectorItem {
        CharSequence getText();
    }

    /** An option shown as its text. */
    public static class TextItem implements SelectorItem {
        private final String text;

        public TextItem(String text) {
            this.text = text;
        }

        @Override
        public CharSequence getText() {
            return text;
        }
    }

    public interface OnSelectionChangeListener {
        void onItemSelect(HorizontalSelector selector, int index);
    }

    /**
     * Text colours of the selected option and of the others.
     */
    private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x6F, 0xFF);
    private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);

    /**
     * The selector's own list, filled by copying, so later changes to the list passed to setItems
     * do not alter the options.
     */
    private final List<SelectorItem> items = new ArrayList<SelectorItem>();
    private OnSelectionChangeListener changeListener;
    /**
     * -1 means nothing is selected, and getSelectedItem then returns null.
     */
    private int selectedIndex = -1;

    public HorizontalSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<SelectorItem> newItems) {
        items.clear();
        // newItems must not be null, since addAll on a null collection throws.
        items.addAll(newItems);
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView option = new TextView(getContext());
            option.setText(items.get(i).getText());
            option.setGravity(Gravity.CENTER);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so the listener can read
                    // the new choice through getSelectedItem.
                    setSelectedIndex(index);
                    if (changeListener != null) {
                        changeListener.onItemSelect(HorizontalSelector.this, index);
                    }
                }
            });
            // Width 0 with weight 1 gives every option an equal share of the row.
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Any earlier choice is lost here, and the listener is not called for this reset.
        setSelectedIndex(items.isEmpty() ? -1 : 0);
    }

    public void setChangeListener(OnSelectionChangeListener listener) {
        changeListener = listener;
    }

    /** Selects the option without telling the listener (the caller knows of the change). */
    public void setSelectedIndex(int index) {
        // index must be -1 or a valid option index, because getSelectedItem reads the list at this
        // index.
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView option = (TextView) getChildAt(i);
            option.setSelected(i == index);
            option.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public SelectorItem getSelectedItem() {
        return selectedIndex < 0 ? null : items.get(selectedIndex);
    }
}
