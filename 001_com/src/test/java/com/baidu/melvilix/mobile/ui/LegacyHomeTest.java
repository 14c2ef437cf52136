package com.baidu.melvilix.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 23, the legacy search-ads home: the secretary chat opens it on its account page, whose tool
 * grid shows the day's budget that the account's funds (a batch of AccountAPI.getAccountFunds)
 * hold on the stand-in, and whose budget tool opens the budget screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LegacyHomeTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void accountPageShowsTheBudgetAndItsToolOpensTheBudgetScreen() {
        // As ZenvedorChatActivity.openPluginPage opens it for the account page.
        Intent toHome = new Intent();
        toHome.putExtra("report_type", HomePageFragmentView.REPORT_TYPE_MAIN);
        toHome.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.HomePageFragmentView");
        HomePageFragmentView home = open(HomePageFragmentView.class, toHome);
        GridView tools = home.findViewById(R.id.melvilix_tool_list);
        until("budget shown", () -> shows(tools, "￥500"));

        tools.performItemClick(tools.getChildAt(0), 0, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.baidu.umbrella.ui.activity.FcBudgetDayActivity", started.getComponent().getClassName());
    }
}
