package com.baidu.uilib.fengchao.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the selector popups.
 */
public class ViewUtils {

    /**
     * Measures a view that is not laid out yet, so that getMeasuredWidth/Height give its natural
     * size: a fixed size in its layout params is kept, anything else wraps its content.
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (params != null && params.width > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY);
        }
        if (params != null && params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        }
        view.measure(widthSpec, heightSpec);
    }
}
