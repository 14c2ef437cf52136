/*
 * Converts dp to pixels through DensityUtil and reports the display size in pixels taken from the
 * resources' display metrics.
 */
package com.baidu.commonlib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

import com.baidu.wolf.sdk.common.util.DensityUtil;

/**
 * 界面尺寸帮助类
 */
public class UIUtils {

    /**
     * dp转px，按屏幕密度换算并四舍五入，例如密度3时75dp为225px
     */
    public static int dp2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * 当前显示区域的宽高（像素）
     */
    public static Size getDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // These metrics may leave out the system bars; WindowDisplay.getRealHeight gives the full
        // height.
        return new Size(dm.widthPixels, dm.heightPixels);
    }
}
