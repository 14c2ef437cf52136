/*
 * Keeps a bank list cached in shared preferences in step with a remote key-value setting and
 * pushes the list to a view. loadBankInfo shows any cached JSON at once, then always asks the KV
 * service for the allBanks version. onKVSuccess handles two kinds of reply. A version reply
 * triggers a second KV request for the banks when the version differs from the cached one or the
 * cache is empty. A banks reply is parsed, shown, and saved together with the version. The
 * bankVersion field carries the version between these two steps.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.fengchao.presenter.KVPresenter;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.bean.KuaiQianALLBank;

import com.baidu.umbrella.iview.IKuaiQianBankInfoView;

import java.util.Map;

public class KuaiQianBankInfoPresenter extends UmbrellaBasePresent implements IKVCallback {
    public static final String LOG_TAG = "KuaiQianKVBankInfoPresenter";

    public static final String ALL_BANKS_KEY = "allBanks";
    public static final String [] BANKS_KEYS = {"banks"};
    public static final String [] VERSION_KEYS = {"version"};
    public IKuaiQianBankInfoView view;
    public KVPresenter kvPresenter;

    /**
     * Holds the cached version after loadBankInfo. It is replaced by the remote version just
     * before the banks are requested, so the later banks reply saves the matching version.
     */
    public String bankVersion;

    public KuaiQianBankInfoPresenter(IKuaiQianBankInfoView view) {
        this.view = view;
        kvPresenter = new KVPresenter(this);
    }


    /**
     * 从JSON 解析得到 KuaiQianALLBank
     *
     * @param data 要解析的JSON
     * @return KuaiQianALLBank
     */
    public final KuaiQianALLBank parseBank(String data) {
        // Stays null when parsing throws, so callers may pass null on to the view.
        KuaiQianALLBank kuaiQianALLBank = null;
        try {
            kuaiQianALLBank = JacksonUtil.str2Obj(data, KuaiQianALLBank.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kuaiQianALLBank;
    }

    public void loadBankInfo() {
        bankVersion = Utils.getSharedPreferencesValue(
                DataManager.getInstance().getContext(), "pay_type_bank_version");
        LogUtil.D(LOG_TAG, "sp version data:"+(bankVersion==null?"null":bankVersion));
        // Recreated if null so the KV requests below always have a presenter.
        if (kvPresenter == null) {
            kvPresenter = new KVPresenter(this);
        }
        String data = Utils.getSharedPreferencesValue(
                DataManager.getInstance().getContext(), "pay_type_bank_info");
        LogUtil.D(LOG_TAG, "sp data:"+(data==null?"null":data));
        // With an empty or missing cache nothing is shown yet. The banks reach the view only after
        // the version reply leads to a banks fetch.
        if (TextUtils.isEmpty(data)) {
            //如果缓存的 banks 是空，则获取 kv
            kvPresenter.getKV(ALL_BANKS_KEY, VERSION_KEYS);
        } else {
            KuaiQianALLBank bank = parseBank(data);
            view.setBankInfo(bank);
            //如果有缓存的 banks 数据，则请求 kv 中版本，判断是否与本地版本号一致
            kvPresenter.getKV(ALL_BANKS_KEY, VERSION_KEYS);
        }
    }


    @Override
    public Context getApplicationContext() {
        return null;
    }

    @Override
    public void onKVSuccess(int requestCode, Object data) {
        if (requestCode == Constants.ACTION_GET_SETTINGS) {
            if (data != null) {
                if (data instanceof GetSettingsResponse) {
                    Map<String, Map<String, String>> settingsMap =((GetSettingsResponse)data).getSettings();
                    if (settingsMap != null && settingsMap.containsKey(ALL_BANKS_KEY)) {
                        Map<String, String> kvMap = settingsMap.get(ALL_BANKS_KEY);
                        if (kvMap.containsKey(VERSION_KEYS[0])) {
                            String versionCode = settingsMap.get(ALL_BANKS_KEY).get(VERSION_KEYS[0]);
                            LogUtil.D(LOG_TAG, "kv version data:"+(versionCode==null?"null":versionCode));
                            LogUtil.D(LOG_TAG, "sp version data:"+(bankVersion==null?"null":bankVersion));
                            // Example: cached version "3" and remote "4" fetches the banks. Remote
                            // "3" with a non-empty cache does nothing. Remote "3" with an empty
                            // cache still fetches. A null remote version never fetches.
                            if (versionCode != null && (!versionCode.equals(bankVersion)
                                    || TextUtils.isEmpty(Utils.getSharedPreferencesValue(
                                    DataManager.getInstance().getContext(), "pay_type_bank_info")))){
                                bankVersion = versionCode;
                                //如果版本不一致或缓存为空，请求信息
                                kvPresenter.getKV(ALL_BANKS_KEY, BANKS_KEYS);
                            }
                        } else if (kvMap.containsKey(BANKS_KEYS[0])) {
                            String banksJson = settingsMap.get(ALL_BANKS_KEY).get(BANKS_KEYS[0]);
                            if (banksJson != null) {
                                LogUtil.D(LOG_TAG, "kv data:"+banksJson);
                                KuaiQianALLBank bank = parseBank(banksJson);
                                view.setBankInfo(bank);
                                Utils.saveSharedPreferencesValue(
                                        DataManager.getInstance().getContext(),
                                        "pay_type_bank_info", banksJson);
                                // In this class the version is written only here, right after the
                                // bank JSON. A stored version therefore goes with bank JSON saved
                                // in the same reply.
                                if (bankVersion != null) {
                                    Utils.saveSharedPreferencesValue(
                                            DataManager.getInstance().getContext(),
                                            "pay_type_bank_version", bankVersion);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onKVError(int requestCode, long statusCode) {

    }
}
