package com.baidu.umbrella.ui.activity;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.find;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account report that the home tab's account data card opens, with its dates and products. */
@RunWith(RobolectricTestRunner.class)
public class AccountPromotionActivityTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @After
    public void closeScreens() {
        DataManager.getInstance().finishAllActivity();
    }

    /** The figure of the report's column (its id is the consume type), as the chart's row shows it. */
    private static String figure(AccountPromotionActivity report, int type) {
        ChartReportFragment chart = (ChartReportFragment) report.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        HorizontalViewBean shown = chart.chartReportHorizontalView.getData();
        return shown == null ? null : shown.items.get(type).title;
    }

    private static void pick(AccountPromotionActivity report, int menu, String item) {
        report.dropDownMenu.getChildAt(menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(list(popup.getContentView()), item);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void accountCardOpensTheAccountReportWhoseDatesAndProductsChangeItsFigures() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.home_main_recyclerview);
        TextView[] label = new TextView[1];
        // The account's card, as the home tab lays its cards out (HomeTabJobsTest).
        until("the account card", () -> {
            for (int i = 0; i < cards.getAdapter().getItemCount() && label[0] == null; i++) {
                cards.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                label[0] = find(cards, "Impressions");
            }
            return label[0] != null;
        });
        View card = label[0];
        while (card.getParent() != cards) {
            card = (View) card.getParent();
        }
        card.performClick();
        AccountPromotionActivity report = SearchAdsSession.open(AccountPromotionActivity.class, SearchAdsSession.started(main));

        // Today, the range the card passes: the search ads', the feed's and the display network's rows of today summed.
        until("today's account figures", () -> "6650".equals(figure(report, 1)));
        assertEquals("232.5", figure(report, 0));
        assertEquals("238", figure(report, 2));

        pick(report, 0, "最近7天");
        // Yesterday and the six days before, every product.
        until("last seven days", () -> "15850".equals(figure(report, 1)));
        assertEquals("1272.75", figure(report, 0));
        assertEquals("1004", figure(report, 2));

        // The product drop-down switches the report to the search ads over the same seven days.
        String searchAds = report.getString(R.string.data_center_title_melvilix);
        pick(report, 1, searchAds);
        until("search ads", () -> "4550".equals(figure(report, 1)));
        assertEquals("559", figure(report, 0));
        assertEquals("338", figure(report, 2));
    }
}
