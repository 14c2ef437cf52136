/*
 * Drives the search-ads creative screens under Robolectric through the SearchAdsSession rule: each
 * test opens the manage tab, turns the pager to the creative tab and checks screens by the text
 * they show. The first test follows one creative from its list row to the detail, the edit screen
 * and its title dialog. It goes back to the detail by delivering the edit result by hand, then on
 * to the preview and overview, and finally reopens the detail with the first intent to read the
 * saved title. The second test builds the title dialog alone on a bare activity. The third removes
 * the report columns before opening a detail.
 */
package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.idea.FcIdeaDetailActivity;
import com.baidu.melvilix.idea.FcIdeaOverviewActivity;
import com.baidu.melvilix.mobile.ui.IdeaEditActivity;
import com.baidu.melvilix.mobile.ui.IdeaPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The creative tab lists the seed's creatives; a row opens the detail, whose edit screen
 * refuses a title over 50 characters (the editor keeps the title it had) and saves a new one,
 * which the detail, its preview and its overview then show and the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FcCreativeTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own session;
     * the third test edits that session's data through stored.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void creativeDetailEditsTitleAndPreviews() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        // Index 4 is the creative tab; the cast below throws ClassCastException if the pager's
        // order ever puts another fragment there.
        home.viewPager.setCurrentItem(4);
        FcCreativeTabFragment creatives = (FcCreativeTabFragment) home.tabFragments.get(4);
        until("creatives listed", () -> shows(creatives.getView(), "Warm winter boots")
                && shows(creatives.getView(), "Down coats on sale"));
        // The stand-in's material user type (a brand account) styles the creatives and is kept.
        until("the brand style", () -> app.util2.FcListFilterUtils.getBrandUserPermission() == 5);

        // The row's creative block takes the tap.
        View row = SearchAdsSession.find(creatives.getView(), "Warm winter boots");
        // Climbs from the matched text view to the direct child of the RecyclerView, which is the
        // row's item view, so the next lookup searches only this row. The text must sit inside a
        // RecyclerView, or the walk reaches a parent that is not a View and the cast fails.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.creative_container).performClick();
        Intent toDetail = shadowOf(creatives.getActivity()).getNextStartedActivity();
        FcIdeaDetailActivity detail = open(FcIdeaDetailActivity.class, toDetail);
        until("detail read", () -> shows(detail.getWindow().getDecorView(), "Boots for snow and rain")
                && shows(detail.getWindow().getDecorView(), "Winter sale"));
        // A brand account's creative with no merchant name yet shows the account's default one.
        until("the merchant name", () -> shows(detail.getWindow().getDecorView(), "Example shop brand"));
        // Drops the intents the detail has started so far, so the later reads of started
        // activities see only what the following clicks start.
        shadowOf(detail).clearNextStartedActivities();

        detail.findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(detail).getNextStartedActivityForResult();
        IdeaEditActivity edit = open(IdeaEditActivity.class, toEdit.intent);
        EditText title = edit.findViewById(R.id.idea_title);
        title.performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        EditText text = editor.findViewById(R.id.edit_text);
        // This text is 51 characters, one over the limit of 50, so the editor refuses it and keeps
        // the 17-character "Warm winter boots", which the counter shows as 17/50.
        text.setText("Boots for the coldest winter days, lined and warm!!");
        assertEquals("Warm winter boots", text.getText().toString());
        assertEquals("17/50", ((TextView) editor.findViewById(R.id.words_indicator)).getText().toString());
        text.setText("Snow boots, lined and warm");
        // The Done action commits the 26-character title, which is within the limit. Idling the
        // main looper then runs the posted work, so the title field shows the new text before the
        // check.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Snow boots, lined and warm", title.getText().toString());

        // The right button of the confirm dialog goes ahead with the submission; the edit screen
        // finishing is what the wait takes as saved.
        edit.findViewById(R.id.submit_review).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.center_dialog_right_btn).performClick();
        until("saved", edit::isFinishing);
        // Robolectric does not pass a result between activities it built separately, so the edit
        // screen's result intent is handed to the detail's onActivityResult here. Without this
        // step the detail never sees the new title.
        shadowOf(detail).receiveResult(toEdit.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        until("detail shows the new title", () -> shows(detail.getWindow().getDecorView(), "Snow boots, lined and warm"));

        detail.findViewById(R.id.preview).performClick();
        IdeaPreviewActivity preview = open(IdeaPreviewActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(shows(preview.viewPager, "Snow boots, lined and warm"));

        detail.findViewById(R.id.fc_creative_overview).performClick();
        FcIdeaOverviewActivity overview = open(FcIdeaOverviewActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(shows(overview.getWindow().getDecorView(), "Snow boots, lined and warm"));

        // A later read: the detail opened again reads the creative from the stand-in.
        FcIdeaDetailActivity again = open(FcIdeaDetailActivity.class, toDetail);
        // Opening the same intent again builds a new detail instance that reads the creative
        // afresh, so the title shown here comes from the saved data and not from the first
        // detail's views.
        until("read again", () -> shows(again.getWindow().getDecorView(), "Snow boots, lined and warm"));
    }

    @Test
    public void aTitleAlreadyOverTheLimitIsCutBackWhenEdited() {
        // A bare Activity hosts the dialog, so no creative screen or session data takes part.
        Activity screen = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        new ui.ideaedit.IdeaEditDialog.Builder(screen).setText("Boots for the coldest winter days, lined and warm!!")
                .setMaxCount(50).create().show();
        EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.edit_text);
        // The dialog opens with a 51-character text already past its limit of 50. Appending one
        // more character makes 52, and the editor cuts the text back to its first 50, which leaves
        // a single exclamation mark.
        text.append("!");
        assertEquals("Boots for the coldest winter days, lined and warm!", text.getText().toString());
    }

    @Test
    public void creativeDetailLoadsWhenItsColumnsFail() throws Exception {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(4);
        FcCreativeTabFragment creatives = (FcCreativeTabFragment) home.tabFragments.get(4);
        until("creatives listed", () -> shows(creatives.getView(), "Warm winter boots"));
        // The report columns can't be read now, neither kept nor from the stand-in.
        com.baidu.commonlib.melvilix.util.Utils.saveMmkvValue(creatives.getActivity(), "report_columns_key", "630152_172966", "");
        // With the saved value overwritten above, this removes the columns from both places the
        // detail could read them from, so the detail has to load without them.
        session.stored(data -> data.remove("reportColumns"));

        View row = SearchAdsSession.find(creatives.getView(), "Warm winter boots");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.creative_container).performClick();
        FcIdeaDetailActivity detail = open(FcIdeaDetailActivity.class, shadowOf(creatives.getActivity()).getNextStartedActivity());
        // The merchant name is asked for once the detail has been read.
        until("detail read", () -> shows(detail.getWindow().getDecorView(), "Example shop brand"));
    }
}
