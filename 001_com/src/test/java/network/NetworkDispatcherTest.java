/*
 * Checks the NetworkDispatcher singleton from two sides: the module maps it returns for a
 * SwanApiContext, and the scheme actions it registers into an ActionContext. Actions are
 * dispatched through call, which wraps a JSON string as the params entry of an ActionRequest. Each
 * reply is appended to a list in order, so answers.get(n) holds the reply to the n-th dispatch. A
 * successful openBdboxWebview is also expected to start an activity whose data URI is built from
 * the module, action and parameters.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import dispatcher.ActionContext;

import ik.SwanApiContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scheme.ActionRequest;

/**
 * The host's modules as the mini-app runtime takes them: JS API modules by name, scheme actions by path.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDispatcherTest {

    /**
     * The whole request body travels as one string under the single key params.
     */
    private static ActionRequest call(String path, String params) {
        Map<String, String> p = new HashMap<>();
        p.put("params", params);
        return new ActionRequest(path, p);
    }

    @Test
    public void registersTheModulesAndRoutesTheActions() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkDispatcher host = NetworkDispatcher.getInstance();
        SwanApiContext apiContext = new SwanApiContext(app);
        // containsAll only checks that these three names are present; other V8 modules may be
        // registered as well.
        assertTrue(host.getV8ApiModules(apiContext).keySet().containsAll(List.of("Torridex", "LocationService", "Menu")));
        assertTrue(host.getWebviewApiModules(apiContext).containsKey("Torridex"));

        ActionContext actions = new ActionContext();
        host.regActions(actions);
        List<String> answers = new ArrayList<>();

        assertTrue(actions.dispatch(app, call("/swanAPI/openBdboxWebview",
                "{\"cb\":\"cb1\",\"data\":{\"module\":\"search\",\"action\":\"open\",\"parameters\":{\"q\":\"a b\"}}}"),
                answers::add, null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // From module search, action open and parameters {"q":"a b"}, the URI is expected as
        // v11/search/open with the space encoded as %20.
        assertEquals("baiduboxapp://v11/search/open?q=a%20b", opened.getDataString());
        assertEquals("{\"status\":\"0\"}", answers.get(0));

        // no cb: refused with 202
        assertFalse(actions.dispatch(app, call("/swanAPI/openBdboxWebview", "{\"data\":{}}"), answers::add, null));
        // A refused dispatch returns false but still hands its status to the callback, which is
        // why answers grows by one for every call.
        assertEquals("{\"status\":\"202\"}", answers.get(1));

        // stat event without data: 201
        assertFalse(actions.dispatch(app, call("/swanAPI/statEventSync", "{}"), answers::add, null));
        assertEquals("{\"status\":\"201\"}", answers.get(2));
    }
}
