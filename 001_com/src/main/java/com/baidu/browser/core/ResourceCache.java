/*
 * Static helpers that load strings, colors, dimensions, drawables, bitmaps and views from app
 * resources, and many of them return a fallback value instead of throwing. A lazily created
 * singleton holds the context, a map of weakly held bitmaps and a placeholder bitmap. Id-based
 * getters read either AppContext's resources or those of getInstance().getContext(). Name-based
 * getters first turn the name into an id through a per-type LRU cache, then call the matching
 * id-based getter. Failed bitmap decodes return the placeholder, so it is null until
 * initDefaultBitmap runs and again after release.
 */
package com.baidu.browser.core;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import appcontext.AppContext;
import appcontext.ContextProvider;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import util.ReflectUtils;
import util.LruCache2;

@SuppressLint("NewApi")
public final class ResourceCache {
    public static final String TAG = "a";
    public static final boolean DEBUG = false;
    /**
     * Bitmaps keyed by resource id and held through weak references, so the garbage collector can
     * still reclaim them; a cleared reference is treated the same as a missing entry.
     */
    public LongSparseArray<WeakReference<Bitmap>> bitmapCache = new LongSparseArray<WeakReference<Bitmap>>();
    public static ResourceCache instance;
    public Context context;
    public Bitmap defaultBitmap;
    public static final int CACHE_SIZE = 100;
    /**
     * One LRU cache per resource type such as "color" or "string", each mapping a resource name to
     * the id found for it.
     */
    public static HashMap<String, LruCache2<String, Integer>> identifierCache = new HashMap<String, LruCache2<String, Integer>>();

    /**
     * Zero means the density has not been read yet, and getDensity fills it on first use.
     */
    public static float density;


