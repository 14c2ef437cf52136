/*
 * Reports token and clock state for the security centre. isTokenEnable builds a fresh SSLApi and
 * loads the stored token. enableToken fetches a token from the server, saves it in AppInfo and
 * then loads it the same way. isAutoSync reads the last sync time that SSLApi.syncTime saves.
 */
package com.baidu.securitycenter.controller.biz;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.securitycenter.controller.api.AQServerApi;
import com.baidu.securitycenter.controller.api.SSLApi;
import com.baidu.securitycenter.model.AppInfo;

public class AppBiz {
    private static final String TAG = "AppBiz";
    private static final long AUTO_SYNC_INTERVAL = 24 * 60 * 60 * 1000L;
    private Context context;

    public AppBiz(Context context) {
        this.context = context;
    }

    /**
     * 本地是否已有可用的令牌
     */
    public boolean isTokenEnable() {
        return new SSLApi(context).loadFromSecureString();
    }

    /**
     * 从服务器获取令牌并保存到本地
     */
    public boolean enableToken() {
        String token = new AQServerApi(context).getTokenString();
        if (TextUtils.isEmpty(token)) {
            LogUtil.D(TAG, "no token from server");
            return false;
        }
        // The token is saved first so the load reads the new value; if the save fails, the load is
        // skipped and the method returns false.
        return AppInfo.getInstance(context).saveTokenString(token) && isTokenEnable();
    }

    /**
     * 从未校准或距上次校准超过一天时自动校准时间
     */
    public boolean isAutoSync() {
        long last = AppInfo.getInstance(context).getLastSyncTime();
        return last <= 0 || System.currentTimeMillis() - last > AUTO_SYNC_INTERVAL;
    }
}
