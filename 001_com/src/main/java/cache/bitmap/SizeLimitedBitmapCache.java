package cache.bitmap;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import util.ImageLog;

/**
 * Base implementation of limited size cache
 * Providing maximum size (in bytes) for cached bitmaps. If cache size exceeds specified limit then
 * bitmaps chosen for deleting by {@link #evictOldest()}.
 */
public abstract class SizeLimitedBitmapCache extends BaseBitmapCache {

    /**
     * Size limit above which a warning is logged
     */
    public static final int maxSizeBytes = 16 * 1024 * 1024;
    /**
     * Matches maxSizeBytes: 16 * 1024 * 1024 = 16777216 bytes.
     */
    public static final int warnSizeMb = 16;

    public final int sizeLimit;

    /**
     * Contains all cached bitmaps. Total size shouldn't exceed "size limit".
     */
    public final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());
    /**
     * Total cache size
     */
    public final AtomicInteger currentSize;

    /**
     * Creates cache with the given size limit in bytes
     */
    public SizeLimitedBitmapCache(int maxSize) {
        sizeLimit = maxSize;
        currentSize = new AtomicInteger();
        // Only a warning: a larger limit is still used as given.
        if (maxSize > maxSizeBytes) {
            ImageLog.warn("You set too large memory cache size (more than %1$d Mb)", warnSizeMb);
        }
    }

    /**
     * @return Size of bitmap in bytes
     */
    public abstract int sizeOf(Bitmap bitmap);

    /**
     * Returns the bitmap to remove to free space for a new one. Called until size of all bitmaps
     * fits into the {@link #getSizeLimit() size limit}.
     */
    public abstract Bitmap evictOldest();

    /**
     * @return Maximum size in bytes for cached bitmaps
     */
    public int getSizeLimit() {
        return sizeLimit;
    }

    @Override
    public boolean put(String key, Bitmap value) {

        boolean putSuccessfully = false;

        int valueSize = sizeOf(value);
        // Read through the getter so a subclass override of the limit takes effect.
        int sizeLimit = getSizeLimit();

        int total = currentSize.get();

        // A bitmap as large as the limit or larger is not tracked or counted. It is still stored
        // in the base map below, and put returns false.
        if (valueSize < sizeLimit) {
            // Evicts until the new bitmap fits. Example: limit 10 MB, 8 MB held, 3 MB new:
            // eviction runs until at most 7 MB remain. evictOldest must keep returning tracked
            // bitmaps, or this loop does not end.
            while (total + valueSize > sizeLimit) {
                Bitmap removed = evictOldest();
                // Size is subtracted only for bitmaps that were actually tracked.
                if (bitmaps.remove(removed)) {
                    total = currentSize.addAndGet(-sizeOf(removed));
                }
            }
            bitmaps.add(value);
            currentSize.addAndGet(valueSize);
            putSuccessfully = true;
        }
        super.put(key, value);
        return putSuccessfully;
    }

    @Override
    public void clear() {
        // The tracking list and counter are reset together so the size keeps matching the list.
        bitmaps.clear();
        currentSize.set(0);
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap is fetched before removal because its size has to be subtracted from the
        // total.
        Bitmap bitmap = super.get(key);
        if (bitmap != null) {
            if (bitmaps.remove(bitmap)) {
                currentSize.addAndGet(-sizeOf(bitmap));
            }
        }
        return super.remove(key);
    }
}
