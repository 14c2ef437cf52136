/*
 * Drives the region screen in three ways: started with the campaign detail's extras, reached from
 * the overview tab's region tool, or reached from a campaign detail with the districts authority
 * on. Province rows are found by their shown names and tapped, the title bar's right button saves,
 * and the test waits for the screen to finish. It then reads what was kept, either campaign 101
 * through SearchAdsSettingsTest.campaign or the account's JSON through session.stored, and reopens
 * the screen to check that the choice shows again. Screens that open other screens do not get
 * their children's results delivered, so the test passes each child's result intent back to its
 * parent with receiveResult, innermost first, before the parent saves.
 */
package com.baidu.melvilix.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.FcMainFragment;
import com.baidu.melvilix.mobile.ui.fc.FcOverviewTabFragment;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Region targeting: provinces chosen on the region screen that the campaign detail opens, saved
 * to the campaign through the stand-in, and shown again when the screen opens with them.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionTargetingTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * Builds the intent the campaign detail would send, with the given regions as the provinces
     * already chosen. They are copied into an ArrayList because putIntegerArrayListExtra takes
     * only that type.
     */
    private static RegionPromotionView regionScreen(List<Integer> regions) {
        // As the campaign detail (FcPlanDetailActivity) opens it for the seed's campaign 101.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionPromotionView.class);
        // The extras keep the caller's types (an int source, a long plan_id and boolean flags).
        // Android's typed getters return their default when the stored type differs, so a plain
        // 101 here would not reach a long reader.
        intent.putExtra("region_promotion_from", 2);
        intent.putExtra("plan_id", 101L);
        intent.putExtra("use_project_region", false);
        intent.putExtra("fc_sxt_tag", false);
        intent.putIntegerArrayListExtra("region_promotion_value", new ArrayList<>(regions));
        return SearchAdsSession.open(RegionPromotionView.class, intent);
    }

    /** Lays the list out (its rows come with the account's reply, after the screen's first layout); whether it has rows. */
    private static boolean laidOut(RegionPromotionView screen) {
        View list = screen.findViewById(R.id.region_list);
        // An exact 1000 by 4000 pixel measure and layout makes the adapter-backed list create
        // child rows; before that it has none, and find would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // A row showing 北京 is taken as the sign that the rows have arrived.
        return SearchAdsSession.find(list, "北京") != null;
    }

    /** The province row's check box, which shows the province's name. */
    private static CheckBox province(RegionPromotionView screen, String name) {
        // find searches the list's view tree for the shown name. The list must already be laid
        // out. The found view is the check box itself, which carries the name, so it is cast.
        View row = SearchAdsSession.find(screen.findViewById(R.id.region_list), name);
        assertTrue("shows " + name, row != null);
        return (CheckBox) row;
    }

    @Test
    public void provincesChosenForACampaignSavedAndShownAgain() throws InterruptedException {
        // The seed's regions are read back from the server, and the first assertion shows 北京 is
        // among them.
        List<Integer> seeded = SearchAdsSettingsTest.campaign(101).regionTarget;
        RegionPromotionView screen = regionScreen(seeded);
        assertTrue(province(screen, "北京").isChecked());

        // Beijing taken off, Shanghai and Sichuan added.
        province(screen, "北京").performClick();
        // Each performClick toggles a box: 北京 goes off and 上海 goes on here, then 四川 goes on next.
        province(screen, "上海").performClick();
        province(screen, "四川").performClick();
        // Saving is asynchronous, so the finish is awaited rather than checked at once.
        screen.findViewById(R.id.title_btn_right).performClick();
        SearchAdsSession.until("the screen closed after saving", screen::isFinishing);
        List<Integer> saved = SearchAdsSettingsTest.campaign(101).regionTarget;
        // 上海 and 四川 come back as 2000 and 28000, in that order, and 北京 is gone.
        assertEquals(Arrays.asList(2000, 28000), saved);

        // The screen is reopened with the saved list, as the detail would pass it, and must check
        // the same rows.
        RegionPromotionView again = regionScreen(saved);
        assertTrue(province(again, "上海").isChecked());
        assertTrue(province(again, "四川").isChecked());
        assertTrue(!province(again, "北京").isChecked());
    }

    @Test
    public void tappingCustomAgainKeepsTheProvincesTakenOff() throws InterruptedException {
        RegionPromotionView screen = regionScreen(SearchAdsSettingsTest.campaign(101).regionTarget);
        // All regions, then back to the custom list, which brings Beijing back.
        screen.findViewById(R.id.all_region_layout).performClick();
        // Choosing all regions and then the custom list again brings back the earlier custom
        // choice, which includes 北京.
        screen.findViewById(R.id.some_region_layout).performClick();
        assertTrue(province(screen, "北京").isChecked());
        province(screen, "北京").performClick();
        province(screen, "上海").performClick();
        // Tapping custom while it is already chosen must keep the current checks. If it reset
        // them, 北京 would come back and the saved list would not be just [2000].
        screen.findViewById(R.id.some_region_layout).performClick();
        screen.findViewById(R.id.title_btn_right).performClick();
        SearchAdsSession.until("the screen closed after saving", screen::isFinishing);
        assertEquals(Arrays.asList(2000), SearchAdsSettingsTest.campaign(101).regionTarget);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
    public void accountProvincesFromTheOverviewsRegionToolSavedAndShownAgain() throws Exception {
        // Tab 0 of the manage tab's fragments is the overview.
        FcMainFragment home = SearchAdsSession.openManageTab();
        FcOverviewTabFragment overview = (FcOverviewTabFragment) home.tabFragments.get(0);
        overview.getView().findViewById(R.id.region_layout).performClick();
        // The tap only records the started intent. The test opens the region screen itself with
        // that intent, so the extras are exactly the overview's.
        Intent toRegions = shadowOf(overview.getActivity()).getNextStartedActivityForResult().intent;
        RegionPromotionView screen = SearchAdsSession.open(RegionPromotionView.class, toRegions);
        // The account's own provinces, as the stand-in answers them.
        SearchAdsSession.until("the account's regions read", () -> laidOut(screen) && province(screen, "北京").isChecked());

        // Until this point the test waits, because the rows and the account's own checks arrive
        // with the account's reply and not with the intent.
        province(screen, "上海").performClick();
        screen.findViewById(R.id.title_btn_right).performClick();
        SearchAdsSession.until("the screen closed after saving", screen::isFinishing);
        // The lambda reads the account's search.regionTarget array from the stored JSON. Gson
        // prints it without spaces, so [1000,2000] means 北京 was kept and 上海 was added.
        assertEquals("[1000,2000]", session.stored(data -> data.getAsJsonObject("account")
                .getAsJsonObject("search").get("regionTarget").toString()));

        // It is the same intent as before, so any new check must come from the saved account data
        // and not from the extras.
        RegionPromotionView again = SearchAdsSession.open(RegionPromotionView.class, toRegions);
        SearchAdsSession.until("read again", () -> laidOut(again) && province(again, "上海").isChecked());
        assertTrue(province(again, "北京").isChecked());
    }

    /**
     * M15's sections: with the districts authority, a province opens its cities and a city its
     * sections; one section picked is saved to the campaign and the campaign detail names it.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
    public void aSectionChosenForACampaignSavedAndShownAgain() throws Exception {
        // fc_plan_districts is added to the stored authorities before the app opens, so the login
        // state read next includes it. The lambda returns null because nothing needs to be read.
        session.stored(data -> {
            data.getAsJsonArray("auths").add("fc_plan_districts");
            return null;
        });
        FcMainFragment home = SearchAdsSession.openManageTab();
        // Waits until DataManager.fcPlanDistricts is set, before any region screen is opened.
        SearchAdsSession.until("the districts authority read", () -> com.baidu.commonlib.melvilix.DataManager.fcPlanDistricts);
        // Page 1 of the manage tab is the campaign list.
        home.viewPager.setCurrentItem(1);
        View plans = home.tabFragments.get(1).getView();
        SearchAdsSession.until("campaigns listed", () -> SearchAdsSession.shows(plans, "Winter sale"));
        SearchAdsSession.tapRow(plans, "Winter sale");
        // The home started the detail for a result, so the recorded intent is taken from the
        // home's activity.
        Intent toDetail = shadowOf(home.getActivity()).getNextStartedActivityForResult().intent;
        com.baidu.melvilix.mobile.ui.fc.FcPlanDetailActivity detail =
                SearchAdsSession.open(com.baidu.melvilix.mobile.ui.fc.FcPlanDetailActivity.class, toDetail);
        SearchAdsSession.until("detail read", () -> detail.planInfo != null);

        detail.findViewById(R.id.promotion_region_container).performClick();
        // The whole IntentForResult is kept so that the region screen's result can later be handed
        // back with the same intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult toRegions = shadowOf(detail).getNextStartedActivityForResult();
        RegionPromotionView screen = SearchAdsSession.open(RegionPromotionView.class, toRegions.intent);
        SearchAdsSession.until("provinces listed", () -> laidOut(screen));
        // On this screen, tapping the 广东 row opens its cities rather than checking it.
        SearchAdsSession.tapRow(screen.findViewById(R.id.region_list), "广东");
        org.robolectric.shadows.ShadowActivity.IntentForResult toCities = shadowOf(screen).getNextStartedActivityForResult();
        RegionPromotionProvView cities = SearchAdsSession.open(RegionPromotionProvView.class, toCities.intent);
        // The city row's arrow opens its sections.
        ((View) SearchAdsSession.find(cities.getWindow().getDecorView(), "广州").getParent())
                .findViewById(R.id.region_promotion_province_layer_img).performClick();
        // The arrow started the sections screen for 广州, and the test opens it from the recorded
        // intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult toSections = shadowOf(cities).getNextStartedActivityForResult();
        RegionPromotionSectionView sections = SearchAdsSession.open(RegionPromotionSectionView.class, toSections.intent);
        // One section, 天河区, is picked.
        SearchAdsSession.tapRow(sections.findViewById(R.id.prov_section_region_list), "天河区");

        // Each Save sets a result and finishes, but the result is not delivered. It is passed up
        // by hand in order, from sections to cities to provinces. Without this the province screen
        // would save without the section.
        sections.findViewById(R.id.title_btn_right).performClick();
        shadowOf(cities).receiveResult(toSections.intent, android.app.Activity.RESULT_OK, shadowOf(sections).getResultIntent());
        cities.findViewById(R.id.title_btn_right).performClick();
        shadowOf(screen).receiveResult(toCities.intent, android.app.Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        screen.findViewById(R.id.title_btn_right).performClick();
        SearchAdsSession.until("the screen closed after saving", screen::isFinishing);
        // Only the section's code, 400101, is kept; neither its province nor its city is added.
        assertEquals(Arrays.asList(400101), SearchAdsSettingsTest.campaign(101).regionTarget);

        // Hands the region screen's result to the detail, which must then show the section's name.
        shadowOf(detail).receiveResult(toRegions.intent, android.app.Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        SearchAdsSession.until("the section named", () -> SearchAdsSession.shows(detail.getWindow().getDecorView(), "天河区"));
    }
}
