/*
 * Gathers statistics for one network request in a JSON object and reports them as a "NetworkStat"
 * event. The constructor fills the fields with zeros and reads the "network"/"log" switch.
 * addReqId adds a request id to the outgoing body, put and putCode record sizes and codes, and
 * commit adds the current network type and sends the event. When the switch is not "1", addReqId,
 * putCode and commit do nothing, while put still writes into the object. The event is sent only
 * when ConstantFunctions.getLabel returns "1".
 */
package com.baidu.commonlib.umbrella.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.controller.KVSwitcher;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpResponse;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDataMonitor {


    /**
     * Holds the statistics that are reported; net, resSize, httpCode, retCode and errCode all
     * start at 0.
     */
    private JSONObject jsonLabel ;
    public static final String KEY_NET = "net";
    public static final String KEY_RESSIZE = "resSize";
    public static final String KEY_SEND = "send";
    public static final String KEY_RECV = "recv";
    public static final String KEY_HTTPCODE = "httpCode";
    public static final String KEY_RETCODE = "retCode";
    public static final String KEY_ERRCODE  = "errCode";
    public static final String REQEST_ID = "reqId";
    public static final String EVENT_ID = "NetworkStat";

    private static final String TAG = "NetDataMonitor";
    /**
     * True means monitoring is off; the constructor sets it from the switch value.
     */
    private boolean netDataMonitorDisable = true;

    /**
     * Hashes the device uuid joined with the current time in milliseconds with MD5. With no uuid,
     * it hashes the time plus a random number from 0 to 99999 instead.
     */
    public String getReqId() {
        String uuid  =MobileUtil.getUuidWithPreString(DataManager.getInstance().getContext());
        LogUtil.D(TAG, "uuid = " + uuid);
        String source;
        if (uuid!= null){
            source = uuid + String.valueOf(System.currentTimeMillis()) ;
        }else {
            Random random = new Random();
            source = String.valueOf(System.currentTimeMillis() + random.nextInt(100000));
        }
       return MD5Util.getMD5(source);
    }

    public NetDataMonitor(String reqId){
        try {
            jsonLabel = new JSONObject();
            jsonLabel.put(KEY_NET, 0);
            jsonLabel.put(KEY_RESSIZE, 0);
            jsonLabel.put(KEY_HTTPCODE, 0);
            jsonLabel.put(KEY_RETCODE, 0);
            jsonLabel.put(KEY_ERRCODE, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Monitoring is on only when the switch value equals "1", ignoring case.
        netDataMonitorDisable = !KVSwitcher.getSwitcherFromSharedPreferences("network", "log").equalsIgnoreCase("1");
        LogUtil.D(TAG, "netDataMonitorDisable = " + netDataMonitorDisable);

    }

    /**
     * Parses the request JSON and adds reqId to its top-level "body" object only when that key is
     * missing or null. For example {"body":{}} becomes {"body":{"reqId":"..."}}. If "body" is
     * missing or the text is not valid JSON, the exception is caught and the input string is
     * returned unchanged.
     */
    public  String addReqId(String jsonStr,String reqId){
        if (netDataMonitorDisable){
            return jsonStr;
        }

        if (reqId == null){
            return jsonStr;
        }

        try {
            LogUtil.D(TAG, "jsonStr "+jsonStr);
            JSONObject jsonContent = new JSONObject(jsonStr);
            JSONObject body = jsonContent.getJSONObject("body");
            if (body != null && body.isNull(REQEST_ID)){
                body.put(REQEST_ID, reqId);
                LogUtil.D(TAG, "content " + jsonContent.toString());
                return jsonContent.toString();
            }else {
                return jsonStr;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    public void commit(){
        if (netDataMonitorDisable){
            return;
        }

        if (jsonLabel == null){
            return;
        }
        try {
            // The network type is read at commit time, not when the object is created.
            jsonLabel.put(KEY_NET, getNetworkType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.D(TAG, "jsonLabel.toString() = " + jsonLabel.toString());
        if(ConstantFunctions.getLabel(DataManager.getInstance().getContext()).equals("1")){
            StatWrapper.onNetDataMonitorEvent(DataManager.getInstance().getContext(),EVENT_ID, jsonLabel.toString());
        }
    }

    /**
     * These setters do not check the disabled flag, so values are recorded even when nothing will
     * be sent.
     */
    public void put(String key,long obj){
        try {
            jsonLabel.put(key, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void put(String key,Object obj){
        try {
            jsonLabel.put(key, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * A positive HTTP status goes to httpCode, and zero or a negative status goes to errCode. A
     * null response records errCode -1. When the received object is a ResHeader, its failure code
     * at index 0 becomes retCode.
     */
    public void putCode(CIHttpResponse response){
        if (netDataMonitorDisable){
            return;
        }
        try {
            if (response != null){
                int httpErrCode = response.getResponseCode();
                if (httpErrCode > 0){
                    jsonLabel.put(KEY_HTTPCODE, httpErrCode);
                }else {
                    jsonLabel.put(KEY_ERRCODE, httpErrCode);
                }
                Object ret = response.getRecevicedObject();
                if(ret instanceof ResHeader) {
                    ResHeader resHeader = (ResHeader) ret;
                    long retCode = resHeader.getFailureCode(0);
                    jsonLabel.put(KEY_RETCODE, retCode);
                }
            }else {
                jsonLabel.put(KEY_ERRCODE, -1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Result codes: 0 means no connected and available network, or a lookup error; 1 is Wi-Fi; 2
     * is any other connection type; mobile connections map by subtype through getMobilType to 2,
     * 3, 4 or 5.
     */
    public int getNetworkType(){
        int netWorkType = 0;

        try {
            ConnectivityManager connectionManager = (ConnectivityManager)
                    DataManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectionManager != null) {
                NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    int nType = networkInfo.getType();
                    switch (nType) {
                        case ConnectivityManager.TYPE_MOBILE:
                            netWorkType = getMobilType(networkInfo.getSubtype());
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            netWorkType = 1;
                            break;
                        default:
                            netWorkType = 2;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.E(TAG, "", e);
        }
        LogUtil.D(TAG, "netWorkType  = "+ netWorkType);
        return netWorkType;
    }

    /**
     * Groups mobile subtypes: the subtypes in the first list give 4, LTE gives 5, and GPRS, EDGE,
     * CDMA, 1xRTT and iDEN give 3. Any subtype not listed falls to 2, the same code as a
     * non-mobile, non-Wi-Fi connection.
     */
    private int getMobilType(int subType) {
        switch (subType) {

            /*   14 eHRPD
             *   3  UMTS
             *   5  CDMA - EvDo rev. 0
             *   6  CDMA - EvDo rev. A
             *   8  HSDPA
             *   9  HSUPA
             *   10 HSPA
             *   12 CDMA - EvDo rev. B
             *   15 HSPA+
             */
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 4;
                /*   13 LTE
                 */
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 5;
                /*   1  GPRS
                 *   2  edge
                 *   4  CDMA
                 *   7  1xRtt
                 */
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 3;

                /*
                 * 11  iDEN
                 */

            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 3;
            default:
                return 2;
        }
    }
}
