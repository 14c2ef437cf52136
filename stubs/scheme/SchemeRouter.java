/*
 * Stand-in for the scheme router of the Baidu Swan mini-app runtime (vendor SDK, not served by
 * any registry), which opens a mini-app from its launch scheme. The runtime is not part of this
 * build, so no scheme is taken: invoke logs the scheme it was offered, answers false and starts
 * nothing. A web address (open) goes to the device's browser.
 */
package scheme;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class SchemeRouter {

    /** Opens the web page at url in a browser of the device. */
    public static void open(Context context, String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Log.w("SchemeRouter", "no browser for " + url);
        }
    }

    /** Whether the runtime took the scheme. */
    public static boolean invoke(Context context, Uri uri, String source) {
        Log.i("SchemeRouter", "not taken (no mini-app runtime here): " + uri + " from " + source);
        return false;
    }
}
