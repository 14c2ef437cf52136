package com.baidu.feed.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older feed report pages (F6) against the server stand-in and its seed (feed messages, feed
 * plans, units and ideas).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedReportPagesTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    @Test
    public void reportManageScreenListsTheDailyReportsNewestFirst() throws Exception {
        // As the feed home page's tool card opens it: no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedReportManageActivity.class);
        FeedReportManageActivity reports = SearchAdsSession.open(FeedReportManageActivity.class, intent);
        ListView list = reports.findViewById(R.id.feed_clue_list);
        assertNotNull(SearchAdsSession.once(() -> SearchAdsSession.find(list, "1,240 impressions")));
        // The three daily reports of the seed, newest first; the budget message is of another type.
        int first = list.getHeaderViewsCount();
        assertEquals(3, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        assertEquals(9101L, ((com.baidu.feed.msg.bean.FeedMsgBean) list.getAdapter().getItem(first)).id);
        assertEquals(9103L, ((com.baidu.feed.msg.bean.FeedMsgBean) list.getAdapter().getItem(first + 2)).id);
        assertFalse(SearchAdsSession.shows(list, "Budget check"));
    }
}
