/*
 * Implements a slide toggle drawn from bitmaps. The knob position x is shared between the UI
 * thread, which handles touches and draws, and one animation thread that steps x by one pixel per
 * millisecond and posts redraws. onDraw clamps x to the track and sets the checked state when x
 * reaches either end, notifying the listener only on a change. Setting init makes the next draw
 * scale every bitmap to the view size and place x from ischeck. stopMove joins the running
 * animation before another starts, so only one thread moves x.
 */
package com.baidu.uilib.melvilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.baidu.uilib.R;

import java.util.Date;

public class SwitchButton extends View {

    /**
     * Decoded in init and replaced by scaled copies on each draw where init is set.
     */
    private Bitmap btn_on, btn_off, btn_slip, btn_bg, btn_corner;
    /**
     * Coordinates of on-off
     */
    private volatile float x = 0;
    /**
     * minX and maxX bound x. downX and moveX are touch positions, and offX = moveX - downX is the
     * drag offset drawn on top of x while slip is true.
     */
    private float maxX, minX, downX, offX, moveX;
    /**
     * The single tracked animation thread; stopMove interrupts and joins it before a new one
     * replaces it.
     */
    private Thread mMoveThread;
    /**
     * View width, scaled widths of the on and off images, and the knob width.
     */
    private int x_all, x_on, x_off, x_slip;
    /**
     * whether touch is handled
     */
    private boolean enabled = true;
    /**
     * on or off
     */
    private boolean ischeck = false;
    /**
     * whether the slider is being dragged
     */
    private boolean slip = false;
    /**
     * When true, the next onDraw rescales the bitmaps and moves x to the end that matches ischeck.
     */
    private boolean init = true;
    /**
     * draw
     */
    private Paint mPaint;
    /**
     * Press and release times in milliseconds, used to tell a tap from a drag.
     */
    private long downT;
    private long upT;

    private OnChangedListener mOnChangeListener;

    public SwitchButton(Context context) {
        super(context);
        init(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        TypedArray mTypedArray = null;
        int resId_on = R.drawable.switch_msg_on;
        int resId_off = R.drawable.switch_msg_off;

        // Custom on and off images come from attributes; without attrs the defaults stay and there
        // is nothing to recycle.
        if (null != attrs) {
            mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
            resId_on = mTypedArray.getResourceId(R.styleable.SwitchButton_onButton,
                    resId_on);
            resId_off = mTypedArray.getResourceId(R.styleable.SwitchButton_offButton,
                    resId_off);
        }

        btn_on = BitmapFactory.decodeResource(getResources(), resId_on);
        btn_off = BitmapFactory.decodeResource(getResources(), resId_off);
        btn_slip = BitmapFactory.decodeResource(getResources(), R.drawable.slide_btn);
        btn_bg = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg);
        btn_corner = BitmapFactory.decodeResource(getResources(), R.drawable.switch_corner);
        if (null != mTypedArray) {
            mTypedArray.recycle();
        }
    }

    private void resetState(boolean checked) {
        // Marking init makes the next draw put x at maxX or minX from ischeck. That draw then
        // compares against the already updated ischeck, so setChecked never fires onChanged.
        init = true;
        invalidate();
    }

