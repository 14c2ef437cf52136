/*
 * Contract for a detector that takes MotionEvents, reports active scaling, and notifies one
 * OnGestureListener.
 */
package com.baidu.commonlib.melvilix.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
