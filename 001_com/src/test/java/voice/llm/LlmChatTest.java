/*
 * Sends a chat through the LLM webview module with a plain activity as the current SwanApp. The
 * test clicks the positive button of the latest alert dialog to grant the scope, then reads the
 * callback's reply from log lines tagged "LLM". The first test expects the server's answer in
 * data.message.content. The second clears UmbrellaApplication.SESSIONID first and expects status
 * 10004. tearDown clears the current SwanApp and calls release on the runtime app's setting after
 * each test.
 */
package voice.llm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.swan.apps.api.SwanApi$$LLMWebviewModule;

import ik.SwanApiContext;

import network.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import swan.SwanApp;
import swan.SwanAppRuntime;

/**
 * A mini-app page chats through the host's LLM module: the user grants the LLM scope, the signed-in
 * user's call goes to the mini-app server (the stand-in), and the page's callback gets its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LlmChatTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @After
    public void tearDown() {
        SwanApp.setCurrent(null);
        SwanAppRuntime.get().getApp().getSetting().release();
    }

    /** The page's chat call, after which the user allows the LLM scope; what its callback cb1 got. */
    private static JSONObject chatAndAllow() throws Exception {
        SwanApi$$LLMWebviewModule module = (SwanApi$$LLMWebviewModule) NetworkDispatcher.getInstance()
                .getWebviewApiModules(new SwanApiContext(RuntimeEnvironment.getApplication())).get("LLM");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanApp.setCurrent(new SwanApp("app1", activity));
        // The page sends one user message in a messages array; cb names the callback that is later
        // looked up in the log.
        String asked = "{\"cb\":\"cb1\",\"messages\":[{\"role\":\"user\",\"content\":\"how are my ads doing\"}]}";
        assertEquals("0", new JSONObject(module.chat(asked)).getString("status"));
        // The scope dialog exists only after chat has returned, and clicking its positive button
        // is the user's grant that lets the request go on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String[] answer = new String[1];
        SearchAdsSession.until("the page's callback", () -> {
            // Every poll rescans all LLM log lines and keeps the last one for cb1; the one-element
            // array gives the lambda a slot it can write to.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LLM")) {
                if (item.msg.startsWith("cb1 <- ")) {
                    answer[0] = item.msg.substring("cb1 <- ".length());
                }
            }
            return answer[0] != null;
        });
        return new JSONObject(answer[0]);
    }

    @Test
    public void aPageChatsAndItsCallbackGetsTheServersAnswer() throws Exception {
        JSONObject answer = chatAndAllow();

        assertEquals(answer.toString(), "0", answer.getString("status"));
        // The expected content echoes the question with its word count: "how are my ads doing"
        // splits into 5 words.
        assertEquals("You asked (5 words): how are my ads doing",
                answer.getJSONObject("data").getJSONObject("message").getString("content"));
    }

    @Test
    public void aUserWithoutASessionGets10004() throws Exception {
        // Clearing the session id before the chat makes the call end with 10004 even though the
        // scope is granted.
        UmbrellaApplication.SESSIONID = null;

        assertEquals("10004", chatAndAllow().getString("status"));
    }
}
