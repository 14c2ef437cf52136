/*
 * Builds an SmsShareChannel on a plain Robolectric activity, calls init, shares one ShareContent
 * and inspects the intent started for a result. Any failure callback throws, so a reported failure
 * fails the test at once.
 */
package share.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.bainuo.socialshare.ShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Sharing by SMS: the message (title, text, link) goes to the messaging app that is there.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsShareChannelTest {

    @Test
    public void textShareOpensMessagingWithTheMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmsShareChannel channel = new SmsShareChannel(activity);
        channel.init();
        channel.share(new ShareContent("Winter sale", "Wool socks -30%", "http://shop.example/winter", ""),
                (code, message) -> {
                    throw new AssertionError("failed: " + message);
                });

        // getNextStartedActivityForResult only sees intents started with startActivityForResult; a
        // plain startActivity would leave started null.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5658, started.requestCode);
        assertEquals(Intent.ACTION_SENDTO, started.intent.getAction());
        assertEquals("smsto:", started.intent.getDataString());
        // The body joins title, text and link, each followed by the separator "\n\r\n\r", so it
        // ends with one trailing separator; the empty fourth field adds nothing.
        assertEquals("Winter sale\n\r\n\rWool socks -30%\n\r\n\rhttp://shop.example/winter\n\r\n\r",
                started.intent.getStringExtra("sms_body"));
        // no messaging app is installed here: the system chooses one
        assertNull(started.intent.getComponent());
    }
}
