package com.baidu.melvilix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.util.ConfigEnvironAttributes;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher on a return: a saved login logs in again at once, and a {@code melvilix://} link
 * starts the app with its parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeReturnTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private final Application app = RuntimeEnvironment.getApplication();

    /** What an earlier login with "keep password" left on the device. */
    private void savedLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharePreferencesUtil.putBoolean(app, Utils.getUuid(app) + Manifest.permission.READ_EXTERNAL_STORAGE, false);
        ConstantFunctions.saveVersion(app, ConfigEnvironAttributes.getAppVersionName(app));
        Utils.saveSharedPreferencesValue(app, "password_key", "seed-pass");
        Utils.saveSharedPreferencesValue(app, "save_pssword", "isChecked");
    }

    @Test
    public void savedLoginLogsInAgainAndAFailedSignInGoesToTheLoginScreen() {
        savedLogin();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // The auto-login reaches the sign-in stand-in, whose unsigned reply the app's check refuses:
        // the welcome screen says so and hands over to the login screen.
        SearchAdsSession.until("the refused login", welcome::isFinishing);
        assertTrue(ShadowToast.showedToast(welcome.getString(R.string.data_invalible)));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void aLinkWithSignedParametersIsNotTakenAndAnAccountLinkForSomeoneElseLogsOut() {
        savedLogin();
        Utils.saveSharedPreferencesValue(app, "save_pssword", "");
        DataManager.scanSource = null;

        // sign=: the key for the parameters can't be built here, so they are not read and the
        // start goes on as a normal one.
        Intent signed = new Intent(Intent.ACTION_VIEW,
                Uri.parse("melvilix://app/startapp?sign=0123456789abcdef0123456789abcdef"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, signed).setup().get();
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("seed_user", Utils.getSharedPreferencesValue(app, "account_key"));

        // An SMS call-back for an account: its id can't be decrypted, so it names nobody logged in
        // here: the session is closed and the login screen opens instead of the app.
        Intent callback = new Intent(Intent.ACTION_VIEW,
                Uri.parse("melvilix://app/startapp?arg0=callback&acctId=0a1b2c3d4e5f6a7b&sendFrom=1"));
        WelcomeActivity other = Robolectric.buildActivity(WelcomeActivity.class, callback).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
        assertTrue(DataManager.isLoginByCallbackSms);
        assertNull(DataManager.getInstance().getUserName());
        assertEquals("", Utils.getSharedPreferencesValue(app, "account_key"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("key_intent_is_from_logout", false));
    }
}
