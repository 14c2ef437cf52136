package app.landscape;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import dispatcher.ActionContext;

import java.util.HashMap;
import java.util.Map;

import network.NetworkDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import scheme.ActionRequest;

/**
 * The landscape debug action as the host registers it: a release build refuses the call and
 * changes no setting (no toast of either answer).
 */
@RunWith(RobolectricTestRunner.class)
public class DebugLandscapeConfigHandlerTest {

    @Test
    public void aReleaseBuildRefusesTheDebugCall() {
        Application app = RuntimeEnvironment.getApplication();
        ActionContext actions = new ActionContext();
        NetworkDispatcher.getInstance().regActions(actions);

        Map<String, String> params = new HashMap<>();
        params.put("params", "{\"enabled\":true,\"content_ratio\":0.5,\"adaptation_type\":2}");
        assertFalse(actions.dispatch(app, new ActionRequest(DebugLandscapeConfigHandler.PATH_DEBUG_LANDSCAPE_CONFIG, params),
                null, null));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
