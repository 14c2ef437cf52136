/*
 * Checks that a scheme string is a swan link with at least one path segment, then hands the parsed
 * Uri to SchemeRouter with the source "inside". Any refusal is only logged.
 */
package com.baidu.commonlib.aiapps;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import scheme.SchemeRouter;

/**
 * 打开小程序：fcapp://swan/{appKey}/{页面路径}?{参数}，交给小程序运行时的协议分发
 */
public class AiAppsLauncher {
    private static final String TAG = "AiAppsLauncher";
    private static final String FC_SWAN_SCHEME = "fcapp://swan/";
    private static final String SOURCE_INSIDE = "inside";

    public static void launch(String scheme) {
        // An empty string, or one with any other prefix, is logged and dropped.
        if (TextUtils.isEmpty(scheme) || !scheme.startsWith(FC_SWAN_SCHEME)) {
            LogUtil.W(TAG, "not a mini-app scheme: " + scheme);
            return;
        }
        Uri uri = Uri.parse(scheme);
        // The first path segment is the app key; without it there is nothing to open.
        if (uri.getPathSegments().isEmpty()) {
            LogUtil.W(TAG, "no app key: " + scheme);
            return;
        }
        if (!SchemeRouter.invoke(DataManager.getInstance().getContext(), uri, SOURCE_INSIDE)) {
            LogUtil.W(TAG, "mini-app not launched: " + scheme);
        }
    }

    public static void launchFcSwan(String appPath) {
        // appPath is appended unchanged after the swan prefix, and launch does all the checks.
        launch(FC_SWAN_SCHEME + appPath);
    }
}
