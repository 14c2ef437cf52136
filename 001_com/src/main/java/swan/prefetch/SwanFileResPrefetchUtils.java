/*
 * Loads an installed app's resources into the slave webview's cache and decides per file whether
 * the cache should keep it. Both switches are read from the session store once, in the static
 * block, so later changes to the store are not seen. addPathToMemoryCache checks the add switch
 * and the directory, then posts a task that walks the app root, the skeleton directory and the
 * page directory. Every file ends up in addToWebCache, which uses the slave NgWebView on the UI
 * thread when the event bus holds one and otherwise the static BdSailorWebView cache, in both
 * cases only while isFrameworkBusy reports false.
 */
package swan.prefetch;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bundle.TitleInspirationDialog;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.prefetch.PrefetchEvent;

import framework.SwanAppEventBus;

import config.BuildFlags;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.document.util.PathUtils;
import utils.TaskUtils;
import app.document.util.ThreadUtils;

import runtime.ActionExtras;

import webview.ServiceInfoHolder;
import webview.SlaveWebViewHolder;
import webview.SwanWebView;

import app.facade.SwanAppServices;

/**
 * 预下载逻辑：将swan app的资源文件加入slave webview的缓存
 */
public class SwanFileResPrefetchUtils {

    //是否打印日志
    public static final boolean DEBUG = BuildFlags.DEBUG;
    public static final String TAG = "SwanFileResPrefetchUtilNew";
    public static final String SWITCH_ADD_TO_CACHE_KEY = "swan_resource_add_to_cache";
    /**
     * Set in the static block; true only when the integer switch equals SWITCH_ON, with SWITCH_OFF
     * as the default.
     */
    public static final boolean SWITCH_ADD_ENABLED;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 0;
    public static final String SWITCH_AOT_CACHE_KEY = "webview_aot_cache_swan";
    /**
     * Set in the static block from a boolean switch that defaults to false.
     */
    public static final boolean SWITCH_AOT_ENABLED;
    /**
     * Passed together with CACHE_TYPE_APP_JS to NgWebView.addToWebCache in createWebCacheRunnable.
     */
    public static final String APP_JS_CACHE_KEY = "appjs";
    public static final int CACHE_TYPE_APP_JS = 2;
    public static final boolean FLAG_ENABLED = true;
    public static final boolean FLAG_DISABLED = false;
    //文件类型后缀
    public static final String JS_SUFFIX = ".js";
    public static final String PNG_SUFFIX = ".png";
    public static final String JPG_SUFFIX = ".jpg";
    public static final String JPEG_SUFFIX = ".jpeg";
    public static final String WEBP_SUFFIX = ".webp";
    public static final String GIF_SUFFIX = ".gif";
    public static final String CSS_SUFFIX = ".css";
    public static final String CSS_JS_SUFFIX = ".css.js";
    public static final String SKELETON_DIR = "skeleton";
    public static final String SWAN_JS_SUFFIX = ".swan.js";
    public static final String REGISTERED_SJS_FILE = "allRegisteredSJS.js";
    public static final String IMPORTED_CSS_FILE = "allImportedCssContent.js";
    public static final String VH_POLYFILL_FILE = "vh_style_polyfill.js";
    /**
     * Suffixes of files that filtered passes add and may keep; plain .css is listed, so
     * stylesheets qualify as well as .css.js bundles.
     */
    public static final List<String> NON_AOT_FILES = Arrays.asList(
            SWAN_JS_SUFFIX, CSS_SUFFIX, REGISTERED_SJS_FILE, CSS_JS_SUFFIX, IMPORTED_CSS_FILE, VH_POLYFILL_FILE
    );
    /**
     * Matched case-sensitively with endsWith, so a name ending in .PNG is not treated as an image.
     */
    public static final List<String> IMAGE_SUFFIXES = Arrays.asList(
            PNG_SUFFIX, JPG_SUFFIX, JPEG_SUFFIX, WEBP_SUFFIX, GIF_SUFFIX
    );

