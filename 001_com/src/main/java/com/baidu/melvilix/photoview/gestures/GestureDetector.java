package com.baidu.melvilix.photoview.gestures;

import android.view.MotionEvent;

/**
 * 手势识别接口，具体实现应监听手势，并且相对应的回调{@link com.baidu.melvilix.photoview.gestures.OnGestureListener}
 * 的监听。
 *
 */
public interface GestureDetector {

    /**
     * 分发 {@link MotionEvent} 事件
     * 
     * @param ev
     * @return 若此次事件被消耗，返回 true，否者，返回 false
     */
    public boolean onTouchEvent(MotionEvent ev);

    /**
     * 设置用户手势监听
     * 
     * @param onGestureListener
     */
    public void setOnGestureListener(OnGestureListener onGestureListener);

    /**
     * 返回当前是否正在处理放缩动作
     * 
     * @return true 表示正在放缩，false 表示不是正在放缩
     */
    public boolean isScaling();

}
