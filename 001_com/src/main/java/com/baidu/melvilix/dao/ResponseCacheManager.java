/*
 * Keeps response objects in a two-level cache. In memory sits a HashMap of SoftReferences, which
 * the garbage collector may empty under memory pressure; on disk sit files under the context cache
 * directory, written and read through FileManager with a fixed encryption key. Keys come from
 * getCacheKey as an MD5 of user name, request action and URL or file name, and exist only for
 * actions in Constants.API_CACHE_MAP. getCacheData checks memory and then disk, while
 * saveCacheData always fills memory and writes disk only on request. Only getInstance and
 * getCacheDir are synchronized; the map is a plain HashMap shared by all callers.
 */
package com.baidu.melvilix.dao;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.MD5Util;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * ResponseCacheManager
 * 响应数据的内存缓存与加密文件缓存
 *
 */
public class ResponseCacheManager {
    private static final String TAG = "ResponseCacheManager";
    private static final String CACHE_ENCYPT_KEY = "CACHE_ENCYPT";
    private static ResponseCacheManager instance = null;
    private final HashMap<String, SoftReference<Object>> responseCache =
            new HashMap<String, SoftReference<Object>>();
    /**
     * Absolute cache directory path, computed on first use by getCacheDir and reused afterward.
     */
    private String cacheDir = null;

    private ResponseCacheManager() {
    }

    public static synchronized ResponseCacheManager getInstance() {
        if (instance == null) {
            instance = new ResponseCacheManager();
        }

        return instance;
    }

    public static String getCacheKey(int reuqestAction, MelvilixParameters parameters) {
        String cacheKey = null;
        // For example, user "u", action 12 and url_param "a=1" give "u12a=1", which is then
        // hashed; url_param wins over file_name_param, and an uncached action yields null.
        if (Constants.API_CACHE_MAP.contains(reuqestAction)) {
            StringBuffer sb = new StringBuffer();
            sb.append(UmbrellaApplication.USERNAME);
            sb.append(reuqestAction);

            Object obj = MelvilixParameters.getParamValue(parameters, "url_param");
            if (obj != null) {
                sb.append(obj);
            } else {// 本地缓存的请求
                obj = MelvilixParameters.getParamValue(parameters, "file_name_param");
                if (obj != null) {
                    sb.append(obj);
                }
            }

            String key = sb.toString();
            LogUtil.D(TAG, "getCacheKey: " + key);
            if (key != null) {
                cacheKey = MD5Util.getMD5(key);
            }
            if (cacheKey != null) {
                LogUtil.I(TAG, "cacheKey==" + cacheKey);
            }
        }
        return cacheKey;

    }

    /**
     * 先从内存中缓存中取数据，如果没有就从硬盘缓存中取
     * 
     * @param context
     *            上下文
     * @param key
     *            缓存key
     * @param reuqestAction
     *            http请求标识
     * @param parameters
     *            请求参数
     * @return 缓存内容
     */
    public Object getCacheData(Context context, String key, int reuqestAction,
            MelvilixParameters parameters) {
        Object cachedObj = null;
        String cacheKey = getCacheKey(reuqestAction, parameters);
        if (cacheKey == null) {
            // Falls back to the caller's key only when the action is not cacheable; the emptiness
            // test below checks the caller's key, so an empty key always returns null.
            cacheKey = key;
        }

        if (TextUtils.isEmpty(key)) {
            return cachedObj;
        }

        LogUtil.D(TAG, "get response cache: " + cacheKey);

        SoftReference<Object> softReference = null;

        if (responseCache != null) {
            softReference = responseCache.get(cacheKey);
        }

        // Disk is read when no entry exists or the entry's value was reclaimed.
        if (softReference != null) {
            cachedObj = softReference.get();
        }
        if (cachedObj == null) {
            // A null context gives no directory and so no disk read. A value found on disk is
            // returned without being put back in memory.
            String cacheDir = getCacheDir(context);
            if (!TextUtils.isEmpty(cacheDir)) {
                cachedObj =
                        FileManager.getInstance().readObject(cacheDir + "/" + cacheKey,
                                CACHE_ENCYPT_KEY);
            }
        }

        return cachedObj;
    }

