package com.baidu.mccaccount.activity;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.decor;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.ui.WelcomeActivity;
import com.baidu.ucopen.bean.net.BdLoginResponse;
import com.baidu.umbrella.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.presenter3.LoginSessionManager;

/**
 * The multi-account homes as the login and the welcome screen open them: the stand-in's roles and
 * ICRM answers route a customer-centre or ICRM account to its home, which lists the sub-accounts
 * with their balances and figures; one is opened as the target of the calls, and the back key
 * returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiAccountHomesTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** The login finished for the manager (after the sign-in check): the home the route starts. */
    private static Intent loggedIn(String user, long ucid, String sessionId) {
        UmbrellaApplication.SESSIONID = sessionId;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        BdLoginResponse response = new BdLoginResponse();
        response.ucid = ucid;
        response.username = user;
        new LoginSessionManager(false, login).finishLogin(response);
        until("a home started", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The sub-account home the list row opens, with the row's account as the target of later calls. */
    private static <T extends Activity> T openRow(Activity home, Class<T> type) {
        SearchAdsSession.tapRow(home.findViewById(com.baidu.uilib.R.id.ptr_recyclerview), "seed_user");
        T sub = open(type, shadowOf(home).getNextStartedActivity());
        assertEquals("seed_user", DataManager.getInstance().getTargetUserName());
        assertEquals(630152L, DataManager.getInstance().getSubAcountUcid());
        // The seed account's balance and today's search-ads figures, as the stand-in sums them.
        until("the sub-account's report", () -> shows(decor(sub), "seed_user  (Main shop)")
                && shows(decor(sub), "5230.5") && shows(decor(sub), "86.00"));
        return sub;
    }

    @Test
    public void customerCentreListsSubAccountsOpensOneAndReturns() {
        Intent home = loggedIn("cc_user", 630300L, "cc-session-1");
        assertEquals(CustomerCenterActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<CustomerCenterActivity> list = Robolectric.buildActivity(CustomerCenterActivity.class, home).setup();
        CustomerCenterActivity centre = list.get();
        until("sub-accounts listed with the sums", () -> shows(decor(centre), "seed_outlet") && shows(decor(centre), "(Outlet)")
                && shows(decor(centre), "820") && shows(decor(centre), "seed_user") && shows(decor(centre), "6050.5"));

        list.pause();
        CcSubHomeActivity sub = openRow(centre, CcSubHomeActivity.class);
        // Back stands in the title row with the account's name; a product card says it opens.
        View titleRow = (View) sub.backButton.getParent().getParent();
        assertTrue(shows(titleRow, "seed_user  (Main shop)") && !shows(titleRow, "5230.5") && shows(sub.searchProductView, "Details"));
        // A card's three figures share its row; the budget and data-notes buttons say their words.
        assertTrue(sub.searchProductView.dataLine1.getChildAt(2).getWidth() > 0 && shows(sub.searchProductView.dataLine1.getChildAt(2), "Cost"));
        assertTrue(shows((View) sub.budgetButton.getParent(), "Budget") && shows((View) sub.hintButton.getParent(), "Data notes"));
        // The whole-account chart has the height of its four dashed lines and their labels.
        View chart = sub.findViewById(com.baidu.melvilix.ui.R.id.tendency_muiltie_chart);
        assertTrue(chart.getHeight() >= 128 * sub.getResources().getDisplayMetrics().density);
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
        list.resume();
        assertTrue(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()));
        assertTrue(shows(decor(centre), "seed_outlet"));

        // The other sub-account's home reports its own figures (none, as the list shows), not the seed account's.
        SearchAdsSession.tapRow(centre.findViewById(com.baidu.uilib.R.id.ptr_recyclerview), "seed_outlet");
        CcSubHomeActivity outlet = open(CcSubHomeActivity.class, shadowOf(centre).getNextStartedActivity());
        until("the outlet's report", () -> shows(decor(outlet), "820") && shows(outlet.searchProductView, "0.00%"));
        assertTrue(shows(outlet.searchProductView, "0.00") && !shows(decor(outlet), "86.00") && !shows(decor(outlet), "135.90"));
    }

    @Test
    public void icrmHomeListsSubAccountsOpensOneAndReturns() {
        Intent home = loggedIn("icrm_user", 630400L, "icrm-session-1");
        assertEquals(IcrmHomeNewActivity.class.getName(), home.getComponent().getClassName());
        IcrmHomeNewActivity centre = open(IcrmHomeNewActivity.class, home);
        until("sub-accounts listed with the sums", () -> shows(decor(centre), "seed_outlet") && shows(decor(centre), "seed_user")
                && shows(decor(centre), "6050.5"));

        IcrmSubHomeActivity sub = openRow(centre, IcrmSubHomeActivity.class);
        // The stand-in authorises the ICRM user for its own sub-account.
        until("authorised", () -> "1".equals(sub.authCode));
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void mccHomeListsSubAccountsAndTheirFiguresForTheDaysChosen() {
        Intent home = loggedIn("mcc_user", 630500L, "mcc-session-1");
        assertEquals(MccUmbrellaActivity.class.getName(), home.getComponent().getClassName());
        MccUmbrellaActivity mcc = open(MccUmbrellaActivity.class, home);
        // Today's figures of the seed account and the two balances summed over the sub-accounts.
        until("sub-accounts listed with the sums", () -> shows(decor(mcc), "seed_outlet") && shows(decor(mcc), "seed_user")
                && shows(decor(mcc), "6050.5") && shows(decor(mcc), "86.00"));
        // Each figure stands by its caption.
        assertTrue(shows((View) mcc.consumeMoney.getParent(), "Cost") && shows((View) mcc.clickCount.getParent(), "Clicks"));

        mcc.findViewById(com.baidu.mccaccountlib.R.id.ll_date).performClick();
        SearchAdsSession.tapRow(mcc.datePopup.getContentView().findViewById(com.baidu.mccaccountlib.R.id.lv_date), "Yesterday");
        // Yesterday's figures replace today's; the balances stay.
        until("yesterday's figures", () -> shows(decor(mcc), "seed_user") && shows(decor(mcc), "43.00")
                && !shows(decor(mcc), "86.00") && shows(decor(mcc), "6050.5"));
    }

    @Test
    public void customerServiceHomeCountsTheDaysChosenUnderTheirName() {
        // The customer-service home as the login starts it; the statistics it sends are logged.
        com.baidu.wolf.sdk.fengxi.utils.LogUtil.setDebug(true);
        MccHomeActivity mcc = open(MccHomeActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), MccHomeActivity.class.getName()));
        mcc.findViewById(com.baidu.mccaccountlib.R.id.ll_date).performClick();
        SearchAdsSession.tapRow(mcc.datePopup.getContentView().findViewById(com.baidu.mccaccountlib.R.id.lv_date), "Last 7 days");
        com.baidu.wolf.sdk.fengxi.utils.LogUtil.setDebug(false);
        String counted = "actionId= " + mcc.getString(com.baidu.mccaccountlib.R.string.mcc_home_time_7_days);
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("StatWrapper").stream().anyMatch(l -> counted.equals(l.msg)));
    }

    @Test
    public void mccHomeOpensTheHourReportANotificationNames() {
        Intent home = loggedIn("mcc_user", 630500L, "mcc-session-1");
        home.putExtra("key_notify_mcc_hour_report_executionId", "9001");
        home.putExtra("key_notify_mcc_hour_report_target_username", "seed_user");
        MccUmbrellaActivity mcc = open(MccUmbrellaActivity.class, home);
        MccHourReportActivity report = open(MccHourReportActivity.class, shadowOf(mcc).getNextStartedActivity());
        until("the report's state", () -> shows(decor(report), "FINISHED"));
    }

    @Test
    public void welcomeScreenRoutesAnIcrmAccountToItsHome() {
        Application app = RuntimeEnvironment.getApplication();
        UmbrellaApplication.SESSIONID = "icrm-session-1";
        DataManager.getInstance().setUserName("icrm_user");
        DataManager.getInstance().setUCID(630400L);
        Utils.saveSharedPreferencesValue(app, "account_key", "icrm_user");
        Utils.saveSharedPreferencesValue(app, "ucid_key", "630400");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Where the welcome screen's saved login lands once the sign-in server accepted it.
        welcome.gotoSuccPage(true, "");
        List<Intent> started = new ArrayList<>();
        until("the ICRM home started", () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return started.stream().anyMatch(next -> next.getComponent().getClassName().equals(IcrmHomeActivity.class.getName()));
        });
        assertEquals("true", Utils.getSharedPreferencesValue(app, "icrmAccount", "630400"));

        // The ICRM home asks which of the user's two positions to work in, then lists that
        // position's accounts with their balances.
        IcrmHomeActivity icrm = open(IcrmHomeActivity.class, started.stream()
                .filter(next -> next.getComponent().getClassName().equals(IcrmHomeActivity.class.getName())).findFirst().get());
        until("the positions offered", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof dialog.RoleSelectDialog
                && shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Outlet desk"));
        SearchAdsSession.tapRow(((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0), "Outlet desk");
        assertEquals(8102L, icrm.positionId);
        until("the position's accounts", () -> shows(decor(icrm), "seed_outlet") && shows(decor(icrm), "820"));
        assertTrue(!shows(decor(icrm), "seed_user"));
    }

    @Test
    public void plainAccountGoesToTheMainScreenAndKeepsItsType() {
        Intent home = loggedIn("seed_user", 630152L, "seed-session-1");
        assertEquals("com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity", home.getComponent().getClassName());
        assertEquals("0", SharePreferencesUtil.getString(RuntimeEnvironment.getApplication(), "account_type_key630152", null));
    }
}
