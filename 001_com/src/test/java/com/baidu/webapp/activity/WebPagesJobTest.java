package com.baidu.webapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;

import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.AccountSecurityActivity;
import com.baidu.melvilix.ui.EmiWebAppActivity;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.main.ManageFragment;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.baidu.wolf.jsapi.logic.Reflect;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * C6 web pages: the account security screen's device list opens in the web-app container with the
 * page its caller asks for; the page gets the bridge script, its calls reach part 005's JS API and
 * the app's bridge, and the app's events and answers go back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    private static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void deviceListPageLoadsItsCallsReachTheAppAndTheAnswersGoBack() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.nv_account_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.account_security_layout).performClick();
        AccountSecurityActivity security = SearchAdsSession.open(AccountSecurityActivity.class, started());
        security.findViewById(R.id.device_manager).performClick();
        Intent opened = shadowOf(security).getNextStartedActivity();
        WebAppDetailActivity page = SearchAdsSession.open(WebAppDetailActivity.class, opened);
        assertTrue(SearchAdsSession.shows(page.getRightLayout(), page.getString(R.string.ctl_refresh)));

        WebView webView = page.getWebView();
        ShadowWebView web = shadowOf(webView);
        String url = ((JSModel) opened.getSerializableExtra("flag")).getUrl();
        assertTrue(url, url.endsWith(new String(Base64.encode("seed_user".getBytes(StandardCharsets.UTF_8),
                Base64.DEFAULT), StandardCharsets.UTF_8).trim()));
        assertEquals(url, web.getLastLoadedUrl());

        // The page has loaded: the bridge script (the app's api.js) is injected, then the page is
        // told that the app is ready; without the script nothing after it is sent.
        web.getWebViewClient().onPageStarted(webView, url, null);
        web.getWebViewClient().onPageFinished(webView, url);
        assertEquals("javascript:baidu.clientJSCodeReady()", web.getLastLoadedUrl());

        // The page's calls through "reflect": part 005's API answers from the app's bridge.
        Reflect reflect = (Reflect) web.getJavascriptInterface("reflect");
        assertEquals("{\"APPVERSION\":\"" + ConfigEnvironAttributes.getAppVersionName(page) + "\"}",
                reflect.reflectInvoke("JSApi.app.getAppVersion", null));
        // A handler that takes no callback is found too.
        assertEquals("{\"DEVICEINFO\":\"" + android.os.Build.MODEL + "\"}", reflect.reflectInvoke("JSApi.device.getDeviceInfo", null));
        // "push" opens the next page in the same kind of container, with the page it names.
        assertEquals("{}", reflect.reflectInvoke("push",
                "{\"URL_STRING\":\"http://127.0.0.1/next.html\",\"JAVA_SCRIPT\":\"\"}"));
        Intent next = started();
        assertEquals(WebAppDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/next.html", ((JSModel) next.getSerializableExtra("flag")).getUrl());
        // A push without a page is refused with the API's own message.
        assertTrue(reflect.reflectInvoke("push", "{\"URL_STRING\":\"\",\"JAVA_SCRIPT\":\"\"}").contains("\"MSG\""));

        // A network change reaches the page as an event.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(
                "javascript:baidu.fireEvent('networkStatusChanged',{\"NETWORKSTATUS\":"));
    }

    @Test
    public void secretaryPageOpensFromTheManageTabAndBackGoesToThePage() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.nv_statement_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManageFragment) {
                f.getView().findViewById(R.id.manage_emi).performClick();
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        EmiWebAppActivity page = SearchAdsSession.open(EmiWebAppActivity.class, opened);

        // the secretary's page of the logged-in account
        WebView webView = page.getWebView();
        ShadowWebView web = shadowOf(webView);
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.endsWith("userId=630152"));

        // once it has loaded, back is the page's to handle: it is told, and the screen stays
        web.getWebViewClient().onPageStarted(webView, url, null);
        web.getWebViewClient().onPageFinished(webView, url);
        web.getWebChromeClient().onProgressChanged(webView, 100);
        page.findViewById(R.id.title_btn_left).performClick();
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:baidu.fireEvent('backClicked'"));
        assertFalse(page.isFinishing());
    }
}
