package com.baidu.feed.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.feed.acctree.FeedAccTreeActivity;
import com.baidu.feed.base.FragmentTabHost;
import com.baidu.melvilix.mobile.ui.FeedReportActivity;
import com.baidu.umbrella.dialog.UmbrellaDialogActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/**
 * The older feed report pages (F6) against the server stand-in and its seed (feed messages, feed
 * plans, units and ideas).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedReportPagesTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    @Test
    public void reportManageScreenListsTheDailyReportsNewestFirst() throws Exception {
        // As the feed home page's tool card opens it: no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedReportManageActivity.class);
        FeedReportManageActivity reports = SearchAdsSession.open(FeedReportManageActivity.class, intent);
        ListView list = reports.findViewById(R.id.feed_clue_list);
        assertNotNull(SearchAdsSession.once(() -> SearchAdsSession.find(list, "1,240 impressions")));
        // The three daily reports of the seed, newest first; the budget message is of another type.
        int first = list.getHeaderViewsCount();
        assertEquals(3, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        assertEquals(9101L, ((com.baidu.feed.msg.bean.FeedMsgBean) list.getAdapter().getItem(first)).id);
        assertEquals(9103L, ((com.baidu.feed.msg.bean.FeedMsgBean) list.getAdapter().getItem(first + 2)).id);
        assertFalse(SearchAdsSession.shows(list, "Budget check"));
    }

    /** The cost that the stand-in sums for one feed object over the lists' dates (the seven days before today). */
    private String cost(String idField, long id) throws ReflectiveOperationException {
        double cost = session.stored(data -> {
            double sum = 0;
            for (JsonElement row : data.getAsJsonArray("feedDaily")) {
                JsonObject day = row.getAsJsonObject();
                long ago = day.get("daysAgo").getAsLong();
                if (day.get(idField).getAsLong() == id && ago >= 1 && ago <= 7) {
                    sum += day.get("cost").getAsDouble();
                }
            }
            return sum;
        });
        return Utils.getMoneyNumber(cost);
    }

    /** The row of a material list that shows the name. */
    private static View row(android.app.Activity screen, String name) throws InterruptedException {
        TextView title = SearchAdsSession.once(() -> (TextView) SearchAdsSession.withText(SearchAdsSession.decor(screen), name));
        assertNotNull("shows " + name, title);
        return (View) title.getParent();
    }

    @Test
    public void feedReportTabsLoadTheMessagesAccountPlansUnitsAndCreativesFromTheStandIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedReportActivity.class);
        FeedReportActivity feed = SearchAdsSession.open(FeedReportActivity.class, intent);
        // The home tab: the newest daily report in its card, then the account's messages.
        assertNotNull(row(feed, "Budget check"));
        assertNotNull(row(feed, "Yesterday: 1,240 impressions, 58 clicks, cost 64.30"));
        assertFalse(SearchAdsSession.shows(SearchAdsSession.decor(feed), "1,105 impressions"));

        FragmentTabHost tabs = feed.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        View decor = SearchAdsSession.decor(feed);
        // The feed account's balance as the stand-in keeps it.
        assertNotNull(SearchAdsSession.once(() -> "1800".contentEquals(
                ((TextView) decor.findViewById(R.id.recharge_num)).getText()) ? true : null));

        tabs.setCurrentTab(2);
        View plan = row(feed, "Feed winter sale");
        assertEquals(cost("planid", 5001), ((TextView) plan.findViewById(R.id.creative_cost_num)).getText().toString());
        assertNotNull(row(feed, "Feed app installs"));

        tabs.setCurrentTab(3);
        View unit = row(feed, "Boots readers");
        assertEquals(cost("unitid", 6001), ((TextView) unit.findViewById(R.id.creative_cost_num)).getText().toString());
        assertEquals("Feed winter sale", ((TextView) unit.findViewById(R.id.description)).getText().toString());

        tabs.setCurrentTab(4);
        View creative = row(feed, "Warm boots, big sale");
        assertEquals(cost("ideaid", 7001), ((TextView) creative.findViewById(R.id.creative_cost_num)).getText().toString());
    }

    @Test
    public void accountTreeListsTheCreativesOfOneUnit() throws Exception {
        // As the old unit detail opened it: the unit's creatives (page 3) under its id and name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedAccTreeActivity.class);
        intent.putExtra(FeedAccTreeActivity.KEY_PAGE, FeedAccTreeActivity.KEY_PAGE_CREINADG);
        intent.putExtra(FeedAccTreeActivity.KEY_FEED_ID, 6001L);
        intent.putExtra(FeedAccTreeActivity.KEY_FEED_NAME, "Boots readers");
        FeedAccTreeActivity tree = SearchAdsSession.open(FeedAccTreeActivity.class, intent);
        View decor = SearchAdsSession.decor(tree);
        assertEquals("Boots readers", ((TextView) tree.findViewById(R.id.plan_belong_value)).getText().toString());
        View live = row(tree, "Boots for snow");
        assertNotNull(row(tree, "Warm boots, big sale"));
        // Only that unit's creatives; the one promoting a live room offers its live button.
        assertFalse(SearchAdsSession.shows(decor, "Coats half price"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_btn).getVisibility());
    }

    @Test
    public void creativeCardAsksForConsentKeepsItAndOpensTheCasePage() throws Exception {
        FeedReportActivity feed = SearchAdsSession.open(FeedReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedReportActivity.class));
        // The stand-in's type-402 message shows as the better-creative card, its title with the week it covers.
        TextView title = SearchAdsSession.once(() -> SearchAdsSession.find(SearchAdsSession.decor(feed), "Better creatives in your trade"));
        assertNotNull(title);
        ((View) title.getParent()).findViewById(R.id.creative_layout).performClick();
        // Not agreed yet (the seed's feedCaseAccess): the consent dialog; agreeing is kept by the stand-in.
        Intent ask = SearchAdsSession.once(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(UmbrellaDialogActivity.class.getName(), ask.getComponent().getClassName());
        UmbrellaDialogActivity dialog = Robolectric.buildActivity(UmbrellaDialogActivity.class, ask).setup().get();
        SearchAdsSession.withText(dialog.getWindow().getDecorView(), dialog.getString(R.string.feed_home_creative_agree_right)).performClick();
        Intent page = SearchAdsSession.once(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("com.baidu.webapp.activity.WebAppFeedDetailActivity", page.getComponent().getClassName());
        assertTrue(session.stored(data -> data.getAsJsonObject("feedCaseAccess").get("allowed").getAsBoolean()));
    }
}
