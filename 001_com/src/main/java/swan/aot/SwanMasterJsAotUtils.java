/*
 * Builds a V8 ahead-of-time code cache for the JavaScript in an installed app's package directory.
 * The entry points work out the app directory from an id and version, point the master's code
 * cache setting at it, then post a background task. That task compiles the .js files directly in
 * the app root, then every .js file in the current page's directory tree, skipping names that end
 * with an entry of EXCLUDED_FILES. Each file is checked again before compiling: isFrameworkBusy
 * must report false and the engine must be ready and not paused, released or destroyed. If that
 * state changes partway through the walk, the remaining files are skipped.
 */
package swan.aot;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bundle.TitleInspirationDialog;

import com.baidu.searchbox.v8engine.V8Engine;
import com.baidu.swan.pms.model.PMSAppInfo;

import config.BuildFlags;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.document.util.PathUtils;
import utils.TaskUtils;

import codecache.CodeCacheSettings;

import runtime.ActionExtras;

import master.V8Master;

/**
 * Creates the V8 AOT code cache for the master js files of an installed app.
 */
public class SwanMasterJsAotUtils {
    public static final String TAG = "SwanMasterJsAOTUtils";
    public static final boolean DEBUG = BuildFlags.DEBUG;
    public static final String JS_SUFFIX = ".js";
    public static final String CSS_JS_SUFFIX = ".css.js";
    public static final String SWAN_JS_SUFFIX = ".swan.js";
    public static final String REGISTERED_SJS_FILE = "allRegisteredSJS.js";
    public static final String IMPORTED_CSS_FILE = "allImportedCssContent.js";
    public static final String VH_POLYFILL_FILE = "vh_style_polyfill.js";
    /**
     * Matched with endsWith, so each full file name here also excludes any longer name that ends
     * with it; the .css.js and .swan.js entries are needed because such files still end with .js
     * and would otherwise qualify.
     */
    public static final List<String> EXCLUDED_FILES = Arrays.asList(
            CSS_JS_SUFFIX, SWAN_JS_SUFFIX
            , REGISTERED_SJS_FILE, IMPORTED_CSS_FILE, VH_POLYFILL_FILE
    );

    /**
     * Aot app js files by load them to memory before start to loading.
     *
     * @param master v8 master instance
     * @param info   app info model
     */
    public static void addAppToCache(final V8Master master, final PMSAppInfo info, @Nullable String url) {
        if (master == null || info == null) {
            return;
        }
        // info.a and info.d are passed on as appId and versionCode; an empty info.a or a
        // non-positive info.d stops the call here, before any directory lookup.
        String appId = info.a;
        long versionCode = info.d;
        if (TextUtils.isEmpty(appId) || versionCode <= 0) {
            return;
        }
        addAppPathToCache(master, appId, versionCode, url);
    }

    /**
     * Aot dir by load them to memory before start to loading.
     *
     * @param master   v8 master instance
     * @param appId    app id
     * @param versionCode verion code for app
     */
    public static void addAppPathToCache(final V8Master master, final String appId, final long versionCode, @Nullable String url) {
        if (master == null || TextUtils.isEmpty(appId) || versionCode <= 0) {
            return;
        }
        // appPath always ends with File.separator, and this exact string is both the code cache
        // directory and the root the task walks.
        String appPath = TitleInspirationDialog.AppBundle.getAppDir(
                appId,
                String.valueOf(versionCode)).getPath() + File.separator;
        if (DEBUG) {
            Log.d(TAG, "appId - " + appId);
            Log.d(TAG, "app version - " + versionCode);
            Log.d(TAG, "page url  - " + url);
            Log.d(TAG, "appPath  - " + appPath);
        }
        File appObj = new File(appPath);
        // A version whose directory does not exist ends the call before setAotCacheDir, so the
        // master's current cache setting is left unchanged.
        if (!appObj.exists()) {
            if (DEBUG) {
                Log.d(TAG, "appPath is not exist");
            }
            return;
        }
        // Done synchronously before posting, so the cache directory is already set when the first
        // createAOTCache call runs on the background thread.
        setAotCacheDir(master, appPath);
        Runnable runnable = createAotRunnable(master, appPath, url);
        // Posting returns at once; directory listing and compilation happen on the task, not on
        // the caller's thread.
        TaskUtils.post(runnable, TAG, 3);
    }

