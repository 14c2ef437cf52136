/*
 * Opens Flutter screens by name. A name is accepted only if it appears in the registered list. It
 * then starts a new-engine launch of the Flutter container activity, with that name as the initial
 * Dart route and an opaque background. The boolean tells the caller whether a launch was started.
 */
package com.baidu.commonlib.flutter;

import android.content.Context;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageRouter {

    public static final String FLUTTER_ACCOUNTINFOPAGE_URL = "AccountInfoPage";

    /**
     * Filled by an instance initializer on an anonymous list subclass; contains matches by equals,
     * so the name must match exactly, case included.
     */
    public static final List<String> PAGE_NAMES = new ArrayList<String>() {
        {
            add(FLUTTER_ACCOUNTINFOPAGE_URL);
        }
    };

    /**
     * 页面路由
     *
     * @param context 上下文
     * @param url 页面名称
     * @param parameter 页面参数
     * @return 是否已打开页面
     */
    public static boolean openPageByUrl(Context context, String url, Map parameter) {
        // Delegates with flags 0, so no extra intent flags are added.
        return openPageByUrl(context, url, parameter, 0);
    }

    /**
     * 页面路由
     *
     * @param context 上下文
     * @param url 页面名称
     * @param parameter 页面参数
     * @param flags 标记
     * @return 是否已打开页面
     */
    public static boolean openPageByUrl(Context context, String url, Map parameter, int flags) {

        try {

            // 未注册的页面
            if (!PAGE_NAMES.contains(url)) {
                return false;
            }

            //invoke
            context.startActivity(
                    new FlutterActivity.NewEngineIntentBuilder(FlutterMainActivity.class)
                            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                            .initialRoute(url)
                            .build(context)
                            .addFlags(flags));

            return true;
        } catch (Throwable ignored) {
        }
        // Any throwable from building or starting the launch ends up here and yields false instead
        // of propagating.
        return false;
    }

}
