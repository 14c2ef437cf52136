/*
 * Weex module that gives scripts two calls, both run on the UI thread. showDispose opens
 * BusinessBridgeMsgBoardStatusView for a result from the top activity, and modifyMessage stores a
 * message id and dispose value as the top activity's result. Each call acts only when
 * DataManager's top activity is a BaseNetworkWeexActivity and otherwise does nothing.
 */
package com.baidu.weex;

import android.app.Activity;
import android.content.Intent;

import com.baidu.businessbridge.ui.activity.BusinessBridgeMsgBoardStatusView;
import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class BusinessBridgeModule extends WXModule implements INonProguard{

    public static final String REQUEST_HANDLE_STATUS_KEY = "dispose";
    public static final String REQUEST_HANDLE_STATUS = "disposeSelected";
    /**
     * Request code that the top activity's onActivityResult receives when the status view returns.
     */
    public static final int REQUEST_STATUS_CODE = 5;

    @WXModuleAnno(runOnUIThread = true)
    public void showDispose(){
        DebugLog.d("showDispose");
        Activity activity = DataManager.getTopActivity();

        if(activity instanceof  BaseNetworkWeexActivity) {
            Intent intent = new Intent(activity, BusinessBridgeMsgBoardStatusView.class);
            ((BaseNetworkWeexActivity) activity).startActivityForResult(intent, REQUEST_STATUS_CODE);
        }
    }

    @WXModuleAnno(runOnUIThread = true)
    public void modifyMessage(long msgID, int msgDispose){
        DebugLog.d("modifyMessage:" + msgID + "," + msgDispose);
        // The result carries the msgID and msgDispose extras and reaches the caller only when the
        // top activity finishes.
        Intent intent = new Intent();
        intent.putExtra("msgID", msgID);
        intent.putExtra("msgDispose", msgDispose);

        Activity activity = DataManager.getTopActivity();

        if(activity instanceof BaseNetworkWeexActivity){
            ((BaseNetworkWeexActivity) activity).setResult(Activity.RESULT_OK, intent);
        }
    }
}
