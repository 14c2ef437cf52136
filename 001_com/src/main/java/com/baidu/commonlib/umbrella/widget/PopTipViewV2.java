/*
 * Shows a numeric badge whose text, background shape and visibility follow an integer tip count.
 * Each public method that changes the count stores it, tells the optional listener the new value,
 * then calls repaintSelf, which applies the count to the view only on the main thread. Counts from
 * 1 to 9 get the oval background, larger ones the rectangle, and 100 or more display as 99+. A
 * count at or below zero hides the view and is reset to 0, but only after the listener has already
 * been given the raw value.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.dao.LogUtil;

public class PopTipViewV2 extends AppCompatTextView {
    private static final int OVAL_TIP = 1;
    private static final int RECT_TIP = 2;
    private static final String TAG = "PopTipView";
    /**
     * Not clamped by the methods that change it, so a negative value stays until repaintSelf runs
     * on the main thread.
     */
    private int tipCount = 0;
    private OnTipCountChangeListener tipCountChangeListener;
    private int tipDrawableType = OVAL_TIP;

    public PopTipViewV2(Context context) {
        super(context);
        init();
    }

    public PopTipViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopTipViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int getTipDrawableType() {
        // Only reached from repaintSelf once the count is positive; for example 9 gives OVAL_TIP,
        // while 10 and 150 give RECT_TIP.
        if (this.tipCount < 10) {
            return OVAL_TIP;
        }
        return RECT_TIP;
    }

    private void init() {
        // Runs with tipCount 0, so a view built on the main thread starts out INVISIBLE.
        repaintSelf();
    }

    private void notifyOnTipCountChangeListener() {
        if (this.tipCountChangeListener != null) {
            this.tipCountChangeListener.onTipCountChanged(this.tipCount);
        }
    }

    private void repaintSelf() {
        // Off the main thread the view is left as it was, so the stored count and the shown badge
        // can differ until a later call on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtil.D(TAG, " repaintSelf is not UI Thread!");
            return;
        }
        // Clamping happens here, after the listener call, so listeners can be given negative
        // counts.
        if (this.tipCount <= 0) {
            this.tipCount = 0;
            setVisibility(View.INVISIBLE);
            return;
        }
        LogUtil.D(TAG, "TipCount:" + this.tipCount);
        setVisibility(View.VISIBLE);
        setText(getTipMessage());
        this.tipDrawableType = getTipDrawableType();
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

    public void adjustTipCount(int delta) {
        // A zero delta skips both the listener and the repaint.
        if (delta != 0) {
            this.tipCount += delta;
            notifyOnTipCountChangeListener();
            repaintSelf();
        }
    }

    public void clearTipCount() {
        if (this.tipCount != 0) {
            this.tipCount = 0;
            notifyOnTipCountChangeListener();
            repaintSelf();
        }
    }

    public void decrementTipCount() {
        tipCount--;
        notifyOnTipCountChangeListener();
        repaintSelf();
    }

    public int getTipCount(int ignored) {
        return tipCount;
    }

    public OnTipCountChangeListener getTipCountChangeListener() {
        return tipCountChangeListener;
    }

    public String getTipMessage() {
        if (tipCount < 0) {
            return "";
        }
        if (tipCount < 100) {
            // Example: 7 gives "  7  "; any count of 100 or more takes the 99+ branch instead.
            return "  " + this.tipCount + "  ";
        }
        if (tipCount >= 100) {
            return "  " + "99+" + "  ";
        }
        return "";
    }

    public void incrementTipCount() {
        tipCount++;
        notifyOnTipCountChangeListener();
        repaintSelf();
    }

    public void setAlreadyTouched() {
        // GONE lasts only until the next repaint with a positive count, which sets VISIBLE again.
        setVisibility(View.GONE);
    }

    public void setTipCount(int count) {
        LogUtil.D(TAG, "setTipCount:" + count);
        // Negative input is only logged; it is still stored and passed to the listener before
        // repaintSelf clamps it to 0.
        if (count < 0) {
            LogUtil.E(TAG, "Tip count can't less than 0 ,size:" + count);
        }
        this.tipCount = count;
        notifyOnTipCountChangeListener();
        repaintSelf();
    }

    public void setTipCountChangeListener(OnTipCountChangeListener listener) {
        this.tipCountChangeListener = listener;
    }

    public static abstract interface OnTipCountChangeListener {
        public abstract void onTipCountChanged(int tipCount);
    }
}
