/*
 * A button that, once started, disables itself and shows a countdown on each tick until the timer
 * ends, then shows the resend text and enables itself again. start builds a fresh CountDown from
 * time, replacing any running one. The timer's callbacks update the text and forward to an
 * optional listener. stop cancels the timer and resets at once, while cancel only halts the timer.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.baidu.commonlib.R;

/**
 * 倒计时按钮
 */
public class CountDownButton extends Button {

    /**
     * Total countdown length in milliseconds. It is read only when start creates the timer, so a
     * change applies from the next start.
     */
    private long time = 60*1000;
    private long interval = 1000;//倒计时的间隔时间
    private CountDown countDown;//内置的倒计时计时器


    private OnCountLisener countLisener;

    /**
     * onTick passes no remaining time to the listener.
     */
    public interface OnCountLisener{
        public void onFinish();
        public void onTick();
    }
    public void setTime(long time) {
        this.time = time;
    }
    public long getTime() {
        return time;
    }
    public long getInterval() {
        return interval;
    }
    public void setInterval(long interval) {
        this.interval = interval;
    }
    public void setOnCountLisener(OnCountLisener lisener) {
        this.countLisener = lisener;
    }



    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private void reset() {
        setText(getContext().getString(R.string.kuai_qian_verfify_code_resend));
        setEnabled(true);
    }

    /**
     * Only stops the ticks, so the button stays disabled with its last text, unlike stop.
     */
    public void cancel() {
        if(countDown != null){
            countDown.cancel();//取消计时器
        }
    }
    public void start() {
        if(countDown != null){
            countDown.cancel();//取消计时器
        }
        // A fresh timer is made on each start so the current time is used, and the old timer was
        // cancelled just above so that two timers never write the text.
        countDown = new CountDown(time);
        countDown.start();
        setEnabled(false);//倒计时期间按钮不可操作
    }

    public void stop() {
        cancel();
        reset();
    }

    /**
     * 按钮内置的倒计时
     */
    public class CountDown extends CountDownTimer{

        public CountDown() {
            this(time);
        }

        public CountDown(long millisInFuture) {
            // Ticks always come every 500 ms, whatever the interval field holds.
            super(millisInFuture, 500);//回调间隔固定为500毫秒
        }

        @Override
        public void onFinish() {//时间到
            // reset runs before the listener, so the listener sees the button already re-enabled.
            reset();
            if(countLisener != null)
                countLisener.onFinish();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so with interval 1000 and 59,600 ms left it shows 59.
            // Because ticks come every 500 ms, each number usually shows for two ticks. An
            // interval of 0 would throw ArithmeticException.
            long value = millisUntilFinished / interval;
            setText("("+value+")"+getContext().getString(R.string.kuai_qian_verfify_code_after));
            if(countLisener != null)
                countLisener.onTick();
        }
    }
}
