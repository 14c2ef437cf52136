package com.baidu.swan.apps.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ik.SwanApiContext;

import org.json.JSONObject;
import org.junit.After;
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

    @After
    public void noApp() {
        SwanApp.setCurrent(null);
    }

    private static JSONObject call(SwanApi$$TorridexWebviewModule module, String params) throws Exception {
        return new JSONObject(module.torridexRequest(params));
    }

    @Test
    public void requestNeedsAMiniAppAndACallbackThenAnswersWithItsTaskId() throws Exception {
        SwanApi$$TorridexWebviewModule module =
                new SwanApi$$TorridexWebviewModule(new SwanApiContext(RuntimeEnvironment.getApplication()));

        assertEquals("201", call(module, "{not json").getString("status"));
        assertEquals("1001", call(module, "{\"epType\":\"ad\",\"cb\":\"onDone\"}").getString("status"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanApp.setCurrent(new SwanApp("app1", activity));
        JSONObject noCb = call(module, "{\"epType\":\"ad\"}");
        assertEquals("202", noCb.getString("status"));
        assertEquals("cb is empty", noCb.getString("message"));

        JSONObject accepted = call(module, "{\"epType\":\"ad\",\"cb\":\"onDone\"}");
        assertEquals("0", accepted.getString("status"));
        assertTrue(new JSONObject(accepted.getString("message")).getString("requestTaskId").startsWith("app1_"));
    }
}
