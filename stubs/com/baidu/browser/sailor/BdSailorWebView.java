/*
 * Stand-in for the browser kernel's WebView (Sailor) that the Swan mini-app runtime shows pages in.
 * The app's code only names the type (vendor SDK, not served by any registry).
 */
package com.baidu.browser.sailor;

public class BdSailorWebView {
}
