/*
 * Stand-in for the Swan mini-app runtime's host configuration (vendor SDK, not served by any registry).
 * The host's base URL, from which the common parameters are read.
 */
package host;

public final class HostConfig {
    public static String baseUrl = "";

    private HostConfig() {
    }
}
