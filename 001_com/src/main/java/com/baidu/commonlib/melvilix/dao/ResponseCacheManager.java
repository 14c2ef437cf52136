package com.baidu.commonlib.melvilix.dao;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.MD5Util;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * The cache manager that help to get, update and save responses of specific apis
 *
 */
public class ResponseCacheManager {
    private static final String CACHE_ENCYPT_KEY = "CACHE_ENCYPT";
    private static final String TAG = "ResponseCacheManager";

    private static ResponseCacheManager instance;
    /**
     * Values are held softly, so the GC may clear them under memory pressure. A present key can
     * therefore still yield null.
     */
    private final HashMap<String, SoftReference<Object>> responseCache = new HashMap<String, SoftReference<Object>>();
    private String cacheDir = null;

    private ResponseCacheManager(){
    }

    /**
     * The directory is taken from the first non-null context and reused afterwards.
     */
    private synchronized String getCacheDir(Context context){
        if (context == null) {
            return null;
        }
        if(cacheDir == null){
            cacheDir =  context.getCacheDir().getAbsolutePath();
        }
        return cacheDir;
    }

    /**
     * get from cacheKey from the specific api and parameters.
     */
    public static String getCacheKey(int api, MelvilixParameters parameters) {
        String cacheKey = null;
        if (Constants.API_CACHE_MAP.contains(api)) {
            StringBuffer sb = new StringBuffer();
            sb.append(DataManager.getInstance().getUserName());
            sb.append(api);
            Object url = MelvilixParameters.getParamValue(parameters, "url_param");
            if (url != null) {
                sb.append(url);
            } else {
                Object fileName = MelvilixParameters.getParamValue(parameters,
                        "file_name_param");
                if (fileName != null) {
                    sb.append(fileName);
                }
            }
            LogUtil.D(TAG, "getCacheKey: " + sb.toString());
            cacheKey = MD5Util.getMD5(sb.toString());
            if (cacheKey != null) {
                LogUtil.I(TAG, "cacheKey==" + cacheKey);
            }
			String targetUserName = DataManager.getInstance().getTargetUserName();
			if (targetUserName != null) {
				cacheKey += targetUserName;
			}
        }
        return cacheKey;
    }

    public static synchronized ResponseCacheManager getInstance() {
        if (instance == null) {
            instance = new ResponseCacheManager();
        }
        return instance;
    }

    /**
     * This method is used to get response from cache file and return it.
     *
     * @param cacheKey the caceh key
     * @return null if response doesn't exist, otherwise the response Object.
     */
    public static Object getResponseFromCacheFile(Context context, String cacheKey) {
        // cacheKey must be non-null when a target user is set. The suffix is added only if not
        // already contained, so keys from getCacheKey are not suffixed twice.
        File io = context.getCacheDir();
		String targetUserName = DataManager.getInstance().getTargetUserName();
		if (targetUserName != null) {
			if(!cacheKey.contains(targetUserName)){
				cacheKey += targetUserName;
			}
		}
        return FileManager.getInstance().readObject(io + "/" + cacheKey, CACHE_ENCYPT_KEY);
    }

    /**
     * cache the response to cache file
     *
     * @param cacheKey the cache key
     * @param response the response to cache
     */
    public static void saveResponseToCacheFile(Context context, String cacheKey, Object response) {
        File io = context.getCacheDir();
		String targetUserName = DataManager.getInstance().getTargetUserName();
		if (targetUserName != null) {
			if(!cacheKey.contains(targetUserName)){
				cacheKey += targetUserName;
			}
		}
        FileManager.getInstance().writeObject(io + "/" + cacheKey, response, CACHE_ENCYPT_KEY);
    }

    /**
     * clear the caches stored in memory
     */
    public void clearCache() {
        // Dropping the instance makes the next getInstance build a fresh manager. Callers holding
        // the old reference keep using its now-empty map.
        if (responseCache != null) {
            responseCache.clear();
        }
        instance = null;
    }

