package com.baidu.android.sdk.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;
import com.baidu.android.sdk.appupdate.core.AppUpdateCenter;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.AboutAppActivity;
import com.baidu.wolf.push.MD5Util;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check of the About screen: the app start sets the update SDK up
 * (AppUpdateController.initAppUpdateSDK), the check button asks the update server (the
 * "UPDATE_SERVER_URL" setting, the stand-in here), and the newer version it holds is offered in
 * the SDK's dialog (the app's own version: none, and the app says it is the newest); confirmed, the package it announces is downloaded, and its signature check
 * refuses the stand-in's unsigned file. A package that passed the checks is offered for install.
 */
@RunWith(RobolectricTestRunner.class)
public class AppupdateModuleTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    @After
    public void tearDown() {
        // The offer is left open: the update it started ends here, so a later test's check runs.
        AppUpdateCenter.getInstance().finishUpdate(302);
    }

    /** The About screen's check, against an update server holding a newer version: its offer. */
    private Dialog offerOnTheAboutScreen() throws Exception {
        // The update server now holds a newer version than the app's 1.0.
        session.stored(data -> {
            data.getAsJsonObject("appUpdate").addProperty("versionCode", 2);
            data.getAsJsonObject("appUpdate").addProperty("versionName", "2.0");
            return null;
        });
        return answerOnTheAboutScreen("Fixes and a faster home tab");
    }

    /** The About screen's check: the dialog that shows the text. */
    private Dialog answerOnTheAboutScreen(String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();

        // the button's handler (its butterknife binding drops clicks that follow another test's)
        about.check(about.findViewById(R.id.about_version_check));

        return SearchAdsSession.once(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null) {
                return null;
            }
            // the note on what the storage permission is for, shown before its first use
            View next = SearchAdsSession.withText(dialog.getWindow().getDecorView(), "继续");
            if (next != null) {
                next.performClick();
            }
            return SearchAdsSession.withText(dialog.getWindow().getDecorView(), text) != null ? dialog : null;
        });
    }

    @Test
    public void checkOnTheAboutScreenOffersTheNewerVersion() throws Exception {
        assertNotNull("no update offered", offerOnTheAboutScreen());
    }

    /** The app's style provider gives no divider color (0): the offer keeps the layout's divider. */
    @Test
    public void theOfferKeepsTheLayoutsDividerColor() throws Exception {
        Dialog offer = offerOnTheAboutScreen();
        View divider = offer.findViewById(R.id.divider);
        assertEquals(0xffdddddd, ((android.graphics.drawable.ColorDrawable) divider.getBackground()).getColor());
    }

    @Test
    public void checkOnTheAboutScreenWithTheSameVersionOffersNoneAndSaysSo() throws Exception {
        // the update server holds the seed's 1.0, the app's own version
        assertNotNull("not told it is the newest", answerOnTheAboutScreen(
                RuntimeEnvironment.getApplication().getString(R.string.already_newest_version)));
        assertFalse(AppUpdateCenter.getInstance().isUpdating());
    }

    @Test
    public void confirmedOfferDownloadsThePackageWhichUnsignedIsNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Dialog offer = offerOnTheAboutScreen();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // screens started before the confirmation
        }
        SearchAdsSession.find(offer.getWindow().getDecorView(),
                app.getString(R.string.sdk_appupdate_dialog_btn_download)).performClick();
        SearchAdsSession.until("the download over", () -> !AppUpdateCenter.getInstance().isUpdating());

        // the file that the update server announced, of the size and md5 that it announced
        JSONObject announced = new JSONObject(app.getSharedPreferences("update", Context.MODE_PRIVATE)
                .getString("update_info", "")).getJSONObject("updateAppInfo");
        AppUpdateInfo info = new AppUpdateInfo();
        info.versionInfo.versionName = "2.0";
        File apk = AppUpdateCenter.getInstance().getUpdteApk(info);
        File downloaded = new File(apk.getPath() + ".tmp");
        assertEquals(announced.getLong("size"), downloaded.length());
        assertEquals(announced.getString("checksum"), MD5Util.md5sum(downloaded.getPath()));
        // it carries no signature: the check refuses it, says so, and starts no installer
        assertFalse(apk.exists());
        assertEquals(app.getString(R.string.sdk_appupdate_download_app_error) + "\"" + app.getString(R.string.app_name)
                + "\"", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aResumedDownloadFailingItsMd5IsDroppedSoTheNextStartsAfresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an earlier download broken off after bytes that are not the package's
        AppUpdateInfo info = new AppUpdateInfo();
        info.versionInfo.versionName = "2.0";
        File downloaded = new File(AppUpdateCenter.getInstance().getUpdteApk(info).getPath() + ".tmp");
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), new byte[] {1, 2, 3});
        Dialog offer = offerOnTheAboutScreen();
        SearchAdsSession.find(offer.getWindow().getDecorView(),
                app.getString(R.string.sdk_appupdate_dialog_btn_download)).performClick();
        SearchAdsSession.until("the download over", () -> !AppUpdateCenter.getInstance().isUpdating());

        // the resumed file fails the md5 check: it is gone, not resumed again on the next try
        assertFalse(downloaded.exists());
    }
    @Test
    public void aVerifiedPackageIsOfferedForInstallAndTheInstallerStartedForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the state that a download passing its md5 and signature checks leaves: the package
        // under its version's name
        AppUpdateInfo info = new AppUpdateInfo();
        info.versionInfo.versionName = "2.0";
        File apk = AppUpdateCenter.getInstance().getUpdteApk(info);
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1});
        Dialog offer = offerOnTheAboutScreen();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // screens started before the confirmation
        }
        SearchAdsSession.find(offer.getWindow().getDecorView(),
                app.getString(R.string.sdk_appupdate_dialog_btn_install)).performClick();

        Intent installer = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.baidu.melvilix.ui.fileProvider", installer.getData().getAuthority());
        assertEquals("2.0.apk", installer.getData().getLastPathSegment());
        assertFalse(AppUpdateCenter.getInstance().isUpdating());
    }
}
