/*
 * Stand-in for the header set of an image request of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The request's headers, by name.
 */
package request;

import java.util.LinkedHashMap;
import java.util.Map;

public class HeaderSet {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String name, String value) {
        headers.put(name, value);
    }
}
