/*
 * Stand-in for the entry of the sofire privacy-control SDK's "double list" pages (the list of
 * personal data collected and the list of data shared with third parties); vendor code, not served
 * by any registry. Only the members the app calls. Without the SDK the pages do not exist, so an
 * open request is logged and nothing starts.
 */
package doublelist;

import android.content.Context;
import android.util.Log;

public class RecommendTitleContract {
    private static final String TAG = "RecommendTitleContract";

    public static void openPrivacyList(Context context, int appId, int clientId, long ucid,
                                       String sessionId, String uuid, String clientIp) {
        Log.w(TAG, "privacy list not available for ucid " + ucid);
    }

    public static void openShareList(Context context) {
        Log.w(TAG, "share list not available");
    }
}
