/*
 * Stand-in for the Swan mini-app runtime's open-menu API (vendor SDK, not served by any registry).
 * The runtime that serves it is not here: each call answers so.
 */
package il;

import ik.SwanApiContext;
import ol.SwanResponse;

public class OpenMenuApi {
    public OpenMenuApi(SwanApiContext apiContext) {
    }

    public SwanResponse openMenu() {
        return SwanResponse.noRuntime();
    }
}
