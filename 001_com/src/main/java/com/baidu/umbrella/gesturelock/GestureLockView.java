/*
 * Draws a 3 by 3 grid of dots from four bitmaps and turns finger movement into an ordered list of
 * dot indexes. onFinishInflate loads bitmaps and dimensions, builds the dots and fixes the square
 * size that onMeasure reports; until the dots exist, onDraw and onTouchEvent do nothing. Down and
 * move events add each touched dot's index once to selectedIndexes. Up joins the indexes into a
 * digit string for the listener, blocks touch and schedules resetAfterDelay to clear everything a
 * second later. During that second, setSelected lets a caller repaint a given sequence, in error
 * colours when mode is STATE_ERROR.
 */
package com.baidu.umbrella.gesturelock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.commonlib.umbrella.gesturelock.LockGesture;
import com.baidu.mainuilib.R;

import poly.widget.touch.TouchTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Custom view that displays a 3X3 matrix gesture dot and draw the gesture line as user gesture.
 */
public class GestureLockView extends View {
    /**
     * onDraw applies these line and inner colours from mode on every frame, so switching between
     * normal and error only needs a change of mode and an invalidate.
     */
    public static final int LINE_COLOR_NORMAL = Color.argb(0xff, 0x2D, 0xBC, 0xFF);
    public static final int LINE_COLOR_ERROR = Color.argb(0xff, 0xFF, 0x65, 0x65);
    public static final int INNER_COLOR_NORMAL = Color.argb(0xff, 0x2C, 0x62, 0x9C);
    public static final int INNER_COLOR_ERROR = Color.argb(0xff, 0x2C, 0x5C, 0x95);
    public static final int STATE_NORMAL = 0;
    public static final int STATE_ERROR = 1;
    public final int defaultSize = 720;
    public Paint ringPaint;
    public Paint ringStrokePaint;
    public Paint linePaint;
    public Paint fillPaint;
    public Paint innerRingPaint;
    public int lineWidth;
    public Bitmap normalBitmap;
    public Bitmap touchedBitmap;
    public Bitmap errorBitmap;
    public Bitmap innerBitmap;
    /**
     * These are pixel fallbacks; getBitmapFromRes replaces both with dimension resources before
     * initDots places any dot.
     */
    public double leftDistance = 10;
    public double betweenDistance = 80;
    /* this variable indicate self view size, it's a square, width = height. */
    public int viewSize = 560;
    public OnGestureListener gestureListener;
    /**
     * Holds indexes 0 to 8 in the order the finger reached them, without repeats; drawPath joins
     * consecutive entries with lines.
     */
    public List<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Holds nine dots in row-major order, index = row * 3 + col, each tagged with its own index;
     * it stays null until initDots succeeds.
     */
    public TouchTarget[] dots;
    public Context context;
    /**
     * Stays false from finger release until the delayed reset, so a new gesture cannot start while
     * the result is shown.
     */
    public boolean touchEnabled = true;
    /**
     * The last finger position in view pixels, used as the free end of the trailing line; the
     * reset puts it back to 0, 0.
     */
    public int touchX;
    public int touchY;
    /* Clears the finished gesture after a delay. */
    public Timer resetTimer;
    /* this show whether there is a line follows finger. */
    public boolean showTrail = true;
    /* STATE_NORMAL: selected dots use the normal colors; STATE_ERROR: selected dots use the error colors. */
    public int mode;

    public GestureLockView(Context context) {
        super(context);

        this.context = context;
        initPaints();
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initPaints();
    }

