/*
 * Runs one engine package install at a time and delivers its result to every waiting callback.
 * install queues the callback, and only a caller that finds no install running starts one.
 * startInstall fails with status 4 on an empty path or a path that is not a file. Otherwise it
 * hands the path to a new installer with an EngineInstallListener. finishInstall deletes the
 * working files, notifies and clears the callbacks, and resets the state under the
 * pendingListeners lock.
 */
package webview.zeus;

import android.text.TextUtils;

import com.baidu.webkit.engine.ZeusEngineInstaller;

import app.swan.util.FileUtils;
import app.AppContext;
import constants.EngineConstants;
import engine.EngineInstaller;
import storage.StoragePaths;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class ZeusEngineInstallManager implements EngineInstaller {
    public static final String TAG = "ZeusPkgInstaller";
    public static final boolean ENABLED = false;

    public static final int RETRY_DELAY_MS = 1000;
    public static final int MAX_RETRIES = 2;

    /**
     * Raised by the listener on each retryable failure and reset to zero by finishInstall.
     */
    public int retryCount;
    /**
     * This static set is also the lock guarding installing; as a HashSet, a callback added twice
     * is stored once.
     */
    public static final Set<InstallCallback> pendingListeners = new HashSet<>();
    public static boolean installing;

    public static final int ERROR_CODE_CORRUPT = -7;
    public static final int ERROR_CODE_ABORT = -9;

    public final void finishInstall(int status, String installedEnginePath) {
        synchronized (pendingListeners) {
            FileUtils.deleteFile(EngineConstants.ENGINE_DIR);
            FileUtils.deleteDir(new File(StoragePaths.INSTANCE.getBaseDir(), "zeus"));
            for (InstallCallback callback : pendingListeners) {
                if (callback != null) {
                    callback.onFinished(status, installedEnginePath);
                }
            }
            // Clearing after the loop means each queued callback hears exactly one result, and the
            // next install call starts afresh.
            pendingListeners.clear();
            installing = false;
            retryCount = 0;
        }
    }

    @Override
    public void install(String path, InstallCallback callback) {
        synchronized (pendingListeners) {
            pendingListeners.add(callback);
            if (installing) {
                return;
            }
            installing = true;
        }
        // This runs outside the lock, and the installing flag keeps concurrent callers from
        // starting a second install.
        startInstall(path);
    }

    public final void startInstall(String path) {
        if (TextUtils.isEmpty(path)) {
            failWith(4);
            return;
        }

        File pkg = new File(path);
        if (!pkg.isFile()) {
            failWith(4);
            return;
        }

        ZeusEngineInstaller installer = new ZeusEngineInstaller(AppContext.getContext());
        installer.setInstallListener(new EngineInstallListener(this, installer, path));
        installer.install(path);
    }

    public final void failWith(int status) {
        finishInstall(status, null);
    }

}
