/*
 * Static helpers for the SMS account-binding flow and for device and app details. sendSms builds
 * the binding message, sends it to a fixed number and returns its timestamp. The ACTION_*
 * constants pass its delivery report to SmsReceiver and then to WorkerService, whose result comes
 * back as ACTION_BIND_RESULT. EncNameAndPwd passes up to ten characters through transKey and
 * makeGraph to produce a short code.
 */
package com.baidu.commonlib.securitycenter.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.baidu.commonlib.melvilix.dao.LogUtil;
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

	public static final String ACTION_SENT_SMS = "com.baidu.securitycenter.ACTION_SENT_SMS";

	public static final String ACTION_CHECK_BIND = "com.baidu.securitycenter.ACTION_CHECK_BIND";

	public static final String ACTION_BIND_RESULT = "com.baidu.securitycenter.ACTION_BIND_RESULT";

	public static final String EXTRA_BIND_RESULT = "bind_result";

	public static long sendSms(Context context, String msg) {
		// getSN returns null when the secure string cannot be loaded, and string concatenation
		// then writes the text "null" into that field.
		String APP_NUMBER = getSN(context);
		long stime = System.currentTimeMillis();
		// The message is SMS_TAG, serial number, msg and stime joined by '&'. The same stime is
		// returned so the later bind check can match it.
		String content = SMS_TAG + "&" + APP_NUMBER + "&" + msg + "&" + stime;
		LogUtil.D(TAG, "sending sms");

		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(
				Common.ACTION_SENT_SMS), 0);

		SmsManager sms = SmsManager.getDefault();
		List<String> divideContents = sms.divideMessage(content);

		// Every part gets the same PendingIntent, so SmsReceiver receives a sent report for each
		// part.
		for (String text : divideContents) {
			try {
				sms.sendTextMessage(AQ_NUMBER, null, text, pi, null);

			} catch (Exception e) {
				// A part that throws is reported through the same PendingIntent with
				// RESULT_ERROR_GENERIC_FAILURE, so SmsReceiver treats it as a failed send. The
				// loop still tries the remaining parts.
				LogUtil.E(TAG, "Can not send msg!");
				try {
					pi.send(context, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
				} catch (PendingIntent.CanceledException ce) {
					LogUtil.E(TAG, "Can not report send failure!");
				}
			}
		}
		return stime;
	}

	public static String getNowTime() {
		return DateUtil.formatWithPattern("yyyy/MM/dd HH:mm");
	}

	/**
	 * 获得app version code
	 * 
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * 获得app version name
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "1.0";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;

		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * 检查网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	/**
	 * 获得设备唯一标识符
	 */
	public static String getDeviceId(Context context) {
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	/**
	 * 获得手机号
	 */
	public static String getPhoneNum(Context context) {
		String phone = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		return phone == null ? "" : phone;
	}

	/**
	 * 获得手机分辨率，返回值：宽*高
	 */
	public static String getScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * 获取该手机ip
	 */
	public static String getLocalIPAddress() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			// Returns the first non-loopback IPv4 address in interface enumeration order. An empty
			// string means none was found or a SocketException was thrown.
			while (en.hasMoreElements()) {
				NetworkInterface nif = (NetworkInterface) en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = (InetAddress) inet.nextElement();
					if (!ip.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(ip
									.getHostAddress())) {
						return ip.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			LogUtil.E("error on get ip :", ex.toString());
		}
		return ipaddress;
	}

	/**
	 * 获取设备mac
	 */
	public static String getLocalMacAddress(Context context) {
		String macAddress = "";
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		macAddress = wifiInfo.getMacAddress();
		return macAddress == null ? "" : macAddress;
	}

	/**
	 * 获得当前网络状态
	 */
	public static String getNetWorkInfo(Context context) {
		String result = "";
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null)
			return result;
		// Wi-Fi is reported as "wifi". Any other type reports its extra info in lower case, or an
		// empty string when there is none.
		if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
			result = "wifi";
		} else {
			String rawInfo = ni.getExtraInfo();
			if (rawInfo == null)
				rawInfo = "";
			result = rawInfo.toString().toLowerCase();
		}
		return result;
	}

	/**
	 * 获取SN号
	 */
	public static String getSN(Context context) {
		SSLApi api = new SSLApi(context);
		if (api.loadFromSecureString())
			return api.getSerialNumber();

		else
			return null;
	}

	/**
	 * Encode
	 * 把密钥和产品号进行编码，产生无规则长短不等的字串用与服务器验证，仅供短信登录使用
	 * 
	 * @param data
	 *            产品号/此信息为产品功能特殊验证码生成要求
	 * @param limited
	 *            用户名密码+产品号，最长不超过10位 最后参数 短信长度限制
	 */

	public static String EncNameAndPwd(String data, int limited) {
		char tmp;
		int[] showTemp = new int[10];

		int tmpL;
		// Input is cut to its first ten characters to fit showTemp, and tmpL is the count actually
		// encoded.
		if (data.length() > 10) {
			tmpL = 10;
			data = data.substring(0, 10);
		} else
			tmpL = data.length();

		char[] dt = data.toCharArray();

		for (int i = 0; i < data.length(); i++) {
			tmp = dt[i];
			showTemp[i] = transKey(tmp);
		}

		// makeGraph gives three characters per input character, so limited must not exceed 3 *
		// tmpL or substring throws. For example "AB" maps to 73 and 74 and encodes as "dhy763", so
		// limited 4 returns "dhy7".
		String encoded = makeGraph(showTemp, tmpL).substring(0, limited);
		return encoded;
	}

	/**
	 * Both fields are reassigned on every getRandomKey call and are shared by all callers.
	 */
	private static Random randKey = null;
	private static char[] numbers = null;

	public static String getRandomKey(int length) {
		if (length < 1) {
			return null;
		}
		long now = System.currentTimeMillis();
		randKey = new SecureRandom();
		String temp = "0123456789" + now;
		numbers = temp.toCharArray();
		char[] keys = new char[length];
		for (int i = 0; i < keys.length; i++) {
			// nextInt(15) picks from the first 15 characters: the ten digits, then the leading
			// digits of the timestamp. The key is therefore made of digits only.
			keys[i] = numbers[randKey.nextInt(15)];
		}
		return new String(keys);
	}

	public static int transKey(char c) {
		// Ranges are checked in order, so 'c' and 'd' take the minus-4 branch and the 'c' to 'h'
		// branch only catches 'e' to 'h'. Characters outside every range, such as 'N' or 'i', get
		// plus 20. For example 'A' becomes 73.
		int tmp;
		if ((c >= 'A') && (c <= 'G')) {
			tmp = c + 8;
		} else if ((c >= 'H') && (c <= 'M')) {
			tmp = c + 20;
		} else if ((c >= 'Q') && (c <= 'Y')) {
			tmp = c + 17;
		} else if ((c >= '0') && (c <= '9')) {
			tmp = c + 2;
		} else if ((c >= 'a') && (c <= 'd')) {
			tmp = c - 4;
		} else if ((c >= 'c') && (c <= 'h')) {
			tmp = c - 2;
		} else if ((c >= 'm') && (c <= 'x')) {
			tmp = c + 25;
		} else {
			tmp = c + 20;
		}

		return tmp;
	}

	public static String makeGraph(int[] src, int len) {

		char ret[] = new char[len * 3];

		int value;
		int count2 = 0, retIndex2 = 0;
		for (int i = 0; i < len; i++) {
			// The inner loop adds src[(m - i) mod len] for m from 1 to len - 1, which skips
			// src[(len - i) % len]. count2 is never reset, so it carries the total from earlier
			// positions.
			for (int m = 1; m < len; m++) {
				count2 += src[(len - (i - m)) % len];
			}
			// An even total gives three letters and an odd one gives three digits: one from value,
			// one from value / 10, and one from count2. For example 73 with count2 74 gives 78,
			// which produces 'd', 'h' and 'y'.
			if (count2 % 2 == 0) {
				value = (src[i] >>> 4) + count2;
				ret[retIndex2++] = (char) ((value % 25) + 'a');
				value /= 10;
				ret[retIndex2++] = (char) ((value % 25) + 'a');
				ret[retIndex2++] = (char) ((count2 % 25) + 'a');
			} else {
				value = (src[i] >>> 4) + count2;
				// Modulo 9 keeps these characters in '0' to '8'.
				ret[retIndex2++] = (char) ((value % 9) + '0');
				value /= 10;
				ret[retIndex2++] = (char) ((value % 9) + '0');
				ret[retIndex2++] = (char) ((count2 % 9) + '0');
			}
		}

		String strRet = new String();
		for (int i = 0; i < retIndex2; i++) {
			strRet = strRet + ret[i];
		}

		return strRet;
	}

	private static final String SMS_TAG = "BDAPP";
	
	// 专用短信号码
	private static final String AQ_NUMBER = "10600000000001";

}
