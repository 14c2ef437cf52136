package swan.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * A mini-app page asks the host's System module whether the screen is locked and to unlock it: the
 * lock state comes from the host's lock-screen store (SwanAppServices), which holds no lock here.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenApiTest {

    @After
    public void tearDown() {
        SwanApp.setCurrent(null);
    }

    @Test
    public void aPageAsksForTheLockStateAndTheUnlockThroughTheRegisteredModule() throws Exception {
        SwanApi$$SystemWebviewModule module = (SwanApi$$SystemWebviewModule) NetworkDispatcher.getInstance()
                .getWebviewApiModules(new SwanApiContext(RuntimeEnvironment.getApplication())).get("System");

        JSONObject locked = new JSONObject(module.isScreenLockedSync());
        assertEquals("0", locked.getString("status"));
        assertFalse(locked.getJSONObject("data").getBoolean(LockScreenApi.LOCKED_KEY));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanApp.setCurrent(new SwanApp("app1", activity));
        JSONObject unlock = new JSONObject(module.unlockScreen("{\"cb\":\"cb1\"}"));
        assertEquals("0", unlock.getString("status"));
    }
}
