/*
 * Drives UmbrellaMainActivity under Robolectric to check that the manage tab's badge ends up
 * showing an unread count of 2. The test builds the activity and runs the main looper so posted
 * start-up work completes. It then clicks the tab's layout, runs the looper again and finds the
 * ManageFragment among the attached fragments. Finally it searches that fragment's view tree with
 * the badge helper until the count matches.
 */
package com.baidu.zenvedor;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.main.ManageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The secretary's unread count on the main screen: the main screen asks the secretary service on
 * start, and the manage tab's secretary icon shows the count the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretaryUnreadTest {
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * Depth-first search that returns the view itself if it is a BadgeView, otherwise the first
     * badge found among its children in child order; a non-badge leaf, or a group with no badge
     * anywhere below it, yields null.
     */
    private static BadgeView badge(View view) {
        if (view instanceof BadgeView) {
            return (BadgeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BadgeView found = badge(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void manageTabShowsTheSecretarysUnreadCount() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        // Half a second of simulated main-looper time lets delayed start-up work run before the
        // tab is clicked; the second idle does the same for work posted by the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.nv_statement_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ManageFragment manage = null;
        // If several ManageFragments are attached the loop keeps the last one; if none is, manage
        // stays null and the getView call below fails the test with a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManageFragment) {
                manage = (ManageFragment) f;
            }
        }
        View tab = manage.getView();
        // badge(tab) is searched afresh on each check, so the condition holds only once a badge
        // exists in the tab and reads exactly 2.
        until("unread count shown", () -> badge(tab) != null && badge(tab).getCount() == 2);
    }
}
