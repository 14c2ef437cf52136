/*
 * Opens CheckinDetailView, clicks its finance button, and opens the FinanceView that the click
 * started, taken with the session's started helper. The balance and its title are polled with
 * until because the page fills them after it opens. The spend, the hidden credit block and the
 * single event are then checked.
 */
package com.baidu.melvilix.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.checkin.CheckinDetailView;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old shell's finance page: the bottom bar's finance button opens FinanceView, which shows the
 * seed account's balance, today's expected spend, its kind's labels and the sale event under way,
 * as the stand-in holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    private static String text(FinanceView page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void financeButtonShowsTheFiguresAndEvents() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckinDetailView.class);
        // The check-in screen is opened from an explicit intent naming its class.
        CheckinDetailView screen = open(CheckinDetailView.class, start);
        screen.findViewById(R.id.finance).performClick();
        // started(screen) gives the intent the finance click started; the page must be
        // FinanceView.
        FinanceView page = open(FinanceView.class, started(screen));

        // The title is compared with the resolved string resource, not with literal text.
        until("figures shown", () -> "\uffe55230.50".equals(text(page, R.id.finance_balance))
                && page.getString(R.string.finance_balance).equals(text(page, R.id.finance_balance_title)));
        // Checked without polling, so the spend must already be set once the balance is shown.
        assertEquals("\uffe561.30", text(page, R.id.finance_consume));
        // GONE: the credit block is hidden for this account.
        assertEquals(View.GONE, page.findViewById(R.id.finance_credit_layout).getVisibility());
        ListView events = page.findViewById(R.id.activities_list_view);
        // The adapter stays null until the events arrive, hence the null check before getCount.
        until("events shown", () -> events.getAdapter() != null && events.getAdapter().getCount() == 1);
        // getItem returns an Object, so this holds only if the adapter's items are Strings.
        assertEquals("Top up 1000, get 100", events.getAdapter().getItem(0));
    }
}
