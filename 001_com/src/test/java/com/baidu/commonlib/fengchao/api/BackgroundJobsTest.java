/*
 * Drives the app's background paths under Robolectric with a SearchAdsSession rule, and finishes
 * every activity through DataManager after each test. Push tests mark the process as cached, feed
 * a JSON message built by push() to AsyncMelvilixRunner, read the posted notifications from the
 * NotificationManager shadow, and follow a tap through the saved PendingIntent. The tests below
 * Android 13 set Build.VERSION.SDK_INT to 32, start a screen, and check through
 * dialogReceiversTakeOnlyTheAppsOwn that each dialog receiver of it needs the package's
 * DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION; each then restores 35 in finally. Other tests cover
 * the boot receiver, the download broadcasts, the resident notification service and the
 * lock-screen card.
 */
package com.baidu.commonlib.fengchao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.NotifyWrapper;
import com.baidu.httpserver.HttpServerService;
import com.baidu.melvilix.receiver.StartBroadcastReceiver;
import com.baidu.umbrella.ui.activity.AdviceEditActivity;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.main.MessageNewMainFragment;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app does in the background: push messages, and the receivers that its start registers. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        // Finishes every activity DataManager tracks, so screens opened by one test are not still
        // listed when the next one starts.
        DataManager.getInstance().finishAllActivity();
    }

    private List<Notification> notifications() {
        // Reads every notification the shadow holds, so a count shows how many distinct
        // notifications are posted at that point.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The app's process is not in the foreground (no screen of it shows). */
    private void inTheBackground() {
        // The push tests call this before sending, and their notification expectations are made
        // with the process at this importance.
        processImportance(android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    /** The app's process as the activity manager lists it, with the importance given. */
    private void processImportance(int importance) {
        // Replaces the ActivityManager shadow's process list with one entry for this package and
        // pid, so any check of the running processes sees only the importance given.
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = importance;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
    }

    private static String push(int category, String alert, String extras) {
        // The alert goes under aps; under o go the fixed cs, the category as t, an n of 1, and the
        // extras pasted raw into d. push(2000, "Balance low", "\"msgid\":\"7001\"") gives d as
        // {"msgid":"7001"}, and an alert holding a quote would break the JSON.
        return "{\"aps\":{\"alert\":\"" + alert + "\"},\"o\":{\"cs\":630152,\"t\":" + category
                + ",\"n\":1,\"d\":{" + extras + "}}}";
    }

    /** The screen the notification's tap opens, as the program starts it. */
    private static Intent opens(Notification notification) {
        // getSavedIntent gives back the intent the PendingIntent was made from, so a test can
        // start that screen itself.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushedFeedbackReplyBecomesANotificationThatOpensTheFeedbackThread() {
        inTheBackground();
        // The push service hands the message text to the app's push callback.
        new AsyncMelvilixRunner(app).execute(push(3100, "Your feedback got a reply", ""));
        // Idling drains what was queued on the main looper before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("Your feedback got a reply", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The push sets appHasRedHot to "1", and it is checked again for "0" at the end, after the
        // app has been opened from the message.
        assertEquals("1", Utils.getSharedPreferencesValue(app, "appHasRedHot"));

        // Tapped: the main screen opens, then the page the notification names.
        Intent tapped = opens(shown.get(0));
        // Set up with the tapped intent, the main activity starts the page the intent names, and
        // that page is read as main's next started activity.
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class, tapped).setup().get();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AdviceEditActivity.class.getName(), page.getComponent().getClassName());
        AdviceEditActivity thread = SearchAdsSession.open(AdviceEditActivity.class, page);
        android.widget.ListView list = thread.findViewById(com.baidu.mainuilib.R.id.feedback_listview);
        // Polls until the feedback list's adapter holds a Message with the expected content; the
        // adapter can still be null on early polls, which is why the loop condition checks it.
        SearchAdsSession.until("the reply", () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof com.baidu.wolf.sdk.feedback.Message && "Thanks, it loads faster since today's release"
                        .equals(((com.baidu.wolf.sdk.feedback.Message) item).content)) {
                    return true;
                }
            }
            return false;
        });
        // The app came to the foreground from the message: the receiver its start registered
        // clears the red dot.
        assertEquals("true", Utils.getSharedPreferencesValue(app, "start_app_by_msg"));
        assertEquals("0", Utils.getSharedPreferencesValue(app, "appHasRedHot"));
    }

    @Test
    public void twoPushedMessagesOfDifferentKindsAreBothShown() {
        inTheBackground();
        new AsyncMelvilixRunner(app).execute(push(3100, "Your feedback got a reply", ""));
        new AsyncMelvilixRunner(app).execute(push(1000, "Yesterday's account figures are in", ""));
        shadowOf(Looper.getMainLooper()).idle();

        // Each kind keeps its own notification; the second does not replace the first.
        List<Notification> shown = notifications();
        // Both messages are counted after a single idle, so two entries mean the second one was
        // posted under a different id from the first.
        assertEquals(2, shown.size());
    }

    @Test
    public void missedCallsFromTwoMobileNumbersAreShownApart() {
        inTheBackground();
        // Both pushes share category 9101 and differ only in the number inside the alert text, so
        // a count of 2 shows the number itself keeps them apart.
        new AsyncMelvilixRunner(app).execute(push(9101, "您有一个漏接电话13800138000，请及时回电", ""));
        new AsyncMelvilixRunner(app).execute(push(9101, "您有一个漏接电话13900139000，请及时回电", ""));
        shadowOf(Looper.getMainLooper()).idle();

        // Each caller's number keeps its own notification.
        assertEquals(2, notifications().size());
    }

    @Test
    public void aPushedMessageIsShownOnlyWhileTheServerHasItUnread() {
        inTheBackground();
        // 7001 is unread on the stand-in, 7002 read.
        new AsyncMelvilixRunner(app).execute(push(2000, "Balance low", "\"msgid\":\"7001\""));
        new AsyncMelvilixRunner(app).execute(push(2300, "Details updated", "\"msgid\":\"7002\""));
        // until waits for the unread message's notification to be posted.
        SearchAdsSession.until("the unread message's notification", () -> notifications().size() == 1);
        // Ten rounds of idling and a 50 ms sleep give the other push time to finish its own
        // handling, so a late second notification would still be caught by the count that follows.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt during the wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertEquals(1, notifications().size());

        Intent tapped = opens(notifications().get(0));
        // The tap carries the unread push's message id under key_push_msg_id.
        assertEquals("7001", tapped.getStringExtra("key_push_msg_id"));
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class, tapped).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        boolean messageTab = false;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Any visible MessageNewMainFragment among the main activity's fragments satisfies the
            // check, and hidden ones do not count.
            messageTab |= f instanceof MessageNewMainFragment && !f.isHidden();
        }
        assertTrue("the message tab shows", messageTab);
    }

    @Test
    public void anInAppMessageBelowAndroid13ShowsItsDialogAndTheReceiverTakesOnlyTheAppsOwn() {
        // SDK_INT is a static field shared by all tests, so every test below Android 13 sets 32
        // here and puts 35 back in its finally block.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 32);
        try {
            // A screen on the middle version's base, as the login step opens it.
            Robolectric.buildActivity(com.baidu.melvilix.mobile.ui.VerificationFirstView.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // Its dialog receiver asks for the app's own signature permission.
            dialogReceiversTakeOnlyTheAppsOwn(com.baidu.umbrella.ui.activity.base.BaseBaiduActivity.DialogReceiver.class);

            // The app's own message still reaches it and shows.
            DataManager.isShowingPaySuccessMsg = false;
            // isShowingPaySuccessMsg is cleared before the call and again in finally, so the
            // static does not carry into other tests; the text is then read from the latest
            // dialog's msg_dia_content_et.
            new com.baidu.melvilix.service.MessageNotificationManager(app).popDialog(1000, "Yesterday's account figures are in");
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            org.junit.Assert.assertNotNull("the message dialog", shown);
            assertEquals("Yesterday's account figures are in", ((android.widget.TextView) shown.getWindow()
                    .findViewById(com.baidu.melvilix.ui.R.id.msg_dia_content_et)).getText().toString());
        } finally {
            DataManager.isShowingPaySuccessMsg = false;
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void anOldShellScreenBelowAndroid13ShowsTheAppsOwnMessageAndItsReceiverTakesOnlyThose() {
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 32);
        try {
            Robolectric.buildActivity(com.baidu.fengchao.mobile.ui.OptimizeActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // Its dialog receiver asks for the app's own signature permission.
            dialogReceiversTakeOnlyTheAppsOwn(com.baidu.fengchao.mobile.ui.BaseView.DialogReceiver.class);

            // A message the app itself sends still shows.
            com.baidu.melvilix.ui.UmbrellaApplication.errorDialogShown = false;
            // setPackage limits the broadcast to the app's own package, and errorDialogShown is
            // cleared before and after so the static does not leak between tests.
            app.sendBroadcast(new Intent("com.baidu.fengchao.dialog.message").setPackage(app.getPackageName())
                    .putExtra("category", 1000).putExtra("message", "Yesterday's account figures are in"));
            shadowOf(Looper.getMainLooper()).idle();
            android.app.AlertDialog shown = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            org.junit.Assert.assertNotNull("the message dialog", shown);
            assertEquals("Yesterday's account figures are in", shadowOf(shown).getMessage().toString());
        } finally {
            com.baidu.melvilix.ui.UmbrellaApplication.errorDialogShown = false;
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
    }

    /** Below Android 13, every registered dialog receiver of the type asks for the app's own signature permission. */
    private void dialogReceiversTakeOnlyTheAppsOwn(Class<?> receiverType) {
        int dialogReceivers = 0;
        // Walks every receiver registered on the application shadow, and only instances of the
        // given type are counted and checked.
        for (org.robolectric.shadows.ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (receiverType.isInstance(registered.broadcastReceiver)) {
                dialogReceivers++;
                assertEquals(app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", registered.broadcastPermission);
            }
        }
        // At least one must match, so a screen that registered no receiver of the type fails
        // instead of passing with nothing checked.
        assertTrue(dialogReceivers > 0);
    }

    @Test
    public void theMainScreenBelowAndroid13ShowsTheAppsOwnMessageAndItsReceiverTakesOnlyThose() {
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 32);
        try {
            Robolectric.buildActivity(UmbrellaMainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            dialogReceiversTakeOnlyTheAppsOwn(com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity.DialogReceiver.class);

            DataManager.isShowingPaySuccessMsg = false;
            // Here the manager comes from getInstance, not from new as in the earlier test, and
            // the text is looked for anywhere in the dialog's view tree.
            com.baidu.commonlib.melvilix.service.MessageNotificationManager.getInstance(app).popDialog(1000, "Yesterday's account figures are in");
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            org.junit.Assert.assertNotNull("the message dialog", shown);
            assertTrue(SearchAdsSession.shows(shown.getWindow().getDecorView(), "Yesterday's account figures are in"));
        } finally {
            DataManager.isShowingPaySuccessMsg = false;
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void theOldShellsOtherBasesBelowAndroid13TakeOnlyTheAppsOwnMessages() {
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 32);
        try {
            Robolectric.buildActivity(com.baidu.melvilix.mobile.ui.MoreInformationView.class).setup();
            dialogReceiversTakeOnlyTheAppsOwn(com.baidu.fengchao.mobile.ui.BaseNewVersionView.DialogReceiver.class);
            // This screen is only created, not fully set up, so its receiver has to be registered
            // by the end of onCreate for the check below to find it.
            Robolectric.buildActivity(com.baidu.fengchao.mobile.ui.FragmentMenuBaseView.class).create();
            dialogReceiversTakeOnlyTheAppsOwn(com.baidu.fengchao.mobile.ui.FragmentMenuBaseView.DialogReceiver.class);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void aWeexPageBelowAndroid13TakesOnlyTheAppsOwnMessages() {
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 32);
        try {
            // As the feed home's title bar button opens it.
            Intent intent = new Intent();
            intent.setClassName(app, "com.baidu.weex.BaseNetworkFeedWeexActivity");
            intent.putExtra("INTENT_NETWORK_URL", "feedMsgSettingPage");
            // The activity is named by class name and opened through the session, with the page
            // key in INTENT_NETWORK_URL.
            SearchAdsSession.open(com.baidu.weex.BaseNetworkFeedWeexActivity.class, intent);
            dialogReceiversTakeOnlyTheAppsOwn(com.baidu.weex.BaseWeexBaiduActivity.DialogReceiver.class);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void theBootBroadcastStartsTheAppsLocalServer() {
        // The services the app's own start began.
        while (shadowOf(app).getNextStartedService() != null) {
            // Each pass clears the started services, so the next read after onReceive returns only
            // what the boot broadcast started.
            shadowOf(app).clearStartedServices();
        }
        new StartBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(HttpServerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        new StartBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        // A screen-on broadcast to the same receiver must start no service.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void anAppDownloadIsTrackedAndItsEndToldWhileTheAppIsInFront() {
        // The process is in the foreground here, under which the end of the download is expected
        // to be told by a toast.
        processImportance(android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        // the broadcasts of the app's download manager, to the receiver the app's start registered
        app.sendBroadcast(new Intent("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_START_DOWNLOAD_APP")
                .putExtra("app_id", "report-app"));
        shadowOf(Looper.getMainLooper()).idle();
        // downloadingAppIds is a static set that holds an id from the start broadcast until the
        // success broadcast removes it.
        assertTrue(com.baidu.umbrella.receiver.LoadingAppReceiver.downloadingAppIds.contains("report-app"));

        app.sendBroadcast(new Intent("com.baidu.commonlib.umbrella.constant.IntentConstant.ACTION_APP_DOWNLOAD_COMPLETED_SUCCESS")
                .putExtra("app_id", "report-app").putExtra("app_name", "Reports"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!com.baidu.umbrella.receiver.LoadingAppReceiver.downloadingAppIds.contains("report-app"));
        // The toast is the app name in quotes followed by the loading_success string, for example
        // "Reports" then that text.
        assertEquals("\"Reports\"" + app.getString(com.baidu.commonlib.R.string.loading_success),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMainScreenStartsTheResidentNotificationWhoseTapOpensIt() {
        // What the app's start sets up in the main process of a logged-in user (label "1", which
        // this test's session sets only after the start ran).
        notify.resident.ResidentNotifyUtils.init(app);
        Robolectric.buildActivity(UmbrellaMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = null;
        // Reads every started service and keeps the last NotifyServiceImpl intent, skipping the
        // other services started alongside it.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (com.baidu.noticebar.service.NotifyServiceImpl.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        org.junit.Assert.assertNotNull("the resident notification's service started", started);
        // The system lists it among the running services, which the notification's refreshes check.
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = started.getComponent();
        // Lists the captured component as running on the ActivityManager shadow, replacing any
        // earlier list.
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(java.util.Collections.singletonList(running));

        com.baidu.noticebar.service.NotifyServiceImpl service = Robolectric.buildService(
                com.baidu.noticebar.service.NotifyServiceImpl.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NotifyWrapper.SERVICE_RESIDENT_NOTIFY_ID);
        // Looks first for a notification posted under SERVICE_RESIDENT_NOTIFY_ID, and otherwise
        // takes the one from the service's last startForeground.
        if (shown == null) {
            shown = shadowOf(service).getLastForegroundNotification();
        }
        org.junit.Assert.assertNotNull("the resident notification shown", shown);
        assertEquals(UmbrellaMainActivity.class.getName(), opens(shown).getComponent().getClassName());
        // Its layout as the system draws the notification last posted: today's cost, impressions and clicks
        // of the whole account, its leads and unread messages; after its refresh button, the same again.
        java.util.function.Supplier<String> texts = () -> {
            Notification now = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NotifyWrapper.SERVICE_RESIDENT_NOTIFY_ID);
            // Each call inflates the latest contentView again and flattens its texts; with no
            // notification it returns an empty string, so the polls keep waiting.
            return now == null ? "" : SearchAdsSession.texts(now.contentView.apply(app, null));
        };
        // Each bracketed entry is one text of the layout, in view order.
        String figures = "[消费][135.90][展现][1450][点击][98][线索][1][消息][2][seed_user]";
        SearchAdsSession.until("today's figures", () -> texts.get().startsWith(figures));
        // The click goes to a freshly applied copy of the layout, while the checks that follow
        // read the layout of the notification posted last.
        shown.contentView.apply(app, null).findViewById(com.baidu.fengchaolib.R.id.remoteview_refresh_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the click, the posted layout must end with the refreshing label and the
        // refresh button's text.
        assertTrue(texts.get().endsWith("[正在刷新...][刷新]"));
        SearchAdsSession.until("the figures again", () -> texts.get().matches(
                java.util.regex.Pattern.quote(figures) + "\\[今日数据上次更新: [0-9:]+\\]\\[刷新\\]"));
    }

    @Test
    public void screenOffShowsTheLockScreenCardUntilItsSettingTurnsItOff() {
        // The server's feed page turns the account's lock screen on through the app's page module.
        com.baidu.weex.FCEventModule page = new com.baidu.weex.FCEventModule();
        page.mWXSDKInstance = new com.taobao.weex.WXSDKInstance(app);
        // The key is the switch name followed by the ucid from Utils.getUcid, so the value is
        // stored under this account only.
        page.saveNativeCacheWithKey("feedLockScreenServerSwitch" + Utils.getUcid(app), "true");
        // Clears the activities started so far, so the next one read after the broadcast is the
        // card.
        while (shadowOf(app).getNextStartedActivity() != null) {
            shadowOf(app).clearNextStartedActivities();
        }

        // The screen goes off: the receiver the app's start registered shows the card.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        com.baidu.commonlib.umbrella.lock.LockScreenActivity card = SearchAdsSession.open(
                com.baidu.commonlib.umbrella.lock.LockScreenActivity.class, shadowOf(app).getNextStartedActivity());
        android.widget.TextView cost = card.findViewById(com.baidu.commonlib.R.id.data_cost_value);
        android.widget.TextView shows = card.findViewById(com.baidu.commonlib.R.id.data_show_value);
        android.widget.TextView clicks = card.findViewById(com.baidu.commonlib.R.id.data_click_value);
        // Today's sums of the seed's live feed rows, as the stand-in reports them by the hour.
        SearchAdsSession.until("today's feed figures", () -> "11.2".equals(cost.getText().toString())
                && "300".equals(shows.getText().toString()) && "14".equals(clicks.getText().toString()));
        // On the card, the last figure too, below the chart.
        assertTrue(SearchAdsSession.onScreen(card.findViewById(com.baidu.commonlib.R.id.data_ctr_value)));

        // Its setting switch turned off closes the card, and the next screen-off shows none.
        card.findViewById(com.baidu.commonlib.R.id.ls_setting).performClick();
        // The settings button starts its screen for a result, and the intent is taken from the
        // card's shadow to open that screen through the session.
        Intent opened = shadowOf(card).getNextStartedActivityForResult().intent;
        com.baidu.commonlib.umbrella.lock.LockScreenSettingActivity setting = SearchAdsSession.open(
                com.baidu.commonlib.umbrella.lock.LockScreenSettingActivity.class, opened);
        com.baidu.commonlib.umbrella.widget.SwitchButtonNew on = setting.findViewById(com.baidu.commonlib.R.id.ls_switch);
        SearchAdsSession.tapSwitch(on, () -> !on.getChecked());
        // Robolectric does not deliver activity results by itself, so the setting screen's result
        // code and intent are passed to the card by hand, after which the card must be finishing.
        shadowOf(card).receiveResult(opened, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertTrue(card.isFinishing());
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With the switch off, a second SCREEN_OFF must start no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
