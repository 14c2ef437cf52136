/*
 * Robolectric tests drive the signed-in app shell from its main screen to the account tab, the
 * budget centres and editors, About, feedback, the messages tab, account switching and the
 * activity area, against the server that the SearchAdsSession rule runs with its seed data. A
 * typical test builds UmbrellaMainActivity, waits with until for server replies, clicks a view,
 * takes the Intent it started with started and builds that screen with open, then repeats from
 * there. Results between screens are not delivered by Robolectric, so tests pass them back by hand
 * with receiveResult. DataManager's singleton and the app's shared preferences outlive a single
 * test, so tests that change them reset them or pick values that do not depend on them.
 */
package com.baidu.umbrella.ui.fragment.main;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.AboutAppActivity;
import com.baidu.umbrella.ui.activity.AdviceActivity;
import com.baidu.umbrella.ui.activity.AdviceEditActivity;
import com.baidu.umbrella.ui.activity.AccountBudgetSettingActivity;
import com.baidu.umbrella.ui.activity.BudgetCenterFCHomeActivity;
import com.baidu.umbrella.ui.activity.BudgetCenterNewActivity;
import com.baidu.umbrella.ui.activity.FcBudgetDayActivity;
import com.baidu.umbrella.ui.activity.MessageCenterSettingActivity;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.melvilix.mobile.ui.FeedBudgetPlanListActivity;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Jobs of the app shell behind the login, each reached from the main screen as the program reaches
 * it, against the server stand-in with its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /** The stand-in, and the state a finished login leaves for its seed account. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    static void until(BooleanSupplier condition) {
        // Every wait in this class reports only this fixed label on timeout, so a failure is
        // located by its stack trace rather than by its message.
        SearchAdsSession.until("timed out", condition);
    }

    /**
     * Casts to TextView, so an id that names another view type fails with ClassCastException, and
     * an id missing from the layout fails with NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setup() drives the activity through create, start and resume. The 500 ms idle advances the
     * looper clock so that delayed startup tasks run before the tab is clicked, and the second
     * idle gives the tab's own posted work the same window.
     */
    static UmbrellaMainActivity mainOnTab(int tabId) {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** Clicks the view under root that shows the text. */
    static void clickText(View root, String text) {
        // withText may return null, so the assertion names the missing text instead of failing
        // with a bare NullPointerException on performClick.
        View view = SearchAdsSession.withText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    /** Clicks the row, and opens the screen that it starts as the program would. */
    static Activity opens(Activity from, int rowId, String screen) {
        // The row is clicked on the caller's screen, and the intent it queued is taken at once, so
        // each call checks only the screen its own row started.
        from.findViewById(rowId).performClick();
        Intent next = started(from);
        assertNotNull("row opens nothing: " + screen, next);
        // The target is compared by class name string, so a row routed to the wrong screen fails
        // with both names in the message.
        assertEquals(screen, next.getComponent().getClassName());
        Activity opened = open(classOf(screen), next);
        // A screen that finishes itself while it is being created, for example on a missing extra,
        // would otherwise pass unnoticed; this check catches it.
        assertFalse(screen + " closed at once", opened.isFinishing());
        return opened;
    }

    /**
     * Class.forName returns a Class<?>, so the cast is unchecked. A name that is not an Activity
     * passes this cast and fails only later, inside open. A missing class becomes an
     * AssertionError, so callers need not declare the checked exception.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void accountTabShowsTheSeedAccountItsRowsOpenAndLogOutAsks() throws Exception {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_account_layout);
        // The balance is formatted here with two decimals, and it arrives in its own reply, so the
        // test waits for it before it reads the other account fields.
        until(() -> text(main, R.id.account_balance_text).equals("5230.50"));
        assertEquals("seed_user", text(main, R.id.account_name_text));
        assertEquals("120.00", text(main, R.id.frozen_balance_text));
        // The account info comes by its own call, so its status may show after the balance.
        until(() -> text(main, R.id.account_status_text).equals(main.getString(R.string.normal_effect)));
        // The seed's new coupon (and no new event that can be joined) gives the coupon hint.
        until(() -> text(main, R.id.activity_remind_text).equals("有新优惠券待领取哦！"));

        // Screens are named by string and resolved through classOf, so this test needs no import
        // of each activity class.
        String pkg = "com.baidu.umbrella.ui.activity.";
        // Each opened screen stays open behind the next call; only the intent queue is consumed,
        // one intent per row.
        opens(main, R.id.account_detail_info_layout, pkg + "AccountDetailActivity");
        opens(main, R.id.account_balance_layout, pkg + "AccountBalanceNewActivity");
        opens(main, R.id.account_security_layout, pkg + "AccountSecurityActivity");
        opens(main, R.id.about_layout, pkg + "AboutAppActivity");
        opens(main, R.id.switch_account_layout, pkg + "AccountChangeActivity");
        opens(main, R.id.account_activity_layout, pkg + "ActivityAreaActivity");

        // The log-out row's own text is compared with the string resource, so the check holds in
        // any locale the resources provide.
        assertEquals(main.getString(R.string.ctl_log_out), text(main, R.id.account_unregister_layout));
        main.findViewById(R.id.account_unregister_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("seed_user", DataManager.getInstance().getUserName());
        // The confirm button is found by its visible text, because the dialog's view ids are not
        // used here.
        clickText(ask.getWindow().getDecorView(), "确定退出");
        // Clearing the user can finish after the click returns, so the test waits for the null
        // name rather than asserting it at once.
        until(() -> DataManager.getInstance().getUserName() == null);
        assertEquals(0L, DataManager.getInstance().getUCID());
        // The log-out flag is stored as the string "true", not as a boolean preference.
        assertEquals("true", Utils.getSharedPreferencesValue(main, "islogout"));
        // The login screen is started through the application rather than the main activity, so
        // its intent is read from the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void budgetCentreShowsSavesAndShowsAgainTheDayBudget() throws Exception {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_home_layout);
        until(() -> main.findViewById(R.id.main_budget) != null && main.findViewById(R.id.main_budget).isShown());
        main.findViewById(R.id.main_budget).performClick();
        Intent toCentre = started(main);
        assertEquals(BudgetCenterNewActivity.class.getName(), toCentre.getComponent().getClassName());
        BudgetCenterNewActivity centre = open(BudgetCenterNewActivity.class, toCentre);
        // The expected text is built from the same format resource with 500.0, so the check does
        // not depend on how the resource formats the number.
        String shows500 = centre.getString(R.string.budget_center_day_budget, 500.0);
        until(() -> text(centre, R.id.fc_budget_day).equals(shows500));

        centre.findViewById(R.id.fc_budget_container).performClick();
        // toDay is kept because it is needed twice: as the request intent when the day screen's
        // result is handed back, and again to compare the reopened screen.
        Intent toDay = started(centre);
        FcBudgetDayActivity day = open(FcBudgetDayActivity.class, toDay);
        until(() -> text(day, R.id.fc_day_budget).equals(shows500));
        day.findViewById(R.id.fc_budget_day_container).performClick();
        AccountBudgetSettingActivity setting = open(AccountBudgetSettingActivity.class, started(day));
        android.widget.EditText input = setting.findViewById(R.id.input_budget_plan);
        assertEquals("500", input.getText().toString());

        // 30 is below the lowest day budget allowed, so the editor shows the errorcode_901152
        // toast and stays open without sending anything.
        input.setText("30");
        setting.findViewById(R.id.confirm_budget).performClick();
        assertEquals(setting.getString(R.string.errorcode_901152), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());

        input.setText("800");
        setting.findViewById(R.id.confirm_budget).performClick();
        // A valid amount is saved through a server reply, and only then does the editor finish, so
        // the test waits instead of asserting.
        until(setting::isFinishing);
        // Robolectric does not deliver activity results by itself. The setting screen's result
        // code and intent are handed to the day screen with a request intent equal to the one the
        // day screen used, so the day screen can match them to its request.
        shadowOf(day).receiveResult(toSetting(day), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        String shows800 = centre.getString(R.string.budget_center_day_budget, 800.0);
        assertEquals(shows800, text(day, R.id.fc_day_budget));
        // Going back makes the day screen set its own result, which is then handed to the centre
        // the same way; the centre must show 800 without reloading.
        day.onBackPressed();
        shadowOf(centre).receiveResult(toDay, shadowOf(day).getResultCode(), shadowOf(day).getResultIntent());
        assertEquals(shows800, text(centre, R.id.fc_budget_day));

        // A fresh centre built from the same intent reads the budget from the server again, so 800
        // here shows the save really reached the server.
        BudgetCenterNewActivity again = open(BudgetCenterNewActivity.class, toCentre);
        until(() -> text(again, R.id.fc_budget_day).equals(shows800));
    }

    /** The search-ads budget centre, as Emi's command 109 opens it: its plan tab lists the account's campaigns. */
    @Test
    public void fcBudgetCentreListsTheCampaigns() {
        // The centre is built straight from an intent with no extras, without going through the
        // main screen.
        BudgetCenterFCHomeActivity centre = open(BudgetCenterFCHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BudgetCenterFCHomeActivity.class));
        until(() -> {
            android.widget.ListView plans = centre.findViewById(R.id.plan_list);
            // Header views are counted by the adapter, so they are subtracted to leave exactly the
            // seed's two campaigns.
            return plans != null && plans.getAdapter() != null
                    && plans.getAdapter().getCount() - plans.getHeaderViewsCount() == 2;
        });
    }

    /** The search-ads budget centre's account tab: each Enter in the day budget saves the amount typed then. */
    @Test
    public void fcAccountDayBudgetSavesOnEveryEnter() {
        BudgetCenterFCHomeActivity centre = open(BudgetCenterFCHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BudgetCenterFCHomeActivity.class));
        // A one-element array lets the waiting lambda hand the found fragment back out of the
        // lambda.
        com.baidu.umbrella.ui.fragment.BudgetCenterFCAccountFragment[] account = {null};
        until(() -> {
            for (androidx.fragment.app.Fragment f : centre.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.baidu.umbrella.ui.fragment.BudgetCenterFCAccountFragment) {
                    account[0] = (com.baidu.umbrella.ui.fragment.BudgetCenterFCAccountFragment) f;
                }
            }
            // The fragment exists before its data arrives; only a shown content layout marks the
            // account figures as loaded.
            return account[0] != null && account[0].contentLayout != null && account[0].contentLayout.isShown();
        });
        String saved = centre.getString(R.string.modifyBudgetSuccess);
        for (String amount : new String[]{"800", "900"}) {
            // The day budget row opens the inline editor whose text field is filled next.
            account[0].dayBudgetView.performClick();
            android.widget.EditText input = account[0].budgetEditText.mEditText;
            input.setText(amount);
            // Clearing the toast record stops the second amount from passing on the toast left by
            // the first.
            org.robolectric.shadows.ShadowToast.reset();
            // A DOWN and UP pair is sent because an editor may act on either half of the key
            // press; a real Enter delivers both.
            input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
            until(() -> saved.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The budget centre's feed campaign budgets: pulled down, the list shows each campaign once again. */
    @Test
    public void feedCampaignBudgetsPulledDownShowEachCampaignOnce() {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_home_layout);
        until(() -> main.findViewById(R.id.main_budget) != null && main.findViewById(R.id.main_budget).isShown());
        main.findViewById(R.id.main_budget).performClick();
        BudgetCenterNewActivity centre = open(BudgetCenterNewActivity.class, started(main));
        FeedBudgetPlanListActivity list = (FeedBudgetPlanListActivity) opens(centre, R.id.feed_budget_plan_container,
                FeedBudgetPlanListActivity.class.getName());
        androidx.recyclerview.widget.RecyclerView rows = list.planListView.getRecyclerView();
        // Both conditions are needed, because rows can be counted while a refresh is still
        // running.
        until(() -> rows.getAdapter().getItemCount() == 2 && !list.planListView.isRefreshing());
        SearchAdsSession.decor(list);
        // The batch editor's opener says so; each figure stands by its caption.
        assertTrue(SearchAdsSession.shows(list.getRightLayout(), list.getString(R.string.ctl_batch)));
        // The cost caption and its figure must share a parent, which is what keeps each figure
        // next to its caption.
        assertEquals(rows.getChildAt(0).findViewById(R.id.plan_cost).getParent(), rows.getChildAt(0).findViewById(R.id.plan_cost_num).getParent());
        // All four events share one timestamp at x=100. The finger goes down at y=20 and moves to
        // 120 and then to 900, a pull of 880 pixels, and lifts at 900, far enough to trigger a
        // pull-to-refresh.
        long now = android.os.SystemClock.uptimeMillis();
        for (int[] touch : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 20}, {android.view.MotionEvent.ACTION_MOVE, 120},
                {android.view.MotionEvent.ACTION_MOVE, 900}, {android.view.MotionEvent.ACTION_UP, 900}}) {
            list.planListView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, touch[0], 100, touch[1], 0));
        }
        assertTrue("pulled down", list.planListView.isRefreshing());
        until(() -> !list.planListView.isRefreshing());
        // After the reload the adapter still holds 2 rows, not 4, so the rows were replaced rather
        // than appended.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /** The budget centre's day budget: its timed budgets' add button says what it adds and opens the rule editor. */
    @Test
    public void dayBudgetAddsATimedBudgetFromItsWordedButton() {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_home_layout);
        until(() -> main.findViewById(R.id.main_budget) != null && main.findViewById(R.id.main_budget).isShown());
        main.findViewById(R.id.main_budget).performClick();
        BudgetCenterNewActivity centre = open(BudgetCenterNewActivity.class, started(main));
        until(() -> centre.findViewById(R.id.fc_budget_container).isShown());
        centre.findViewById(R.id.fc_budget_container).performClick();
        FcBudgetDayActivity day = open(FcBudgetDayActivity.class, started(centre));
        android.widget.CompoundButton timed = day.findViewById(R.id.budget_rule_switch_btn);
        // 600.00 appears only once the day budget reply is bound, so it marks the screen as loaded
        // before the switch is read.
        until(() -> SearchAdsSession.shows(SearchAdsSession.decor(day), "600.00"));
        // Off in the seed, its rule hidden: turned on, the stand-in's reply keeps it on and the rule shows.
        assertFalse(timed.isChecked());
        timed.performClick();
        // The switch stays on only if the server accepts it; this toast is the sign that the reply
        // came back.
        until(() -> "预算规则已开启".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(timed.isChecked() && SearchAdsSession.find(SearchAdsSession.decor(day), "600.00").isShown());
        View add = day.findViewById(R.id.add_budget_img);
        until(add::isShown);
        assertEquals("Add a timed budget", ((TextView) add).getText().toString());
        add.performClick();
        // The rule editor is named by string, so it is resolved from the started intent without
        // importing its class.
        assertEquals("com.baidu.melvilix.mobile.ui.BudgetScheduleViewV2", started(day).getComponent().getClassName());
    }

    /** The day budget's timed budgets in a decimal-comma locale: the fired rule at the day budget gets the blue circle. */
    @Test
    public void dayBudgetMarksTheFiredRuleInACommaLocale() throws Exception {
        // The session's stored data is edited before any screen opens, so the first budget-rule
        // read already sees an enabled rule that has fired. The lambda returns null because only
        // its side effect is wanted.
        session.stored(data -> {
            com.google.gson.JsonObject rules = data.getAsJsonObject("budgetRules");
            rules.addProperty("ruleTypeEnabled", 1);
            com.google.gson.JsonObject rule = rules.getAsJsonArray("rules").get(0).getAsJsonObject();
            rule.addProperty("reserved1", 0);
            rule.addProperty("fireTime", 1700000000000L);
            // The rule's daily budget of 500.0 equals the account's day budget of 500, so this
            // rule is the one the day screen should mark as fired.
            rule.getAsJsonObject("params").addProperty("dailyBudget", 500.0);
            return null;
        });
        UmbrellaMainActivity main = mainOnTab(R.id.nv_home_layout);
        until(() -> main.findViewById(R.id.main_budget) != null && main.findViewById(R.id.main_budget).isShown());
        main.findViewById(R.id.main_budget).performClick();
        BudgetCenterNewActivity centre = open(BudgetCenterNewActivity.class, started(main));
        until(() -> centre.findViewById(R.id.fc_budget_container).isShown());
        // The default locale is saved and put back in finally, so the tests after this one do not
        // run in German. Locale.GERMANY writes decimals with a comma, as in 500,00.
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // The locale is switched only after the centre has loaded, so only the day screen and
            // what it formats run under the comma locale.
            centre.findViewById(R.id.fc_budget_container).performClick();
            FcBudgetDayActivity day = open(FcBudgetDayActivity.class, started(centre));
            until(() -> SearchAdsSession.shows(SearchAdsSession.decor(day), "00:00"));
            android.widget.ImageView circle = day.findViewById(R.id.cicle_budget);
            // getCreatedFromResId compares which drawable resource the image came from, since the
            // drawable objects themselves cannot be compared.
            assertEquals(R.drawable.circle_blue_budget, shadowOf(circle.getDrawable()).getCreatedFromResId());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /**
     * Builds an intent equal to the one the day screen starts the editor with, which receiveResult
     * needs as its request intent.
     */
    static Intent toSetting(Activity day) {
        return new Intent(day, AccountBudgetSettingActivity.class);
    }

    @Test
    public void aboutShowsTheVersionChecksForAnUpdateClearsTheCacheAndOpensTheAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted up front, so the update check and cache clearing do
        // not stop at a system permission prompt under Robolectric.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UmbrellaMainActivity main = mainOnTab(R.id.nv_account_layout);
        AboutAppActivity about = (AboutAppActivity) opens(main, R.id.about_layout, AboutAppActivity.class.getName());
        assertEquals("V1.0", text(about, R.id.about_version));

        // The main screen's silent check has ended; the stand-in's latest version is the installed one.
        until(() -> !com.baidu.android.sdk.appupdate.core.AppUpdateCenter.getInstance().isUpdating());
        about.findViewById(R.id.about_version_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The note on what the storage permission is for, shown before its first use.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        // String.valueOf turns a missing toast into "null" rather than throwing, so the wait
        // simply keeps polling.
        until(() -> about.getString(com.baidu.melvilix.ui.R.string.sdk_appupdate_no_update_tip)
                .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));

        // A file made in the cache directory gives clearing something to delete; createNewFile
        // returns false if the file is already there.
        File cached = new File(app.getCacheDir(), "page.json");
        assertTrue(cached.createNewFile());
        about.findViewById(R.id.about_clear_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog must be accepted; clearing happens only after the "yes" button
        // is clicked.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), about.getString(R.string.yes));
        assertFalse(cached.exists());
        assertEquals(about.getString(R.string.clear_cache_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        Activity agreement = opens(about, R.id.about_agreement_bdtg, "com.baidu.umbrella.ui.activity.AgreementActivity");
        // The agreement screen gets its page address from this extra rather than loading it
        // itself.
        assertEquals("https://protocol.example/yingxiaoProtocol.html", agreement.getIntent().getStringExtra("key_agreement_url"));
    }

    /** About's delete account: the dialog sets apart the way to delete, and its one button closes it. */
    @Test
    public void aboutDeleteAccountTellsHowAndClosesOnConfirm() {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_account_layout);
        Activity about = opens(main, R.id.about_layout, AboutAppActivity.class.getName());
        about.findViewById(R.id.delete_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's text view is found by part of its text and then read as a Spanned, so its
        // style spans can be inspected.
        CharSequence hint = SearchAdsSession.find(ask.getWindow().getDecorView(), "sign in on a computer").getText();
        android.text.Spanned spans = (android.text.Spanned) hint;
        // The first TypefaceSpan that covers character 40 is taken. This assumes the text has at
        // least 41 characters and that such a span exists; otherwise the [0] index throws.
        Object phrase = spans.getSpans(40, 41, android.text.style.TypefaceSpan.class)[0];
        // The styled stretch must begin at the phrase that starts "To delete it", which is the
        // part the dialog sets apart.
        assertTrue(hint.subSequence(spans.getSpanStart(phrase), spans.getSpanEnd(phrase)).toString().startsWith("To delete it"));
        clickText(ask.getWindow().getDecorView(), about.getString(R.string.yes));
        assertFalse(ask.isShowing());
    }

    /** Whether the feedback list holds a message with the text. */
    static boolean shows(AdviceEditActivity edit, String text) {
        // Adapter items are checked with instanceof, because the list can hold entries that are
        // not feedback messages. Matching is exact on content.
        android.widget.Adapter list = ((android.widget.ListView) edit.findViewById(R.id.feedback_listview)).getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i) instanceof com.baidu.wolf.sdk.feedback.Message
                    && text.equals(((com.baidu.wolf.sdk.feedback.Message) list.getItem(i)).content)) {
                return true;
            }
        }
        return false;
    }

    /** A reply found at start: the account tab, tapped afterwards, shows the dot on its feedback row. */
    @Test
    public void accountTabTappedAfterAReplyShowsTheFeedbackDot() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        // DataManager.hasNewFeedbackReply is a static flag set once the startup check sees a newer
        // reply; the tab is tapped only after it is set.
        until(() -> DataManager.hasNewFeedbackReply);
        main.findViewById(R.id.nv_account_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.red_dot_feedback_image).getVisibility());
    }

    @Test
    public void feedbackShowsTheRepliesRefusesAnEmptyTextAndSendsOne() throws Exception {
        // The main screen finds the stand-in's reply newer than any seen: the red dot.
        org.robolectric.android.controller.ActivityController<UmbrellaMainActivity> shown =
                Robolectric.buildActivity(UmbrellaMainActivity.class).setup();
        // The controller is kept so that the screen can later be paused and resumed, which re-runs
        // the code that shows the dot.
        UmbrellaMainActivity main = shown.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.nv_account_layout).performClick();
        until(() -> DataManager.hasNewFeedbackReply);
        // back on the main screen, the account tab's feedback row shows it
        shown.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.red_dot_feedback_image).getVisibility());

        // The feedback link of the login screen (LoginView) opens AdviceActivity as it is.
        AdviceActivity advice = open(AdviceActivity.class, new Intent(main, AdviceActivity.class));
        advice.findViewById(R.id.advice_btn_confirm).performClick();
        Intent toEdit = started(advice);
        // The default of -1 tells a missing extra apart from position 0.
        assertEquals(0, toEdit.getIntExtra("position_advice", -1));
        AdviceEditActivity edit = open(AdviceEditActivity.class, toEdit);
        until(() -> shows(edit, "Thanks, it loads faster since today's release"));
        assertTrue(shows(edit, "The report page loads slowly"));

        // Sending with no text must be refused on the device, with the advice_null toast.
        edit.findViewById(R.id.advice_feedback_send).performClick();
        assertEquals(edit.getString(R.string.advice_null), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) edit.findViewById(R.id.advice_feedback_content)).setText("Please add a weekly report");
        ((com.baidu.uilib.melvilix.widget.EditTextWithDelBt) edit.findViewById(R.id.advice_feedback_contact)).mEditText.setText("seed@shop.example");
        // The contact field is an EditTextWithDelBt, so its inner mEditText is filled; the message
        // text goes in the plain EditText above it.
        edit.findViewById(R.id.advice_feedback_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> shows(edit, "Please add a weekly report"));

        // A later read of the thread holds the text sent.
        AdviceEditActivity again = open(AdviceEditActivity.class, toEdit);
        until(() -> shows(again, "Please add a weekly report"));
    }

    /**
     * A linear search by id over the fragment's loaded messages; it returns null when the id is
     * absent, which lets tests wait for an entry to appear.
     */
    static com.baidu.commonlib.melvilix.bean.accountMessage.Message listed(MessageListFragment list, long id) {
        for (com.baidu.commonlib.melvilix.bean.accountMessage.Message m : list.messages) {
            if (m.getId() == id) {
                return m;
            }
        }
        return null;
    }

    /** The account tab's security row: its page names the device management row, which opens the account's device list. */
    @Test
    public void accountSecurityNamesTheDeviceListAndOpensIt() {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_account_layout);
        Activity security = opens(main, R.id.account_security_layout, "com.baidu.umbrella.ui.activity.AccountSecurityActivity");
        // The call's result is not used here; the row is searched from the window's decor view on
        // the next line.
        SearchAdsSession.decor(security);
        TextView row = SearchAdsSession.find(security.getWindow().getDecorView(), "Device management");
        assertTrue(row != null && row.isShown());
        ((View) row.getParent()).performClick();
        Intent web = started(security);
        assertEquals("com.baidu.webapp.activity.WebAppDetailActivity", web.getComponent().getClassName());
        // The page address must end with the user name in Base64 with NO_WRAP, which leaves no
        // trailing newline that would break endsWith.
        assertTrue(((com.baidu.wolf.jsapi.JSApi.JSModel) web.getSerializableExtra("flag")).getUrl()
                .endsWith(android.util.Base64.encodeToString("seed_user".getBytes(), android.util.Base64.NO_WRAP)));
    }

    /**
     * Returns the first MessageNewMainFragment among the main screen's fragments, or null when the
     * message tab has not been created.
     */
    private static MessageNewMainFragment messageTab(UmbrellaMainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageNewMainFragment) {
                return (MessageNewMainFragment) f;
            }
        }
        return null;
    }

    @Test
    public void messageTabListsTheAccountsMessagesOpensOneAndMarksItRead() throws Exception {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_message_layout);
        final MessageNewMainFragment messages = messageTab(main);
        // Child pages are added only after the view pager attaches, so the test waits for at least
        // one before taking the first.
        until(() -> messages.getChildFragmentManager().getFragments().size() > 0);
        MessageListFragment list = (MessageListFragment) messages.getChildFragmentManager().getFragments().get(0);
        assertEquals("全部", messages.viewPager.getAdapter().getPageTitle(0));
        until(() -> listed(list, 7001) != null);
        assertTrue(listed(list, 7001).isUnRead());
        assertNotNull(listed(list, 7002));
        assertNotNull(listed(list, 7003));

        android.widget.ListView view = list.listView;
        // -1 stays only if no row holds message 7001; when more than one does, the last match
        // wins.
        int position = -1;
        for (int i = 0; i < view.getCount(); i++) {
            Object item = view.getItemAtPosition(i);
            if (item instanceof com.baidu.commonlib.melvilix.bean.accountMessage.Message
                    && ((com.baidu.commonlib.melvilix.bean.accountMessage.Message) item).getId() == 7001) {
                position = i;
            }
        }
        // performItemClick with a null view still calls the list's item click listener with this
        // position.
        view.performItemClick(null, position, 0);
        Intent toDetail = started(main);
        assertEquals(7001L, toDetail.getLongExtra("key_push_msg_id", 0));
        com.baidu.umbrella.ui.activity.MessageDetailActivity detail = open(com.baidu.umbrella.ui.activity.MessageDetailActivity.class, toDetail);
        until(() -> "Your balance is below 1000 yuan".equals(detail.contentView.getText().toString()));

        // Refreshing reloads the list from the server; 7001 must now come back read, since opening
        // the detail marked it read there.
        list.onRefresh();
        until(() -> listed(list, 7001) != null && !listed(list, 7001).isUnRead());
    }

    /** A batch that comes older first is put newest first, each message keeping its own time. */
    @Test
    public void messageBatchOlderFirstIsListedNewestFirstWithEachMessagesOwnTime() {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_message_layout);
        final MessageNewMainFragment messages = messageTab(main);
        until(() -> messages.getChildFragmentManager().getFragments().size() > 0);
        MessageListFragment list = (MessageListFragment) messages.getChildFragmentManager().getFragments().get(0);
        java.util.List<com.baidu.commonlib.melvilix.bean.accountMessage.Message> batch = new java.util.ArrayList<>();
        // The batch is built with the older message 7002 first; each id gets its own event time,
        // so swapped times would show up as mismatched pairs.
        for (long id : new long[]{7002, 7001}) {
            com.baidu.commonlib.melvilix.bean.accountMessage.Message m = new com.baidu.commonlib.melvilix.bean.accountMessage.Message();
            m.setId(id);
            m.setEventTime(id == 7001 ? 1765600000000L : 1765500000000L);
            batch.add(m);
        }
        // sortByEventTime returns the sorted list, which the test keeps. 7001, with the later time
        // 1765600000000, must come first and still carry that time.
        batch = list.presenter.sortByEventTime(batch);
        assertEquals(7001L, batch.get(0).getId());
        assertEquals(1765600000000L, batch.get(0).getEventTime());
        assertEquals(1765500000000L, batch.get(1).getEventTime());
    }

    /** A short list (all its rows shown) pulled to refresh after a while lists its messages again, not a blank page. */
    @Test
    public void messageListPulledToRefreshAfterAWhileStillListsItsMessages() throws Exception {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_message_layout);
        final MessageNewMainFragment messages = messageTab(main);
        // Choosing the tab by its text switches the pager to that type's page.
        clickText(messages.tabLayout, "财务消息");
        MessageListFragment list = SearchAdsSession.once(() -> {
            for (androidx.fragment.app.Fragment f : messages.getChildFragmentManager().getFragments()) {
                if (f instanceof MessageListFragment && listed((MessageListFragment) f, 7001) != null
                        && listed((MessageListFragment) f, 7003) == null) {
                    return (MessageListFragment) f;
                }
            }
            return null;
        });
        SearchAdsSession.once(1500, () -> null);

        list.onRefresh();
        // The refreshing flag clears once the reload ends, and only then is message 7001 expected
        // back in the list.
        until(() -> !list.refreshing);
        assertNotNull(listed(list, 7001));
    }

    @Test
    public void messageTypeChosenInTheTitleListsOnlyItsMessages() throws Exception {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_message_layout);
        MessageNewMainFragment messages = messageTab(main);
        // the opener says what it does, and the chooser's rows lie on a solid white, not over the page
        assertTrue(SearchAdsSession.shows(main.findViewById(R.id.msg_title_layout), main.getString(R.string.ctl_change_message_type)));
        // The title layout opens the message-type chooser popup.
        main.findViewById(R.id.msg_title_layout).performClick();
        assertTrue(messages.typePopup.isShowing());
        // The cast assumes the popup's background is a ColorDrawable; any other background fails
        // here before the colour is compared.
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) messages.typePopup.getContentView().getBackground()).getColor());
        // only the types: the manage tab's own views stay out of the chooser
        assertFalse(messages.typePopup.getContentView().findViewById(R.id.manage_all).isShown());
        // Choosing a type by its row text must also set the title to that type.
        SearchAdsSession.tapRow(messages.typePopup.getContentView().findViewById(R.id.msg_type_list), "搜索推广消息");
        assertEquals("搜索推广消息", messages.titleText.getText().toString());

        final MessageNewMainFragment tab = messages;
        MessageListFragment[] shown = new MessageListFragment[1];
        until(() -> {
            // The looper is idled inside the condition too, so page creation posted by the type
            // change runs between checks.
            shadowOf(Looper.getMainLooper()).idle();
            for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof MessageListFragment && listed((MessageListFragment) f, 7003) != null) {
                    shown[0] = (MessageListFragment) f;
                }
            }
            return shown[0] != null;
        });
        assertNotNull(listed(shown[0], 7004));
        // 7001 belongs to another type, so it must not be on this type's page.
        assertEquals(null, listed(shown[0], 7001));
    }

    /** The page of the type shown that lists the message, other than the account type's 全部 (which lists 7001). */
    private static MessageListFragment page(MessageNewMainFragment tab, long id) {
        for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof MessageListFragment && listed((MessageListFragment) f, id) != null
                    && listed((MessageListFragment) f, 7001) == null) {
                return (MessageListFragment) f;
            }
        }
        return null;
    }

    /** The account type's 线索消息 page and the 信息流推广消息 type's page list the stand-in's message of their codes. */
    @Test
    public void clueAndFeedMessagePagesListTheirMessages() throws Exception {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_message_layout);
        MessageNewMainFragment messages = messageTab(main);
        clickText(messages.tabLayout, "线索消息");
        // The clue page must list 7007, the server's clue message.
        assertNotNull(SearchAdsSession.once(() -> page(messages, 7007)));
        // 公告消息 beside it: the seed holds none of its messages, and its page says so.
        until(() -> messages.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MessageListFragment
                && ((MessageListFragment) f).emptyText.getVisibility() == View.VISIBLE && !((MessageListFragment) f).refreshing));

        main.findViewById(R.id.msg_title_layout).performClick();
        // Switching type goes through the title popup, as in the type test.
        SearchAdsSession.tapRow(messages.typePopup.getContentView().findViewById(R.id.msg_type_list), "信息流推广消息");
        assertNotNull(SearchAdsSession.once(() -> page(messages, 7008)));
    }

    @Test
    public void messageSettingsAreSavedAndShownAgain() throws Exception {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_message_layout);
        main.findViewById(R.id.message_setting).performClick();
        Intent toSettings = started(main);
        MessageCenterSettingActivity settings = open(MessageCenterSettingActivity.class, toSettings);
        android.widget.ToggleButton account = settings.findViewById(R.id.message_account_info_switch_button);
        android.widget.ToggleButton refund = settings.findViewById(R.id.message_refund_switch_button);
        // The seed: account messages on, refunds off.
        until(account::isChecked);
        assertFalse(refund.isChecked());

        // The toggle sends the new setting to the server.
        account.performClick();
        // About one second of idling (40 × 25 ms) is used instead of until, because the button
        // shows off right after the click and until would return at once. The fixed wait gives the
        // reply time to arrive, so the next check sees the state after it.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(account.isChecked());

        // Shown again as the stand-in now holds it: account messages off too.
        MessageCenterSettingActivity again = open(MessageCenterSettingActivity.class, toSettings);
        // The zero-balance switch is on in the reply, so waiting for it marks the reloaded
        // settings as bound before the other switches are read.
        android.widget.ToggleButton zero = again.findViewById(R.id.message_zero_balance_switch_button);
        until(zero::isChecked);
        assertFalse(((android.widget.ToggleButton) again.findViewById(R.id.message_account_info_switch_button)).isChecked());
        assertFalse(((android.widget.ToggleButton) again.findViewById(R.id.message_refund_switch_button)).isChecked());
    }

    /** The budget editor's own checks before anything is sent, and "no limit" saved as budget 0. */
    @Test
    public void budgetEditorRefusesEmptyAndOverPreciseInputAndSavesNoLimit() throws Exception {
        Intent fromDay = new Intent(RuntimeEnvironment.getApplication(), AccountBudgetSettingActivity.class);
        // These extras are what the day screen passes, so the editor opens as if reached from
        // there, with 500 as the current budget.
        fromDay.putExtra("key_is_from_opt_center", false);
        fromDay.putExtra("key_day_budget", Double.valueOf(500.0));
        AccountBudgetSettingActivity setting = open(AccountBudgetSettingActivity.class, fromDay);
        android.widget.EditText input = setting.findViewById(R.id.input_budget_plan);

        // Each pair is an input and the toast it must produce: empty text, three decimal places,
        // and 49.999, which is below the lowest budget allowed.
        String[][] refused = {
                {"", setting.getString(R.string.plan_budget_empty)},
                {"50.125", setting.getString(R.string.budget_decimal_error)},
                {"49.999", setting.getString(R.string.errorcode_901152)},
        };
        for (String[] input2message : refused) {
            input.setText(input2message[0]);
            setting.findViewById(R.id.confirm_budget).performClick();
            // The input is the assertion's message, so a failing case names itself; the screen
            // must stay open each time.
            assertEquals(input2message[0], input2message[1], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertFalse(setting.isFinishing());
        }

        // The no-limit option saves a budget of 0 rather than the typed amount.
        setting.findViewById(R.id.no_budget_layout).performClick();
        setting.findViewById(R.id.confirm_budget).performClick();
        until(setting::isFinishing);
        // The default of -1 tells a missing extra apart from the 0 that stands for no limit.
        assertEquals(0.0, shadowOf(setting).getResultIntent().getDoubleExtra("key_day_budget", -1), 0.0);

        BudgetCenterNewActivity centre = open(BudgetCenterNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BudgetCenterNewActivity.class));
        // A fresh centre must read the saved 0 back from the server and show it as not set.
        until(() -> text(centre, R.id.fc_budget_day).equals(centre.getString(R.string.budget_center_not_set)));
    }

    /**
     * Builds a login response with only the id and user name, which is all that the account store
     * reads here.
     */
    static com.baidu.ucopen.bean.net.BdLoginResponse login(long ucid, String user) {
        com.baidu.ucopen.bean.net.BdLoginResponse login = new com.baidu.ucopen.bean.net.BdLoginResponse();
        login.ucid = ucid;
        login.username = user;
        return login;
    }

    @Test
    public void storedAccountsAreListedOneIsDeletedAndAddOpensTheLogin() throws Exception {
        // Two finished logins store their accounts, the seed's last.
        com.baidu.commonlib.melvilix.util.AccountUtils.saveUcidUserNameByLoginSuccess(login(630153L, "other_user"));
        // The seed account is saved last, and the list below shows it first.
        com.baidu.commonlib.melvilix.util.AccountUtils.saveUcidUserNameByLoginSuccess(login(630152L, "seed_user"));
        UmbrellaMainActivity main = mainOnTab(R.id.nv_account_layout);
        com.baidu.umbrella.ui.activity.AccountChangeActivity change = (com.baidu.umbrella.ui.activity.AccountChangeActivity)
                opens(main, R.id.switch_account_layout, "com.baidu.umbrella.ui.activity.AccountChangeActivity");
        android.widget.ListView list = change.findViewById(R.id.account_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("seed_user", ((com.baidu.commonlib.melvilix.bean.AccountItem) list.getAdapter().getItem(0)).getUsername());

        // The long-click listener is called directly for position 1, the other account; the null
        // view and the id of 1 are just arguments.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SearchAdsSession.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Notice"));
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), change.getString(R.string.yes));
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, both the list and the stored account list shrink to one, while the
        // signed-in user stays the same.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, com.baidu.commonlib.melvilix.util.AccountUtils.getAccountList().size());
        assertEquals("seed_user", DataManager.getInstance().getUserName());

        change.findViewById(R.id.change_account_btn).performClick();
        Intent toLogin = started(change);
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", toLogin.getComponent().getClassName());
        // This extra tells the login screen it was opened to add an account rather than after a
        // log-out.
        assertTrue(toLogin.getBooleanExtra("key_intent_is_from_add_account", false));
    }

    @Test
    public void switchingToAStoredAccountWithoutASessionEndsAtTheLogin() throws Exception {
        com.baidu.commonlib.melvilix.util.AccountUtils.saveUcidUserNameByLoginSuccess(login(630153L, "other_user"));
        com.baidu.commonlib.melvilix.util.AccountUtils.saveUcidUserNameByLoginSuccess(login(630152L, "seed_user"));
        UmbrellaMainActivity main = mainOnTab(R.id.nv_account_layout);
        Activity change = opens(main, R.id.switch_account_layout, "com.baidu.umbrella.ui.activity.AccountChangeActivity");
        SearchAdsSession.tapRow(change.findViewById(R.id.account_list), "other_user");

        // The account's type is asked for as that account: the stand-in holds no session of it
        // (8206), and the app's answer to that is its login screen.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The test waits with peek so the intent stays queued; started then takes it. Both the
        // account screen and the main screen finish on the way to the login screen.
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", started(change).getComponent().getClassName());
        assertTrue(change.isFinishing());
        assertTrue(main.isFinishing());
    }

    /** Whether a row of the list, as its adapter makes it, shows the text. */
    static boolean rowShows(android.widget.ListView list, String text) {
        // Each row is built fresh by getView with no recycled view, so rows off the screen are
        // checked too; a missing adapter counts as no match.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (SearchAdsSession.shows(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void activityAreaListsTheAccountsEventsAndCouponsAndAnEventOpensItsDetail() throws Exception {
        UmbrellaMainActivity main = mainOnTab(R.id.nv_account_layout);
        try {
            // The checks run in their own method so the cleanup in finally runs even when one of
            // them fails.
            activityArea(main);
        } finally {
            // The row marks the events and coupons seen for good (the app's preferences outlive a
            // test here): forget that, for the account tab's hint in the other tests.
            long ucid = Utils.getUcid(main);
            // The seen-marks are keyed by the ucid, so only this account's entries are removed.
            Utils.removeSharedPreferencesValue(main, "sp_account_event" + ucid);
            Utils.removeSharedPreferencesValue(main, "sp_account_coupon" + ucid);
        }
    }

    private static void activityArea(UmbrellaMainActivity main) throws Exception {
        Activity area = opens(main, R.id.account_activity_layout, "com.baidu.umbrella.ui.activity.ActivityAreaActivity");
        android.widget.ListView events = area.findViewById(R.id.list_container);
        until(() -> rowShows(events, "Top up 1000, get 100"));
        assertTrue(rowShows(events, "New feed ads bonus"));

        // Tapping the event row starts its detail screen, which is built from the queued intent.
        SearchAdsSession.tapRow(events, "Top up 1000, get 100");
        Activity detail = open(com.baidu.umbrella.ui.activity.SaleEventDetailActivity.class, started(area));
        assertEquals("Top up 1000, get 100", text(detail, R.id.sale_event_title));

        // The coupon tab's background view takes the click that shows the coupon list fragment.
        area.findViewById(R.id.item_area_tab_text_coupon_bg).performClick();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) area).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.baidu.umbrella.ui.fragment.CouponsListFragment) {
                android.widget.ListView coupons = ((com.baidu.umbrella.ui.fragment.CouponsListFragment) f).couponList;
                until(() -> rowShows(coupons, "Search ads coupon"));
                assertTrue(rowShows(coupons, "Welcome coupon"));
                // Returning at the first coupon list found skips the error thrown after the loop.
                return;
            }
        }
        // Reached only when no CouponsListFragment was attached after the tab click.
        throw new AssertionError("no coupon list");
    }
}
