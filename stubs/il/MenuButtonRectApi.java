/*
 * Stand-in for the Swan mini-app runtime's menu-button bounds API (vendor SDK, not served by any registry).
 * The runtime that serves it is not here: each call answers so.
 */
package il;

import ik.SwanApiContext;
import ol.SwanResponse;

public class MenuButtonRectApi {
    public MenuButtonRectApi(SwanApiContext apiContext) {
    }

    public SwanResponse getMenuButtonBoundingClientRect() {
        return SwanResponse.noRuntime();
    }
}
