package com.baidu.android.sdk.appupdate;

import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.AboutAppActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check of the About screen: the app start sets the update SDK up
 * (AppUpdateController.initAppUpdateSDK), the check button asks the update server (the
 * "UPDATE_SERVER_URL" setting, the stand-in here), and the newer version it holds is offered in
 * the SDK's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppupdateModuleTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    @After
    public void tearDown() {
        // The offer is left open: the update it started ends here, so a later test's check runs.
        com.baidu.android.sdk.appupdate.core.AppUpdateCenter.getInstance().finishUpdate(302);
    }

    @Test
    public void checkOnTheAboutScreenOffersTheNewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The update server now holds a newer version than the app's 1.0.
        session.stored(data -> {
            data.getAsJsonObject("appUpdate").addProperty("versionCode", 2);
            data.getAsJsonObject("appUpdate").addProperty("versionName", "2.0");
            return null;
        });
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();

        // the button's handler (its butterknife binding drops clicks that follow another test's)
        about.check(about.findViewById(R.id.about_version_check));

        View offer = SearchAdsSession.once(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null) {
                return null;
            }
            // the note on what the storage permission is for, shown before its first use
            View next = SearchAdsSession.withText(dialog.getWindow().getDecorView(), "继续");
            if (next != null) {
                next.performClick();
            }
            return SearchAdsSession.withText(dialog.getWindow().getDecorView(), "Fixes and a faster home tab");
        });
        assertNotNull("no update offered", offer);
    }
}
