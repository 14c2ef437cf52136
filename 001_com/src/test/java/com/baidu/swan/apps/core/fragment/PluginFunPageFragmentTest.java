/*
 * Shows the plug-in payment fragment in a bare activity with JSON pay parameters, then checks the
 * fee text and the messages the page sends. Each sent message is read back as one log line under
 * the AppController tag: paying sends pluginPay with the page path and slave id, and back sends
 * pluginPayCancel with the component id only if nothing was paid first.
 */
package com.baidu.swan.apps.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.swan.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import swan.embed.page.PageType;

/**
 * The plug-in payment page: it shows the fee in yuan, tapping pay sends the pay message, and back
 * sends a cancel only while the user has not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginFunPageFragmentTest {

    /**
     * Every line logged under that tag so far in the test, in order; each begins with "message "
     * and the message name.
     */
    private static List<String> messages() {
        return ShadowLog.getLogsForTag("AppController").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * commitNow attaches the fragment at once, so its view can be searched as soon as this
     * returns; the page path is always pages/pay.
     */
    private static PluginFunPageFragment show(String payParams) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PluginFunPageFragment page = PluginFunPageFragment.newInstance(PageType.EMBED, "pages/pay", payParams);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void payingSendsThePayMessageAndBackThenCancelsNothing() {
        PluginFunPageFragment page = show("{\"slaveId\":\"7\",\"componentId\":\"c1\",\"args\":{\"fee\":1234}}");

        // The fee in args is in hundredths: 1234 becomes 12.34.
        assertEquals("12.34", ((TextView) page.requireView().findViewById(R.id.id_swan_app_plugin_money)).getText().toString());
        page.requireView().findViewById(R.id.id_swan_app_plugin_pay).performClick();
        assertEquals(1, messages().size());
        assertTrue(messages().get(0), messages().get(0).startsWith("message pluginPay "));
        // The slash in the path comes back escaped as \/ in the sent JSON.
        assertTrue(messages().get(0), messages().get(0).contains("\"pagePath\":\"pages\\/pay\""));
        assertTrue(messages().get(0), messages().get(0).contains("\"slaveId\":\"7\""));

        page.onBackPressed();
        // Still one line: back after paying adds no cancel.
        assertEquals(1, messages().size());
    }

    @Test
    public void backBeforePayingSendsTheCancel() {
        PluginFunPageFragment page = show("{\"slaveId\":\"7\",\"componentId\":\"c1\",\"args\":{}}");

        // With no fee in args the amount shows as 0.00.
        assertEquals("0.00", ((TextView) page.requireView().findViewById(R.id.id_swan_app_plugin_money)).getText().toString());
        page.onBackPressed();
        assertEquals(1, messages().size());
        assertTrue(messages().get(0), messages().get(0).startsWith("message pluginPayCancel "));
        assertTrue(messages().get(0), messages().get(0).contains("\"componentId\":\"c1\""));
    }
}
