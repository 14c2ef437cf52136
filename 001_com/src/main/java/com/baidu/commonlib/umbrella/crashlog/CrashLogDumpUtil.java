/*
 * Writes crash and ANR reports as text files into a log directory under the path FileManager gives
 * for argument 2. Each report starts with a device summary from getPhoneInfo: app version, OS
 * release and SDK level, manufacturer, model and CPU ABIs. The summary is followed by either the
 * ANR trace text or the throwable's message and stack traces. getFile builds a fresh timestamped
 * file for each report and creates the directory first when it is absent. I/O failures are caught
 * and printed, so neither public method throws.
 */
package com.baidu.commonlib.umbrella.crashlog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.util.permission.PermissionUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取应用的crash log信息
 */
public class CrashLogDumpUtil {
    private static final String TAG = "CrashLogDumpUtil";
    /**
     * Prefixes begin with a separator because getFile appends them straight to the directory path.
     */
    private static final String CRASH_FILE_NAME = "/crash_";
    private static final String ANR_FILE_NAME = "/anr_";
    private static final String FILE_NAME_SUFFIX = ".txt";

    /**
     * Joins Build.SUPPORTED_ABIS with commas and drops the trailing one, so {arm64-v8a,
     * armeabi-v7a} gives "arm64-v8a,armeabi-v7a"; an empty array yields an empty string.
     */
    private static String getCPUABI() {
        StringBuilder abis = new StringBuilder();
        for (String abi : Build.SUPPORTED_ABIS) {
            abis.append(abi).append(',');
        }
        return TextUtils.isEmpty(abis) ? "" : abis.substring(0, abis.length() - 1);
    }

    private static File getFile(Context context, String fileNamePrefix) {
        String path = CrashLogDumpUtil.getPath();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long timestamp = System.currentTimeMillis();
        // The name has one-second resolution, so two reports of the same kind within one second
        // share a file name and the later FileWriter replaces the earlier file.
        String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date(timestamp));

        return new File(path + fileNamePrefix + time + FILE_NAME_SUFFIX);
    }

    private static String getPhoneInfo(Context context) {
        StringBuffer sb = new StringBuffer();

        PackageManager pm = context.getPackageManager();

        // A missing package only loses the version part; the OS, vendor, model and ABI fields are
        // still appended after it.
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            sb.append("App Version: ");
            sb.append(pi.versionName);
            sb.append('_');
            sb.append(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        sb.append(
                "OS Version: " + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT)
                .append("Vendor: " + Build.MANUFACTURER)
                .append("Model: " + Build.MODEL)
                .append("CPU ABI: " + getCPUABI());

        return sb.toString();
    }

    /**
     * 输出trace信息
     *
     * @param context 上下文
     * @param trace   anr信息
     */
    public static void outputANRLog(Context context, String trace) {
        try {
            File anrLogFile = getFile(context, ANR_FILE_NAME);

            if (anrLogFile != null) {
                FileWriter anrWriter = new FileWriter(anrLogFile);
                // The inner finally closes the writer even when write fails, and the outer catch
                // then absorbs the failure.
                try {
                    String phoneInfo = getPhoneInfo(context) + "\n\n";
                    anrWriter.write(phoneInfo + trace);
                } finally {
                    anrWriter.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 奔溃日志输出
     *
     * @param context 上下文
     * @param ex      异常
     */
    public static void outputCrashLog(Context context, Throwable ex) {
        // 没有文件读写权限，不输出CrashLog
        if (!PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }

        FileWriter writer = null;

        // Text reaches the file in two parts: the header with phone info and localized message,
        // then the stack traces through printWriter, which writes into the same FileWriter.
        try {
            File outFile = getFile(context, CRASH_FILE_NAME);

            writer = new FileWriter(outFile);

            String phoneInfo = getPhoneInfo(context);
            LogUtil.I(TAG, "dump=====" + phoneInfo);
            String exceptionLog;
            exceptionLog = phoneInfo + "\n" + "\n" + "----exception localized message----" + "\n";
            exceptionLog += ex.getLocalizedMessage() + "\n\n----exception stack trace----\n";

            writer.write(exceptionLog);

            PrintWriter printWriter = new PrintWriter(writer);

            // Walks ex and then each getCause() until null, printing a full trace for each.
            // printStackTrace already includes "Caused by" sections, so each later block repeats
            // the tail of the one before. Each trace is also rendered through a byte buffer and
            // appended to exceptionLog.
            while (ex != null) {
                ex.printStackTrace(printWriter);
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                PrintWriter bos = new PrintWriter(bs);
                ex.printStackTrace(bos);
                bos.flush();
                exceptionLog += new String(bs.toByteArray());
                exceptionLog += "\n";
                ex = ex.getCause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                // Closing the FileWriter flushes its buffered text to the file; an IOException on
                // close is ignored.
                IOUtils.closeQuietly(writer);
            }
        }

    }

    /**
     * The returned path ends with a separator and uses DataManager's stored context, not the
     * caller's.
     */
    private static String getPath() {
        return FileManager.getInstance().getPath(DataManager.getInstance().getContext(),
                2) + "/log" + File.separator;

    }
}
