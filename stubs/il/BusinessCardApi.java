/*
 * Stand-in for the Swan mini-app runtime's business-card API (vendor SDK, not served by any registry).
 * The runtime that serves it is not here: each call answers so.
 */
package il;

import ik.SwanApiContext;
import ol.SwanResponse;

public class BusinessCardApi {
    public BusinessCardApi(SwanApiContext apiContext) {
    }

    public SwanResponse openBusinessCard() {
        return SwanResponse.noRuntime();
    }
}
