/*
 * Gives pages one JavaScript-callable method that maps a dotted name to a class and method under a
 * fixed package, runs that method by reflection and returns its Map result as JSON.
 * WebAppInitializer registers it with the host callback. The callback is handed to each invoked
 * method that takes one, so those methods can reach the host app.
 */
package com.baidu.wolf.jsapi.logic;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.baidu.wolf.jsapi.JSApi.JSConstants;
import com.baidu.wolf.jsapi.api.IWebAppJSCallback;
import com.baidu.wolf.jsapi.util.LogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Reflect {
    private IWebAppJSCallback callback;

    private final String DOT_SPLITTER = ".";

    private final String SHARED_NAME_SPACE_PREFIX = "JSApi.sharedNameSpace";

    private final String WEB_APP_PACKAGE_PREFIX = "com.baidu.wolf.jsapi.";

    public Reflect() {
    }

    public Reflect(IWebAppJSCallback _callback) {
        this.callback = _callback;
    }

    @JavascriptInterface
    public String reflectInvoke(String suffix, String jsonStr) {
        LogUtil.I(JSConstants.WEB_APP_LOG_TAG, "reflectInvoke:paramJSON=" + jsonStr);
        if (TextUtils.isEmpty(suffix)) {
            return "";
        }
        Map map = null;
        String classPath = "";
        String methodNamePath = "";
        // With no dot, the name is a method on JSApi.sharedNameSpace. Otherwise the last dot
        // splits it, so "JSApi.user.getInfo" gives class path "JSApi.user" and method "getInfo".
        if (!suffix.contains(DOT_SPLITTER)) {
            classPath = SHARED_NAME_SPACE_PREFIX;
            methodNamePath = suffix;
        } else {
            int lastIndex = suffix.lastIndexOf(DOT_SPLITTER);
            classPath = suffix.substring(0, lastIndex);
            methodNamePath = suffix.substring(lastIndex + 1);
        }
        LogUtil.I(JSConstants.WEB_APP_LOG_TAG, "classPath=" + classPath + ",methodName=" + methodNamePath);
        @SuppressWarnings("rawtypes")
        Class cls;
        try {
            StringBuilder classPathNew = new StringBuilder(classPath);
            // Every looked-up name starts with this package prefix, so "JSApi.user" becomes
            // com.baidu.wolf.jsapi.JSApi.user.
            classPathNew.insert(0, WEB_APP_PACKAGE_PREFIX);
            cls = Class.forName(classPathNew.toString());
            Method method;
            // The overload is chosen by which of jsonStr and callback are non-null. Each branch
            // calls it on a fresh no-argument instance, so the class needs a public no-arg
            // constructor and the method must return a Map or null.
            if (jsonStr == null && callback == null) {
                method = cls.getMethod(methodNamePath);
                map = (Map) method.invoke(cls.newInstance());
            } else if (callback == null && jsonStr != null) {
                method = cls.getMethod(methodNamePath, String.class);
                map = (Map) method.invoke(cls.newInstance(), jsonStr);
            } else if (callback != null && jsonStr == null) {
                method = cls.getMethod(methodNamePath, IWebAppJSCallback.class);
                map = (Map) method.invoke(cls.newInstance(), callback);
            } else {
                method = cls.getMethod(methodNamePath, String.class,
                    IWebAppJSCallback.class);
                map = (Map) method.invoke(cls.newInstance(), jsonStr,
                    callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing class or method, a non-Map result or an exception inside the method is caught
        // above and leaves map null, which is returned as "{}". Only an empty suffix returns an
        // empty string instead.
        Gson gson = new Gson();
        String json = gson.toJson(map == null ? new HashMap() : map);
        LogUtil.I(JSConstants.WEB_APP_LOG_TAG, "json=" + json);
        return json;
    }

}
