package adapterimpl;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import app.document.ItemLoader;
import swanapp.SwanAppInfo;

/**
 * Loads the favourite mini-apps: each loaded one is kept by app id; loaded once one is.
 */
public class DefaultItemLoader implements ItemLoader {
    private final Map<String, SwanAppInfo<?>> favourites = new LinkedHashMap<>();

    @Override
    public synchronized boolean isLoaded() {
        return !favourites.isEmpty();
    }

    @Override
    public synchronized void load(Context context, SwanAppInfo<?> fav) {
        if (fav != null && fav.getAppId() != null) {
            favourites.put(fav.getAppId(), fav);
        }
    }
}
