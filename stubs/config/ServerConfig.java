/*
 * Stand-in for the Swan mini-app runtime's server configuration (vendor SDK, not served by any registry).
 * Its server can't be had here: the base address is the server stand-in's (stubs/server, on this machine,
 * its default port), unless the setting "swan.server.url" names another.
 */
package config;

public final class ServerConfig {
    public static final String BASE_URL = System.getProperty("swan.server.url", "http://localhost:8080");

    private ServerConfig() {
    }
}
