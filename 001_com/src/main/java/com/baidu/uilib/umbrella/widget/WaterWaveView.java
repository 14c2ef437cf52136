/*
 * Draws two translucent sine-wave bands, each filled down to the bottom of the view. It animates
 * them by shifting each wave's phase from a handler loop on the looper of the thread that built
 * the view. onResume switches to a software layer and starts the loop; onPause stops it. The
 * handler and onDraw share only the phase offsets and isAttached. Each handled message advances
 * one phase by a degree, reposts itself and invalidates, and onDraw rebuilds both paths from the
 * current offsets and the size taken in onMeasure.
 */
package com.baidu.uilib.umbrella.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

public class WaterWaveView extends View {

    private static final int MESSAGE_PATH1 = 0;
    private static final int MESSAGE_PATH2 = 1;
    private static final int WAVE_ALPHA = 40;
    // 波浪颜色
    private static final int WAVE_COLOR = 0x0a000000;

    /**
     * The handler checks this gate: when it is false, an arriving message is dropped without being
     * reposted, which ends that wave's loop.
     */
    private boolean isAttached;

    private Paint wavePaint;
    private Path path1, path2;

    // 起始偏移度数
    private int horizontalOffset1 = 0;
    private int horizontalOffset2 = 100;

    // 原始高度
    private float verticalOffset = 50.0f;
    // 波浪倍数
    private float angularSpeed = 0.35f;
    // 波浪高低比
    private int amplitude = 50;

    private int width, height;

    private InnerHandler handler;

    public WaterWaveView(Context context) {
        super(context);
        init(context);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaterWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.wavePaint = new Paint();
        this.wavePaint.setColor(WAVE_COLOR);
        // setAlpha replaces the alpha byte that came from WAVE_COLOR, so 40 is the alpha actually
        // drawn.
        this.wavePaint.setAlpha(WAVE_ALPHA);
        this.wavePaint.setAntiAlias(true);

        this.path1 = new Path();
        this.path2 = new Path();

        handler = new InnerHandler(this);
    }

    private void setPath(Path path, int beginAngle) {
        path.reset();
        int y = 0;
        for (int i = 0; i < width; i++) {
            // 计算y值
            y = (int) (amplitude * Math.sin(Math.PI * (angularSpeed * i + beginAngle) / 180) + verticalOffset);
            if (i == 0) {
                path.moveTo(i, y);
            }

            path.quadTo(i, y, i + 1, y);
        }

        // 将封闭区域
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
    }

    private void startWave() {
        // Both loops keep themselves going by reposting, so one message each is enough to start
        // them.
        handler.sendEmptyMessage(MESSAGE_PATH1);
        handler.sendEmptyMessage(MESSAGE_PATH2);
    }

    private void stopWave() {
        handler.removeMessages(MESSAGE_PATH1);
        handler.removeMessages(MESSAGE_PATH2);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setPath(path1, horizontalOffset1);
        setPath(path2, horizontalOffset2);
        canvas.drawPath(path1, wavePaint);
        canvas.drawPath(path2, wavePaint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 控件宽度
        width = getMeasuredWidth();
        // 控件高度
        height = getMeasuredHeight();

    }

    public void onPause() {
        isAttached = false;
        stopWave();
    }

    public void onResume() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        isAttached = true;
        startWave();
    }


    public static class InnerHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a discarded view alive. Once the view is
         * collected, the loop stops.
         */
        private final WeakReference<WaterWaveView> outView;

        public InnerHandler(WaterWaveView view) {
            outView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            WaterWaveView view = outView.get();
            if (view != null && view.isAttached) {
                switch (msg.what) {
                    case MESSAGE_PATH1:
                        view.horizontalOffset1 += 1;
                        if (view.horizontalOffset1 >= 360) {
                            view.horizontalOffset1 = 0;
                        }
                        // Wave 1 is reposted with no delay and advances as fast as the queue
                        // allows, while wave 2 waits 10ms between steps. Both offsets wrap at 360
                        // to stay within one cycle.
                        sendEmptyMessage(MESSAGE_PATH1);
                        break;
                    case MESSAGE_PATH2:
                        view.horizontalOffset2 += 1;
                        if (view.horizontalOffset2 >= 360) {
                            view.horizontalOffset2 = 0;
                        }
                        sendEmptyMessageDelayed(MESSAGE_PATH2, 10);
                        break;
                    default:
                        break;
                }
                view.invalidate();
            }
        }
    }
}
