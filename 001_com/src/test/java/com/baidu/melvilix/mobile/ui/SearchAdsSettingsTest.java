package com.baidu.melvilix.mobile.ui;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.picker.NumberPicker;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The settings of search ads (account and campaign budgets, negative words, device bid ratio,
 * schedules, regions), each through the screens the program opens for it, with the extras its
 * caller passes, against the server stand-in with its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAdsSettingsTest {

    private StandInServer server;
    private Properties saved;

    /** The stand-in, and the state a finished login leaves (see GUIDE.md) for its seed account. */
    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File(StandInServer.DEFAULT_SEED));
        saved = (Properties) System.getProperties().clone();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        Application app = RuntimeEnvironment.getApplication();
        DataManager.getInstance().setUserName("seed_user");
        DataManager.getInstance().setUCID(630152L);
        UmbrellaApplication.SESSIONID = "seed-session-1";
        ConstantFunctions.saveLabel(app, "1");
        Utils.saveSharedPreferencesValue(app, "islogout", "false");
        Utils.saveSharedPreferencesValue(app, "account_key", "seed_user");
        Utils.saveSharedPreferencesValue(app, "ucid_key", "630152");
    }

    @After
    public void tearDown() {
        System.setProperties(saved);
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return opened;
    }

    private static Intent started(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the views under root, in order. */
    private static List<String> texts(View root) {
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
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent accountBudgetIntent(double dayBudget) {
        // As the account tab (FCAccountFragmentView.openBudgetSetting) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BudgetSettingView.class);
        intent.putExtra("dayBudget", dayBudget);
        intent.putExtra("budgetUpdate", 0.0);
        intent.putExtra("dayBudgetPass", 0.0);
        return intent;
    }

    @Test
    public void accountBudgetAndItsTimedRulesAreSavedAndShownAgain() throws Exception {
        BudgetSettingView budget = open(BudgetSettingView.class, accountBudgetIntent(500.0));
        EditText field = budget.findViewById(R.id.dayBugdetEt);
        assertEquals("500", field.getText().toString());
        ViewGroup rules = budget.findViewById(R.id.budget_rule_container);
        until(() -> rules.getChildCount() == 1);
        assertTrue(texts(rules).contains("600.0"));

        // Below the minimum: the code's own message, and nothing is sent.
        field.setText("30");
        budget.findViewById(R.id.title_btn_right).performClick();
        assertEquals(budget.getString(R.string.errorcode_901152), toast());
        assertFalse(budget.isFinishing());

        field.setText("800");
        budget.findViewById(R.id.title_btn_right).performClick();
        until(budget::isFinishing);
        assertEquals(800.0, shadowOf(budget).getResultIntent().getDoubleExtra("budgetUpdate", 0), 0.001);

        // A new timed rule, from the add button of the screen opened again.
        BudgetSettingView again = open(BudgetSettingView.class, accountBudgetIntent(800.0));
        ViewGroup rulesAgain = again.findViewById(R.id.budget_rule_container);
        until(() -> rulesAgain.getChildCount() == 1);
        again.findViewById(R.id.add_budget_rule).performClick();
        Intent toRule = started(again);
        assertEquals(BudgetScheduleView.class.getName(), toRule.getComponent().getClassName());
        BudgetScheduleView rule = open(BudgetScheduleView.class, toRule);
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        hour = hour == 8 ? 9 : hour;
        ((NumberPicker) rule.findViewById(R.id.picker1)).setValue(hour);
        EditTextWithDelBt ruleBudget = rule.findViewById(R.id.day_budget_val);
        ruleBudget.mEditText.setText("40");
        rule.findViewById(R.id.title_btn_right).performClick();
        assertEquals(rule.getString(R.string.errorcode_901152), toast());
        ruleBudget.mEditText.setText("900");
        rule.findViewById(R.id.title_btn_right).performClick();
        until(rule::isFinishing);
        until(() -> rulesAgain.getChildCount() == 2);

        // The budget centre's rule editor (as FcBudgetDayActivity opens it for a rule) changes the seed's rule.
        Intent toEdit = new Intent(RuntimeEnvironment.getApplication(), BudgetScheduleViewV2.class);
        toEdit.putExtra("createOrUpdate", false);
        toEdit.putExtra("updateRuleId", 1L);
        toEdit.putExtra("defaultBudget", 600.0);
        toEdit.putIntegerArrayListExtra("hourSelected", new ArrayList<>(java.util.Arrays.asList(8, hour)));
        toEdit.putExtra("defaultIndex", 8);
        BudgetScheduleViewV2 edit = open(BudgetScheduleViewV2.class, toEdit);
        ((EditTextWithDelBt) edit.findViewById(R.id.day_budget_val)).mEditText.setText("650");
        edit.findViewById(R.id.confirm_budget).performClick();
        until(edit::isFinishing);

        // What the stand-in holds, as the screen reads it next time.
        BudgetSettingView third = open(BudgetSettingView.class, accountBudgetIntent(800.0));
        ViewGroup rulesThird = third.findViewById(R.id.budget_rule_container);
        until(() -> rulesThird.getChildCount() == 2);
        assertTrue(texts(rulesThird).contains("900.0"));
        assertTrue(texts(rulesThird).contains("650.0"));
        Intent fromAccount = new Intent(RuntimeEnvironment.getApplication(), BudgetSettingView.class);
        fromAccount.putExtra("setFrom", 3);
        BudgetSettingView read = open(BudgetSettingView.class, fromAccount);
        until(() -> ((EditText) read.findViewById(R.id.dayBugdetEt)).getText().toString().equals("800"));
    }
}
