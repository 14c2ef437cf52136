/*
 * Builds the picker in code: one centered TextView per entry of MODES in a vertical layout, shown
 * full width at the bottom of the activity's window. A click on a row sends its index to the
 * listener, if one is set, and then dismisses the popup.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom picker of the match mode of a negative keyword: 0 phrase, 1 exact. A tap on a row tells
 * the listener its index and closes the picker.
 */
public class OnPlanSelectListener extends PopupWindow {

    public interface SelectedListener {
        void onSelected(int select);
    }

    /**
     * The index in this array is the value passed to onSelected, so reordering it changes what
     * callers receive.
     */
    private static final String[] MODES = {"短语否定", "精确否定"};

    private final Activity activity;
    private SelectedListener selectedListener;

    public OnPlanSelectListener(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 14 dp converted to pixels for the current screen density, e.g. 28 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        for (int i = 0; i < MODES.length; i++) {
            // A final copy of the loop index, so each click listener keeps its own row number.
            final int select = i;
            TextView item = new TextView(activity);
            item.setText(MODES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedListener != null) {
                        selectedListener.onSelected(select);
                    }
                    dismiss();
                }
            });
            layout.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable also set, a touch outside closes the picker without
        // calling the listener.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setSelectedListener(SelectedListener listener) {
        this.selectedListener = listener;
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
