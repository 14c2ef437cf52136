/*
 * Stand-in for the Swan mini-app runtime's cookie-string helpers (vendor SDK, not served by any registry).
 */
package cookieutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CookieUtils {
    /** How long a cookie the runtime writes lasts. */
    private static final long MAX_AGE_MS = 365L * 24 * 60 * 60 * 1000;

    private CookieUtils() {
    }

    /** The value of name in a cookie string ("a=1; b=2"), "" when it holds none. */
    public static String getCookieValue(String cookies, String name) {
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
        }
        return "";
    }

    /** The expiry date of a cookie written now, in the cookie date form. */
    public static String getExpires() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(System.currentTimeMillis() + MAX_AGE_MS));
    }
}
