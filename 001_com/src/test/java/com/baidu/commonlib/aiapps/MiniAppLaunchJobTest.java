package com.baidu.commonlib.aiapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * C9 mini-apps: the places of the program that open a mini-app hand its launch scheme to the
 * mini-app runtime (here its stand-in, which takes none), and a scheme without an app key is not
 * handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppLaunchJobTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** The schemes the runtime has been offered so far. */
    private static List<String> offered() {
        List<String> schemes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SchemeRouter")) {
            // The scheme is taken as the text between the first ": " and the last " from ", so a
            // message "x: S from y" yields S; a message without " from " makes lastIndexOf return
            // -1, and substring then throws.
            schemes.add(item.msg.substring(item.msg.indexOf(": ") + 2, item.msg.lastIndexOf(" from ")));
        }
        return schemes;
    }

    /**
     * Sets up the main activity fully, with the KEY_NOTIFICATION_PAGE extra left out when page is
     * null, then advances the main looper 500 ms so that posts delayed during start-up run before
     * the log is read.
     */
    private static UmbrellaMainActivity mainFromNotification(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UmbrellaMainActivity.class);
        if (page != null) {
            intent.putExtra("KEY_NOTIFICATION_PAGE", page);
        }
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    @Test
    public void feedbackRowAndNotificationsHandTheirMiniAppToTheRuntime() {
        UmbrellaMainActivity main = mainFromNotification(null);
        main.findViewById(R.id.nv_account_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.feedback_layout).performClick();
        // The log keeps growing for the whole test, so the later assertion lists the feedback
        // scheme again, ahead of the two notification schemes.
        assertEquals(List.of("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/userFeedback/pages/index/index"), offered());

        mainFromNotification("fcapp://swan/YOUR_SWAN_APP_KEY/pages/report/index?day=7");
        mainFromNotification("YOUR_SWAN_APP_KEY/subPackage/invoice/pages/invoice/invoice");
        assertEquals(List.of("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/userFeedback/pages/index/index",
                "fcapp://swan/YOUR_SWAN_APP_KEY/pages/report/index?day=7",
                "fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/invoice/pages/invoice/invoice"), offered());
    }

    @Test
    public void aSchemeWithoutAnAppKeyOrOfAnotherKindIsNotHandedOn() {
        AiAppsLauncher.launch("fcapp://swan/");
        AiAppsLauncher.launch("https://example.com/swan/app");
        AiAppsLauncher.launch(null);
        assertEquals(List.of(), offered());
    }
}
