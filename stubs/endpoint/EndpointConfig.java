/*
 * Stand-in for the Swan mini-app runtime's endpoint table (vendor SDK, not served by any registry).
 * Base URL per endpoint type; the runtime's table is not here, so none is known.
 */
package endpoint;

public class EndpointConfig {
    public static final class Companion {
        private Companion() {
        }

        public static String getBaseUrl(String epType) {
            return "";
        }
    }
}
