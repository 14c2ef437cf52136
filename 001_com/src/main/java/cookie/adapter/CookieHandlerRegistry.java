/*
 * Maps host names to the cookie handler for that host, and hands out the handler for the host the
 * app runs in. The static block fills the shared map once, when the class loads, with four
 * entries. currentHandler reads the host name from HostRuntime on each call and looks it up in
 * that map.
 */
package cookie.adapter;

import java.util.HashMap;

import cookiesync.CookieHandler;
import hostcookies.DefaultCookieHandler;
import hostcookies.MiBrowserCookieHandler;
import hostcookies.SwanDemoCookieHandler;
import hostcookies.VivoBrowserCookieHandler;
import hostconfig.BrowserIds;
import swanhost.HostRuntime;

public class CookieHandlerRegistry {

    /**
     * Keys are host names and values are handlers. The map is public and mutable, so an entry put
     * here later replaces one of the four built-in handlers for that name.
     */
    public static final HashMap<String, CookieHandler> HANDLERS = new HashMap<>();

    static {
        HANDLERS.put("swandemo", new SwanDemoCookieHandler());
        HANDLERS.put(BrowserIds.DEFAULT, new DefaultCookieHandler());
        HANDLERS.put("vivobrowser", new VivoBrowserCookieHandler());
        HANDLERS.put("mibrowser", new MiBrowserCookieHandler());
    }

    public static CookieHandler currentHandler() {
        // HashMap.get gives null for a host name with no entry, so callers get null rather than a
        // fallback handler.
        return HANDLERS.get(HostRuntime.get().getHostName());
    }
}
