/*
 * Stand-in for the Swan mini-app runtime's base of a host part that reports what it holds to the
 * runtime's server (vendor SDK, not served by any registry). The runtime calls toJsonObject.
 */
package swan.collect;

import org.json.JSONObject;

public abstract class InfoCollector {

    public abstract JSONObject toJsonObject();
}
