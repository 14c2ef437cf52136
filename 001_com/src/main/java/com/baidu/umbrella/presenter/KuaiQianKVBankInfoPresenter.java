/*
 * Loads the quick-pay bank dictionary from the remote key-value settings and keeps a copy in
 * SharedPreferences, so the view can be filled at once on later visits. getKVData shows any stored
 * dictionary and then asks only for the dictionary's version. onKVSuccess compares that version
 * with the stored one and, when they differ, asks for the bank list itself. When the bank list
 * arrives it is shown and saved together with the version that triggered it, and the bankVersion
 * field carries that version between the two requests.
 */
package com.baidu.umbrella.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IKVCallback;
import com.baidu.melvilix.presenter.KVPresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.bean.KuaiQianALLBank;
import com.baidu.umbrella.iview.IKuaiQianBankInfoView;

import java.util.Map;

/**
 * 快钱银行信息KV处理类
 */
public class KuaiQianKVBankInfoPresenter extends UmbrellaBasePresent implements IKVCallback {
    private static final String TAG = KuaiQianKVBankInfoPresenter.class.getSimpleName();
    private static final String KQBANK_DIC = "allBanks";
    /**
     * One-key request lists for KVPresenter.getKV. The first element of each is also the key
     * looked up in the reply.
     */
    private static final String[] KQBANK_DIC_INFO = new String[]{"banks"};
    private static final String[] KQBANK_DIC_VERSION = new String[]{"version"};
    private IKuaiQianBankInfoView view;
    private KVPresenter kvPresenter;
    /**
     * Starts as the stored version and is replaced by the newer remote one before the bank list is
     * requested. It is saved only once that list arrives.
     */
    private String bankVersion;

    public KuaiQianKVBankInfoPresenter(IKuaiQianBankInfoView view) {
        this.view = view;
        kvPresenter = new KVPresenter(this);
    }

    public void getKVData() {
        bankVersion = Utils.getSharedPreferencesValue(
                UmbrellaApplication.getInstance(), "pay_type_bank_version");
        LogUtil.D(TAG, "sp version data:" + ((bankVersion != null) ? bankVersion : "null"));
        if (kvPresenter == null) {
            kvPresenter = new KVPresenter(this);
        }
        String spBank = Utils.getSharedPreferencesValue(
                UmbrellaApplication.getInstance(), "pay_type_bank_info");
        LogUtil.D(TAG, "sp data:" + ((spBank != null) ? spBank : "null"));
        // Both branches request the version. A stored dictionary is simply shown first, so the
        // view is not empty while the check runs.
        if (TextUtils.isEmpty(spBank)) {
            kvPresenter.getKV(KQBANK_DIC, KQBANK_DIC_VERSION);
        } else {
            view.setBankInfo(FormatJsonObject(spBank));
            kvPresenter.getKV(KQBANK_DIC, KQBANK_DIC_VERSION);
        }

    }

    @Override
    public Context getApplicationContext() {
        return null;
    }

    @Override
    public void onKVSuccess(int method, Object obj) {
        switch (method) {
            case Constants.ACTION_GET_SETTINGS:
                // Only settings replies are handled; other method ids reach the default branch and
                // are ignored.
                if (obj != null && obj instanceof GetSettingsResponse) {
                    GetSettingsResponse settingResponse = (GetSettingsResponse) (obj);
                    Map<String, Map<String, String>> settings = settingResponse.getSettings();
                    if (settings != null && settings.containsKey(KQBANK_DIC)) {
                        // A reply with the version key is treated as the first step, even if it
                        // also holds the bank list. The else branch runs only for a reply without
                        // a version key.
                        if (settings.get(KQBANK_DIC).containsKey(KQBANK_DIC_VERSION[0])) {
                            String version = settings.get(KQBANK_DIC).get(KQBANK_DIC_VERSION[0]);
                            LogUtil.D(TAG, "kv version data:" + ((version != null) ? version : "null"));
                            LogUtil.D(TAG, "sp version data:" + ((bankVersion != null) ? bankVersion : "null"));
                            // For example, a stored "3" and a remote "4" trigger a bank-list
                            // request, while a remote "3" stops here and the stored dictionary
                            // stays. A null stored version always differs from a non-null remote
                            // one.
                            if (version != null && !version.equals(bankVersion)) {
                                bankVersion = version;
                                kvPresenter.getKV(KQBANK_DIC, KQBANK_DIC_INFO);
                            }
                        } else if (settings.get(KQBANK_DIC).containsKey(KQBANK_DIC_INFO[0])) {
                            String bankInfo = settings.get(KQBANK_DIC).get(KQBANK_DIC_INFO[0]);
                            if (bankInfo != null) {
                                LogUtil.D(TAG, "kv data:" + ((bankInfo != null) ? bankInfo : "null"));
                                view.setBankInfo(FormatJsonObject(bankInfo));
                                // The version is saved only together with the bank list. If the
                                // second request fails, the old version stays stored and the next
                                // getKVData asks for the list again.
                                Utils.saveSharedPreferencesValue(
                                        UmbrellaApplication.getInstance(), "pay_type_bank_info", bankInfo);
                                Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(),
                                        "pay_type_bank_version", bankVersion);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onKVError(int method, int resCode) {
        // Any KV failure, for either request, shows the same bank-list error toast, and the view
        // is not called.
        ConstantFunctions.setToastMessage(
                UmbrellaApplication.getInstance(),
                UmbrellaApplication.getInstance()
                        .getString(R.string.kuai_qian_get_banklist_error));
    }

    /**
     * Returns null when the JSON does not parse, and setBankInfo then receives that null.
     */
    private KuaiQianALLBank FormatJsonObject(String result) {
        KuaiQianALLBank allBank = null;
        try {
            allBank = JacksonUtil.str2Obj(result, KuaiQianALLBank.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allBank;
    }
}
