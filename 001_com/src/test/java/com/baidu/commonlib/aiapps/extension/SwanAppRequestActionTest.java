/*
 * Exercises the drRequest action that NetworkDispatcher registers on an ActionContext. drRequest()
 * builds the params JSON with callback name cb1 and a POST to the given url, then dispatches it
 * with this test's ActionCallback. Immediate replies land in answers through handleResult, in call
 * order. The later reply goes to laterAnswers through handleCallback, which also releases the
 * latch the test waits on. The dispatch result and the reply are checked for a missing app, an
 * http url and an https url that is sent.
 */
package com.baidu.commonlib.aiapps.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import dispatcher.ActionContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import network.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scheme.ActionCallback;
import scheme.ActionRequest;
import swanapp.ActionExtras;

/**
 * A mini-app's drRequest, as the runtime hands it to the host's registered actions: refused without
 * a mini-app or with a plain-http url; else sent, answered at once with its cancel tag, and its
 * outcome later goes to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SwanAppRequestActionTest {

    private final List<String> answers = new ArrayList<>();
    /**
     * The count is one, so only the first handleCallback releases the wait, and any later ones are
     * only added to laterAnswers.
     */
    private final CountDownLatch later = new CountDownLatch(1);
    private final List<String> laterAnswers = new ArrayList<>();
    private final ActionCallback page = new ActionCallback() {
        @Override
        public void handleResult(String result) {
            answers.add(result);
        }

        @Override
        public void handleCallback(String callbackName, String result) {
            // Stores the callback name and the result joined by a space, which the final assertion
            // matches as a prefix.
            laterAnswers.add(callbackName + " " + result);
            later.countDown();
        }
    };

    private boolean drRequest(ActionContext actions, String url, ActionExtras app) {
        Map<String, String> p = new HashMap<>();
        // The url is pasted into the JSON text as it is, so it must hold no quote or backslash, or
        // the params stop being valid JSON.
        p.put("params", "{\"cb\":\"cb1\",\"data\":{\"url\":\"" + url + "\",\"method\":\"POST\",\"data\":{\"body\":{}}}}");
        Application context = RuntimeEnvironment.getApplication();
        // A null app is passed through as it is, which is how the first case reaches the "swanApp
        // is null" refusal.
        return actions.dispatch(context, new ActionRequest("/swanAPI/drRequest", p), page, app);
    }

    @Test
    public void checksTheCallThenSendsItAndAnswersTheCallbackLater() throws Exception {
        ActionContext actions = new ActionContext();
        NetworkDispatcher.getInstance().regActions(actions);
        ActionExtras app = new ActionExtras("app1");

        // The answer indexes follow the call order: 0 for the null app, 1 for the http url and 2
        // for the request that was accepted.
        assertFalse(drRequest(actions, "https://api.example/json/a", null));
        assertEquals("swanApp is null", new JSONObject(answers.get(0)).getString("message"));
        assertFalse(drRequest(actions, "http://api.example/json/a", app));
        assertEquals("request url header must be https or wss", new JSONObject(answers.get(1)).getString("message"));

        assertTrue(drRequest(actions, "https://api.example/json/a", app));
        JSONObject sent = new JSONObject(answers.get(2));
        assertEquals("0", sent.getString("status"));
        // The cancel tag is expected to begin with the app id given to ActionExtras, followed by
        // an underscore.
        assertTrue(sent.getJSONObject("data").getString("cancelTag").startsWith("app1_"));
        // nothing serves that address here: the failure reaches the page's callback
        assertTrue(later.await(20, TimeUnit.SECONDS));
        assertTrue(laterAnswers.get(0), laterAnswers.get(0).startsWith("cb1 {\"status\":\"1001\""));
    }
}
