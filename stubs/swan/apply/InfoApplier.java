/*
 * Stand-in for the Swan mini-app runtime's base of a host part that takes the info the runtime's server
 * sends down (vendor SDK, not served by any registry). The runtime calls apply with the info.
 */
package swan.apply;

import org.json.JSONObject;

public abstract class InfoApplier {

    public abstract void apply(JSONObject infoJson);

    /** The part of the info to keep here: null when there is none. */
    protected JSONObject filterInfo(JSONObject info) {
        return info == null || info.length() == 0 ? null : info;
    }
}