    static {
        //预下载缓存开关
        SWITCH_ADD_ENABLED = getIntSwitch(SWITCH_ADD_TO_CACHE_KEY, SWITCH_OFF) == SWITCH_ON;
        //预编译开关
        SWITCH_AOT_ENABLED = getBooleanSwitch(SWITCH_AOT_CACHE_KEY, false);
        if (DEBUG) {
            Log.d(TAG, "is slave webview cache on -" + SWITCH_ADD_ENABLED);
            Log.d(TAG, "is slave webview aot on -" + SWITCH_AOT_ENABLED);
        }
    }

    /**
     * 对外接口，将预下载事件对应的app资源加入缓存
     *
     * @param event PrefetchEvent
     */
    public static void prefetchToCache(@NonNull final PrefetchEvent event) {
        // Prefetch events keep their filtered resources; addAppResToCache goes through the same
        // method with FLAG_DISABLED instead.
        addPathToMemoryCache(event.appPath, event.pageUrl, FLAG_ENABLED);
    }

    /**
     * 预下载逻辑
     *
     * @param appPath String appPath
     */
    public static void addPathToMemoryCache(final String appPath, @Nullable final String pageUrl,
                                            final boolean isKeepResource) {
        // Checked here as well as in PrefetchCacheUtils because addAppResToCache reaches this
        // method directly.
        if (!SWITCH_ADD_ENABLED) {
            return;
        }
        if (DEBUG) {
            Log.d(TAG, "appPath - " + appPath);
            Log.d(TAG, "pageUrl - " + pageUrl);
        }
        if (TextUtils.isEmpty(appPath)) {
            return;
        }
        File appDirObj = new File(appPath);
        if (!appDirObj.exists()) {
            return;
        }
        Runnable runnable = createPrefetchRunnable(appPath, pageUrl, isKeepResource);
        // This method returns once the task is posted; the directory walk happens later on the
        // task.
        TaskUtils.post(runnable, "addFileResToMemoryCacheNew", 3);
    }

