/*
 * Appends exception log lines to a text file in the root of external storage, through one lazily
 * created shared instance. LogUtil.D calls getInstance().saveLogContent, which passes the fixed
 * file name to saveToSDCard. Any failure there is reported through LogUtil.D instead of being
 * thrown.
 */
package com.baidu.wolf.jsapi.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * 把异常日志记录在sdcard上<br>
 */
public class LogService {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static LogService mInstance;
    private String TAG = "SaveLog";
    private String filename = "melvilix_log.txt";

    /**
     * 获取异常日志记录对象
     * 
     */
    public static synchronized LogService getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (mInstance == null) {
            mInstance = new LogService();
        }
        return mInstance;
    }

    /**
     * log
     * 
     * @param content
     *            log内容
     */
    public void saveLogContent(String content) {
        // Exceptions from saveToSDCard are logged and swallowed, so callers never see a write
        // failure.
        try {
            saveToSDCard(filename, content);
        } catch (Exception e) {
            LogUtil.D(TAG, "save log error  " + e);
        }
    }

    /**
     * 
     * @param filename
     *            log文件名称
     * @param content
     *            log内容
     * @throws Exception
     */
    public void saveToSDCard(String filename, String content) throws Exception {
        String state = android.os.Environment.getExternalStorageState();
        // When the storage state is anything other than MEDIA_MOUNTED, such as read-only or
        // removed, nothing is written and no exception is raised.
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            // get the path to sdcard
            File file = new File(Environment.getExternalStorageDirectory(),
                    filename);

            FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖

            try {
                BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                // Each entry is the content, then the time label and the getCurrentTime() result,
                // and newLine() ends it with the platform line separator.
                bufWriter.write(content + ",异常时间：" + getCurrentTime());
                bufWriter.newLine();
                bufWriter.close();
            } finally {
                // Closes the FileWriter even if writing failed. After bufWriter.close() has
                // already closed it, this second close has no effect.
                filerWriter.close();
            }
        }
    }

    public String getCurrentTime() {
        String temp = "";

        return temp;
    }

}
