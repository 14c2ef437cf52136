package com.baidu.commonlib.melvilix.widget;

import android.content.Context;

import com.baidu.commonlib.melvilix.util.Utils;

/**
 * 组件工具
 */
public class WidgetUtil {

    /**
     * 判断app是否在前台
     * @param context 上下文
     * @return true 在前台 false 在后台
     */
    public static boolean isAppOnForeground(Context context) {
        // The context is not used; the answer depends only on Utils.isRunningForeground().
        return Utils.isRunningForeground();
    }

    /**
     * 保存字符串键值（尚未实现，不做任何操作）
     * @param context 上下文
     * @param key 键
     * @param value 值
     */
    public static void saveSharedPreferencesStringValue(Context context, String key, String value) {
    }

    /**
     * 保存整型键值（尚未实现，不做任何操作）
     * @param context 上下文
     * @param key 键
     * @param value 值
     */
    public static void saveSharedPreferencesIntValue(Context context, String key, int value) {
    }

    /**
     * 获取字符串值（尚未实现，始终返回 null）
     * @param context 上下文
     * @param key 键
     */
    public static String getSharedPreferencesStrinigValue(Context context, String key) {
        return null;
    }

    /**
     * 获取整型值（尚未实现，始终返回 1）
     * @param context 上下文
     * @param key 键
     */
    public static int getSharedPreferencesIntValue(Context context, String key) {
        return 1;
    }

}
