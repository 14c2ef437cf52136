/*
 * Stand-in for the OEM (Oppo) host browser's WebView adapter that the Swan mini-app SDK bundles
 * (vendor code, not served by any registry). No OEM browser is here: it holds no cookie and
 * stores none.
 */
package l60;

import java.util.List;

public class OppoWebViewRefAdapterImpl {
    public String getCookieInOEMHostWebView() {
        return "";
    }

    public void storeCookie(String name, List<String> data) {
    }
}
