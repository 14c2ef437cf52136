package com.baidu.uilib.melvilix.widget.bottompopwindow;

/**
 * Receives the animated value once when an animation starts and once when it ends.
 */
public interface AnimatorListener {
    /**
     * 动画开始回调
     *
     * @param val 动画值
     */
    void startValue(int val);

    /**
     * 动画结束回调
     *
     * @param val 动画值
     */
    void endValue(int val);
}
