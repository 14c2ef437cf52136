/*
 * Shows a count badge on a TextView that hides itself when the count is zero or less. It uses an
 * oval background for counts below 10 and a rectangle for larger ones. Each method that changes
 * tipCount first notifies the registered listener and then calls repaintSelf, which sets the text,
 * visibility and background. repaintSelf returns early when called off the main thread, so a
 * change made there updates the count and the listener but not the display. repaintSelf also
 * resets a negative count to 0, after the listener has already received the negative value.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.dao.LogUtil;

public class PopTipView extends TextView {

    private static final String TAG = "PopTipView";
    private static final int OVAL_TIP = 1;//椭圆形
    private static final int RECT_TIP = 2;//矩形形

    public static interface OnTipCountChangeListener {
        public void onTipCountChanged(int count);
    }

    private int tipCount = 0;
    /**
     * Recomputed by repaintSelf from tipCount; it holds the last shape that was applied.
     */
    private int tipDrawableType = OVAL_TIP;

    public int getTipCount(int sysKey) {
        return tipCount;
    }

    private OnTipCountChangeListener tipCountChangeListener;

    public PopTipView(Context context) {
        super(context);
        init();
    }

    public PopTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OnTipCountChangeListener getTipCountChangeListener() {
        return tipCountChangeListener;
    }

    /**
     * Only hides the view; the count is untouched, and the next repaint with a positive count
     * makes it visible again.
     */
    public void setAlreadyTouched() {
        this.setVisibility(View.GONE);
    }

    public void setTipCountChangeListener(OnTipCountChangeListener tipCountChangeListener) {
        this.tipCountChangeListener = tipCountChangeListener;
    }

    /**
     * 通知TipCount改变
     */
    private void notifyOnTipCountChangeListener() {
        if (tipCountChangeListener != null) {
            tipCountChangeListener.onTipCountChanged(tipCount);
        }
    }

    /**
     * 声明Tip提示数字然气泡的样式
     */
    private int getTipDrawableType() {
        // Counts 0–9 use the oval; 10 and above, including the "99+" text, use the rectangle.
        if (tipCount < 10) {
            return OVAL_TIP;
        }
        return RECT_TIP;
    }

    /**
     * 设置Tip数
     *
     * @param tipCount Tip数
     */
    public void setTipCount(int tipCount) {
        LogUtil.D(TAG, "setTipCount:" + tipCount);
        // A negative count is only logged; it is still stored and passed to the listener before
        // repaintSelf resets it to 0.
        if (tipCount < 0) {
            LogUtil.E(TAG, "Tip count can't less than 0 ,size:" + tipCount);
        }
        this.tipCount = tipCount;
        notifyOnTipCountChangeListener();

        repaintSelf();
    }

    private void init() {
        // Runs during construction with tipCount 0, so on the main thread a new badge starts out
        // INVISIBLE.
        repaintSelf();
    }

    public void adjustTipCount(int count) {
        // A zero delta changes nothing, so the listener is not called.
        if (count != 0) {
            this.tipCount += count;
            notifyOnTipCountChangeListener();

            repaintSelf();
        }
    }

    public void incrementTipCount() {
        tipCount++;
        notifyOnTipCountChangeListener();

        repaintSelf();
    }

    public void decrementTipCount() {
        // From 0 the listener receives -1, and then repaintSelf on the main thread resets the
        // count to 0.
        tipCount--;
        notifyOnTipCountChangeListener();

        repaintSelf();
    }

    /**
     * For example 7 gives "  7  " and 150 gives "  99+  "; the padding spaces widen the badge
     * around the number.
     */
    public String getTipMessage() {
        if (tipCount < 0) {
            return "";
        }
        if (tipCount < 100) {
            return "  " + this.tipCount + "  ";
        }
        if (tipCount >= 100) {
            return "  99+  ";
        }
        return "";
    }

    private void repaintSelf() {
        // myLooper is null on a thread without a looper, so such threads also return here without
        // repainting.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtil.D(TAG, " repaintSelf is not UI Thread!");
            return;
        }
        if (tipCount <= 0) {
            tipCount = 0;
            // INVISIBLE keeps the badge's layout space, unlike the GONE set by setAlreadyTouched.
            this.setVisibility(View.INVISIBLE);
        } else {
            LogUtil.D(TAG, "TipCount:" + tipCount);
            this.setVisibility(View.VISIBLE);

            this.setText(getTipMessage());
            tipDrawableType = getTipDrawableType();
            switch (tipDrawableType) {
                case OVAL_TIP:
                    this.setBackgroundResource(R.drawable.pop_tip_bg_oval);
                    break;
                case RECT_TIP:
                    this.setBackgroundResource(R.drawable.pop_tip_bg_rectangle);
                    break;
                default:
                    break;
            }
        }
    }

    public void clearTipCount() {
        // When the count is already 0, neither the listener nor a repaint is triggered.
        if (this.tipCount != 0) {
            this.tipCount = 0;
            notifyOnTipCountChangeListener();

            repaintSelf();
        }
    }
}
