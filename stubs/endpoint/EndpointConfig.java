/*
 * Stand-in for the Swan mini-app runtime's endpoint table (vendor SDK, not served by any registry).
 * Base URL per endpoint type: the runtime's servers can't be had here, so each type's base is the
 * server stand-in's (config.ServerConfig, the setting "swan.server.url"), under /torridex/<type>.
 */
package endpoint;

public class EndpointConfig {
    public static final class Companion {
        private Companion() {
        }

        public static String getBaseUrl(String epType) {
            return config.ServerConfig.BASE_URL + "/torridex/" + epType;
        }
    }
}
