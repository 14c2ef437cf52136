package net;

/**
 * Names of the cashier's request fields.
 */
public final class ParamKeys {
    /** The signed order data of an order query. */
    public static final String DATA = "data";

    private ParamKeys() {
    }
}
