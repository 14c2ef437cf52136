/*
 * Exercises the search-ads settings screens: the account budget with its timed rules, campaign
 * budgets alone and in a batch, negative words, device bid ratios and schedules. Each test opens a
 * screen with the intent its caller would build, or with the intent the previous screen recorded
 * through started. It then types into fields, presses save or confirm, and checks the toast for
 * refused input. After waiting for the screen to finish, it reads back from the session's server
 * through campaign or campaignType, or by opening the screen again. Results passed between screens
 * are delivered by hand with receiveResult. Shared state includes the session's stored JSON, which
 * some tests change first, the latest toast, and the static FcBudgetPlanListActivity.mPlans.
 */
package com.baidu.melvilix.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.widget.picker.NumberPicker;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.activity.FcBudgetPlanListActivity;
import com.baidu.melvilix.mobile.ui.fc.FcPlanBudgetBatchEditorActivity;
import com.baidu.melvilix.mobile.ui.fc.FcTimeScheduleSettingActivity;
import com.baidu.melvilix.mobile.ui.fc.FcUnitDetailActivity;
import com.baidu.melvilix.mobile.ui.materiels.PlansListFragmentView;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.umbrella.bean.ReportIndexBean;

import app.presenter3.PlanListQuery;

import com.baidu.commonlib.fengchao.presenter.GetCampaignPresenter;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetCampaignResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;


