/*
 * Drives the keyword tab and the keyword detail under Robolectric through the SearchAdsSession
 * rule. The main test opens a keyword from its row and changes its bid, match type and status.
 * Each change happens on its own screen, and that screen's result intent is handed back to the
 * detail by hand. The test then opens the overview and reopens the detail with the first intent to
 * read all three changes back. The second test replaces the whole bid text in the bid field and
 * checks that the field still parses as a number and the screen stays open.
 */
package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.ChoiceMatchPatternView;
import com.baidu.melvilix.mobile.ui.KeywordUpdateBidView;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordOverViewActivity;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The keyword tab lists the seed's keywords through its loader; a row opens the detail, which
 * changes the bid (one with three decimals refused with the code's message), the match type and
 * the status, each kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FcKeywordTest {

    /**
     * A new rule instance for each test, so each test starts from its own session.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void keywordDetailChangesBidMatchTypeAndStatus() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(3);
        FcKeywordsTabFragment keywords = (FcKeywordsTabFragment) home.tabFragments.get(3);
        until("keywords listed", () -> shows(keywords.getView(), "winter boots") && shows(keywords.getView(), "example shop"));

        tapRow(keywords.getView(), "winter boots");
        // The detail is started for a result, so its intent sits in the for-result queue and not
        // in the plain started-activity queue.
        Intent toDetail = shadowOf(keywords.getActivity()).getNextStartedActivityForResult().intent;
        FcKeywordDetailActivity detail = open(FcKeywordDetailActivity.class, toDetail);
        // keywordInfo is checked first. line3Name holds the bid text, ¥1.6 before the change, and
        // line4Name holds the match type label.
        until("detail read", () -> detail.keywordInfo != null && detail.line3Name.getText().toString().equals("¥1.6"));
        assertEquals("精确匹配", detail.line4Name.getText().toString());
        // Today's figures of the keyword, by date.
        until("its figures", () -> FcProjectTest.figures(detail).contains("[240][Impressions][18][Clicks][21.60][Cost]"));

        detail.findViewById(R.id.detail_data_line_3).performClick();
        ShadowActivity.IntentForResult toBid = shadowOf(detail).getNextStartedActivityForResult();
        KeywordUpdateBidView bid = open(KeywordUpdateBidView.class, toBid.intent);
        EditTextWithDelBt bidEdit = bid.findViewById(R.id.keywordUpdateBidEt);
        // 1.955 has three decimals, so confirm shows the bid_decimal_error toast and the screen
        // stays open. 1.95 has two decimals, passes, and the screen finishes.
        bidEdit.mEditText.setText("1.955");
        bid.findViewById(R.id.confirm_btn).performClick();
        assertEquals(bid.getString(R.string.bid_decimal_error), ShadowToast.getTextOfLatestToast());
        assertFalse(bid.isFinishing());
        bidEdit.mEditText.setText("1.95");
        bid.findViewById(R.id.confirm_btn).performClick();
        until("bid saved", bid::isFinishing);
        // Robolectric does not route the bid screen's result, so it is handed to the detail here;
        // the detail then shows ¥1.95.
        shadowOf(detail).receiveResult(toBid.intent, Activity.RESULT_OK, shadowOf(bid).getResultIntent());
        assertEquals("¥1.95", detail.line3Name.getText().toString());

        detail.findViewById(R.id.detail_data_line_4).performClick();
        ShadowActivity.IntentForResult toMatch = shadowOf(detail).getNextStartedActivityForResult();
        ChoiceMatchPatternView match = open(ChoiceMatchPatternView.class, toMatch.intent);
        ListView types = match.findViewById(R.id.pay_choose_province_list_view);
        // The three match types the code maps a row to, each named.
        assertEquals(3, types.getAdapter().getCount());
        // getView(2, null, types) builds the third row fresh from the adapter, so its label is
        // checked without the list being laid out.
        assertTrue(shows(types.getAdapter().getView(2, null, types), "智能匹配"));
        // Clicks position 1 with id 1. With a null view, only the list's item-click listener
        // learns which row was picked.
        types.performItemClick(null, 1, 1);
        match.findViewById(R.id.confirm_btn).performClick();
        until("match type saved", match::isFinishing);
        shadowOf(detail).receiveResult(toMatch.intent, Activity.RESULT_OK, shadowOf(match).getResultIntent());
        // After the result is handed back, the detail shows the label for the row at position 1.
        assertEquals("短语匹配", detail.line4Name.getText().toString());

        SearchAdsSession.tapSwitch(detail.switchBtn,
                () -> detail.getString(R.string.pausing).equals(ShadowToast.getTextOfLatestToast()));
        // The pausing toast is what tapSwitch is given to wait for; this wait then needs the
        // success toast before the pause flag is checked.
        until("paused", () -> detail.getString(R.string.pause_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.keywordInfo.isPause());

        // The overview, opened as the detail opens it, shows the keyword and its state.
        shadowOf(detail).clearNextStartedActivities();
        // The queue was emptied just before, so this read returns the overview's intent and not an
        // earlier start.
        detail.findViewById(R.id.overview).performClick();
        FcKeywordOverViewActivity overview = open(FcKeywordOverViewActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(shows(overview.getWindow().getDecorView(), "winter boots"));

        // A later read: the detail opened again reads the keyword from the stand-in.
        FcKeywordDetailActivity again = open(FcKeywordDetailActivity.class, toDetail);
        // A new detail instance read from saved data: the bid ¥1.95, and row 1 of the match list
        // stored as match type 2 with phrase type 1, as asserted below.
        until("read again", () -> again.keywordInfo != null && again.line3Name.getText().toString().equals("¥1.95"));
        assertEquals(2, again.keywordInfo.getMatchType());
        assertEquals(1, again.keywordInfo.getPhraseType());
        assertTrue(again.keywordInfo.isPause());
    }

    @Test
    public void aBidPastedOverTheWholeBidLeavesTheScreenUsable() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(3);
        FcKeywordsTabFragment keywords = (FcKeywordsTabFragment) home.tabFragments.get(3);
        until("keywords listed", () -> shows(keywords.getView(), "winter boots"));
        tapRow(keywords.getView(), "winter boots");
        FcKeywordDetailActivity detail = open(FcKeywordDetailActivity.class,
                shadowOf(keywords.getActivity()).getNextStartedActivityForResult().intent);
        until("detail read", () -> detail.keywordInfo != null);
        detail.findViewById(R.id.detail_data_line_3).performClick();
        KeywordUpdateBidView bid = open(KeywordUpdateBidView.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        EditTextWithDelBt bidEdit = bid.findViewById(R.id.keywordUpdateBidEt);
        // 1.6 is three characters long, so replace(0, 3, ...) swaps the whole text, as a paste
        // over a full selection does.
        bidEdit.mEditText.setText("1.6");

        // The whole bid selected and another bid pasted over it: the field still holds a number.
        bidEdit.mEditText.getText().replace(0, 3, "2.5");
        // parseDouble throws NumberFormatException if the field holds anything but a number, which
        // fails the test; the parsed value is not kept.
        Double.parseDouble(bidEdit.mEditText.getText().toString());
        assertFalse(bid.isFinishing());
    }
}
