/*
 * Stand-in for the Swan mini-app runtime's reporter of image long-press menu clicks (vendor SDK, not served by any registry).
 * No statistics service is here: the click is logged.
 */
package report;

import android.app.Activity;
import android.util.Log;

public final class ImageMenuReporter {
    private ImageMenuReporter() {
    }

    public static void onItemClick(int itemId, Activity activity, String imageUrl) {
        Log.d("ImageMenuReporter", "click " + itemId + " " + imageUrl);
    }
}
