/*
 * The button builds its look in code: a rounded blue background, with a centred white label and a
 * hidden spinner stacked in the same FrameLayout. startLoading and stopLoading only swap which
 * child shows. They do not change whether the button takes taps; setEnable controls that on its
 * own.
 */
package com.baidu.poly.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The cashier's submit button: its label, or a spinner while the request it started is under way.
 */
public class ProgressButton extends FrameLayout {

    private final TextView label;
    private final ProgressBar progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#4E6EF2"));
        // The 8 dp corner radius is converted to pixels with the screen density, e.g. 24 px on a
        // density-3 screen.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void startLoading() {
        // INVISIBLE rather than GONE keeps the label's space, so the button does not shrink while
        // the spinner shows.
        label.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        progress.setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
    }

    /** A disabled button is greyed and takes no taps. */
    public void setEnable(boolean enable) {
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.5f);
    }
}
