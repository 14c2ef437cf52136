/*
 * Stand-in for the Swan mini-app runtime's statistics reporter (vendor SDK, not served by any registry).
 * No statistics service is here: the key and value are logged.
 */
package report;

import android.util.Log;

public final class Reporter {
    private Reporter() {
    }

    public static void report(String key, String value) {
        Log.d("SwanReporter", key + "=" + value);
    }
}
