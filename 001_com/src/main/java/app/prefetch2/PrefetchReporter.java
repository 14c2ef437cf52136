/*
 * Fills a MenuListener with event id "3334", the PREFETCH_NA category, and "swan"/"unknown"
 * defaults for from, type and source; it does not submit.
 */
package app.prefetch2;

import app.callback.ResultCallback;
import app.perf.MenuListener;

public class PrefetchReporter implements ResultCallback<MenuListener> {

    @Override
    public void report(MenuListener toReport) {
        toReport.setEventId("3334")
                .setCategory(MenuListener.Category.PREFETCH_NA)
                .putValue("from", "swan")
                .putValue("type", "unknown")
                .putValue("source", "unknown");
    }
}
