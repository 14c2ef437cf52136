package com.baidu.melvilix.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An ad link on the clipboard when the app comes to the foreground is recognized by the
 * ad server (the stand-in decodes its click record) and opens the creative with its campaign, ad
 * group and keyword; a link the server does not know says so.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlRecognitionTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * The main screen comes to the foreground with the text on the clipboard. Android hands a
     * plain broadcast the result code RESULT_OK, which the receiver checks; Robolectric hands it 0,
     * so the screen's foreground broadcast is handed on again as Android would deliver it.
     */
    private static void foregroundWith(String text) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The app starts in the background (the flag outlives a test in the JVM).
        try {
            java.lang.reflect.Field active = com.baidu.commonlib.umbrella.ui.activity.main.BaiduActivity.class.getDeclaredField("isActive");
            active.setAccessible(true);
            active.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", text));
        Robolectric.buildActivity(UmbrellaMainActivity.class).setup();
        Intent foreground = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.baidu.umbrella.ACTION_APP_FOREGROUND".equals(sent.getAction())) {
                foreground = sent;
            }
        }
        app.sendOrderedBroadcast(foreground, null, null, null, android.app.Activity.RESULT_OK, null, null);
    }

    @Test
    public void anAdLinkOpensItsCreativeWithCampaignAdGroupAndKeyword() throws Exception {
        foregroundWith("https://m.baidu.com/baidu.php?url=402.303");
        Intent[] shown = new Intent[1];
        until("the recognized link shown", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && UrlRecognizedResultActivity.class.getName().equals(next.getComponent().getClassName())) {
                shown[0] = next;
            }
            return shown[0] != null;
        });
        UrlRecognizedResultActivity result = SearchAdsSession.open(UrlRecognizedResultActivity.class, shown[0]);
        SearchAdsSession.decor(result);
        assertEquals("Down coats on sale", ((TextView) result.findViewById(R.id.style_die_add)).getText().toString());

        // The preview page, once loaded, gets the creative's html with where it comes from.
        WebView preview = result.findViewById(R.id.ad_style_webview);
        shadowOf(preview).getWebViewClient().onPageFinished(preview, "file:///android_asset/wise.html");
        String pushed = shadowOf(preview).getLastLoadedUrl();
        assertTrue(pushed, pushed.startsWith("javascript:pushDomToContainer('"));
        JSONObject data = new JSONObject(pushed.substring("javascript:pushDomToContainer('".length(), pushed.length() - 2));
        String html = data.getString("html");
        // Base64 of the html on a phone; the JVM knows no charset named "UTF_8" (the name the screen
        // takes from Xml.Encoding), so here the screen hands the html on as it is.
        if (!html.contains("<")) {
            html = new String(Base64.decode(html, Base64.NO_WRAP), "UTF-8");
        }
        assertTrue(html, html.contains("Campaign: Winter sale") && html.contains("Ad group: Coats")
                && html.contains("Keyword: down coat"));
    }

    @Test
    public void aLinkOfAnotherAdGroupIsNotRecognized() {
        // Creative 402 is in "Coats"; keyword 301 is in "Boots".
        foregroundWith("https://m.baidu.com/baidu.php?url=402.301");
        until("the failure said", () -> "The copied link could not be recognized".equals(ShadowToast.getTextOfLatestToast()));
    }
}
