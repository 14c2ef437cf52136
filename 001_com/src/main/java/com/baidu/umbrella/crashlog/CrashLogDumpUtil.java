/*
 * Writes crash and ANR reports as text files in a log directory under the application's storage
 * path. Both public methods ask getFile for a new timestamped file and start the text with
 * getPhoneInfo's device and app summary. They then add either the given ANR stack trace or the
 * exception's message and cause chain. Every failure is caught and printed, so neither method
 * throws to its caller.
 */
package com.baidu.umbrella.crashlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.commonlib.umbrella.crashlog.IOUtils;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ANR和Crash日志收集工具
 */
public class CrashLogDumpUtil {

	private static final String CRASH_FILE_NAME = "/crash_";
	private static final String ANR_FILE_NAME = "/anr_";
	private static final String FILE_NAME_SUFFIX = ".txt";
    private static final String TAG = "CrashLogDumpUtil";

	public static void outputANRLog(Context context, String stackTrace) {

		try {
			File file = getFile(context, ANR_FILE_NAME);
			if(file != null){
				FileWriter fileWriter = new FileWriter(file);
				try {
					String logText = getPhoneInfo(context);
					logText += "\n\n";
					logText += stackTrace;
					fileWriter.write(logText);
				} finally {
					// Closing in finally releases the file even when building or writing the text
					// fails; that exception then reaches the outer catch.
					fileWriter.close();
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void outputCrashLog(Context context, Throwable ex) {

		FileWriter fileWriter = null;
		try {
			File file = getFile(context, CRASH_FILE_NAME);
			fileWriter = new FileWriter(file);
			String logText = getPhoneInfo(context);
			LogUtil.I(TAG, "dump=====" + logText);
			logText += "\n\n";
			logText += "----exception localized message----" + "\n";
			// A null ex fails here, after the FileWriter has already created the file but before
			// anything is written, so the file stays empty.
			String localizedMessage = ex.getLocalizedMessage();
			logText += localizedMessage;
			logText += "\n\n----exception stack trace----\n";
			fileWriter.write(logText);
			PrintWriter pWriter = new PrintWriter(fileWriter);
			// Walks the cause chain, printing each throwable's stack trace into the file through
			// pWriter.
			Throwable cause = ex;
			while (cause != null) {
				cause.printStackTrace(pWriter);
				
				ByteArrayOutputStream buff = new ByteArrayOutputStream();
				PrintWriter writer = new PrintWriter(buff);
				cause.printStackTrace(writer);  
				writer.flush();
				String stackStr = new String(buff.toByteArray());
				logText += stackStr;
				logText += "\n";
				cause = cause.getCause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the FileWriter also flushes the text that pWriter wrote into it.
			IOUtils.closeQuietly(fileWriter);
		}

	}

	private static File getFile(Context context, String preFileName) {
		
		String path = getPath();
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		long currentTime = System.currentTimeMillis();
		// The timestamp has one-second resolution, so two reports of the same kind within one
		// second get the same name, and the new FileWriter replaces the earlier file.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String format = sdf.format(new Date(currentTime));
		return new File(path + preFileName + format + FILE_NAME_SUFFIX);
	}

	/**
	 * A failed package lookup only drops the app version. The OS, vendor, model and ABI fields are
	 * appended back to back with no separators between them.
	 */
	private static String getPhoneInfo(Context context) {
		StringBuffer sb = new StringBuffer();
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			sb.append("App Version: ").append(pi.versionName).append('_')
					.append(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		sb.append("OS Version: ").append(Build.VERSION.RELEASE).append("_")
				.append(Build.VERSION.SDK_INT);
		sb.append("Vendor: ").append(Build.MANUFACTURER);
		sb.append("Model: ").append(Build.MODEL);
		sb.append("CPU ABI: ").append(Build.CPU_ABI);
		return sb.toString();
	}

	private static String getPath() {
		// The directory is FileManager's path for the application and the constant 2, followed by
		// "/log" and a separator.
		FileManager fileManager = FileManager.getInstance();
		return fileManager.getPath(UmbrellaApplication.getInstance(),
				2) + "/log" + File.separator;
	}

}
