/*
 * Stand-in for the Swan mini-app runtime's sandboxed file system (vendor SDK, not served by any registry).
 * The runtime and its sandbox are not here: every operation answers that no file system is there.
 */
package js;

import android.content.Context;

import r10.FileConfig;

public class FileManager2 {
    public FileManager2(Context context, String appKey, FileConfig config) {
    }

    private static FileResult none() {
        return new FileResult(1001, "no mini-app file system");
    }

    public FileResult access(String path, boolean sync) {
        return none();
    }

    public FileResult appendFile(String filePath, Object data, String encoding, boolean sync) {
        return none();
    }

    public FileResult copyFile(String srcPath, String destPath, boolean sync) {
        return none();
    }

    public FileResult getFileInfo(String filePath) {
        return none();
    }

    public FileResult getSavedFileList() {
        return none();
    }

    public FileResult mkdir(String dirPath, boolean recursive, boolean sync) {
        return none();
    }

    public FileResult readFile(String filePath, String encoding, boolean sync) {
        return none();
    }

    public FileResult readdir(String dirPath, boolean sync) {
        return none();
    }

    public FileResult removeSavedFile(String filePath) {
        return none();
    }

    public FileResult rename(String oldPath, String newPath, boolean sync) {
        return none();
    }

    public FileResult rmdir(String dirPath, boolean recursive, boolean sync) {
        return none();
    }

    public FileResult saveFile(String tempFilePath, String filePath, boolean sync) {
        return none();
    }

    public FileResult stat(String path, boolean sync) {
        return none();
    }

    public FileResult unlink(String filePath, boolean sync) {
        return none();
    }

    public FileResult unzip(String zipFilePath, String targetPath) {
        return none();
    }

    public FileResult writeFile(boolean sync, String filePath, Object data, String encoding) {
        return none();
    }
}
