/*
 * Drives the home activity under Robolectric. Each test opens it with the same account-page
 * intent, then reads what its tool grid, tabs and started activities show. The SearchAdsSession
 * rule holds the data the screens load, and `session.stored` lets a test edit that data before a
 * screen opens or read it back afterwards to see what a screen sent. Tests wait with `until` for
 * text that appears only after the screens load. They follow navigation by taking the intent a
 * screen started and opening its target with `open`. The private helpers find text in a tab's list
 * rows, build the opening intent, and count the account page's registered local receivers.
 */
package com.baidu.melvilix.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.fragment.TendencyChartFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.datacenter.ui.activity.SubProductFCDataReportActivity;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseMaterielBatchStarPauseActivity;
import com.baidu.melvilix.mobile.ui.materielbatch.KeywordBatchListActivity;
import com.baidu.melvilix.mobile.ui.materielbatch.PlanBatchListActivity;
import com.baidu.melvilix.mobile.ui.materiels.CreativesListFragmentView;
import com.baidu.melvilix.mobile.ui.materiels.KeywordFragment;
import com.baidu.melvilix.mobile.ui.materiels.PlansListFragmentView;
import com.baidu.melvilix.mobile.ui.materiels.UnitsListFragmentView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvilix.tool.FcToolConfig;

