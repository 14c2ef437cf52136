/*
 * Frees space in the app's private data folders when they grow large compared with free space on
 * the data partition. clearCacheFileReachThreshold sizes four folders in megabytes through the
 * recursive getFolderSize and reads free space through StatFs. It then calls deleteDirectory on
 * whichever folders cross the threshold. deleteDirectory walks a folder depth first, hands plain
 * files to deleteFile, and stops at the first entry that fails.
 */
package com.baidu.melvilix.daoservice;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.baidu.melvilix.dao.LogUtil;

import java.io.File;

public class BaseFileService {
    private static String TAG = "BaseFileService";

    /**
     * Sizes are compared with 90% of the free space on the data partition. For example, 100
     * MB free gives a 90 MB threshold. The context argument is not read.
     */
    public void clearCacheFileReachThreshold(Context mContext) {
        File cacheDir = new File("/data/data/com.baidu.melvilix.ui/cache/");
        double sizeCache = getFolderSize(cacheDir);

        File mFileDir = new File("/data/data/com.baidu.melvilix.ui/files/");
        double sizeFiles = getFolderSize(mFileDir);

        File DBPath0 = new File("/data/data/com.baidu.melvilix.ui/databases/");
        double sizeDB = getFolderSize(DBPath0);

        String prefsPath = "/data/data/com.baidu.melvilix.ui/shared_prefs/";
        File DBPath1 = new File(prefsPath);
        double sizePreference = getFolderSize(DBPath1);

        double totalSize = sizeFiles + sizeDB + sizePreference;

        File dir = Environment.getDataDirectory();
        if (dir != null) {
            StatFs fs = new StatFs(dir.getPath());
            long blockSize = fs.getBlockSize();
            long availBlocks = fs.getAvailableBlocks();
            // Integer division truncates to whole megabytes. For example, 25,000 blocks of 4,096
            // bytes are 102,400,000 bytes, which gives 97 MB.
            long romRemainSize = (availBlocks * blockSize) / 1024 / 1024;

            LogUtil.D(
                    TAG,
                    " cacheImage cachePath = " + cacheDir.getPath()
                            + ";folderSize=" + totalSize + ";romRemainSize="
                            + romRemainSize);

            // deleteDirectory empties each folder but does not remove the folder itself.
            if (totalSize >= romRemainSize * 0.9) {
                deleteDirectory(mFileDir.getPath());
                deleteDirectory(DBPath0.getPath());
                deleteDirectory(DBPath1.getPath());
            }
            if (sizeCache >= romRemainSize * 0.9) {
                deleteDirectory(cacheDir.getPath());
            }
        }
    }

    /**
     * Returns the size in megabytes as a fraction, so a 1,572,864-byte file counts as 1.5. A null
     * or missing path counts as 0, and so does a directory whose listing comes back null.
     */
    private double getFolderSize(File file) {
        double size = 0.0;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                size = file.length() / 1024.0 / 1024.0;
            } else {
                File[] fileList = file.listFiles();
                if (fileList != null) {
                    for (File eachFile : fileList) {
                        size += getFolderSize(eachFile);
                    }
                }
            }
        }
        return size;
    }

    /**
     * Returns true only when every entry below dir was removed, which includes an empty dir.
     * Returns false when dir is not an existing directory. Subfolders are emptied by recursion but
     * left in place, and so is dir.
     */
    public boolean deleteDirectory(String dir) {
        boolean result = false;
        LogUtil.D(TAG, " deleteDirectory(String dir) ");
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return result;
        }

        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {

            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());

            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());

            }
            // The first failure ends the walk, so later entries are left untouched and false is
            // returned.
            if (!flag) {
                break;
            }
        }
        if (flag) {
            result = true;
        }
        return result;
    }

    /**
     * True means the path was an existing regular file, and that is what lets deleteDirectory
     * carry on. A directory or a missing path gives false.
     */
    public static boolean deleteFile(String fileName) {
        boolean result = false;
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            file.delete();
            result = true;
        }
        return result;
    }
}
