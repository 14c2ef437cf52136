/*
 * Builds one HostScene lazily under the class lock and answers the runtime's scene questions from
 * app state. DataManager's ucid decides availability, support and the uid. The system WebView
 * supplies the user agent, and a swan_scene subfolder of the app cache holds scene files. The
 * debug flag only changes the tag. Listeners sit in a weak set.
 */
package scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.util.DataUtils;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import app.AppContext;
import app.document.SceneHost;
import app.storage.ImageCompressHelper;

/**
 * Holds the host's one SceneHost for the mini-app runtime: the host's side of a scene (the app
 * signed in as DataManager's session, its user agent, locale, channel and cache folder).
 */
public final class SceneHostFactory {
    private static SceneHost instance;

    private SceneHostFactory() {
    }

    /**
     * Synchronized, so threads asking at the same time still share one instance; once made it is
     * never replaced.
     */
    public static synchronized SceneHost getInstance() {
        if (instance == null) {
            instance = new HostScene();
        }
        return instance;
    }

    private static final class HostScene implements SceneHost {
        private static final String CACHE_DIR = "swan_scene";
        /**
         * A set over WeakHashMap keys: membership goes by equals/hashCode, and an entry disappears
         * once its listener is reachable from nowhere else.
         */
        private final Set<SceneListener> listeners =
                Collections.newSetFromMap(new WeakHashMap<SceneListener, Boolean>());
        private boolean debug;
        private ScreenListener screenListener;
        private FinishCallback finishCallback;
        private SceneStatus status;

        @Override
        public void setDebug(boolean isDebug) {
            debug = isDebug;
        }

        @Override
        public void setScreenListener(ScreenListener screenListener) {
            this.screenListener = screenListener;
        }

        @Override
        public void setFinishCallback(FinishCallback finishCallback) {
            this.finishCallback = finishCallback;
        }

        /**
         * Synchronized because the backing WeakHashMap is not thread-safe; a null listener is
         * skipped, not stored.
         */
        @Override
        public synchronized void addListener(SceneListener sceneListener) {
            if (sceneListener != null && !listeners.contains(sceneListener)) {
                listeners.add(sceneListener);
            }
        }

        @Override
        public String getTag() {
            return debug ? "SceneHost-debug" : "SceneHost";
        }

        /** A scene can run while the app is signed in (DataManager's session has a ucid). */
        @Override
        public boolean isAvailable(@NonNull Context context) {
            return DataManager.getInstance().getUCID() > 0;
        }

        /** Hands the extras to the activity's intent and listens to the scene it starts. */
        @Override
        public void handleIntent(Activity activity, Bundle extras, SceneListener sceneListener) {
            // With extras, they merge into the current intent, replacing keys it already has, and
            // setIntent makes later getIntent calls see them.
            if (extras != null) {
                Intent intent = activity.getIntent();
                intent.putExtras(extras);
                activity.setIntent(intent);
            }
            addListener(sceneListener);
        }

        @Override
        public void setStatus(SceneStatus sceneStatus) {
            status = sceneStatus;
        }

        @Override
        public String getUserAgent(@NonNull Context context) {
            return WebSettings.getDefaultUserAgent(context);
        }

        @Override
        public String getLocale(Context context) {
            Locale locale = context.getResources().getConfiguration().locale;
            // If the configuration has no locale the JVM default is used; toString gives forms
            // such as en_US.
            return locale == null ? Locale.getDefault().toString() : locale.toString();
        }

        @Override
        public boolean isSupported(Context context) {
            return isAvailable(context);
        }

        @Override
        public String getChannel() {
            return DataUtils.getChannelId(AppContext.getContext());
        }

        /** Deletes the scene's cache folder and tells the finish callback. */
        @Override
        public void clearCache() {
            File dir = new File(getCacheDir(AppContext.getContext()));
            // listFiles gives null when the folder cannot be listed, and then nothing is deleted;
            // the folder itself stays, only its contents go.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    ImageCompressHelper.deleteRecursively(file);
                }
            }
            // The finish callback is told even when nothing was deleted; with no callback set the
            // clear ends quietly.
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }

        @Override
        public String getCacheDir(@NonNull Context context) {
            File dir = new File(context.getCacheDir(), CACHE_DIR);
            // The mkdirs result is ignored: the path is returned whether the folder was made,
            // already existed, or could not be created.
            dir.mkdirs();
            return dir.getAbsolutePath();
        }

        @Override
        public String getPackageTag(@NonNull Context context) {
            return context.getPackageName();
        }

        @Override
        public String getSceneTag(String sceneTag, String channel, SceneType sceneType) {
            // Example: tag "home", channel "1009" and a SceneType named MAIN give
            // "home_1009_main"; Locale.ROOT keeps the lowercasing the same under any device
            // locale.
            return sceneTag + "_" + channel + "_" + sceneType.name().toLowerCase(Locale.ROOT);
        }

        /** The account's uid: the ucid of the app's session, null while nobody is signed in. */
        @Override
        public String getUid(Context context) {
            long ucid = DataManager.getInstance().getUCID();
            // A ucid of zero or below counts as signed out, as in isAvailable; 12345 becomes
            // "12345".
            return ucid > 0 ? String.valueOf(ucid) : null;
        }

        /** The mini-app glue's cuid of this device. */
        @Override
        public String getCuid(Context context) {
            return com.baidu.commonlib.aiapps.account.AccountUtils.getCuidAnyProcess(context);
        }
    }
}
