/*
 * Static helpers for the security center: sending the binding SMS, reading device, network and app
 * details, generating random digit keys, and a character-mapping scheme that turns a password into
 * a short string. sendSms builds its message from the serial number that getSN loads through
 * SSLApi, and it reports each part's outcome through an ACTION_SENT_SMS broadcast that SmsReceiver
 * handles. EncNameAndPwd chains transKey and makeGraph. getRandomKey replaces the shared randKey
 * and numbers fields on every call.
 */
package com.baidu.securitycenter.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.securitycenter.controller.api.SSLApi;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

import org.apache.http.conn.util.InetAddressUtils;

public class Common {
	private static final String TAG = null;
	private static Random randKey = null;
	private static char[] numbers = null;
	private static final String AQ_NUMBER = "10600000000000";
	private static final String SMS_TAG = "BDAPP";
	public static final String ACTION_SENT_SMS = "com.baidu.securitycenter.ACTION_SENT_SMS";
	public static final String ACTION_BIND_RESULT = "com.baidu.securitycenter.ACTION_BIND_RESULT";
	public static final String EXTRA_BIND_RESULT = "bind_result";
	public static final String ACTION_CHECK_BIND = "com.baidu.securitycenter.ACTION_CHECK_BIND";

	public static long sendSms(Context context, String UCID) {
		String SN = getSN(context);

		long stime = System.currentTimeMillis();
		// The message is the tag, serial number, account id and send time joined by &; a null
		// serial number becomes the text null.
		String contetn = SMS_TAG + "&" + SN + "&" + UCID + "&" + stime;

		LogUtil.D(TAG, "sending sms");

		Intent si = new Intent(ACTION_SENT_SMS);
		// The normal send and the failure path below both fire this same broadcast, so SmsReceiver
		// gets a result for each part, whether it was sent or not.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, si, 0);
		SmsManager smsManager = SmsManager.getDefault();
		List<String> msgs = smsManager.divideMessage(contetn);
		for (String text : msgs) {

			try {
				smsManager.sendTextMessage(AQ_NUMBER, null, text, sentPI, null);
			} catch (Exception e) {
				LogUtil.E(TAG, "Can not send msg!");
				try {
					// Sending a generic failure result lets SmsReceiver report the failed send the
					// same way it would report a radio error.
					sentPI.send(context, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
				} catch (PendingIntent.CanceledException ce) {
					LogUtil.E(TAG, "Can not report send failure!");
				}
			}
		}

		return stime;
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static String getNowTime() {
		return DateUtil.formatWithPattern("yyyy/MM/dd HH:mm");
	}

	public static int getAppVersionCode(Context context) {
		// Falls back to 1 here, and to "1.0" for the name below, when the package info cannot be
		// found.
		int verCode = 1;
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			verCode = packInfo.versionCode;
		} catch (NameNotFoundException e) {
		}
		return verCode;
	}

	public static String getAppVersionName(Context context) {
		String verName = "1.0";
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			verName = packInfo.versionName;
		} catch (NameNotFoundException e) {
		}
		return verName;
	}

	public static boolean isNetWorkConnected(Context paramContext) {
		boolean bResult = false;
		ConnectivityManager manager = (ConnectivityManager) paramContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = manager.getActiveNetworkInfo();
		// Having no active network counts as not connected.
		if (nInfo != null) {
			bResult = nInfo.isAvailable();
		}
		return bResult;
	}

	/**
	 * 获取 imei 地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/*
	 * * 获取 电话号码
	 */
	public static String getPhoneNum(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String telNum = telephonyManager.getLine1Number();
		if (telNum == null) {
			telNum = "";
		}
		return telNum;
	}

