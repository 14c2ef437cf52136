/*
 * Runs the app's presenters and main activity over HTTP against a server seeded with one account,
 * checking figures both on screen and in presenter callbacks. The session rule prepares the server
 * and a logged-in state; each presenter gets a callback that appends its reply or failure to a
 * list, and the test waits until that list is non-empty. Some tests write to the server, setting
 * the budget, pausing a campaign or adding a keyword, and then read back to see the change; one
 * uses an unknown session to check the return to login.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.presenter2.ReportAllPresenter;
import app.presenter3.CampaignPlanUpdatePresent;
import app.presenter3.KeywordListPresenter;
import app.presenter3.PayRecordListPresent;
import app.presenter3.PlanListQuery;
import app.callback.BudgetView;
import app.presenter3.AddWordPresenter;
import app.presenter3.BudgetSettingPresenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AddWordResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.bean.PayRecordDetail;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.UserBalanceResponse;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * The account's data as the main screen's tabs, the budget screen and the campaign list load it:
 * through the app's screens and presenters, over HTTP, from the server stand-in with its seed. Every request reaches the stand-in
 * through the JVM's proxy setting, as in the README's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDataFromServerTest {

    /** The stand-in, and the state a finished login leaves for its seed account. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** Runs the main looper until the reply has been handed to the callback. */
    private static void waitFor(List<?> results) {
        // A failure also ends the wait, since both callbacks append; the assertions then show
        // which one arrived.
        SearchAdsSession.until("no reply", () -> !results.isEmpty());
    }

    /**
     * A success adds the data and a failure adds the long error code, so a test tells them apart
     * by the element's type, as the session test does.
     */
    private static <T> NetCallBack<T> into(final List<Object> results) {
        return new NetCallBack<T>() {
            @Override
            public void onReceivedData(T data) {
                results.add(data);
            }

            @Override
            public void onReceivedDataFailed(long code) {
                results.add(code);
            }
        };
    }

    /** Runs the main looper, with its clock, until the text shows or the time is up. */
    private static String textOnceShown(Activity activity, int id) throws InterruptedException {
        return SearchAdsSession.once(() -> {
            // Only a visible view with non-empty text counts, so a hidden or blank view isn't read
            // too early.
            TextView view = activity.findViewById(id);
            return view != null && view.isShown() && view.getText().length() > 0 ? view.getText().toString() : null;
        });
    }

    @Test
    public void homeAndAccountTabsShowTheSeedAccountsFigures() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();

        // The home tab shows the balance as received and the budget with two decimals, while the
        // account tab below shows both amounts with two decimals.
        assertEquals("5230.5", textOnceShown(main, R.id.account_balance));
        assertEquals("500.00", textOnceShown(main, R.id.day_budget));
        // Each figure of the home's balance card stands by its caption (the budget's opens the budget centre).
        assertTrue(SearchAdsSession.shows((android.view.View) main.findViewById(R.id.account_balance).getParent(), "Balance"));
        assertTrue(SearchAdsSession.shows((android.view.View) main.findViewById(R.id.day_budget).getParent(), "Daily budget"));

        // Clicking nv_account_layout switches to the account tab, whose views hold the balance and
        // the frozen amount.
        main.findViewById(R.id.nv_account_layout).performClick();
        assertEquals("5230.50", textOnceShown(main, R.id.account_balance_text));
        assertEquals("120.00", textOnceShown(main, R.id.frozen_balance_text));
    }

    @Test
    public void budgetSetOnTheBudgetScreenIsWhatTheHomeTabReadsNext() throws Exception {
        List<Object> before = new ArrayList<>();
        // The budget is read first, so the test shows that the later 800 comes from its own write
        // and not from the seed's 500.
        new GetAccountInfoPresenter(AccountDataFromServerTest.<AccountInfoType>into(before)).sendGetFcBudget();
        waitFor(before);
        assertEquals(500.0, ((AccountInfoType) before.get(0)).getBudget(), 0.001);

        // The budget screen's own presenter: the older action call, gzipped both ways.
        final List<Object> set = new ArrayList<>();
        // A dynamic proxy implements BudgetView: only the success method, the two failure methods
        // and getApplicationContext do anything, and every other call returns null.
        BudgetView view = (BudgetView) Proxy.newProxyInstance(BudgetView.class.getClassLoader(),
                new Class<?>[]{BudgetView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSetBudgetSuccess")) {
                        // The success method's second argument is taken as the budget that was set
                        // and compared with 800.
                        set.add(args[1]);
                    } else if (method.getName().equals("onError") || method.getName().equals("onIOException")) {
                        set.add(method.getName());
                    } else if (method.getName().equals("getApplicationContext")) {
                        return RuntimeEnvironment.getApplication();
                    }
                    return null;
                });
        BudgetSettingPresenter budgetScreen = new BudgetSettingPresenter(view, 0);
        // The state is set before updateBudget so that the presenter sends the call as a budget
        // update.
        budgetScreen.setState(BudgetSettingPresenter.STATE_SET_BUDGET);
        budgetScreen.updateBudget(800.0);
        waitFor(set);
        assertEquals(800.0, (Double) set.get(0), 0.001);

        List<Object> after = new ArrayList<>();
        // A separate presenter reads again and must see 800, so the write persisted on the server.
        new GetAccountInfoPresenter(AccountDataFromServerTest.<AccountInfoType>into(after)).sendGetFcBudget();
        waitFor(after);
        assertEquals(800.0, ((AccountInfoType) after.get(0)).getBudget(), 0.001);
    }

    private static String daysAgo(int days) {
        // ISO date of the day that many days before today, the way the seed's days are counted.
        return LocalDate.now().minusDays(days).toString();
    }

    private static FcPlanListResponseV2 planList(String from, String to) throws InterruptedException {
        final List<Object> results = new ArrayList<>();
        FcListRequestV2 request = new FcListRequestV2();
        // One id, 630152, under idType 2, with the plan fields and a date range; the figures
        // returned are summed over that range, as the test below shows.
        request.idType = 2;
        request.ids.add(630152L);
        request.materialsFieldList = FcListRequestV2.planFieldList;
        request.startTime = from;
        request.endTime = to;
        request.clientSortIndex = -1;
        new PlanListQuery(new PlanListQuery.PlanListCallback() {
            @Override
            public void onPlanListReceived(FcPlanListResponseV2 response, ReportIndexBean bean, boolean loadMore) {
                results.add(response);
            }

            @Override
            public void onFailed(boolean loadMore) {
                results.add("failed");
            }
        }).load(request);
        waitFor(results);
        // The cast throws ClassCastException when the query failed, because onFailed adds a
        // string.
        return (FcPlanListResponseV2) results.get(0);
    }

    /**
     * Linear search by campaign id; returns null when the campaign is absent.
     */
    private static FcPlanInfoV2 plan(FcPlanListResponseV2 response, long id) {
        for (FcPlanInfoV2 plan : response.getList()) {
            if (plan.campaignId == id) {
                return plan;
            }
        }
        return null;
    }

    @Test
    public void campaignListSumsTheDaysAskedAndShowsAPause() throws Exception {
        // The seed's first two days: 13 and 12 days ago.
        FcPlanListResponseV2 first = planList(daysAgo(13), daysAgo(12));
        // The range covers the seed's first two days, and the list reports two campaigns in total.
        assertEquals(2, first.getTotal());
        FcPlanInfoV2 sale = plan(first, 101);
        assertNotNull(sale);
        assertFalse(sale.pause);
        // 350 + 700 impressions, 26 + 52 clicks.
        assertEquals(1050L, sale.impression);
        assertEquals(78L, sale.click);
        // reportData repeats the same sum as a string keyed by metric name.
        assertEquals("1050", sale.reportData.get("impression"));

        final List<Object> results = new ArrayList<>();
        new CampaignPlanUpdatePresent(new CampaignPlanUpdatePresent.UpdateCallback() {
            @Override
            public void onUpdateSuccess(FcPlanListResponse response) {
                results.add(response);
            }

            @Override
            public void onUpdateError(ResHeader responseHeader) {
                results.add("failed");
            }
        }).setCampaignPaused(101L, false);
        waitFor(results);
        // Only the reply's type is checked here; the pause itself is verified by a fresh list
        // read.
        assertTrue(results.get(0) instanceof FcPlanListResponse);

        // Reading the single day 13 days ago gives that day's 350 impressions, and the same list
        // now reports the campaign paused.
        FcPlanInfoV2 paused = plan(planList(daysAgo(13), daysAgo(13)), 101);
        assertTrue(paused.pause);
        assertEquals(FcPlanInfoV2.PLAN_INFO_STATUS_PAUSED, paused.status);
        assertEquals(350L, paused.impression);
    }

    @Test
    public void homeReportSumsTheAccountsLastSevenDays() throws Exception {
        final List<Object> results = new ArrayList<>();
        // Both success overloads append to the list; the cast below requires the
        // ReportAllTransferData one to be called.
        new ReportAllPresenter(2208157L, 2, 630152L, new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllTransferData data) {
                results.add(data);
            }

            @Override
            public void onReportAllSuccess(ReportAllResponse data) {
                results.add(data);
            }

            @Override
            public void onReportError() {
                results.add("failed");
            }
        }).requestReport(3, Arrays.asList("impression", "click", "cost"));
        waitFor(results);

        // Yesterday and the six days before: 13 seed days' worth of 350 impressions and 26 clicks.
        ReportAllTransferData report = (ReportAllTransferData) results.get(0);
        assertEquals(4550.0, report.sumData.getValueByType("impression"), 0.001);
        assertEquals(338.0, report.sumData.getValueByType("click"), 0.001);
    }

    @Test
    public void addedKeywordIsInItsAdGroupsNextList() throws Exception {
        KeywordType word = new KeywordType();
        word.adgroupId = 201L;
        word.keyword = "snow boots";
        word.price = 1.1;
        List<Object> added = new ArrayList<>();
        // Only the reply's type shows success, since a failure would add a Long code instead.
        new AddWordPresenter(AccountDataFromServerTest.<Object>into(added)).addWords(new KeywordType[]{word});
        waitFor(added);
        assertTrue(added.get(0) instanceof AddWordResponse);

        FcListRequestV2 request = new FcListRequestV2();
        // Keywords of ad group 201 under idType 5: the added word must come last, after the two
        // seed words, in exactly this order.
        request.idType = 5;
        request.ids.add(201L);
        List<Object> listed = new ArrayList<>();
        new KeywordListPresenter(AccountDataFromServerTest.<FcKeywordListResponseV2>into(listed)).fetchKeywords(request);
        waitFor(listed);
        List<String> words = new ArrayList<>();
        for (FcKeywordInfoV2 keyword : ((FcKeywordListResponseV2) listed.get(0)).getList()) {
            words.add(keyword.getKeyword());
        }
        assertEquals(Arrays.asList("winter boots", "leather boots", "snow boots"), words);
    }

    @Test
    public void paymentRecordsComeNewestFirst() throws Exception {
        final List<Object> pages = new ArrayList<>();
        // Only onPageLoaded and the failure append, so onDataLoaded alone can't end the wait.
        new PayRecordListPresent(new PayRecordListPresent.PayRecordCallback() {
            @Override
            public void onDataLoaded() {
            }

            @Override
            public void onPageLoaded(ArrayList<PayRecordDetail> records) {
                pages.add(records);
            }

            @Override
            public void onDataLoadFailed() {
                pages.add("failed");
            }
        }).loadNextPage();
        waitFor(pages);

        List<Integer> ids = new ArrayList<>();
        // The cast assumes success; a failed load leaves the string failed and throws
        // ClassCastException here.
        for (PayRecordDetail record : (List<PayRecordDetail>) pages.get(0)) {
            ids.add(record.getId());
        }
        assertEquals(Arrays.asList(21, 22, 23), ids);
        assertEquals(3000.0, ((List<PayRecordDetail>) pages.get(0)).get(0).getPay(), 0.001);
    }

    @Test
    public void unknownSessionSendsTheUserToLogInAgain() throws Exception {
        // A session id unknown to the server, so the request must fail with a code instead of
        // data.
        UmbrellaApplication.SESSIONID = "expired-session";
        List<Object> balance = new ArrayList<>();
        new UserBalancePresenter(AccountDataFromServerTest.<UserBalanceResponse.BalanceInfo>into(balance), null, 0)
                .requestBalance();
        waitFor(balance);

        // The failure reaches the callback as a long code, and the session id held by DataManager
        // is cleared.
        assertEquals(8206L, balance.get(0));
        assertNull(DataManager.getInstance().getSessionID());
        // The next activity started from the application must be the login screen.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", login.getComponent().getClassName());
    }
}
