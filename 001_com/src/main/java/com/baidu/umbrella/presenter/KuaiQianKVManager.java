/*
 * Supplies the bank and card-type list used by the KuaiQian views. It prefers a copy fetched
 * through KuaiQianKVBankInfoPresenter and falls back to a list parsed from an embedded JSON
 * string. The two static fields are shared process-wide: init fills the fallback and starts the
 * fetch, whose callback later sets allBanks, and getAllBanks reads whichever is available. Calling
 * getAllBanks before init still works, because it parses the fallback itself.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.bean.KuaiQianALLBank;
import com.baidu.umbrella.iview.IKuaiQianBankInfoView;

public class KuaiQianKVManager {

    private static final String TAG = "KuaiQianKVManager";

    /**
     * Parsed from ALL_BANK_JSON; stays null if parsing throws.
     */
    private static KuaiQianALLBank defaultAllBanks = null;
    /**
     * Set only by the fetch callback in init, and null until that callback runs.
     */
    private static KuaiQianALLBank allBanks = null;

    /**
     * Fallback payload holding two card types and a list of bank ids and names, in the shape
     * KuaiQianALLBank is parsed from.
     */
    private static final String ALL_BANK_JSON = "{\"allCardTypes\":[{\"cardTypeName\":\"借记卡\",\"cardType\":\"0002\"},{\"cardTypeName\":\"信用卡\",\"cardType\":\"0001\"}],\"allbanks\":[{\"bankId\":\"ICBC\",\"bankName\":\"工商银行\"},{\"bankId\":\"CCB\",\"bankName\":\"建设银行\"},{\"bankId\":\"ABC\",\"bankName\":\"农业银行\"},{\"bankId\":\"CMB\",\"bankName\":\"招商银行\"},{\"bankId\":\"BOC\",\"bankName\":\"中国银行\"},{\"bankId\":\"PINGAN\",\"bankName\":\"平安银行\"},{\"bankId\":\"CEB\",\"bankName\":\"光大银行\"},{\"bankId\":\"CITIC\",\"bankName\":\"中信银行\"},{\"bankId\":\"SPDB\",\"bankName\":\"浦发银行\"},{\"bankId\":\"CIB\",\"bankName\":\"兴业银行\"},{\"bankId\":\"PSBC\",\"bankName\":\"邮储银行\"},{\"bankId\":\"CMBC\",\"bankName\":\"民生银行\"},{\"bankId\":\"HXB\",\"bankName\":\"华夏银行\"},{\"bankId\":\"GZCB\",\"bankName\":\"广州银行\"},{\"bankId\":\"NJCB\",\"bankName\":\"南京银行\"},{\"bankId\":\"BEA\",\"bankName\":\"东亚银行\"},{\"bankId\":\"NBCB\",\"bankName\":\"宁波银行\"},{\"bankId\":\"HZB\",\"bankName\":\"杭州银行\"},{\"bankId\":\"HSB\",\"bankName\":\"徽商银行\"},{\"bankId\":\"SHB\",\"bankName\":\"上海银行\"},{\"bankId\":\"JSB\",\"bankName\":\"江苏银行\"},{\"bankId\":\"DLB\",\"bankName\":\"大连银行\"},{\"bankId\":\"BJRCB\",\"bankName\":\"北京农商银行\"},{\"bankId\":\"GDB\",\"bankName\":\"广发银行\"}]}";

    private KuaiQianKVManager() {

    }

    public static void init() {
        if(defaultAllBanks == null) {
            try {
                defaultAllBanks = JacksonUtil.str2Obj(ALL_BANK_JSON, KuaiQianALLBank.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The presenter is not kept, so the result reaches this class only through the anonymous
        // view's setBankInfo, which overwrites allBanks each time it is called.
        KuaiQianKVBankInfoPresenter mKuaiQianKVBankInfoPresenter = new KuaiQianKVBankInfoPresenter(new IKuaiQianBankInfoView() {
            @Override
            public void setBankInfo(KuaiQianALLBank allBanks) {
                KuaiQianKVManager.allBanks = allBanks;
            }
        });
        mKuaiQianKVBankInfoPresenter.getKVData();
    }

    public static KuaiQianALLBank getAllBanks () {
        KuaiQianALLBank result;
        // Once the callback has stored a fetched list, it wins over the fallback.
        if (allBanks != null) {
              LogUtil.D(TAG, "getAllBanks result from allBanks");
            result = allBanks;
        } else {
            // Parses the fallback lazily when init was never called or its parse failed; if
            // parsing fails again, the method returns null.
            if(defaultAllBanks == null) {
                try {
                    defaultAllBanks = JacksonUtil.str2Obj(ALL_BANK_JSON, KuaiQianALLBank.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtil.D(TAG, "getAllBanks result from defaultAllBanks");
            result = defaultAllBanks;
        }
        return result;
    }

}
