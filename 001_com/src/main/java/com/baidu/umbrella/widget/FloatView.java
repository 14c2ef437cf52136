/*
 * A draggable overlay icon. Touches move it inside its parent by rewriting its left and top
 * margins, and a touch that ends near where it began is reported as a click. ACTION_DOWN stores
 * the start point and the offset from the finger to the current margins. ACTION_MOVE turns the
 * finger position into clamped margins through computeDragPosition, and ACTION_UP compares the end
 * point with the start point. The parent must give this view MarginLayoutParams, because
 * onTouchEvent casts its params to that type.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mainuilib.R;

/**
 * 拖拽浮层图标
 */

public class FloatView extends RelativeLayout {

    /**
     * Distance from the finger to the margin corner, kept from ACTION_DOWN so the icon does not
     * jump under the finger while it is dragged.
     */
    protected int offsetX;
    protected int offsetY;

    /**
     * Largest move on each axis, in raw pixels, that still counts as a click.
     */
    private static final int CLICK_SLOP = 5;
    private int startX = 0;
    private int startY = 0;

    private View view;

    private OnIconClickListener onIconClickListener;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as the root, inflate returns this view, so view.getWidth() below is this
        // view's own width.
        view = inflater.inflate(R.layout.float_view_layout, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                offsetX = (int) event.getRawX() - layoutParams.leftMargin;
                offsetY = (int) event.getRawY() - layoutParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                int[] positions = computeDragPosition(event, (ViewGroup) getParent());
                layoutParams.leftMargin = positions[0];
                layoutParams.topMargin = positions[1];
                // Pinning width and height to the current size keeps the icon from changing size
                // while its margins move.
                layoutParams.width = view.getWidth();
                layoutParams.height = view.getHeight();
                setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                if (isWithinClickSlop(startX, startY, (int) event.getRawX(), (int) event.getRawY())) {
                    if(onIconClickListener != null){
                        onIconClickListener.onClick(this);
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every event and keeps the icon above its siblings. Returning true consumes the
        // gesture, so the move and up events also reach this view.
        bringToFront();
        return true;
    }

    protected int[] computeDragPosition(MotionEvent event, ViewGroup parentPanel) {
        int x;
        int y;
        x = (int) event.getRawX() - offsetX;
        int leftMargin = x;
        // leftMax is the parent's inner width minus this view's width, the largest margin that
        // keeps the icon inside. With an inner width of 1000, an icon 200 wide, raw x 950 and
        // offset 100, x is 850 and is clamped to 800.
        int leftMax = parentPanel.getWidth() - parentPanel.getPaddingLeft() - parentPanel.getPaddingRight()
                - getWidth();

        if (leftMargin <= 0) {
            leftMargin = 0;
        } else if (leftMargin >= leftMax) {
            leftMargin = leftMax;
        }

        // The top margin is clamped the same way, against the parent's inner height.
        y = (int) event.getRawY() - offsetY;
        int topMargin = y;
        int topMax = parentPanel.getHeight() - parentPanel.getPaddingTop() - parentPanel.getPaddingBottom()
                - getHeight();

        if(topMargin <= 0){
            topMargin = 0;
        } else if(topMargin >= topMax) {
            topMargin = topMax;
        }
        return new int[] {leftMargin, topMargin};
    }

    private boolean isWithinClickSlop(int startX, int startY, int endX, int endY){
        int slopX = Math.abs(endX - startX);
        int slopY = Math.abs(endY - startY);
        return slopX <= CLICK_SLOP && slopY <= CLICK_SLOP;
    }

    public interface OnIconClickListener{
        void onClick(View view);
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener){
        this.onIconClickListener = onIconClickListener;
    }
}