    /**
     * 获取内存中缓存
     * 
     * @param cacheKey
     *            sign串
     * @return 缓存数据
     */
    public Object getMemeryCache(String cacheKey) {
        Object cachedObj = null;
        SoftReference<Object> softReference = null;

        if (responseCache == null && TextUtils.isEmpty(cacheKey)) {
            return cachedObj;
        }
        // Reads memory only, returning null when the entry is absent or its referent was
        // collected; there is no disk fallback.
        softReference = responseCache.get(cacheKey);
        if (softReference != null) {
            cachedObj = softReference.get();
        }
        return cachedObj;
    }

    /**
     * 保存内存缓存
     * 
     * @param cacheKey
     *            关键字
     * @param value
     *            数据
     */
    public void saveMemeryCache(String cacheKey, Object value) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        if (value == null) {
            return;
        }

        if (responseCache == null) {
            return;
        }

        // The new SoftReference replaces any earlier one for this key.
        if (responseCache.containsKey(cacheKey)) {
            responseCache.remove(cacheKey);
        }

        try {
            responseCache.put(cacheKey, new SoftReference<Object>(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除内存中对应缓存
     * 
     * @param cacheKey
     *            关键字
     */
    public void removeMemeryCache(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        if (responseCache == null) {
            return;
        }
        responseCache.remove(cacheKey);
    }

    public void saveCacheData(Context context, String key, Object value) {
        saveCacheData(context, key, value, false);
    }

    /**
     * 保存需要缓存的网络数据
     * 
     * @param context
     *            activity
     * @param key
     *            缓存key
     * @param value
     *            网络数据
     * @param isCacheFile
     *            是否同时写入缓存文件
     */
    public void saveCacheData(Context context, String key, Object value, boolean isCacheFile) {
        // Unlike saveMemeryCache, this rejects no key or value: a null value is stored as a
        // reference whose get() returns null, which getCacheData treats as a miss.
        if (responseCache != null) {
            if (responseCache.containsKey(key)) {
                responseCache.remove(key);
            }
            responseCache.put(key, new SoftReference<Object>(value));
        }
        if (isCacheFile) {
            // Written under the same directory, slash and key path and the same encryption key
            // that getCacheData reads, so the file outlives loss of the memory entry; context must
            // be non-null here.
            File file = context.getCacheDir();
            String cacheDir = file.getAbsolutePath();
            FileManager.getInstance().writeObject(cacheDir + "/" + key, value, CACHE_ENCYPT_KEY);
        }
    }

    /**
     * 
     * saveResponseToCacheFile(保存数据到文件).
     * 
     * 
     * @param context
     *            activity对象
     * @param key
     *            缓存key
     * @param obj
     *            请求返回数据
     */
    public static void saveResponseToCacheFile(Context context, String key, Object obj) {
        // Bypasses the memory map and writes a file named by the key in the cache directory, using
        // the same encryption key as the disk layer of getCacheData.
        File file = context.getCacheDir();
        FileManager.getInstance().writeObject(file + "/" + key, obj, CACHE_ENCYPT_KEY);
    }

    /**
     * 
     * getResponseFromCacheFile(从文件获取数据).
     * 
     * 
     * @param context
     *            activity对象
     * @param key
     *            缓存key
     * @return Object对象
     */
    public static Object getResponseFromCacheFile(Context context, String key) {
        File file = context.getCacheDir();
        return FileManager.getInstance().readObject(file + "/" + key, CACHE_ENCYPT_KEY);
    }

    public void clearCache() {
        if (responseCache != null) {
            responseCache.clear();
        }

        // Dropping the instance makes the next getInstance build a fresh manager; holders of the
        // old one, such as LocalDataManager's cacheManager field, keep using its now-empty map.
        instance = null;
    }

    synchronized private String getCacheDir(
            Context context) {
        if (context == null) {
            return null;
        }

        if (cacheDir == null) {
            File cacheFile = context.getCacheDir();
            cacheDir = cacheFile.getAbsolutePath();
        }

        return cacheDir;
    }

}
