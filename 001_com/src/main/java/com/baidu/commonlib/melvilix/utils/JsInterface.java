/*
 * Bridge object whose @JavascriptInterface methods page script in a WebView can call. logout ends
 * the session through UcOpenSdk, and getDecodeByBase64 turns Base64 text into a UTF-8 string. Both
 * logout callbacks record a statistics event and then run exitLogin, so local account data is
 * cleared whether the remote logout succeeds or fails.
 */
package com.baidu.commonlib.melvilix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;
import android.webkit.JavascriptInterface;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdUcObjectCallBack;

public class JsInterface implements INonProguard {

    private static final String TAG = JsInterface.class.getSimpleName();

    private Context mContext;

    public JsInterface(Context context) {
        mContext = context;
    }

    /**
     * Returns at once; the callback chooses the stat event, and the failure event carries the
     * status code and exception message under actionTargetProps.
     */
    @SuppressWarnings("deprecation")
    @JavascriptInterface
    public void logout(long uid){
        UcOpenSdk.logout(uid, new BdUcObjectCallBack<CommonResponse>(){
            @Override
            public void onFailure(int code, Exception e) {
                  Utils.statEvent2(DataManager.getInstance().getContext(),
                             R.string.uc_stat_validate_fail,
                             Utils.getSingleStatEventMap("actionTargetProps",
                             "status:"+code+" Exception:"+(e==null?"":e.getMessage())));
                  exitLogin();
            }

            @Override
            public void onSuccess(CommonResponse response) {
                Utils.statEvent2(DataManager.getInstance().getContext(),
                            R.string.uc_stat_logout_success);
                exitLogin();
            }
           
        });
    }

    /**
     * Returns "" for null or empty input and null when decoding or the charset conversion throws;
     * the decoded text is written to the debug log.
     */
    @JavascriptInterface
    public String getDecodeByBase64(String encodedStr){
        if (TextUtils.isEmpty(encodedStr)){
            return "";
        }
        String decodedStr = null;
        try {
            decodedStr = new String(Base64.decode(encodedStr.getBytes(), Base64.NO_WRAP), Xml.Encoding.UTF_8.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.D(TAG, "getDecodeByBase64 : " + decodedStr);
        return decodedStr;
    }

    /**
     * Removes the current account, clears cached home page data, then logs out DataManager; it
     * runs on both logout outcomes.
     */
    private static void exitLogin(){
        AccountUtils.delteCurrentAccount();
        HomePageDataManager.clear();
        DataManager.getInstance().logout();
    }
}
