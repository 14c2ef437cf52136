package cache.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Base implementation of {@link BitmapCache bitmap cache}<br> Contains common functionality for
 * different types of cache.<br> Entries are kept in a
 * {@link Collections#synchronizedMap(java.util.Map) synchronized} map to allow thread calls.
 */
public abstract class BaseBitmapCache implements BitmapCache {

    /**
     * Each value is wrapped by createReference, so how long a bitmap survives depends on the
     * subclass.
     */
    public final Map<String, Reference<Bitmap>> entries = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

    public abstract Reference<Bitmap> createReference(Bitmap value);

    @Override
    public Collection<String> keys() {
        // Iterating a synchronized map's key set needs the map's lock. The copy lets callers
        // iterate without holding it.
        synchronized (entries) {
            return new HashSet<String>(entries.keySet());
        }
    }

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> reference = entries.get(key);
        // Returns null both for a missing key and for a reference whose bitmap is already gone.
        return reference != null ? reference.get() : null;
    }

    @Override
    public Bitmap remove(String key) {
        Reference<Bitmap> previous = entries.remove(key);
        return previous == null ? null : previous.get();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Replaces any earlier entry for the key and always reports success.
        entries.put(key, createReference(value));
        return true;
    }

    @Override
    public void clear() {
        entries.clear();
    }
}
