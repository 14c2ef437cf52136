/*
 * Measures and clears app storage: sizes are summed recursively in megabytes and compared with the
 * free space on the data partition. Directories that pass the limit are emptied by a recursive
 * delete that stops at the first failure. clearCacheFileReachThreshold is the entry point that
 * joins getFolderSize to deleteDirectory, and FileService calls it before every write.
 */
package com.baidu.commonlib.melvilix.daoservice;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.File;

public class BaseFileService {
    private static String TAG = "BaseFileService";

    /**
     * The return value comes from the type check alone, not from File.delete: an existing regular
     * file gives true, and a directory or missing path gives false.
     */
    public static boolean deleteFile(String filepath) {
        File file = new File(filepath);
        if (file.isFile() && file.exists()) {
            file.delete();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 取得文件夹大小（MB）
     */
    private double getFolderSize(File directory) {
        // Walks the tree depth-first and adds each file's byte length divided by 1024 twice, so a
        // 1,048,576-byte file adds 1.0. A missing path, or a directory whose listing is null, adds
        // 0.
        double size = 0;
        if (directory == null || !directory.exists()) {
            return 0;
        }
        if (!directory.isFile()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    size += getFolderSize(file);
                }
            }
        } else {
            size += directory.length() / (double) 1024 / (double) 1024;
        }
        return size;
    }


    /**
     * 目录占用空间达到剩余存储空间的90%时删除目录内容
     */
    public void clearCacheFileReachThreshold(Context aContext) {
        File cacheDir = new File("/data/data/com.baidu.melvilix.ui/cache/");
        double folderSize = getFolderSize(cacheDir);

        File filesDir = new File("/data/data/com.baidu.melvilix.ui/files/");
        double filesDirSize = getFolderSize(filesDir);

        File databasesDir = new File("/data/data/com.baidu.melvilix.ui/databases/");
        double databasesDirSize = getFolderSize(databasesDir);

        File sharedPrefsDir = new File("/data/data/com.baidu.melvilix.ui/shared_prefs/");
        double sharedPrefsDirSize = getFolderSize(sharedPrefsDir);

        // The files, databases and shared_prefs sizes are summed into one total, while cache is
        // judged on its own size against the same threshold.
        double totalFolderSize = filesDirSize + databasesDirSize + sharedPrefsDirSize;
        File rootDirectory = Environment.getDataDirectory(); // 内置存储   数据分区
        if (rootDirectory != null) {

            StatFs sf = new StatFs(rootDirectory.getPath());
            // 可用空间
            long remainRomSize = (long) sf.getBlockSize() * sf.getAvailableBlocks() / 1024 / 1024;
            LogUtil.D(TAG, " cacheImage cachePath = " + cacheDir.getPath() + ";folderSize=" + totalFolderSize
                    + ";romRemainSize=" + remainRomSize);


            // Both sides are in megabytes. With 1000 MB free the threshold is 900 MB, so a 950 MB
            // total empties files, databases and shared_prefs, and cache is emptied only if it
            // alone reaches 900 MB.
            if (totalFolderSize >= remainRomSize * 0.9) {

                deleteDirectory(filesDir.getPath());
                deleteDirectory(databasesDir.getPath());
                deleteDirectory(sharedPrefsDir.getPath());
            }
            if (folderSize >= remainRomSize * 0.9) {
                deleteDirectory(cacheDir.getPath());
            }

        }

    }

    /**
     * Deletes the contents of a directory, recursing into subdirectories, but leaves the given
     * directory itself in place. Returns false if the path is missing or not a directory, or as
     * soon as one entry fails, which leaves later entries untouched.
     */
    public boolean deleteDirectory(String dir) {
        LogUtil.D(TAG, " deleteDirectory(String dir) ");
        boolean bFlag = true;
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory()))
            return false;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                bFlag = deleteFile(files[i].getAbsolutePath());
                if (!bFlag)
                    break;
            } else {
                bFlag = deleteDirectory(files[i].getAbsolutePath());
                if (!bFlag)
                    break;
            }
        }

        if (!bFlag)
            return false;

        return true;
    }

}