    public GestureLockView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initPaints();
    }

    /**
     * Loads the four dot bitmaps and the spacing dimensions, and returns true only if every bitmap
     * decoded. It sets linePaint's stroke width here because initPaints ran in the constructor
     * while lineWidth was still 0. initPaints must run first, or linePaint is null.
     */
    private boolean getBitmapFromRes() {
        if (context == null) {
            return false;
        }

        lineWidth = (int) context.getResources().getDimension(R.dimen.gesture_lock_view_paintline_stroke_width);
        normalBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.gesture_lock_nomal_circle);
        touchedBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.gesture_lock_touched_circle);
        errorBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.gesture_lock_error_circle);
        innerBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.gesture_lock_inner_circle);

        leftDistance = context.getResources().getDimension(R.dimen.gesture_lock_view_left_distance);
        betweenDistance = context.getResources().getDimension(R.dimen.gesture_lock_view_between_distance);

        linePaint.setStrokeWidth(lineWidth);

        return !(normalBitmap == null || touchedBitmap == null || errorBitmap == null || innerBitmap == null);
    }

    /**
     * Every constructor calls this, so all five paints exist before getBitmapFromRes or onDraw
     * touch them; onDraw later overrides the colours of linePaint and innerRingPaint from mode.
     */
    public final void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(3);
        ringPaint.setStyle(Paint.Style.STROKE);

        ringStrokePaint = new Paint();
        ringStrokePaint.setAntiAlias(true);
        ringStrokePaint.setStrokeWidth(3);
        ringStrokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        innerRingPaint = new Paint();
        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setStrokeWidth(14);
        innerRingPaint.setColor(INNER_COLOR_NORMAL);
    }

    /**
     * Builds the nine dots only once; later calls just reload resources. If any bitmap fails to
     * decode, dots stay null and the view neither draws nor reacts to touch.
     */
    public final void initDots() {
        if (!getBitmapFromRes()) {
            return;
        }

        if (dots == null) {
            dots = new TouchTarget[9];

            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    TouchTarget dot = new TouchTarget();
                    int i = row * 3 + col;

                    dot.setTag(i);
                    // The radius is half the normal bitmap width, so neighbouring centres below
                    // end up one bitmap width plus betweenDistance apart.
                    dot.setRadius(normalBitmap.getWidth() / 2);

                    // Centre x is leftDistance, plus one gap per earlier column, plus one radius
                    // for this dot and two for each earlier one. With radius 40, leftDistance 10
                    // and betweenDistance 80, column 1 gives 10 + 80 + 40 * 3 = 210. Rows use the
                    // same formula without the left offset, so row 0 sits at y = 40.
                    dot.setX((int) (leftDistance + betweenDistance * col + dot.getRadius() * (col * 2 + 1)));
                    dot.setY((int) (betweenDistance * row + dot.getRadius() * (row * 2 + 1)));

                    // alpha and scale here hold the bitmap's top-left corner (centre minus
                    // radius), which onDraw passes to drawBitmap as x and y.
                    dot.setAlpha(dot.getX() - dot.getRadius());
                    dot.setScale(dot.getY() - dot.getRadius());

                    dots[i] = dot;
                }
            }
        }
    }

    /**
     * Clears the gesture and re-enables touch 1000 ms after release. Each call creates a new
     * Timer, which the task cancels so that its thread ends.
     */
    public final void resetAfterDelay() {
        final Timer timer = new Timer();
        resetTimer = timer;
        resetTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // TimerTask runs off the UI thread, so the reset is posted to the UI thread, where
                // onDraw and onTouchEvent read the same dots and indexes.
                post(new Runnable() {
                    @Override
                    public void run() {
                        touchY = 0;
                        touchX = 0;

                        // Clearing the enabled flags and the list together returns the grid to its
                        // idle picture, and resetting mode makes the next gesture draw in normal
                        // colours.
                        if (dots != null) {
                            for (int i = 0; i < dots.length; i++) {
                                dots[i].setEnabled(false);
                            }
                        }

                        if (selectedIndexes != null) {
                            selectedIndexes.clear();
                        }

                        touchEnabled = true;
                        mode = STATE_NORMAL;
                        invalidate();
                    }
                });
            }
        }, 1000);
    }

    /**
     * This method draw the line in order by indexes.
     *
     * @param canvas canvas to draw
     */
    public final void drawPath(Canvas canvas) {
        // With no selected dot there is nothing to connect, and the trail below needs a last dot
        // to start from.
        if (selectedIndexes.size() == 0) {
            return;
        }

        // Each selected dot is joined to the next in selection order, so 0, 4, 8 draws two
        // segments: 0 to 4 and 4 to 8.
        for (int i = 0; i < selectedIndexes.size() - 1; i++) {
            int start = selectedIndexes.get(i);
            int end = selectedIndexes.get(i + 1);

            TouchTarget startDot = dots[start];
            TouchTarget endDot = dots[end];

            canvas.drawLine(startDot.getX(), startDot.getY(),
                    endDot.getX(), endDot.getY(), linePaint);
        }

        // The trail runs from the last selected dot to the finger; release and setSelected turn it
        // off, so a finished pattern shows no loose end.
        if (showTrail) {
            TouchTarget lastDot = dots[selectedIndexes.get(selectedIndexes.size() - 1)];

            canvas.drawLine(lastDot.getX(), lastDot.getY(),
                    touchX, touchY, linePaint);
        }

        /* Draw the inner circle over every selected dot */
        for (int i = 0; i < dots.length; i++) {
            // onDraw already drew these circles, but repeating them after the lines keeps the
            // lines from covering the dot centres.
            if (dots[i].isEnabled()) {
                drawInnerCircle(dots[i], canvas);
            }
        }
    }

    /**
     * Draws the inner circle centered on a dot.
     *
     * @param dot     dot to draw on
     * @param canvas  Canvas to draw
     */
    public final void drawInnerCircle(TouchTarget dot, Canvas canvas) {
        // Subtracting half the inner bitmap's size centres it on the dot rather than placing its
        // corner there.
        canvas.drawBitmap(innerBitmap, dot.getX() - innerBitmap.getWidth() / 2,
                dot.getY() - innerBitmap.getHeight() / 2, null);
    }

    /**
     * This method will set pattern be selected.
     *
     * @param indexes pattern indexes
     * @param mode STATE_NORMAL or STATE_ERROR
     */
    public void setSelected(int[] indexes, int mode) {
        // Every index must be 0 to 8, since dots[index] is read directly. The list is replaced,
        // but dots outside the new sequence keep whatever enabled flag they had.
        if (indexes == null || dots == null) {
            return;
        }

        selectedIndexes.clear();

        for (int i = 0; i < indexes.length; i++) {
            int index = indexes[i];

            selectedIndexes.add(index);

            if (dots[index] != null) {
                dots[index].setEnabled(true);
            }
        }

        this.mode = mode;
        // Hiding the trail keeps a line from running out to the stale touch point.
        showTrail = false;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dots == null || errorBitmap == null || touchedBitmap == null || normalBitmap == null || innerBitmap == null) {
            return;
        }

        // Colours are set again on every frame, so setSelected and the reset only change mode and
        // invalidate.
        if (mode == STATE_NORMAL) {
            linePaint.setColor(LINE_COLOR_NORMAL);
            innerRingPaint.setColor(INNER_COLOR_NORMAL);
            innerRingPaint.setStrokeWidth(14);
        } else if (mode == STATE_ERROR) {
            linePaint.setColor(LINE_COLOR_ERROR);
            innerRingPaint.setColor(INNER_COLOR_ERROR);
            innerRingPaint.setStrokeWidth(16);
        }

        // A selected dot gets the touched or error ring plus the inner circle, and any other dot
        // gets the normal bitmap. Each is drawn at the top-left stored in alpha and scale.
        for (int i = 0; i < dots.length; i++) {
            if (dots[i].isEnabled()) {
                if (mode == STATE_ERROR) {
                    canvas.drawBitmap(errorBitmap, dots[i].getAlpha(),
                            dots[i].getScale(), null);
                } else if (mode == STATE_NORMAL) {
                    canvas.drawBitmap(touchedBitmap, dots[i].getAlpha(),
                            dots[i].getScale(), null);
                }

                drawInnerCircle(dots[i], canvas);
            } else {
                canvas.drawBitmap(normalBitmap, dots[i].getAlpha(),
                        dots[i].getScale(), null);
            }
        }

        drawPath(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // If any bitmap is missing, viewSize keeps its 560 default and dots stay null.
        if (!getBitmapFromRes()) {
            return;
        }

        initDots();
        // Example for the size below: an 80 pixel bitmap, betweenDistance 80 and leftDistance 10
        // give 240 + 160 + 20 = 420.
        if (normalBitmap == null) {
            return;
        }

        /* three dots, two gaps between them and the left distance on both sides */
        viewSize = (int) ((int) (normalBitmap.getWidth() * 3 + betweenDistance * 2) + leftDistance * 2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Whatever the parent's measure specs, the view always reports a viewSize square.
        setMeasuredDimension(viewSize, viewSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even while disabled keeps consuming the event stream instead of passing
        // it on.
        if (!touchEnabled || dots == null) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // An up with no selected dot is ignored, so a tap between dots neither reports a
                // gesture nor locks the view.
                if (selectedIndexes.size() == 0) {
                    return true;
                }

                StringBuilder builder = new StringBuilder();

                // Touch is blocked and the trail hidden before the listener runs, so a listener
                // calling setSelected shows the finished pattern while resetAfterDelay waits.
                touchEnabled = false;
                showTrail = false;

                // Each index is a single digit from 0 to 8, so dots 0, 4, 8 become the string 048
                // that is handed to LockGesture.fromString.
                for (int i = 0; i < selectedIndexes.size(); i++) {
                    builder.append(selectedIndexes.get(i));
                }

                resetAfterDelay();

                if (gestureListener != null) {
                    gestureListener.onGesture(LockGesture.fromString(builder.toString()));
                }

                break;

            // Down only turns the trail back on, then shares the move handling below.
            case MotionEvent.ACTION_DOWN:
                showTrail = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getX();
                touchY = (int) event.getY();

                // Every dot under the finger is marked selected, while contains keeps each index
                // in the list once, in first-touch order.
                for (int i = 0; i < dots.length; i++) {
                    if (dots[i].isInside(touchX, touchY)) {
                        dots[i].setEnabled(true);

                        if (!selectedIndexes.contains(dots[i].getTag())) {
                            selectedIndexes.add(dots[i].getTag());
                        }
                    }
                }
            break;
        }

        invalidate();

        return true;
    }

    /**
     * Set a GestureListener to be invoked when a user finish gesture input.
     *
     * @param listener gesture listener
     */
    public void setOnGestureListener(OnGestureListener listener) {
        this.gestureListener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when user finish
     * gesture input.
     */
    public interface OnGestureListener {
        void onGesture(LockGesture gesture);
    }
}
