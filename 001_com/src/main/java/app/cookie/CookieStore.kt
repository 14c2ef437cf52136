/*
 * A contract for reading a domain's cookie string and storing named lists of strings.
 */
package app.cookie

interface CookieStore {
    fun getCookie(domain: String) : String

    fun storeCookie(name: String, data: MutableList<String>)
}
