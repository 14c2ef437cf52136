/*
 * Contract for creating a size-capped CacheEntry in a directory and for saving or removing files
 * listed in a non-null JSONArray.
 */
package app.document;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

import org.json.JSONArray;

import cache.CacheEntry;

/** Download cache management contract. */
public interface DownloadCache {

    CacheEntry createCache(Context context, File dir, long maxSize);

    void saveFiles(@NonNull JSONArray obj);

    void removeFiles(@NonNull JSONArray obj);
}
