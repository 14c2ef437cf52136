/*
 * Receives the outcome of a single engine install and passes a status to the manager. Success
 * finishes with status 1 and the installed path. Corrupt or abort errors finish at once with 2.
 * Other errors count against the manager's retry limit and schedule an InstallRetryTask after a
 * delay. When the retries are used up or the post fails, the package file is deleted and the
 * install finishes with 5.
 */
package webview.zeus;

import com.baidu.webkit.engine.IZeusEngineInstallListener;
import com.baidu.webkit.engine.Version;
import com.baidu.webkit.engine.ZeusEngineInstaller;

import app.swan.util.FileUtils;
import swan.SwanAppRuntime;

/**
 * Install listener.
 */
public class EngineInstallListener implements IZeusEngineInstallListener {
    public final ZeusEngineInstallManager manager;
    public final ZeusEngineInstaller installer;
    public final String path;

    public EngineInstallListener(ZeusEngineInstallManager manager, ZeusEngineInstaller installer, String path) {
        this.manager = manager;
        this.installer = installer;
        this.path = path;
    }

    @Override
    public void onInstallSucceed(Version version) {
        // The version string is appended directly to the engines directory, with no separator
        // added here.
        String path = installer.getZeusEnginesDir() + version.toString();
        manager.finishInstall(1, path);
    }

    @Override
    public void onInstallFailed(Version version, int error, String detail) {
        if (error == ZeusEngineInstallManager.ERROR_CODE_CORRUPT || error == ZeusEngineInstallManager.ERROR_CODE_ABORT) {
            manager.finishInstall(2, null);
        } else {
            // With MAX_RETRIES at 2, the first and second failures retry; the third makes the
            // count 3 and stops. When retry is false, postDelayed is never attempted.
            boolean retry = ++manager.retryCount <= ZeusEngineInstallManager.MAX_RETRIES;
            if (!retry || !SwanAppRuntime.getHandler().postDelayed(new InstallRetryTask(this), ZeusEngineInstallManager.RETRY_DELAY_MS)) {
                FileUtils.deleteFile(path);
                manager.finishInstall(5, null);
            }
        }
    }
}
