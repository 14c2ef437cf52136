/*
 * Stand-in for the Swan mini-app runtime's HTTP constants (vendor SDK, not served by any registry).
 */
package network;

import okhttp3.MediaType;

public final class HttpConstants {
    private HttpConstants() {
    }

    public static final class MediaTypes {
        public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        private MediaTypes() {
        }
    }
}
