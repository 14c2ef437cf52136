/*
 * Draws a circular progress indicator: a filled disc, an inset outline ring, a centred label, and
 * an arc or wedge whose sweep is progress out of max. The constructor reads colours, sizes, max,
 * step and tick interval from XML once. Progress is guarded by the view's monitor. setProgress
 * clamps the value to max, fires the finish listener and posts a redraw. start runs a background
 * loop that adds step every intervalTime until progress reaches max, while onDraw reads the same
 * fields on the UI thread.
 */
package com.baidu.uilib.melvilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.uilib.R;

public class RoundProgressBar extends View {

    private int roundProgressColor;
    private int progress = 0;
    /**
     * Inset in pixels of the outline ring from the disc edge, also subtracted from both sides of
     * the arc bounds.
     */
    private int interval = 8;
    /**
     * Stroke width of the outline ring; twice this value further shrinks the arc bounds.
     */
    private float lineWidth = 1f;
    /**
     * Called from setProgress for any value at or above max, so when start drives progress it runs
     * on the worker thread.
     */
    private OnFinishListener finishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * paint of circle
     */
    private Paint paint = new Paint();
    /**
     * Color of circle
     */
    private int roundColor;

    /**
     * Color of text
     */
    private int textColor;

    /**
     * size of text
     */
    private float textSize;

    /**
     * width of circle
     */
    private float roundWidth;

    /**
     * max-value
     */
    private int max;

    /**
     * speed
     */
    private int step;

    /**
     * INTERVAL
     */
    private int intervalTime;

    /**
     * inner text
     */
    private String text;

    /**
     * whether show or not
     */
    private boolean textIsDisplayable;

    /**
     * STROKE or FILL
     */
    private int style;

    /**
     * Values for style: STROKE draws an open arc, FILL a wedge joined to the centre, and any other
     * value draws no progress.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each default below applies when its attribute is absent from the XML.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        // get attributes from xml
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFFFFFFF);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,
                context.getResources().getColor(R.color.color_dbdbdb));
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, 0xFF00FF00);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        text = mTypedArray.getString(R.styleable.RoundProgressBar_text);
        // A missing text attribute becomes an empty string, so measureText and drawText always get
        // a string.
        if (text == null) text = "";
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        step = mTypedArray.getInteger(R.styleable.RoundProgressBar_step, 10);
        intervalTime = mTypedArray.getInteger(R.styleable.RoundProgressBar_intervalTime, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);

        mTypedArray.recycle();

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * draw circle
         */
        int centre = (int) (getWidth() - roundWidth) / 2; // 内圆半径
        // Example: width 100 and roundWidth 5 give centre (int) 95 / 2 = 47 and radius 50. The
        // circles use half the width for both x and y, so the drawing assumes a square view.
        int radius = getWidth() / 2; // 圆环的半径

        paint.setColor(roundColor); // 设置小圆颜色
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 设置抗锯齿
        canvas.drawCircle(radius, radius, radius, paint); // 画出圆环

        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(lineWidth); // 设置圆环的宽度
        canvas.drawCircle(radius, radius, radius - interval, paint); // 画出圆环

        // draw text
        paint.setColor(getResources().getColor(R.color.color_999999)); // 设置文字颜色
        paint.setTextSize(textSize);
        paint.setStrokeWidth(0);
        paint.setTypeface(Typeface.DEFAULT); // 设置字体

        float textWidth = paint.measureText(text);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // The y passed to drawText comes from the measured height and font metrics. The x starts
        // half the text width left of the centre, so the label is centred horizontally.
        int baseline = getMeasuredHeight() - fontMetrics.bottom;
        int textHeight = (baseline + fontMetrics.top) / 2 - fontMetrics.top;

        canvas.drawText(text, radius - textWidth / 2, textHeight, paint); // 画出进度百分比

        /**
         *
         * arc of process
         */
        paint.setStrokeWidth(10); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度颜色
        paint.setStyle(Paint.Style.FILL);

        // With the numbers above: left = 50 - 47 + 8 + 2 = 13 and right = 50 + 47 - 8 - 2 = 87, a
        // square oval inside the ring.
        float left = radius - centre + interval + 2 * lineWidth;
        float right = radius + centre - interval - 2 * lineWidth;
        RectF oval = new RectF(left, left, right, right); // 用于定义的圆弧的形状和大小的界限

        switch (style) {
            case STROKE:
                paint.setStyle(Paint.Style.STROKE);
                // Sweep uses integer math and starts at 0 degrees, the 3 o'clock position.
                // Progress 25 of max 100 gives 9000 / 100 = 90 degrees. A max of 0 skips the arc
                // so nothing is divided by zero.
                if (max > 0)
                    canvas.drawArc(oval, 0, 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            case FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                //deal with zero progress
                if (0 != progress && max > 0)
                    canvas.drawArc(oval, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
                break;
            default:
        }

    }


    public synchronized int getMax() {
        return max;
    }

    /**
     * set max value
     */
    public synchronized void setMax(int max) {
        // Zero is allowed; then any non-negative progress counts as finished and onDraw draws no
        // arc.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * get value
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * set value
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Reaching or passing max fires the listener before clamping, so 150 with max 100 stores
        // 100. Every later call at max fires it again.
        if (progress >= max) {
            if (finishListener != null) {
                finishListener.onFinish();
            }
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate lets this run from the worker thread used by start.
            postInvalidate();
        }
    }

    public void start() {
        postInvalidate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop reads progress under the lock. Example: step 10, intervalTime 100,
                // max 100 give ten ticks, about one second. An interrupt is only printed and the
                // loop keeps going.
                while (getProgress() < getMax()) {
                    try {
                        Thread.sleep(intervalTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Holding the monitor keeps stop and other setProgress calls from slipping
                    // between the add and the store.
                    synchronized (RoundProgressBar.this) {
                        progress += step;
                        setProgress(progress);
                    }
                }
            }
        }).start();
    }

    /**
     * A running start loop ends at its next check. A loop already asleep still adds one step,
     * which setProgress clamps back to max and reports through onFinish. No redraw is posted here.
     */
    public synchronized void stop() {
        this.progress = this.max;
    }

    /**
     * set Color of circle
     */
    public void setRoundColor(int roundColor) {
        // Takes effect at the next draw; no redraw is requested.
        this.roundColor = roundColor;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }
}
