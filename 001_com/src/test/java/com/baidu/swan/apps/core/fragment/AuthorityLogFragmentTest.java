package com.baidu.swan.apps.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.res.ui.CommonEmptyView;
import com.baidu.swan.apps.res.ui.NetworkErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import swan.embed.page.PageType;

/**
 * The permission-log page asks for the first page of the log when it is shown; a failed request
 * (the runtime's log server is not here) takes the loading view away and shows the network error,
 * not the empty view, and the list holds no row but its hidden footer.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorityLogFragmentTest {

    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void aFailedLogRequestShowsTheNetworkErrorNotTheEmptyView() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AuthorityLogFragment page = AuthorityLogFragment.Companion.newInstance(PageType.EMBED);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        ViewGroup container = page.requireView().findViewById(R.id.container);
        NetworkErrorView error = child(container, NetworkErrorView.class);
        assertEquals(View.VISIBLE, error.getVisibility());
        CommonEmptyView empty = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof CommonEmptyView && !(v instanceof NetworkErrorView)) {
                empty = (CommonEmptyView) v;
            }
        }
        assertEquals(View.GONE, empty.getVisibility());
        assertNull(container.findViewWithTag("swan_loading_view"));
        ListView list = page.requireView().findViewById(R.id.authority_log_list);
        assertEquals(1, list.getCount());
    }
}
