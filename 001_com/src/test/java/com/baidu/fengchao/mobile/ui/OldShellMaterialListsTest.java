/*
 * Opens a campaign's ad-group list and an ad group's creative list with hand-built intents, then
 * checks by text which rows each screen shows. The rows are searched for in the window's decor
 * view and polled with until(), since they fill in after setup. Negative checks then confirm that
 * rows from another campaign or ad group are absent, and a tap on an ad-group row must start its
 * detail screen.
 */
package com.baidu.fengchao.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.decor;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.AdgroupDetailView;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The old shell's material lists: a campaign's ad groups and an ad group's creatives, each read
 * from the stand-in's store, opened with the extras their code reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldShellMaterialListsTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void campaignListsItsAdGroupsAndOneOpensItsDetail() {
        Intent intent = new Intent(DataManager.getInstance().getContext(), AdgroupInPlan.class);
        // Plan id 101 picks the campaign whose ad groups are expected; the name is passed as a
        // further extra.
        intent.putExtra("plan_id", 101L);
        intent.putExtra("plan_name", "Winter sale");
        AdgroupInPlan screen = Robolectric.buildActivity(AdgroupInPlan.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.adgroups_in_plan_list);
        // Polls until both of the campaign's groups are shown in the window.
        until("ad groups listed", () -> shows(decor(screen), "Boots") && shows(decor(screen), "Coats"));
        // The campaign's two ad groups, not the other campaign's.
        assertFalse(shows(decor(screen), "Shop name"));

        // Tapping Coats must start the detail screen with unit id 202 in a long extra; -1 is the
        // default if the extra is missing, which fails the check.
        tapRow(list, "Coats");
        Intent detail = started(screen);
        assertEquals(AdgroupDetailView.class.getName(), detail.getComponent().getClassName());
        assertEquals(202L, detail.getLongExtra("unit_id", -1));
    }

    @Test
    public void adGroupListsItsCreatives() {
        // As an ad group's detail would open it.
        Intent intent = new Intent(DataManager.getInstance().getContext(), CreativesInAdgroupView.class);
        // The from flag, unit id 201 and group name are the extras the creative screen is opened
        // with.
        intent.putExtra(CreativesInAdgroupView.FROM_FLAG, "adgroup_detail");
        intent.putExtra("unit_id", 201L);
        intent.putExtra(CreativesInAdgroupView.EXTRA_ADGROUP_NAME, "Boots");
        CreativesInAdgroupView screen = Robolectric.buildActivity(CreativesInAdgroupView.class, intent).setup().get();
        // Waits for the Boots creative, then checks that a creative of another group is not shown.
        until("creatives listed", () -> shows(decor(screen), "Warm winter boots"));
        // Only the ad group's own creative.
        assertFalse(shows(decor(screen), "Down coats on sale"));
    }
}
