/*
 * Checks WeixinShareChannel with and without the com.tencent.mm package known to Robolectric's
 * package manager. The first test passes false and expects only a toast and no started activity.
 * The second installs the package, passes true, and expects a text intent carrying scene 1. The
 * failure callback is a no-op in both tests, so only the toast and the started intent decide the
 * outcome.
 */
package share.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.baidu.bainuo.socialshare.ShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing to WeChat: without the WeChat app the channel says it is missing; with it, a text share
 * goes to WeChat in the scene asked for (a chat or the moments).
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinShareChannelTest {

    /**
     * Only the text field is set; title, link and the fourth field are empty, which makes this a
     * text-only share.
     */
    private final ShareContent text = new ShareContent("", "Wool socks -30%", "", "");

    @Test
    public void withoutWeixinTheChannelSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WeixinShareChannel(activity, false).share(text, (code, message) -> { });
        // With no package installed, the channel is expected to show this toast and start nothing.
        assertEquals("未安装微信客户端，请在安装或升级后分享", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textGoesToWeixinMoments() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.applicationInfo = new ApplicationInfo();
        weixin.applicationInfo.packageName = "com.tencent.mm";
        // installPackage only registers the package with the shadow package manager; no WeChat
        // code runs, so the started intent is merely inspected.
        shadowOf(app.getPackageManager()).installPackage(weixin);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new WeixinShareChannel(activity, true).share(text, (code, message) -> { });
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The intent targets the package directly, and EXTRA_TEXT carries the share text
        // unchanged.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Wool socks -30%", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, sent.getIntExtra("scene", -1));
    }
}
