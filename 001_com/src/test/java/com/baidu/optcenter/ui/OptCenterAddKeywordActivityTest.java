package com.baidu.optcenter.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.decor;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.onesitelib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The optimisation centre's add-keyword advice (105) as the home tab's advice card opens it: the
 * advised words listed, one no longer advised through the batch menu with a reason, and the list
 * read again without it.
 */
@RunWith(RobolectricTestRunner.class)
public class OptCenterAddKeywordActivityTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** The intent the home tab's advice card (advice 105) builds: no extras. */
    private static OptCenterAddKeywordActivity open() {
        OptCenterAddKeywordActivity screen = SearchAdsSession.open(OptCenterAddKeywordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OptCenterAddKeywordActivity.class));
        until("advised words listed", () -> shows(decor(screen), "warm boots"));
        return screen;
    }

    private static String oneClick(OptCenterAddKeywordActivity screen) {
        return ((TextView) screen.findViewById(R.id.one_click_modify)).getText().toString();
    }

    @Test
    public void wordNoLongerAdvisedLeavesTheList() throws Exception {
        OptCenterAddKeywordActivity screen = open();
        assertEquals("\u4e00\u952e\u91c7\u7eb3(3)", oneClick(screen));
        assertEquals(true, shows(decor(screen), "snow boots") && shows(decor(screen), "winter jacket")
                && shows(decor(screen), "\u51fa\u4ef7\uff1a1.3\u5143"));

        // "snow boots" selected; the batch menu's "no longer advise", a reason ticked, confirmed.
        tapRow(decor(screen), "snow boots");
        screen.findViewById(R.id.batch_more).performClick();
        ((View) find(screen.batchMenu.popupWindow.getContentView(), "\u4e0d\u518d\u63a8\u8350").getParent()).performClick();
        assertEquals(true, screen.noRecommendPopup.isShowing());
        assertEquals(screen.getString(R.string.no_recommend_reason_no_relation), ((CheckBox) screen.noRecommendPopup
                .getContentView().findViewById(R.id.cb_no_relation)).getText().toString());
        ((CheckBox) screen.noRecommendPopup.getContentView().findViewById(R.id.cb_no_relation)).setChecked(true);
        screen.noRecommendPopup.getContentView().findViewById(R.id.confirm_no_recommend).performClick();
        until("the list read again", () -> !screen.noRecommendPopup.isShowing()
                && "\u4e00\u952e\u91c7\u7eb3(2)".equals(oneClick(screen)));
        assertFalse(shows(decor(screen), "snow boots"));
        assertEquals("1", session.stored(data -> data.getAsJsonArray("keywordAdvice").get(0).getAsJsonObject()
                .get("refused").getAsString()));

        // Opened again, the word is still gone.
        OptCenterAddKeywordActivity again = open();
        assertEquals("\u4e00\u952e\u91c7\u7eb3(2)", oneClick(again));
        assertFalse(shows(decor(again), "snow boots"));
    }

    @Test
    public void noLongerAdvisingWithoutAReasonKeepsTheWord() throws Exception {
        OptCenterAddKeywordActivity screen = open();
        // "snow boots" selected; the batch menu's "no longer advise" confirmed with no reason ticked.
        tapRow(decor(screen), "snow boots");
        screen.findViewById(R.id.batch_more).performClick();
        ((View) find(screen.batchMenu.popupWindow.getContentView(), "\u4e0d\u518d\u63a8\u8350").getParent()).performClick();
        screen.noRecommendPopup.getContentView().findViewById(R.id.confirm_no_recommend).performClick();
        assertEquals("\u8bf7\u9009\u62e9\u539f\u56e0", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The popup stays open and nothing is sent: the word is still advised.
        assertNull(SearchAdsSession.once(3000, () -> screen.noRecommendPopup.isShowing() ? null : "closed"));
        assertFalse(session.stored(data -> data.getAsJsonArray("keywordAdvice").get(0).getAsJsonObject().has("refused")));
    }

    @Test
    public void oneClickAdoptsTheWordsTheSearchFindsAsKeywords() throws Exception {
        OptCenterAddKeywordActivity screen = open();
        // A search for "boots", then one click: the words it finds become keywords of their ad
        // groups at the bids advised; "winter jacket" stays advised.
        android.widget.EditText search = screen.findViewById(R.id.search_edit);
        search.setText("boots");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until("the search's words", () -> !shows(decor(screen), "winter jacket")
                && "\u4e00\u952e\u91c7\u7eb3(2)".equals(oneClick(screen)));
        screen.findViewById(R.id.one_click_modify).performClick();
        until("adopted", () -> "\u91c7\u7eb3\u6210\u529f".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("snow boots@201:1.3,warm boots@201:1.1", session.stored(data -> {
            StringBuilder added = new StringBuilder();
            for (com.google.gson.JsonElement item : data.getAsJsonArray("keywords")) {
                com.google.gson.JsonObject keyword = item.getAsJsonObject();
                if (keyword.get("keywordId").getAsLong() > 304) {
                    added.append(added.length() > 0 ? "," : "").append(keyword.get("keyword").getAsString())
                            .append('@').append(keyword.get("adgroupId").getAsLong()).append(':').append(keyword.get("price").getAsDouble());
                }
            }
            return added.toString();
        }));

        // Opened again, only the jacket is still advised.
        OptCenterAddKeywordActivity again = SearchAdsSession.open(OptCenterAddKeywordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OptCenterAddKeywordActivity.class));
        until("only the jacket still advised", () -> shows(decor(again), "winter jacket")
                && "\u4e00\u952e\u91c7\u7eb3(1)".equals(oneClick(again)));
    }
}
