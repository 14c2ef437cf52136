package com.baidu.feed;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.decor;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.find;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapSwitch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.lock.LockScreenActivity;
import com.baidu.feed.creative.FeedCreateDetailActivity;
import com.baidu.feed.homepage.FeedLivePromotionActivity;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older feed pages' live jobs against the server stand-in: the live promotion page that the
 * lock screen's chart opens, and the creative detail that its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedLiveJobsTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    @Test
    public void lockScreenChartOpensTodaysLiveFiguresAndARowOpensItsCreative() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        lock.findViewById(R.id.bar_chart).performClick();
        FeedLivePromotionActivity live = open(FeedLivePromotionActivity.class, started(lock));

        // Today's sums of the seed's live rows: 300 shows, 14 clicks; the rows newest first.
        TextView todayShows = (TextView) live.findViewById(R.id.live_p_show_value);
        TextView todayClicks = (TextView) live.findViewById(R.id.live_p_click_value);
        until("today's figures", () -> "300".equals(todayShows.getText().toString())
                && "14".equals(todayClicks.getText().toString()) && shows(decor(live), "Boots for snow"));
        live.findViewById(R.id.live_p_click_layout).performClick();
        // By clicks: the row without clicks is gone, the others show their clicks.
        until("the rows by clicks", () -> !shows(decor(live), "Boots for snow")
                && shows(decor(live), FeedLivePromotionActivity.CLICK + ": 9"));

        View row = find(decor(live), "Coats half price");
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = started(live);
        assertEquals("com.baidu.feed.creative.FeedCreateDetailActivity", detail.getComponent().getClassName());
        assertEquals(7003L, detail.getLongExtra("feed_plan_id", -1));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void creativeDetailShowsTheCreativeAndItsSwitchPausesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedCreateDetailActivity.class);
        intent.putExtra("feed_plan_id", 7003L);
        FeedCreateDetailActivity detail = open(FeedCreateDetailActivity.class, intent);
        SwitchButton running = (SwitchButton) detail.findViewById(R.id.creative_detail_creative_status_toggle);
        until("the creative", () -> shows(decor(detail), "Coats at half price") && shows(decor(detail), "Coat Shop")
                && shows(decor(detail), "Feed winter sale") && running.getChecked());
        // Today's cost per thousand impressions (¥6.30 over 150), in the cell that shows it.
        until("its CPM", () -> shows(detail.findViewById(R.id.change_view), "42"));
        // On a phone's screen (360 by 740), the figures are reached by scrolling.
        View phone = detail.getWindow().getDecorView();
        phone.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY));
        phone.layout(0, 0, 360, 740);
        org.junit.Assert.assertTrue(SearchAdsSession.onScreen(find(detail.findViewById(R.id.change_view), "42")));

        tapSwitch(running, () -> !running.getChecked());
        until("the creative paused in the store", () -> {
            try {
                return session.stored(data -> data.getAsJsonArray("feedIdeas").get(2).getAsJsonObject()
                        .get("pausestatus").getAsInt()) == 1;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // A later read: the screen opened again shows the creative paused.
        FeedCreateDetailActivity again = open(FeedCreateDetailActivity.class, intent);
        SwitchButton reread = (SwitchButton) again.findViewById(R.id.creative_detail_creative_status_toggle);
        until("the creative read again", () -> shows(decor(again), "Coats at half price") && !reread.getChecked()
                && shows(decor(again), again.getString(R.string.adgroup_detail_status_paused)));
    }

    @Test
    public void liveCreativesDetailOffersItsLiveButtonWhichOpensTheRoom() throws Exception {
        // As the old creative list's row opens it: the creative that promotes the seed's live room.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedCreateDetailActivity.class);
        intent.putExtra("feed_plan_id", 7002L);
        FeedCreateDetailActivity detail = open(FeedCreateDetailActivity.class, intent);
        View live = detail.findViewById(R.id.live_btn);
        until("the live button", () -> live.getVisibility() == View.VISIBLE);

        // The portal's cookie, as an earlier visit to it leaves it, goes with the live page.
        android.webkit.CookieManager.getInstance().setCookie("https://m.portal.example", "BAIDUID=seed");
        live.performClick();
        Intent room = SearchAdsSession.once(() -> started(detail));
        assertEquals("com.baidu.webapp.activity.WebAppFeedDetailActivity", room.getComponent().getClassName());
        assertEquals("https://live.seed.example/room/7002", ((com.baidu.wolf.jsapi.JSApi.JSModel) room.getSerializableExtra("flag")).getUrl());
    }
}
