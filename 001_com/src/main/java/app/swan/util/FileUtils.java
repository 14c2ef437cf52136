/*
 * Deletes a path whether it is a file or a directory, removing a directory's contents depth first
 * before the directory itself.
 */
package app.swan.util;

import java.io.File;

/**
 * Deletes files and folders; a missing one counts as deleted.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Directories go to deleteDir, and a missing file counts as deleted.
        return file.isDirectory() ? deleteDir(file) : !file.exists() || file.delete();
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Nested results are ignored, but any leftover child makes the final
                    // dir.delete fail, so the failure still shows.
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
