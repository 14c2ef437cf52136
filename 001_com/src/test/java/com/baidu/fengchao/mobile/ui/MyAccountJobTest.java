/*
 * Starts from the bottom-bar screen, taps its buttons and follows each started intent into the
 * next activity with open(). Two tests reach the account page and wait on its text views for the
 * values the session holds for the seed account. The third test goes through More to the
 * cache-clearing dialog and then the about dialog. text() reads a view by id on the account page
 * and fails on the cast if that view is not a TextView.
 */
package com.baidu.fengchao.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.checkin.CheckinDetailView;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old shell's account page: the bottom bar's account button opens MyAccountView, which shows
 * the account info that the stand-in holds for the seed account.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountJobTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    private static String text(MyAccountView page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void accountButtonShowsTheAccountInfo() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckinDetailView.class);
        CheckinDetailView screen = Robolectric.buildActivity(CheckinDetailView.class, start).setup().get();
        screen.findViewById(R.id.account).performClick();
        MyAccountView page = open(MyAccountView.class, shadowOf(screen).getNextStartedActivity());

        // The company name is polled as the sign that the info has loaded; the other fields are
        // asserted at once after it.
        until("account info shown", () -> "Example Trading Co.".equals(text(page, R.id.company_name)));
        assertEquals("Example shop", text(page, R.id.website_name));
        assertEquals("shop.example", text(page, R.id.website_addr));
        // The status is compared with the app's own string resource rather than a literal, so it
        // matches whatever text that resource resolves to.
        assertEquals(page.getString(R.string.normal_effect), text(page, R.id.myAcount_status));
    }

    @Test
    public void accountPageShowsTheAccountsConsultant() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckinDetailView.class);
        CheckinDetailView screen = Robolectric.buildActivity(CheckinDetailView.class, start).setup().get();
        screen.findViewById(R.id.account).performClick();
        MyAccountView page = open(MyAccountView.class, shadowOf(screen).getNextStartedActivity());

        // The seed account's type is 1, the first consultant role, and it has a consultant.
        until("consultant shown", () -> "Wang Fang".equals(text(page, R.id.consultant_name)));
    }

    @Test
    public void moreButtonOpensTheSettingsWhoseCacheClearingAndAboutWork() throws Exception {
        CheckinDetailView screen = Robolectric.buildActivity(CheckinDetailView.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinDetailView.class)).setup().get();
        screen.findViewById(R.id.more).performClick();
        com.baidu.melvilix.mobile.ui.MoreInformationView more =
                open(com.baidu.melvilix.mobile.ui.MoreInformationView.class, shadowOf(screen).getNextStartedActivity());

        // A file is placed in the cache directory so the clearing can be seen; createNewFile
        // returns false if the file already exists, which fails the test.
        java.io.File cached = new java.io.File(more.getCacheDir(), "page.json");
        org.junit.Assert.assertTrue(cached.createNewFile());
        more.findViewById(R.id.system_settings_clear_cache_layout).performClick();
        // The clear-cache row starts a confirm activity, which is followed here before anything is
        // deleted.
        DialogCacheActivity ask = open(DialogCacheActivity.class, shadowOf(more).getNextStartedActivity());
        ask.findViewById(R.id.exit_bottom_confirm).performClick();
        // After confirming, the file must be gone, the toast must show the code's literal success
        // text, and the dialog must be finishing.
        org.junit.Assert.assertFalse(cached.exists());
        assertEquals("清除缓存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertTrue(ask.isFinishing());

        more.findViewById(R.id.system_settings_about_layout).performClick();
        com.baidu.melvilix.mobile.ui.DialogAboutActivity about =
                open(com.baidu.melvilix.mobile.ui.DialogAboutActivity.class, shadowOf(more).getNextStartedActivity());
        // The about dialog's first text is compared with a literal version label.
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_instrum1)).getText().toString());
    }
}
