/*
 * Stand-in for the Swan mini-app runtime's storage folders (vendor SDK, not served by any
 * registry): its base folder is one under the app's files.
 */
package storage;

import java.io.File;

import app.AppContext;

public final class StoragePaths {
    public static final StoragePaths INSTANCE = new StoragePaths();

    private StoragePaths() {
    }

    public File getBaseDir() {
        return new File(AppContext.getContext().getFilesDir(), "swan");
    }
}
