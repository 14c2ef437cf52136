package com.baidu.umbrella.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.ucopen.bean.net.BdLoginResponse;
import com.baidu.umbrella.ui.activity.AccountRechargeActivity;
import com.baidu.umbrella.ui.activity.BudgetCenterNewActivity;
import com.baidu.umbrella.ui.activity.PayWithoutPermissionView;
import com.baidu.umbrella.ui.activity.SelfServiceActivity;
import com.baidu.umbrella.ui.activity.WebsiteDevProtocolActivity;
import com.baidu.umbrella.ui.activity.YearReviewActivity;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.zxing.activity.CaptureActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab: its cards from the stand-in, the account popup, and the buttons of its header. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screens opened here leave the app's activity stack, which outlives a test. */
    @After
    public void closeScreens() {
        DataManager.getInstance().finishAllActivity();
    }

    private static UmbrellaMainActivity home() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        SearchAdsSession.until("the balance", () -> main.findViewById(R.id.account_balance) != null
                && "5230.5".equals(((TextView) main.findViewById(R.id.account_balance)).getText().toString()));
        return main;
    }

    /** Scrolls the home list until a card shows the text; that text view. */
    private static TextView card(UmbrellaMainActivity main, String text) {
        RecyclerView list = main.findViewById(R.id.home_main_recyclerview);
        TextView[] found = new TextView[1];
        SearchAdsSession.until("a card showing " + text, () -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                found[0] = SearchAdsSession.find(list, text);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The figure shown above a card's label. */
    private static String figure(TextView label) {
        return ((TextView) ((View) label.getParent()).findViewById(R.id.item_card_data)).getText().toString();
    }

    @Test
    public void cardsShowTheSeedsFiguresForEachProductTab() {
        UmbrellaMainActivity main = home();

        // The whole account's today's figures (search ads 700 and feed 750 impressions) and its campaigns by state, as the stand-in sums them.
        assertEquals("1450", figure(card(main, "Impressions")));
        assertEquals("98", figure(card(main, "Clicks")));
        assertEquals("1", figure(card(main, "暂停推广")));

        card(main, "搜索推广").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SearchAdsSession.until("the search-ads card", () -> "搜索推广".equals(titleOf(card(main, "Impressions"))));
        assertEquals("700", figure(card(main, "Impressions")));

        // The feed tab's plans by state: the seed's two feed plans run.
        card(main, "信息流推广").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SearchAdsSession.until("the feed card", () -> "信息流推广".equals(titleOf(card(main, "Impressions"))));
        assertEquals("2", figure(card(main, "有效")));
    }

    @Test
    public void noticesCoursesTasksAndCoinsAreTheStandInsAndATaskCardJoinsItsTask() throws Exception {
        UmbrellaMainActivity main = home();
        HomeMainFragment fragment = (HomeMainFragment) main.getSupportFragmentManager().getFragments().get(0);

        // The notices newest first, the courses and the tasks still open (not the ended one).
        SearchAdsSession.until("the notices", () -> fragment.topBean.noticeInfo != null);
        assertEquals("Keyword planner: search volume by city", fragment.topBean.noticeInfo.ProphetTobList.get(0).title);
        assertEquals(3, fragment.topBean.noticeInfo.allSize);
        card(main, "Writing creatives that get clicks");
        TextView task = card(main, "Spend 3000 in 7 days");
        assertTrue(SearchAdsSession.shows((View) task.getParent(), "1/2"));
        // The coins not expired: 120 + 300 (80 expired two days ago).
        SearchAdsSession.until("the coins", () -> fragment.totalCoins == 420);

        ((View) task.getParent()).performClick();
        SearchAdsSession.until("the task joined", () -> {
            try {
                return session.stored(data -> data.getAsJsonArray("inspireTasks").get(0).getAsJsonObject().has("joinedDaysAgo"));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // The outline asked again shows it joined, from today.
        SearchAdsSession.until("the outline again", () -> fragment.taskHubCardTasks.data.get(0).status == 1);
        assertEquals(1, fragment.taskHubCardTasks.data.get(0).subTasks.size());
        // Its one stage is in progress, so none is completed yet.
        assertEquals(0, fragment.taskHubCardTasks.data.get(0).getCompletedTaskCount());
        // The time that the first page request took is logged, with no session header, and kept.
        SearchAdsSession.until("the timing log kept", () -> {
            try {
                return session.stored(data -> data.has("logs") && data.getAsJsonArray("logs").toString().contains(
                        "\"type\":\"InterfacePerformance\",\"product\":\"fc-mobile\""));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The title of the card that holds the label. */
    private static String titleOf(TextView label) {
        View card = (View) label.getParent().getParent().getParent();
        return ((TextView) card.findViewById(R.id.product_card_title)).getText().toString();
    }

    private static BdLoginResponse login(long ucid, String user) {
        BdLoginResponse login = new BdLoginResponse();
        login.ucid = ucid;
        login.username = user;
        return login;
    }

    @Test
    public void accountPopupListsTheStoredAccountsAndOneTheSignInDoesNotKnowAsksForALogin() {
        AccountUtils.saveUcidUserNameByLoginSuccess(login(630153L, "other_user"));
        AccountUtils.saveUcidUserNameByLoginSuccess(login(630152L, "seed_user"));
        UmbrellaMainActivity main = home();

        main.findViewById(R.id.user_name_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeMainFragment fragment = (HomeMainFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment.userListPopup.isShowing());
        ListView accounts = fragment.userListPopup.getContentView().findViewById(R.id.user_listview);
        assertEquals(2, accounts.getAdapter().getCount());

        // The account logged in only closes the popup.
        SearchAdsSession.tapRow(accounts, "seed_user");
        assertTrue(!fragment.userListPopup.isShowing());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The other one is routed, then checked by the sign-in stand-in, which knows no such account.
        main.findViewById(R.id.user_name_layout).performClick();
        SearchAdsSession.tapRow(accounts, "other_user");
        SearchAdsSession.until("the login-again dialog", () -> ShadowDialog.getLatestDialog() != null
                && SearchAdsSession.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "other_user登录失效"));
        assertEquals("seed_user", DataManager.getInstance().getUserName());
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView again = ((com.baidu.uilib.common.wight.dialog.base.BaseCenterDialog) ask).rightBtn;
        assertEquals("重新登录", again.getText().toString());
        again.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin = started(main);
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", toLogin.getComponent().getClassName());
        // The login screen starts from the account picked.
        assertEquals("other_user", Utils.getSharedPreferencesValue(app, "account_key"));
        assertEquals("630153", Utils.getSharedPreferencesValue(app, "ucid_key"));
    }

    @Test
    public void accountPopupKeepsAStoredAccountWhoseIdEndsInTheLoggedInOne() {
        AccountUtils.saveUcidUserNameByLoginSuccess(login(1630152L, "other_user"));
        AccountUtils.saveUcidUserNameByLoginSuccess(login(630152L, "seed_user"));
        UmbrellaMainActivity main = home();

        main.findViewById(R.id.user_name_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeMainFragment fragment = (HomeMainFragment) main.getSupportFragmentManager().getFragments().get(0);
        ListView accounts = fragment.userListPopup.getContentView().findViewById(R.id.user_listview);
        assertEquals(2, accounts.getAdapter().getCount());
    }

    private Intent started(UmbrellaMainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void headerButtonsOpenScanRechargeAndTheBudgetCentre() {
        UmbrellaMainActivity main = home();

        main.findViewById(R.id.recharge_btn).performClick();
        Intent recharge = started(main);
        assertEquals(AccountRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("homepage", recharge.getStringExtra("payFromExtra"));
        // An agent's account that may not pay gets the page that says so.
        Utils.saveSharedPreferencesValue(app, "agent_key" + DataManager.getInstance().getUCID(), "0");
        main.findViewById(R.id.recharge_btn).performClick();
        assertEquals(PayWithoutPermissionView.class.getName(), started(main).getComponent().getClassName());

        main.findViewById(R.id.main_budget).performClick();
        assertEquals(BudgetCenterNewActivity.class.getName(), started(main).getComponent().getClassName());

        // Scan, with the camera allowed, opens the scanner after the note on what the camera is for.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        main.findViewById(R.id.scan_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchAdsSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续").performClick();
        assertEquals(CaptureActivity.class.getName(), started(main).getComponent().getClassName());

        // The daily budget's product chooser names the product each row picks.
        main.findViewById(R.id.day_budget_product).performClick();
        assertEquals("[Search ads][Feed ads]", SearchAdsSession.texts(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.product_content_view)));
        shadowOf(app).getLatestPopupWindow().getContentView().performClick();
        assertFalse("a tap outside the list closes the chooser", shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void servedBlocksShowThePopupCluesAdviceAndAppsWhoseWeexAppOpens() {
        // Not yet shown on this install (the app's preference store outlives a test of the class).
        com.baidu.commonlib.melvilix.util.SharePreferencesUtil.putBoolean(app, "home_dialog_first_enter_app630152_9301", false);
        UmbrellaMainActivity main = home();

        // The popup of these days.
        Dialog[] popup = new Dialog[1];
        SearchAdsSession.until("the popup", () -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                popup[0] = shown.isShowing() && SearchAdsSession.shows(shown.getWindow().getDecorView(), "Spring coupons") ? shown : popup[0];
            }
            return popup[0] != null;
        });
        popup[0].dismiss();
        // The home banner shows its image, which the stand-in draws.
        SearchAdsSession.until("the banner image", () -> {
            android.view.ViewGroup pager = main.findViewById(R.id.ads_view_pager);
            return pager != null && pager.getChildCount() > 0 && ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null;
        });

        // The clues by day: one today, one yesterday.
        assertEquals("1", figure(card(main, "\u4eca\u65e5\u7ebf\u7d22")));
        assertEquals("2", figure(card(main, "\u4e03\u65e5\u7ebf\u7d22")));
        // The advice still open, each a card of the advice row: the campaign budgets, the advised
        // words and the feed unit bids.
        RecyclerView list = main.findViewById(R.id.home_main_recyclerview);
        SearchAdsSession.until("the advice row", () -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && main.findViewById(R.id.advice_recycler) == null; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return main.findViewById(R.id.advice_recycler) != null;
        });
        RecyclerView advice = main.findViewById(R.id.advice_recycler);
        assertEquals(3, advice.getAdapter().getItemCount());
        for (String shown : new String[]{"2 campaigns' budgets are below the advised ones (2)", "3 advised keywords are not in your ad groups yet (3)", "2 feed units bid below the advised price (2)"}) {
            SearchAdsSession.until("an advice card showing " + shown, () -> {
                for (int i = 0; i < advice.getAdapter().getItemCount(); i++) {
                    advice.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    if (SearchAdsSession.find(advice, shown) != null) {
                        return true;
                    }
                }
                return false;
            });
        }

        // The account's android apps; the weex one opens in the weex page with its address.
        card(main, "Leave messages");
        assertEquals(null, SearchAdsSession.find(main.findViewById(R.id.home_main_recyclerview), "iPad report"));
        View weekly = card(main, "Weekly report");
        while (!weekly.hasOnClickListeners()) {
            weekly = (View) weekly.getParent();
        }
        weekly.performClick();
        Intent weex = started(main);
        assertEquals("com.baidu.weex.WeexAppActivity", weex.getComponent().getClassName());
        assertEquals("https://weex.example/weekly-report.js", weex.getStringExtra("INTENT_NETWORK_URL"));
    }

    /**
     * The self-service entry among the account's apps on the home tab opens its page, which offers
     * the website agreement the account has not signed, and signs it.
     */
    @Test
    public void selfServiceOffersTheUnsignedAgreementAndSignsIt() throws Exception {
        SelfServiceActivity self = selfService();
        assertTrue(SearchAdsSession.shows(self.getWindow().getDecorView(), "Recharge"));
        View agreement = self.findViewById(R.id.self_service_website_dev_protocol);
        SearchAdsSession.until("the agreement offered", () -> agreement.getVisibility() == View.VISIBLE);

        agreement.performClick();
        WebsiteDevProtocolActivity page = SearchAdsSession.open(WebsiteDevProtocolActivity.class,
                shadowOf(self).getNextStartedActivity());
        page.findViewById(R.id.ok).performClick();
        SearchAdsSession.until("signed", () -> "已签署".equals(((TextView) page.findViewById(R.id.ok)).getText().toString()));
        assertEquals(2, (int) session.stored(data -> data.getAsJsonObject("account").get("websiteDevAgreement").getAsInt()));
    }

    /** The self-service page, opened from its entry among the account's apps on the home tab. */
    private SelfServiceActivity selfService() {
        UmbrellaMainActivity main = home();
        View entry = card(main, "Self service");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        return SearchAdsSession.open(SelfServiceActivity.class, started(main));
    }

    /**
     * The self-service page's year-review row tells what the account's annual audit allows and opens
     * the year-review page with those states: the renewal offered, the audit's page opened on commit.
     */
    @Test
    public void selfServiceYearReviewRowShowsTheAuditStatesAndOpensThem() {
        SelfServiceActivity self = selfService();
        TextView line = self.findViewById(R.id.self_service_year_review_info);
        SearchAdsSession.until("the year-review line", () -> line.getText().length() > 0);
        assertEquals(self.getString(R.string.year_review_commit_info), line.getText().toString());

        self.findViewById(R.id.self_service_year_review).performClick();
        YearReviewActivity review = SearchAdsSession.open(YearReviewActivity.class, shadowOf(self).getNextStartedActivity());
        assertEquals(review.getString(R.string.year_review_recharge_info),
                ((TextView) review.findViewById(R.id.year_review_recharge_info)).getText().toString());
        review.findViewById(R.id.year_review_commit_layout).performClick();
        assertEquals("https://audit.example/annual?ucid=630152", shadowOf(review).getNextStartedActivity().getStringExtra("web_home_page"));
    }

    /** An advice card's holder, bound to the product-line card (id -1000) and then to an ordinary one, no longer shows the product line. */
    @Test
    public void aRecycledAdviceCardShowsNoEarlierProductLine() {
        com.baidu.umbrella.widget.cardview.ItemData special = new com.baidu.umbrella.widget.cardview.ItemData();
        special.adviceId = -1000;
        special.adviceKey = "Feed";
        special.productLine = "FEED";
        special.adviceName = "Refresh your creatives";
        com.baidu.umbrella.widget.cardview.ItemData ordinary = new com.baidu.umbrella.widget.cardview.ItemData();
        ordinary.adviceId = 12;
        ordinary.adviceProduct = 3;
        ordinary.adviceName = "Raise the budgets";
        com.baidu.umbrella.adapter.OptimizationAdviceAdapter adapter = new com.baidu.umbrella.adapter.OptimizationAdviceAdapter(app,
                new java.util.ArrayList<>(java.util.Arrays.asList(special, ordinary)), null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(app), 0);
        TextView description = holder.itemView.findViewById(R.id.optimize_desc);

        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("FEED", description.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, description.getVisibility());
    }
}