	/**
	 * 返回手机分辨率
	 * 
	 * @param context
	 * @return
	 */
	public static String getScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Gives width*height in pixels, for example 1080*1920.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * 生成ip 地址
	 * 
	 * @return
	 */
	public static String getLocalIPAddress() {
		try {
			for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration
					.hasMoreElements();) {
				NetworkInterface intf = mEnumeration.nextElement();
				for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIPAddr.nextElement();
					// Returns the first non-loopback IPv4 address found, or an empty string when
					// there is none or listing fails.
					if ((!inetAddress.isLoopbackAddress()) && (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress()))) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			LogUtil.E("error on get ip :", ex.toString());
		}
		return "";
	}

	/**
	 * 获取 mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		if (mac == null) {
			mac = "";
		}
		return mac;
	}

	/*
	 * 获取网络类型返回wifi 、cmwap 、cmnet
	 */
	public static String getNetWorkInfo(Context context) {
		String netWorkType = "";
		ConnectivityManager connectivitymanager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		if (networkinfo == null) {
			netWorkType = "";
		} else {
			// Type 1 is ConnectivityManager.TYPE_WIFI; other networks report their lowercased APN
			// text, or an empty string when it is null.
			if (networkinfo.getType() == 1) {
				netWorkType = "wifi";
			} else {
				String apn = networkinfo.getExtraInfo();
				if (apn == null) {
					apn = "";
				}
				netWorkType = apn.toString().toLowerCase();
			}
		}

		return netWorkType;
	}

	/**
	 * 获取手机序列号
	 * 
	 * @param context
	 * @return
	 */
	public static String getSN(Context context) {
		SSLApi sslApi = new SSLApi(context);

		// Returns null when the secure string cannot be loaded.
		if (sslApi.loadFromSecureString()) {
			return sslApi.getSerialNumber();
		}
		return null;
	}

	/**
	 * 图形加密算法
	 * 
	 * @param pwd
	 * @param log
	 * @return 加密后的用户登录名和密码
	 */
	public static String EncNameAndPwd(String pwd, int log) {
		int nLen = 10;
		int nTime = 0;
		int[] tmpch = new int[nLen];
		// Only the first ten characters are used, matching the size of tmpch.
		if (pwd.length() > 10) {
			pwd = pwd.substring(0, 10);
		}
		char[] ch = pwd.toCharArray();
		for (int i = 0; i < pwd.length(); i++) {
			nTime = transKey(ch[i]);
			tmpch[i] = nTime;
		}
		// makeGraph gives three characters per input character, so log must be at most three times
		// the used length or substring throws; for "A" the limit is 3.
		return makeGraph(tmpch, pwd.length()).substring(0, log);
	}

	/**
	 * 获取随机数
	 * 
	 * @param length
	 * @return
	 */
	public static String getRandomKey(int length) {
		if (length < 1) {
			return null;
		} else {
			long timestamp = System.currentTimeMillis();
			randKey = new SecureRandom();
			// The pool is the ten digits followed by the timestamp's digits, and nextInt(15) picks
			// only from the first fifteen, so every character is a digit.
			numbers = ("0123456789" + timestamp).toCharArray();
			char[] randBuffer = new char[length];
			for (int i = 0; i < randBuffer.length; i++) {
				randBuffer[i] = numbers[randKey.nextInt(15)];
			}
			return new String(randBuffer);
		}
	}

	/**
	 * 字符转换
	 * 
	 * @param ch
	 * @return
	 */
	public static int transKey(char ch) {
		int nRet = 0;
		// The ranges are tested in order and the first match wins, so 'c' and 'd' take ch - 4, and
		// characters in no range, such as 'N' or 'z', get ch + 20. For example, 'A' (65) gives 73
		// and '5' (53) gives 55.
		if (ch >= 'A' && ch <= 'G') {
			nRet = ch + 8;
		} else if (ch >= 'H' && ch <= 'M') {
			nRet = ch + 20;
		} else if (ch >= 'Q' && ch <= 'Y') {
			nRet = ch + 17;
		} else if (ch >= '0' && ch <= '9') {
			nRet = ch + 2;
		} else if (ch >= 'a' && ch <= 'd') {
			nRet = ch - 4;
		} else if (ch >= 'c' && ch <= 'h') {
			nRet = ch - 2;
		} else if (ch >= 'm' && ch <= 'x') {
			nRet = ch + 25;
		} else {
			nRet = ch + 20;
		}

		return nRet;
	}

	/**
	 * 图形算法
	 * 
	 * @param nArray
	 * @param nLen
	 * @return
	 */
	public static String makeGraph(int nArray[], int nLen) {
		// Each input value yields three characters: lowercase letters 'a' to 'y' when the running
		// sum nd is even, and digits '0' to '8' when it is odd.
		int nc = 0;
		int rn = 0;
		int nd = 0;
		char[] ch = new char[nLen * 3];
		String ret = "";
		for (int i = 0; i < nLen; i++) {
			for (int j = 1; j < nLen; j++) {
				// For each i this adds every entry except index (nLen - i) % nLen, and nd is never
				// reset, so the sums carry over from one position to the next.
				nd += nArray[(nLen - (i - j)) % nLen];
			}
			if (nd % 2 == 0) {
				// Example with nArray {50} and nLen 1: nd stays 0 and rn is 0 + (50 >>> 4) = 3,
				// giving 'd'; then rn 0 gives 'a' and nd gives 'a', so the result is "daa".
				rn = nd + (nArray[i] >>> 4);
				ch[nc++] = (char) (rn % 25 + 'a');
				rn = rn / 10;
				ch[nc++] = (char) (rn % 25 + 'a');
				ch[nc++] = (char) (nd % 25 + 'a');
			} else {
				rn = nd + (nArray[i] >>> 4);
				ch[nc++] = (char) (rn % 9 + '0');
				rn = rn / 10;
				ch[nc++] = (char) (rn % 9 + '0');
				ch[nc++] = (char) (nd % 9 + '0');
			}
		}
		for (int i = 0; i < nc; i++) {
			ret += ch[i];
		}

		return ret;
	}
}
