/*
 * Gathers identifiers and environment details of the device through Android system services and
 * joins them into one dash-separated string. getDeviceType is the main entry: it fills the
 * instance fields from the telephony service, getLocalIPAddress, getLocalMacAddress and
 * getDisplayMetrics, then classifies the current network and copies several values into static
 * fields of Constants. An instance built with the no-argument constructor has a null context, so
 * on it only getLocalIPAddress and getIMEI, which takes its own context, can run.
 */
package com.baidu.melvilix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceAttribute {
	
	private final static String TAG = "DeviceAttribute";
	
	/**
	 * These fields are working values that getDeviceType fills in and then joins into its result.
	 */
	private String imei 		= "";		//IMEI
	private String imsi 		= "";		//IMSI
	private String ip 			= "";		//IP
	private String mac 			= "";		//MAC
	private String telNum 		= "";		//PhoneNumber
	private String version 		= "";		//SystemVersion
	private String screen_Pix 	= "";		//Screen
	private String telType 		= "";		//PhoneType
	private Context context				 ;
	
	/**
	 * constructed method
	 */
	public DeviceAttribute(){
	}
	/**
	 * constructed method
	 */
	public DeviceAttribute(Context context){
		this.context = context;
	}
	
	/**
	 * method for getting local ip address
	 */
    public String getLocalIPAddress() {   
        // Returns the first non-loopback IPv4 address across all interfaces, in enumeration order,
        // or null if there is none or the enumeration throws; the error is logged.
        try {   
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration
                    .hasMoreElements();) {   
                NetworkInterface intf = mEnumeration.nextElement();   
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements();) {   
                    // filter the loopback address and ipv6 address
                    InetAddress inetAddress = enumIPAddr.nextElement();   
                    // The IPv4 check on the text form skips IPv6 addresses such as fe80::1, so a
                    // device with only IPv6 addresses gets null.
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {   
                    	return inetAddress.getHostAddress().toString();   
                    }   
                }   
            }   
        }   
        catch (Exception e) {
        	LogUtil.E("Error",e.toString());
        }   
        return null ;  
    }
    // order client info
	public String getDeviceType(){
		//phone manager get information
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// fill in data
		try{
			// getDeviceId may return null, and StringBuilder writes that as the text null. The
			// IMSI is concatenated onto an empty string, so a null subscriber ID also becomes the
			// literal null.
			imei = telephonyManager.getDeviceId();
			imsi = "" + telephonyManager.getSubscriberId();
		} catch (Exception e) {
			LogUtil.D(TAG, "system error when getDeviceType", e);
		}
		
		// ip is null when no IPv4 address exists, and null then goes into both the result and
		// Constants.IP.
		ip = getLocalIPAddress();
		mac = getLocalMacAddress();
		LogUtil.E(TAG, "mac===============" + mac);
		try {
			telNum = telephonyManager.getLine1Number();
		} catch (Exception e) {
			LogUtil.D(TAG, "system error when getDeviceType", e);
		}
		
		// Only the phone number is turned from null into empty; the IMEI and IP are left as they
		// are.
		if(telNum == null){
			telNum = "";
		} 
		// Build.VERSION.SDK is the API level as a string, for example "19".
		version = Build.VERSION.SDK;
		screen_Pix = getDisplayMetrics(context);
		telType = Build.MODEL;
		//order a String
		StringBuilder sbMessage = new StringBuilder();
		// Field order is fixed as imei-imsi-ip-mac-telNum-version-screen-model. An empty phone
		// number gives two dashes in a row, and no field is escaped, so a model name that contains
		// a dash adds extra segments.
		sbMessage.append(imei).append('-').append(imsi).append('-').append(ip).append('-').append(mac)
		.append('-').append(telNum).append('-').append(version).append('-').append(screen_Pix)
		.append('-').append(telType);

		// Classification is best effort: any exception is swallowed, and Constants.NETWORK then
		// keeps its previous value.
		try{
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
			// Network type 0 is TYPE_MOBILE and 1 is TYPE_WIFI. Nothing is classified when the
			// device reports no mobile network info.
			if(conMan.getNetworkInfo(0)!=null){  
				NetworkInfo.State mobile = conMan.getNetworkInfo(0).getState();  
				if(mobile!=null)  
				{  
					NetworkInfo.State wifi = conMan.getNetworkInfo(1) != null ? conMan.getNetworkInfo(1).getState() : null;  
					// Later assignments overwrite earlier ones. Wi-Fi alone gives wifi, and with
					// both connected the result is 3G. An active mobile network of subtype GPRS,
					// EDGE or CDMA then replaces that with a fixed 2G label.
					if(wifi != null && wifi.name().equals("CONNECTED"))  
					{  
						Constants.NETWORK = "wifi";
					} 
					
					if(mobile.name().equals("CONNECTED"))  
					{  
						Constants.NETWORK = "3G";
					} 
					
					NetworkInfo info = conMan.getActiveNetworkInfo();
					if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)
					{
				        int type = info.getSubtype();
						switch (type)
						{
							case TelephonyManager.NETWORK_TYPE_GPRS:
								Constants.NETWORK = "联通2G";
								break;
							case TelephonyManager.NETWORK_TYPE_EDGE:
								Constants.NETWORK = "移动2G";
								break;
							case TelephonyManager.NETWORK_TYPE_CDMA:
								Constants.NETWORK = "电信2G";
								break;
							// Other mobile subtypes keep the 3G value set above.
							default:
								break;
						}
					}
				}  
			}
		}catch(Exception e){
			
		}
		// These static copies are written even when the reads above failed, so they may hold empty
		// or null values.
		Constants.PVERSION = version;
		Constants.HARDWARE = imei;
		Constants.IP = ip;
		Constants.CONTACT = telNum;
		Constants.PHONE_TYPE = telType;
		
		return sbMessage.toString();
	}
    /**
     * method for getting MAC address
     */
    public String getLocalMacAddress(){
    	
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String mac = "";

        WifiInfo info = null;
        // A null connection info, a failing call, or a null or empty address all yield an empty
        // string.
        try {
        	info = wifi.getConnectionInfo();
        	if(info == null){
        		return "";
        	}
        } catch (Exception e) {
        	return mac;
        }

        mac = info.getMacAddress();
        if ("".equals(mac) || mac == null) {
            return "";
        }
        // Colons and dots are stripped, so 00:1A:2B:3C:4D:5E becomes 001A2B3C4D5E.
        mac = mac.replaceAll(":", "");
        mac = mac.replaceAll("\\.", "");
        return mac;
    }
    /**
     * get device resolution parameter
     */
	private String getDisplayMetrics(Context cx)
    {
        // Builds width x height in pixels from the application resources, for example 1080 and
        // 1920 give 1080x1920. The orientation at call time decides which number comes first.
        String str = "";
        DisplayMetrics dm = new DisplayMetrics();
        dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        str += String.valueOf(screenWidth);
        str += "x";
        str += String.valueOf(screenHeight);
        return str;
    }

    /**
	 * getIMEI
	 */
    public String getIMEI(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // This fixed fallback is returned when the telephony service or the device ID is missing,
        // or when the lookup throws.
        String imei = "imei112233232332323";
        try{
	        if(telephonyManager==null || telephonyManager.getDeviceId()==null){
	        	return imei;
	        }
        }catch(Exception e){
        	return imei;
        }
        // Otherwise the device ID is prefixed with imei, so 123 becomes imei123. getDeviceId is
        // called again here, outside the try.
        imei = "imei" + telephonyManager.getDeviceId();
        return imei;
    } 
}
