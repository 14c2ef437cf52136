/*
 * Stand-in for the Swan mini-app runtime's manager of a page's web views (vendor SDK, not served by any
 * registry): the page's web view holder and the kernel view it shows.
 */
package swan.webview;

import android.view.View;

public interface WebViewManager {
    Holder getWebView();

    interface Holder {
        /** The kernel's view that shows the page now. */
        View getCurrentWebView();
    }
}
