package hostsupport;

import textmeasure.TextMeasurer;

/**
 * Holds the host's one text measurer (textmeasure.TextMeasurer) for the mini-app runtime, made on first use; the runtime
 * calls none of its members here.
 */
public final class TextMeasurerFactory {
    private static TextMeasurer instance;

    private TextMeasurerFactory() {
    }

    public static synchronized TextMeasurer getInstance() {
        if (instance == null) {
            instance = new TextMeasurer() {
            };
        }
        return instance;
    }
}
