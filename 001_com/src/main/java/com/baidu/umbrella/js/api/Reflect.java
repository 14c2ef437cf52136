/*
 * Exposes one JavaScript-callable bridge method that splits a path into a class and a method name
 * and looks the class up under a fixed package prefix. It calls that public method on a new
 * instance, passing the raw JSON parameter string, or no argument when that string is null. It
 * returns the method's Map result serialized by Gson. Any lookup, instantiation, cast or
 * invocation failure is printed, and the caller gets an empty JSON object instead.
 */
package com.baidu.umbrella.js.api;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Reflect {
    private final String DOT_SPLITTER = ".";
    //共享命名空间
    private final String SHARED_NAME_SPACE_PREFIX = "JSApi.sharedNameSpace";
    //webapp all package name prefix
    private final String WEB_APP_PACKAGE_PREFIX = "com.baidu.webapp.";

    /**
     * reflect将js通过包名和方法名，将方法引用到Java中，实现不同业务都可以随便调用。
     * @param path 包名+方法名，如public.AppApi
     * @param paramJSON 请求参数经过JSON序列化后的字符串
     * @return 结果经过JSON序列化后的字符串
     */
    @JavascriptInterface
    public String reflectInvoke(String path,String paramJSON){
        LogUtil.D("webAppLogTag","reflectInvoke:paramJSON=" + paramJSON);
        String json = "";
        String classPath = "";
        String methodName = "";
        if (TextUtils.isEmpty(path)){
            //如果path为空，则返回空字符串
            return json;
        }else if (!path.contains(DOT_SPLITTER)){
            //如果path不包含DOT_SPLITTER，说明调用共享命名空间的方法
            classPath = SHARED_NAME_SPACE_PREFIX;
            // A path without a dot is looked up as a method on the class
            // com.baidu.webapp.JSApi.sharedNameSpace.
            methodName = path;
        }else if (path.contains(DOT_SPLITTER)){
            //如果path包含DOT_SPLITTER，读取最后一个DOT_SPLITTER的index，决定classPath和methodName
            int index = path.lastIndexOf(DOT_SPLITTER);
            // The split is at the last dot, so "a.b.run" gives classPath "a.b" and methodName
            // "run", and the class loaded below is com.baidu.webapp.a.b.
            classPath = path.substring(0, index);
            methodName = path.substring(index + 1);
        }
        LogUtil.D("webAppLogTag","classPath=" + classPath + ",methodName=" + methodName);
        Map<String,Object> result = null;
        try {
            StringBuilder classPathBuilder = new StringBuilder(classPath);
            classPathBuilder.insert(0, WEB_APP_PACKAGE_PREFIX);
            Class classpath = Class.forName(classPathBuilder.toString());
            // A null paramJSON selects a public no-argument method, and any other value selects a
            // public method taking a single String; the cast below is unchecked.
            if (paramJSON == null) {
                Method method = classpath.getMethod(methodName);
                // newInstance needs an accessible no-argument constructor, and a new object is
                // created on every call.
                result = (Map<String, Object>) method.invoke(classpath.newInstance());
            } else {
                Method method = classpath.getMethod(methodName, String.class);
                result = (Map<String, Object>) method.invoke(classpath.newInstance(), paramJSON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        // A failure or a null return both serialize as "{}", while an empty path returned ""
        // earlier.
        json = gson.toJson(result == null ? new HashMap<String,Object>() : result);
        LogUtil.D("webAppLogTag","json=" + json);
        return json;
    }

}