    /**
     * get the cache of the specific api and parameters
     */
    public Object getCacheData(Context context, String cacheKey, int api, MelvilixParameters parameters) {
        // The lookup uses the key recomputed from api and parameters, or the passed cacheKey when
        // the api has none.
        String cacheKeyNew = getCacheKey(api, parameters);
        if (cacheKeyNew == null) {
            cacheKeyNew = cacheKey;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        Object res = null;
        LogUtil.D(TAG, "get response cache: " + cacheKeyNew);
        SoftReference<Object> softReference = null;
        if (responseCache != null) {
            softReference = responseCache.get(cacheKeyNew);
        }
        if (softReference != null) {
            res = softReference.get();
        }
        if (res == null) {
            // The file is read when no memory entry exists for the key or its value was cleared.
            String path = getCacheDir(context);
            if (!TextUtils.isEmpty(path)) {
                res = FileManager.getInstance().readObject(path + "/" + cacheKeyNew, CACHE_ENCYPT_KEY);
            }
        }
        return res;
    }

    /**
     * get the memory cache of the specific cache key
     */
    public Object getMemeryCache(String cacheKey) {
        String newCacheKey = cacheKey;
        if (responseCache == null || TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        String targetUserName = DataManager.getInstance().getTargetUserName();
        if (targetUserName != null) {
            if(!cacheKey.contains(targetUserName)){
                newCacheKey += targetUserName;
            }
        }
        SoftReference<Object> swf = (SoftReference<Object>) responseCache.get(newCacheKey);
        if (swf != null) {
            return swf.get();
        } else {
            return null;
        }
    }

    /**
     * remove the memory cache of the specific cache key
     */
    public void removeMemeryCache(String cacheKey) {
        String newCacheKey = cacheKey;
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        String targetUserName = DataManager.getInstance().getTargetUserName();
        if (targetUserName != null) {
            if(!cacheKey.contains(targetUserName)){
                newCacheKey +=targetUserName;
            }
        }
        if (responseCache != null) {
            responseCache.remove(newCacheKey);
        }
    }

    public void saveCacheData(Context context, String cacheKey, Object obj) {
        saveCacheData(context, cacheKey, obj, false);
    }

    public void saveMemeryCache(String cacheKey, Object obj) {
        String newCacheKey = cacheKey;
        // An empty key or null object is ignored here, whereas saveCacheData stores whatever it is
        // given.
        if (TextUtils.isEmpty(cacheKey) || (obj == null)) {
            return;
        }
        String targetUserName = DataManager.getInstance().getTargetUserName();
        if (targetUserName != null) {
            if(!cacheKey.contains(targetUserName)){
                newCacheKey += targetUserName;
            }
        }
        if (responseCache != null) {
            if (responseCache.containsKey(newCacheKey)) {
                responseCache.remove(newCacheKey);
            }
            try {
                responseCache.put(newCacheKey, new SoftReference<Object>(obj));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * save the data to the specific cache key
     *
     * @param context the context of data
     * @param cacheKey the cache key
     * @param obj  the Object that needs saving
     */
    public void saveCacheData(Context context, String cacheKey, Object obj, boolean fromSync) {
        // cacheKey must be non-null when a target user is set, because contains is called on it.
        String newCacheKey = cacheKey;
        String targetUserName = DataManager.getInstance().getTargetUserName();
        if (targetUserName != null) {
            if(!cacheKey.contains(targetUserName)){
                newCacheKey += targetUserName;
            }
        }
        if (responseCache != null) {
            if (responseCache.containsKey(newCacheKey)) {
                responseCache.remove(newCacheKey);
            }
            responseCache.put(newCacheKey, new SoftReference<Object>(obj));
        }
        if (fromSync) {
            // This uses the passed context's cache directory directly, not the cached cacheDir
            // field, so context must be non-null when fromSync is true.
            String cacheDir = context.getCacheDir().getAbsolutePath();
            FileManager.getInstance().writeObject(cacheDir + "/" + newCacheKey, obj, CACHE_ENCYPT_KEY);
        }
    }
}
