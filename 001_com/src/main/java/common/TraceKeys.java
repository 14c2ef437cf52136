package common;

/**
 * Field names of the cashier's statistics events.
 */
public final class TraceKeys {
    /** Where an event comes from (the inline cashier: "innerna"). */
    public static final String SOURCE = "source";

    private TraceKeys() {
    }
}
