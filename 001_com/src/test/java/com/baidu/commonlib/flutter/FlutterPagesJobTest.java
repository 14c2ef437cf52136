/*
 * Tests the account info Flutter page under Robolectric. It starts the main activity, routes to
 * the page through PageRouter, and opens the container from the intent that the router started. It
 * then hands method calls straight to the handler registered on FlutterPluginSendToAct's static
 * channel and checks each answer. The call helper works only after the page is open, because
 * opening it is what sets that channel.
 */
package com.baidu.commonlib.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * C8 flutter pages: the page router opens the account info page in the Flutter container; the
 * calls that the Flutter page makes on its method channel are answered by the app's code (the
 * engine is a stand-in, so the test makes the page's calls).
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPagesJobTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** What the app answered to one call of the page. */
    private static final class Answer implements MethodChannel.Result {
        /**
         * Holds the result on success, or the error code on error; stays null for an unknown
         * method.
         */
        Object value;
        /**
         * Set by success and error alike, so true means the app replied in some form.
         */
        boolean answered;
        /**
         * Set alone, without touching answered or value.
         */
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Keeps the code, not the message, so a test comparing value sees the code.
            value = errorCode;
            answered = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    /** The page's call on the channel that the container registered, as its engine hands it on. */
    private static Answer call(String method, Object arguments) throws Exception {
        MethodChannel channel = FlutterPluginSendToAct.methodChannel;
        // Reads the channel's private name field by reflection to check that the static field
        // holds the container's channel, not another.
        Field name = MethodChannel.class.getDeclaredField("name");
        name.setAccessible(true);
        assertEquals(FlutterPluginSendToAct.FLUTTER_METHOD_CHANNEL, name.get(channel));
        // The private handler field is the one the app registered; calling it directly takes the
        // place of the engine delivering the call.
        Field handler = MethodChannel.class.getDeclaredField("handler");
        handler.setAccessible(true);
        Answer answer = new Answer();
        ((MethodChannel.MethodCallHandler) handler.get(channel)).onMethodCall(new MethodCall(method, arguments), answer);
        // Runs work that the handler posted to the main looper, so replies sent later are in the
        // answer before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void accountInfoPageIsOpenedAndItsCallsAreAnsweredByTheApp() throws Exception {
        // The main screen has read the account from the stand-in.
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        SearchAdsSession.until("the account read", () -> HomePageDataManager.getInstance().getAccountInfo() != null);

        // An unknown route gives false. The known URL gives true, and the started intent carries
        // the URL as its "route" extra.
        assertFalse(PageRouter.openPageByUrl(main, "NoSuchPage", null));
        assertTrue(PageRouter.openPageByUrl(main, PageRouter.FLUTTER_ACCOUNTINFOPAGE_URL, null));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PageRouter.FLUTTER_ACCOUNTINFOPAGE_URL, opened.getStringExtra("route"));
        FlutterMainActivity page = SearchAdsSession.open(FlutterMainActivity.class, opened);

        assertEquals("seed_user", call(FlutterPluginSendToAct.METHOD_NAME_GET_USER_NAME, null).value);
        String account = (String) call(FlutterPluginSendToAct.METHOD_NAME_GET_ACCOUNT_INFO, null).value;
        assertTrue(account, account.contains("5230.5"));
        String device = (String) call(FlutterPluginSendToAct.METHOD_NAME_GET_DEVICE_INFO, null).value;
        assertTrue(device, device.contains("\"appVersionName\""));
        // With no handler case for the method, value stays null and answered stays false.
        assertTrue(call("noSuchMethod", null).notImplemented);

        Map<String, Object> arguments = new HashMap<>();
        arguments.put(FlutterPluginSendToAct.PARAMS_PAGE_NAME, FlutterPluginSendToAct.PAGE_NAME_FOR_ATTESTATION);
        // The page-name argument chooses the native screen that the page started; the screen is
        // checked by its class name.
        call(FlutterPluginSendToAct.METHOD_NAME_F_TO_N_OPEN_NATIVE, arguments);
        Intent nativePage = shadowOf(page).getNextStartedActivity();
        assertNotNull(nativePage);
        assertEquals("com.baidu.umbrella.ui.activity.YearReviewActivity", nativePage.getComponent().getClassName());

        // The pop call finishes the container activity itself.
        call(FlutterPluginSendToAct.METHOD_NAME_F_TO_N_POP_FLUTTER, null);
        assertTrue(page.isFinishing());
    }
}
