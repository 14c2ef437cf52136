/*
 * Opens the analytics home activity by class name, as the service list starts it, over the
 * session's seeded data, and waits until the expected figures show anywhere in its window. A test
 * may first edit the stored data through session.stored, whose lambda changes the JSON in place
 * and returns null. Only after that does it open the home, so the screen loads the changed data.
 * The checks cover the default site's daily totals, the yesterday tab, the all-sources tab, one
 * source's share, and a site list headed by a site without an address.
 */
package com.baidu.tongji;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;

import android.content.Intent;
import android.view.View;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.R;
import com.baidu.tongji.view.BaiduTongjiHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analytics home, opened as the service list names it, shows the default site's figures. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSitesTest {
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    @Test
    public void theDefaultSiteShowsTodaysFiguresAndItsSources() {
        BaiduTongjiHomeActivity home = openHome();
        View shown = home.getWindow().getDecorView();
        // Today's rows of the default site: 310 + 70 + 50 page views, 98 + 35 + 22 visitors.
        until("today's page views and visitors", () -> shows(shown, "www.seed-shoes.example")
                && shows(shown, "430") && shows(shown, "155"));
        // Yesterday's tab: 400 + 100 page views.
        ((View) SearchAdsSession.find(shown, "昨天").getParent().getParent()).performClick();
        until("yesterday's page views", () -> shows(shown, "500"));
        // The bottom all-sources tab lists the sources for the day picked, here yesterday.
        home.findViewById(R.id.buttom_tab_all_source).performClick();
        // Its sources yesterday: search engines and direct visits.
        until("today's sources", () -> shows(shown, "Search engines") && shows(shown, "Direct visits"));
    }

    @Test
    public void aSourceUnderOnePercentShowsItsShare() throws Exception {
        // One visit today from social media, of 186 in all: 0.54% of the visits.
        session.stored(data -> {
            // One hour of traffic for site 2101: daysAgo 0 is today, and each count field is 1, so
            // it adds one visit, page view, visitor and IP.
            com.google.gson.JsonObject visit = new com.google.gson.JsonObject();
            visit.addProperty("site_id", 2101);
            visit.addProperty("daysAgo", 0);
            visit.addProperty("hour", 15);
            visit.addProperty("source", "Social media");
            visit.addProperty("sourceValue", 4);
            for (String count : new String[]{"visit_count", "pv_count", "visitor_count", "ip_count"}) {
                visit.addProperty(count, 1);
            }
            visit.addProperty("trans_count", 0);
            visit.addProperty("visitSeconds", 30);
            visit.addProperty("bounces", 1);
            // Appended to the stored visits; the lambda returns null because its result is not
            // needed.
            data.getAsJsonArray("tongjiVisits").add(visit);
            return null;
        });
        BaiduTongjiHomeActivity home = openHome();
        View shown = home.getWindow().getDecorView();
        // The 430 seeded page views plus this one.
        until("today's page views", () -> shows(shown, "431"));
        home.findViewById(R.id.buttom_tab_all_source).performClick();
        until("today's sources", () -> shows(SearchAdsSession.decor(home), "Social media"));
        // The share sits in the proportion view of the row that holds the Social media label.
        android.widget.TextView share = (android.widget.TextView) ((View) SearchAdsSession.find(shown, "Social media")
                .getParent()).findViewById(R.id.proportion);
        // 1 of 186 visits is 0.5376%, shown rounded to two places.
        org.junit.Assert.assertEquals("0.54%", share.getText().toString());
    }

    @Test
    public void aSiteWithoutAnAddressBeforeTheDefaultOneLeavesTheDefaultShown() throws Exception {
        // The account's site list starts with a site that has no address yet.
        session.stored(data -> {
            // A site entry with an empty site_url, status 0 and an empty path list.
            com.google.gson.JsonObject site = new com.google.gson.JsonObject();
            site.addProperty("site_id", 2100);
            site.addProperty("status", 0);
            site.addProperty("create_time", "2024-02-01 10:00:00");
            site.addProperty("site_url", "");
            site.add("path", new com.google.gson.JsonArray());
            com.google.gson.JsonArray list = data.getAsJsonObject("tongjiSites").getAsJsonArray("list");
            // Gson's JsonArray only appends, so a new array is built with this site first and the
            // seeded sites after it, and it replaces list.
            com.google.gson.JsonArray sites = new com.google.gson.JsonArray();
            sites.add(site);
            sites.addAll(list);
            data.getAsJsonObject("tongjiSites").add("list", sites);
            return null;
        });
        BaiduTongjiHomeActivity home = openHome();
        View shown = home.getWindow().getDecorView();
        // The default site, its title and today's figures: 430 page views, 155 visitors.
        until("the default site's figures", () -> shows(shown, "430") && shows(shown, "155"));
        // The title still names the default site, not the first, address-less one.
        org.junit.Assert.assertEquals("www.seed-shoes.example", home.getTitleText().toString());
    }

    /** The analytics home, opened by its name as the service list does. */
    private static BaiduTongjiHomeActivity openHome() {
        Intent intent = new Intent();
        // The component is set by class-name string on the application context, not by class
        // literal.
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.baidu.tongji.view.BaiduTongjiHomeActivity");
        return SearchAdsSession.open(BaiduTongjiHomeActivity.class, intent);
    }
}
