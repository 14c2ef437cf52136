/*
 * Implements CookieStore through a new OppoWebViewRefAdapterImpl per call; getCookie ignores its
 * domain argument and returns cookieInOEMHostWebView.
 */
package app.cookie.adapter

import app.cookie.CookieStore
import l60.OppoWebViewRefAdapterImpl

class OppoCookieAdapter : CookieStore {
    override fun getCookie(domain: String): String {
        return OppoWebViewRefAdapterImpl().cookieInOEMHostWebView
    }

    override fun storeCookie(name: String, data: MutableList<String>) {
        OppoWebViewRefAdapterImpl().storeCookie(name, data)
    }
}
