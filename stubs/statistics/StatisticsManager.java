/*
 * Stand-in for the Swan mini-app runtime's statistics manager (vendor SDK, not served by any registry).
 * No statistics service is here: the event is logged.
 */
package statistics;

import android.util.Log;

import stat.StatEvent;

public final class StatisticsManager {
    private StatisticsManager() {
    }

    public static void onEvent(String eventId, StatEvent event) {
        Log.d("SwanStatistics", eventId + " " + event.action + " " + event.value);
    }
}
