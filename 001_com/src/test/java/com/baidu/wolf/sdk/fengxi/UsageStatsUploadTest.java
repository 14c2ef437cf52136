/*
 * Tests usage statistics through the app's start screen against the data that SearchAdsSession
 * keeps. The first test grants storage permissions, sets an active Wi-Fi network, and runs
 * WelcomeActivity through setup, pause and stop. It then waits for a BackgroundService start
 * intent, runs that service itself, and polls the stored trackingLogs until entries appear. The
 * second test seeds a fengxiControl entry in kvSettings before the start screen runs, then waits
 * until both switches are kept in preferences.
 */
package com.baidu.wolf.sdk.fengxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.WelcomeActivity;
import com.baidu.wolf.sdk.fengxi.service.BackgroundService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Usage statistics: the start sets them going; the screens' visits are kept and, when the app goes
 * to the background, uploaded to the statistics server, which then holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageStatsUploadTest {

    /**
     * The rule supplies the server data read through stored(...) and the until polling used below.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * Copies the stored array so later changes to the session's data can't alter what the test
     * reads; with no trackingLogs key it returns an empty array, so the wait below keeps polling.
     */
    private JsonArray uploaded() throws Exception {
        return session.stored(data -> data.has("trackingLogs")
                ? data.getAsJsonArray("trackingLogs").deepCopy() : new JsonArray());
    }

    @Test
    public void theVisitsAreUploadedWhenTheAppGoesToTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Stored before the start screen runs, under a key made of the device uuid followed by the
        // permission name.
        SharePreferencesUtil.putBoolean(app, Utils.getUuid(app) + Manifest.permission.READ_EXTERNAL_STORAGE, false);

        // A Wi-Fi link, named as the platform names it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set directly on the instance so the network's type name reads "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Pausing and stopping the only activity is what sends the app to the background here.
        welcome.pause().stop();

        // A one-element array lets the lambda hand back the intent; the loop keeps the last
        // matching start.
        Intent[] upload = new Intent[1];
        SearchAdsSession.until("the upload asked for", () -> {
            for (Intent started : shadowOf(app).getAllStartedServices()) {
                if (BackgroundService.class.getName().equals(started.getComponent().getClassName())) {
                    upload[0] = started;
                }
            }
            return upload[0] != null;
        });
        // Robolectric records started services but does not run them, so the test builds
        // BackgroundService from the recorded intent; startCommand passes flags 0 and start id 1.
        Robolectric.buildService(BackgroundService.class, upload[0]).create().startCommand(0, 1);

        SearchAdsSession.until("the statistics server holds the visits", () -> {
            try {
                return uploaded().size() > 0;
            } catch (Exception e) {
                // The lambda can't throw checked exceptions, so a failure of uploaded() is
                // rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });
        JsonObject first = uploaded().get(0).getAsJsonObject();
        assertEquals("melvilix", first.get("product").getAsString());
        assertEquals("a", first.get("platform").getAsString());
        assertEquals(630152L, first.get("userId").getAsLong());
        boolean sessionEnd = false;
        // uploaded() makes a fresh copy on each call; it only has to find a session_end entry
        // somewhere in the list.
        for (int i = 0; i < uploaded().size(); i++) {
            sessionEnd |= "session_end".equals(uploaded().get(i).getAsJsonObject().get("actionId").getAsString());
        }
        assertTrue("the end of the visit is uploaded", sessionEnd);
    }

    @Test
    public void theServersUsageSwitchesAreFetchedAndKeptAtTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharePreferencesUtil.putBoolean(app, Utils.getUuid(app) + Manifest.permission.READ_EXTERNAL_STORAGE, false);
        // The returned null is ignored; this only adds the switches to kvSettings before
        // WelcomeActivity starts.
        session.stored(data -> {
            JsonObject control = new JsonObject();
            control.addProperty("upload", "true");
            control.addProperty("autoSwitch", "false");
            data.getAsJsonObject("kvSettings").add("fengxiControl", control);
            return null;
        });

        Robolectric.buildActivity(WelcomeActivity.class).setup();

        // Only the upload switch is awaited; the auto switch is then read once, on the expectation
        // that both are kept in the same step.
        SearchAdsSession.until("the server's upload switch is kept", () -> "true".equals(
                SharePreferencesUtil.getString(app, SharePreferencesUtil.KeyEnum.FENGXI_SWITCH, null)));
        assertEquals("false", SharePreferencesUtil.getString(app, SharePreferencesUtil.KeyEnum.FENGXI_AUTO_SWITCH, null));
    }
}
