/*
 * Filters a list of Cookie objects for a url, and can report whether it is enabled, be released
 * and be reset.
 */
package app.scan;

import java.util.ArrayList;

import app.cookie.Cookie;

public interface ItemFilter {
    public ArrayList<Cookie> filter(ArrayList<Cookie> cookies, String url);

    public boolean isEnabled();

    public void release();

    public void reset();
}