/**
 * The settings of search ads (account and campaign budgets, negative words, device bid ratio,
 * schedules, regions), each through the screens the program opens for it, with the extras its
 * caller passes, against the server stand-in with its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAdsSettingsTest {

    /** The stand-in, and the state a finished login leaves for its seed account. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    private static void until(BooleanSupplier condition) {
        // Every unnamed wait uses the same label; waits that need their own label call
        // SearchAdsSession.until directly.
        SearchAdsSession.until("timed out", condition);
    }

    /** The texts of the views under root, in order. */
    private static List<String> texts(View root) {
        // Walks depth first, in child index order. A TextView, including an EditText or a Button,
        // adds its own text, and a ViewGroup adds its children's texts. Any other view adds
        // nothing. For example, a row holding a caption and a value gives [caption, value].
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static String toast() {
        // Robolectric returns null when no toast has been shown since the last reset, which is why
        // waits check for null first.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The three values go in as doubles because getDoubleExtra returns the default for any other
     * stored type.
     */
    private static Intent accountBudgetIntent(double dayBudget) {
        // As the account tab (FCAccountFragmentView.openBudgetSetting) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BudgetSettingView.class);
        intent.putExtra("dayBudget", dayBudget);
        intent.putExtra("budgetUpdate", 0.0);
        intent.putExtra("dayBudgetPass", 0.0);
        return intent;
    }

    /** The account budget's add button for a timed budget carries its word and opens the rule's screen. */
    @Test
    public void accountBudgetsAddButtonSaysWhatItAdds() throws Exception {
        BudgetSettingView budget = open(BudgetSettingView.class, accountBudgetIntent(500.0));
        // Waits for the seed's single timed rule before the add button is examined.
        until(() -> ((ViewGroup) budget.findViewById(R.id.budget_rule_container)).getChildCount() == 1);
        // find returns the TextView under the add button whose text matches, or null.
        TextView word = SearchAdsSession.find(budget.findViewById(R.id.add_budget_rule), "Add a timed budget");
        assertTrue(word != null && word.isShown());
        ((View) word.getParent()).performClick();
        // started returns the next intent the screen started, and its component names the screen
        // opened.
        assertEquals(BudgetScheduleView.class.getName(), started(budget).getComponent().getClassName());
    }

    /** A new timed rule starts from the account's day budget. */
    @Test
    public void aNewTimedRuleStartsFromTheDayBudget() throws Exception {
        BudgetSettingView budget = open(BudgetSettingView.class, accountBudgetIntent(500.0));
        // No wait for the rules is needed here; the add button works before they arrive.
        budget.findViewById(R.id.add_budget_rule).performClick();
        BudgetScheduleView rule = open(BudgetScheduleView.class, started(budget));
        // The rule editor shows the day budget as the double's text, "500.0", and not the main
        // field's "500".
        assertEquals("500.0", ((EditTextWithDelBt) rule.findViewById(R.id.day_budget_val)).mEditText.getText().toString());
    }

    /** A timed rule held down asks whether to delete it, and opens no rule editor when let go. */
    @Test
    public void aTimedRuleHeldDownOnlyAsksToDeleteIt() throws Exception {
        BudgetSettingView budget = open(BudgetSettingView.class, accountBudgetIntent(500.0));
        ViewGroup rules = budget.findViewById(R.id.budget_rule_container);
        until(() -> rules.getChildCount() == 1);
        SearchAdsSession.decor(budget);
        View rule = rules.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // A touch down at (5,5) inside the row. The looper is then run 200 ms past the long-press
        // timeout so the long-press callback fires before the finger lifts.
        rule.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The up event reuses the down time, so it ends the same gesture. A click here would start
        // a rule editor.
        rule.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs anything the up event posted, such as a click, so the assertions below see it.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> opened = new ArrayList<>();
        // Drains every recorded intent; the loop stops when started returns null.
        for (Intent next = started(budget); next != null; next = started(budget)) {
            opened.add(next);
        }
        // The delete question is opened as a screen whose dialog_title extra is the delete string.
        assertTrue(opened.stream().anyMatch(i -> budget.getString(R.string.delete_budget_rule)
                .equals(i.getStringExtra("dialog_title"))));
        // Intents without a component are skipped before their class name is read.
        assertFalse(opened.stream().anyMatch(i -> i.getComponent() != null
                && BudgetScheduleView.class.getName().equals(i.getComponent().getClassName())));
    }

    @Test
    public void accountBudgetAndItsTimedRulesAreSavedAndShownAgain() throws Exception {
        BudgetSettingView budget = open(BudgetSettingView.class, accountBudgetIntent(500.0));
        assertEquals("Back", ((TextView) budget.findViewById(R.id.title_btn_left)).getText().toString());
        assertEquals("Save", ((TextView) budget.findViewById(R.id.title_btn_right)).getText().toString());
        EditText field = budget.findViewById(R.id.dayBugdetEt);
        // The field drops a zero fraction: 500.0 shows as "500".
        assertEquals("500", field.getText().toString());
        ViewGroup rules = budget.findViewById(R.id.budget_rule_container);
        until(() -> rules.getChildCount() == 1);
        // The seed's timed rule shows its budget as "600.0".
        assertTrue(texts(rules).contains("600.0"));

        // Below the minimum: the code's own message, and nothing is sent.
        field.setText("30");
        budget.findViewById(R.id.title_btn_right).performClick();
        // 30 is refused by the screen's own minimum check with the error code's message, and the
        // screen stays open.
        assertEquals(budget.getString(R.string.errorcode_901152), toast());
        assertFalse(budget.isFinishing());

        field.setText("800");
        budget.findViewById(R.id.title_btn_right).performClick();
        until(budget::isFinishing);
        // The caller reads the new budget from the budgetUpdate extra of the result.
        assertEquals(800.0, shadowOf(budget).getResultIntent().getDoubleExtra("budgetUpdate", 0), 0.001);

        // A new timed rule, from the add button of the screen opened again.
        BudgetSettingView again = open(BudgetSettingView.class, accountBudgetIntent(800.0));
        ViewGroup rulesAgain = again.findViewById(R.id.budget_rule_container);
        // Waits for the one existing rule before adding, so that a count of two later means the
        // new rule arrived.
        until(() -> rulesAgain.getChildCount() == 1);
        again.findViewById(R.id.add_budget_rule).performClick();
        Intent toRule = started(again);
        assertEquals(BudgetScheduleView.class.getName(), toRule.getComponent().getClassName());
        BudgetScheduleView rule = open(BudgetScheduleView.class, toRule);
        assertEquals("Back", ((TextView) rule.findViewById(R.id.title_btn_left)).getText().toString());
        assertEquals("Save", ((TextView) rule.findViewById(R.id.title_btn_right)).getText().toString());
        // Picks the hour twelve hours from now, for example 2 when it is 14:xx, so the rule is far
        // from the present hour. If that comes to 8, the seed rule's hour, 9 is used instead, so
        // the hourSelected list below never holds 8 twice.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        hour = hour == 8 ? 9 : hour;
        ((NumberPicker) rule.findViewById(R.id.picker1)).setValue(hour);
        EditTextWithDelBt ruleBudget = rule.findViewById(R.id.day_budget_val);
        // 40 is below the minimum and gets the same message as the account budget.
        ruleBudget.mEditText.setText("40");
        rule.findViewById(R.id.title_btn_right).performClick();
        assertEquals(rule.getString(R.string.errorcode_901152), toast());
        // 900 is accepted. The editor finishes once the server replies, and the account screen
        // that is still open then lists two rules.
        ruleBudget.mEditText.setText("900");
        rule.findViewById(R.id.title_btn_right).performClick();
        until(rule::isFinishing);
        until(() -> rulesAgain.getChildCount() == 2);

        // The budget centre's rule editor (as FcBudgetDayActivity opens it for a rule) changes the seed's rule.
        Intent toEdit = new Intent(RuntimeEnvironment.getApplication(), BudgetScheduleViewV2.class);
        // createOrUpdate false, together with updateRuleId 1, makes the V2 editor change the
        // seed's rule 1 rather than add a rule.
        toEdit.putExtra("createOrUpdate", false);
        toEdit.putExtra("updateRuleId", 1L);
        toEdit.putExtra("defaultBudget", 600.0);
        // hourSelected lists the hours the rules already use: the seed's 8 and the new rule's
        // hour.
        toEdit.putIntegerArrayListExtra("hourSelected", new ArrayList<>(java.util.Arrays.asList(8, hour)));
        // The picker starts on the rule's own hour, 8.
        toEdit.putExtra("defaultIndex", 8);
        BudgetScheduleViewV2 edit = open(BudgetScheduleViewV2.class, toEdit);
        // The rule moves to an hour six before the new rule's, which has passed today: an hour within
        // the next ten minutes would first ask in a dialog (at 07:50-08:00 for the rule's own hour 8).
        ((NumberPicker) edit.findViewById(R.id.picker1)).setValue((hour + 6) % 24);
        ((EditTextWithDelBt) edit.findViewById(R.id.day_budget_val)).mEditText.setText("650");
        // confirm_budget is the V2 editor's save.
        edit.findViewById(R.id.confirm_budget).performClick();
        until(edit::isFinishing);

        // What the stand-in holds, as the screen reads it next time.
        BudgetSettingView third = open(BudgetSettingView.class, accountBudgetIntent(800.0));
        ViewGroup rulesThird = third.findViewById(R.id.budget_rule_container);
        // Both rules are read back from the server by a fresh screen: the new 900 and the seed
        // rule, now 650.
        until(() -> rulesThird.getChildCount() == 2);
        assertTrue(texts(rulesThird).contains("900.0"));
        assertTrue(texts(rulesThird).contains("650.0"));
        // With setFrom 3 and no dayBudget extra, the screen must fetch the day budget itself.
        // Showing "800" proves it read the saved value.
        Intent fromAccount = new Intent(RuntimeEnvironment.getApplication(), BudgetSettingView.class);
        fromAccount.putExtra("setFrom", 3);
        BudgetSettingView read = open(BudgetSettingView.class, fromAccount);
        until(() -> ((EditText) read.findViewById(R.id.dayBugdetEt)).getText().toString().equals("800"));
    }

    /** A budget below the minimum is refused with its message, and no loading dialog stays over the screen. */
    @Test
    public void anAccountBudgetBelowTheMinimumLeavesTheScreenUsable() throws Exception {
        BudgetSettingView budget = open(BudgetSettingView.class, accountBudgetIntent(500.0));
        ((EditText) budget.findViewById(R.id.dayBugdetEt)).setText("30");
        budget.findViewById(R.id.title_btn_right).performClick();
        assertEquals(budget.getString(R.string.errorcode_901152), toast());
        // mProgressDialog may be null when the check refuses before any request is made, so null
        // also passes.
        assertFalse(budget.mProgressDialog != null && budget.mProgressDialog.isShowing());
    }

    private static String dayBudget(Activity screen, double budget) {
        // The string resource's format takes the budget as its one argument. Rows are then matched
        // against this text exactly.
        return String.format(screen.getString(R.string.budget_center_day_budget), budget);
    }

    /** The rows of the budget centre's campaign list, as they are shown. */
    private static List<String> rowTexts(FcBudgetPlanListActivity list) {
        // The RecyclerView binds rows only after a measure and a layout. A fixed 1000 by 4000
        // pixel box is used so that texts sees the bound rows.
        androidx.recyclerview.widget.RecyclerView rows = list.mPlanListView.getRecyclerView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 4000);
        return texts(rows);
    }

    private static View rowShowing(FcBudgetPlanListActivity list, String name) {
        // Called only to lay the rows out; the texts it returns are not used.
        rowTexts(list);
        ViewGroup rows = list.mPlanListView.getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row matches when any text under it equals the name exactly.
            if (texts(rows.getChildAt(i)).contains(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    @Test
    public void campaignBudgetsFromTheDetailTheBudgetCentreListAndTheBatch() throws Exception {
        // As the campaign detail (FcPlanDetailActivity) opens it for the seed's "Winter sale".
        Intent fromDetail = new Intent(RuntimeEnvironment.getApplication(), PlanBudgetSettingView.class);
        // The extras keep the detail's types: a long id, an int budget type and a double budget.
        fromDetail.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", 101L);
        fromDetail.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_NAME", "Winter sale");
        fromDetail.putExtra("KEY_PLAN_BUDGET_TYPE", 0);
        fromDetail.putExtra("KEY_PLAN_BUDGET", 300.0);
        PlanBudgetSettingView single = open(PlanBudgetSettingView.class, fromDetail);
        EditText input = single.findViewById(R.id.input_budget_plan);
        // 300.0 shows as "300" in the input.
        assertEquals("300", input.getText().toString());
        input.setText("10");
        single.findViewById(R.id.confirm_budget).performClick();
        // 10 is below the minimum: it gets the message and the screen does not finish.
        assertEquals(single.getString(R.string.errorcode_901152), toast());
        assertFalse(single.isFinishing());
        input.setText("360");
        single.findViewById(R.id.confirm_budget).performClick();
        until(single::isFinishing);
        // The detail reads the new budget from this result extra.
        assertEquals(360.0, shadowOf(single).getResultIntent()
                .getDoubleExtra("KEY_PLAN_BUDGET_SETTING_UPDATED_BUDGET", 0), 0.001);

        // The budget centre's campaign list reads it; a row opens the budget editor for its campaign.
        FcBudgetPlanListActivity list = open(FcBudgetPlanListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FcBudgetPlanListActivity.class));
        // The list is fresh, so a row showing the formatted 360 budget proves the first save
        // reached the server.
        until(() -> rowTexts(list).contains(dayBudget(list, 360.0)));
        rowShowing(list, "Winter sale").performClick();
        // The row's tap started the budget editor for its campaign, and the test opens it from the
        // recorded intent.
        Intent toEditor = started(list);
        FcPlanBudgetBatchSettingView editor = open(FcPlanBudgetBatchSettingView.class, toEditor);
        // The editor starts from the campaign's current budget, 360.
        assertEquals("360", ((EditText) editor.findViewById(R.id.input_budget_plan)).getText().toString());
        ((EditText) editor.findViewById(R.id.input_budget_plan)).setText("420");
        editor.findViewById(R.id.confirm_budget).performClick();
        until(editor::isFinishing);
        // The editor's result is delivered by hand. The row is checked straight after, with no
        // wait, so the list must update it from the result alone.
        shadowOf(list).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(rowTexts(list).contains(dayBudget(list, 420.0)));

        // The batch: the list's Batch button, all chosen, one budget for them all.
        assertTrue(SearchAdsSession.shows(list.getRightLayout(), list.getString(R.string.ctl_batch)));
        list.getRightLayout().performClick();
        FcPlanBudgetBatchEditorActivity batch = open(FcPlanBudgetBatchEditorActivity.class, started(list));
        // The batch list holds the seed's two campaigns.
        until(() -> batch.planList.getRecyclerView().getAdapter().getItemCount() == 2);
        // Selects every campaign, then opens the budget setting for the selection.
        batch.findViewById(R.id.all_selected).performClick();
        batch.findViewById(R.id.plan_budget).performClick();
        FcPlanBudgetBatchSettingView all = open(FcPlanBudgetBatchSettingView.class, started(batch));
        // The header counts the selection: two campaigns chosen.
        assertEquals("已选中2个计划", ((TextView) all.findViewById(R.id.plan_name_or_num)).getText().toString());
        ((EditText) all.findViewById(R.id.input_budget_plan)).setText("450");
        all.findViewById(R.id.confirm_budget).performClick();
        until(all::isFinishing);

        FcBudgetPlanListActivity again = open(FcBudgetPlanListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FcBudgetPlanListActivity.class));
        // A freshly opened list must show the 450 budget on both campaigns; frequency counts exact
        // text matches.
        until(() -> java.util.Collections.frequency(rowTexts(again), dayBudget(again, 450.0)) == 2);
    }

    /** The batch budget list pulled down after its second page, then up again: each campaign once. */
    @Test
    public void batchBudgetListRefreshedAfterASecondPageShowsEachCampaignOnce() throws Exception {
        // Adds 58 deep copies of the first stored campaign with ids 5000 to 5057 and names "Spring
        // plan 0" to "Spring plan 57". deepCopy keeps each one a separate object. With the seed's
        // two campaigns that makes 60.
        session.stored(data -> {
            com.google.gson.JsonArray campaigns = data.getAsJsonArray("campaigns");
            com.google.gson.JsonObject first = campaigns.get(0).getAsJsonObject();
            for (int i = 0; i < 58; i++) {
                com.google.gson.JsonObject more = first.deepCopy();
                more.addProperty("campaignId", 5000 + i);
                more.addProperty("campaignName", "Spring plan " + i);
                campaigns.add(more);
            }
            return null;
        });
        // mPlans is static and so outlives every screen; it is emptied before the batch screen
        // opens.
        FcBudgetPlanListActivity.mPlans.clear();
        FcPlanBudgetBatchEditorActivity batch = open(FcPlanBudgetBatchEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FcPlanBudgetBatchEditorActivity.class));
        // The first page holds 50 of the 60 campaigns.
        until(() -> batch.plans.size() == 50);
        // A pull-up, a pull-down, then a pull-up again, as the list's refresh handler runs them.
        batch.updateRequestRange(false);
        batch.presenter.loadMore(batch.request);
        until(() -> batch.plans.size() == 60);
        // The first entry is kept by reference. A refresh replaces it with a new object, so a
        // change of identity marks the reply even when the contents are equal.
        FcPlanInfoV2 before = batch.plans.get(0);
        // true sets the request back to the first page for the pull-down.
        batch.updateRequestRange(true);
        batch.presenter.load(batch.request);
        until(() -> batch.plans.get(0) != before);
        // The size after the refresh is kept, whatever it is, so the next wait notices the
        // following page.
        int refreshed = batch.plans.size();
        batch.updateRequestRange(false);
        batch.presenter.loadMore(batch.request);
        until(() -> batch.plans.size() != refreshed);
        // Both counts must be 60: a page appended twice would raise the size or repeat campaign
        // ids.
        assertEquals(60, batch.plans.size());
        assertEquals(60, batch.plans.stream().map(plan -> plan.campaignId).distinct().count());
    }

    /** The seed campaign as the campaign list reads it from the stand-in now. */
    static FcPlanInfoV2 campaign(long id) throws InterruptedException {
        // The callback collects replies, and the wait below polls for the first one.
        List<FcPlanListResponseV2> replies = new ArrayList<>();
        FcListRequestV2 request = new FcListRequestV2();
        // The request asks by id for the campaign list with the plan fields. The campaign is then
        // chosen from the reply by its id, so the same query serves any seed campaign.
        request.idType = 2;
        request.ids.add(630152L);
        request.materialsFieldList = FcListRequestV2.planFieldList;
        request.clientSortIndex = -1;
        new PlanListQuery(new PlanListQuery.PlanListCallback() {
            @Override
            public void onPlanListReceived(FcPlanListResponseV2 response, ReportIndexBean bean, boolean loadMore) {
                replies.add(response);
            }

            @Override
            public void onFailed(boolean loadMore) {
            }
        }).load(request);
        // A failure adds nothing, so the test then fails through the wait's timeout.
        until(() -> !replies.isEmpty());
        // Only the first reply is searched; a campaign missing from it fails the test.
        for (FcPlanInfoV2 plan : replies.get(0).getList()) {
            if (plan.campaignId == id) {
                return plan;
            }
        }
        throw new AssertionError("no campaign " + id);
    }

    /** The word editors of the negative-word screen: broad (phrase) words first, then exact. */
    private static EditText[] wordEditors(NegativeWordActivity screen) {
        // Each word fragment writes its editor into the slot given by its page field. A missing
        // fragment leaves a null that the checks below catch.
        EditText[] editors = new EditText[2];
        for (androidx.fragment.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof NegativeWordFragment) {
                NegativeWordFragment words = (NegativeWordFragment) page;
                // wordEditText is a wrapper, and the typed text lives in its inner myEditText.
                editors[words.page] = words.wordEditText.findViewById(R.id.myEditText);
            }
        }
        assertNotNull(editors[0]);
        assertNotNull(editors[1]);
        return editors;
    }

    private static NegativeWordActivity negativeWords(String idExtra, long id, List<String> words, List<String> exact) {
        // As the campaign and ad group details (FcPlanDetailActivity, FcUnitDetailActivity) open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NegativeWordActivity.class);
        // idExtra chooses the owner: plan_id for a campaign or adgroup_id for an ad group.
        intent.putExtra(idExtra, id);
        // The lists are copied because putStringArrayListExtra takes only an ArrayList.
        intent.putStringArrayListExtra(NegativeWordActivity.NEGATIVE_WORD, new ArrayList<>(words));
        intent.putStringArrayListExtra(NegativeWordActivity.EXACT_NEGATIVE_WORD, new ArrayList<>(exact));
        return open(NegativeWordActivity.class, intent);
    }

    @Test
    public void negativeWordsAddedToACampaignAndAnAdGroupThenRemoved() throws Exception {
        NegativeWordActivity screen = negativeWords("plan_id", 101L, new ArrayList<>(), new ArrayList<>());
        EditText[] editors = wordEditors(screen);

        // The code's own check: a word with a colon is refused before anything is sent.
        editors[0].setText("cheap\nfree:shipping");
        // The colon check runs on the screen before any request, so the toast can be checked at
        // once.
        screen.findViewById(R.id.title_btn_right).performClick();
        assertEquals(screen.getString(R.string.negative_line_contain_illegal_characters), toast());
        assertFalse(screen.isFinishing());

        // A word twice, or an empty line, the stand-in refuses; nothing changes.
        editors[0].setText("cheap\ncheap");
        // Duplicates pass the screen's check and are refused by the server, whose message the
        // toast shows with "#902" appended.
        screen.findViewById(R.id.title_btn_right).performClick();
        until(() -> toast() != null && toast().endsWith("#902"));
        // The refusal ends the wait: the waiting dialog goes.
        assertFalse(screen.mProgressDialog != null && screen.mProgressDialog.isShowing());
        editors[0].setText("cheap\n\nfree");
        // Resets the toast record so the wait below sees the new refusal and not the last one,
        // which ends in the same "#902".
        ShadowToast.reset();
        screen.findViewById(R.id.title_btn_right).performClick();
        until(() -> toast() != null && toast().endsWith("#902"));
        assertEquals("The list has an empty negative word#902", toast());
        // Neither refused save changed the campaign's words.
        assertTrue(campaign(101).negativeWords.isEmpty());

        editors[0].setText("cheap\nfree");
        // Slot 0 takes broad words and slot 1 takes exact words, one per line.
        editors[1].setText("used boots");
        screen.findViewById(R.id.title_btn_right).performClick();
        until(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        // The result carries the broad words split by line, in the order typed.
        assertEquals(java.util.Arrays.asList("cheap", "free"),
                result.getStringArrayListExtra(NegativeWordActivity.NEGATIVE_WORD));
        FcPlanInfoV2 saved = campaign(101);
        assertEquals(java.util.Arrays.asList("cheap", "free"), saved.negativeWords);
        assertEquals(java.util.Arrays.asList("used boots"), saved.exactNegativeWords);

        // Opened again with what the campaign now holds; a word removed.
        NegativeWordActivity again = negativeWords("plan_id", 101L, saved.negativeWords, saved.exactNegativeWords);
        // The reopened screen joins the saved words with line breaks.
        EditText[] shown = wordEditors(again);
        assertEquals("cheap\nfree", shown[0].getText().toString());
        shown[0].setText("cheap");
        again.findViewById(R.id.title_btn_right).performClick();
        until(again::isFinishing);
        assertEquals(java.util.Arrays.asList("cheap"), campaign(101).negativeWords);

        // The same screen edits ad group 201 when given adgroup_id.
        NegativeWordActivity group = negativeWords("adgroup_id", 201L, new ArrayList<>(), new ArrayList<>());
        wordEditors(group)[1].setText("boots repair");
        group.findViewById(R.id.title_btn_right).performClick();
        until(group::isFinishing);
        assertEquals(java.util.Arrays.asList("boots repair"), shadowOf(group).getResultIntent()
                .getStringArrayListExtra(NegativeWordActivity.EXACT_NEGATIVE_WORD));
    }

    /** The legacy campaign detail, from the legacy home's campaign tab, shows the campaign's state and hands on the words it holds, also after a save. */
    @Test
    public void legacyCampaignDetailHandsItsNegativeWordsToTheirScreen() throws Exception {
        // As ZenvedorChatActivity.openPluginPage opens the legacy home.
        Intent toHome = new Intent();
        // REPORT_TYPE_MAIN and the class name given as a string match how the caller opens the
        // legacy home.
        toHome.putExtra("report_type", HomePageFragmentView.REPORT_TYPE_MAIN);
        toHome.setClassName(RuntimeEnvironment.getApplication(), "com.baidu.melvilix.mobile.ui.HomePageFragmentView");
        HomePageFragmentView home = open(HomePageFragmentView.class, toHome);
        // Opens the campaign tab.
        home.findViewById(R.id.homepage_buttom_plan).performClick();
        // Runs twice. The first round must open with the seed's "free" and saves "free\ngratis".
        // The second round must open with both words, which shows the detail handed on what it
        // read after the save.
        for (String words : new String[]{"free", "free\ngratis"}) {
            // Single-element arrays let the lambda below store the list and the row it finds.
            ListView[] list = new ListView[1];
            int[] row = {-1};
            until(() -> {
                for (androidx.fragment.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
                    if (tab instanceof PlansListFragmentView && tab.getView() != null) {
                        list[0] = tab.getView().findViewById(R.id.material_list);
                        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
                            // Builds each adapter row to read its texts, keeping the last index
                            // that shows "Brand words". The index stays -1 until the tab and its
                            // rows exist.
                            row[0] = texts(list[0].getAdapter().getView(i, null, list[0])).contains("Brand words") ? i : row[0];
                        }
                    }
                }
                return row[0] >= 0;
            });
            // The built row view is passed with its position as both position and id.
            list[0].performItemClick(list[0].getAdapter().getView(row[0], null, list[0]), row[0], row[0]);
            PlanDetailView detail = open(PlanDetailView.class, started(home));
            TextView count = detail.findViewById(R.id.plan_detail_region_negative_value);
            // The negative-word count shows only once the detail has read the campaign.
            until(() -> count.getText().length() > 0);
            // Its one region, 1000, by the name the region list gives it.
            TextView region = detail.findViewById(R.id.plan_detail_region_promotion_value);
            SearchAdsSession.until("the region's name", () -> "北京".equals(region.getText().toString()));
            // The campaign is paused, also as read again after a save.
            assertEquals(detail.getString(R.string.plan_detail_status_paused), ((TextView) detail.findViewById(R.id.plan_detail_plan_status)).getText().toString());
            detail.findViewById(R.id.plan_detail_region_negative_modify_btn).performClick();
            NegativeWordActivity screen = open(NegativeWordActivity.class, started(detail));
            // The word screen opens with the words the detail handed on.
            assertEquals(words, wordEditors(screen)[0].getText().toString());
            // Both rounds save the same text, so in the second round the content is unchanged but
            // still sent.
            wordEditors(screen)[0].setText("free\ngratis");
            screen.findViewById(R.id.title_btn_right).performClick();
            until(screen::isFinishing);
        }
    }

    /** The campaign as the older campaign call reads it from the stand-in now. */
    private static CampaignType campaignType(long id) throws InterruptedException {
        // Holds either the response or the failure code. If a failure code arrives first, the cast
        // below throws and fails the test.
        List<Object> replies = new ArrayList<>();
        new GetCampaignPresenter(new NetCallBack<GetCampaignResponse>() {
            @Override
            public void onReceivedData(GetCampaignResponse response) {
                replies.add(response);
            }

            @Override
            public void onReceivedDataFailed(long code) {
                replies.add(code);
            }
        }).getCampaign(new Long[]{id}, new String[]{CampaignType.PRICE_RATIO, CampaignType.PC_PRICE_RATIO, CampaignType.BID_PREFER, CampaignType.IS_DYNAMIC_TITLE}, "test");
        // The call asks for four fields by name, and the first reply ends the wait.
        until(() -> !replies.isEmpty());
        // One id was asked for, so data[0] is that campaign.
        return ((GetCampaignResponse) replies.get(0)).data[0];
    }

    /** A campaign's dynamic-title switch, asked for by its field name, reads as the stand-in keeps it. */
    @Test
    public void aCampaignsDynamicTitleSwitchIsRead() throws Exception {
        session.stored(data -> {
            // The switch is set under its field-name constant on the first stored campaign.
            data.getAsJsonArray("campaigns").get(0).getAsJsonObject().addProperty(CampaignType.IS_DYNAMIC_TITLE, true);
            return null;
        });
        // Read back for campaign 101, so this passes only if campaign 101 is the first stored
        // campaign.
        assertEquals(Boolean.TRUE, campaignType(101).isDynamicTitle);
    }

    /** The ratio screen from the older campaign detail, as MaterialTop50Fragment opens campaign 101, once it shows the ratio. */
    private static PriceRatioSettingView ratioScreen(String ratio) {
        Intent toDetail = new Intent();
        toDetail.setClassName(RuntimeEnvironment.getApplication(), "com.baidu.melvilix.mobile.ui.PlanDetailView");
        toDetail.putExtra("plan_id", 101L);
        PlanDetailView detail = open(PlanDetailView.class, toDetail);
        TextView shown = detail.findViewById(R.id.plan_detail_mobile_ratio_value);
        // Waits until the detail shows the given ratio text, which also confirms what the server
        // holds.
        SearchAdsSession.until("the campaign's ratio", () -> ratio.equals(shown.getText().toString()));
        detail.findViewById(R.id.plan_detail_mobile_ratio_btn).performClick();
        // The ratio button started the ratio screen for a result, and that intent is opened here.
        return open(PriceRatioSettingView.class, shadowOf(detail).getNextStartedActivityForResult().intent);
    }

    @Test
    public void aComputerRatioAtItsLowerLimitCanBeConfirmed() {
        // the extras the older campaign detail passes for a campaign that prefers mobiles
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceRatioSettingView.class)
                .putExtra("plan_id", 101L).putExtra("plan_name", "Winter").putExtra(PlanDetailView.PLAN_TYPE, 2)
                .putExtra("pcPriceRatio", "1.00").putExtra("pcLowLimit", 0.1f);
        // The extras mark a campaign that prefers mobiles, so the screen edits the computer ratio
        // with a lower limit of 0.1.
        PriceRatioSettingView screen = open(PriceRatioSettingView.class, intent);
        ((EditText) screen.findViewById(R.id.plan_ratio_value)).setText("0.1");
        // A value equal to the lower limit is allowed: no error shows and confirm stays enabled.
        assertEquals(View.GONE, screen.findViewById(R.id.error_tips).getVisibility());
        assertTrue(screen.findViewById(R.id.confirm_btn).isEnabled());
    }

    @Test
    public void deviceBidRatioOfACampaignAndAnAdGroupSavedAndShownAgain() throws Exception {
        // Campaign 101 prefers computers: its mobile ratio.
        PriceRatioSettingView screen = ratioScreen("1.2");
        // The shown ratio comes from the detail's extras.
        EditText ratio = screen.findViewById(R.id.plan_ratio_value);
        assertEquals("1.2", ratio.getText().toString());
        // 12 is above the upper limit: the toast appears and the screen stays open.
        ratio.setText("12");
        screen.findViewById(R.id.confirm_btn).performClick();
        assertEquals(screen.getString(R.string.price_ratio_high_error), toast());
        assertFalse(screen.isFinishing());
        ratio.setText("2.3");
        screen.findViewById(R.id.confirm_btn).performClick();
        until(screen::isFinishing);
        // The caller reads the ratio as a float extra named ratio.
        assertEquals(2.3f, shadowOf(screen).getResultIntent().getFloatExtra("ratio", 0), 0.001);
        // The server now holds 2.3, and the campaign's bidPrefer is still 1.
        assertEquals(2.3, campaignType(101).priceRatio, 0.001);
        assertEquals(1, (int) campaignType(101).bidPrefer);

        // The older ad group detail: until the ad group has a mobile ratio of its own, the
        // campaign's shows; its own is saved and read again.
        AdgroupDetailView groupDetail = olderGroupDetail("2.3");
        TextView groupRatio = groupDetail.findViewById(R.id.adgroup_detail_ratio_value);
        // The ratio screen opened by the ad group detail is taken from the recorded intent.
        groupDetail.findViewById(R.id.adgroup_detail_ratio_modify_btn).performClick();
        AdgroupPriceRatioSetting group = open(AdgroupPriceRatioSetting.class, started(groupDetail));
        assertTrue(SearchAdsSession.shows(group.findViewById(R.id.unit_title), "Boots"));
        // With no ratio of its own, the ad group shows the campaign's 2.3 in the
        // plan_price_ratio_use wording.
        assertEquals(group.getString(R.string.plan_price_ratio_use, "2.3"), ((TextView) group.findViewById(R.id.plan_price_ratio_value)).getText().toString());
        // unit_layout switches to the ad group's own ratio. Confirming with its field still empty
        // gives the empty-ratio toast.
        group.findViewById(R.id.unit_layout).performClick();
        group.findViewById(R.id.confirm_btn).performClick();
        assertEquals(group.getString(R.string.price_ratio_null_error), toast());
        EditText own = group.findViewById(R.id.unit_ratio_value);
        // 10.5 is above the upper limit.
        own.setText("10.5");
        group.findViewById(R.id.confirm_btn).performClick();
        assertEquals(group.getString(R.string.price_ratio_high_error), toast());
        own.setText("0.8");
        group.findViewById(R.id.confirm_btn).performClick();
        until(group::isFinishing);
        // The detail updates from the hand-delivered result, without reading again.
        shadowOf(groupDetail).receiveResult(group.getIntent(), Activity.RESULT_OK, shadowOf(group).getResultIntent());
        assertEquals("0.8", groupRatio.getText().toString());
        // A detail opened afresh must read 0.8 from the server.
        olderGroupDetail("0.8");
    }

    /** The older ad group detail, as MaterialTop50Fragment opens it for ad group 201, once it shows the ratio. */
    private static AdgroupDetailView olderGroupDetail(String ratio) {
        Intent toGroup = new Intent();
        // The extras, including a long unit_id, match MaterialTop50Fragment's intent.
        toGroup.putExtra("isFromReport", true);
        toGroup.setClassName(RuntimeEnvironment.getApplication(), "com.baidu.melvilix.mobile.ui.AdgroupDetailView");
        toGroup.putExtra("unit_id", 201L);
        AdgroupDetailView detail = open(AdgroupDetailView.class, toGroup);
        TextView shown = detail.findViewById(R.id.adgroup_detail_ratio_value);
        SearchAdsSession.until("the ad group's ratio", () -> ratio.equals(shown.getText().toString()));
        return detail;
    }

    /** The legacy home's ad-group tab, as ZenvedorChatActivity opens the home: the row's detail, once it shows the ratio. */
    private static AdgroupDetailView listedGroupDetail(String name, String ratio) {
        Intent toHome = new Intent();
        toHome.putExtra("report_type", HomePageFragmentView.REPORT_TYPE_MAIN);
        toHome.setClassName(RuntimeEnvironment.getApplication(), "com.baidu.melvilix.mobile.ui.HomePageFragmentView");
        HomePageFragmentView home = open(HomePageFragmentView.class, toHome);
        // Opens the ad-group tab.
        home.findViewById(R.id.homepage_bottom_adgroup).performClick();
        ListView[] list = new ListView[1];
        int[] row = {-1};
        until(() -> {
            for (androidx.fragment.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
                if (tab instanceof com.baidu.melvilix.mobile.ui.materiels.UnitsListFragmentView && tab.getView() != null) {
                    list[0] = tab.getView().findViewById(R.id.material_list);
                    for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
                        // Keeps the last row whose built view shows the name. The index stays -1
                        // until the tab and its rows exist.
                        row[0] = texts(list[0].getAdapter().getView(i, null, list[0])).contains(name) ? i : row[0];
                    }
                }
            }
            return row[0] >= 0;
        });
        // The built row view is passed with its position as both position and id.
        list[0].performItemClick(list[0].getAdapter().getView(row[0], null, list[0]), row[0], row[0]);
        AdgroupDetailView detail = open(AdgroupDetailView.class, started(home));
        TextView shown = detail.findViewById(R.id.adgroup_detail_ratio_value);
        SearchAdsSession.until("the ad group's ratio", () -> ratio.equals(shown.getText().toString()));
        return detail;
    }

    /** From the legacy ad-group list: the campaign's mobile ratio shows, the ad group's own is saved and shown on reopening. */
    @Test
    public void adGroupRatioFromTheLegacyAdGroupListSavedAndShownAgain() throws Exception {
        // Coats has no ratio of its own yet, so its detail shows the campaign's 1.2.
        AdgroupDetailView detail = listedGroupDetail("Coats", "1.2");
        // Today's CTR of its keywords (24 clicks of 300 impressions) as a percent.
        com.baidu.melvilix.widget.generalreport.GeneralReportV2CellView cell = detail.findViewById(R.id.click_ratio_view);
        TextView ctr = cell.dataInfoView;
        until(() -> ctr.length() > 0);
        // 24 clicks of 300 impressions is 0.08, shown as 8.00% with two decimals.
        assertEquals("8.00%", ctr.getText().toString());
        assertEquals(detail.getString(R.string.general_report_click_ratio), cell.dataLabelView.getText().toString());
        assertTrue(SearchAdsSession.onScreen(cell));
        detail.findViewById(R.id.adgroup_detail_ratio_modify_btn).performClick();
        AdgroupPriceRatioSetting group = open(AdgroupPriceRatioSetting.class, started(detail));
        // Switches to the ad group's own ratio before typing 3.7.
        group.findViewById(R.id.unit_layout).performClick();
        ((EditText) group.findViewById(R.id.unit_ratio_value)).setText("3.7");
        group.findViewById(R.id.confirm_btn).performClick();
        until(group::isFinishing);
        // The detail updates from the hand-delivered result.
        shadowOf(detail).receiveResult(group.getIntent(), Activity.RESULT_OK, shadowOf(group).getResultIntent());
        assertEquals("3.7", ((TextView) detail.findViewById(R.id.adgroup_detail_ratio_value)).getText().toString());
        // Shown again beside its caption.
        View row = (View) listedGroupDetail("Coats", "3.7").findViewById(R.id.adgroup_detail_ratio_value).getParent();
        // The row's texts come in child order: the mobile caption, then the value.
        assertEquals(java.util.Arrays.asList(detail.getString(R.string.adgroup_ratio_mobile), "3.7"), texts(row));
        // And its bid beside the bid caption of its campaign's preferred device.
        row = (View) detail.findViewById(R.id.adgroup_detail_bid_value).getParent();
        // The bid shows as ¥2 beside the computer-bid caption.
        assertEquals(java.util.Arrays.asList(detail.getString(R.string.pc_bid), "¥2"), texts(row));
    }

    private static FcTimeScheduleSettingActivity scheduleScreen(List<?> schedule) {
        // As the campaign detail (FcPlanDetailActivity) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FcTimeScheduleSettingActivity.class);
        // The schedule goes in as a Serializable ArrayList, the type the caller passes.
        intent.putExtra("plan_schedule", new ArrayList<>(schedule));
        intent.putExtra("plan_id", 101L);
        return open(FcTimeScheduleSettingActivity.class, intent);
    }

    @Test
    public void campaignScheduleHoursChosenForADaySavedAndShownAgain() throws Exception {
        FcTimeScheduleSettingActivity screen = scheduleScreen(new ArrayList<>());
        // Monday's text before any change, to compare against once the picker is closed.
        String before = ((TextView) screen.findViewById(R.id.day_1_time_text)).getText().toString();

        // Monday's hours: 9, 10 and 11 changed in the day's hour picker.
        screen.findViewById(R.id.day_1_status_text).performClick();
        // The hour picker is a PopupWindow; Robolectric's latest popup gives it.
        android.widget.PopupWindow hours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hours.isShowing());
        // Toggles hours 9, 10 and 11 in Monday's picker.
        for (int id : new int[]{R.id.schedule_hour_9, R.id.schedule_hour_10, R.id.schedule_hour_11}) {
            hours.getContentView().findViewById(id).performClick();
        }
        // Confirming closes the popup and rewrites Monday's text.
        hours.getContentView().findViewById(R.id.schedule_confirm_btn).performClick();
        String chosen = ((TextView) screen.findViewById(R.id.day_1_time_text)).getText().toString();
        assertFalse(chosen.equals(before));

        // The right layout is the schedule screen's save.
        screen.getRightLayout().performClick();
        until(screen::isFinishing);
        List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> saved = campaign(101).scheduleModels;
        // The campaign keeps the hours taken out of Monday's promotion: 9:00 to 12:00.
        assertEquals(1, saved.size());
        assertEquals(1L, saved.get(0).weekDay);
        assertEquals(9, saved.get(0).startHour);
        assertEquals(12, saved.get(0).endHour);
        // The shown text lists the promoted hours on either side of the gap.
        assertTrue(chosen.startsWith("00:00-09:00; 12:00-24:00"));

        // Reopened with the saved entries, the screen must turn them back into the same text.
        FcTimeScheduleSettingActivity again = scheduleScreen(saved);
        assertEquals(chosen, ((TextView) again.findViewById(R.id.day_1_time_text)).getText().toString());
    }

    /** The older campaign detail, as MaterialTop50Fragment opens it for the seed's campaign 101. */
    private static PlanDetailView olderDetail() {
        Intent toDetail = new Intent();
        toDetail.putExtra("isFromReport", true);
        toDetail.setClassName(RuntimeEnvironment.getApplication(), "com.baidu.melvilix.mobile.ui.PlanDetailView");
        toDetail.putExtra("plan_id", 101L);
        PlanDetailView detail = open(PlanDetailView.class, toDetail);
        // The campaign's name showing means the detail has read it.
        SearchAdsSession.until("campaign read", () -> SearchAdsSession.shows(detail.getWindow().getDecorView(), "Winter sale"));
        return detail;
    }

    @Test
    public void olderCampaignDetailsScheduleClearedSavedAndShownAgain() throws Exception {
        PlanDetailView detail = olderDetail();
        detail.findViewById(R.id.plan_detail_time_schedule_modify_btn).performClick();
        TimeScheduleSettingView screen = open(TimeScheduleSettingView.class, started(detail));
        // Every hour of the week taken out of the promotion, in the work-day layout.
        screen.findViewById(R.id.set_by_work).performClick();
        // In the work-day layout, the reset button takes out every hour of the week.
        screen.findViewById(R.id.reset_work_btn).performClick();
        // This screen's save is title_button_right, not title_btn_right.
        screen.findViewById(R.id.title_button_right).performClick();
        until(screen::isFinishing);
        List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> saved = campaign(101).scheduleModels;
        // One entry per weekday from 1 to 7, each from 0 to 24; index 6 is day 7.
        assertEquals(7, saved.size());
        assertEquals(7L, saved.get(6).weekDay);
        assertEquals(0, saved.get(6).startHour);
        assertEquals(24, saved.get(6).endHour);

        // The older detail, opened again, reads the schedule and hands it to the schedule screen.
        PlanDetailView again = olderDetail();
        again.findViewById(R.id.plan_detail_time_schedule_modify_btn).performClick();
        // The reopened detail starts the schedule screen with all seven saved entries in
        // plan_schedule.
        assertEquals(7, ((List<?>) started(again).getSerializableExtra("plan_schedule")).size());
    }
}
