/*
 * Builds IntellectAddKeywordView with the extras an advice row passes, leaves it through the title
 * bar's left button, and reads the finishing state, result code and result intent from its shadow.
 * No SearchAdsSession rule is set here; each test uses only the built activity and its shadow.
 */
package com.baidu.melvilix.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.fengchaolib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A recommended keyword opened from the optimisation advice, as IntellectView opens it: leaving
 * after a change hands the edited values back (result 2) for the row it came from; leaving
 * unchanged hands nothing back.
 */
@RunWith(RobolectricTestRunner.class)
public class IntellectAddKeywordViewTest {

    /**
     * Ids, names, match and bid go in as strings, while opttypeid and position go in as ints. The
     * result carries the two ints back for getIntExtra, so position 3 returns as 3.
     */
    private IntellectAddKeywordView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntellectAddKeywordView.class);
        intent.putExtra("wordid", "7");
        intent.putExtra("showword", "flowers");
        intent.putExtra("recmplanid", "11");
        intent.putExtra("recmplanname", "plan a");
        intent.putExtra("recmunitid", "22");
        intent.putExtra("recmunitname", "unit b");
        intent.putExtra("recmwmatch", "63");
        intent.putExtra("recmbid", "1.5");
        intent.putExtra("opttypeid", 502);
        intent.putExtra("position", 3);
        // setup() runs create, start and resume, so the views exist before the fields are edited.
        ActivityController<IntellectAddKeywordView> controller =
                Robolectric.buildActivity(IntellectAddKeywordView.class, intent).setup();
        return controller.get();
    }

    @Test
    public void editedBidGoesBackToTheRow() {
        IntellectAddKeywordView view = open();
        ((EditText) view.findViewById(R.id.add_advice_cost_et)).setText("2.3");

        // The handler is called with a null view, as no real button is clicked.
        view.onTitlebarLeftButtonClick(null);

        assertTrue(view.isFinishing());
        // RESULT_EDITED is the result for a changed keyword.
        assertEquals(IntellectAddKeywordView.RESULT_EDITED, shadowOf(view).getResultCode());
        Intent data = shadowOf(view).getResultIntent();
        // The bid comes from the edited field (2.3), while unitid 22 and wmatch 63 are the values
        // passed in.
        assertEquals("2.3", data.getStringExtra("bid"));
        assertEquals("22", data.getStringExtra("unitid"));
        assertEquals("63", data.getStringExtra("wmatch"));
        assertEquals(502, data.getIntExtra("opttypeid", 0));
        assertEquals(3, data.getIntExtra("position", -1));
        assertTrue(data.getBooleanExtra("changed_tag", false));
    }

    @Test
    public void unchangedKeywordHandsNothingBack() {
        IntellectAddKeywordView view = open();

        view.onTitlebarLeftButtonClick(null);

        assertTrue(view.isFinishing());
        // RESULT_CANCELED is also an activity's result code when setResult is never called, so
        // this checks that nothing was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(view).getResultCode());
    }
}
