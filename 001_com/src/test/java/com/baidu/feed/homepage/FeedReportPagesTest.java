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
import com.baidu.feed.plan.FeedPlanDetailView;
import com.baidu.feed.unit.FeedUnitDetailView;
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
 * The older feed report pages against the server stand-in and its seed (feed messages, feed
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

    /** The old detail screen that a row of the feed report's tab opens. */
    private static <T extends android.app.Activity> T detailOfRow(int tab, String name, Class<T> type) throws InterruptedException {
        FeedReportActivity feed = SearchAdsSession.open(FeedReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedReportActivity.class));
        ((FragmentTabHost) feed.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        row(feed, name);
        SearchAdsSession.tapRow(SearchAdsSession.decor(feed), name);
        return SearchAdsSession.open(type, SearchAdsSession.started(feed));
    }

    @Test
    public void feedHomeRollsTheAdsOfItsSlotThatThisAppVersionMayShow() throws Exception {
        FeedReportActivity feed = SearchAdsSession.open(FeedReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedReportActivity.class));
        ListView list = feed.findViewById(R.id.feed_home_list);
        com.baidu.commonlib.feed.bean.GetRolledAdsResponse rolled = SearchAdsSession.once(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof com.baidu.commonlib.feed.bean.GetRolledAdsResponse) {
                    return (com.baidu.commonlib.feed.bean.GetRolledAdsResponse) list.getAdapter().getItem(i);
                }
            }
            return null;
        });
        assertNotNull("the ads banner", rolled);
        // The feed home's slot (104, product 2): not the ad that needs a later version, nor another slot's.
        assertEquals(2, rolled.ads.size());
        assertEquals("Feed ads: new video styles", rolled.ads.get(0).adTitle);
        assertEquals("Feed audiences by interest", rolled.ads.get(1).adTitle);
        // Each page shows the ad's banner image from the stand-in.
        android.view.ViewGroup pager = feed.findViewById(R.id.ads_pager_feed_home);
        SearchAdsSession.until("a banner image shown", () -> {
            SearchAdsSession.decor(feed);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                View image = page instanceof android.view.ViewGroup && ((android.view.ViewGroup) page).getChildCount() > 0
                        ? ((android.view.ViewGroup) page).getChildAt(0) : page;
                if (image instanceof android.widget.ImageView && ((android.widget.ImageView) image).getDrawable() != null) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void feedReportTabsLoadTheMessagesAccountPlansUnitsAndCreativesFromTheStandIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedReportActivity.class);
        FeedReportActivity feed = SearchAdsSession.open(FeedReportActivity.class, intent);
        // The home tab: the newest daily report in its card, then the account's messages.
        assertNotNull(row(feed, "Budget check"));
        assertNotNull(row(feed, "Yesterday: 1,240 impressions, 58 clicks, cost 64.30"));
        assertFalse(SearchAdsSession.shows(SearchAdsSession.decor(feed), "1,105 impressions"));
        // The five tabs lie in the tab row.
        assertEquals(5, ((android.widget.TabWidget) feed.findViewById(android.R.id.tabs)).getTabCount());
        // The new-clicks card's figures stand by their captions.
        assertTrue(SearchAdsSession.shows((View) SearchAdsSession.once(() -> SearchAdsSession.find(SearchAdsSession.decor(feed), "New clicks")).getParent(), "14"));

        FragmentTabHost tabs = feed.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        View decor = SearchAdsSession.decor(feed);
        // The feed account's balance as the stand-in keeps it.
        assertNotNull(SearchAdsSession.once(() -> "1800".contentEquals(
                ((TextView) decor.findViewById(R.id.recharge_num)).getText()) ? true : null));
        // Today's live figures (¥11.20 over 300 impressions): their cost per thousand impressions.
        assertNotNull(SearchAdsSession.once(() -> SearchAdsSession.find(decor.findViewById(R.id.change_view), "37.33")));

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
    public void leavingTheAccountTreeWhileItsLiveRoomIsAskedForOpensNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedAccTreeActivity.class);
        intent.putExtra(FeedAccTreeActivity.KEY_PAGE, FeedAccTreeActivity.KEY_PAGE_CREINADG);
        intent.putExtra(FeedAccTreeActivity.KEY_FEED_ID, 6001L);
        intent.putExtra(FeedAccTreeActivity.KEY_FEED_NAME, "Boots readers");
        org.robolectric.android.controller.ActivityController<FeedAccTreeActivity> screen =
                Robolectric.buildActivity(FeedAccTreeActivity.class, intent).setup();
        View live = row(screen.get(), "Boots for snow").findViewById(R.id.live_btn);
        // The portal's cookie as an earlier visit leaves it; the user taps live, then goes back.
        android.webkit.CookieManager.getInstance().setCookie("https://m.example", "BAIDUID=seed");
        live.performClick();
        screen.pause().stop().destroy();
        // The live room's address comes after the screen is gone: no crash, and no room opens.
        assertEquals(null, SearchAdsSession.once(3000, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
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

    @Test
    public void planRowOpensTheOldPlanDetailWhichPausesThePlanAndSetsItsBudget() throws Exception {
        FeedPlanDetailView detail = detailOfRow(2, "Feed winter sale", FeedPlanDetailView.class);
        TextView status = detail.findViewById(R.id.plan_detail_plan_status);
        assertNotNull(SearchAdsSession.once(() -> "Feed winter sale".equals(text(detail, R.id.plan_detail_plan_name)) ? true : null));
        assertEquals(detail.getString(R.string.plan_detail_status_on), status.getText().toString());
        assertEquals(Utils.getMoneyNumber(300.0), text(detail, R.id.feed_plan_detail_budget_value));
        assertEquals("2", text(detail, R.id.adgroups_in_plan_value));
        // Today's report (¥19.90, 26 clicks, 450 impressions) and the ratios the stand-in works out from it.
        assertNotNull(SearchAdsSession.once(() -> SearchAdsSession.find(detail.findViewById(R.id.change_view), "44.22")));
        assertNotNull(SearchAdsSession.find(detail.findViewById(R.id.acp_view), "\u00a50.77"));
        assertNotNull(SearchAdsSession.find(detail.findViewById(R.id.click_ratio_view), "5.78%"));

        // Drawn wide, then laid out narrower (the phone turned) and drawn again: the switch still reads on.
        com.baidu.uilib.melvilix.widget.SwitchButton toggle = detail.findViewById(R.id.plan_detail_plan_status_toggle);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 400, android.graphics.Bitmap.Config.ARGB_8888));
        SearchAdsSession.decor(detail);
        toggle.draw(canvas);
        detail.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        detail.getWindow().getDecorView().layout(0, 0, 400, 4000);
        toggle.draw(canvas);
        assertTrue(toggle.getChecked());

        // The switch pauses the plan on the stand-in, and the screen shows the status it answers.
        SearchAdsSession.tapSwitch(toggle,
                () -> detail.getString(R.string.plan_detail_status_paused).equals(status.getText().toString()));
        assertEquals(1.0, (double) session.stored(data -> feedField(data, "feedPlans", "planid", 5001, "pausestat")), 0);

        // The budget button opens the budget screen; the budget saved there is kept and shown.
        detail.findViewById(R.id.plan_detail_budget_modify_btn).performClick();
        Intent budgetIntent = SearchAdsSession.started(detail);
        com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView budget = SearchAdsSession.open(
                com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView.class, budgetIntent);
        ((TextView) budget.findViewById(R.id.input_budget_plan)).setText("420");
        budget.findViewById(R.id.confirm_budget).performClick();
        assertNotNull(SearchAdsSession.once(() -> budget.isFinishing() ? true : null));
        org.robolectric.Shadows.shadowOf(detail).receiveResult(budgetIntent, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(budget).getResultIntent());
        assertEquals(Utils.getMoneyNumber(420.0), text(detail, R.id.feed_plan_detail_budget_value));
        assertEquals(420.0, (double) session.stored(data -> feedField(data, "feedPlans", "planid", 5001, "budget")), 0);
    }

    @Test
    public void budgetScreenOpenedByPlanIdTakesACustomBudgetForAPlanWithNoLimit() throws Exception {
        // As a budget message opens it: the plan id alone, so the screen reads the plan, here one with no limit.
        session.stored(data -> {
            data.getAsJsonArray("feedPlans").get(0).getAsJsonObject().addProperty("budget", 0.0);
            return null;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView.class)
                .putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", 5001L);
        com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView budget = SearchAdsSession.open(
                com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView.class, intent);
        assertNotNull(SearchAdsSession.once(() -> text(budget, R.id.plan_name_or_num).contains("Feed winter sale") ? true : null));
        assertTrue(budget.findViewById(R.id.no_budget_checked).isSelected());

        budget.findViewById(R.id.custom_budget_layout).performClick();
        assertEquals(View.VISIBLE, budget.findViewById(R.id.input_budget_plan).getVisibility());
        ((TextView) budget.findViewById(R.id.input_budget_plan)).setText("420");
        budget.findViewById(R.id.confirm_budget).performClick();
        assertNotNull(SearchAdsSession.once(() -> budget.isFinishing() ? true : null));
        assertEquals(420.0, (double) session.stored(data -> feedField(data, "feedPlans", "planid", 5001, "budget")), 0);
    }

    @Test
    public void unitRowOpensTheOldUnitDetailWhichShowsItsFiguresAndPausesTheUnit() throws Exception {
        FeedUnitDetailView detail = detailOfRow(3, "Boots readers", FeedUnitDetailView.class);
        TextView status = detail.findViewById(R.id.adgroup_detail_adgroup_status);
        assertNotNull(SearchAdsSession.once(() -> "Boots readers".equals(text(detail, R.id.adgroup_detail_name)) ? true : null));
        assertEquals("\uffe5" + Utils.getMoneyNumber(1.2), text(detail, R.id.adgroup_detail_bid_value));
        assertEquals("Feed winter sale", text(detail, R.id.adgroup_detail_plan_value));
        assertEquals(detail.getString(R.string.adgroup_detail_status_on), status.getText().toString());
        // The unit's cost over the list's days, in its report.
        String cost = cost("unitid", 6001);
        assertNotNull(SearchAdsSession.once(() -> SearchAdsSession.find(SearchAdsSession.decor(detail), cost)));

        SearchAdsSession.tapSwitch(detail.findViewById(R.id.adgroup_detail_adgroup_status_toggle),
                () -> detail.getString(R.string.adgroup_detail_status_paused).equals(status.getText().toString()));
        assertEquals(1.0, (double) session.stored(data -> feedField(data, "feedUnits", "unitid", 6001, "pausestat")), 0);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A field of one stored feed object, as a number. */
    private static double feedField(JsonObject data, String level, String idField, long id, String field) {
        for (JsonElement item : data.getAsJsonArray(level)) {
            if (item.getAsJsonObject().get(idField).getAsLong() == id) {
                return item.getAsJsonObject().get(field).getAsDouble();
            }
        }
        throw new AssertionError(level + " " + id);
    }
}
