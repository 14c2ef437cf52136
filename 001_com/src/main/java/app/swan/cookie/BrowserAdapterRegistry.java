/*
 * Maps host app names to CookieStore adapters in a static table filled once at class load, and
 * looks up the adapter for the host name reported by the cache strategy.
 */
package app.swan.cookie;

import app.cookie.CookieStore;
import app.cookie.adapter.CookieManagerAdapter;
import app.cookie.adapter.CookieManagerBackupAdapter;
import app.cookie.adapter.CookieManagerFallbackAdapter;
import app.cookie.adapter.OppoCookieAdapter;
import app.facade.SwanAppServices;
import hostconfig.BrowserIds;

import java.util.HashMap;

public class BrowserAdapterRegistry {

    public static final HashMap<String, CookieStore> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("mibrowser", new CookieManagerBackupAdapter());
        ADAPTERS.put("vivobrowser", new CookieManagerFallbackAdapter());
        ADAPTERS.put(BrowserIds.OPPO_BROWSER, new OppoCookieAdapter());
        ADAPTERS.put("swandemo", new CookieManagerAdapter());
    }


    public static CookieStore getCurrentAdapter() {
        // Returns null when the host name matches none of the four keys; writeSwanInfoCookies then
        // returns without writing.
        return ADAPTERS.get(SwanAppServices.provideCacheStrategy().getHostName());
    }
}
