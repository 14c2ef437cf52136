/*
 * Stand-in for the locale adapter of the Swan mini-app runtime, with the runtime's own default (Default)
 * (vendor SDK, not served by any registry): a server URL of the runtime carries the device's language.
 */
package adapter;

import java.util.Locale;

import app.document.util.PathUtils;

public interface LocaleManager {
    /** url with the device's language added to its query. */
    String processUrl(String url);

    /** The runtime's default, which app.facade.SwanAppServices hands out. */
    class Default implements LocaleManager {
        @Override
        public String processUrl(String url) {
            return PathUtils.addParam(url, "language", Locale.getDefault().toLanguageTag());
        }
    }
}
