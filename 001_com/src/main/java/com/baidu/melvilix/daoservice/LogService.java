/*
 * Appends log lines to a text file at the root of external storage through one lazily created
 * shared instance. saveLogContent is the entry point: it passes the fixed file name to
 * saveToSDCard and only logs an exception instead of throwing it. Each line gets a formatted time
 * suffix.
 */
package com.baidu.melvilix.daoservice;

import android.os.Environment;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * Process-wide singleton that appends log lines to melvilix_log.txt at the root of external
 * storage.
 */
public class LogService {
    private String TAG = "SaveLog";
    private String filename = "melvilix_log.txt";
    private static LogService mInstance;

    public static synchronized LogService getInstance() {
        if (mInstance == null) {
            mInstance = new LogService();
        }

        return mInstance;
    }

    public void saveLogContent(String logContent) {
        try {
            saveToSDCard(filename, logContent);
        } catch (Exception e) {
            LogUtil.D(TAG, "save log error  " + e);
        }
    }

    public void saveToSDCard(String filename, String content) throws Exception {
        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, nothing is written and no error is raised.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdFile = new File(Environment.getExternalStorageDirectory(),
                    filename);
            // The second argument opens the file in append mode, and the file is created if it is
            // absent.
            FileWriter mFilerWriter = new FileWriter(sdFile, true);
            try {
                BufferedWriter mBufWriter = new BufferedWriter(mFilerWriter);
                mBufWriter.write(content + ",异常时间："+ getCurrentTime());
                mBufWriter.newLine();
                // Closing the buffered writer flushes the line into the FileWriter before the
                // finally block closes it.
                mBufWriter.close();
            } finally {
                mFilerWriter.close();
            }
        }
    }
    public String getCurrentTime() {
        return DateUtil.formatWithPattern("yyyy年MM月dd日   HH:mm:ss     ");
    }
}
