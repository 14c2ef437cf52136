/*
 * Draws a snowfall over a two-tone background clipped to a wide ellipse. A java.util.Timer ticks
 * every 10 ms on its own thread and posts to a Handler, whose invalidate leads to onDraw on the UI
 * thread. Each draw advances and paints 25 flakes. Flakes and speeds are built in onFinishInflate
 * and placed in onLayout, so the view has to be inflated from a layout and laid out before it
 * draws.
 */
package com.baidu.umbrella.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mainuilib.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 飘雪控件
 */
public class FlowerView extends View {

    public Bitmap snowBitmap = null;
    /**
     * Fixed pool of 25 flakes; each is recycled by reset rather than replaced.
     */
    public Snowflake snowflakes[] = new Snowflake[25];
    public int speeds[] = new int[5];
    public Random random = new Random();
    public Paint paint = new Paint();

    public Path clipPath = new Path();
    public RectF ovalRect = new RectF();
    public RectF topRect = new RectF();
    public RectF bottomRect = new RectF();

    public int viewWidth;
    public int viewHeight;

    // 椭圆形宽高
    public int ovalWidth;
    public int ovalHeight;


    public FlowerView(Context context) {
        super(context);
    }

    public FlowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Timer timer = new Timer();

    // 定时进行飘雪的计算
    public TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            refreshHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Bound to the Looper of the constructing thread, so invalidate runs on the UI thread although
     * the timer ticks elsewhere.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    /**
     * First tick at once, then every 10 ms. A second call throws IllegalStateException because the
     * same TimerTask is already scheduled, and so does a call after release cancels the timer.
     */
    public void start() {
        timer.schedule(refreshTask, 0, 10);
    }

    /**
     * 释放一些资源
     */
    public void release() {
        // Cancels first so no new ticks arrive. A message already queued is caught by the
        // null check in onDraw. The bitmap belongs to the shared resource drawable, so it is
        // only dropped here, not recycled.
        this.timer.cancel();
        if (null != snowBitmap && !this.snowBitmap.isRecycled()) {
            snowBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Background and flakes below are all limited to the oval built in onLayout.
        canvas.clipPath(clipPath);

        paint.setColor(0xFFDC4C3B);
        canvas.drawRect(topRect, paint);

        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(bottomRect, paint);

        // Reset clears the background color, so the bitmap is drawn with a plain paint and only
        // the per-flake alpha.
        paint.reset();

        // A redraw after release has no bitmap to draw, so drawing stops after the background.
        if (null == this.snowBitmap || this.snowBitmap.isRecycled()) {
            return;
        }

        for (int i = 0; i < snowflakes.length; i++) {
            Snowflake snowflake = snowflakes[i];
            // isDead decrements life on every frame and returns true once it is below 1, so a
            // fresh flake waits 1 to 105 frames, undrawn, before it starts falling.
            if (snowflake.isDead()) {
                snowflake.update();
                canvas.save();
                // The scale also multiplies the drawing coordinates, so a flake at scale 1.5
                // appears at 1.5 times its x and y.
                canvas.scale(snowflake.scale, snowflake.scale);
                paint.setAlpha(snowflake.alpha);
                canvas.drawBitmap(snowBitmap, snowflake.x, snowflake.y, paint);
                canvas.restore();
            }
            // A flake past the bottom, the right edge or 20 px beyond the left edge starts again
            // at the top with new random values.
            if (snowflake.y >= viewHeight) {
                snowflake.reset();
            }
            if (snowflake.x >= viewWidth || snowflake.x < -20) {
                snowflake.reset();
            }
        }
    }

    public class Snowflake {
        // 下降的速度
        public int fallSpeed;
        // 随机数
        public int life;
        // 缩放倍数
        public float scale;
        // 透明度
        public int alpha;
        // 中值位置，即静止在y轴方向时的位置
        public int centerX;
        // 实时位置
        public int x, y;

        // 摆动的位置
        public int swing;
        public boolean swingRight = true;

        public void reset() {
            float tScale = random.nextFloat();

            // centerX falls in 80 to viewWidth - 1; nextInt throws IllegalArgumentException if the
            // view is 80 px wide or less.
            centerX = random.nextInt(viewWidth - 80) + 80;
            y = 0;
            if (tScale >= 1.0f) {
                scale = 2.0f;
            } else if (tScale <= 0.2) {
                scale = 1.0f;
            } else {
                scale = 1.5f;
            }
            alpha = random.nextInt(155) + 100;
            life = random.nextInt(105) + 1;
            // nextInt(4) picks one of speeds[0] to speeds[3].
            fallSpeed = speeds[random.nextInt(4)];
            if (random.nextInt(2) == 0) {
                swingRight = false;
            }
            swing = random.nextInt(61) - 30;
            x = centerX + swing;

        }

        public void update() {
            y += fallSpeed;
            // The direction flips once |swing| exceeds 30, so swing rocks between -31 and 31; at
            // 31 moving right it flips and drops to 30.
            if (Math.abs(swing) > 30) {
                swingRight = !swingRight;
            }
            if (swingRight) {
                swing++;
            } else {
                swing--;
            }
            x = centerX + swing;
        }

        public boolean isDead() {
            return --life < 1;
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 获得drawable中的bitmap实例
        snowBitmap = ((BitmapDrawable) getContext().getResources()
                .getDrawable(R.drawable.anim_snow)).getBitmap();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < speeds.length; i++) {
            // At density 2.0 this gives 2, 4, 6, 8 and 10 px per frame.
            speeds[i] = (int) ((i + 1) * density); // 1dp-5dp
        }
        for (int i = 0; i < snowflakes.length; i++) {
            snowflakes[i] = new Snowflake();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();

        // The oval is twice the view width, centered, from y = 5 to three times the height, so
        // only its upper curve cuts the top corners; a 400 x 600 view gives -200 to 600 across and
        // 5 to 1800 down.
        ovalWidth = viewWidth * 2;
        ovalHeight = viewHeight * 3;

        ovalRect.left = (viewWidth - ovalWidth) / 2;
        ovalRect.top = 5;
        ovalRect.right = (viewWidth + ovalWidth) / 2;
        ovalRect.bottom = ovalHeight;

        clipPath.addOval(ovalRect, Path.Direction.CW);

        // Integer division: for height 600, 600 / 8 * 7 = 525, so the top 525 px are red and the
        // rest white.
        int spliter = viewHeight / 8 * 7;

        topRect.left = 0;
        topRect.top = 0;
        topRect.right = viewWidth;
        topRect.bottom = spliter;

        bottomRect.left = 0;
        bottomRect.top = spliter;
        bottomRect.right = viewWidth;
        bottomRect.bottom = viewHeight;

        // Flakes are reset only here, because reset needs viewWidth.
        for (int i = 0; i < snowflakes.length; i++) {
            snowflakes[i].reset();
        }
    }

}
