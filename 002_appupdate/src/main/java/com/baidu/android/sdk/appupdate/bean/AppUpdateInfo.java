package com.baidu.android.sdk.appupdate.bean;

/**
 * 更新信息：the "updateInfo" object of the update server's answer.
 */
public class AppUpdateInfo {

	public boolean hasUpdate;

	public VersionInfo versionInfo = new VersionInfo();

	public AppInfo appInfo = new AppInfo();

	/**
	 * The newest version.
	 */
	public static class VersionInfo {
		public int versionCode;
		public String versionName;
		public boolean isForce;
		public String description;
	}

	/**
	 * Where the newest apk is downloaded from, and its md5 and size.
	 */
	public static class AppInfo {
		public String updateUrl;
		public String md5;
		public long size;
	}
}
