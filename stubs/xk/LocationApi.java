/*
 * Stand-in for the Swan mini-app runtime's location API (getLocation, location updates) (vendor SDK, not served by any registry).
 * The runtime that serves it is not here: each call answers so.
 */
package xk;

import ik.SwanApiContext;
import ol.SwanResponse;

public class LocationApi {
    public LocationApi(SwanApiContext apiContext) {
    }

    public SwanResponse getLocation(String params) {
        return SwanResponse.noRuntime();
    }

    public SwanResponse startLocationUpdate(String params) {
        return SwanResponse.noRuntime();
    }

    public SwanResponse stopLocationUpdate() {
        return SwanResponse.noRuntime();
    }
}
