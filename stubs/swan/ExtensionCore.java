/*
 * Stand-in for the Swan mini-app runtime's extension core, the extension package it runs with (vendor SDK, not
 * served by any registry). The runtime loads no extension package here, so it has no name ("").
 */
package swan;

public final class ExtensionCore {
    private static final ExtensionCore INSTANCE = new ExtensionCore();

    public static ExtensionCore get() {
        return INSTANCE;
    }

    /** The name of the loaded extension package. */
    public String getName() {
        return "";
    }
}
