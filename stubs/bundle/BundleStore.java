/*
 * Stand-in for the Swan mini-app runtime's store of unpacked mini-app packages (vendor SDK, not served by any
 * registry): one folder per app and version under the app's files.
 */
package bundle;

import java.io.File;

import app.AppContext;

public final class BundleStore {
    private BundleStore() {
    }

    public static final class Folders {
        private Folders() {
        }

        public static File getAppFolder(String appId, String version) {
            return new File(new File(AppContext.getAppContext().getFilesDir(), "swan_bundles"),
                    appId + File.separator + version);
        }
    }
}
