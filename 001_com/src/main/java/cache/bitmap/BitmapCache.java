/*
 * Contract for a string-keyed bitmap cache: look up, store, remove, list keys, and clear all
 * entries.
 */
package cache.bitmap;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {

    Collection<String> keys();

    void clear();

    Bitmap get(String key);

    Bitmap remove(String key);

    boolean put(String key, Bitmap value);
}
