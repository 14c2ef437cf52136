/*
 * Count badge built on a TextView. Every change to the count (set, increment, decrement, adjust or
 * clear) first notifies the listener and then repaints. Repainting hides the badge when the count
 * is zero or less. Otherwise it shows the padded count, capped at 99+, on an oval background below
 * 10 and a rectangular one from 10 up.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;

/**
 * 提示数量的提示框
 */
public class PopTipView extends TextView {
    private OnTipCountChangeListener tipCountChangeListener;
    private static final String TAG = "PopTipView";
    // 提示框背景的类型：圆形
    private static final int OVAL_TIP = 1;
    // 提示框背景的类型：矩形
    private static final int RECT_TIP = 2;
    /**
     * Decrement or adjust can make this negative. The next repaint on the main thread sets it back
     * to 0.
     */
    private int tipCount = 0;
    // 提示框背景 类型，默认圆形
    private int tipDrawableType = OVAL_TIP;

    public PopTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PopTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopTipView(Context context) {
        super(context);
        init();
    }

    /**
     * When the view is built on the main thread, it starts INVISIBLE because the count is 0.
     */
    private void init() {
        repaintSelf();
    }

    public OnTipCountChangeListener getTipCountChangeListener() {
        return tipCountChangeListener;
    }

    public void setTipCountChangeListener(OnTipCountChangeListener tipCountChangeListener) {
        this.tipCountChangeListener = tipCountChangeListener;
    }

    /**
     * 隐藏提示框
     */
    public void setAlreadyTouched() {
        // Uses GONE, which frees the layout space. The count is left unchanged, and a later
        // repaint with a positive count makes the view visible again.
        setVisibility(View.GONE);
    }

    public void setTipCount(int size) {
        LogUtil.D(TAG, "setTipCount:" + size);
        // A negative size is only logged. It is still stored, notified and then set to 0 by the
        // repaint.
        if (size < 0) {
            LogUtil.E(TAG, "Tip count can't less than 0 ,size:" + size);
        }
        tipCount = size;
        notifyOnTipCountChangeListener();
        repaintSelf();
    }

    public int getTipCount(int size) {
        return tipCount;
    }

    public void incrementTipCount() {
        tipCount++;
        notifyOnTipCountChangeListener();
        repaintSelf();
    }

    public void decrementTipCount() {
        tipCount--;
        notifyOnTipCountChangeListener();
        repaintSelf();
    }

    /**
     * A size of zero skips both notify and repaint. A negative size lowers the count.
     */
    public void adjustTipCount(int size) {
        if (size == 0) {
            return;
        }
        tipCount = tipCount + size;
        notifyOnTipCountChangeListener();
        repaintSelf();
    }

    public void clearTipCount() {
        // If the count is already zero, the listener hears nothing and no repaint occurs.
        if (tipCount == 0) {
            return;
        }
        tipCount = 0;
        notifyOnTipCountChangeListener();
        repaintSelf();
    }

    /**
     * The listener gets the count before repaint clamps it, so it can receive a negative value.
     */
    private void notifyOnTipCountChangeListener() {
        if (tipCountChangeListener != null) {
            tipCountChangeListener.onTipCountChanged(tipCount);
        }
    }

    private void repaintSelf() {
        // Off the main thread nothing is redrawn and a negative count is not reset. The count has
        // already changed and the listener has already been called.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtil.D(TAG, " repaintSelf is not UI Thread!");
            return;
        }
        if (tipCount <= 0) {
            tipCount = 0;
            setVisibility(View.INVISIBLE);
        } else {
            LogUtil.D(TAG, "TipCount:" + tipCount);
            setVisibility(View.VISIBLE);
            setText(getTipMessage());
            tipDrawableType = getTipDrawableType();
            switch (tipDrawableType) {
            case OVAL_TIP:
                setBackgroundResource(R.drawable.pop_tip_bg_oval);
                break;
            case RECT_TIP:
                setBackgroundResource(R.drawable.pop_tip_bg_rectangle);
                break;
            default:
                break;
            }
        }
    }

    public String getTipMessage() {
        // Example: 5 gives "  5  ", 150 gives "  99+  ", and a negative count gives an empty
        // string.
        if (tipCount >= 0 && tipCount < 100) {
            return "  " + String.valueOf(tipCount) + "  ";
        } else if (tipCount >= 100) {
            return "  99+  ";
        } else {
            return "";
        }
    }

    private int getTipDrawableType() {
        return tipCount < 10 ? OVAL_TIP : RECT_TIP;
    }

    public interface OnTipCountChangeListener {
        void onTipCountChanged(int tipCount);
    }
}
