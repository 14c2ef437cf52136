/*
 * Stand-in for the Swan mini-app runtime's text context-menu API (vendor SDK, not served by any registry).
 * The runtime that serves it is not here: each call answers so.
 */
package il;

import ik.SwanApiContext;
import ol.SwanResponse;

public class TextContextMenuApi {
    public TextContextMenuApi(SwanApiContext apiContext) {
    }

    public SwanResponse configTextContextMenu(String params) {
        return SwanResponse.noRuntime();
    }
}
