/*
 * Shows the payment button's label, either as a deadline countdown or as fixed text.
 * startCountDown checks a seconds string, then runs a CountDownTimer that ticks every 100 ms. Each
 * tick formats the remaining time as a styled "请在HH:MM:SS内支付" string, stores it in lastMilSeconds
 * and publishes whole seconds to CountdownManager. The mode field decides whether ticks reach the
 * screen: in mode 2 the timer keeps running and updating lastMilSeconds, so showCountDownMode can
 * redraw at once. cancelCountDown stops the timer, drops the listener and clears the shared
 * remaining time.
 */
package com.baidu.poly.widget.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import utils.DensityUtils;
import utils.LogUtils;
import utils.StringUtils2;

import com.baidu.poly.R;

import countdown.CountdownManager;

import java.util.concurrent.TimeUnit;

import annotation.Nullable;

import stat.EventReporter;
import stat.StatEvent;

public class CountDownTextView extends TextView {

    public CountDownFinishListener finishListener;
    public CountDownTimer countDownTimer;
    public long lastMilSeconds = 0;
    public boolean isCountDown = false;
    public int style = 0;
    public int mode = 1;// 默认是倒计时，2-数字人民币支付模式

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final SpannableStringBuilder buildTimeText(long millis) {
        lastMilSeconds = millis;
        // The shared manager receives whole seconds truncated from millis, e.g. 5,900 ms becomes
        // "5".
        long count = TimeUnit.MILLISECONDS.toSeconds(millis);
        CountdownManager.getInstance().setRemainingTime("" + count);
        SpannableStringBuilder ssTime = new SpannableStringBuilder();

        appendTimeSpans(millis, ssTime);

        int size = DensityUtils.dp2px(getContext(), 17);
        // The size span is applied before the prefix and suffix are added. Because it is
        // exclusive-exclusive, the inserted "请在" and appended "内支付" fall outside it and keep the
        // default size and colour.
        ssTime.setSpan(new AbsoluteSizeSpan(size), 0, ssTime.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssTime.insert(0, "请在");
        ssTime.append("内支付");
        return ssTime;
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (finishListener != null) {
            finishListener = null;
        }
        isCountDown = false;
        CountdownManager.getInstance().setRemainingTime("");
    }

    public void startCountDown(int style, String time, CountDownFinishListener listener) {
        boolean isValidTime = isValidTime(time);
        this.style = style;
        LogUtils.d("CountDownTextView", "isValidTime:" + isValidTime);
        if (isValidTime) {
            isCountDown = true;
            setFinishListener(listener);
            // isValidTime has already limited the value to 1 through 359999, so the
            // seconds-to-millis product in startTimer stays well inside a long.
            startTimer(StringUtils2.parseLong(time));
            EventReporter.report(new StatEvent("250").addExtra("ortime", time));
        } else {
            // An invalid time stops any running timer and shows the plain pay label instead of a
            // countdown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            setFinishListener(null);
            isCountDown = false;
            setText("支付");
        }
    }

    public final void appendTimeSpans(long millis, SpannableStringBuilder ssTime) {
        // At 180999 ms or more the title colour is used; below that, the countdown colour. style 1
        // ignores this and always uses the countdown colour.
        boolean isWhite = millis >= 180999;
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        // Each field is the remainder after the larger unit. For example, 3,725,000 ms gives hours
        // 1, minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, shown as "01:02:05".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit
                .MILLISECONDS.toHours(millis));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit
                .MILLISECONDS.toMinutes(millis));
        if (hours < 10) {
            ssTime.append("0");
        }
        ssTime.append("" + hours).append(":");
        if (minutes < 10) {
            ssTime.append("0");
        }
        ssTime.append("" + minutes).append(":");
        if (seconds < 10) {
            ssTime.append("0");
        }
        ssTime.append("" + seconds);
        if (style == 1) {
            // Takes the sub-second millis and divides by 100, giving one digit. For example, 1,234
            // ms gives 234 / 100 = 2, so the text reads "00:00:01.2", which matches the timer's
            // 100 ms tick.
            long centiseconds = (millis - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis))) / 100;
            ssTime.append(".");
            ssTime.append("" + centiseconds);
            int color = getContext().getResources().getColor(R.color.poly_title_count_down_color);
            ssTime.setSpan(new ForegroundColorSpan(color), 0, ssTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTimeTypeface(ssTime);
        } else {
            int color = getContext().getResources().getColor(isWhite ? R.color.title_color : R.color
                    .poly_title_count_down_color);
            ssTime.setSpan(new ForegroundColorSpan(color), 0, ssTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void setTimeTypeface(SpannableStringBuilder builder) {
        if (builder == null || TextUtils.isEmpty(builder.toString())) {
            return;
        }
        // All characters get monospace first; then each non-digit such as ":" or "." is switched
        // back to the default face, so digit widths stay equal as the value changes.
        TypefaceSpan typefaceSpan = new TypefaceSpan("monospace");
        builder.setSpan(typefaceSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < builder.length(); i++) {
            if (!Character.isDigit(builder.charAt(i))) {
                TypefaceSpan typefaceSpan2 = new TypefaceSpan("default");
                builder.setSpan(typefaceSpan2, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 返回支付剩余时间 分钟制
     */
    public long getLaveMinute() {
        LogUtils.d("CountDownTextView", "getLaveMinute:" + lastMilSeconds);
        // Rounds up by flooring to minutes and adding one. For example, 90,000 ms gives 1 + 1 = 2,
        // but exactly 120,000 ms gives 3. Zero, the value after onFinish, returns 0.
        if (lastMilSeconds <= 0) {
            return 0;
        }
        return (TimeUnit.MILLISECONDS.toMinutes(lastMilSeconds) + 1);
    }

    public final boolean isValidTime(String time) {
        long count = StringUtils2.parseLong(time);
        LogUtils.d("CountDownTextView", "validTime:" + count);
        // The upper bound of 359999 seconds is 99:59:59, the largest value the two-digit hour
        // field in appendTimeSpans can show.
        if (count <= 0) {
            return false;
        }
        return (count <= 359999);
    }

    public final void startTimer(long seconds) {
        // Cancels an earlier timer so only one timer writes to this view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(seconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                setTitleText(buildTimeText(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Drawing zero sets lastMilSeconds to 0 and shows "00:00:00" before the listener
                // is told the countdown ended.
                setTitleText(buildTimeText(0));// ms
                if (finishListener != null) {
                    finishListener.onCountDownFinish();
                }
            }
        }.start();
    }

    public final void setFinishListener(CountDownFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public boolean isCountDown() {
        LogUtils.d("CountDownTextView", "isCountDown:" + isCountDown);
        return isCountDown;
    }

    private void setTitleText(SpannableStringBuilder textSpan) {
        // In mode 2 tick updates are dropped, but buildTimeText has already run, so lastMilSeconds
        // and the shared remaining time stay current.
        if (mode == 1 && textSpan != null) {
            setText(textSpan);
        }
    }

    /**
     * 显示倒计时
     */
    public void showCountDownMode() {
        mode = 1;
        if (isCountDown()) {
            // Redraws right away from the last tick's value instead of waiting up to 100 ms for
            // the next one.
            setText(buildTimeText(lastMilSeconds));
        } else {
            setText("支付");
        }
    }


    /**
     * 显示数字人民币支付
     */
    public void showDigitalCurrencyMode() {
        mode = 2;
        setText("数字人民币支付");
    }

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }
}
