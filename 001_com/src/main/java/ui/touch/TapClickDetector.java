/*
 * Detects a tap from a stream of touch events and calls a listener for it. onTouchEvent records
 * the position and time of the down event. It cancels the pending click once the finger moves
 * farther than the system touch slop on either axis. On release it calls the listener only if the
 * click is still pending and the press lasted no longer than the long-press timeout. Every event
 * is reported as consumed.
 */
package ui.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.VisibleForTesting;

import annotations.Strictness;

import injection.Inject;

@Strictness(Strictness.Mode.STRICT)
public class TapClickDetector {

    public interface ClickListener {
        boolean onClick();
    }

    @Inject
    @VisibleForTesting
    public ClickListener clickListener;

    /**
     * Distance that a finger may drift on either axis, from ViewConfiguration, before a press
     * stops counting as a tap.
     */
    @VisibleForTesting public final float touchSlop;
    @VisibleForTesting public boolean isPressed;
    /**
     * True from a down event until movement, release or cancel rules the press out as a tap.
     */
    @VisibleForTesting public boolean longPressPending;
    @VisibleForTesting public float downX;
    @VisibleForTesting public float downY;
    @VisibleForTesting public long downTime;

    public TapClickDetector(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // Starts with no press in progress and no listener, so a listener must be set after
        // construction.
        reset();
    }

    public static TapClickDetector create(Context context) {
        return new TapClickDetector(context);
    }

    /**
     * Unlike clearPressState, this also drops the listener.
     */
    public void reset() {
        clearPressState();
        clickListener = null;
    }

    public void setClickListener(ClickListener l) {
        clickListener = l;
    }

    public boolean isPressed() {
        return isPressed;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressed = true;
                longPressPending = true;
                downTime = event.getEventTime();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                isPressed = false;
                // The release position is checked as well as the MOVE events, so a drift seen only
                // at release still cancels the click.
                if (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop) {
                    longPressPending = false;
                }

                // A click only counts if the finger stayed within the slop and was released before a long press
                if (longPressPending && event.getEventTime() - downTime
                        <= ViewConfiguration.getLongPressTimeout()) {
                    if (clickListener != null) {
                        // The listener's return value is ignored.
                        clickListener.onClick();
                    }
                }
                longPressPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop) {
                    longPressPending = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isPressed = false;
                longPressPending = false;
                break;
        }
        // Returning true for every action, including unhandled ones, keeps the rest of the
        // gesture's events coming to this detector.
        return true;
    }

    /**
     * Leaves the listener and the recorded down position and time untouched.
     */
    public void clearPressState() {
        isPressed = false;
        longPressPending = false;
    }
}