    /**
     * change check
     */
    private void updateCheckState(boolean newIsCheck) {
        // Returning on an unchanged value means onChanged fires only when the state flips.
        if (newIsCheck == ischeck) {
            return;
        }
        ischeck = newIsCheck;

        if (mOnChangeListener != null) {
            mOnChangeListener.onChanged(ischeck);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size: the next draw scales the bitmaps to it and places the knob from ischeck.
        init = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        x_all = getWidth();
        x_slip = btn_slip.getWidth();

        // Bounds are recomputed on every draw. Example: width 100 and knob 40 give maxX 60.
        maxX = x_all - x_slip;
        minX = 0;

        if (init) {
            int width = getWidth();
            int height = getHeight();
            // One matrix scales all five bitmaps by the ratio of the view to btn_on. Example:
            // btn_on 50x20 in a 100x40 view gives sx = sy = 2, so every bitmap doubles.
            float sx = (float) width / btn_on.getWidth();
            float sy = (float) height / btn_on.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            btn_on = Bitmap.createBitmap(btn_on, 0, 0, btn_on.getWidth(), btn_on.getHeight(),
                    matrix, true);
            btn_off = Bitmap.createBitmap(btn_off, 0, 0, btn_off.getWidth(), btn_off.getHeight(),
                    matrix, true);
            btn_slip = Bitmap.createBitmap(btn_slip, 0, 0, btn_slip.getWidth(),
                    btn_slip.getHeight(), matrix, true);
            btn_bg = Bitmap.createBitmap(btn_bg, 0, 0, btn_bg.getWidth(), btn_bg.getHeight(),
                    matrix, true);
            btn_corner = Bitmap.createBitmap(btn_corner, 0, 0, btn_corner.getWidth(),
                    btn_corner.getHeight(), matrix, true);
            x_on = btn_on.getWidth();
            x_off = btn_off.getWidth();
            x_slip = btn_slip.getWidth();
            maxX = x_all - x_slip;
            if (!ischeck) {
                x = minX;
            } else {
                x = maxX;
            }
            init = false;
        }
        // During a drag, the images are drawn at x + offX clamped to the ends, but x itself stays
        // unchanged until release.
        if (slip) {
            offX = moveX - downX;
            if (offX + x >= maxX) {
                canvas.drawBitmap(btn_off, maxX, 0, mPaint);
                // The on image sits at x - x_on + x_slip, so its right edge meets the knob's right
                // edge, while the off image starts at the knob's left edge.
                canvas.drawBitmap(btn_on, maxX - x_on + x_slip, 0, mPaint);
                canvas.drawBitmap(btn_slip, maxX, 0, mPaint);
            } else if (offX + x <= minX) {
                canvas.drawBitmap(btn_off, minX, 0, mPaint);
                canvas.drawBitmap(btn_on, minX - x_on + x_slip, 0, mPaint);
                canvas.drawBitmap(btn_slip, minX, 0, mPaint);
            } else {
                canvas.drawBitmap(btn_off, offX + x, 0, mPaint);
                canvas.drawBitmap(btn_on, x - x_on + x_slip + offX, 0, mPaint);
                canvas.drawBitmap(btn_slip, x + offX, 0, mPaint);
            }
        } else {
            // When not dragging, x is clamped so an animation step past an end is pulled back. The
            // background is drawn only in this branch, and the corner is drawn over both branches.
            if (x >= maxX) {
                x = maxX;
            } else if (x <= minX) {
                x = minX;
            }
            canvas.drawBitmap(btn_off, x, 0, mPaint);
            canvas.drawBitmap(btn_on, x - x_on + x_slip, 0, mPaint);
            canvas.drawBitmap(btn_slip, x, 0, mPaint);
            canvas.drawBitmap(btn_bg, 0, 0, mPaint);
        }
        canvas.drawBitmap(btn_corner, 0, 0, mPaint);

        // The state follows x: reaching maxX checks the switch and reaching minX unchecks it,
        // while positions in between leave ischeck as it was.
        if (x >= maxX) {
            updateCheckState(true);
        }
        if (x <= minX) {
            updateCheckState(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch does not consume the event. setEnabled here only sets this flag.
        if (!enabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                slip = true;
                moveX = event.getX();
                break;
            case MotionEvent.ACTION_DOWN:
                // Any running animation is stopped first so x is stable while the new gesture is
                // measured.
                stopMove();
                downX = event.getX();
                downT = new Date().getTime();
                offX = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                slip = false;
                upT = new Date().getTime();
                // A cancel, a move over 10px or a press over 100ms counts as a drag: the last
                // offset is committed and x slides to the nearer end. A shorter press counts as a
                // tap and toggles.
                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || Math.abs(event.getX() - downX) > 10f || upT - downT > 100) {
                    // offX holds the offset from the last draw made during the drag.
                    x += offX;
                    if (x >= maxX) {
                        x = maxX;
                    }
                    if (x <= minX) {
                        x = minX;
                    }
                    // startMove picks the nearer end from the committed x.
                    startMove();
                } else {
                    // A tap animates to the opposite end, and the state flips in onDraw once x
                    // arrives there.
                    if (ischeck) {
                        startMoveToLeft();
                    } else {
                        startMoveToRight();
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChecked(boolean isCheck) {
        // Assigned directly rather than through updateCheckState, so no listener call follows.
        ischeck = isCheck;
        resetState(isCheck);
    }

    public boolean getChecked() {
        return ischeck;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        mOnChangeListener = listener;
    }

    /**
     * this button is set in scrollview
     */
    public void setOnTouchListenerForAdjustScrollView() {
        // The parent is captured when this is called, so the view must already be attached.
        final ViewParent parent = getParent();
        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move ask the parent not to intercept, and any other action releases it.
                // Returning false lets onTouchEvent still run.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        if (parent != null)
                            parent.requestDisallowInterceptTouchEvent(true);
                        break;
                    default:
                        if (parent != null)
                            parent.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    public void startMove() {
        stopMove();
        mMoveThread = new Thread() {

            @Override
            public void run() {
                try {
                    while (true) {
                        // Direction comes from comparing x with the midpoint x_all / 2 - x_slip /
                        // 2, using integer division. Width 100 and knob 40 give 30, so x at 30 or
                        // beyond moves right toward maxX 60.
                        if (x >= x_all / 2 - x_slip / 2) {
                            x += 1;
                        } else {
                            x -= 1;
                        }
                        postInvalidate();
                        // The loop ends as soon as either end is reached.
                        if (x >= maxX || x <= minX) {
                            return;
                        }
                        // About one pixel per millisecond; an interrupt from stopMove ends the
                        // loop through the catch.
                        Thread.sleep(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        mMoveThread.start();
    }

    private void stopMove() {
        // The field is cleared before the interrupt, and join waits for the old thread to exit, so
        // two threads never step x at once.
        Thread t = mMoveThread;
        mMoveThread = null;
        if (t != null) {
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Decrements x until minX, posting a redraw each step; onDraw unchecks the switch once x is at
     * minX.
     */
    public void startMoveToLeft() {
        stopMove();
        mMoveThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        x -= 1;
                        postInvalidate();
                        if (x <= minX) {
                            return;
                        }
                        Thread.sleep(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        mMoveThread.start();
    }

    /**
     * Mirror of startMoveToLeft: increments x until maxX, where onDraw checks the switch.
     */
    public void startMoveToRight() {
        stopMove();
        mMoveThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        x += 1;
                        postInvalidate();
                        if (x >= maxX) {
                            return;
                        }
                        Thread.sleep(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        mMoveThread.start();
    }

    /**
     * onChanged is called from onDraw on the UI thread, with the new state.
     */
    public interface OnChangedListener {
        void onChanged(boolean checkState);
    }
}
