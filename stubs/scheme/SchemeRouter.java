/*
 * Stand-in for the scheme router of the Baidu Swan mini-app runtime (vendor SDK, not served by
 * any registry), which opens a mini-app from its launch scheme. The runtime is not part of this
 * build, so no scheme is taken: invoke answers false and nothing starts.
 */
package scheme;

import android.content.Context;
import android.net.Uri;

public class SchemeRouter {

    /** Whether the runtime took the scheme. */
    public static boolean invoke(Context context, Uri uri, String source) {
        return false;
    }
}
