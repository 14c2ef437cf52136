/*
 * Stand-in for the Swan mini-app runtime's host configuration (vendor SDK, not served by any registry).
 * The host's base URL, from which the common parameters are read: the runtime's host can't be had
 * here, so it is the server stand-in's (config.ServerConfig, the setting "swan.server.url").
 */
package host;

public final class HostConfig {
    public static String baseUrl = config.ServerConfig.BASE_URL;

    private HostConfig() {
    }
}
