/*
 * All three launch callbacks (start, ready and finish) run the same guarded check. Whichever
 * callback fires first initializes the modules, and the later ones find them already initialized.
 */
package swan.launch;

import annotation.KeepAnnotation2;

import com.baidu.swan.facade.init.SwanAppInitHelper;

import app.document.SwanAppLaunchListener;

/**
 * Makes sure the Swan app modules are initialized at every launch callback.
 */
@KeepAnnotation2
public class SwanAppLauncher implements SwanAppLaunchListener {
    public static final String TAG = "SwanAppLaunchStateImplImpl";
    public static final boolean DEBUG = false;

    @Override
    public void onLaunchStart() {
        ensureModulesInitialized();
    }

    @Override
    public void onLaunchFinish() {
        ensureModulesInitialized();
    }

    @Override
    public void onLaunchReady() {
        ensureModulesInitialized();
    }

    public final void ensureModulesInitialized() {
        // Locking on SwanAppInitHelper.class makes the check and the init one step here. Two
        // callbacks on different threads therefore cannot both see the modules as uninitialized
        // and both call tryInitModules.
        synchronized (SwanAppInitHelper.class) {
            if (!SwanAppInitHelper.isInitModules()) {
                SwanAppInitHelper.tryInitModules();
            }
        }
    }
}
