/*
 * Returns a version name string for the given Context.
 */
package app.scan;

import android.content.Context;

public interface VersionProvider {
    String getVersionName(Context context);
}
