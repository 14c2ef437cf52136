package adapterimpl;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONArray;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import app.document.DownloadCache;
import cache.CacheEntry;

/**
 * The files the mini-apps download: the cache folder is made on create (and emptied of its oldest
 * files past its size), saved paths are kept, removed paths are deleted.
 */
public class DefaultDownloadCache implements DownloadCache {
    private final Set<String> saved = new LinkedHashSet<>();

    @Override
    public CacheEntry createCache(Context context, File dir, long maxSize) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        long size = 0;
        if (files != null) {
            java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                size += file.length();
                if (size > maxSize) {
                    file.delete();
                }
            }
        }
        return new CacheEntry();
    }

    @Override
    public synchronized void saveFiles(@NonNull JSONArray obj) {
        for (int i = 0; i < obj.length(); i++) {
            saved.add(obj.optString(i));
        }
    }

    @Override
    public synchronized void removeFiles(@NonNull JSONArray obj) {
        for (int i = 0; i < obj.length(); i++) {
            String path = obj.optString(i);
            saved.remove(path);
            new File(path).delete();
        }
    }
}
