/*
 * Gathers identifiers and properties of the running device through Android system services and
 * java.net interfaces. getDeviceType is the main path: it reads telephony ids, calls
 * getLocalIPAddress, getLocalMacAddress and getDisplayMetrics, joins the results with dashes,
 * classifies the network and copies several values into static fields of Constants for other code
 * to read. getDeviceType and getLocalMacAddress use the Context given to the constructor, so they
 * need the one-argument constructor; getIMEI takes its own Context and getLocalIPAddress needs
 * none.
 */
package com.baidu.commonlib.melvilix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceAttribute {
	private final static String TAG = "DeviceAttribute";
	/**
	 * The string fields start empty and act as scratch values that each getDeviceType call
	 * overwrites while building its result.
	 */
	private Context context;
	private String imei = "";
	private String imsi = "";
	private String ip = "";
	private String mac = "";
	private String telNum = "";
	private String version = "";
	private String screen_Pix = "";
	private String telType = "";

	public DeviceAttribute() {
	}

	public DeviceAttribute(Context context) {
		this.context = context;
	}

	/**
	 * 1、获得本机IP地址
	 */

	public String getLocalIPAddress() {
		try {
			// Walks interfaces and their addresses in enumeration order and returns the first
			// non-loopback IPv4 address; returns null when none is found or the enumeration
			// throws.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetAddress
									.getHostAddress())) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.E("Error", ex.toString());
		}
		return null;
	}

	/**
	 * 2、获得设备类型
	 */

	public String getDeviceType() {
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			imei = tm.getDeviceId();
			// Prefixing the empty string turns a null subscriber id into the text null rather than
			// leaving imsi null.
			imsi = "" + tm.getSubscriberId(); // IMSI，对应的是SIM卡
		} catch (Exception e) {
			LogUtil.D(TAG, "system error when getDeviceType", e);
		}
		// getLocalIPAddress may return null, which the builder below then appends as the text
		// null.
		ip = getLocalIPAddress();
		mac = getLocalMacAddress();
		LogUtil.E(TAG, "mac===============" + mac);
		try {
			telNum = tm.getLine1Number();// 手机号
		} catch (Exception e) {
			LogUtil.D(TAG, "system error when getDeviceType", e);
		}

		// Only the phone number is turned from null into an empty string here; imei and ip are
		// appended as they are.
		if (telNum == null) {
			telNum = "";
		}

		version = android.os.Build.VERSION.SDK;// SDK版本
		screen_Pix = getDisplayMetrics(this.context);// 手机分辨率
		telType = android.os.Build.MODEL;// 手机型号

		// Eight values joined by seven dashes in fixed order: imei, imsi, ip, mac, phone number,
		// SDK version, resolution as WxH, and model.
		StringBuilder sb = new StringBuilder();
		sb.append(imei).append('-');
		sb.append(imsi).append('-');
		sb.append(ip).append('-');
		sb.append(mac).append('-');
		sb.append(telNum).append('-');
		sb.append(version).append('-');
		sb.append(screen_Pix).append('-');
		sb.append(telType);
		try {
			// Later assignments win: wifi is set first, 3G overrides it when the mobile network is
			// connected, and an active mobile network with subtype 1, 2 or 4 overrides again with
			// one of three fixed labels. If no mobile network info exists the whole block is
			// skipped and Constants.NETWORK keeps its old value; any exception is swallowed.
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
				NetworkInfo.State state = connectivity.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE).getState();// 判断移动网络是否连接
				if (state != null) {
					if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
							&& connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
							.getState().name().equals("CONNECTED")) {
						Constants.NETWORK = "wifi";
					}
					if (state.name().equals("CONNECTED")) {
						Constants.NETWORK = "3G";
					}
					NetworkInfo ni = connectivity.getActiveNetworkInfo();
					if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
						switch (ni.getSubtype()) {
						case 1:
							Constants.NETWORK = "联通2G";
							break;
						case 2:
							Constants.NETWORK = "移动2G";
							break;
						case 4:
							Constants.NETWORK = "电信2G";
							break;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Written after the string is built, so these statics hold the values of the most recent
		// getDeviceType call.
		Constants.PVERSION = version;
		Constants.HARDWARE = imei;
		Constants.IP = ip;
		Constants.CONTACT = telNum;
		Constants.PHONE_TYPE = telType;
		return sb.toString();
	}

	/**
	 * 3、获得本机mac
	 */

	public String getLocalMacAddress() {
		// Returns an empty string when the Wi-Fi service throws or has no connection info, or when
		// the address is null or empty; otherwise colons and dots are removed, so 0a:1b:2c becomes
		// 0a1b2c.
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info;
		String strMacAddr = "";
		try {
			info = wifi.getConnectionInfo();
			if (info == null) {
				return "";
			}
		} catch (Exception e) {
			return strMacAddr;
		}
		strMacAddr = info.getMacAddress();
		if (!"".equals(strMacAddr) && strMacAddr != null) {
			strMacAddr = strMacAddr.replaceAll(":", "");
			strMacAddr = strMacAddr.replaceAll("\\.", "");
		} else {
			strMacAddr = "";
		}
		return strMacAddr;
	}

	/**
	 * 4、获得手机分辨率
	 */

	private String getDisplayMetrics(Context cx) {
		String str = "";
		// The new DisplayMetrics is replaced at once by the application's own metrics; the result
		// is width x height in pixels, so 1080 and 1920 give 1080x1920.
		DisplayMetrics dm = new DisplayMetrics();
		dm = cx.getApplicationContext().getResources().getDisplayMetrics();// 获取手机最大分辨率
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		str += String.valueOf(screenWidth);
		str += "x" + String.valueOf(screenHeight);
		return str;
	}

	/**
	 * 5、获得设备IMEI
	 */

	public String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// This fixed fallback is returned when the service is missing, getDeviceId returns null or
		// the call throws; otherwise the device id is returned with the prefix imei.
		String imei = "imei112233232332323";

		try {
			if (telephonyManager == null
					|| telephonyManager.getDeviceId() == null) {
				return imei;
			}
		} catch (Exception e) {
			return imei;
		}

		imei = "imei" + telephonyManager.getDeviceId();
		return imei;
	}

}
