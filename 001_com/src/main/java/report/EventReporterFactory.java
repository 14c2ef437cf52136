package report;

import host.EventReporter;

/**
 * Holds the host's one event reporter (host.EventReporter) for the mini-app runtime, made on first use; the runtime
 * calls none of its members here.
 */
public final class EventReporterFactory {
    private static EventReporter instance;

    private EventReporterFactory() {
    }

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter() {
            };
        }
        return instance;
    }
}
