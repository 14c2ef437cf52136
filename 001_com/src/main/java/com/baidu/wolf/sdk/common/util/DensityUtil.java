/*
 * Converts between dp and pixels using the display density, which is cached in a static field on
 * first use, and shows a toast naming the screen's density bucket.
 */
package com.baidu.wolf.sdk.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * 
 * 分辨率转换
 */
public class DensityUtil {
	private static float sScale = 0f;
	private static float sPx2dipScale = 0f;
	public static int dip2px(Context c, float dipValue) {
		// Both conversions share this cache, so the density of the first Context seen is used for
		// all later calls.
		if (sScale == 0f) {
			sScale = c.getResources().getDisplayMetrics().density;
		}
		// Adding 0.5 before the int cast rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5,
		// so 5 px.
		return (int) (dipValue * sScale + 0.5f);
	}

	public static int px2dip(Context c, float pxValue) {
		if (sScale == 0f) {
			sScale = c.getResources().getDisplayMetrics().density;
		}
		return (int) (pxValue / sScale + 0.5f);
	}
	
	public static void detectScreenDensity(Context c) {
		int density = c.getResources().getDisplayMetrics().densityDpi;
		switch (density) {
		case DisplayMetrics.DENSITY_XHIGH: 
			Toast.makeText(c, "XHDPI", Toast.LENGTH_SHORT).show();
			break;
		case DisplayMetrics.DENSITY_HIGH:
			Toast.makeText(c, "HDPI", Toast.LENGTH_SHORT).show();
			break;
		case DisplayMetrics.DENSITY_MEDIUM: 
			Toast.makeText(c, "MDPI", Toast.LENGTH_SHORT).show();
			break;
		case DisplayMetrics.DENSITY_LOW: 
			Toast.makeText(c, "LDPI", Toast.LENGTH_SHORT).show();
			break;
		default:
			// Densities outside the four listed, such as 480, are shown as "Unknow:480".
			Toast.makeText(c, "Unknow:" + density, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
