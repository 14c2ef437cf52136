/*
 * Turns raw MotionEvents into delayed taps and two-finger pinch steps and reports them to a
 * Listener. A down event resets the state. A second pointer switches to zoom mode, where changes
 * in finger distance are reported in whole steps of 10 pixels, and onZoomEnd fires on release. A
 * tap is posted on the main looper 300 ms after an up event near the down point; a later tap or
 * finger movement removes a tap still waiting. When the tap runs, it becomes a fixed-size panel
 * centred on the touch point and clamped inside the display.
 */
package app.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.AppContext;
import app.document.util.ScreenUtils;

public class TouchGestureHandler {
    public static final int MODE_NONE = 0;
    public static final int MODE_ZOOM = 1;
    /**
     * Panel size handed to onTap. It is used as raw pixels when clamping the centre.
     */
    public static final int PANEL_WIDTH = 308;
    public static final int PANEL_HEIGHT = 308;
    /**
     * Width in dp of the left-edge strip where taps are ignored.
     */
    public static final int EDGE_MARGIN = 32;
    /**
     * Largest distance in pixels between down and up on each axis for the gesture to count as a
     * tap.
     */
    public static final int TAP_SLOP = 30;
    public static final float ZOOM_STEP = 10.0f;
    public float downX;
    public float downY;
    public Handler handler;
    public float lastSpan;
    public int mode = MODE_NONE;
    public Runnable pendingTap;
    public Listener listener;
    public boolean tapPending;
    public boolean zooming = false;
    public int touchSlop;
    public int panelWidth;
    public int panelHeight;

    public interface Listener {
        void onTap(int panelWidth, int panelHeight, int centerX, int centerY);

        void onZoom(int span);

        void onZoomEnd();
    }

    public TouchGestureHandler() {
        Context ctx = AppContext.getAppContext();
        // Scaled paging slop; moving past it on either axis removes any tap still waiting.
        this.touchSlop = ViewConfiguration.get(ctx).getScaledPagingTouchSlop();
        this.panelWidth = ScreenUtils.getDisplayWidth(ctx);
        this.panelHeight = ScreenUtils.getDisplayHeight(ctx);
        // The main looper handler runs delayed taps on the UI thread and lets cancelTap remove
        // them.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return true;
    }

    public final void handleTouch(final MotionEvent ev) {
        // Masked action codes: 0 down, 1 up, 2 move, 3 cancel, 5 another pointer down.
        switch (ev.getAction() & 255) {
            case 0:
                this.downX = ev.getX();
                this.downY = ev.getY();
                this.tapPending = true;
                this.zooming = false;
                this.mode = MODE_NONE;
                return;
            case 2:
                if (this.mode == MODE_ZOOM) {
                    if (ev.getPointerCount() >= 2) {
                        float currentSpan = getSpan(ev);
                        // Worked example: lastSpan 200 and current 235 give (35)/10 = 3, so
                        // onZoom(3) fires. lastSpan moves only after a report, so a change from
                        // 200 to 205 gives 0 and keeps adding up until it reaches a full step.
                        int span = (int) ((currentSpan - this.lastSpan) / 10.0f);
                        if (this.listener != null && Math.abs(span) >= 1) {
                            this.zooming = true;
                            this.listener.onZoom(span);
                            this.lastSpan = currentSpan;
                            return;
                        }
                        return;
                    }
                    return;
                } else if (Math.abs(this.downX - ev.getX()) > touchSlop || Math.abs(this.downY - ev.getY()) > touchSlop) {
                    cancelTap();
                    return;
                } else {
                    return;
                }
            case 3:
            case 1:
                // Cancel also lands here, but handleTap ignores anything that is not an up action.
                if (!this.zooming && this.tapPending) {
                    handleTap(ev);
                }
                if (this.listener != null && this.zooming) {
                    this.listener.onZoomEnd();
                }
                this.zooming = false;
                this.mode = MODE_NONE;
                this.tapPending = false;
                return;
            case 5:
                this.mode = MODE_ZOOM;
                // The distance when the second finger lands is the baseline for the first zoom
                // step.
                this.lastSpan = getSpan(ev);
                return;
            default:
                return;
        }
    }

    public final float getSpan(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0.0f;
        }
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public final void cancelTap() {
        this.handler.removeCallbacks(this.pendingTap);
    }

    public final void handleTap(final MotionEvent event) {
        if (event.getAction() != 1) {
            return;
        }
        if (Math.abs(this.downX - event.getX()) < TAP_SLOP && Math.abs(this.downY - event.getY()) < TAP_SLOP) {
            cancelTap();
            // The event is copied because the framework may reuse the original after dispatch; the
            // runnable recycles the copy once the tap has run.
            final MotionEvent copy = MotionEvent.obtain(event);
            this.pendingTap = new Runnable() {
                @Override
                public void run() {
                    TouchGestureHandler.runTapAction(TouchGestureHandler.this, copy);
                    copy.recycle();
                }
            };
            this.handler.postDelayed(this.pendingTap, 300);
        }
    }

    public static void runTapAction(TouchGestureHandler self, MotionEvent event) {
        self.dispatchTap(event);
    }

    public final int clamp(int v, int min, int max) {
        // Checks max before min, so if min exceeds max (display narrower than the panel) the
        // result is max. For example, clamp(1000, 154, 926) gives 926.
        return v > max ? max : v < min ? min : v;
    }

    public final void dispatchTap(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Taps below the display height or inside the left margin produce no callback.
        if (y > this.panelHeight) {
            return;
        }
        if (x < ScreenUtils.dp2px((float) EDGE_MARGIN)) {
            return;
        }
        // With a 1080-pixel-wide display the centre stays between 154 and 926, so the panel never
        // crosses the screen edges.
        int centerX = clamp(x, PANEL_WIDTH / 2, this.panelWidth - (PANEL_WIDTH / 2));
        int centerY = clamp(y, PANEL_HEIGHT / 2, this.panelHeight - (PANEL_HEIGHT / 2));
        Listener listener = this.listener;
        if (listener != null) {
            listener.onTap(PANEL_WIDTH, PANEL_HEIGHT, centerX, centerY);
        }
    }

    public void setListener(Listener l) {
        this.listener = l;
    }
}
