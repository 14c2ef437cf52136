/*
 * Reads the remote shield switch and saves it in shared preferences. initShieldSwitch asks the
 * KVPresenter for key availableSwitch under type shieldModular, and this class is its own
 * callback. onKVSuccess stores any non-empty value under SHIELD_SWITCH, and failures are only
 * logged, so the saved value stays as before.
 */
package com.baidu.commonlib.fengchao.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;

import java.util.Map;

/**
 * 获取屏蔽开关并保存到本地
 */
public class ShieldSwitchPresenter implements IKVCallback {
    private static final String TAG = ShieldSwitchPresenter.class.getSimpleName();
    private static final String SEND_DATA     = "tracking/upload";  // 上传资料接口
    private static final String KV_TYPE       = "shieldModular";    // 获取屏蔽开关接口的type
    private static final String[] KV_KEYS     = new String[] {"availableSwitch"}; // 获取 KV 的key
    private static final String SWITCH_TRUE   = "true";
    private static final String SWITCH_FALSE  = "false";
    /**
     * Made once with this object as its callback and reused by every initShieldSwitch call.
     */
    private final KVPresenter kvPresenter     = new KVPresenter(this);

    // 获取shieldSwitch
    public void initShieldSwitch() {
        LogUtil.D(TAG, "initShieldSwitch ");
        kvPresenter.getKV(KV_TYPE, KV_KEYS);
    }

    // 获取 Key-Value 成功
    @Override
    public void onKVSuccess(int action, Object obj) {
        LogUtil.D(TAG, "get sheildSwitch onKVSuccess");
        if(obj instanceof GetSettingsResponse) {
            Map<String, Map<String, String>> settings = ((GetSettingsResponse)obj).getSettings();
            // If the group or key is missing, nothing is stored and the old preference is kept.
            if (settings != null && settings.containsKey(KV_TYPE) && settings.get(KV_TYPE) != null
                    && settings.get(KV_TYPE).containsKey(KV_KEYS[0])) {
                String value = settings.get(KV_TYPE).get(KV_KEYS[0]);
                LogUtil.D(TAG, "get sheildSwitch : " + value);
                // An empty value is not saved. Any other text is stored as it is, without being
                // checked against "true" or "false".
                if (!TextUtils.isEmpty(value)) {
                    SharePreferencesUtil.putString(DataManager.getInstance().getContext(), SharePreferencesUtil.KeyEnum.SHIELD_SWITCH, value);
                }
            }
        }
    }

    // 获取 Key-Value 失败
    @Override
    public void onKVError(int action, long errorCode) {
        LogUtil.D(TAG, "ShieldSwitchPresenter onKVError");
    }

    @Override
    public Context getApplicationContext() {
        // The KVPresenter gets its context from the DataManager singleton, not from a caller.
        return DataManager.getInstance().getContext();
    }
}
