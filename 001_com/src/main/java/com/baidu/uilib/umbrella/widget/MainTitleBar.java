/*
 * Builds a horizontal title bar entirely in code: a 48dp image button at each end and a title that
 * takes all the width between them. The three children share one click handler, this view's
 * onClick, which tells them apart by identity and passes each click to the single registered
 * listener. Until a listener is set, clicks do nothing.
 */
package com.baidu.uilib.umbrella.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 主页标题栏：左按钮、居中标题、右按钮，三者的点击交给 OnTitleBarClickListener。
 * 左右按钮在设置图片前不显示。
 */
public class MainTitleBar extends LinearLayout implements View.OnClickListener {

    public interface OnTitleBarClickListener {
        void onLeftClick(View view);

        void onMiddleClick(View view);

        void onRightClick(View view);
    }

    private final ImageView leftButton;
    private final TextView titleView;
    private final ImageView rightButton;
    private OnTitleBarClickListener listener;

    public MainTitleBar(Context context) {
        this(context, null);
    }

    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 48dp to pixels for the current screen, so at density 2.0 each button is 96 by
        // 96 pixels; the int cast drops any fraction.
        int buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());

        leftButton = new ImageView(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        // INVISIBLE rather than GONE, so the hidden button still takes its 48dp slot and the title
        // stays centred between two equal sides.
        leftButton.setVisibility(INVISIBLE);
        addView(leftButton, new LayoutParams(buttonSize, buttonSize));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        // A width of 0 with weight 1 makes the title fill whatever the two fixed buttons leave
        // over; a long title stays on one line.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightButton = new ImageView(context);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        rightButton.setVisibility(INVISIBLE);
        addView(rightButton, new LayoutParams(buttonSize, buttonSize));

        // All three children report to this view, and onClick does the routing.
        leftButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null turns clicks off.
     */
    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setTitleCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setRightButtonDrawable(int resId) {
        rightButton.setImageResource(resId);
        // Setting an image is what makes the right button show; nothing here hides it again.
        rightButton.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped.
        if (listener == null) {
            return;
        }
        if (v == leftButton) {
            listener.onLeftClick(v);
        } else if (v == rightButton) {
            listener.onRightClick(v);
        } else {
            listener.onMiddleClick(v);
        }
    }
}
