/*
 * Passes a MotionEvent and a down flag, and returns a boolean result.
 */
package app.document;

import android.view.MotionEvent;

/**
 * Touch-dispatch strategy.
 */
public interface TouchDispatcher {

    boolean dispatchTouch(MotionEvent ev, boolean isDown);
}
