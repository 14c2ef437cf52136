/*
 * Implements CookieStore by delegating both calls to a new HostCookieManager, created fresh on
 * each call.
 */
package app.cookie.adapter

import app.cookie.CookieStore
import qn.HostCookieManager

class CookieManagerBackupAdapter : CookieStore {
    override fun getCookie(domain: String): String {
        return HostCookieManager().getCookie(domain)
    }

    override fun storeCookie(name: String, data: MutableList<String>) {
        HostCookieManager().storeCookie(name, data)
    }
}
