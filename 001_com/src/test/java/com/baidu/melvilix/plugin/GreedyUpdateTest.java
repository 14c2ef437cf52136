/*
 * Starts the app through WelcomeActivity after setting up what the plugin update needs. That setup
 * is a plugin switch turned on in the stored kvSettings under a key named for the app version, a
 * connected Wi-Fi network, storage permissions, and a listener that collects installed product
 * ids. After the install, the test checks the installed version and the saved switch. It then
 * clears the queue of started activities so that the next started intent comes from the manager's
 * launch.
 */
package com.baidu.melvilix.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.android.gporter.pm.GPTPackageManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.WelcomeActivity;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Greedy update: the app start reads the plugin switch (PluginSwitchPresenter); switched on by the
 * server, the plugin manager starts, the greedy update module asks the plugin update server
 * (UPDATE_SERVER_URL, the stand-in) for newer plugins, downloads the show-rank plugin it offers
 * and installs it in the plugin host; the install reaches the manager's listeners, and the
 * manager's launch opens the plugin's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class GreedyUpdateTest {

    /**
     * The plugin's activity class name is this package plus ".ShowRankActivity".
     */
    private static final String SHOW_RANK = "com.baidu.melvilix.ui.module.showrankmodule";

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    @Test
    public void switchedOnAtTheStartTheNewerPluginIsDownloadedInstalledAndLaunched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The switch key includes the running version name, so a setting stored for another
        // version would not count.
        String switchType = "usePluginV" + ConfigEnvironAttributes.getAppVersionName(app);
        session.stored(data -> {
            JsonObject on = new JsonObject();
            on.addProperty("switch", "true");
            // The switch value is stored as the string "true", which is the same form the saved
            // preference is compared against below.
            data.getAsJsonObject("kvSettings").add(switchType, on);
            return null;
        });
        // The network info is Wi-Fi, subtype 0, available and connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharePreferencesUtil.putBoolean(app, Utils.getUuid(app) + Manifest.permission.READ_EXTERNAL_STORAGE, false);
        // Keeping a list rather than a flag makes a repeated install or another product id fail
        // the equality check.
        List<Integer> installed = new ArrayList<>();
        PluginManager.IPluginInstallListener listener = new PluginManager.IPluginInstallListener() {
            @Override
            public void onPluginInstalled(int productId) {
                installed.add(productId);
            }

            @Override
            public void onPluginDeleted(int productId) {
            }
        };
        // The listener is registered before the start so that no install callback is missed.
        PluginManager.getInstance().addInstallListener(listener);

        // setup() takes the activity through create, start and resume, which begins the app start.
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        SearchAdsSession.until("the plugin installed", () -> !installed.isEmpty());
        assertEquals(List.of(PluginManager.ID_PLUGIN_SHOW_RANK), installed);
        // The package info is read from the plugin host's package manager, and version code 2
        // shows that the offered plugin was installed.
        assertEquals(2, GPTPackageManager.getInstance(app).getPackageInfo(SHOW_RANK).versionCode);
        // The switch read at start is saved under "pluginSwitch".
        assertEquals("true", Utils.getSharedPreferencesValue(app, "pluginSwitch", "switch"));

        // Draining the queue leaves it empty, so the next started activity is the one the launch
        // opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the start opened
        }
        PluginManager.getInstance().launch(app, PluginManager.ID_PLUGIN_SHOW_RANK);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SHOW_RANK + ".ShowRankActivity", started.getComponent().getClassName());
    }
}
