/*
 * Small display helpers: formats a number to two decimal places, turning zero results into "0",
 * and reads the screen width in pixels from the context's display metrics.
 */
package com.baidu.uilib;

import android.content.Context;

import java.text.DecimalFormat;

public class Utils {

    public static String getTwoDecimal(double num) {
        // num * 100 四舍五入后除以100 保留2位小数
        double oneDecimal = ((double) Math.round(num * 100)) / 100;
        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
        String total = decimalFormat2.format(oneDecimal);
        if (total != null && total.equals("0.0")) {
            total = "0";
        } else if (total.equals("0.00")) {
            total = "0";
        }
        return total;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
