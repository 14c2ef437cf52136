/*
 * Acts on a string according to an action code. Only code 3 does anything: it passes the value as
 * a URI to an ACTION_VIEW intent. Empty values and all other codes are ignored.
 */
package com.baidu.melvilix.service;

import android.content.Intent;
import android.net.Uri;

import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StringUtils;

/**
 * 跳转到产品，第三方应用
 */
public class LaunchProductApp {

    private static final String TAG = "LaunchProductApp";

    // 跳转到应用，还未实现
    public static final int BILLBOARD_ACTION_JUMPTO_APP = 1;
    // 跳转到原生页面，还未实现
    public static final int BILLBOARD_ACTION_JUMPTO_NATIVE = 2;
    // 跳转到web页面
    public static final int BILLBOARD_ACTION_JUMPTO_WEB = 3;

    /**
     * 启动产品
     *
     * @param action action
     * @param value  值
     */
    public static void launchProductAppWithValue(int action, String value) {
        if (StringUtils.isEmpty(value)) {
            return;
        }
        // Codes 1 and 2 reach the default branch and do nothing.
        switch (action) {
            case BILLBOARD_ACTION_JUMPTO_WEB:
                launchWebBrowser(value);
                break;
            default:
                break;
        }
    }

    /**
     * 打开系统浏览器
     *
     * @param url 浏览器url
     */
    private static void launchWebBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            // The activity is started from the application context, not an Activity, so Android
            // requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UmbrellaApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(),
                    UmbrellaApplication.getInstance().getString(
                            R.string.launch_webbrowser_failed)
            );
        }
    }
}
