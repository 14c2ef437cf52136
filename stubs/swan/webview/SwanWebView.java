/*
 * Stand-in for the Swan mini-app runtime's web view of a page (vendor SDK, not served by any registry).
 */
package swan.webview;

public interface SwanWebView {
    /** How far the page's web view is scrolled down, in pixels. */
    int getWebViewScrollY();
}
