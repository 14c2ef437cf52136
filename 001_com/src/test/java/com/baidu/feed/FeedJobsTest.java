package com.baidu.feed;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.feed.fragment.FeedMainFragment;
import com.baidu.feed.fragment.FeedPlanTabFragment;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.main.ManageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;


/**
 * The feed ads' and the data centre's jobs as the program reaches them behind the login, against
 * the server stand-in and its seed (feed plans, units, ideas and their daily figures).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /** The server stand-in and the state a finished login leaves. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** Runs the main looper, with its clock, until the value is there or the time is up. */
    private static <T> T once(Supplier<T> value) throws InterruptedException {
        return SearchAdsSession.once(30000, value);
    }

    /** The visible views under root with the id, in order. */
    private static List<View> shown(View root, int id, List<View> into) {
        if (root.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (root.getId() == id) {
            into.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                shown(((ViewGroup) root).getChildAt(i), id, into);
            }
        }
        return into;
    }

    private static String text(View root, int id, int index) {
        List<View> views = shown(root, id, new ArrayList<>());
        return views.size() > index ? ((TextView) views.get(index)).getText().toString() : null;
    }

    /** The row under root whose title view shows the text. */
    private static View row(View root, int titleId, String title) {
        for (View view : shown(root, titleId, new ArrayList<>())) {
            if (title.contentEquals(((TextView) view).getText())) {
                return (View) view.getParent();
            }
        }
        return null;
    }

    /** The wordless button lies over its word, as wide as the word's frame. */
    private static void worded(android.app.Activity screen, View button, int word) {
        SearchAdsSession.decor(screen);
        View shown = SearchAdsSession.withText((View) button.getParent(), screen.getString(word));
        assertNotNull(screen.getString(word), shown);
        assertEquals(shown.getWidth(), button.getWidth());
    }

    /** Runs the main looper until the value is the one expected (it may show another first), then asserts it. */
    private static void assertSoon(Object expected, Supplier<?> value) throws InterruptedException {
        once(() -> expected.equals(value.get()) ? true : null);
        assertEquals(expected, value.get());
    }

    /** The list item that holds the view. */
    private static View item(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The main screen's manage tab, switched to the feed ads by its title's menu. */
    private FeedMainFragment openFeedHome(UmbrellaMainActivity main) throws InterruptedException {
        // The feed authority that the main screen fetches at start decides whether the menu offers the feed.
        assertNotNull("feed authority", once(() -> "1".equals(Utils.getSharedPreferencesValue(main, "feed_authority_key630152")) ? true : null));
        main.findViewById(R.id.nv_statement_layout).performClick();
        ManageFragment manage = once(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ManageFragment && f.getView() != null) {
                    return (ManageFragment) f;
                }
            }
            return null;
        });
        manage.getView().findViewById(R.id.manage_title_layout).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = menu.getContentView().findViewById(R.id.msg_type_list);
        types.performItemClick(null, 1, 1);
        return once(() -> child(manage, FeedMainFragment.class));
    }

    @Test
    public void feedHomeShowsTheFeedsFiguresAndPausesAPlan() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        assertNotNull(feed);

        // Overview: today's feed figures, the sums of the seed's ideas today.
        assertSoon("750", () -> text(feed.getView(), R.id.horizental_data_item_title, 0));

        FeedPlanTabFragment plans = (FeedPlanTabFragment) feed.fragments.get(1);
        feed.viewPager.setCurrentItem(1, false);
        View sale = item(once(() -> row(plans.getView(), R.id.plan_title, "Feed winter sale")));
        assertEquals("450", ((TextView) sale.findViewById(R.id.plan_cost_num)).getText().toString());

        SearchAdsSession.tapSwitch(sale.findViewById(R.id.feed_plan_switch), () -> main.getString(R.string.pause_success).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A new read, of yesterday's figures from the date menu: the plan is paused in the stand-in.
        View dateTab = (View) shown(plans.getView(), R.id.tab_title, new ArrayList<>()).get(0).getParent();
        dateTab.performClick();
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView days = (ListView) ((ViewGroup) dates.getContentView().findViewById(R.id.popup_window_content_container)).getChildAt(0);
        days.performItemClick(null, 1, 1);
        View yesterday = once(() -> {
            View title = row(plans.getView(), R.id.plan_title, "Feed winter sale");
            View again = title == null ? null : item(title);
            return again != null && "900".contentEquals(((TextView) again.findViewById(R.id.plan_cost_num)).getText())
                    ? again : null;
        });
        assertNotNull(yesterday);
        assertEquals("暂停推广", text(yesterday.findViewById(R.id.multiple_text_item_layout), View.NO_ID, 0));
    }

    /** The plans' names in the tab's list, in order. */
    private static List<String> planNames(FeedPlanTabFragment plans) {
        List<String> names = new ArrayList<>();
        plans.plans.forEach(plan -> names.add(plan.planname));
        return names;
    }

    @Test
    public void planListSortedByCostAndFilteredByItsPromotionObject() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        FeedPlanTabFragment plans = (FeedPlanTabFragment) feed.fragments.get(1);
        feed.viewPager.setCurrentItem(1, false);
        once(() -> plans.plans.size() == 2 ? true : null);
        List<View> tabs = shown(plans.getView(), R.id.tab_title, new ArrayList<>());

        // The sort menu's fifth entry: the third column (cost, 30.00 against 19.90 today), the highest first; then its
        // sixth, the lowest first (the list first comes by impressions, the highest first).
        for (int[] entry : new int[][]{{4, 0}, {5, 1}}) {
            ((View) tabs.get(2).getParent()).performClick();
            PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((ListView) ((ViewGroup) sorts.getContentView().findViewById(R.id.popup_window_content_container)).getChildAt(0))
                    .performItemClick(null, entry[0], entry[0]);
            List<String> expected = entry[1] == 0 ? java.util.Arrays.asList("Feed app installs", "Feed winter sale")
                    : java.util.Arrays.asList("Feed winter sale", "Feed app installs");
            assertSoon(expected, () -> planNames(plans));
        }

        // The filter menu: the plans that promote an Android app only.
        ((View) tabs.get(1).getParent()).performClick();
        View filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        once(() -> SearchAdsSession.find(filters, "应用推广（Android）")).performClick();
        filters.findViewById(R.id.filter_ok).performClick();
        assertSoon(java.util.Collections.singletonList("Feed app installs"), () -> planNames(plans));
    }

    @Test
    public void searchFromThePlanTabFindsAPlanWhoseRowOpensItsDetail() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        feed.viewPager.setCurrentItem(1, false);
        feed.getView().findViewById(R.id.feed_search_background).performClick();
        com.baidu.melvilix.mobile.ui.FeedSearchActivity search = SearchAdsSession.open(
                com.baidu.melvilix.mobile.ui.FeedSearchActivity.class, shadowOf(main).getNextStartedActivity());
        android.widget.EditText box = search.findViewById(R.id.activity_feed_search_edit);
        box.setText("app");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.refresh_list);
        TextView found = once(() -> SearchAdsSession.find(list, "Feed app installs"));
        assertTrue(texts(list), !texts(list).contains("Feed winter sale"));

        // The plan's row opens its detail, which reads the plan from the stand-in: its budget, its bid.
        item(found).performClick();
        com.baidu.melvilix.mobile.ui.activity.FeedPlanDetailActivity detail = SearchAdsSession.open(
                com.baidu.melvilix.mobile.ui.activity.FeedPlanDetailActivity.class, shadowOf(search).getNextStartedActivity());
        assertEquals("Feed app installs", detail.planTitle.getText().toString());
        assertSoon("¥150", () -> detail.budget.getText().toString());
        worded(detail, detail.reportSettingButton, R.string.ctl_columns);
        worded(detail, detail.switchScreenButton, R.string.ctl_landscape);
    }

    @Test
    public void unitListSwitchPausesAUnitThatTheStatusFilterThenShowsAlone() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        com.baidu.feed.fragment.FeedUnitTabFragment units = (com.baidu.feed.fragment.FeedUnitTabFragment) feed.fragments.get(2);
        feed.viewPager.setCurrentItem(2, false);
        View boots = item(once(() -> row(units.getView(), R.id.creative_title, "Boots readers")));
        SearchAdsSession.tapSwitch(boots.findViewById(R.id.feed_unit_switch), () -> main.getString(R.string.pause_success).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // The filter menu's paused units: a new read, which holds the unit just paused and it alone.
        ((View) shown(units.getView(), R.id.tab_title, new ArrayList<>()).get(1).getParent()).performClick();
        View filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        once(() -> SearchAdsSession.find(filters, "暂停推广")).performClick();
        filters.findViewById(R.id.filter_ok).performClick();
        assertSoon(java.util.Collections.singletonList("Boots readers"), () -> {
            List<String> names = new ArrayList<>();
            units.getUnitList().forEach(unit -> names.add(unit.unitname));
            return names;
        });
    }

    /** Taps the unit "Boots readers" on the feed home's unit tab and returns what that row starts. */
    private android.content.Intent bootsReadersRow() throws InterruptedException {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        Fragment units = feed.fragments.get(2);
        feed.viewPager.setCurrentItem(2, false);
        item(once(() -> row(units.getView(), R.id.creative_title, "Boots readers"))).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void unitDetailShowsItsFiguresAndTakesABidInRange() throws Exception {
        android.content.Intent opened = bootsReadersRow();
        com.baidu.feed.unit.FeedUnitDetailActivity detail = Robolectric.buildActivity(
                com.baidu.feed.unit.FeedUnitDetailActivity.class, opened).setup().get();
        // Today's figures of its two ideas, its bid and its ideas.
        assertSoon("300", () -> text(detail.getWindow().getDecorView(), R.id.horizental_data_item_title, 0));
        assertSoon("¥1.2/点击", () -> detail.line3Name.getText().toString());
        worded(detail, detail.reportSetting, R.string.ctl_columns);
        worded(detail, detail.reportSwitchScreen, R.string.ctl_landscape);
        // The ideas' count comes by its own call, after the unit's "0个".
        assertSoon("2个", () -> text(detail.getWindow().getDecorView(), R.id.detail_data_line_6_name, 0));

        detail.findViewById(R.id.detail_data_line_3).performClick();
        android.content.Intent bidIntent = shadowOf(detail).getNextStartedActivity();
        com.baidu.feed.unit.FeedUpdateBidActivity bid = Robolectric.buildActivity(
                com.baidu.feed.unit.FeedUpdateBidActivity.class, bidIntent).setup().get();
        // Bids that the code refuses, each with its own message, and nothing sent.
        String[][] refused = {{"", "请填写出价"}, {"0.001", bid.getString(R.string.errorcode_not_to_lowest)},
                {"1.234", bid.getString(R.string.bid_decimal_error)}};
        for (String[] typed : refused) {
            bid.bidEditText.mEditText.setText(typed[0]);
            bid.findViewById(R.id.confirm_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(typed[1], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertFalse(bid.isFinishing());
        }
        bid.bidEditText.mEditText.setText("1.5");
        bid.findViewById(R.id.confirm_btn).performClick();
        assertNotNull(once(() -> bid.isFinishing() ? true : null));
        android.content.Intent result = shadowOf(bid).getResultIntent();
        shadowOf(detail).receiveResult(bidIntent, Activity.RESULT_OK, result);
        assertEquals("¥1.5/点击", detail.line3Name.getText().toString());

        // Opened again from the list, the unit reads its bid from the stand-in.
        com.baidu.feed.unit.FeedUnitDetailActivity again = Robolectric.buildActivity(
                com.baidu.feed.unit.FeedUnitDetailActivity.class, opened).setup().get();
        assertSoon("¥1.5/点击", () -> again.line3Name.getText().toString());

        // Its ideas row opens the account tree on the unit's creatives: the two of this unit only.
        assertSoon("2个", () -> text(again.getWindow().getDecorView(), R.id.detail_data_line_6_name, 0));
        again.findViewById(R.id.detail_data_line_6).performClick();
        com.baidu.melvilix.mobile.ui.activity.FeedAccountTreeActivity tree = SearchAdsSession.open(
                com.baidu.melvilix.mobile.ui.activity.FeedAccountTreeActivity.class, shadowOf(again).getNextStartedActivity());
        assertNotNull(SearchAdsSession.find(tree.getWindow().getDecorView(), "Boots readers"));
        com.baidu.feed.fragment.FeedCreativeTabFragment treeIdeas = (com.baidu.feed.fragment.FeedCreativeTabFragment) tree.mTabFragment;
        assertEquals(java.util.Arrays.asList("Warm boots, big sale", "Boots for snow"), once(() -> {
            List<String> names = new ArrayList<>();
            treeIdeas.getAdapterItems().forEach(idea -> names.add(idea.ideaname));
            return names.isEmpty() ? null : names;
        }));
    }
    @Test
    public void unitDetailOpensTheUnitsTargeting() throws Exception {
        com.baidu.feed.unit.FeedUnitDetailActivity detail = SearchAdsSession.open(
                com.baidu.feed.unit.FeedUnitDetailActivity.class, bootsReadersRow());
        // The targeting row shows once the unit read from the stand-in holds its targeting.
        View targetingRow = detail.findViewById(R.id.detail_data_line_2);
        once(() -> detail.unitInfo != null && detail.unitInfo.targeting != null ? true : null);
        assertEquals(View.VISIBLE, targetingRow.getVisibility());
        targetingRow.performClick();
        com.baidu.feed.unit.FeedDirectionalSettingView targeting = SearchAdsSession.open(
                com.baidu.feed.unit.FeedDirectionalSettingView.class, shadowOf(detail).getNextStartedActivity());
        assertEquals(targeting.getString(R.string.age_eighteen_to_twenty_four) + "，" + targeting.getString(
                R.string.age_twenty_five_to_thirty_four), text(targeting.getWindow().getDecorView(), R.id.directional_age_value, 0));
        assertEquals(targeting.getString(R.string.sex_woman), text(targeting.getWindow().getDecorView(), R.id.directional_sex_value, 0));
    }

    @Test
    public void newUnitsCustomTargetingKeepsTheSexOfItsDraft() throws Exception {
        // The unit step's custom targeting, given its draft's audience as the step passes it: "1", women, as the
        // unit's targeting screen above shows it.
        com.baidu.feed.unit.bean.FeedNewAdUnitInfo.Audience audience = new com.baidu.feed.unit.bean.FeedNewAdUnitInfo.Audience();
        audience.sex = "1";
        android.os.Bundle extra = new android.os.Bundle();
        extra.putSerializable(com.baidu.feed.fragment.FeedAdNewUnitFragment.TARGET_AUDIENCE_KEY, audience);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.baidu.feed.fragment.FeedCustomAudienceFragment custom = com.baidu.feed.fragment.FeedCustomAudienceFragment.newInstance(extra);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, custom).commitNow();
        assertTrue(SearchAdsSession.find(custom.sexChoiceView, "女").isSelected());
        assertEquals("1", custom.buildAudience().sex);
    }

    @Test
    public void newUnitsSecondRangeIsCustomWhenTheFlowsAreAllCustom() throws Exception {
        // An account whose flows are Baidu feed and novels only: the range offers default and custom.
        com.baidu.commonlib.feed.bean.AccountFeedType flows = new com.baidu.commonlib.feed.bean.AccountFeedType();
        flows.setValidFlows(new int[]{1, 64});
        com.baidu.commonlib.feed.bean.AccountFeedType.saveValidFlowsCache(flows);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.baidu.feed.fragment.FeedAdNewUnitFragment unit = com.baidu.feed.fragment.FeedAdNewUnitFragment.newInstance(new android.os.Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, unit).commitNow();
        View page = unit.getView();
        SearchAdsSession.find(page.findViewById(R.id.launch_range_single_choice), "自定义").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.custom_launch_multiple_choice).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bqt_launch_single_choice).getVisibility());
        // Both custom choices start picked. With the feed one cleared, the second, novels, sends its own flow.
        SearchAdsSession.find(page.findViewById(R.id.custom_launch_multiple_choice), "百度信息流").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field imported = com.baidu.feed.fragment.FeedAdNewUnitFragment.class.getDeclaredField("importAudienceFragment");
        imported.setAccessible(true);
        assertArrayEquals(new int[]{64}, ((com.baidu.feed.fragment.FeedImportAudienceFragment) imported.get(unit)).ftypes);
    }

    @Test
    public void targetingWithoutAppTargetingOpens() throws Exception {
        // A unit that targets by age only: its targeting holds no app field.
        com.baidu.feed.unit.bean.FeedUnitInfo.AudienceType audience = new com.baidu.feed.unit.bean.FeedUnitInfo.AudienceType();
        audience.age = "2,3";
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.baidu.feed.unit.FeedDirectionalSettingView.class).putExtra("feed_audience_type", audience);
        com.baidu.feed.unit.FeedDirectionalSettingView targeting = SearchAdsSession.open(
                com.baidu.feed.unit.FeedDirectionalSettingView.class, intent);
        assertEquals(targeting.getString(R.string.age_eighteen_to_twenty_four) + "，" + targeting.getString(
                R.string.age_twenty_five_to_thirty_four), text(targeting.getWindow().getDecorView(), R.id.directional_age_value, 0));
    }

    /** The feed home's creatives tab, shown. */
    private Fragment creativesTab(UmbrellaMainActivity main) throws Exception {
        FeedMainFragment feed = openFeedHome(main);
        feed.viewPager.setCurrentItem(3, false);
        return feed.fragments.get(3);
    }

    @Test
    public void creativeDetailDrawsItsPreviewAndPausesTheCreative() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        Fragment creatives = creativesTab(main);
        // The list draws each creative's material through the preview views.
        TextView game = once(() -> SearchAdsSession.find(creatives.getView(), "A new game to play"));
        item(game).findViewById(R.id.creative_container).performClick();
        android.content.Intent opened = shadowOf(main).getNextStartedActivity();
        com.baidu.feed.creative.FeedCreativeDetailActivity detail = SearchAdsSession.open(
                com.baidu.feed.creative.FeedCreativeDetailActivity.class, opened);
        View page = detail.getWindow().getDecorView();
        assertNotNull(once(() -> SearchAdsSession.find(detail.creativeView, "A new game to play")));
        assertNotNull(SearchAdsSession.find(detail.creativeView, "Game Studio"));
        assertEquals(detail.getString(R.string.feed_material_status_on), detail.statusView.getText().toString());
        assertEquals("Game players", detail.unitNumView.getText().toString());
        worded(detail, detail.reportSetting, R.string.ctl_columns);
        worded(detail, detail.reportSwitchScreen, R.string.ctl_landscape);

        // The creative as the stand-in holds it now, then its switch.
        assertEquals(7004L, (long) once(() -> detail.creativeInfo != null ? detail.creativeInfo.ideaid : null));
        SearchAdsSession.tapSwitch(detail.creativeSwitch, () -> detail.getString(R.string.pause_success).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(detail.getString(R.string.feed_material_status_pause), detail.statusView.getText().toString());
        // Opened again, the creative reads its paused state from the stand-in.
        com.baidu.feed.creative.FeedCreativeDetailActivity again = SearchAdsSession.open(
                com.baidu.feed.creative.FeedCreativeDetailActivity.class, opened);
        assertNotNull(once(() -> again.creativeInfo != null ? true : null));
        assertEquals(again.getString(R.string.feed_material_status_pause), again.statusView.getText().toString());
        assertFalse(again.creativeSwitch.getChecked());
    }

    @Test
    public void creativeListSwitchPausesTheCreative() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        Fragment creatives = creativesTab(main);
        View game = item(once(() -> SearchAdsSession.find(creatives.getView(), "A new game to play")));
        SearchAdsSession.tapSwitch(game.findViewById(R.id.feed_creative_switch), () -> main.getString(R.string.pause_success).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Its detail, opened from the row, reads the paused creative from the stand-in.
        game.findViewById(R.id.creative_container).performClick();
        com.baidu.feed.creative.FeedCreativeDetailActivity detail = SearchAdsSession.open(
                com.baidu.feed.creative.FeedCreativeDetailActivity.class, shadowOf(main).getNextStartedActivity());
        assertNotNull(once(() -> detail.creativeInfo != null ? true : null));
        assertEquals(detail.getString(R.string.feed_material_status_pause), detail.statusView.getText().toString());
    }

    @Test
    public void newFeedAdSavesPlanUnitAndCreativeAndListsThePlan() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        feed.getView().findViewById(R.id.manage_fab).performClick();
        com.baidu.feed.fragment.FeedNewAdMainActivity wizard = SearchAdsSession.open(
                com.baidu.feed.fragment.FeedNewAdMainActivity.class, shadowOf(main).getNextStartedActivity());
        com.baidu.feed.fragment.FeedAdNewPlanFragment plan = (com.baidu.feed.fragment.FeedAdNewPlanFragment) wizard.fragments.get(0);
        worded(wizard, wizard.getRightLayout().getChildAt(0), R.string.ctl_close);

        // A plan without a name is refused with the input's own message, and nothing is sent.
        plan.nameInput.getEditText().setText("");
        wizard.findViewById(R.id.feed_new_step_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先修改红色提示部分", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNotNull(SearchAdsSession.find(plan.getView(), "请输入内容"));
        assertEquals(0, wizard.viewPager.getCurrentItem());

        // A name of blanks passes the input; the stand-in refuses it with its message.
        plan.nameInput.getEditText().setText("  ");
        wizard.findViewById(R.id.feed_new_step_right).performClick();
        assertSoon("Enter a campaign name#901", org.robolectric.shadows.ShadowToast::getTextOfLatestToast);
        plan.nameInput.getEditText().setText("Feed spring sale");
        wizard.findViewById(R.id.feed_new_step_right).performClick();
        assertNotNull(once(() -> wizard.viewPager.getCurrentItem() == 1 ? true : null));

        // The unit: without a landing page it is refused and the page's own tip shows.
        View unit = wizard.fragments.get(1).getView();
        wizard.findViewById(R.id.feed_new_step_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先修改红色提示部分", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, unit.findViewById(R.id.landing_page_error_tips).getVisibility());
        // The landing page picked from the account's pages (the chooser's result), a click bid.
        unit.findViewById(R.id.landing_page_container).performClick();
        android.content.Intent choose = shadowOf(wizard).getNextStartedActivityForResult().intent;
        com.baidu.umbrella.ui.activity.LandingPageChooseActivity chooser = Robolectric.buildActivity(
                com.baidu.umbrella.ui.activity.LandingPageChooseActivity.class, choose).setup().get();
        TextView page = once(() -> SearchAdsSession.find(chooser.getWindow().getDecorView(), "Winter sale page"));
        item(page).performClick();
        chooser.findViewById(R.id.ok).performClick();
        shadowOf(wizard).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The conversion target, chosen among the page's own conversion types in the chooser the unit opens.
        unit.findViewById(R.id.target_trans_choose).performClick();
        android.content.Intent targets = shadowOf(wizard).getNextStartedActivityForResult().intent;
        com.baidu.umbrella.ui.activity.TransTargetChooseActivity targetChooser = SearchAdsSession.open(
                com.baidu.umbrella.ui.activity.TransTargetChooseActivity.class, targets);
        ListView targetList = targetChooser.findViewById(R.id.list_view);
        assertEquals(2, targetList.getAdapter().getCount());
        String target = ((app.adapter.TransTargetAdapter.TransTargetItem) targetList.getAdapter().getItem(1)).name;
        targetList.performItemClick(null, 1, 1);
        shadowOf(wizard).receiveResult(targets, Activity.RESULT_OK, shadowOf(targetChooser).getResultIntent());
        assertEquals(target, ((TextView) unit.findViewById(R.id.target_trans_choose)).getText().toString());
        SearchAdsSession.find(unit.findViewById(R.id.optimize_target), "点击").performClick();
        ((com.baidu.commonlib.widget.CustomeInputView) unit.findViewById(R.id.unit_new_name_input)).getEditText().setText("Spring readers");
        ((com.baidu.commonlib.widget.CustomeInputView) unit.findViewById(R.id.target_trans_bid)).getEditText().setText("1.8");
        wizard.findViewById(R.id.feed_new_step_right).performClick();
        assertNotNull(once(() -> wizard.viewPager.getCurrentItem() == 2 ? true : null));

        com.baidu.feed.fragment.FeedAdNewCreativeFragment creative = (com.baidu.feed.fragment.FeedAdNewCreativeFragment) wizard.fragments.get(2);
        once(() -> creative.getView() != null && creative.customFragment != null ? true : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View step = creative.getView();
        // Two of the titles that the stand-in suggests, tapped into the creative.
        for (String title : new String[]{"Spring sale: new boots at half price", "Light spring boots for long walks"}) {
            View suggested = once(() -> SearchAdsSession.find(step, title));
            ((View) suggested.getParent()).findViewById(R.id.title_add).performClick();
        }
        assertNotNull(SearchAdsSession.find(step, "创意标题 (2/6)"));
        // A picture for the single-image slot, picked from the gallery and uploaded to the stand-in.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "boots.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(600, 400, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        android.content.Intent pickedPicture = new android.content.Intent().setData(android.net.Uri.fromFile(picture));
        View slot = SearchAdsSession.find(step, "选择图片");
        while (!slot.hasOnClickListeners()) {
            slot = (View) slot.getParent();
        }
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(wizard).receiveResult(shadowOf(wizard).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedPicture);
        assertNotNull(once(() -> SearchAdsSession.find(step, "单图(1)")));

        // Without a brand the creative is refused with the code's message, and nothing is sent.
        wizard.findViewById(R.id.feed_new_step_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先修改红色提示部分", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, creative.brandImageHint.getVisibility());

        // The brand: its name typed, its portrait picked and uploaded.
        creative.brandNameInput.getEditText().setText("Spring Shop");
        creative.brandImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(wizard).receiveResult(shadowOf(wizard).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedPicture);
        String portrait = once(() -> (String) creative.brandImageView.getTag());
        assertTrue(portrait, portrait.startsWith("https://img.feed.example/"));
        String name = ((com.baidu.feed.fragment.ProceduralCreativeFragment) creative.proceduralFragment).nameView.getText().toString();
        wizard.findViewById(R.id.feed_new_step_right).performClick();
        assertNotNull(once(() -> "新建投放成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null));

        // The feed home, opened again, lists the new plan with the new unit under it.
        UmbrellaMainActivity again = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment home = openFeedHome(again);
        FeedPlanTabFragment plans = (FeedPlanTabFragment) home.fragments.get(1);
        home.viewPager.setCurrentItem(1, false);
        com.baidu.feed.plan.bean.FeedPlanInfoV3 spring = once(() -> {
            for (com.baidu.feed.plan.bean.FeedPlanInfoV3 info : plans.plans) {
                if ("Feed spring sale".equals(info.planname)) {
                    return info;
                }
            }
            return null;
        });
        assertNotNull(spring);
        com.baidu.feed.fragment.FeedUnitTabFragment units = (com.baidu.feed.fragment.FeedUnitTabFragment) home.fragments.get(2);
        home.viewPager.setCurrentItem(2, false);
        assertEquals("Feed spring sale", once(() -> {
            for (com.baidu.feed.unit.bean.FeedUnitInfoV3 info : units.getUnitList()) {
                if ("Spring readers".equals(info.unitname)) {
                    return info.planname;
                }
            }
            return null;
        }));
        // And the creative under it, with the titles and the picture sent.
        com.baidu.feed.fragment.FeedCreativeTabFragment ideas = (com.baidu.feed.fragment.FeedCreativeTabFragment) home.fragments.get(3);
        home.viewPager.setCurrentItem(3, false);
        com.baidu.feed.creative.bean.FeedCreativeInfoV3 added = once(() -> {
            for (com.baidu.feed.creative.bean.FeedCreativeInfoV3 info : ideas.getAdapterItems()) {
                if (name.equals(info.ideaname)) {
                    return info;
                }
            }
            return null;
        });
        assertEquals("Spring readers", added.unitname);
        assertTrue(added.material, added.material.contains("Spring sale: new boots at half price")
                && added.material.contains("Light spring boots for long walks") && added.material.contains("https://img.feed.example/"));
    }

    /**
     * The plan tab's (or the unit tab's) batch editor, opened as the tab opens it, with the seed's two plans (three
     * units) loaded and all of them selected.
     */
    private com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity batchEditor(
            UmbrellaMainActivity main, FeedMainFragment feed, boolean units) throws InterruptedException {
        Fragment tab = feed.fragments.get(units ? 2 : 1);
        feed.viewPager.setCurrentItem(units ? 2 : 1, false);
        once(() -> (units ? ((com.baidu.feed.fragment.FeedUnitTabFragment) tab).getUnitList()
                : ((FeedPlanTabFragment) tab).plans).isEmpty() ? null : true);
        tab.getView().findViewById(units ? R.id.batch_unit_list : R.id.batch_plan_list).performClick();
        com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity editor = SearchAdsSession.open(
                com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity.class, shadowOf(main).getNextStartedActivity());
        once(() -> (units ? editor.units.size() == 3 : editor.plans.size() == 2) ? true : null);
        editor.findViewById(R.id.all_selected).performClick();
        return editor;
    }

    /** Taps the batch editor's "More" and the entry with the title: the screen it starts for a result. */
    private static android.content.Intent fromMore(com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity editor,
            String title) {
        SearchAdsSession.withText(SearchAdsSession.decor(editor), "More").performClick();
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) SearchAdsSession.find(more, title).getParent()).performClick();
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    /** The new unit's import: an account with fewer units than a page lists all of them under their plan. */
    @Test
    public void unitsToImportFromComeInFullForASmallAccount() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        openFeedHome(main).getView().findViewById(R.id.manage_fab).performClick();
        com.baidu.feed.fragment.FeedNewAdMainActivity wizard = SearchAdsSession.open(
                com.baidu.feed.fragment.FeedNewAdMainActivity.class, shadowOf(main).getNextStartedActivity());
        wizard.fragments.get(1).getView().findViewById(R.id.import_unit).performClick();
        com.baidu.feed.widget.UnitSearchPopup popup = once(() -> (com.baidu.feed.widget.UnitSearchPopup)
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("[Feed winter sale]", texts(popup.planAdapter.getView(0, null, popup.planList)));
        popup.planAdapter.getView(0, null, popup.planList).performClick();
        // The seed's units of subject type 1 in that plan.
        java.util.Set<String> units = new java.util.HashSet<>();
        for (int i = 0; i < popup.unitAdapter.getCount(); i++) {
            units.add(texts(popup.unitAdapter.getView(i, null, popup.unitListView)));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("[Boots readers]", "[Coat readers]")), units);
    }

    /** The batch editor's plan rows are as tall as their content: both of the seed's plans show on one screen. */
    @Test
    public void batchEditorShowsEachPlanOnItsOwnRow() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity editor = batchEditor(main, openFeedHome(main), false);
        androidx.recyclerview.widget.RecyclerView rows = editor.refreshList.getRecyclerView();
        SearchAdsSession.decor(editor);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(1).getBottom() <= rows.getHeight());
    }

    /** A plan gone from the server is gone from the batch editor's rows once they are pulled again. */
    @Test
    public void batchEditorReloadDropsAPlanNoLongerListed() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity editor = batchEditor(main, openFeedHome(main), false);
        session.stored(data -> data.getAsJsonArray("feedPlans").remove(1));
        editor.reloadData();
        assertNotNull(once(() -> editor.plans.size() == 1 ? true : null));
        assertEquals(5001L, editor.plans.get(0).planid);
    }

    @Test
    public void batchEditorSetsTheSelectedPlansBudget() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity editor = batchEditor(main, feed, false);
        android.content.Intent opened = fromMore(editor, "修改日预算");
        com.baidu.feed.plan.FeedPlanBudgetBatchActivity budget = SearchAdsSession.open(
                com.baidu.feed.plan.FeedPlanBudgetBatchActivity.class, opened);
        assertEquals("已选择2个计划", budget.planSelectText.getText().toString());
        // The title bar's back button reads Back.
        assertNotNull(SearchAdsSession.withText((View) budget.findViewById(R.id.action_bar_back).getParent(), budget.getString(R.string.ctl_back)));
        assertTrue(SearchAdsSession.shows((View) budget.budgetInput.getParent(), "Day budget"));

        // No amount: refused with the screen's message, nothing sent.
        budget.enterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(budget.getString(R.string.null_bid), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(budget.isFinishing());

        budget.budgetInput.setText("250");
        budget.enterButton.performClick();
        assertNotNull(once(() -> budget.isFinishing() ? true : null));
        shadowOf(editor).receiveResult(opened, Activity.RESULT_OK, shadowOf(budget).getResultIntent());

        // Read again: both plans now hold the new budget.
        com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity again = batchEditor(main, feed, false);
        assertNotNull(once(() -> again.plans.size() == 2
                && again.plans.stream().allMatch(plan -> plan.budget == 250.0) ? true : null));
    }

    @Test
    public void batchEditorSetsTheSelectedPlansSchedule() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity editor = batchEditor(main, feed, false);
        android.content.Intent opened = fromMore(editor, "推广时段");
        com.baidu.feed.plan.FeedTimeScheduleSettingActivity schedule = SearchAdsSession.open(
                com.baidu.feed.plan.FeedTimeScheduleSettingActivity.class, opened);

        // Monday: the hours from 0 to 2 off, in the schedule pop-up, confirmed.
        schedule.findViewById(R.id.day_1_status_text).performClick();
        for (int hour = 0; hour < 3; hour++) {
            schedule.schedulePresenter.hourViews[hour].performClick();
        }
        schedule.schedulePresenter.getContentView().findViewById(R.id.schedule_confirm_btn).performClick();
        String sent = schedule.currentSchedule;
        assertNotNull(sent);
        schedule.getRightLayout().performClick();
        assertNotNull(once(() -> schedule.getString(R.string.set_schedule_success).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null));

        // Read again: both plans hold the schedule sent.
        com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity again = batchEditor(main, feed, false);
        assertNotNull(once(() -> again.plans.size() == 2
                && again.plans.stream().allMatch(plan -> sent.equals(plan.cycdetail)) ? true : null));
    }

    @Test
    public void batchEditorSetsTheClickBidOfTheSelectedUnits() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity editor = batchEditor(main, feed, true);
        editor.findViewById(R.id.unit_bid).performClick();
        android.content.Intent opened = shadowOf(editor).getNextStartedActivityForResult().intent;
        com.baidu.feed.unit.FeedUnitOrderBatchActivity order = SearchAdsSession.open(
                com.baidu.feed.unit.FeedUnitOrderBatchActivity.class, opened);
        assertEquals("已选择3个单元", order.selectUnitText.getText().toString());

        order.enterView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(order.getString(R.string.null_bid), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // A click bid of 0.8 for the units that bid by click; the unit that bids otherwise keeps its bid.
        order.bidEditText.setText("0.8");
        order.enterView.performClick();
        assertNotNull(once(() -> order.isFinishing() ? true : null));
        com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity again = batchEditor(main, feed, true);
        assertNotNull(once(() -> again.units.size() == 3 && again.units.stream().allMatch(
                unit -> unit.bid == (unit.bidtype == 1 ? 0.8 : 2.5)) ? true : null));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void dataCentreShowsTheSearchAdsFiguresSummedByTheStandIn() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        // The product list's entry for the search ads, as the data centre's product rows start it.
        com.baidu.commonlib.datacenter.commom.DataCenterUtils.startSubProductDataActivity(main, 3, 0, null);
        com.baidu.datacenter.ui.activity.SubProductDataReportActivity report = SearchAdsSession.open(
                com.baidu.datacenter.ui.activity.SubProductDataReportActivity.class, shadowOf(main).getNextStartedActivity());
        View page = report.getWindow().getDecorView();
        // The first range of the search ads is yesterday: the sums of the seed's campaign rows of that day.
        assertNotNull(once(() -> SearchAdsSession.find(page, "¥43")));
        assertNotNull(SearchAdsSession.find(page, "350"));
        // Reached by scrolling the page, the last sum too.
        assertTrue(SearchAdsSession.onScreen(SearchAdsSession.find(page, "¥1.65")));
        // The last seven days, from the time menu: the range's sums, and its click price and rate worked out from them.
        tapCell(SearchAdsSession.find(report.findViewById(R.id.fc_selection_bar), report.getResources().getStringArray(R.array.data_center_time_types)[1]));
        ListView times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.multiple_menu_popup_list);
        times.getAdapter().getView(2, null, times).performClick();
        assertNotNull(once(() -> SearchAdsSession.find(page, "¥559")));
        assertTrue(SearchAdsSession.find(page, "¥1.65") != null && SearchAdsSession.find(page, "7.43%") != null);
    }

    /** Taps the cell that holds the view: the report grid's (its position as its tag) or a tab's. */
    private static void tapCell(View view) {
        while (!(view.getTag() instanceof Integer) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The search ads' report grid, opened through DataCenterUtils (the legacy home's more-data button opens it too: LegacyHomeTest). */
    private static com.baidu.datacenter.ui.activity.SubProductDataReportActivity searchAdsReportGrid() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        com.baidu.commonlib.datacenter.commom.DataCenterUtils.startSubProductDataActivity(main, 3, 0, null);
        return SearchAdsSession.open(
                com.baidu.datacenter.ui.activity.SubProductDataReportActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    public void dataCentreReportGridOpensTheRegionAndShowRankReportsSummedByTheStandIn() throws Exception {
        com.baidu.datacenter.ui.activity.SubProductDataReportActivity report = searchAdsReportGrid();
        View page = report.getWindow().getDecorView();
        String region = report.getString(com.baidu.commonlib.datacenter.commom.DataCenterUtils.FC_REPORT_REGION);
        View regionCell = once(() -> SearchAdsSession.find(page, region));
        tapCell(regionCell);
        com.baidu.datacenter.ui.activity.RegionReportActivity regions = SearchAdsSession.open(
                com.baidu.datacenter.ui.activity.RegionReportActivity.class, shadowOf(report).getNextStartedActivity());
        // Today, by province, cost first: the search terms' rows of today summed by the stand-in.
        View regionPage = regions.getWindow().getDecorView();
        assertEquals("[地域][消费][Shanghai][10.80][Beijing][4.80]", once(() -> SearchAdsSession.find(regionPage, "Beijing") != null
                ? texts(regions.regionList) : null));
        // The last seven days (today not among them), from the time tabs: the rows of those days summed again.
        tapCell(SearchAdsSession.find(regionPage, "Last 7 days"));
        assertNotNull(once(() -> texts(regions.regionList).contains("[Guangdong][3.30]") ? true : null));
        assertEquals("[地域][消费][Beijing][6.00][Guangdong][3.30]", texts(regions.regionList));

        // The show rank, keyword by keyword, the most shown first: down coat's figures of today.
        tapCell(SearchAdsSession.find(page, report.getString(com.baidu.commonlib.datacenter.commom.DataCenterUtils.FC_REPORT_SHOWRANK)));
        com.baidu.datacenter.ui.activity.ShowRankHomeActivity rank = SearchAdsSession.open(
                com.baidu.datacenter.ui.activity.ShowRankHomeActivity.class, shadowOf(report).getNextStartedActivity());
        TextView first = once(() -> SearchAdsSession.find(rank.getWindow().getDecorView(), "down coat"));
        assertTrue(texts((View) first.getParent()).startsWith("[down coat][50.40][消费][300][展现][24][点击]"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w740dp-h360dp")
    public void regionReportsMoreDataOpensTheLandscapeTableByRegion() throws Exception {
        com.baidu.datacenter.ui.activity.SubProductDataReportActivity report = searchAdsReportGrid();
        View page = report.getWindow().getDecorView();
        tapCell(once(() -> SearchAdsSession.find(page, report.getString(com.baidu.commonlib.datacenter.commom.DataCenterUtils.FC_REPORT_REGION))));
        com.baidu.datacenter.ui.activity.RegionReportActivity regions = SearchAdsSession.open(
                com.baidu.datacenter.ui.activity.RegionReportActivity.class, shadowOf(report).getNextStartedActivity());
        once(() -> SearchAdsSession.find(regions.getWindow().getDecorView(), "Beijing"));
        // Its more-data button opens the landscape table with the report's request, columns and range.
        regions.findViewById(R.id.more_region_data).performClick();
        com.baidu.fengchao.regionreport.RegionReportHorizontalActivity table = SearchAdsSession.open(
                com.baidu.fengchao.regionreport.RegionReportHorizontalActivity.class, shadowOf(regions).getNextStartedActivity());
        com.baidu.searchword.view.HorizontalTableView grid = table.findViewById(R.id.region_report_table_view);
        // Today's search-term rows summed by province, each column the stand-in's figure, the highest cost first.
        String rows = once(() -> texts(grid).contains("[Beijing]") ? texts(grid) : null);
        assertTrue(rows, rows.startsWith("[地域][Impressions][Clicks][Cost][Conversions]"));
        assertTrue(rows, rows.contains("[Shanghai][135][9][10.80][1]") && rows.indexOf("Shanghai") < rows.indexOf("[Beijing][40][4][4.80][1]"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    public void dataCentreReportGridOpensTheTopPlans() throws Exception {
        com.baidu.datacenter.ui.activity.SubProductDataReportActivity report = searchAdsReportGrid();
        String plans = report.getString(com.baidu.commonlib.datacenter.commom.DataCenterUtils.FC_REPORT_PLAN);
        tapCell(once(() -> SearchAdsSession.find(report.getWindow().getDecorView(), plans)));
        com.baidu.datacenter.ui.activity.FCMaterialActivity top = SearchAdsSession.open(
                com.baidu.datacenter.ui.activity.FCMaterialActivity.class, shadowOf(report).getNextStartedActivity());
        View page = top.getWindow().getDecorView();
        // Today's plans, the highest cost first: the seed's keyword rows of today summed by the stand-in.
        once(() -> SearchAdsSession.find(page, "Brand words"));
        String cost = top.getString(R.string.cost_keypoint);
        assertTrue(texts(page), texts(page).contains("[1][Winter sale][" + cost + "86]")
                && texts(page).contains("[2][Brand words][" + cost + "0]"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    public void oldDataCentreScreenShowsTheAccountReportFromTheStandIn() throws Exception {
        com.baidu.datacenter.ui.activity.FCDataReportActivity report = SearchAdsSession.open(
                com.baidu.datacenter.ui.activity.FCDataReportActivity.class, new android.content.Intent(
                RuntimeEnvironment.getApplication(), com.baidu.datacenter.ui.activity.FCDataReportActivity.class));
        View page = report.getWindow().getDecorView();
        // Today, the first time tab: the sums of the seed's campaign rows of that day.
        assertNotNull(once(() -> SearchAdsSession.find(page, "¥86")));
        assertNotNull(SearchAdsSession.find(page, "700"));
        assertNotNull(SearchAdsSession.find(page, "¥1.65"));
        // The region tab: today's search-term rows summed by province, the highest cost first.
        report.findViewById(R.id.homepage_bottom_region).performClick();
        assertNotNull(once(() -> SearchAdsSession.find(page, "Beijing")));
        ListView regions = report.findViewById(R.id.region_fragment_container).findViewById(R.id.data_list);
        assertTrue(texts(regions), texts(regions).contains("[Shanghai][" + report.getString(R.string.cost_keypoint) + "10.80]"));
        assertTrue(texts(regions).indexOf("Shanghai") < texts(regions).indexOf("Beijing"));
    }

    @Test
    public void leadListFromTheLockScreenPlacesACallAndCountsIt() throws Exception {
        // As the lock screen's lead card opens it: by class name, with no extras.
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.baidu.feed.homepage.ClueManageActivity");
        com.baidu.feed.homepage.ClueManageActivity leads = SearchAdsSession.open(com.baidu.feed.homepage.ClueManageActivity.class, intent);
        View list = leads.findViewById(R.id.feed_clue_list);
        // The newest lead first, its name and phone ahead of the other fields.
        TextView li = once(() -> SearchAdsSession.find(list, "姓名:Li Lei 电话:13800001111 City:Beijing"));
        View row = (View) li.getParent();
        assertEquals("拨打0次", ((TextView) row.findViewById(R.id.clue_call_times)).getText().toString());
        assertNotNull(SearchAdsSession.find(list, "姓名:Han Mei 电话:13900002222"));

        ((View) row.getParent()).findViewById(R.id.clue_call).performClick();
        android.content.Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());
        assertNotNull(once(() -> SearchAdsSession.find(list, "拨打1次")));

        // Opened again, the lead's count comes from the stand-in.
        com.baidu.feed.homepage.ClueManageActivity again = SearchAdsSession.open(com.baidu.feed.homepage.ClueManageActivity.class, intent);
        assertNotNull(once(() -> SearchAdsSession.find(again.findViewById(R.id.feed_clue_list), "拨打1次")));
    }

    /** The column chooser, opened from the feed overview's column button as the tab opens it, with its columns loaded. */
    private com.baidu.datareport.CustomDataPropsActivity columnChooser(UmbrellaMainActivity main) throws InterruptedException {
        FeedMainFragment feed = openFeedHome(main);
        Fragment overview = feed.fragments.get(0);
        once(() -> overview.getView() != null ? true : null);
        overview.getView().findViewById(R.id.overview_report_setting).performClick();
        android.content.Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(2149145L, opened.getLongExtra("report_type", 0));
        com.baidu.datareport.CustomDataPropsActivity chooser = SearchAdsSession.open(
                com.baidu.datareport.CustomDataPropsActivity.class, opened);
        once(() -> chooser.selectedAdapter.items.isEmpty() ? null : true);
        return chooser;
    }

    private static List<String> columns(com.baidu.datareport.CustomDataPropsActivity chooser) {
        List<String> keys = new ArrayList<>();
        chooser.selectedAdapter.items.forEach(item -> keys.add(item.key));
        return keys;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    public void reportColumnsChosenForTheFeedOverviewAreKept() throws Exception {
        // A tall screen, so that the chooser's two lists get room under its buttons.
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        com.baidu.datareport.CustomDataPropsActivity chooser = columnChooser(main);
        assertEquals(java.util.Arrays.asList("impression", "click", "cost", "conversion"), columns(chooser));

        // Two columns left: refused with the screen's own message, nothing sent. Impressions go by the
        // chosen list's delete, which unticks them in the available list.
        chooser.rightRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((android.widget.CheckBox) SearchAdsSession.find(chooser.leftRecyclerView, "Impressions")).isChecked());
        SearchAdsSession.find(chooser.leftRecyclerView, "Clicks").performClick();
        chooser.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已选数据指标不能少于3个", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());

        SearchAdsSession.find(chooser.leftRecyclerView, "Clicks").performClick();
        chooser.okButton.performClick();
        assertNotNull(once(() -> chooser.isFinishing() ? true : null));

        // The feed overview's chooser, opened again after a new start, reads the kept columns back.
        UmbrellaMainActivity again = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        com.baidu.datareport.CustomDataPropsActivity reopened = columnChooser(again);
        assertEquals(java.util.Arrays.asList("cost", "conversion", "click"), once(() ->
                columns(reopened).size() == 3 ? columns(reopened) : null));
    }

    /** The names of the landscape table's rows, in order. */
    private static List<String> tableRows(com.baidu.datareport.landscape.HorizontalListActivity table) {
        List<String> names = new ArrayList<>();
        table.listAdapter.items.forEach(row -> names.add(row.cells.get(0)));
        return names;
    }

    @Test
    public void unitTableSortedByATappedHeadShowsEachUnitOnce() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        FeedMainFragment feed = openFeedHome(main);
        Fragment units = feed.fragments.get(2);
        feed.viewPager.setCurrentItem(2, false);
        once(() -> row(units.getView(), R.id.creative_title, "Boots readers"));
        units.getView().findViewById(R.id.horizontal_unit_list).performClick();
        com.baidu.datareport.landscape.HorizontalListActivity table = SearchAdsSession.open(
                com.baidu.datareport.landscape.HorizontalListActivity.class, shadowOf(main).getNextStartedActivity());
        assertSoon(3, () -> table.listAdapter.items.size());
        // The clicks head: the most clicks first, in place of the rows by impressions.
        ((View) SearchAdsSession.find(table.findViewById(R.id.props_container), "Clicks").getParent()).performClick();
        assertSoon(java.util.Arrays.asList("Game players", "Boots readers", "Coat readers"), () -> tableRows(table));
        assertEquals("click", table.sortColumn);
    }

    /** A partial failure of a batch pause names the failed idea by its place among the checked ones, as sent. */
    @Test
    public void batchPauseLeavesTheIdeaThatFailedRunning() throws Exception {
        List<com.baidu.feed.creative.bean.FeedCreativeInfoV3> ideas = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ideas.add(new com.baidu.feed.creative.bean.FeedCreativeInfoV3());
            ideas.get(i).checked = i > 0;
        }
        List<com.baidu.feed.creative.bean.FeedCreativeInfoV3> before = com.baidu.feed.base.FeedBaseTabFragment.creativeInfoList;
        com.baidu.feed.base.FeedBaseTabFragment.creativeInfoList = ideas;
        try {
            app.feed.status.FeedStatusBatchOperator operator = new app.feed.status.FeedStatusBatchOperator(
                    Robolectric.buildActivity(Activity.class).setup().get(), 3, 2, null);
            operator.paused = true;
            com.baidu.commonlib.melvilix.bean.Failure first = new com.baidu.commonlib.melvilix.bean.Failure();
            first.setPosition("0");
            operator.updateIdeaStatus(false, null, java.util.Collections.singletonList(first));
            assertEquals(0, ideas.get(1).pausestatus);
            assertEquals(1, ideas.get(2).pausestatus);
        } finally {
            com.baidu.feed.base.FeedBaseTabFragment.creativeInfoList = before;
        }
    }
}
