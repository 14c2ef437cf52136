/*
 * Calls the generated WebView module's torridexRequest directly with JSON text and reads back the
 * JSON it returns, with the session rule's server behind the endpoints. The first test walks the
 * checks in the order the module makes them: unparsable input, no current mini app, a missing cb.
 * Only then is a request accepted, with a task id that starts with the app id. The second test
 * grants the scope dialog and waits for TorridexApi to log the callback's reply. The current
 * SwanApp is static, so it is cleared after each test.
 */
package com.baidu.swan.apps.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ik.SwanApiContext;

import org.json.JSONObject;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import swan.SwanApp;

/**
 * The page's torridexRequest through the WebView module to TorridexApi.
 */
@RunWith(RobolectricTestRunner.class)
public class TorridexModuleTest {

    /** The server stand-in, where the endpoints point (config.ServerConfig). */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @After
    public void noApp() {
        SwanApp.setCurrent(null);
    }

    /**
     * The module returns JSON text; parsing it lets the tests read status and message.
     */
    private static JSONObject call(SwanApi$$TorridexWebviewModule module, String params) throws Exception {
        return new JSONObject(module.torridexRequest(params));
    }

    @Test
    public void requestNeedsAMiniAppAndACallbackThenAnswersWithItsTaskId() throws Exception {
        SwanApi$$TorridexWebviewModule module =
                new SwanApi$$TorridexWebviewModule(new SwanApiContext(RuntimeEnvironment.getApplication()));

        assertEquals("201", call(module, "{not json").getString("status"));
        // With no current mini app, even a complete request gets 1001.
        assertEquals("1001", call(module, "{\"epType\":\"ad\",\"cb\":\"onDone\"}").getString("status"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanApp.setCurrent(new SwanApp("app1", activity));
        JSONObject noCb = call(module, "{\"epType\":\"ad\"}");
        assertEquals("202", noCb.getString("status"));
        assertEquals("cb is empty", noCb.getString("message"));

        JSONObject accepted = call(module, "{\"epType\":\"ad\",\"cb\":\"onDone\"}");
        assertEquals("0", accepted.getString("status"));
        // The message is itself JSON text, so it is parsed a second time to reach requestTaskId.
        assertTrue(new JSONObject(accepted.getString("message")).getString("requestTaskId").startsWith("app1_"));
    }

    @Test
    public void aGrantedRequestIsAnsweredByTheServerAtItsEndpoint() throws Exception {
        SwanApi$$TorridexWebviewModule module =
                new SwanApi$$TorridexWebviewModule(new SwanApiContext(RuntimeEnvironment.getApplication()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanApp.setCurrent(new SwanApp("app2", activity));
        call(module, "{\"epType\":\"sms\",\"path\":\"/CampaignService/getCampaign\",\"method\":\"POST\",\"cb\":\"onCampaign\","
                + "\"data\":{\"campaignIds\":[102],\"campaignFields\":[\"campaignName\"]}}");
        // The page's first request asks for the scope.
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SearchAdsSession.until("the campaign answered", () -> {
            for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("TorridexApi")) {
                // The reply comes asynchronously, so the log is polled; requiring the name of
                // campaign 102 while excluding the other seeded name shows that the campaignIds
                // filter reached the server.
                if (item.msg.startsWith("onCampaign <- ") && item.msg.contains("Brand words") && !item.msg.contains("Winter sale")) {
                    return true;
                }
            }
            return false;
        });
    }
}
