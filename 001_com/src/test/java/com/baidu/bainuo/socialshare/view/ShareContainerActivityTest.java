/*
 * Drives ShareContainerActivity in single-share mode with one channel, Weibo, and records each
 * answer its listener gets in told. The message goes in the static messageBean before the activity
 * is built, so each test starts by calling shareToWeibo. One test installs a package named
 * com.sina.weibo in the shadow package manager, then checks the intent sent to it and feeds back a
 * result. The other test leaves that package out.
 */
package com.baidu.bainuo.socialshare.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.baidu.bainuo.socialshare.ShareChannel;
import com.baidu.bainuo.socialshare.ShareContent;
import com.baidu.bainuo.socialshare.config.ShareConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sharelistener.ShareCallback;

/**
 * Sharing to Weibo through the share screen: the post goes to the Weibo app, and the app's answer
 * reaches the caller's listener; without the Weibo app the screen says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareContainerActivityTest {

    /**
     * One entry per listener call; a failure also records its code, so onFailed(3, ...) adds
     * "failed 3".
     */
    private final List<String> told = new ArrayList<>();

    private ActivityController<ShareContainerActivity> shareToWeibo() {
        // A static field: it is assigned before the activity is built, and each call replaces
        // whatever an earlier test left there.
        ShareContainerActivity.messageBean = new ShareMessage(
                new ShareContent("Spring sale", "Wool socks -30%", "https://shop.example/socks", ""),
                Collections.singletonList(ShareChannel.SINA_WEIBO), new ShareConfig(true),
                new ShareCallback() {
                    public void onSuccess() { told.add("success"); }
                    public void onCancel() { told.add("cancel"); }
                    public void onFailed(int code, String message) { told.add("failed " + code); }
                }, "report");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareContainerActivity.class)
                .putExtra(ShareContainerActivity.SINGLE_SHARE_FLAG, true);
        // setup() runs the activity through create, start and resume, so the share attempt, or the
        // toast when Weibo is absent, has happened before this returns.
        ActivityController<ShareContainerActivity> controller =
                Robolectric.buildActivity(ShareContainerActivity.class, intent).setup();
        return controller;
    }

    @Test
    public void thePostGoesToWeiboAndItsAnswerReachesTheCaller() {
        // Without this package in the shadow PackageManager the Weibo app counts as not installed,
        // which is the other test's case.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        weibo.applicationInfo = new ApplicationInfo();
        weibo.applicationInfo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);

        ShareContainerActivity activity = shareToWeibo().get();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo", sent.intent.getPackage());
        // The text is the title, then "\n\r", then the description, a space and the link.
        assertEquals("Spring sale\n\rWool socks -30% https://shop.example/socks",
                sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        // Exactly one activity was started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // RESULT_OK with a "result" extra of 0 must reach the listener as onSuccess only, and the
        // screen closes after it.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("result", 0));
        assertEquals(Collections.singletonList("success"), told);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutWeiboTheScreenSaysSoAndCloses() {
        ShareContainerActivity activity = shareToWeibo().get();
        assertEquals("您未安装微博客户端，请在安装或升级后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
