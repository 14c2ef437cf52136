/*
 * Sends phone-state broadcasts through the application, then finds the overlay by scanning the
 * views the shadow WindowManager holds. The test first makes the SIM ready and allows overlay
 * drawing. It then broadcasts a ringing state with a number and polls until the overlay shows that
 * number and its location. Last, it broadcasts an idle state and polls until no PhoneFloatingView
 * remains.
 */
package com.baidu.lixianbao;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.baidu.lixianbao.widget.PhoneFloatingView;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Call tracking's incoming-call overlay: the phone-state broadcasts reach the manifest's receiver;
 * a ringing number that the stand-in knows as a call-tracking call shows its location over the
 * screen, and the call ending takes the overlay away.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /**
     * Puts the state and the incoming number into one ACTION_PHONE_STATE_CHANGED intent; the
     * number may be null, as in the idle step.
     */
    private static void phoneState(Application app, String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        // Delivery is not checked here; callers poll with until afterwards.
        app.sendBroadcast(intent);
    }

    private static PhoneFloatingView overlay(Application app) {
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Shadow.extract gives the ShadowWindowManagerImpl, whose getViews lists every view
        // currently added to the window manager.
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        for (View view : shown) {
            if (view instanceof PhoneFloatingView) {
                return (PhoneFloatingView) view;
            }
        }
        // Null means no overlay is attached, which is what the idle step waits for.
        return null;
    }

    @Test
    public void trackedCallShowsItsLocationWhileRinging() {
        Application app = RuntimeEnvironment.getApplication();
        // The SIM state and overlay permission are set before the ringing broadcast, so both are
        // in place when it is handled.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        ShadowSettings.setCanDrawOverlays(true);

        phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, "13900001111");
        // overlay(app) is called anew for each check, so a view removed between checks is not
        // reused.
        until("the caller's location shown", () -> overlay(app) != null
                && shows(overlay(app), "13900001111") && shows(overlay(app), "Beijing"));

        // The idle broadcast carries no number.
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        until("the overlay taken away", () -> overlay(app) == null);
    }
}
