/*
 * Appends crash or error messages, one line each with a timestamp, to a fixed-name text file at
 * the root of external storage. Nothing is written when that storage is not mounted, and callers
 * share one lazily created instance.
 */
package com.baidu.commonlib.melvilix.daoservice;

import android.os.Environment;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * 保存系统异常信息
 * SD卡已挂载时，将异常信息追加写入log文件
 */
public class LogService {
    private String filename = "melvilix_log.txt";
    private String TAG = "SaveLog";

    private static LogService mInstance;

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first calls get the
     * same instance.
     */
    public synchronized static LogService getInstance() {
        if (mInstance == null) {
            mInstance = new LogService();
        }
        return mInstance;
    }

    /**
     * Any failure, such as an I/O error, is only logged through LogUtil, so callers never see an
     * exception.
     */
    public void saveLogContent(String aCrashMessage) {
        try {
			saveToSDCard(filename, aCrashMessage);
		} catch (Exception e) {
			LogUtil.D(TAG, "save log error  "+e);
		}
    }

    public void saveToSDCard(String filename, String crashMessage)
            throws Exception {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory(),
                    filename);
            // true opens the file in append mode, so earlier entries are kept. Closing the
            // buffered writer flushes the line before the underlying writer is closed.
            FileWriter filerWriter = new FileWriter(file, true);
            try {
                BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                try {
                    bufWriter.write(crashMessage + ","+"异常时间：" + getCurrentTime());
                    bufWriter.newLine();
                } finally {
                    bufWriter.close();
                }
            } finally {
                filerWriter.close();
            }
        }
    }
    
    public String getCurrentTime(){
        String format = "yyyy年MM月dd日   HH:mm:ss     ";
        return DateUtil.formatWithPattern(format);
    }
}
