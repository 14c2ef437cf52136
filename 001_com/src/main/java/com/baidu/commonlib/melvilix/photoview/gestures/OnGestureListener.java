/*
 * Callbacks a gesture detector fires for drags (deltas), flings (start point and velocity) and
 * scales (factor around a focus point).
 */
package com.baidu.commonlib.melvilix.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