    /**
     * Runs three passes in order. First the root's own files, filtered. Then the skeleton
     * directory recursively, each file added unfiltered and never kept. Then the page directory
     * recursively, filtered. An exception ends the task and skips the later passes, and it is
     * logged only in debug builds.
     */
    public static Runnable createPrefetchRunnable(final String appPath, final String pageUrl,
                                                  final boolean keepResource) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (isDebug()) {
                        Log.d(TAG, "rootPath - " + appPath);
                    }
                    addPathToWebCache(appPath, FLAG_DISABLED, FLAG_ENABLED, keepResource);
                    String skeletonPath = getSkeletonDir(appPath + File.separator);
                    if (isDebug()) {
                        Log.d(TAG, "skeletonPath - " + skeletonPath);
                    }
                    addPathToWebCache(skeletonPath, FLAG_ENABLED, FLAG_DISABLED, keepResource);
                    String pagePath = getPageDir(appPath, pageUrl);
                    if (isDebug()) {
                        Log.d(TAG, "pagePath - " + pagePath);
                    }
                    addPathToWebCache(pagePath, FLAG_ENABLED, FLAG_ENABLED, keepResource);
                } catch (Exception e) {
                    if (isDebug()) {
                        Log.w(TAG, e.getMessage());
                    }
                }
            }
        };
    }

    /**
     * wholePkg becomes aotSub in addDirToWebCache, so true makes the walk recurse into
     * subdirectories.
     */
    public static void addPathToWebCache(String rootPath, final boolean wholePkg, boolean filterJs,
                                         final boolean keepResource) {
        addDirToWebCache(rootPath, wholePkg, filterJs, keepResource);
    }

    /**
     * Regular files go to addFileToWebCache and subdirectories are entered only when aotSub is
     * true. A null, empty or missing path, an unlistable directory or an empty one ends the call
     * without error.
     */
    public static void addDirToWebCache(String filePath, boolean aotSub, boolean filterJs,
                                        boolean keepResource) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            String[] filesInDir = file.list();
            if (filesInDir == null || filesInDir.length == 0) {
                return;
            }
            for (String fileInDir : filesInDir) {
                if (TextUtils.isEmpty(fileInDir)) {
                    continue;
                }
                String subFilePath = filePath + File.separator + fileInDir;
                File subFile = new File(subFilePath);
                if (DEBUG) {
                    Log.d(TAG, "filePath - " + subFilePath);
                }
                if (subFile.exists() && subFile.isFile()) {
                    addFileToWebCache(subFilePath, filterJs, keepResource);
                } else if (aotSub) {
                    if (subFile.isDirectory()) {
                        addDirToWebCache(subFilePath, aotSub, filterJs, keepResource);
                    }
                }
            }
        } else if (file.isFile()) {
            String filePath1 = file.getAbsolutePath();
            if (TextUtils.isEmpty(filePath1)) {
                return;
            }
            if (DEBUG) {
                Log.d(TAG, "filePath - " + filePath1);
            }
            addFileToWebCache(filePath1, filterJs, keepResource);
        }
    }

    /**
     * With filterJs false every file is added with isBase false and keepResource is ignored. With
     * it true only NON_AOT_FILES and images are added, and other .js files are skipped. Example
     * with keepResource true: page.css.js is added and kept, logo.png is added but not kept,
     * app.js is not added.
     */
    public static void addFileToWebCache(String file, boolean filterJs, boolean keepResource) {
        if (!filterJs) {
            addToWebCache("file://" + file, false);
            if (DEBUG) {
                Log.d(TAG, "add to cache - file://" + file);
            }
            return;
        }

        if (isNonAotFile(file) || isImageFile(file)) {
            // images are never kept
            boolean keepThisResource = false;
            // isNonAotFile is tested again because the outer condition also admits images, which
            // must stay unkept.
            if (keepResource && isNonAotFile(file)) {
                keepThisResource = true;
            }
            addToWebCache("file://" + file, keepThisResource);
            if (DEBUG) {
                Log.d(TAG, "keep resource - " + keepThisResource);
                Log.d(TAG, "add to cache - file://" + file);
            }
        }
    }

    public static boolean isImageFile(String file) {
        return endsWithAny(file, IMAGE_SUFFIXES);
    }

    public static boolean isNonAotFile(String file) {
        return endsWithAny(file, NON_AOT_FILES);
    }

    public static boolean endsWithAny(String file, List<String> filters) {
        if (TextUtils.isEmpty(file) || filters == null) {
            return false;
        }
        for (String filter : filters) {
            if (file.endsWith(filter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The slave webview is looked up on every call. If the holder is a SlaveWebViewHolder whose
     * view is an NgWebView, the add is posted to the UI thread and the busy check waits until it
     * runs; otherwise the busy check happens now on the calling thread and the static cache is
     * used.
     */
    public static void addToWebCache(String filePath, final boolean isBase) {
        // if slave webview available， use slave webview to add to web cache, or use static method
        ServiceInfoHolder<?> serviceHolder = getSlaveWebView();
        SlaveWebViewHolder holder = serviceHolder instanceof SlaveWebViewHolder
                ? (SlaveWebViewHolder) serviceHolder : null;
        SwanWebView webView = null;
        if (holder != null) {
            webView = holder.getWebView();
        }
        if (webView instanceof NgWebView) {
            final NgWebView slaveWebView = (NgWebView) webView;
            Runnable runnable = createWebCacheRunnable(slaveWebView, filePath, isBase);
            ThreadUtils.runOnUiThread(runnable);
            return;
        }
        if (DEBUG) {
            Log.d(TAG, "slave webview instance not found, use static method instead");
        }
        // if framework is busy, do not add to cache
        if (!isFrameworkBusy()) {
            BdSailorWebView.addToWebCache(filePath, isBase);
        }
    }

    public static Runnable createWebCacheRunnable(final NgWebView slaveWebView, final String path, final boolean isBase) {
        return new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable executes, so a framework that became busy after
                // posting skips the add.
                if (isFrameworkBusy()) {
                    return;
                }
                slaveWebView.addToWebCache(
                        path,
                        isBase,
                        APP_JS_CACHE_KEY,
                        CACHE_TYPE_APP_JS);
            }
        };
    }

    /**
     * Returns null when there is no event bus instance; a holder of another type is treated as
     * absent by addToWebCache.
     */
    public static ServiceInfoHolder<?> getSlaveWebView() {
        SwanAppEventBus eventBus = SwanAppEventBus.getInstance();
        if (eventBus != null) {
            return eventBus.getSlaveHolder();
        }
        return null;
    }

    /**
     * Busy when the ActionExtras instance reports isBusy or its swan app has a non-empty id; a
     * missing instance counts as not busy.
     */
    public static boolean isFrameworkBusy() {
        ActionExtras config = ActionExtras.getInstance();
        if (config == null) {
            return false;
        }
        return config.isBusy() || !TextUtils.isEmpty(config.getSwanApp().getAppId());
    }

    /**
     * Removes at most one trailing separator: /a/b/ becomes /a/b and /a/b// becomes /a/b/; null or
     * empty input is returned unchanged.
     */
    public static String trimTrailingSeparator(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        if (filePath.endsWith(File.separator)) {
            return filePath.substring(0, filePath.length() - 1);
        }
        return filePath;
    }

    /**
     * Same rule as the AOT utility: one leading separator is dropped, then the last segment.
     * Example: /pages/detail/detail gives appPath + / + pages/detail; index or /index gives null,
     * and the page pass then adds nothing.
     */
    @Nullable
    public static String resolvePageDir(@NonNull String appPath, String url) {
        String pagePath = PathUtils.getPagePath(url);
        if (TextUtils.isEmpty(pagePath)) {
            return null;
        }
        if (pagePath.length() > 1 && pagePath.startsWith(File.separator)) {
            pagePath = pagePath.substring(1);
        }
        if (DEBUG) {
            Log.d(TAG, "appPath - " + appPath);
            Log.d(TAG, "pageUrl - " + url);
            Log.d(TAG, "pagePath - " + pagePath);
        }
        // delete file name from path
        String separator = File.separator;
        int lastSeparatorIndex = pagePath.lastIndexOf(separator);
        if (lastSeparatorIndex > 0) {
            StringBuilder builder = new StringBuilder(appPath);
            builder.append(separator);
            builder.append(pagePath.substring(0, lastSeparatorIndex));
            return builder.toString();
        }
        return null;
    }

    /**
     * Adds the resources of an installed app to the webview cache.
     *
     * @param appId    app id
     * @param versionCode verion code for app
     */
    public static void addAppResToCache(String appId, long versionCode, String url) {
        // Resources added this way are never kept because FLAG_DISABLED is passed. The path gets a
        // trailing separator, and the call still depends on SWITCH_ADD_ENABLED and on the
        // directory existing.
        if (TextUtils.isEmpty(appId) || versionCode <= 0) {
            return;
        }
        String appPath = TitleInspirationDialog.AppBundle.getAppDir(
                appId,
                String.valueOf(versionCode)).getPath() + File.separator;
        if (DEBUG) {
            Log.d(TAG, "appId - " + appId);
            Log.d(TAG, "app version - " + versionCode);
            Log.d(TAG, "page url  - " + url);
            Log.d(TAG, "appPath  - " + appPath);
        }
        addPathToMemoryCache(appPath, url, FLAG_DISABLED);
    }

    public static String getSkeletonDir(String appPath) {
        return buildSkeletonPath(appPath);
    }

    public static String getPageDir(String appPath, String url) {
        return resolvePageDir(appPath, url);
    }

    /**
     * Reads the session store on each call; in this class it is called only from the static block,
     * so the value is fixed at class load.
     */
    public static boolean getBooleanSwitch(String key, boolean def) {
        boolean result = SwanAppServices.provideSessionStore().getSwitch(key, def);
        if (DEBUG) {
            Log.d(TAG, "[" + key + " = " + result + "]");
        }
        return result;
    }

    /**
     * Same as getBooleanSwitch but for integer switches; the caller compares the result with
     * SWITCH_ON.
     */
    public static int getIntSwitch(String key, int def) {
        int result = SwanAppServices.provideSessionStore().getSwitch(key, def);
        if (DEBUG) {
            Log.d(TAG, "[" + key + " = " + result + "]");
        }
        return result;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isJsPath(String path) {
        return isJsFile(path);
    }

    public static boolean isJsFile(String file) {
        return !TextUtils.isEmpty(file) && file.endsWith(JS_SUFFIX);
    }

    /**
     * Example: /data/app gives /data/app/skeleton; a trailing separator on the input is not
     * removed first.
     */
    public static String buildSkeletonPath(@NonNull String appPath) {
        return appPath + File.separator + SKELETON_DIR;
    }
}