/**
 * The legacy search-ads home: the secretary chat opens it on its account page, whose tool
 * grid shows the day's budget that the account's funds (a batch of AccountAPI.getAccountFunds)
 * hold on the stand-in, and whose budget tool opens the budget screen; its keyword tab lists the
 * account's keywords; a shield switch that the server's settings turn off hides the shield tool
 * from the next open on. The keyword tab's batch button opens the batch list of its rows,
 * whose pause acts on the chosen keywords on the stand-in. Its plan, ad-group and creative tabs
 * list the account's campaigns, ad groups and creatives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LegacyHomeTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule instance and
     * calls stored on it.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void accountPageShowsTheBudgetAndItsToolOpensTheBudgetScreen() {
        // accountPage() carries the main report type, which opens the home on its account page.
        HomePageFragmentView home = open(HomePageFragmentView.class, accountPage());
        GridView tools = home.findViewById(R.id.melvilix_tool_list);
        // The grid fills in only once the account data arrives, so the budget text is waited for
        // instead of asserted at once.
        until("budget shown", () -> shows(tools, "￥500"));
        // The overview's figures show at the top of its scrolling page, and Recharge once scrolled to.
        View figures = home.findViewById(R.id.general_scroll_view);
        until("figures shown", () -> shows(figures, "7.43%"));
        // onScreen is asserted for both the figure and Recharge with no scrolling done. The tall
        // screen set in Config gives room for both.
        assertTrue(SearchAdsSession.onScreen(SearchAdsSession.find(figures, "7.43%")));
        assertTrue(SearchAdsSession.onScreen(home.findViewById(R.id.btn_recharge)));
        // Each figure by its caption: the overview's cells and the balance.
        assertTrue(shows(figures, home.getString(R.string.fc_ctr_sortype)));
        until("balance shown", () -> shows(home.findViewById(R.id.tv_balance), "10461"));
        // texts brackets each text of the balance row in order, so this checks that the caption
        // comes first and that the amount carries a yen sign and one decimal: the loaded 10461
        // reads as 10461.0.
        assertEquals("[" + home.getString(R.string.finance_balance) + "][\uffe510461.0]",
                SearchAdsSession.texts((View) home.findViewById(R.id.tv_balance).getParent()));
        // The navigation's tabs with no page in this version stay hidden.
        assertFalse(home.findViewById(R.id.keyword_tag_layout).isShown());

        // Robolectric records a started activity instead of launching it, so after the click on
        // grid position 0 the test reads the intent from the shadow and compares only its class
        // name.
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.baidu.umbrella.ui.activity.FcBudgetDayActivity", started.getComponent().getClassName());
    }

    @Test
    public void keywordTabListsTheAccountsKeywords() {
        HomePageFragmentView home = open(HomePageFragmentView.class, accountPage());
        home.findViewById(R.id.homepage_buttom_keyword).performClick();
        // listed inflates adapter rows itself, so both keywords count even before the list has
        // laid out its rows.
        until("keywords listed", () -> listed(home, KeywordFragment.class, "winter boots") && listed(home, KeywordFragment.class, "example shop"));
    }

    /** A keyword that comes without a delete flag is listed by its name in the keyword tab's list. */
    @Test
    public void keywordWithoutADeleteFlagIsListed() {
        // Built by hand, this keyword has no delete flag set at all. Status 41 is passed as it
        // stands.
        com.baidu.melvilix.bean.KeywordInfo keyword = new com.baidu.melvilix.bean.KeywordInfo();
        keyword.setName("snow boots");
        keyword.setStatus(41);
        android.content.Context context = DataManager.getInstance().getContext();
        // getView with a null convertView inflates a new row, so the name is found without a
        // laid-out list.
        com.baidu.melvilix.mobile.ui.materiels.NewKeywordListAdapter adapter = new com.baidu.melvilix.mobile.ui.materiels.NewKeywordListAdapter(
                context, new ArrayList<>(Arrays.asList(keyword)), 20);
        assertTrue(shows(adapter.getView(0, null, new ListView(context)), "snow boots"));
    }

    @Test
    public void planAdGroupAndCreativeTabsListTheAccountsMaterials() {
        HomePageFragmentView home = open(HomePageFragmentView.class, accountPage());
        home.findViewById(R.id.homepage_buttom_plan).performClick();
        until("campaigns listed", () -> listed(home, PlansListFragmentView.class, "Winter sale")
                && listed(home, PlansListFragmentView.class, "Brand words"));
        // Their Batch list: a chosen campaign's row shows the check mark chosen, its figures by their captions.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PlansListFragmentView) {
                tab.getView().findViewById(R.id.batchbtn).performClick();
            }
        }
        // The intent the batch button started is handed to open, so the batch list gets exactly
        // what the tab passed along.
        PlanBatchListActivity batch = open(PlanBatchListActivity.class, SearchAdsSession.started(home));
        ListView rows = batch.findViewById(R.id.material_list);
        SearchAdsSession.tapRow(rows, "Winter sale");
        // A row inflated after the tap reflects the adapter's choice; position 0 is taken to be
        // Winter sale here.
        View chosen = rows.getAdapter().getView(0, null, rows);
        ImageView mark = chosen.findViewById(R.id.checkbox_image_btn);
        // Both the selected flag and the drawable's source resource are checked, so the right
        // selector is shown and not just flagged.
        assertTrue(mark.isSelected() && shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.check_mark_selector);
        assertEquals("[" + batch.getString(R.string.fc_click_sortype) + "][52]",
                SearchAdsSession.texts((View) chosen.findViewById(R.id.click_num_textview).getParent()));
        // The ad-group and creative tabs are checked on the same home after the batch list was
        // opened over it.
        home.findViewById(R.id.homepage_bottom_adgroup).performClick();
        until("ad groups listed", () -> listed(home, UnitsListFragmentView.class, "Boots")
                && listed(home, UnitsListFragmentView.class, "Shop name"));
        home.findViewById(R.id.homepage_buttom_creative).performClick();
        until("creatives listed", () -> listed(home, CreativesListFragmentView.class, "Warm winter boots")
                && listed(home, CreativesListFragmentView.class, "The example shop"));
    }

    @Test
    public void aCreativeRowOpensItsDetailShowingTheCreative() {
        HomePageFragmentView home = open(HomePageFragmentView.class, accountPage());
        home.findViewById(R.id.homepage_buttom_creative).performClick();
        until("creatives listed", () -> listed(home, CreativesListFragmentView.class, "Down coats on sale"));
        // The until above uses listed, which needs a creatives fragment that has a view, so the
        // loop below finds a list.
        ListView list = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CreativesListFragmentView) {
                list = tab.getView().findViewById(R.id.material_list);
            }
        }
        int row = 0;
        // The until above proves some row shows the text, so this scan for its index stops.
        while (!shows(list.getAdapter().getView(row, null, list), "Down coats on sale")) {
            row++;
        }
        // A null view is enough; the list's item listener gets the row as both position and id.
        list.performItemClick(null, row, row);
        CreativeDetailView detail = open(CreativeDetailView.class, SearchAdsSession.started(home));
        View page = SearchAdsSession.decor(detail);
        assertTrue(shows(page, "Down coats on sale"));
        assertTrue(shows(page, "Light and warm"));
        assertTrue(SearchAdsSession.find(page, "Coats").isShown());
    }

    @Test
    public void theUrlToolsIntroductionExplainsItAndItsBackButtonCloses() {
        android.content.Context context = DataManager.getInstance().getContext();
        // FcToolConfig maps the tool's name string to its activity class, so this checks that
        // mapping as well as the screen.
        Intent tool = new Intent().setClassName(context,
                FcToolConfig.getActivityClassName(context.getString(FcToolConfig.PACKAGE_YSSB_NAME_ID)));
        UrlDistinguishIntroduction intro = open(UrlDistinguishIntroduction.class, tool);
        View page = SearchAdsSession.decor(intro);
        assertTrue(shows(page, "复制"));
        TextView back = intro.getmLeftButton();
        // The back button, whose arrow has no art, says Back.
        assertTrue(back.isShown() && back.getText().toString().equals(intro.getString(R.string.ctl_back)));
        back.performClick();
        // The back click must finish the screen.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void shieldSwitchOffOnTheServerHidesTheShieldTool() throws Exception {
        // Before any screen opens, the stored server settings get the shield module's
        // availableSwitch set to the string "false". The lambda returns null because nothing is
        // read back.
        session.stored(data -> {
            data.getAsJsonObject("kvSettings").getAsJsonObject("shieldModular").addProperty("availableSwitch", "false");
            return null;
        });
        android.content.Context context = DataManager.getInstance().getContext();
        String shield = context.getString(FcToolConfig.SHIELD_TITLE_ID);

        // This first open only has to fetch the settings and save the switch; its grid is not
        // checked.
        open(HomePageFragmentView.class, accountPage());
        // The saved preference is read with null as the default, so the wait lasts until the
        // switch has been written.
        until("switch read", () -> "false".equals(SharePreferencesUtil.getString(context,
                SharePreferencesUtil.KeyEnum.SHIELD_SWITCH, null)));
        // A second open builds its grid from the saved switch.
        HomePageFragmentView again = open(HomePageFragmentView.class, accountPage());
        GridView tools = again.findViewById(R.id.melvilix_tool_list);
        // Waiting for the budget tool shows that the grid is filled, so the shield title's absence
        // below does not come from an empty grid.
        until("tools shown", () -> shows(tools, context.getString(FcToolConfig.BUDGET_NAME_ID)));
        assertFalse(shows(tools, shield));
    }

    @Test
    public void moreDataOpensTheDataCentreWhoseTrendShowsTheStandInsFigures() throws Exception {
        HomePageFragmentView home = open(HomePageFragmentView.class, accountPage());
        home.findViewById(R.id.more_data).performClick();
        SubProductFCDataReportActivity report = open(SubProductFCDataReportActivity.class, SearchAdsSession.started(home));
        // The trend chart is nested: a child fragment of the account-data fragment in the report's
        // container.
        Fragment data = report.getSupportFragmentManager().findFragmentById(R.id.account_data_fragment_container);
        TendencyChartFragment trend = (TendencyChartFragment) data.getChildFragmentManager()
                .findFragmentById(R.id.tendency_chart_fragment);
        View chart = trend.getView().findViewById(R.id.tendency_chart);
        // A one-element array lets the listener lambda record the touched point for the asserts.
        RealTimeData[] touched = new RealTimeData[1];
        trend.setOnTendencyChartClickedListener((point, released) -> touched[0] = point);
        // ¥86 on the page means the figures are loaded before the chart is touched.
        until("figures shown", () -> shows(report.getWindow().getDecorView(), "\u00a586"));

        // The trend touched at its left end and drawn: today's cost in its first hour.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        // Down and move both land at x 0, y 10, the chart's left edge, so the first point of the
        // day is picked.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 10, 0));
        // The chart is drawn onto a bitmap of its own size after the touch and before touched is
        // read.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // The seed's rows are daily, so the stand-in puts a day's figures in its first hour.
        assertEquals(java.time.LocalDate.now() + " 00", touched[0].getTime());
        // The cost of that first hour, 86, compared within 0.001.
        assertEquals(86.0, touched[0].getData(), 0.001);
    }

    @Test
    public void keywordBatchPausesTheChosenKeywordsOfTheList() throws Exception {
        HomePageFragmentView home = open(HomePageFragmentView.class, accountPage());
        home.findViewById(R.id.homepage_buttom_keyword).performClick();
        until("keywords listed", () -> listed(home, KeywordFragment.class, "winter boots"));
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof KeywordFragment) {
                tab.getView().findViewById(R.id.batchbtn).performClick();
            }
        }

        // The batch list holds the rows that the keyword tab showed; two chosen and paused.
        KeywordBatchListActivity batch = open(KeywordBatchListActivity.class, SearchAdsSession.started(home));
        ListView rows = batch.findViewById(R.id.material_list);
        // Two rows are chosen: winter boots and leather boots.
        SearchAdsSession.tapRow(rows, "winter boots");
        SearchAdsSession.tapRow(rows, "leather boots");
        // Start/pause opens the pause screen, started from the batch list.
        batch.findViewById(R.id.start_pause_textview).performClick();
        BaseMaterielBatchStarPauseActivity pause = open(BaseMaterielBatchStarPauseActivity.class,
                SearchAdsSession.started(batch));
        // Pausing sends the change and finishes the pause screen, so the test waits for
        // isFinishing.
        pause.findViewById(R.id.pause_btn).performClick();
        until("paused", pause::isFinishing);
        // Robolectric does not return the finished screen's result to the batch list, so its
        // result code and intent are handed to onActivityResult with the batch list's request
        // code.
        batch.onActivityResult(KeywordBatchListActivity.ACTION_START_PAUSE_SETTING, shadowOf(pause).getResultCode(), shadowOf(pause).getResultIntent());

        // The toast is built from the format with the chosen count, 2, and the batch keyword noun.
        assertEquals(batch.getString(R.string.keys_pause_success_format, 2, batch.getString(R.string.batch_keyword)),
                ((TextView) batch.findViewById(R.id.toast_textview)).getText().toString());
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(shows(row, "winter boots"));
        // Row 0, winter boots, now draws the paused status image.
        assertEquals(R.drawable.plan_status_pause,
                shadowOf(row.findViewById(R.id.status_imageview).getBackground()).getCreatedFromResId());
        // The stored keywords with ids below 304 are read in stored order. Their pause flags must
        // read true, true, false: two paused and one untouched.
        assertEquals(Arrays.asList(true, true, false), session.stored(data -> {
            List<Boolean> paused = new ArrayList<>();
            for (com.google.gson.JsonElement item : data.getAsJsonArray("keywords")) {
                if (item.getAsJsonObject().get("keywordId").getAsLong() < 304) {
                    paused.add(item.getAsJsonObject().get("pause").getAsBoolean());
                }
            }
            return paused;
        }));
    }

    @Test
    public void keywordBatchListsAKeywordSentWithoutItsMatchModeFlag() throws Exception {
        // Keyword 302 loses its disableChangeMatchMode field in the stored data before the home
        // opens.
        session.stored(data -> {
            for (com.google.gson.JsonElement item : data.getAsJsonArray("keywords")) {
                if (item.getAsJsonObject().get("keywordId").getAsLong() == 302) {
                    item.getAsJsonObject().remove("disableChangeMatchMode");
                }
            }
            return null;
        });
        HomePageFragmentView home = open(HomePageFragmentView.class, accountPage());
        home.findViewById(R.id.homepage_buttom_keyword).performClick();
        until("keywords listed", () -> listed(home, KeywordFragment.class, "leather boots"));
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof KeywordFragment) {
                tab.getView().findViewById(R.id.batchbtn).performClick();
            }
        }

        KeywordBatchListActivity batch = open(KeywordBatchListActivity.class, SearchAdsSession.started(home));
        ListView rows = batch.findViewById(R.id.material_list);
        // The first row showing leather boots must not show the badge saying its match mode can't
        // be changed; the test ends there, and reaching the throw means no row showed it.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (shows(row, "leather boots")) {
                assertFalse(row.findViewById(R.id.not_support_modify_match_mode).getVisibility() == View.VISIBLE);
                return;
            }
        }
        throw new AssertionError("leather boots not listed");
    }

    /** The account page's tip receiver goes with the page: once the home is closed, it is no longer registered. */
    @Test
    public void closingTheHomeUnregistersItsAccountPagesTipReceiver() throws Exception {
        // Counted before setup, so receivers already registered elsewhere do not upset the
        // comparison.
        int before = accountPageReceivers();
        org.robolectric.android.controller.ActivityController<HomePageFragmentView> home =
                org.robolectric.Robolectric.buildActivity(HomePageFragmentView.class, accountPage()).setup();
        assertEquals(before + 1, accountPageReceivers());
        // Taking the home through pause, stop and destroy must drop the count back to where it
        // started.
        home.pause().stop().destroy();
        assertEquals(before, accountPageReceivers());
    }

    /** The local receivers registered now by FCAccountFragmentView's inner classes. */
    private static int accountPageReceivers() throws Exception {
        // LocalBroadcastManager keeps its registrations in the private map mReceivers, keyed by
        // receiver, so reflection reads them.
        java.lang.reflect.Field receivers = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        int count = 0;
        for (Object receiver : ((java.util.Map<?, ?>) receivers.get(androidx.localbroadcastmanager.content.LocalBroadcastManager
                .getInstance(DataManager.getInstance().getContext()))).keySet()) {
            // Only classes nested in FCAccountFragmentView are counted, matched by the $ after the
            // outer name in their binary names.
            count += receiver.getClass().getName().startsWith(FCAccountFragmentView.class.getName() + "$") ? 1 : 0;
        }
        return count;
    }

    /** Whether a row of the tab's list (laid out or not) shows the text. */
    private static boolean listed(HomePageFragmentView home, Class<? extends Fragment> kind, String text) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            // Tabs whose view is not yet created are skipped and count as not showing the text.
            if (kind.isInstance(tab) && tab.getView() != null) {
                ListView list = tab.getView().findViewById(R.id.material_list);
                // Each row is inflated fresh from the adapter, so rows that are off screen or
                // never laid out are searched too.
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (shows(list.getAdapter().getView(i, null, list), text)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** As ZenvedorChatActivity.openPluginPage opens the home on its account page. */
    private static Intent accountPage() {
        Intent toHome = new Intent();
        toHome.putExtra("report_type", HomePageFragmentView.REPORT_TYPE_MAIN);
        // The target is set by class name, the way the chat screen starts it.
        toHome.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.HomePageFragmentView");
        return toHome;
    }
}