    /**
     * The root pass is non-recursive, so only top-level files are compiled, while the page pass
     * recurses. A null page directory makes the second pass return at once. Any exception skips
     * the rest of the task and is logged only in debug builds.
     */
    public static Runnable createAotRunnable(final V8Master master, final String appPath, final String url) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (isDebug()) {
                        Log.d(TAG, "rootPath - " + appPath);
                    }
                    addPathToCache(master, appPath, false);
                    String pagePath = getPageDir(appPath, url);
                    if (isDebug()) {
                        Log.d(TAG, "pagePath - " + pagePath);
                    }
                    addPathToCache(master, pagePath, true);
                } catch (Exception e) {
                    if (isDebug()) {
                        Log.w(TAG, e.getMessage());
                    }
                }
            }
        };
    }

    public static String getPageDir(String appPath, String url) {
        return resolvePageDir(appPath, url);
    }

    public static void addPathToCache(V8Master master, String appPath, boolean recursive) {
        addFilesToCache(master, appPath, recursive);
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * Turns a page URL into the directory that holds the page. Example: page path
     * /pages/index/index loses its leading separator, the segment after the last separator is
     * dropped, and the result is appPath + / + pages/index. An empty page path, or one with no
     * separator after the first character such as index or /index, gives null, so top-level pages
     * get no page pass.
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
        // Requiring an index above 0 rejects both a missing separator (-1) and one found only at
        // position 0.
        if (lastSeparatorIndex > 0) {
            StringBuilder builder = new StringBuilder(appPath);
            builder.append(separator);
            builder.append(pagePath.substring(0, lastSeparatorIndex));
            return builder.toString();
        }
        return null;
    }

    /**
     * Takes either a directory or a single file. In a directory, regular files go to
     * aotFileToCache and subdirectories are entered only when aotSub is true. A null, empty or
     * missing path, an unlistable directory (list returns null) or an empty directory all end the
     * call without error.
     */
    public static void addFilesToCache(V8Master master, String filePath, boolean aotSub) {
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
                // Entries are joined to filePath as given, so the paths passed on keep whatever
                // form the caller used.
                String subFilePath = filePath + File.separator + fileInDir;
                File subFile = new File(subFilePath);
                if (DEBUG) {
                    Log.d(TAG, "filePath - " + subFilePath);
                }
                if (subFile.exists() && subFile.isFile()) {
                    aotFileToCache(master, subFilePath);
                } else if (aotSub) {
                    if (subFile.isDirectory()) {
                        addFilesToCache(master, subFilePath, aotSub);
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
            aotFileToCache(master, filePath1);
        }
    }

    /**
     * The checks run per file in this order, so a null master, a busy framework, an unready engine
     * or a paused, released or destroyed master each skip just this file quietly.
     */
    public static void aotFileToCache(V8Master master, String file) {
        if (master == null) {
            return;
        }
        if (isFrameworkBusy()) {
            return;
        }
        V8Engine engine = master.getV8Engine();
        if (engine == null || !engine.isReady()) {
            if (DEBUG) {
                Log.d(TAG, "v8 is not init");
            }
            return;
        }
        if (master.isPaused() || master.isReleased() || master.isDestroyed()) {
            if (DEBUG) {
                Log.d(TAG, "v8 is destroy");
            }
            return;
        }
        // Only candidates reach createAOTCache, which receives the parent directory with its
        // trailing separator and the bare file name.
        if (isAotCandidate(file)) {
            Pair<String, String> pair = splitParentAndName(file);
            if (pair != null) {
                master.createAOTCache(pair.first, pair.second);
            }
            if (DEBUG) {
                Log.d(TAG, "aot to cache - " + file);
                Log.d(TAG, "v8 master id - " + master.id);
            }
        }
    }

    public static void setAotCacheDir(@NonNull V8Master master, String file) {
        if (DEBUG) {
            Log.d(TAG, "set aot dir - " + file);
        }
        // Registers the directory under the key appjs; a new CodeCacheSettings object is created
        // on each call.
        master.setCodeCacheSetting(CodeCacheSettings.create("appjs", file));
    }

    /**
     * Example: index.js is compiled; app.css.js and page.swan.js are not because of
     * EXCLUDED_FILES; style.css is not because it does not end in .js.
     */
    public static boolean isAotCandidate(String file) {
        return isJsFile(file) && !endsWithAny(file, EXCLUDED_FILES);
    }

    /**
     * Splits at the last separator and keeps it on the parent: /data/app/pages/a.js gives
     * (/data/app/pages/, a.js). A path with no separator gives an empty parent and the whole
     * string as the name; only empty input returns null.
     */
    public static Pair<String, String> splitParentAndName(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        if (DEBUG) {
            Log.d(TAG, "filePath - " + file);
        }
        int lastSeparatorIndex = file.lastIndexOf(File.separator);
        if (lastSeparatorIndex == -1) {
            if (DEBUG) {
                Log.d(TAG, "parent dir is empty");
                Log.d(TAG, "file name - " + file);
            }
            return new Pair<>("", file);
        }
        String parentDir = file.substring(0, lastSeparatorIndex + 1);
        String fileName = file.substring(lastSeparatorIndex + 1);
        if (DEBUG) {
            Log.d(TAG, "parent dir - " + parentDir);
            Log.d(TAG, "file name - " + fileName);
        }
        return new Pair<>(parentDir, fileName);
    }

    public static boolean isJsFile(String file) {
        return !TextUtils.isEmpty(file) && file.endsWith(JS_SUFFIX);
    }

    /**
     * Returns false for an empty name or a null list; the first matching suffix ends the scan.
     */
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
     * Busy when the ActionExtras instance reports isBusy or when its swan app has a non-empty id;
     * a missing instance counts as not busy.
     */
    public static boolean isFrameworkBusy() {
        ActionExtras config = ActionExtras.getInstance();
        if (config == null) {
            return false;
        }
        return config.isBusy() || !TextUtils.isEmpty(config.getSwanApp().getAppId());
    }
}
