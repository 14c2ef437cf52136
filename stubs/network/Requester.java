/*
 * Stand-in for the Swan mini-app runtime's base of the HTTP client that the host lends it for its
 * uploads (vendor SDK, not served by any registry).
 */
package network;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public abstract class Requester {
    public abstract void prepare();

    public abstract void release();

    public abstract RequesterResponse postStream(String url, InputStream inputStream, Map<String, String> headers) throws IOException;

    public abstract RequesterResponse postBytes(String url, byte[] bytes, Map<String, String> headers) throws IOException;
}
