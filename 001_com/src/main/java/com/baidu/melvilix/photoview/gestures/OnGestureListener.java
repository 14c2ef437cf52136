/*
 * Callback contract for a gesture detector, which reports drag offsets, fling velocities and scale
 * steps with their focus point.
 */
package com.baidu.melvilix.photoview.gestures;

/**
 * 对基本的手势事件进行包装，可以实现接口分发具体手势事件，诸如 onDrag, onFling 以及 onScale
 * 
 */
public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX, float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);

}
