package com.baidu.wolf.jsapi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.baidu.wolf.jsapi.logic.Reflect;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebAppApiModuleTest {

    @Test
    public void pageCallReachesJSApiClassByReflectionAndAnswersFromTheCallback() {
        final Context context = RuntimeEnvironment.getApplication();
        final WebView webView = new WebView(context);
        IWebApp webApp = new IWebApp() {
            public WebView getWebView() {
                return webView;
            }

            public Context getContext() {
                return context;
            }

            public void onLoadFail() {
            }

            public void onLoadTimeOut() {
            }
        };
        final List<String> trackers = new ArrayList<String>();
        IWebAppJSCallback callback = (IWebAppJSCallback) Proxy.newProxyInstance(
                IWebAppJSCallback.class.getClassLoader(), new Class<?>[] {IWebAppJSCallback.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getAppVersionName")) {
                            return "9.9.9";
                        }
                        if (method.getName().equals("sendTracker")) {
                            trackers.add((String) args[0]);
                            return true;
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });

        new WebAppApiModule(context).getWebAppApi()
                .loadPage(webApp, new JSModel("http://127.0.0.1/index.html", null, null), callback);

        assertEquals("http://127.0.0.1/index.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        Reflect reflect = (Reflect) Shadows.shadowOf(webView).getJavascriptInterface("reflect");
        assertEquals("{\"APPVERSION\":\"9.9.9\"}", reflect.reflectInvoke("JSApi.app.getAppVersion", null));
        assertEquals("{}", reflect.reflectInvoke("JSApi.app.sendTracker", "{\"TRACKER\":\"t1\"}"));
        assertEquals(Arrays.asList("t1"), trackers);
        // an unknown namespace answers an empty object
        assertEquals("{}", reflect.reflectInvoke("JSApi.nothing.here", null));
    }
}
