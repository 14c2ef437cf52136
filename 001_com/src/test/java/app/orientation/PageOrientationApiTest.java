/*
 * Checks the System module's orientation calls as the dispatcher registers them, through three
 * refusals in order: no current mini-app, a missing callback id, and no page for the slave id.
 * Each call returns a JSON string whose status the test reads.
 */
package app.orientation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.swan.apps.api.SwanApi$$SystemWebviewModule;

import ik.SwanApiContext;

import network.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import swan.SwanApp;

/**
 * A page asks the host's System module to turn the screen: the call's arguments are checked, then
 * the page it comes from; with no mini-app page shown by the runtime stand-in, it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PageOrientationApiTest {

    @After
    public void tearDown() {
        // The current app is static state; left set, it would carry into other tests.
        SwanApp.setCurrent(null);
    }

    @Test
    public void aPageAsksToTurnTheScreenThroughTheRegisteredModule() throws Exception {
        SwanApi$$SystemWebviewModule module = (SwanApi$$SystemWebviewModule) NetworkDispatcher.getInstance()
                .getWebviewApiModules(new SwanApiContext(RuntimeEnvironment.getApplication())).get("System");

        JSONObject noApp = new JSONObject(module.changeScreenOrientation("{\"cb\":\"cb1\",\"orientation\":\"landscape\"}"));
        assertEquals("1001", noApp.getString("status"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanApp.setCurrent(new SwanApp("app1", activity));
        // Once an app is current, the call is refused with 202 for lacking a cb.
        JSONObject noCallback = new JSONObject(module.lockScreenOrientation("{\"slaveId\":\"1\"}"));
        assertEquals("202", noCallback.getString("status"));

        JSONObject noPage = new JSONObject(module.changeScreenOrientation(
                "{\"cb\":\"cb1\",\"slaveId\":\"1\",\"orientation\":\"landscape\"}"));
        // With an app and a cb present, the missing page is what is refused.
        assertEquals("2001", noPage.getString("status"));
        assertEquals(OrientationConstants.MSG_UNSUPPORTED_STATE, noPage.getString("message"));
    }
}
