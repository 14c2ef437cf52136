package com.baidu.melvilix.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.fengchaolib.R;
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

    private static RegionPromotionView regionScreen(List<Integer> regions) {
        // As the campaign detail (FcPlanDetailActivity) opens it for the seed's campaign 101.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionPromotionView.class);
        intent.putExtra("region_promotion_from", 2);
        intent.putExtra("plan_id", 101L);
        intent.putExtra("use_project_region", false);
        intent.putExtra("fc_sxt_tag", false);
        intent.putIntegerArrayListExtra("region_promotion_value", new ArrayList<>(regions));
        return SearchAdsSession.open(RegionPromotionView.class, intent);
    }

    /** The province row's check box, which shows the province's name. */
    private static CheckBox province(RegionPromotionView screen, String name) {
        View row = SearchAdsSession.find(screen.findViewById(R.id.region_list), name);
        assertTrue("shows " + name, row != null);
        return (CheckBox) row;
    }

    @Test
    public void provincesChosenForACampaignSavedAndShownAgain() throws InterruptedException {
        List<Integer> seeded = SearchAdsSettingsTest.campaign(101).regionTarget;
        RegionPromotionView screen = regionScreen(seeded);
        assertTrue(province(screen, "北京").isChecked());

        // Beijing taken off, Shanghai and Sichuan added.
        province(screen, "北京").performClick();
        province(screen, "上海").performClick();
        province(screen, "四川").performClick();
        screen.findViewById(R.id.title_btn_right).performClick();
        SearchAdsSession.until("the screen closed after saving", screen::isFinishing);
        List<Integer> saved = SearchAdsSettingsTest.campaign(101).regionTarget;
        assertEquals(Arrays.asList(2000, 28000), saved);

        RegionPromotionView again = regionScreen(saved);
        assertTrue(province(again, "上海").isChecked());
        assertTrue(province(again, "四川").isChecked());
        assertTrue(!province(again, "北京").isChecked());
    }
}
