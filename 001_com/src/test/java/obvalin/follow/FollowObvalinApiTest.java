/*
 * Drives the Obvalin webview module as a page would, with a plain Activity registered as the
 * current SwanApp. tapFollowInTheModal fetches the module from NetworkDispatcher, shows the modal,
 * runs the main looper so the dialog appears, and clicks its follow button. The tests read the
 * page callback's reply from log lines under FollowObvalinApi.LOG_TAG, and the follow state from
 * the data the session rule stores. The logged-out case sets the islogout preference before the
 * tap, and the third test calls getObvalinInfo without any grant. tearDown clears the current
 * SwanApp so no test's activity carries into the next.
 */
package obvalin.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.document.util.FrescoUtils;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.api.SwanApi$$ObvalinWebviewModule;

import ik.SwanApiContext;

import network.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import swan.SwanApp;

/**
 * A mini-app page shows the host's Baijiahao follow dialog through the Obvalin module and the user taps
 * "follow": the component server (the stand-in) records the follow, the page's callback is answered and
 * the account's home page opens; with no signed-in user the follow is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowObvalinApiTest {
    /**
     * The account id goes into both the call's id field and the home page's query, so the page
     * that opens can be matched to this account exactly.
     */
    private static final String BJH_ID = "1588224860215712";
    private static final String HOME_PAGE = "https://baijiahao.example/u?app_id=" + BJH_ID;

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /** The runtime's start sets Fresco up for the host's pictures (FrescoUtils); no runtime starts here. */
    @Before
    public void setUp() {
        // Runs before each test, against that test's application.
        FrescoUtils.INSTANCE.initFrescoIfNeeded(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SwanApp.setCurrent(null);
    }

    private Activity tapFollowInTheModal() throws Exception {
        SwanApi$$ObvalinWebviewModule module = (SwanApi$$ObvalinWebviewModule) NetworkDispatcher.getInstance()
                .getWebviewApiModules(new SwanApiContext(RuntimeEnvironment.getApplication())).get("Obvalin");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanApp.setCurrent(new SwanApp("app1", activity));
        JSONObject shown = new JSONObject(module.showObvalinModal("{\"cb\":\"cb1\",\"id\":\"" + BJH_ID
                + "\",\"name\":\"helper\",\"homePageType\":0,\"homePageUrl\":\"" + HOME_PAGE + "\"}"));
        // The synchronous reply only says the modal call was accepted; the follow's outcome
        // arrives later through the cb1 callback.
        assertEquals("0", shown.getString("status"));
        // idle runs the posted work that shows the dialog; before it, getLatestDialog need not
        // return this modal.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_follow_baijiaho).performClick();
        return activity;
    }

    private static String callbackAnswer() {
        // Only the first log line starting with "cb1 <- " counts, and the rest of it is the JSON
        // answer: the line cb1 <- {"status":"0"} yields {"status":"0"}. A null result means the
        // callback has not been logged yet.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FollowObvalinApi.LOG_TAG)) {
            if (item.msg.startsWith("cb1 <- ")) {
                return item.msg.substring("cb1 <- ".length());
            }
        }
        return null;
    }

    private int followed() throws Exception {
        // Reads followed from the first entry of the stored baijiahao accounts array; the lookup
        // fails if that path is absent from the session's data.
        return session.stored(data -> data.getAsJsonObject("baijiahao").getAsJsonArray("accounts")
                .get(0).getAsJsonObject().get("followed").getAsInt());
    }

    @Test
    public void aPageFollowsTheAccountFromTheModal() throws Exception {
        Activity activity = tapFollowInTheModal();

        SearchAdsSession.until("the page's callback", () -> callbackAnswer() != null);
        assertEquals("0", new JSONObject(callbackAnswer()).getString("status"));
        assertEquals(1, followed());
        // After a successful follow, the first account's stored fansCount is expected to read
        // 1201.
        assertEquals(1201L, (long) session.stored(data -> data.getAsJsonObject("baijiahao").getAsJsonArray("accounts")
                .get(0).getAsJsonObject().get("fansCount").getAsLong()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The home page is started from the activity given to SwanApp, so that activity's
        // started-activity queue is where the intent lands.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HOME_PAGE, home.getDataString());
    }

    @Test
    public void withNoSignedInUserTheFollowIsRefused() throws Exception {
        // Setting islogout to "true" before the tap leaves no signed-in user; status 10004 and
        // followed staying at 0 show that the follow never reached the stored data.
        Utils.saveSharedPreferencesValue(RuntimeEnvironment.getApplication(), "islogout", "true");

        tapFollowInTheModal();

        // No wait here: the refusal is expected to be logged by the time the click returns,
        // otherwise callbackAnswer gives null and building the JSONObject throws.
        JSONObject answer = new JSONObject(callbackAnswer());
        assertEquals("10004", answer.getString("status"));
        assertEquals(0, followed());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheUsersGrantTheAccountsInfoIsRefused() throws Exception {
        SwanApi$$ObvalinWebviewModule module = (SwanApi$$ObvalinWebviewModule) NetworkDispatcher.getInstance()
                .getWebviewApiModules(new SwanApiContext(RuntimeEnvironment.getApplication())).get("Obvalin");
        SwanApp.setCurrent(new SwanApp("app1", Robolectric.buildActivity(Activity.class).setup().get()));

        // The call itself answers 0; the refusal shows only in the callback, whose status must
        // equal AuthResults.DENIED written as a string.
        assertEquals("0", new JSONObject(module.getObvalinInfo("{\"cb\":\"cb1\",\"id\":\"" + BJH_ID + "\"}"))
                .getString("status"));

        assertEquals(String.valueOf(scope.AuthResults.DENIED), new JSONObject(callbackAnswer()).getString("status"));
    }
}
