/*
 * Declares two callbacks: onGlobalLayout, and getViewSize taking three ints and an int array.
 */
package com.baidu.melvilix.widget;

/**
 * 监听SlidingLinearLayout里的MenuHorizontalScrollView是否完全显示出来
 * 
 *
 */
public interface SizeCallBack {
    public void onGlobalLayout();

    public void getViewSize(int l, int t, int oldl, int[] wh);
}
