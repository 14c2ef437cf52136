package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.mainuilib.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;


/**
 * With the account package's project authority, the search-ads home shows the project tab,
 * which lists the seed's projects; a project's detail changes its target conversion bid and opens
 * its overview, and a
 * semi-managed project's its target click cost (one below the least refused on the screen), each
 * kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FcProjectTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private JsonObject project(long id) throws Exception {
        for (JsonElement item : session.stored(data -> data.getAsJsonArray("projects"))) {
            if (item.getAsJsonObject().get("projectId").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The search-ads home's project tab, listed, for an account whose package has projects. */
    private FcProjectTabFragment projectTab() throws Exception {
        // The detail's bid rows refuse a tap within 500 ms of the last one (ClickUtils), whose time
        // outlives the test before, while the clock starts again with each test.
        java.lang.reflect.Field lastClick = com.baidu.commonlib.util.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // The seed account's package as one with projects: the authority that getAuth answers.
        session.stored(data -> {
            data.getAsJsonArray("auths").add("fc_package_to_project_role");
            return null;
        });
        FcMainFragment home = SearchAdsSession.openManageTab();
        until("the project tab shown", () -> DataManager.fcPackageToProjectRole && home.isProjectRoleEnabled
                && home.tabFragments.get(1) instanceof FcProjectTabFragment);
        home.viewPager.setCurrentItem(1);
        FcProjectTabFragment projects = (FcProjectTabFragment) home.tabFragments.get(1);
        until("projects listed", () -> projects.getView() != null && shows(projects.getView(), "Boots leads"));
        return projects;
    }

    @Test
    public void projectsListedAndTheirBidsChanged() throws Exception {
        FcProjectTabFragment projects = projectTab();
        RecyclerView rows = projects.listView.getRecyclerView();
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        until("the second project listed", () -> shows(projects.getView(), "Coat clicks"));
        rows.scrollToPosition(0);
        until("the first project back in view", () -> shows(projects.getView(), "Boots leads"));

        SearchAdsSession.tapRow(projects.getView(), "Boots leads");
        ShadowActivity main = shadowOf(projects.getActivity());
        FcProjectDetailActivity detail = open(FcProjectDetailActivity.class, main.getNextStartedActivityForResult().intent);
        assertEquals("Boots leads", detail.projectNameView.getText().toString());
        assertEquals("30.00", detail.projectPriceView.getText().toString());
        // Today's figures: those of the project's own campaign (Winter sale), with their changes left out.
        until("the project's figures", () -> figures(detail).contains("[700][Impressions][52][Clicks][86.00][Cost]"));

        detail.findViewById(R.id.ocpc_trans_container).performClick();
        ShadowActivity.IntentForResult toBid = shadowOf(detail).getNextStartedActivityForResult();
        FcUpdateProjectBidActivity bid = open(FcUpdateProjectBidActivity.class, toBid.intent);
        ((TextView) bid.findViewById(R.id.ocpc_bid_edit_text)).setText("35");
        bid.findViewById(R.id.confirm_btn).performClick();
        until("the bid saved", bid::isFinishing);
        shadowOf(detail).receiveResult(toBid.intent, Activity.RESULT_OK, shadowOf(bid).getResultIntent());
        assertEquals("35.00", detail.projectPriceView.getText().toString());
        assertEquals(35.0, project(1001).get("ocpcBid").getAsDouble(), 0);

        // Its overview, from its title, shows the project with the bid saved.
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.project_title_container).performClick();
        FcProjectOverViewActivity overview = open(FcProjectOverViewActivity.class, shadowOf(detail).getNextStartedActivity());
        until("the overview shown", () -> shows(overview.getWindow().getDecorView(), "Boots leads"));

        // The semi-managed project, as its row opens it: its target click cost.
        projects.onItemClick(projects.models.get(1), 1);
        FcProjectDetailActivity coats = open(FcProjectDetailActivity.class, main.getNextStartedActivityForResult().intent);
        until("its figures", () -> figures(coats).contains("[0][Impressions][0][Clicks][0.00][Cost]"));
        TextView cpc = coats.findViewById(R.id.bid_cpc);
        assertEquals("¥2.5", cpc.getText().toString());
        cpc.performClick();
        ShadowActivity.IntentForResult toCpc = shadowOf(coats).getNextStartedActivityForResult();
        FcUpdateProjectCpcBidActivity cost = open(FcUpdateProjectCpcBidActivity.class, toCpc.intent);
        TextView input = cost.findViewById(R.id.ocpc_bid_edit_text);
        input.setText("1000");
        assertEquals(View.VISIBLE, cost.findViewById(R.id.ocpc_bid_error_tip).getVisibility());
        assertEquals("目标点击成本需小于1000", ((TextView) cost.findViewById(R.id.ocpc_bid_error_tip)).getText().toString());
        assertEquals(false, cost.findViewById(R.id.confirm_btn).isEnabled());
        input.setText("3.2");
        cost.findViewById(R.id.confirm_btn).performClick();
        until("the click cost saved", cost::isFinishing);
        shadowOf(coats).receiveResult(toCpc.intent, Activity.RESULT_OK, shadowOf(cost).getResultIntent());
        assertEquals("¥3.2", cpc.getText().toString());
        assertEquals(3.2, project(1002).get("projectCpcBid").getAsDouble(), 0);
    }

    /** The texts of the screen without the changes (e.g. [+100.00%]). */
    static String figures(Activity screen) {
        return SearchAdsSession.texts(screen.getWindow().getDecorView()).replaceAll("\\[[-+]?[0-9.]+%]", "");
    }

    /** The shown view under the view whose hint is the text (the build screen names no ids). */
    private static TextView hinted(View view, String hint) {
        if (view instanceof TextView && hint.equals(String.valueOf(((TextView) view).getHint()))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = hinted(((android.view.ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The project tab's build button opens the smart build; the landing page entered is
     * read into its business, confirmed on the business screen, and the plans made from it (its
     * keywords less the business to avoid) are shown and built into the account as a paused
     * semi-managed project.
     */
    @Test
    public void smartBuildMakesPlansFromTheLandingPageAndBuildsThem() throws Exception {
        FcProjectTabFragment projects = projectTab();
        until("the build button shown", () -> DataManager.sxtUser && projects.buildEntryView.getVisibility() == View.VISIBLE);
        projects.buildEntryView.performClick();
        FcSxtBuildBasicSettingsActivity settings = open(FcSxtBuildBasicSettingsActivity.class,
                shadowOf(projects.getActivity()).getNextStartedActivity());
        View screen = settings.findViewById(android.R.id.content);

        hinted(screen, "点击解析落地页").performClick();
        ShadowActivity.IntentForResult toParse = shadowOf(settings).getNextStartedActivityForResult();
        FcSxtBuildLandingPageParseActivity parse = open(FcSxtBuildLandingPageParseActivity.class, toParse.intent);
        ((TextView) parse.findViewById(R.id.mobile_input)).setText("https://m.shop.example/snow-boots");
        parse.findViewById(R.id.btn_submit).performClick();
        until("the page read", parse::isFinishing);
        shadowOf(settings).receiveResult(toParse.intent, Activity.RESULT_OK, shadowOf(parse).getResultIntent());
        until("the business found", () -> shows(screen, "已识别经营业务（1）"));

        hinted(screen, "解析落地页后确认").performClick();
        ShadowActivity.IntentForResult toConfirm = shadowOf(settings).getNextStartedActivityForResult();
        FcSxtBsConfirmActivity confirm = open(FcSxtBsConfirmActivity.class, toConfirm.intent);
        assertEquals(true, SearchAdsSession.boundRow(confirm.findViewById(R.id.list), "snow boots") != null);
        confirm.findViewById(R.id.next_btn).performClick();
        until("the business confirmed", confirm::isFinishing);
        shadowOf(settings).receiveResult(toConfirm.intent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());

        hinted(screen, "项目日预算（元）").setText("60");
        hinted(screen, "不希望推广的业务，选填").setText("price");
        SearchAdsSession.find(screen, "生成方案").performClick();
        android.content.Intent toPlans = null;
        for (int i = 0; i < 400 && toPlans == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            android.content.Intent next = shadowOf(settings).getNextStartedActivity();
            toPlans = next != null && next.getComponent().getClassName().endsWith("FcSxtGenerateConfirmActivity") ? next : null;
        }
        com.baidu.melvilix.mobile.ui.FcSxtGenerateConfirmActivity plans = open(
                com.baidu.melvilix.mobile.ui.FcSxtGenerateConfirmActivity.class, toPlans);
        RecyclerView planList = plans.findViewById(R.id.rv_ad_material);
        until("the plan shown", () -> SearchAdsSession.boundRow(planList, "Snow boots") != null);
        View plan = SearchAdsSession.boundRow(planList, "Snow boots");
        // "snow boots", "buy snow boots" and the account's five other words of boots; "snow boots price" avoided.
        assertEquals("7", ((TextView) plan.findViewById(R.id.tv_keyword)).getText().toString());
        assertEquals("1", ((TextView) plan.findViewById(R.id.tv_unit)).getText().toString());
        // Its ads: one a title, as the plan's landscape table counts them.
        assertEquals("2", ((TextView) plan.findViewById(R.id.tv_ad_count)).getText().toString());

        plans.findViewById(R.id.btn_confirm_disable).performClick();
        until("the project built", plans::isFinishing);
        JsonObject built = session.stored(data -> {
            JsonArray all = data.getAsJsonArray("projects");
            return all.get(all.size() - 1).getAsJsonObject().deepCopy();
        });
        assertEquals("shop smart build", built.get("projectName").getAsString());
        long campaignId = built.getAsJsonArray("bindIds").get(0).getAsLong();
        JsonObject campaign = session.stored(data -> {
            for (JsonElement item : data.getAsJsonArray("campaigns")) {
                if (item.getAsJsonObject().get("campaignId").getAsLong() == campaignId) {
                    return item.getAsJsonObject().deepCopy();
                }
            }
            return null;
        });
        assertEquals("Snow boots", campaign.get("campaignName").getAsString());
        assertEquals(true, campaign.get("pause").getAsBoolean());
        // A fiftieth of the budget as the bid.
        assertEquals(1.2, campaign.get("campaignBid").getAsDouble(), 0.001);
    }

    /** While the plans are still being made, the step icons follow the stage the task reports. */
    @Test
    public void smartBuildShowsTheStageOfATaskInProgress() throws Exception {
        session.stored(data -> {
            JsonObject task = new JsonObject();
            task.addProperty("taskId", 91001);
            task.addProperty("taskStatus", 0);
            task.addProperty("taskStage", 501);
            task.addProperty("taskProgressDesc", "making keywords");
            JsonObject state = new JsonObject();
            state.add("tasks", new JsonArray());
            state.getAsJsonArray("tasks").add(task);
            data.add("smartBuild", state);
            return null;
        });
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.baidu.melvilix.mobile.ui.FcSxtGenerateConfirmActivity.class).putExtra("taskId", 91001L);
        com.baidu.melvilix.mobile.ui.FcSxtGenerateConfirmActivity plans = open(
                com.baidu.melvilix.mobile.ui.FcSxtGenerateConfirmActivity.class, intent);
        until("the stage shown", () -> "making keywords".equals(plans.progressTxt.getText().toString()));
        // Keywords in progress: the idea steps not yet shown.
        assertEquals(View.GONE, plans.ideaContainer.getVisibility());
        assertEquals(View.GONE, plans.highIdeaContainer.getVisibility());
    }

    /**
     * The smart build from a page the account has: the landing-page screen's choose button lists the
     * account's mobile site pages and agent pages; the page chosen is read into its business.
     */
    @Test
    public void smartBuildReadsAnExistingPageChosenIntoItsBusiness() throws Exception {
        FcProjectTabFragment projects = projectTab();
        until("the build button shown", () -> DataManager.sxtUser && projects.buildEntryView.getVisibility() == View.VISIBLE);
        projects.buildEntryView.performClick();
        FcSxtBuildBasicSettingsActivity settings = open(FcSxtBuildBasicSettingsActivity.class,
                shadowOf(projects.getActivity()).getNextStartedActivity());
        View screen = settings.findViewById(android.R.id.content);
        hinted(screen, "点击解析落地页").performClick();
        ShadowActivity.IntentForResult toParse = shadowOf(settings).getNextStartedActivityForResult();
        FcSxtBuildLandingPageParseActivity parse = open(FcSxtBuildLandingPageParseActivity.class, toParse.intent);

        parse.findViewById(R.id.url_select).performClick();
        RecyclerView pages = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.select_url_list);
        until("the pages listed", () -> SearchAdsSession.boundRow(pages, "Boot size advisor") != null);
        // The three mobile pages and the two agent pages; not the computer page.
        assertEquals(5, pages.getAdapter().getItemCount());
        SearchAdsSession.boundRow(pages, "Winter jackets page").findViewById(R.id.url_page_item).performClick();
        assertEquals("https://m.shop.example/winter-jackets", ((TextView) parse.findViewById(R.id.mobile_input)).getText().toString());
        parse.findViewById(R.id.btn_submit).performClick();
        until("the page read", parse::isFinishing);
        shadowOf(settings).receiveResult(toParse.intent, Activity.RESULT_OK, shadowOf(parse).getResultIntent());
        until("the business found", () -> shows(screen, "已识别经营业务（1）"));
        hinted(screen, "解析落地页后确认").performClick();
        FcSxtBsConfirmActivity confirm = open(FcSxtBsConfirmActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent);
        assertEquals(true, SearchAdsSession.boundRow(confirm.findViewById(R.id.list), "winter jackets") != null);
    }

    /**
     * M5's price strategy: a project with a deep conversion goal shows its deep conversion bid
     * beside the target one; a deep bid of 0 is refused on the editor, a new one is saved and the
     * detail shows it.
     */
    @Test
    public void deepConversionBidShownChangedAndShownAgain() throws Exception {
        session.stored(data -> {
            JsonObject boots = data.getAsJsonArray("projects").get(0).getAsJsonObject();
            boots.getAsJsonArray("assistTransTypes").add(3);
            boots.addProperty("ocpcDeepBid", 80.0);
            return null;
        });
        FcProjectTabFragment projects = projectTab();
        SearchAdsSession.tapRow(projects.getView(), "Boots leads");
        FcProjectDetailActivity detail = open(FcProjectDetailActivity.class,
                shadowOf(projects.getActivity()).getNextStartedActivityForResult().intent);
        TextView deep = detail.findViewById(R.id.deep_price);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.deep_ocpc_trans_container).getVisibility());
        assertEquals("80.00", deep.getText().toString());

        detail.findViewById(R.id.deep_ocpc_trans_container).performClick();
        ShadowActivity.IntentForResult toBid = shadowOf(detail).getNextStartedActivityForResult();
        FcUpdateProjectBidActivity bid = open(FcUpdateProjectBidActivity.class, toBid.intent);
        TextView input = bid.findViewById(R.id.ocpc_bid_edit_text);
        input.setText("0");
        assertEquals(false, bid.findViewById(R.id.confirm_btn).isEnabled());
        input.setText("95");
        bid.findViewById(R.id.confirm_btn).performClick();
        until("the deep bid saved", bid::isFinishing);
        shadowOf(detail).receiveResult(toBid.intent, Activity.RESULT_OK, shadowOf(bid).getResultIntent());
        assertEquals(95.0, project(1001).get("ocpcDeepBid").getAsDouble(), 0);
        assertEquals("95.00", deep.getText().toString());
    }
}
