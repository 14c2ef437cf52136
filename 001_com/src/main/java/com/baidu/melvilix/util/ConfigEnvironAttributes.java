/*
 * Reads settings from the app's manifest meta-data and package info, and caches each one in a
 * static field after the first successful read. Each getter loads the ApplicationInfo through
 * getAppInfo, which is cached too, and then reads its key. A value that is still null or empty, or
 * a port that is still -1, is looked up again on the next call. getPreApiUrl builds on these
 * getters to map a numeric request method to the base URL it uses.
 */
package com.baidu.melvilix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.melvilix.dao.LogUtil;

public class ConfigEnvironAttributes {

	private static final String META_DATA_KEY_UMBRELLA_APP_BASE_URL = "UMBRELLA_APP_BASE_URL";
	private static final String META_DATA_KEY_CERES_PRODUCT_URL = "CERES_PRODUCT_URL";
	private static final String TAG = "ConfigEnvironAttributes";
	/**
	 * Empty strings and a port of -1 mark values that have not been loaded yet.
	 */
	private static String token = "";
	private static ApplicationInfo appInfo = null;
	private static String versionName = "";
	private static String baseUpdateUrl = "";
	private static String apiBaseUrl = "";
	private static String socketHost = "";
	private static int socketPort = -1;
	private static String drptUrl = "";
	private static String appBaseUrl = "";
	private static String ceresProductUrl = "";



	/**
	 * 
	 * @param context
	 * @return token
	 */
	public static String getToken(Context context) {
		// getToken uses a local appInfo, while the URL getters store the result in the static
		// field; both hold the same object cached by getAppInfo.
		if (token == null || token.equals("")) {
			ApplicationInfo appInfo = getAppInfo(context);
			if (appInfo != null) {
				token = appInfo.metaData.getString("token");
			}
		}
		return token;
	}
	private static ApplicationInfo getAppInfo(Context context) {
		// A failed lookup is logged and leaves appInfo null, so callers skip their key and the
		// lookup is tried again on the next call.
		if (appInfo == null) {
			try {
				appInfo = context
						.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return appInfo;
	}
	public static String getAppVersionName(Context context) {
		// versionName is kept only when it is non-empty. A null or empty name returns an empty
		// string and is fetched again next time, and an exception leaves the field as it was and
		// returns it.
		if (versionName == null || versionName.equals("")) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				versionName = pi.versionName;
				if (versionName == null || versionName.length() <= 0) {
					return "";
				}
			} catch (Exception e) {
			}
		}
		return versionName;
	}
	/**
	 * The version code, or 0 when the package cannot be read.
	 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 获取自升级基地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getBaseUpdateUrl(Context context) {
		if (baseUpdateUrl == null || baseUpdateUrl.equals("")) {
			appInfo = getAppInfo(context);
			if (appInfo != null) {
				// A missing key gives null, which fails the emptiness test, so the key is looked
				// up again next time.
				baseUpdateUrl = appInfo.metaData.getString("BASE_UPDATE_URL");
			}
		}
		return baseUpdateUrl;
	}
	/**
	 * 获取Api基地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getApiBaseUrl(Context context) {
		if (apiBaseUrl == null || apiBaseUrl.equals("")) {
			appInfo = getAppInfo(context);
			if (appInfo != null) {
				apiBaseUrl = appInfo.metaData.getString("API_BASE_URL");
			}
		}
		return apiBaseUrl;
	}
	/**
	 * 获取Socket Host
	 * 
	 * @param context
	 * @return
	 */
	public static String getSocketHost(Context context) {
		if (socketHost == null || socketHost.equals("")) {
			appInfo = getAppInfo(context);
			if (appInfo != null) {
				socketHost = appInfo.metaData.getString("socket_host");
				LogUtil.I(TAG, "===socketHost===" + socketHost);
			}
		}

		return socketHost;
	}
	/**
	 * 获取Socket Port
	 * 
	 * @param context
	 * @return
	 */
	public static int getSocketport(Context context) {
		// Bundle.getInt returns 0 for a missing key, so a port absent from the meta-data is cached
		// as 0 and is never read again.
		if (socketPort == -1) {
			appInfo = getAppInfo(context);
			if (appInfo != null) {
				socketPort = appInfo.metaData.getInt("socket_port");
				LogUtil.I(TAG, "===socket_port===" + socketPort);
			}
		}
		return socketPort;
	}
	/**
	 * 获取日志上传地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getDrptUrl(Context context) {
		if (drptUrl == null || drptUrl.equals("")) {
			appInfo = getAppInfo(context);
			if (appInfo != null) {
				drptUrl = appInfo.metaData.getString("drpt_url");
				LogUtil.I(TAG, "===drptUrl===" + drptUrl);
			}
		}
		return drptUrl;
	}
	
	/**
	 * 获取地址
	 */
	public static String getAppBaseUrl(Context context) {
		// TextUtils.isEmpty covers both null and empty, the same test the other getters write out
		// by hand.
		if (TextUtils.isEmpty(appBaseUrl)) {
			ApplicationInfo appInfo = getAppInfo(context);
			if (appInfo != null) {
				appBaseUrl = appInfo.metaData.getString(META_DATA_KEY_UMBRELLA_APP_BASE_URL);
				LogUtil.I(TAG, "===app base url===" + appBaseUrl);
			}
		}
		return appBaseUrl;
	}

