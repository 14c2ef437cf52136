/*
 * Stand-in for the scheme router of the Baidu Swan mini-app runtime (vendor SDK, not served by
 * any registry), which opens a mini-app from its launch scheme. The runtime is not part of this
 * build, so no scheme is taken: invoke logs the scheme it was offered, answers false and starts
 * nothing.
 */
package scheme;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class SchemeRouter {

    /** Whether the runtime took the scheme. */
    public static boolean invoke(Context context, Uri uri, String source) {
        Log.i("SchemeRouter", "not taken (no mini-app runtime here): " + uri + " from " + source);
        return false;
    }
}
