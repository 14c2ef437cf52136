package com.baidu.android.sdk.appupdate.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Manifest meta-data and the installed app's version.
 */
public class BaseTool {

	private BaseTool() {
	}

	/**
	 * The value of a manifest meta-data key as a string, or null when it is not set.
	 */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
				return String.valueOf(appInfo.metaData.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getCurrentVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	public static String getCurrentVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null && info.versionName != null ? info.versionName : "";
	}

	/**
	 * Whether versionCode is higher than the installed one.
	 */
	public static boolean checkIsNewVersion(Context context, int versionCode) {
		return versionCode > getCurrentVersionCode(context);
	}

	/**
	 * Whether versionName is higher than the installed one, comparing the dot-separated parts as
	 * numbers ("1.10" is higher than "1.9"). A part that is not a number compares as text.
	 */
	public static boolean checkIsNewVersion(Context context, String versionName) {
		if (versionName == null) {
			return false;
		}
		String[] newParts = versionName.trim().split("\\.");
		String[] curParts = getCurrentVersionName(context).trim().split("\\.");
		int len = Math.max(newParts.length, curParts.length);
		for (int i = 0; i < len; i++) {
			String n = i < newParts.length ? newParts[i] : "0";
			String c = i < curParts.length ? curParts[i] : "0";
			int result;
			try {
				result = Long.compare(Long.parseLong(n), Long.parseLong(c));
			} catch (NumberFormatException e) {
				result = n.compareTo(c);
			}
			if (result != 0) {
				return result > 0;
			}
		}
		return false;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
