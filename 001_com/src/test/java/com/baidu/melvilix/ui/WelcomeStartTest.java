package com.baidu.melvilix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.util.ConfigEnvironAttributes;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's Application runs, the launcher shows the welcome screen and, after
 * its delay, hands over to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {

    private Intent nextScreenAfterWelcome(WelcomeActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the welcome screen started no next screen", next);
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void firstRunShowsWelcomeThenAgreement() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof UmbrellaApplication);
        View welcome = activity.findViewById(R.id.container_normal);
        assertNotNull(welcome);
        assertEquals(View.VISIBLE, welcome.getVisibility());

        assertEquals("com.baidu.umbrella.ui.activity.AgreeActivity",
                nextScreenAfterWelcome(activity).getComponent().getClassName());
    }

    private void agreedEarlier(String savedVersion) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the storage permission tip was already shown on an earlier start
        SharePreferencesUtil.putBoolean(app,
                Utils.getUuid(app) + Manifest.permission.READ_EXTERNAL_STORAGE, false);
        ConstantFunctions.saveLabel(app, "1");
        ConstantFunctions.saveVersion(app, savedVersion);
    }

    @Test
    public void agreedUserOnNewVersionGoesToGuide() {
        agreedEarlier("0.0.1-old");

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals("com.baidu.umbrella.ui.activity.LearnActivity",
                nextScreenAfterWelcome(activity).getComponent().getClassName());
    }

    @Test
    public void agreedUserOnSameVersionWithoutSavedLoginGoesToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        agreedEarlier(ConfigEnvironAttributes.getAppVersionName(app));

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity",
                nextScreenAfterWelcome(activity).getComponent().getClassName());
    }
}
