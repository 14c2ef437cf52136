/*
 * Checks the main screen's update offer and what a refusal leaves behind. The test edits the
 * server's stored appUpdate record to a newer version, launches the main activity, and polls the
 * shown dialogs until one carries the release note. Pressing the update SDK's cancel button must
 * store a non-empty, nonzero abandon_unforce_time preference. A second launch must then show no
 * offer for the whole poll and leave the update center idle.
 */
package com.baidu.umbrella.ui.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.baidu.android.sdk.appupdate.core.AppUpdateCenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * W: the main screen's silent update check against the update server's stand-in: a newer version
 * is offered; once declined, it is not offered again within seven days.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentUpdateCheckTest {

    /**
     * Public, as JUnit requires of rule fields; the server data the test edits comes from it.
     */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    @After
    public void tearDown() {
        // The update center is a process-wide singleton, so any update still running is ended here
        // rather than being seen by the next test.
        AppUpdateCenter.getInstance().finishUpdate(302);
    }

    /** The offer dialog showing the new version's description, once shown (or null after 10 s). */
    private static Dialog offer() throws InterruptedException {
        // The deadline is wall-clock time: each round idles 50 ms of main-looper time and then
        // sleeps 20 ms of real time so other threads can deliver their results.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The offer among the dialogs shown (the home tab's popup may show beside it).
            for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (!dialog.isShowing()) {
                    continue;
                }
                // A showing dialog holding a view with this text has it clicked, and the same
                // dialog is then checked for the release note.
                View next = SearchAdsSession.find(dialog.getWindow().getDecorView(), "继续");
                if (next != null) {
                    next.performClick();
                }
                // The offer is recognised by the new version's description rather than by its
                // class, and the first match ends the poll.
                if (SearchAdsSession.shows(dialog.getWindow().getDecorView(), "Fixes and a faster home tab")) {
                    return dialog;
                }
            }
            Thread.sleep(20);
        }
        // Null means no matching dialog showed within the deadline; the second launch's assertion
        // relies on it.
        return null;
    }

    @Test
    public void newerVersionIsOfferedAndOnceDeclinedNotAgainWithinSevenDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The update server now holds a newer version than the app's 1.0.
        session.stored(data -> {
            // The lambda edits the seed data's appUpdate object and returns it; versionCode 2 is
            // what places the stored version above the app's.
            JsonObject latest = data.getAsJsonObject("appUpdate");
            latest.addProperty("versionCode", 2);
            latest.addProperty("versionName", "2.0");
            return latest;
        });

        Robolectric.buildActivity(UmbrellaMainActivity.class).setup();
        Dialog dialog = offer();
        assertNotNull("the main screen offered no update", dialog);
        // The label is looked up by resource name at run time, so the test needs no reference to
        // the update SDK's R class.
        String cancel = app.getString(app.getResources().getIdentifier("sdk_appupdate_dialog_btn_cancel", "string",
                app.getPackageName()));
        SearchAdsSession.find(dialog.getWindow().getDecorView(), cancel).performClick();
        // The refusal counts as kept only once the preference is neither empty nor "0".
        SearchAdsSession.until("the refusal kept", () -> !TextUtils.isEmpty(
                Utils.getSharedPreferencesValue(app, "abandon_unforce_time"))
                && !"0".equals(Utils.getSharedPreferencesValue(app, "abandon_unforce_time")));
        // The dialog is dismissed and the first check must finish before the second launch, so the
        // second poll cannot find the old dialog or overlap a running check.
        dialog.dismiss();
        SearchAdsSession.until("the first check over", () -> !AppUpdateCenter.getInstance().isUpdating());

        Robolectric.buildActivity(UmbrellaMainActivity.class).setup();
        assertTrue(offer() == null);
        assertFalse(AppUpdateCenter.getInstance().isUpdating());
    }
}
