/*
 * Tests the budget advice screen opened with key_is_from_opt_center set, against the server served
 * by the SearchAdsSession rule. Each test builds the screen with open(), waits for the server's
 * data with once polls, and then takes the advice in one of three ways: one-click modify through
 * its confirm dialog, a hand-set budget from one row, or a batch modify of the ticked rows.
 * Results are checked either by reading the rule's stored JSON for campaign 101 or by opening the
 * screen again and reading the one-click count.
 */
package com.baidu.optcenter.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.once;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.onesitelib.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The optimisation centre's budget advice as the home tab's advice card opens it: the campaigns
 * advised counted on the one-click button, the advice taken for all of them through the server
 * stand-in, and the advice read again is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class OptCenterPlanBudgetUpgradeActivityTest {

    /** The server stand-in and the state a finished login leaves. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** The intent the home tab's advice card (advice 113) builds. */
    private static OptCenterPlanBudgetUpgradeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptCenterPlanBudgetUpgradeActivity.class);
        // The flag is the only extra the card sets; no campaign ids are passed, so the screen
        // loads its list from the server.
        intent.putExtra("key_is_from_opt_center", true);
        return Robolectric.buildActivity(OptCenterPlanBudgetUpgradeActivity.class, intent).setup().get();
    }

    /**
     * Polls with once until the button shows the expected text; if it never does, returns the text
     * actually shown, so the assertEquals failure reports it instead of null.
     */
    private static String buttonOnce(OptCenterPlanBudgetUpgradeActivity screen, String text) throws InterruptedException {
        TextView button = screen.findViewById(R.id.one_click_modify);
        String shown = once(() -> text.equals(button.getText().toString()) ? text : null);
        return shown == null ? button.getText().toString() : shown;
    }

    @Test
    public void budgetAdviceListedTakenForAllAndGone() throws Exception {
        OptCenterPlanBudgetUpgradeActivity screen = open();
        // The number in parentheses counts the advised campaigns, here two.
        assertEquals("\u4e00\u952e\u4fee\u6539(2)", buttonOnce(screen, "\u4e00\u952e\u4fee\u6539(2)"));

        // One-click modify, confirmed in its dialog.
        screen.findViewById(R.id.one_click_modify).performClick();
        // The confirm dialog is the latest shown; its button is found by label in the dialog's
        // decor view.
        Dialog confirm = ShadowDialog.getLatestDialog();
        View ok = withText(confirm.getWindow().getDecorView(), "\u786e\u5b9a");
        assertNotNull(ok);
        ok.performClick();
        // once yields null if the screen never finishes, so a hang turns into an assertion failure
        // of null against TRUE.
        assertEquals(Boolean.TRUE, once(() -> screen.isFinishing() ? Boolean.TRUE : null));

        // The advice read again: none is left.
        OptCenterPlanBudgetUpgradeActivity again = open();
        // A new screen reads the advice again from the server; a count of zero shows that every
        // advised campaign was changed.
        assertEquals("\u4e00\u952e\u4fee\u6539(0)", buttonOnce(again, "\u4e00\u952e\u4fee\u6539(0)"));
    }

    @Test
    public void oneCampaignsBudgetSetByHandFromItsRow() throws Exception {
        OptCenterPlanBudgetUpgradeActivity screen = open();
        // find returns the matching text view, not the row; the loop below climbs parents until it
        // reaches the view that holds modify_budget.
        View row = once(() -> SearchAdsSession.find(SearchAdsSession.decor(screen), "Winter sale"));
        assertNotNull(row);
        while (row.findViewById(R.id.modify_budget) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.modify_budget).performClick();
        // The click starts the setting screen for a result; its intent is taken from the shadow
        // and the activity is built by hand, since Robolectric does not launch it.
        Intent toSetting = shadowOf(screen).getNextStartedActivityForResult().intent;
        OptCenterPlanBudgetSettingActivity setting = Robolectric.buildActivity(OptCenterPlanBudgetSettingActivity.class, toSetting).setup().get();
        // The advice's forecast, each figure in its item.
        View impression = setting.findViewById(R.id.forecast_impression);
        // forecast_impression is an item layout whose down_text holds the caption.
        assertEquals("\u9884\u4f30\u5c55\u73b0", ((TextView) impression.findViewById(R.id.down_text)).getText().toString());

        // custom_budget switches the screen to a hand-typed budget before the input value counts.
        setting.findViewById(R.id.custom_budget).performClick();
        ((TextView) setting.findViewById(R.id.input)).setText("480");
        setting.findViewById(R.id.ok).performClick();
        assertEquals(Boolean.TRUE, once(() -> setting.isFinishing() ? Boolean.TRUE : null));
        // Reads the server's saved campaigns; 0.0 is returned if campaign 101 is absent, which
        // then fails the 480 check.
        double budget = session.stored(data -> {
            for (com.google.gson.JsonElement c : data.getAsJsonArray("campaigns")) {
                if (c.getAsJsonObject().get("campaignId").getAsLong() == 101) {
                    return c.getAsJsonObject().get("budget").getAsDouble();
                }
            }
            return 0.0;
        });
        assertEquals(480.0, budget, 0.001);
    }

    @Test
    public void selectedCampaignsModifiedTogetherToTheirAdvisedBudgets() throws Exception {
        OptCenterPlanBudgetUpgradeActivity screen = open();
        View row = once(() -> SearchAdsSession.find(SearchAdsSession.decor(screen), "Winter sale"));
        // Climbs to the row that holds check_btn; clicking that row ticks it.
        while (row.findViewById(R.id.check_btn) == null) {
            row = (View) row.getParent();
        }
        // The row ticked, as a tap on it or its box does.
        row.performClick();
        screen.findViewById(R.id.modify_selected_plan).performClick();
        // The batch screen is started for a result and opened from the captured intent.
        OptCenterPlanBudgetBatchModifyActivity batch = SearchAdsSession.open(OptCenterPlanBudgetBatchModifyActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent);
        // The header names the selection; the row shows the campaign and its advised budget.
        View page = SearchAdsSession.decor(batch);
        // The header text is built from the ticked campaign's name followed by the count of ticked
        // plans, here one.
        assertNotNull(SearchAdsSession.find(page, "Winter sale\u7b491\u4e2a\u8ba1\u5212"));
        assertNotNull(SearchAdsSession.find(page, "450"));
        // Each figure by its caption.
        assertEquals("[" + batch.getString(R.string.opt_advice_budget_label) + "][450.00]",
                SearchAdsSession.texts((View) SearchAdsSession.find(page, "450").getParent()));
        // The cost caption is the first child of opt_cost_tv's parent.
        assertEquals("[" + batch.getString(R.string.opt_forecast_cost_label) + "]",
                SearchAdsSession.texts(((android.view.ViewGroup) batch.findViewById(R.id.opt_cost_tv).getParent()).getChildAt(0)));

        // No budget is typed, so confirm applies each ticked campaign's advised budget, here 450
        // for campaign 101.
        batch.findViewById(R.id.confirm_modify_btn).performClick();
        assertEquals(Boolean.TRUE, once(() -> batch.isFinishing() ? Boolean.TRUE : null));
        assertEquals(450.0, (double) session.stored(data -> {
            for (com.google.gson.JsonElement c : data.getAsJsonArray("campaigns")) {
                if (c.getAsJsonObject().get("campaignId").getAsLong() == 101) {
                    return c.getAsJsonObject().get("budget").getAsDouble();
                }
            }
            return 0.0;
        }), 0.001);
    }
}
