package com.baidu.umbrella.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.ucopen.bean.net.BdLoginResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/**
 * The web login as the app opens it: the sign-in page from the manifest's server, and the answers
 * that the app gives to the page's bridge calls. A login that the page reports ends at the
 * sign-in check, since no signed login data reached the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void closeScreens() {
        // the screens opened here leave the app's activity stack, which outlives a test
        DataManager.getInstance().finishAllActivity();
    }

    /** Calls a bridge handler as the page does, and returns the answer handed back to the page. */
    private static JSONObject call(WebView webView, String handler, String data) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        Object bridge = shadow.getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method callHandler = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        callHandler.setAccessible(true);
        callHandler.invoke(bridge, handler, data, handler + "-1");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadow.getLastEvaluatedJavascript();
        String argument = script.substring(script.indexOf('(', script.indexOf("_handleMessageFromNative")) + 1,
                script.lastIndexOf(')'));
        JSONObject message = JSON.parseObject(JSON.parseObject("[" + argument + "]", String[].class)[0]);
        assertEquals(handler + "-1", message.getString("responseId"));
        return JSON.parseObject(message.getString("responseData"));
    }

    private static LoginActivity openFromLogout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("key_intent_is_from_logout", true);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void loginPageAnswersTheBridgeAndStopsAtTheSignInCheck() throws Exception {
        BdLoginResponse earlier = new BdLoginResponse();
        earlier.ucid = 630152L;
        earlier.username = "seed_user";
        AccountUtils.saveUcidUserNameByLoginSuccess(earlier);

        LoginActivity activity = openFromLogout();
        WebView webView = activity.webView;
        assertEquals("http://127.0.0.1:8080/ucopen/login", shadowOf(webView).getLastLoadedUrl());

        JSONObject client = call(webView, "getClientInfo", "{}");
        assertEquals(0, client.getIntValue("status"));
        assertFalse(client.getJSONObject("data").getString("devicecode").isEmpty());

        JSONObject config = call(webView, "requestNative", "{\"action\":\"getClientConfig\"}");
        assertEquals(0, config.getIntValue("status"));
        assertEquals("seed_user", config.getJSONObject("data").getJSONArray("userInfos")
                .getJSONObject(0).getString("username"));

        JSONObject login = call(webView, "setLoginData",
                "{\"ucid\":630152,\"name\":\"seed_user\",\"exp\":1,\"signature\":\"bm90IHRoZSBzZXJ2ZXIncw==\"}");
        assertEquals(1004, login.getIntValue("status"));

        assertEquals(0, call(webView, "notify", "{\"type\":1,\"ucid\":630152}").getIntValue("status"));
        // No token was kept, so the check fails before a session starts and the page stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(activity.loadingDialog.isShowing());

        // Logging out needs the login's token too: the page hears of a failure.
        assertEquals(1005, call(webView, "logout", "{\"ucid\":630152}").getIntValue("status"));

        call(webView, "notify", "{\"type\":2}");
        assertEquals("http://127.0.0.1:8080/ucopen/login", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bridgeRefusesMalformedCalls() throws Exception {
        WebView webView = openFromLogout().webView;
        assertEquals(1006, call(webView, "requestNative", "{\"action\":\"deleteEverything\"}").getIntValue("status"));
        assertEquals(1007, call(webView, "requestNative", "{\"action\":\"\"}").getIntValue("status"));
        assertEquals(1001, call(webView, "setLoginData", "").getIntValue("status"));
        assertEquals(1002, call(webView, "notify", "{\"type\":1}").getIntValue("status"));
    }
}
