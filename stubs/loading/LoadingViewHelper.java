/*
 * Stand-in for the Swan mini-app runtime's loading indicator of a page (vendor SDK, not served by any
 * registry): a spinner laid over a container until removed.
 */
package loading;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class LoadingViewHelper {
    private static final String TAG = "swan_loading_view";

    private LoadingViewHelper() {
    }

    /** Lays a spinner over the container, once. */
    public static void showLoadingView(Activity activity, ViewGroup container) {
        if (activity == null || container == null || container.findViewWithTag(TAG) != null) {
            return;
        }
        ProgressBar spinner = new ProgressBar(activity);
        spinner.setTag(TAG);
        container.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void removeLoadingView(ViewGroup container) {
        if (container != null && container.findViewWithTag(TAG) != null) {
            container.removeView(container.findViewWithTag(TAG));
        }
    }
}