	/**
	 * 获取数据产品（Ceres）页面地址
	 */
	public static String getCeresProductUrl(Context context) {
		if (TextUtils.isEmpty(ceresProductUrl)) {
			ApplicationInfo appInfo = getAppInfo(context);
			if (appInfo != null) {
				ceresProductUrl = appInfo.metaData.getString(META_DATA_KEY_CERES_PRODUCT_URL);
			}
		}
		return ceresProductUrl;
	}

	/**
	 * Maps a request method number to its URL prefix; any number not listed returns an empty
	 * string.
	 */
	public static String getPreApiUrl(int method, Context context) {
		String url = "";
		switch (method) {
			case 0:
			case 1:
			case 32:
			case 35:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 54:
			case 55:
			case 59:
			case 61:
			case 62:
			case 66:
			case 67:
			case 71:
			case 72:
			case 73:
			case 74:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
			case 84:
			case 87:
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 116:
			case 117:
			case 131:
			case 154:
			case 155:
			case 156:
			case 157:
			case 158:
			case 163:
			case 164:
			case 165:
			case 166:
			case 167:
			case 169:
			case 171:
			case 173:
			case 174:
			case 176:
			case 177:
			case 207:
			case 216:
				// These methods use the API base URL unchanged.
				url = getApiBaseUrl(context);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 10:
			case 13:
			case 14:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 31:
			case 40:
			case 41:
			case 49:
			case 57:
			case 65:
				// These methods append json/sms/v2/ to the API base URL. If that URL is null, Java
				// string concatenation yields the text null followed by the suffix.
				url = getApiBaseUrl(context) + "json/sms/v2/";
				break;
			case 7:
			case 8:
			case 9:
			case 16:
			case 17:
			case 20:
			case 29:
			case 30:
			case 33:
			case 34:
			case 36:
			case 56:
			case 58:
			case 68:
			case 82:
			case 83:
			case 85:
			case 86:
			case 97:
			case 110:
			case 111:
			case 205:
			case 206:
			case 208:
				// These methods use the same API base URL with the json/sms/v3/ path.
				url = getApiBaseUrl(context) + "json/sms/v3/";
				break;
			case 81:
			case 128:
			case 170:
				// These methods use the self-update base from BASE_UPDATE_URL with eye-web/json/
				// appended, not the API base.
				url = getBaseUpdateUrl(context) + "eye-web/json/";
				break;
			case 69:
			case 70:
				url = getDrptUrl(context); //日志上传
				break;
			default:
				url = "";
				break;
		}
		return url;
	}

}
