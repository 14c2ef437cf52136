package com.baidu.wolf.sdk.httpproxy;

import static org.junit.Assert.assertEquals;


import app.callback.BudgetView;
import app.presenter3.BudgetSettingPresenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.net.filter.ConnectionToStringFilter;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The numbered API calls' path: the budget screen's presenter sends its call through
 * AsyncTaskController and ConnectionProxy, which send it gzipped through the wolf HTTP proxy
 * module and read the reply through its filter chain (un-gzip, text, response header, the API's
 * bean), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpProxyModuleTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private final List<Object[]> calls = new ArrayList<Object[]>();

    /** Sets the daily budget as the budget screen does and returns the screen's first answer. */
    private Object[] setBudget(double budget) throws InterruptedException {
        BudgetView view = (BudgetView) Proxy.newProxyInstance(BudgetView.class.getClassLoader(),
                new Class<?>[] {BudgetView.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("on")) {
                        calls.add(new Object[] {method.getName(), args});
                    }
                    return null;
                });
        BudgetSettingPresenter presenter = new BudgetSettingPresenter(view, 0);
        presenter.setState(BudgetSettingPresenter.STATE_SET_BUDGET);
        presenter.updateBudget(budget);
        SearchAdsSession.until("no reply", () -> !calls.isEmpty());
        return calls.get(0);
    }

    @Test
    public void newBudgetComesBackFromTheServer() throws Exception {
        Object[] call = setBudget(600.0);
        assertEquals("onSetBudgetSuccess", call[0]);
        assertEquals(600.0, (Double) ((Object[]) call[1])[1], 0.001);
    }

    @Test
    public void failureInTheReplyHeaderReachesTheErrorPath() throws Exception {
        UmbrellaApplication.SESSIONID = "expired-session";
        Object[] call = setBudget(600.0);
        assertEquals("onError", call[0]);
        assertEquals(StandInServer.SESSION_UNKNOWN, ((ResHeader) ((Object[]) call[1])[1]).getFailureCode(-1));
    }

    @Test
    public void replyThatIsNoJsonStillComesThroughAsText() throws Exception {
        // the text filter of the chain above, handed a plain-text body such as a busy server sends
        Object text = new ConnectionToStringFilter("utf-8", ConnectionToStringFilter.ORI_STREAM)
                .doFilter(0, null, null, new ByteArrayInputStream("service busy".getBytes("utf-8")));
        assertEquals("service busy", text);
    }
}
