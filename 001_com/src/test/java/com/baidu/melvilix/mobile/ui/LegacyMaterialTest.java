package com.baidu.melvilix.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Legacy search-ads screens. The data centre's material list opens the legacy campaign
 * detail by class name; it reads the campaign and its ad-group and keyword counts from the
 * stand-in, and its ad-group row opens the legacy list of the campaign's ad groups, paged from the
 * stand-in's store. The secretary chat's key-word link opens the legacy keyword detail,
 * which shows the keyword the stand-in holds and, scrolled to on a phone's screen, its report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LegacyMaterialTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void planDetailFromTheMaterialListListsItsAdGroups() {
        // As MaterialTop50Fragment opens a campaign of today's list.
        Intent toDetail = new Intent();
        toDetail.putExtra("isFromReport", true);
        toDetail.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.PlanDetailView");
        toDetail.putExtra("plan_id", 101L);
        PlanDetailView detail = open(PlanDetailView.class, toDetail);
        View page = detail.getWindow().getDecorView();
        until("campaign read", () -> shows(page, "Winter sale"));
        until("counts read", () -> shows(detail.findViewById(R.id.adgroups_in_plan_value), "2")
                && shows(detail.findViewById(R.id.keywords_in_plan_value), "3"));
        // Each Edit stands right under the value it edits.
        for (int[] edit : new int[][]{{R.id.plan_detail_budget_value, R.id.plan_detail_budget_modify_btn},
                {R.id.plan_detail_time_schedule_value, R.id.plan_detail_time_schedule_modify_btn},
                {R.id.plan_detail_region_promotion_value, R.id.plan_detail_region_promotion_modify_btn}}) {
            android.view.ViewGroup rows = (android.view.ViewGroup) detail.findViewById(edit[0]).getParent();
            assertEquals(rows.indexOfChild(detail.findViewById(edit[0])) + 1, rows.indexOfChild(detail.findViewById(edit[1])));
        }
        // Today's cost and clicks, from the campaign's hourly real-time report: the stand-in puts a
        // day's figures in its first hour, and the detail sums the hours before the current one.
        boolean firstHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) == 0;
        until("today's report", () -> shows(detail.findViewById(R.id.yesterday_consume_view), firstHour ? "¥0" : "¥86")
                && shows(detail.findViewById(R.id.yesterday_click_view), firstHour ? "0" : "52"));
        // Its average click price and click rate, worked out from those sums: 86 / 52 and 52 / 700.
        assertEquals(true, shows(detail.findViewById(R.id.acp_view), firstHour ? "¥0" : "¥1.65")
                && shows(detail.findViewById(R.id.click_ratio_view), firstHour ? "0.00%" : "7.43%"));

        detail.findViewById(R.id.adgroups_in_plan).performClick();
        UnitsInPlanActivity units = open(UnitsInPlanActivity.class, shadowOf(detail).getNextStartedActivity());
        ListView list = listIn(units.getWindow().getDecorView());
        until("ad groups listed", () -> rows(list).size() == 2);
        // The campaign's two ad groups, not the other campaign's.
        assertEquals(Arrays.asList("Boots", "Coats"), rows(list));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void chatLinkOpensTheKeywordDetailWhoseSwitchPausesIt() {
        // As ZenvedorChatActivity opens a key-word link (command 102): the id as a Long extra.
        Intent toDetail = new Intent();
        toDetail.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.KeywordDetailView");
        toDetail.putExtra("keyword_id", Long.valueOf(301L));
        KeywordDetailView detail = open(KeywordDetailView.class, toDetail);
        View page = detail.getWindow().getDecorView();
        until("keyword read", () -> shows(page, "winter boots"));
        // Its bid beside the bid caption of its campaign's preferred device.
        assertEquals("[" + detail.getString(R.string.pc_bid) + "][¥1.6]", SearchAdsSession.texts((View) detail.findViewById(R.id.price).getParent()));
        assertEquals(true, SearchAdsSession.onScreen(detail.findViewById(R.id.click_ratio_view)));

        // Its status switch pauses the keyword on the stand-in.
        SearchAdsSession.tapSwitch(detail.findViewById(R.id.keyword_detail_keyword_status_toggle), () -> {
            try {
                return session.stored(data -> {
                    for (com.google.gson.JsonElement item : data.getAsJsonArray("keywords")) {
                        if (item.getAsJsonObject().get("keywordId").getAsLong() == 301) {
                            return item.getAsJsonObject().get("pause").getAsBoolean();
                        }
                    }
                    return false;
                });
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The ad-group names that the list's rows show. */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (String name : new String[] {"Boots", "Coats", "Shop name"}) {
                if (row != null && shows(row, name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }
}
