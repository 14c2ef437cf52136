/*
 * Loads items for a SwanAppInfo with a Context and reports whether loading has happened.
 */
package app.document;

import android.content.Context;

import swanapp.SwanAppInfo;

/**
 * Loader for app items.
 */
public interface ItemLoader {
    boolean isLoaded();
    void load(Context context, SwanAppInfo<?> fav);
}
