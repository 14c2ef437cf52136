/*
 * Walks the forgotten-password flow end to end against a local HTTP server built from a seed file,
 * reading captchas, sent SMS codes and stored passwords back through PassportCalls. startServer
 * points the JVM's http proxy properties at that server and keeps a copy of the previous
 * properties, which tearDown restores before stopping the server, so each test calls startServer
 * first. The helpers follow the flow by taking each activity the previous screen started, skipping
 * dialog activities, and building it from that intent. The first test takes the successful path
 * with one mismatched password; the second covers refusals, the three-wrong-codes limit and an
 * account without a phone.
 */
package com.baidu.umbrella.ui.forgetpassword;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.once;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.widget.LoginEditTextWithDelBt;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import server.PassportCalls;
import server.StandInServer;

/**
 * The forgotten password, from the login screen's link through the four steps against the
 * sign-in stand-in: captcha, phone, SMS code, new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * The seed account's phone; the second test removes exactly this value's mobile entry from a
     * copy of the seed.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Properties saved;

    private void startServer(File seed) throws Exception {
        server = new StandInServer(0, seed);
        // A clone is kept because the next lines overwrite JVM-wide properties that outlive the
        // test.
        saved = (Properties) System.getProperties().clone();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port comes from server.getPort(), so it matches whatever port the server is
        // listening on.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The JVM's default nonProxyHosts exempts local hosts; emptying it sends every HTTP
        // request through the proxy, to the server.
        System.setProperty("http.nonProxyHosts", "");
    }

    @After
    public void tearDown() {
        // the screens opened here leave the app's activity stack, which outlives a test
        DataManager.getInstance().finishAllActivity();
        // Restored before stopping the server, so later tests do not send HTTP traffic to a closed
        // port.
        System.setProperties(saved);
        server.stop();
    }

    /**
     * getNextStartedActivity removes the entry it returns, so each recorded start is seen by one
     * caller only.
     */
    private static Intent nextStarted() throws InterruptedException {
        Intent started = once(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("a screen started", started);
        return started;
    }

    /** Waits for the screen to start the next one, and opens it with the intent it was given. */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent started = nextStarted();
        // the server's refusals show in dialogs on the way
        while (started.getComponent().getClassName().endsWith(".UmbrellaDialogActivity")) {
            started = nextStarted();
        }
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Building with the recorded intent carries its extras into the next step, as a real start
        // would.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The inside button of the screen's CustomButton, as a tap reaches it. */
    private static Button nextButton(Activity screen) {
        // self_btn_root is searched within button1 only, so another CustomButton on the screen
        // cannot be picked; the tap target is its first child.
        ViewGroup root = screen.findViewById(R.id.button1).findViewById(R.id.self_btn_root);
        return (Button) root.getChildAt(0);
    }

    private static void press(Activity screen) {
        Button button = nextButton(screen);
        // A click on a disabled button does nothing, so enablement is asserted first and a
        // disabled step fails loudly.
        assertTrue(button.isEnabled());
        button.performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditTextWithDelBt) screen.findViewById(id)).mEditText.setText(text);
    }

    /** The login screen's link opens the first step with the typed account. */
    private static ForgetPassFirstView fromLoginLink(String user) throws InterruptedException {
        // Starts at the login screen, so the account reaching the first step is the one that
        // screen's link carries.
        LoginView login = Robolectric.buildActivity(LoginView.class).setup().get();
        ((LoginEditTextWithDelBt) login.findViewById(R.id.edit_layout_accountName)).editText.setText(user);
        login.findViewById(R.id.forget_password).performClick();
        ForgetPassFirstView first = next(ForgetPassFirstView.class);
        ImageView captcha = first.findViewById(R.id.security_img);
        until("the captcha shown", () -> captcha.getDrawable() != null);
        return first;
    }

    @Test
    public void newPasswordThroughCaptchaAndSmsCode() throws Exception {
        startServer(new File(StandInServer.DEFAULT_SEED));
        ForgetPassFirstView first = fromLoginLink("seed_user");
        assertEquals("seed_user", ((EditTextWithDelBt) first.findViewById(R.id.userName)).getInputText());
        // With the account filled in but no captcha typed, the button is still disabled.
        assertFalse(nextButton(first).isEnabled());
        // lastCaptcha gives the answer the server last issued for the account, so no image has to
        // be read.
        type(first, R.id.security_code, PassportCalls.lastCaptcha("seed_user"));
        press(first);

        ForgetPassSecondView second = next(ForgetPassSecondView.class);
        type(second, R.id.userPhone, PHONE);
        press(second);

        ForgetPassThirdView third = next(ForgetPassThirdView.class);
        // Masking keeps the first three and last four digits: 13800138000 shows as 138****8000.
        assertEquals("SMS code sent to 138****8000", ((TextView) third.findViewById(R.id.phone_txt)).getText().toString());
        // inbox gives the code the server sent to that number.
        type(third, R.id.userSMS, PassportCalls.inbox(PHONE));
        press(third);

        ForgetPassFourthView fourth = next(ForgetPassFourthView.class);
        type(fourth, R.id.new_password, "newpass1");
        type(fourth, R.id.new_password_2, "newpass2");
        press(fourth);
        // A mismatch is refused on the screen: the toast shows and the server still has no
        // password stored for the account.
        assertEquals(fourth.getString(R.string.forget_password_pass_unsame_toast), ShadowToast.getTextOfLatestToast());
        assertNull(PassportCalls.password("seed_user"));

        type(fourth, R.id.new_password_2, "newpass1");
        press(fourth);
        // The toast is read only after the login screen has started, so the success message is
        // already shown when it is checked.
        LoginView login = next(LoginView.class);
        assertEquals(fourth.getString(R.string.forget_password_change_psw_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", PassportCalls.password("seed_user"));
        assertTrue(fourth.isFinishing());
    }

    @Test
    public void wrongCaptchaAndSmsCodesAndAnAccountWithoutPhone() throws Exception {
        startServer(new File(StandInServer.DEFAULT_SEED));
        ForgetPassFirstView first = fromLoginLink("seed_user");
        // The captcha issued so far is kept, to tell when the server has made a new one.
        String shown = PassportCalls.lastCaptcha("seed_user");
        ImageView captcha = first.findViewById(R.id.security_img);
        // Compared by identity below: a different drawable object means the image was replaced.
        Drawable before = captcha.getDrawable();
        type(first, R.id.security_code, "0000");
        press(first);
        // refused: the server's message in a dialog, and a new captcha
        assertEquals("com.baidu.umbrella.dialog.UmbrellaDialogActivity", nextStarted().getComponent().getClassName());
        until("a new captcha made", () -> !shown.equals(PassportCalls.lastCaptcha("seed_user")));

        until("the new captcha shown", () -> captcha.getDrawable() != before);
        type(first, R.id.security_code, PassportCalls.lastCaptcha("seed_user"));
        press(first);
        ForgetPassSecondView second = next(ForgetPassSecondView.class);
        // A well-formed number that is not the account's.
        type(second, R.id.userPhone, "13900139000");
        press(second);
        // not the account's phone: the server's message in a dialog, and no code sent
        assertEquals("com.baidu.umbrella.dialog.UmbrellaDialogActivity", nextStarted().getComponent().getClassName());
        assertNull(PassportCalls.inbox("13900139000"));
        type(second, R.id.userPhone, PHONE);
        press(second);
        ForgetPassThirdView third = next(ForgetPassThirdView.class);
        for (int i = 0; i < 3; i++) {
            // Picks whichever of two codes differs from the one in the inbox, so each of the three
            // tries is wrong whatever code was sent.
            type(third, R.id.userSMS, "000000".equals(PassportCalls.inbox(PHONE)) ? "111111" : "000000");
            press(third);
            // The real sleep lets each request come back, and idling then runs its callback before
            // the next try.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the third wrong code ends the session: back to login with the account
        LoginView login = next(LoginView.class);
        assertEquals("seed_user", login.getIntent().getStringExtra("username_key"));
        assertTrue(third.isFinishing());
        // The first server is stopped and the properties restored before a second startServer,
        // which overwrites both server and saved.
        server.stop();
        System.setProperties(saved);

        File seed = tmp.newFile("seed.json");
        String text = new String(Files.readAllBytes(new File(StandInServer.DEFAULT_SEED).toPath()), StandardCharsets.UTF_8);
        // The copy drops the seed's mobile entry for this phone, trailing comma included, so the
        // account has no phone.
        Files.write(seed.toPath(), text.replace("\"mobile\": \"" + PHONE + "\",", "").getBytes(StandardCharsets.UTF_8));
        startServer(seed);
        ForgetPassFirstView again = fromLoginLink("seed_user");
        type(again, R.id.security_code, PassportCalls.lastCaptcha("seed_user"));
        press(again);
        // Without a phone, the first step leads to UnBindPhoneView instead of the phone step.
        UnBindPhoneView unbound = next(UnBindPhoneView.class);
        // the service line shown, and handed to the dialler as a number
        assertEquals("400-000-0000", ((TextView) unbound.findViewById(R.id.tel_txt)).getText().toString());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        unbound.findViewById(R.id.tel_txt).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dashes are dropped in the dial URI: 400-000-0000 becomes tel:4000000000.
        assertEquals("tel:4000000000", dial.getDataString());
        unbound.findViewById(R.id.confirm_btn).performClick();
        // The confirm button leads back to the login screen.
        assertEquals(LoginView.class.getName(), nextStarted().getComponent().getClassName());
    }
}
