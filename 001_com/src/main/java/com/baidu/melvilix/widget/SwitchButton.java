/*
 * Draws an on/off switch from bitmaps with a knob whose left edge x runs from minX, which is 0, to
 * maxX, the view width less the knob width. During a drag only the drawing is offset; a release
 * commits the offset, and a tap or release starts a background thread that steps x one pixel per
 * millisecond and posts redraws. onDraw is where x meets an end and sets ischeck, firing the
 * listener on a real change. x is shared by the UI thread and the animation thread, and stopMove
 * ends one thread before another starts.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;

import java.util.Date;

public class SwitchButton extends View {
    private Paint mPaint;
    private Bitmap btn_on, btn_off, btn_slip;
    private Bitmap btn_bg;
    private Bitmap btn_corner;
    private boolean enabled = true;
    private boolean ischeck = false;
    private boolean slip = false;
    private boolean init = true;
    private float offX,moveX;
    private volatile float x;
    private Thread mMoveThread;
    private int x_on,x_off, x_slip,x_all;
    private float downX,maxX,minX;
    private long downT,upT;
    private OnChangedListener mOnChangeListener;

    public SwitchButton(Context context) {
        super(context);
        init(context,null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        mPaint = new Paint();
        int on_id = R.drawable.switch_msg_on;
        int off_id = R.drawable.switch_msg_off;
        TypedArray a = null;
        if (attrs != null) {
            // Indexes 0 and 1 of the SwitchButton styleable pick the on and off images; if they
            // are absent, the default switch drawables are used.
            a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
            on_id = a.getResourceId(0, R.drawable.switch_msg_on);
            off_id = a.getResourceId(1, R.drawable.switch_msg_off);
        }
        btn_on = BitmapFactory.decodeResource(getResources(), on_id);
        btn_off = BitmapFactory.decodeResource(getResources(), off_id);
        btn_slip = BitmapFactory.decodeResource(getResources(), R.drawable.slide_btn);
        btn_bg = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg);
        btn_corner = BitmapFactory.decodeResource(getResources(), R.drawable.switch_corner);
        if (a != null) {
            a.recycle();
        }
    }

    @Override
    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Places the knob without firing the listener: the next draw snaps x to the matching end, so
     * updateCheckState finds ischeck already equal and stays silent.
     */
    public void setChecked(boolean mcheck) {
        ischeck = mcheck;
        resetState(mcheck);
    }

    public boolean getChecked() {
        return ischeck;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // During measurement getWidth still holds the size from the previous layout, which is 0
        // before the first one.
        Log.e("x_all",  getWidth() + "");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size: the next draw scales the bitmaps to it and places the knob from ischeck.
        init = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        x_all = getWidth();
        x_slip = btn_slip.getWidth();
        // Recomputed on every draw so the range follows the current width, even before the bitmaps
        // are rescaled.
        maxX = x_all - x_slip;
        minX = 0;
        if (init) {
            //鉴于各个机型的分辨率差距，根据view的大小进行缩放图片
            int height = getHeight();
            int width = getWidth();
            // One matrix sized from btn_on scales all five bitmaps. For example, a 200x80 btn_on
            // in a 100x40 view gives 0.5 on both axes, so a 60 px knob becomes 30 px and maxX
            // becomes 70. Once btn_on matches the view, a later pass at the same size scales by
            // about 1.
            float scaleWidth = ((float) width) / btn_on.getWidth();
            float scaleHeight = ((float) height) / btn_on.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            btn_on = Bitmap.createBitmap(btn_on, 0, 0, btn_on.getWidth(), btn_on.getHeight(), matrix
                    , true);
            btn_off = Bitmap.createBitmap(btn_off, 0, 0, btn_off.getWidth(), btn_off.getHeight(),
                    matrix, true);
            btn_slip = Bitmap.createBitmap(btn_slip, 0, 0, btn_slip.getWidth(), btn_slip.getHeight()
                    , matrix, true);
            btn_bg = Bitmap.createBitmap(btn_bg, 0, 0, btn_bg.getWidth(), btn_bg.getHeight()
                    , matrix, true);
            btn_corner = Bitmap.createBitmap(btn_corner, 0, 0, btn_corner.getWidth(), btn_corner.getHeight()
                    , matrix, true);
            // 获取图片宽高
            x_on = btn_on.getWidth();
            x_off = btn_off.getWidth();
            x_slip = btn_slip.getWidth();
            maxX = x_all - x_slip;
            // x is placed from ischeck only here; after that, touch and animation move it.
            if (!ischeck) {
                x = minX;
            } else {
                x = maxX;
            }
            init = false;
        }
        if (slip) {
            // While dragging, x stays put and the finger offset is added only for drawing, clamped
            // to the ends; the release handler adds offX to x.
            offX = moveX - downX;
            if (offX + x >= maxX) {
                canvas.drawBitmap(btn_off, maxX, 0, mPaint);
                canvas.drawBitmap(btn_on, maxX - x_on + x_slip, 0, mPaint);
                canvas.drawBitmap(btn_slip, maxX, 0, mPaint);

            } else if (offX + x <= minX) {
                canvas.drawBitmap(btn_off, minX, 0, mPaint);
                canvas.drawBitmap(btn_on, minX - x_on + x_slip, 0, mPaint);
                canvas.drawBitmap(btn_slip, minX, 0, mPaint);

            } else {
                // btn_on is drawn so its right edge meets the knob's right edge, and btn_off
                // starts at the knob. With a 100 px btn_on, a 30 px knob and x 0, btn_on spans -70
                // to 30; at x 70 it spans 0 to 100 and fills a 100 px view.
                canvas.drawBitmap(btn_off, x + offX, 0, mPaint);
                canvas.drawBitmap(btn_on,
                        x - x_on + x_slip + offX,
                        0, mPaint);
                canvas.drawBitmap(btn_slip, x + offX, 0, mPaint);
            }

        } else// 非滑动状态
        {
            // Clamping here also absorbs overshoot from the animation threads, since x can step
            // past an end by less than a pixel after a fractional drag offset.
            if (x >= maxX)// 开关打开
            {
                x = maxX;
                canvas.drawBitmap(btn_off, x, 0, mPaint);
                canvas.drawBitmap(btn_on, x - x_on + x_slip, 0, mPaint);
                canvas.drawBitmap(btn_slip, x, 0, mPaint);
            } else if (x <= minX)// 开关关闭
            {
                x = minX;
                canvas.drawBitmap(btn_off, x, 0, mPaint);
                canvas.drawBitmap(btn_on, x - x_on + x_slip, 0, mPaint);
                canvas.drawBitmap(btn_slip, x, 0, mPaint);
            } else {
                canvas.drawBitmap(btn_off, x, 0, mPaint);
                canvas.drawBitmap(btn_on, x - x_on + x_slip, 0, mPaint);
                canvas.drawBitmap(btn_slip, x, 0, mPaint);

            }
            // The background image is drawn over the knob only when not dragging; the corner image
            // goes on top in both states.
            canvas.drawBitmap(btn_bg, 0, 0, mPaint);
        }
        canvas.drawBitmap(btn_corner, 0, 0, mPaint);
        // State changes only when x sits at an end; a knob halfway across leaves ischeck
        // unchanged. Because this runs in onDraw, the listener is called on the UI thread.
        if (x >= maxX) {
            updateCheckState(true);
        }
        if (x <= minX) {
            updateCheckState(false);
        }
    }
    
    private void updateCheckState(boolean isChecked) {
        if (isChecked != ischeck) {
            ischeck = isChecked;
            if (mOnChangeListener != null) {
                mOnChangeListener.onChanged(ischeck);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event of an enabled switch keeps the rest of the gesture coming
        // to this view.
        if (enabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    slip = true;
                    moveX = event.getX();
                    break;
                case MotionEvent.ACTION_DOWN:
                    // A new touch halts any running animation, so the finger and the thread do not
                    // both move x.
                    stopMove();
                    downX = event.getX();
                    // Wall-clock milliseconds; downT and upT feed the 100 ms tap test.
                    downT = new Date().getTime();
                    offX = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    slip = false;
                    upT = new Date().getTime();
                    LogUtil.E("shijiancha", (upT - downT) + "");
                    LogUtil.E("xcha", (event.getX() - downX) + "");
                    // A tap moves at most 10 px in at most 100 ms and animates to the opposite
                    // end. Anything else, and a cancel, commits the last drag offset, clamps it,
                    // and settles to the nearer end.
                    if (event.getAction() != MotionEvent.ACTION_CANCEL
                            && Math.abs(event.getX() - downX) <= 10 && (upT - downT) <= 100) {
                        if (ischeck) {
                            startMoveToLeft();
                        } else {
                            startMoveToRight();
                        }

                    } else {
                        // offX is the offset last computed by onDraw during the drag, so this
                        // commits what was on screen.
                        x += offX;
                        if (x >= maxX) {
                            x = maxX;
                        }
                        if (x <= minX) {
                            x = minX;
                        }
                        startMove();
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            return true;
        }
        return false;

    }

    public void startMove() {
        stopMove();
        mMoveThread = new Thread() {
            public void run() {
                try {
                    // 根据滑块位置移动到全开或全关
                    while (true) {
                        // The threshold is the x at which the knob's centre sits at the view's
                        // centre, using integer division. Width 100 and knob 30 give 50 - 15 = 35,
                        // so x 40 runs right to 70 and x 30 runs left to 0.
                        if (x >= x_all / 2 - x_slip / 2) {
                            x = x + 1;
                        } else {
                            x = x - 1;
                        }
                        postInvalidate();
                        // The loop ends at either end; onDraw then clamps x and sets the state.
                        if (x >= maxX || x <= minX) {
                            return;
                        }
                        // If stopMove interrupts this sleep, InterruptedException is thrown and
                        // the thread ends.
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
        // The field is cleared before the interrupt, and join waits for the thread to finish, so
        // no two animation threads write x at once. If this thread is interrupted while waiting,
        // its interrupt flag is set again.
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
     * Tap animation toward maxX, used when the switch is off, whichever end is nearer.
     */
    public void startMoveToRight() {
        stopMove();
        mMoveThread = new Thread() {
            public void run() {
                try {
                    while (true) {
                        x = x + 1;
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
     * Tap animation toward minX, used when the switch is on.
     */
    public void startMoveToLeft() {
        stopMove();
        mMoveThread = new Thread() {
            public void run() {
                try {
                    while (true) {
                        x = x - 1;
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

    // 为SwitchButton绑定监听动作，当状态切换时触发
    public void setOnChangedListener(OnChangedListener listener) {
        mOnChangeListener = listener;
    }

    /**
     * The state comes from ischeck, already set by setChecked; the init flag makes the next draw
     * rescale the bitmaps and snap x to the matching end.
     */
    private void resetState(boolean isChecked) {
        init = true;
        invalidate();
    }

    // 内部接口
    public interface OnChangedListener {
        public void onChanged(boolean CheckState);
    }
    /**
     * 设置touch时adjustScrollView的处理方式
     */
    public void setOnTouchListenerForAdjustScrollView() {
        // The parent is captured once, so call this after the view is attached; with no parent
        // yet, the listener asks nothing of any ancestor.
        final ViewParent parent = getParent();
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 通知父视图不要抢截触摸事件
                        if (parent != null) {
                            // While a finger is down or moving, ancestors are asked not to
                            // intercept the gesture, for example a scrolling container; ViewGroup
                            // passes the request on up the chain.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        break;

                    default:
                        if (parent != null) {
                            // Up, cancel and any other action hand interception back to the
                            // ancestors.
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                // Returning false lets onTouchEvent still handle the same event.
                return false;
            }
        });
    }
}
