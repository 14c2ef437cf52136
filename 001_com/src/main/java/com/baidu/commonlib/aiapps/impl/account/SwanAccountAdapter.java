/*
 * Supplies a device identifier that is computed once and then cached in the private "aps_identity"
 * preferences under "uid_v3".
 */
package com.baidu.commonlib.aiapps.impl.account;

import inject.Service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.commonlib.aiapps.account.ISwanAccountAdapter;
import com.baidu.commonlib.melvilix.dao.LogUtil;

@Service
public class SwanAccountAdapter implements ISwanAccountAdapter {

    private static final String TAG = "SwanAccountAdapter";

    @Override
    public String getCuid(Context context) {
        // getCuid reads the cached value first; only when it is missing or empty does it call
        // CommonParam.getCUID and store the result with apply, which writes asynchronously.
        SharedPreferences sp = context.getSharedPreferences("aps_identity", Context.MODE_PRIVATE);
        String cuid = sp.getString("uid_v3", "");
        if(TextUtils.isEmpty(cuid)) {
            cuid = generateUID(context);
            LogUtil.D(TAG, "new generated cuid " + cuid);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uid_v3", cuid);
            editor.apply();
        } else {
            LogUtil.D(TAG, "load uid from local " + cuid);
        }
        return cuid;
    }

    private static String generateUID(Context context) {
        return CommonParam.getCUID(context);
    }
}
