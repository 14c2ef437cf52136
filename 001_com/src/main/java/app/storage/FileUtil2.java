/*
 * Looks up a File by key through a locator, then returns it only if it exists, or deletes it,
 * reporting false when it is absent.
 */
package app.storage;

import java.io.File;

public final class FileUtil2 {

    public static File getExistingFile(String key, app.files.FileLocator locator) {
        File file = locator.get(key);
        return file != null && file.exists() ? file : null;
    }
    public static boolean deleteFile(String key, app.files.FileLocator locator) {
        File file = locator.get(key);
        return file != null && file.exists() && file.delete();
    }


}
