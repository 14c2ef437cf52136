/*
 * A Button that, once started, disables itself and shows a countdown caption until its timer ends.
 * It then shows a resend caption and enables itself again. An optional OnCountLisener is told
 * about each tick and the finish. Leaving the window cancels a running countdown and resets the
 * button.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.baidu.melvilix.ui.R;

public class CountDownButton extends Button {
    /**
     * The countdown length in milliseconds, read when start creates the timer, so a change affects
     * only the next start.
     */
    private long time = 60000;
    /**
     * This is not the tick period, which is fixed at 500 ms in CountDown. It is only the divisor
     * that turns the remaining milliseconds into the number shown.
     */
    private long interval = 1000;
    private OnCountLisener countLisener;
    private CountDown countDown;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
   
    public void start() {
        // Each call starts a new timer of the current `time`. The running countdown is kept so it
        // can be cancelled when a new one starts or the view leaves the window.
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new CountDown(time);
        countDown.start();
        setEnabled(false);
    }
    
    /**
     * Restores the resend caption and enables the button again.
     */
    private void reset() {
        setText(getContext().getString(R.string.kuai_qian_verfify_code_resend));
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
            reset();
        }
    }
    
    public void setOnCountLisener(OnCountLisener countLisener) {
        this.countLisener = countLisener;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    private class CountDown extends CountDownTimer {
        
        /**
         * Reads time when the timer is constructed.
         */
        public CountDown() {
            super(time, 500);
        }

        public CountDown(long millisInFuture) {
            super(millisInFuture, 500);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. With 1000 as the divisor, 59,500 ms left shows 59, and
            // with 500 ms ticks each number usually appears about twice.
            long second = millisUntilFinished / interval;
            setText("(" + second + ")" + getContext().getString(R.string.kuai_qian_verfify_code_after));
            if (countLisener != null) {
                countLisener.onTick();
            }
        }

        @Override
        public void onFinish() {
            reset();
            if (countLisener != null) {
                countLisener.onFinish();
            }
        }
    }
    
    public interface OnCountLisener {
        public void onTick();
        public void onFinish();
    }
}
