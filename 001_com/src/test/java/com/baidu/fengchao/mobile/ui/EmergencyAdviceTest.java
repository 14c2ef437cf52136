package com.baidu.fengchao.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The urgent advice of the old shell's optimisation list, against the
 * stand-in's seed: its one paused campaign shows as advice 106, which is applied through the
 * confirmation screen, starts the campaign and leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyAdviceTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void thePausedCampaignAdviceIsAppliedAndLeavesTheList() throws Exception {
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        ListView packages = optimize.findViewById(R.id.optimize_page_list);
        // The seed yields one package, the urgent one, and until keeps checking until the list
        // holds it, so the tap comes only after the load.
        until("the urgent package listed", () -> packages.getAdapter().getCount() == 1);
        tapRow(packages, optimize.getString(R.string.package_tjjj_name));

        EmergencyView advice = open(EmergencyView.class, started(optimize));
        ListView list = advice.findViewById(R.id.advice_list);
        until("the advice loaded", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Asking the adapter for the row's view directly avoids depending on whether the ListView
        // has laid out its children yet.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("昨日 1个计划被暂停，建议启用",
                ((TextView) row.findViewById(R.id.emergency_desc)).getText().toString());

        advice.findViewById(R.id.emergency_button).performClick();
        Intent confirm = started(advice);
        // The seed has one paused campaign, so the confirmation is asked for one item.
        assertEquals(1, confirm.getIntExtra("num", 0));
        ApplyActivity apply = open(ApplyActivity.class, confirm);
        apply.findViewById(R.id.apply_commit).performClick();
        // Robolectric does not pass the apply screen's result back by itself, so it is handed to
        // the advice screen as its activity result.
        shadowOf(advice).receiveResult(confirm, Activity.RESULT_OK, shadowOf(apply).getResultIntent());

        until("the applied advice left the list",
                () -> advice.findViewById(R.id.emergency_null).getVisibility() == View.VISIBLE);
        // The search returns true when campaign 102 is absent, so a missing campaign fails the
        // same way as one still paused.
        assertFalse("campaign 102 paused", session.stored(data -> {
            for (JsonElement c : data.getAsJsonArray("campaigns")) {
                if (c.getAsJsonObject().get("campaignId").getAsLong() == 102) {
                    return c.getAsJsonObject().get("pause").getAsBoolean();
                }
            }
            return true;
        }));
    }

    /** The effect screen's quick check opens the spending advice with force 1: the account's advice is asked at once. */
    @Test
    public void theForcedSpendingAdviceAsksForTheAccountsAdvice() {
        Intent forced = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.baidu.melvilix.mobile.ui.ExpendsView.class).putExtra("force", 1);
        com.baidu.melvilix.mobile.ui.ExpendsView expends = open(com.baidu.melvilix.mobile.ui.ExpendsView.class, forced);
        // absResItems starts empty; with force 1 the screen asks for the account's advice when it
        // opens, so the list fills without any tap.
        until("the account's advice answered", () -> !expends.presenter.absResItems.isEmpty());
    }

    @Test
    public void theOldShellKeepsTheDownloadedUpdateInTheAppsOwnFolder() {
        // With external storage marked mounted, getExternalFilesDir returns a folder, and the
        // expected path is built from that folder.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String own = app.getExternalFilesDir(null) + "/temp/melvilix.apk";
        // The activities are only built, not set up: getApkPath is called without running their
        // lifecycle.
        assertEquals(own, Robolectric.buildActivity(FragmentMenuBaseView.class).get().getApkPath(app));
        assertEquals(own, Robolectric.buildActivity(OptimizeActivity.class).get().getApkPath(app));
        assertEquals(own, Robolectric.buildActivity(com.baidu.melvilix.mobile.ui.MoreInformationView.class).get().getApkPath(app));
    }

    @Test
    public void theOldShellHandsTheUpdateToTheInstallerAsAContentUri() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity[] shells = {Robolectric.buildActivity(FragmentMenuBaseView.class).get(),
                Robolectric.buildActivity(OptimizeActivity.class).get(),
                Robolectric.buildActivity(com.baidu.melvilix.mobile.ui.MoreInformationView.class).get()};
        for (Activity shell : shells) {
            String apk = ((com.baidu.fengchao.callback.ViewCallback) shell).getApkPath(shell);
            // The empty file makes sure something is at the path when installApk builds the URI
            // for it.
            new java.io.File(apk).createNewFile();
            ((com.baidu.fengchao.callback.ViewCallback) shell).installApk(apk);
            // getNextStartedActivity takes the intent off the queue, so each pass reads the intent
            // its own shell started.
            Intent install = shadowOf(shell).getNextStartedActivity();
            assertEquals("content", install.getData().getScheme());
            // The mask keeps only the read-grant bit, so other flags on the intent don't affect
            // the check.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // ApiClient hands the update over the same way from outside the shells, using its own
        // getApkPath.
        com.baidu.melvilix.api.ApiClient client = new com.baidu.melvilix.api.ApiClient(shells[0]);
        new java.io.File(client.getApkPath()).createNewFile();
        client.installApk(shells[0]);
        assertEquals("content", shadowOf(shells[0]).getNextStartedActivity().getData().getScheme());
    }
}
