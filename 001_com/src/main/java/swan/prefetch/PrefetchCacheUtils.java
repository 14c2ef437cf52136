/*
 * Warms the webview resource cache with an app's .css and .js files before its pages load. When
 * SwanFileResPrefetchUtils.SWITCH_ADD_ENABLED is true the whole job goes to that class. Otherwise
 * the work runs only if ActivityResultListener.isEnabled() returns true and the app directory
 * exists. A background task then adds the files directly in the app root and those directly in the
 * current page's directory, without descending into subdirectories.
 */
package swan.prefetch;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.swan.apps.core.prefetch.PrefetchEvent;

import java.io.File;

import switches.ActivityResultListener;

import app.document.util.BackgroundTasks;
import app.document.util.PathUtils;

/**
 * Add prefetch resource to cache.
 */
public class PrefetchCacheUtils {

    public static final String CSS_SUFFIX = ".css";
    public static final String JS_SUFFIX = ".js";

    /**
     * Adds the app's js and css files to the webview cache before start to loading.
     *
     * @param event PrefetchEvent
     */
    public static void addPrefetchToCache(@NonNull final PrefetchEvent event) {
        //如果是新的策略
        if (SwanFileResPrefetchUtils.SWITCH_ADD_ENABLED) {
            // When this switch is on, the newer path handles the event entirely and the older
            // switch below is never consulted.
            SwanFileResPrefetchUtils.prefetchToCache(event);
            return;
        }
        //如果老的策略开关未开，则直接返回
        boolean isOldCacheAndAotEnabled = ActivityResultListener.isEnabled();
        if (!isOldCacheAndAotEnabled) {
            return;
        }
        final String appPath = event.appPath;
        if (TextUtils.isEmpty(appPath)) {
            return;
        }
        File appDirObj = new File(appPath);
        if (!appDirObj.exists()) {
            return;
        }
        // The listing and cache calls run on the named background task; event.pageUrl is read when
        // the task runs, not when it is posted.
        BackgroundTasks.execute(new Runnable() {
            @Override
            public void run() {
                addFileResToCache(appPath);
                String appPage = getPageDir(appPath, event.pageUrl);
                // cache the resources of the current page's dir
                addFileToMemoryCache(appPage);
            }
        }, "addFileResToMemoryCache");
    }

    public static void addFileToMemoryCache(String resPath) {
        if (TextUtils.isEmpty(resPath)) {
            return;
        }
        File file = new File(resPath);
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
                String subFilePath = resPath + File.separator + fileInDir;
                File subFile = new File(subFilePath);
                if (subFile.exists() && subFile.isFile()
                        && (subFilePath.endsWith(CSS_SUFFIX) || subFilePath.endsWith(JS_SUFFIX))) {
                    BdSailorWebView.addToWebCache("file://" + subFilePath, true);
                }
            }
        } else if (file.isFile()) {
            String filePath = file.getAbsolutePath();
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            if (filePath.endsWith(CSS_SUFFIX) || filePath.endsWith(JS_SUFFIX)) {
                BdSailorWebView.addToWebCache("file://" + filePath, true);
            }
        }
    }

    public static String getPageDir(String appPath, String url) {
        return resolvePageDir(appPath, url);
    }


    public static void addFileResToCache(String appPath) {
        addFileToMemoryCache(appPath);
    }

    /**
     * Unlike the other resolvePageDir copies, this one keeps a leading separator. Example:
     * /pages/index/index gives appPath + / + /pages/index, while /index has its only separator at
     * position 0 and gives null.
     */
    public static String resolvePageDir(@NonNull String appPath, String url) {
        String pagePath = PathUtils.getPagePath(url);
        if (TextUtils.isEmpty(pagePath)) {
            return null;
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

}