    /**
     * Builds an android.resource URI from the package, type and entry names of the id, and returns
     * null if any of those lookups throws, for example for an id that does not exist.
     */
    public static Uri getResourceUri(Context context, int resId) {
        Uri uri = null;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + context.getResources().getResourcePackageName(resId) + '/'
                    + context.getResources().getResourceTypeName(resId) + '/'
                    + context.getResources().getResourceEntryName(resId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uri;
    }

    /**
     * @Description: 从位图缓存中取消位图资源对象的引用和移除缓存。
     */
    public static void releaseBitmap(int resourceId) {
        // A missing entry and a cleared reference both end without recycling; the entry is removed
        // only when a reference was found.
        WeakReference<Bitmap> reference = getInstance().bitmapCache
                .get(resourceId);
        if (reference != null) {
            Bitmap bitmap = reference.get();
            if (bitmap != null) {
                recycleBitmap(bitmap);
            }
            getInstance().bitmapCache.delete(resourceId);
        }
    }

    /**
     * @Description: 判断资源文件中指定id的Bitmap资源是否已经存在
     */
    public static boolean hasBitmapDrawable(Resources resources, int resId) {
        boolean has = false;
        try {
            Drawable drawable = getCachedDrawable(resources, resId);
            // True only when a cached state exists, produces a BitmapDrawable and that drawable
            // holds a bitmap; any exception during the lookup also yields false.
            if (drawable != null && drawable instanceof BitmapDrawable
                    && ((BitmapDrawable) drawable).getBitmap() != null) {
                has = true;
            }
        } catch (Exception e) {
        }
        return has;
    }

    /**
     * @param resources 当前有效的资源管理器
     * @param resourceId 资源文件中的id
     * @Description: 根据资源管理器和资源ID queryContent获取已经创建过的Drawable对象。
     */
    public static Drawable getCachedDrawable(Resources resources, int resourceId) {
        Drawable result = null;
        // Returns null when there is no cache map, no entry for the key, or the state's referent
        // has already been collected.
        LongSparseArray<WeakReference<Drawable.ConstantState>> resourceCache = getDrawableCache(resources, resourceId);
        if (null != resourceCache) {
            long key = getResourceKey(resources, resourceId);
            WeakReference<Drawable.ConstantState> wr = resourceCache.get(key);
            if (null != wr) {
                Drawable.ConstantState state = wr.get();
                if (null != state) {
                    // Each call builds a fresh Drawable from the shared ConstantState, bound to
                    // the given resources.
                    result = state.newDrawable(resources);
                }
            }
        }
        return result;
    }

    /**
     * @param resources 当前有效的资源管理器
     * @param resourceId 资源文件中的id
     * @Description: 根据资源管理器和资源ID queryContent获取已经创建过的Drawable对象缓存列表。
     */
    public static LongSparseArray<WeakReference<Drawable.ConstantState>> getDrawableCache(
            Resources resources, int resourceId) {
        // Reads the framework's mDrawableCache field of resources through reflection and casts it
        // to the map type that getCachedDrawable expects.
        LongSparseArray<WeakReference<Drawable.ConstantState>> resourceCache = (LongSparseArray<WeakReference<Drawable.ConstantState>>) ReflectUtils
                .getFieldValue(resources, "mDrawableCache", null);
        return resourceCache;
    }

    /**
     * @param resources 当前有效的资源管理器
     * @param resourceId 资源文件中的id
     * @Description: 根据资源管理器和资源ID queryContent获取已经创建过的Drawable对象的能识别传key值。
     */
    public static long getResourceKey(Resources resources, int resourceId) {
        TypedValue value = new TypedValue();
        // Passing true follows references to the final value, so an alias id and its target give
        // the same key.
        resources.getValue(resourceId, value, true);
        // Puts the asset cookie in the high 32 bits and the data in the low 32 bits, e.g. cookie 1
        // and data 5 give 0x100000005, which is 4294967301.
        long key = (((long) value.assetCookie << 32) | (long) value.data);
        return key;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // no-op
    }

    public static float getDensity() {
        // Reading the density needs a context, so the first call throws if getContext cannot find
        // one; after that the cached value is returned.
        if (density == 0) {
            density = getInstance().getContext().getResources()
                    .getDisplayMetrics().density;
        }
        return density;
    }

    public static Drawable getDrawable2(int resId) {
        Drawable drawable = null;

        // Any Exception or Error during loading is printed and turns into a null result.
        try {
            drawable = AppContext.getInstance().getResources()
                    .getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return drawable;
    }

    @Deprecated
    public static Drawable getDrawableByName(String name) {
        return getDrawable2(getResourceId("drawable", name));
    }

    public static Bitmap getBitmap2(Resources resources, int resId) {
        try {
            return decodeBitmap(resources, resId, null);
        } catch (java.lang.OutOfMemoryError error) {
            // Asks for a collection after running out of memory, then falls through to the
            // placeholder bitmap.
            System.gc();
        } catch (Exception e) {
            // fall back to the default bitmap
        } catch (Error e) {
            // fall back to the default bitmap
        }

        // This is the placeholder bitmap, which stays null until initDefaultBitmap has set it.
        return getInstance().defaultBitmap;
    }

    /**
     * Decodes through AppContext's resources, and on any failure returns the placeholder, which
     * may be null.
     */
    public static Bitmap decodeBitmap(Resources resources, int resId, BitmapFactory.Options options) {
        try {
            return AppContext.getInstance().getResources()
                    .decodeResource(resId, options);
        } catch (java.lang.OutOfMemoryError error) {
            System.gc();
        } catch (Exception e) {
            // fall back to the default bitmap
        } catch (Error e) {
            // fall back to the default bitmap
        }

        return getInstance().defaultBitmap;
    }

    public static Bitmap decodeAssetBitmap(Resources resources, String name, BitmapFactory.Options options) {
        try {
            return AppContext.getInstance().getResources().decodeResourceByName(name, options);
        } catch (Exception e) {
            return getInstance().defaultBitmap;
        } catch (Error e) {
            return getInstance().defaultBitmap;
        }
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ResourceCache getInstance() {
        if (null == instance) {
            instance = new ResourceCache();
        }
        return instance;
    }

    @Deprecated
    public static int getResourceId(String resType, String resName) {
        trackLookup(resName, resType);
        // Creates the LRU cache for a type the first time that type is asked for, holding up to
        // CACHE_SIZE (100) names.
        LruCache2<String, Integer> typeCache = identifierCache.get(resType);
        if (typeCache == null) {
            typeCache = new LruCache2<String, Integer>(CACHE_SIZE);
            identifierCache.put(resType, typeCache);
        }

        // A name found in the cache skips getIdentifier, e.g. the second getResourceId("color",
        // "x") is answered from the LRU.
        Integer resId = typeCache.get(resName);
        if (resId == null) {
            try {
                resId = getInstance().getContext().getResources()
                        .getIdentifier(resName, resType,
                                getInstance().getContext().getPackageName());
                // getIdentifier returns 0 for an unknown name, and that 0 is cached too, so
                // repeated lookups of a missing name do not query the resources again.
                typeCache.put(resName, resId);
            } catch (Exception e) {
                // A failed lookup returns 0 and is not cached, so the next call for the same name
                // tries again.
                resId = 0;
                e.printStackTrace();
            } catch (Error e) {
                resId = 0;
                e.printStackTrace();
            }
        }

        return resId;
    }


    public static void trackLookup(String resName, String resType) {
        // no-op
    }

    /**
     * After this call the bitmap map is empty and the placeholder is null, so failed decodes
     * return null until initDefaultBitmap runs again.
     */
    public void release() {
        bitmapCache.clear();
        recycleBitmap(defaultBitmap);
        defaultBitmap = null;
        onRelease();
    }

    /**
     * Fetches the context from ContextProvider when none is set and keeps it for later calls.
     */
    public final Context getContext() {
        if (context == null) {
            context = ContextProvider.getInstance().getContext();
        }
        if (context == null) {
            // Every getter that goes through getContext fails here when no context is available;
            // getString2 catches this and returns an empty string instead.
            throw new RuntimeException("context is null!");
        }
        return context;
    }

    public static String getString2(int resId) {
        String string = "";
        try {
            string = getInstance().getContext().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * Nothing is caught here, so an unknown name resolves to id 0 and getString then throws
     * Resources.NotFoundException.
     */
    public static String getStringByName(String name) {
        int resId = getResourceId("string", name);
        String string = getInstance().getContext().getResources().getString(resId);
        return string;
    }

    public static CharSequence[] getTextArray2(int resId) {
        CharSequence[] array = getInstance().getContext()
                .getResources().getTextArray(resId);
        return array;
    }

    @Deprecated
    public static CharSequence[] getTextArrayByName(String name) {
        int resId = getResourceId("array", name);
        CharSequence[] array = getTextArray2(resId);
        return array;
    }

    /**
     * When root is not null, LayoutInflater attaches the new view to root and returns root rather
     * than the inflated view.
     */
    public static View inflateView(Context context, int resId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(resId, root);
    }

    public static void onRelease() {
        // no-op
    }

    public static int getColor2(int resId) {
        return AppContext.getInstance().getResources()
                .getColor(resId);
    }

    @Deprecated
    public static int getColorByName(String name) {
        int resId = getResourceId("color", name);
        return getColor2(resId);
    }

    public static ColorStateList getColorStateList2(int resId) {
        return AppContext.getInstance().getResources()
                .getColorStateList(resId);
    }

    public static float getDimension2(int resId) {
        return getInstance().getContext()
                .getResources().getDimension(resId);
    }

    @Deprecated
    public static float getDimensionByName(String name) {
        int resId = getResourceId("dimen", name);
        return getDimension2(resId);
    }

    /**
     * Unlike getDimension2, this rounds the value to whole pixels and returns at least 1 for a
     * nonzero dimension.
     */
    public static int getDimensionPixelSize2(int resId) {
        int pixelSize = getInstance().getContext().getResources()
                .getDimensionPixelSize(resId);
        return pixelSize;
    }

    /**
     * The caller owns the returned stream and must close it.
     */
    public static InputStream openRawResource2(int resId) {
        InputStream openRawResource = getInstance().getContext()
                .getResources().openRawResource(resId);
        return openRawResource;
    }

    //context api
    public static Bitmap getBitmapFromContext(Context context, int resId) {
        return ResourceCache.getBitmap2(context.getResources(), resId);
    }

    public static Bitmap decodeBitmapFromContext(Context context, int resId, BitmapFactory.Options options) {
        return ResourceCache.decodeBitmap(context.getResources(), resId, options);
    }

    public static Bitmap getAssetBitmap(Context context, String name, BitmapFactory.Options options) {
        return ResourceCache.decodeAssetBitmap(context.getResources(), name, options);
    }

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Goes through getBitmap2, which falls back to the current placeholder, so a failed first
     * decode leaves defaultBitmap null.
     */
    public void initDefaultBitmap(Context context) {
        this.defaultBitmap = ResourceCache.getBitmapFromContext(context, R.drawable.placeholderIcon);
    }
}
