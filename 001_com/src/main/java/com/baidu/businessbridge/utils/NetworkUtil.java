/*
 * Answers questions about the device's network through the system ConnectivityManager and the
 * telephony preferred-APN provider, using the application context held by UmbrellaApplication.
 * isConnected, isCurrentWifi and isNetWorkOk all read the active network and differ in how much
 * they check. isNetWorkOn also checks the app's own server link through the shared NetManager
 * instance, and shows the user a toast when either check fails.
 */
package com.baidu.businessbridge.utils;

import com.baidu.commonlib.businessbridge.utils.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.baidu.businessbridge.controller.INetManager;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 * 网络工具包
 *
 */
public class NetworkUtil {
    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * Obtained once when the class loads and shared by every isNetWorkOn call.
     */
    private static INetManager iNetManager = NetManager.getInstance();

    public static boolean isConnected() {
        NetworkInfo netinfo = getNetworkInfo();
        return ((netinfo != null) && netinfo.isConnected());
    }

    /**
     * 获取当前用户使用的APN接入点
     */
    public static APN getCurrentAPN() {

        final Uri PREFERRED_APN_URI = Uri
                .parse("content://telephony/carriers/preferapn");

        Cursor mCursor = null;
        APN res = null;
        try {
            // Reads the first row of the preferred-APN provider; any exception is printed and
            // leaves the result null or only partly filled.
            mCursor = UmbrellaApplication.context.getContentResolver().query(
                    PREFERRED_APN_URI, null, null, null, null);
            if (mCursor != null) {
                mCursor.moveToNext();
                res = new APN();
                res.name = mCursor
                        .getString(mCursor.getColumnIndex("name"));
                res.apn = mCursor.getString(mCursor.getColumnIndex("apn"));
                res.proxy = mCursor.getString(mCursor.getColumnIndex("proxy"));
                res.type = mCursor.getString(mCursor.getColumnIndex("type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor whether or not reading it failed.
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return res;
    }

    public static boolean isCurrentWifi() {
        NetworkInfo netinfo = getNetworkInfo();

        if ((netinfo != null) && netinfo.isConnected()) {
            // Only a connected network whose type name is exactly "WIFI" counts.
            return netinfo.getTypeName().equals("WIFI") ? true : false;
        }
        return false;
    }

    private static NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) UmbrellaApplication.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        return netinfo;
    }

    /**
     * 判断网络是否可用。
     */
    public static boolean isNetWorkOk() {
        try {
            ConnectivityManager cm = (ConnectivityManager) UmbrellaApplication.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
                // Stricter than isConnected: it also requires the CONNECTED state, tolerates a
                // null ConnectivityManager and turns any exception into false.
                if (mNetworkInfo != null
                        && mNetworkInfo.isConnected()
                        && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception ex) {
            LogUtil.E(TAG, "", ex);
        }
        return false;
    }

    public static boolean isNetWorkOn() {
        // The system connection is checked before the app connection, and either failure shows the
        // same chat_net_fail toast; true means both are up.
        if (!isConnected()) {
            // 连接手机系统是否联网
            Utils.showToast(R.string.chat_net_fail);
        } else if (!iNetManager.isConnection()) {
            // 连接app服务是否正常
            Utils.showToast(R.string.chat_net_fail);
        } else {
            return true;
        }

        return false;
    }

    /**
     * Plain holder for the four columns read by getCurrentAPN; any field may be null.
     */
    public static class APN {
        public String name;
        public String apn;
        public String proxy;
        public String type;

        @Override
        public String toString() {
            return "APN [apn=" + apn + ", name=" + name + ", proxy=" + proxy
                    + ", type=" + type + "]";
        }
    }
}
