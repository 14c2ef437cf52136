/*
 * Drives the click-shield screens from the home activity that the shield tool's intent opens. Each
 * step clicks a view, takes the intent that the previous activity started, and opens the next
 * activity with it. Changes are checked by reopening screens, so each check needs a new read of
 * the data. The helpers find a strategy tab by the page argument in its fragment, climb from a
 * shown text up to its ListView, and read the colour of a row's check mark, which is how a ticked
 * row is told apart from an unticked one.
 */
package com.baidu.melvilix.mobile.ui.shield;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.find;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapSwitch;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvilix.tool.FcToolConfig;

/**
 * The click shield, from the shield tool as the tool list starts it, against
 * the stand-in's seed: the diagnosis, the visitor and IP strategies, the shielded-visit records,
 * the high-risk visitors shielded by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldJobsTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private static ShieldHomeActivity openHome() {
        Context context = RuntimeEnvironment.getApplication();
        // The class is looked up by the shield title string, as the tool list would do it.
        Intent tool = new Intent().setClassName(context,
                FcToolConfig.getActivityClassName(context.getString(R.string.shield_title)));
        ShieldHomeActivity home = open(ShieldHomeActivity.class, tool);
        // The score is compared as the text shown, not as a number.
        TextView score = home.findViewById(R.id.score_content);
        // One recommended strategy (10 points) and two high-risk visitors (1 point each).
        until("the diagnosis shown", () -> "88".equals(score.getText().toString()));
        return home;
    }

    /** The strategy screen's tab, swiped to. */
    private static ShieldStrategyFragment tab(ShieldStrategyActivity screen, int page) {
        ((ViewPager) screen.findViewById(R.id.pager_view)).setCurrentItem(page);
        // Idling lets the pager create and attach the fragment for the new page before the
        // fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Tabs are matched by their PAGE_ARG_KEY argument rather than their position among the
            // fragments, because the manager can hold fragments for several pages.
            if (fragment instanceof ShieldStrategyFragment
                    && fragment.getArguments().getInt(ShieldStrategyFragment.PAGE_ARG_KEY) == page) {
                return (ShieldStrategyFragment) fragment;
            }
        }
        // A missing tab fails the test with its page number instead of a null further on.
        throw new AssertionError("no tab " + page);
    }

    private static ListView list(Activity screen, String shown) {
        // The decor view covers the whole window, so text in any part of the screen is found.
        return list(screen.getWindow().getDecorView(), shown);
    }

    private static ListView list(View root, String shown) {
        // The shown text is waited for first, then the lookup climbs parents from the matching
        // view to the nearest enclosing ListView.
        until("the list shows " + shown, () -> shows(root, shown));
        View row = find(root, shown);
        while (!(row instanceof ListView)) {
            row = (View) row.getParent();
        }
        return (ListView) row;
    }

    /** The colour of the check mark on the list's row that shows the text. */
    private static int mark(ListView list, String shown) {
        View row = find(list, shown);
        // The climb stops at the list's direct child, which is the row itself.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        android.widget.ImageView check = row.findViewById(R.id.shield_high_risk_visitors_check);
        // This reads the colour of the drawable's current state; the tests compare a ticked row
        // with an unticked one instead of expecting a fixed colour.
        return ((android.graphics.drawable.GradientDrawable) check.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void aStrategyIsResumedAndItsShieldedIpsAreListed() {
        ShieldHomeActivity home = openHome();
        home.findViewById(R.id.shield_layout).performClick();
        ShieldStrategyActivity strategies = open(ShieldStrategyActivity.class, started(home));

        // The visitor tab lists the visitor strategies only; the paused one is resumed.
        ListView visitors = list(strategies, "Visitor clicks 3 times in 30 minutes");
        // Finding the visitor strategy but not the IP one shows that the visitor tab filters by
        // strategy type.
        assertFalse(shows(visitors, "IP clicks 10 times a day"));
        tapRow(visitors, "Visitor clicks 3 times in 30 minutes");
        ShieldStrategyDetailActivity detail = open(ShieldStrategyDetailActivity.class, started(strategies));
        TextView status = detail.findViewById(R.id.shield_strategy_detail_status);
        // The strategy starts out paused, so toggling the switch must resume it.
        assertEquals(detail.getString(R.string.rankbid_strategy_pause), status.getText().toString());
        SwitchButton toggle = detail.findViewById(R.id.shield_detail_status_toggle);
        // tapSwitch is given the condition that the status text has turned to the open string.
        tapSwitch(toggle, () -> detail.getString(R.string.rankbid_strategy_open).equals(status.getText().toString()));

        // A later read of the strategies has it running.
        ShieldStrategyActivity again = open(ShieldStrategyActivity.class, new Intent(home, ShieldStrategyActivity.class));
        // A new strategy screen does a fresh read, so the open status shows the change was saved
        // and not only shown on the detail screen.
        tapRow(list(again, "Visitor clicks 3 times in 30 minutes"), "Visitor clicks 3 times in 30 minutes");
        ShieldStrategyDetailActivity reread = open(ShieldStrategyDetailActivity.class, started(again));
        assertEquals(reread.getString(R.string.rankbid_strategy_open),
                ((TextView) reread.findViewById(R.id.shield_strategy_detail_status)).getText().toString());

        // The IP tab's record button lists the IPs its strategies shielded; a row opens its detail.
        tab(again, ShieldStrategyFragment.PAGE_IP).getView().findViewById(R.id.shield_record).performClick();
        // The records screen comes from the record button on the IP tab of the reopened screen.
        ShieldMaskRecordActivity records = open(ShieldMaskRecordActivity.class, started(again));
        tapRow(list(records, "198.51.100.7"), "198.51.100.7");
        ShieldIPStrategyDetailView ip = open(ShieldIPStrategyDetailView.class, started(records));
        // The IP's detail names the strategy that shielded it.
        assertEquals("IP clicks 10 times a day",
                ((TextView) ip.findViewById(R.id.shield_ip_strategy)).getText().toString());
    }

    @Test
    public void aHighRiskVisitorShieldedJoinsTheManualListAndAMalformedIpIsRefused() {
        ShieldHomeActivity home = openHome();
        home.findViewById(R.id.vistor_layout).performClick();
        ShieldHighRiskListActivity risky = open(ShieldHighRiskListActivity.class, started(home));
        ListView visitors = list(risky, "7 clicks in an hour");
        View shield = risky.findViewById(R.id.shield_high_risk_visitors_shield);
        // The shield button stays disabled while no row is ticked.
        assertFalse("nothing selected, nothing to shield", shield.isEnabled());

        // The visitor seen at a malformed address: the stand-in refuses, the visitor stays.
        tapRow(visitors, "7 clicks in an hour");
        // The mark colours of the two rows differ only once the tapped row is ticked.
        until("the ticked row's mark differs", () -> mark(visitors, "7 clicks in an hour") != mark(visitors, "9 clicks in an hour"));
        shield.performClick();
        until("the refusal shown", () -> risky.getString(R.string.shield_strategy_mod_visitor_error)
                .equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal both visitors remain in the list.
        assertEquals(2, visitors.getAdapter().getCount());

        // The first tap unticks the refused visitor and the second ticks the other one, so only
        // the nine-click visitor is shielded.
        tapRow(visitors, "7 clicks in an hour");
        tapRow(visitors, "9 clicks in an hour");
        shield.performClick();
        until("the shielded visitor leaves the list", () -> visitors.getAdapter().getCount() == 1);
        assertTrue(shows(visitors, "7 clicks in an hour"));
        // The back key ends the screen with a result whose RESPONSE_HIGHRISK extra is the number
        // of visitors left, here 1; -1 would mean the extra is missing.
        risky.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(risky).getResultIntent().getIntExtra(ShieldHomeActivity.RESPONSE_HIGHRISK, -1));

        // The manual tab now lists the visitor's IP beside the one shielded before.
        ShieldStrategyActivity strategies = open(ShieldStrategyActivity.class, new Intent(home, ShieldStrategyActivity.class));
        // The visitor's IP is expected on the manual tab of a newly opened strategy screen.
        ListView ips = list(tab(strategies, ShieldStrategyFragment.PAGE_MANUAL).getView(), "203.0.113.5");
        // This IP was shielded earlier and stays beside the new one.
        assertTrue(shows(ips, "203.0.113.20"));
        // Each row's time as a date (the seed's 1765000000000 ms), not the epoch text.
        String added = com.baidu.commonlib.melvilix.util.Utils.DATA_FORMAT_YYYYMMDDHHMMSS.format(new java.util.Date(1765000000000L));
        // The date text has to be shown and the raw millisecond value has to be absent.
        assertTrue(shows(ips, added) && !shows(ips, "1765000000000"));

        // A row opens that IP's detail.
        tapRow(ips, "203.0.113.5");
        // The manual detail screen comes from tapping the row on the strategy screen.
        ShieldManualDetailView manual = open(ShieldManualDetailView.class, started(strategies));
        assertEquals("203.0.113.5", ((TextView) manual.findViewById(R.id.shield_manual_address)).getText().toString());
    }

    @Test
    public void aRecommendedStrategyTakenJoinsTheIpStrategies() {
        ShieldHomeActivity home = openHome();
        home.findViewById(R.id.recom_layout).performClick();
        IntelligentRecommendedStrategyActivity recommended = open(IntelligentRecommendedStrategyActivity.class, started(home));
        ListView advised = recommended.findViewById(R.id.recommended_strategy_list);
        // Exactly one recommendation is listed before it is taken.
        until("the advice listed", () -> advised.getAdapter().getCount() == 1);
        recommended.findViewById(R.id.strategy_all_select_or_unselect).performClick();
        // After select-all, the toggle's label reads the all_unselected string.
        assertEquals(recommended.getString(R.string.all_unselected),
                ((TextView) recommended.findViewById(R.id.strategy_all_select)).getText().toString());
        recommended.findViewById(R.id.strategy_add_protect).performClick();
        // Taking the advice removes it from the list.
        until("the advice taken", () -> advised.getAdapter().getCount() == 0);

        ShieldStrategyActivity strategies = open(ShieldStrategyActivity.class, new Intent(home, ShieldStrategyActivity.class));
        // list() itself waits for the new strategy on the IP tab, so no further assertion is
        // needed.
        list(tab(strategies, ShieldStrategyFragment.PAGE_IP).getView(), "IP clicks 20 times a week");
    }
}
