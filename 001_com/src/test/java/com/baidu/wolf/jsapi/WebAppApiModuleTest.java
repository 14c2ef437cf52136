package com.baidu.wolf.jsapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.melvilix.ui.WebAppActivity;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.wolf.jsapi.logic.Reflect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A web app page as WebAppActivity opens it: the JS API module from ModuleProvider loads the home
 * page and gives the page its "reflect" object, whose calls reach the JSApi classes by name and
 * answer from the app's own bridge callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppApiModuleTest {

    private static WebAppActivity openHomePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAppActivity.class)
                .putExtra("web_app_name", "report")
                .putExtra("web_home_page", "http://127.0.0.1/index.html");
        return Robolectric.buildActivity(WebAppActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsAndItsCallsAnswerFromTheApp() {
        WebAppActivity activity = openHomePage();

        WebView webView = activity.getWebView();
        assertEquals("http://127.0.0.1/index.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        Reflect reflect = (Reflect) Shadows.shadowOf(webView).getJavascriptInterface("reflect");
        assertEquals("{\"APPVERSION\":\"" + ConfigEnvironAttributes.getAppVersionName(activity) + "\"}",
                reflect.reflectInvoke("JSApi.app.getAppVersion", null));
        // a name no JSApi class answers to gets an empty object
        assertEquals("{}", reflect.reflectInvoke("JSApi.nothing.here", null));
        // the title bar's back says Back
        assertEquals("Back", ((android.widget.TextView) activity.findViewById(com.baidu.onesitelib.R.id.title_btn_left)).getText().toString());
        // refresh and close say theirs, refresh again once the page's suggestion button goes
        activity.onAddSuggestBtn(0);
        activity.onRemoveSuggestBtn();
        assertEquals("Refresh", ((android.widget.TextView) activity.findViewById(com.baidu.onesitelib.R.id.title_btn_right)).getText().toString());
        assertEquals("Close", ((android.widget.TextView) activity.findViewById(com.baidu.onesitelib.R.id.title_btn_close)).getText().toString());
        // back, refresh and close lie in one row with the title
        android.view.View title = activity.findViewById(com.baidu.onesitelib.R.id.title_text_middle);
        for (int id : new int[]{com.baidu.onesitelib.R.id.title_btn_left, com.baidu.onesitelib.R.id.title_btn_right, com.baidu.onesitelib.R.id.title_btn_close}) {
            android.view.View button = activity.findViewById(id);
            org.junit.Assert.assertTrue(button.getTop() < title.getBottom() && title.getTop() < button.getBottom());
        }
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheWebApp() {
        WebAppActivity activity = openHomePage();
        WebView webView = activity.getWebView();
        android.webkit.WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/list.html");
        assertEquals("http://127.0.0.1/list.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, "http://news.example.org/today");
        // the outside page never reaches the web app's view, which holds the native bridge
        assertEquals("http://127.0.0.1/list.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals("http://news.example.org/today", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
