/*
 * Static helpers for bank-card screens, with no shared state between calls. They look up bank
 * names in the bank list from KuaiQianBankManager, search the bound-card list by card number or
 * bank id, and mask card numbers and phone numbers. They also format money strings and turn region
 * report rows into a RegionCostClickShowBean. buildBindCardItems and buildKuaiQianBankList turn
 * the bound-card list into picker items and a KuaiQianALLBank.
 */
package app.misc;

import android.text.TextUtils;

import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.datacenter.bean.RegionCostClickShowBean;
import com.baidu.umbrella.bean.GetBindCardOfDuPayResponse;
import com.baidu.umbrella.bean.KuaiQianALLBank;
import com.baidu.umbrella.bean.KuaiQianBank;
import com.baidu.umbrella.bean.KuaiQianCardType;
import com.baidu.umbrella.ui.activity.DuPayMainActivity;

import app.presenter.KuaiQianBankManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankCardUtils {

    /**
     * Returns "-" for an empty id, for a bank list that is missing or empty, or when no bank
     * matches; otherwise it returns the first bank whose id equals bankId exactly.
     */
    public static String getBankName(String bankId) {
        KuaiQianALLBank data = KuaiQianBankManager.loadNumericBanks();

        if (data == null || data.getAllbanks() == null || data.getAllbanks().size() == 0 ||
                TextUtils.isEmpty(bankId)) return "-";


        for (KuaiQianBank bank : data.getAllbanks()) {
            if (bank == null) continue;

            if (bankId.equals(bank.getBankId())) {
                return bank.getBankName();
            }
        }

        return "-";
    }

    /**
     * 根据卡号查找已绑定的银行卡
     *
     * @param cardNo 卡号
     * @param binds  已绑卡集合
     * @return 匹配的银行卡，没有则为 null
     */
    public static GetBindCardOfDuPayResponse.Data findBindCard(String cardNo, List<GetBindCardOfDuPayResponse.Data> binds) {
        // Matching uses exact string equality on cardNo, and the first match wins; null entries
        // are skipped.
        if (TextUtils.isEmpty(cardNo) || binds == null || binds.size() == 0) return null;

        GetBindCardOfDuPayResponse.Data match = null;
        for (GetBindCardOfDuPayResponse.Data item : binds) {
            if (item == null) continue;

            if (cardNo.equals(item.cardNo)) {
                match = item;
                break;
            }
        }
        return match;
    }

    public static String maskCardNo(String cardNo) {
        // Numbers of 13 or more characters keep the first length-12 characters, then eight
        // asterisks, then the last four: a 16-digit number keeps 4 + 4 visible digits, a 19-digit
        // one 7 + 4. Shorter or empty input is returned unchanged.
        if (!TextUtils.isEmpty(cardNo) && cardNo.length() >= 13) {
            StringBuffer buffer = new StringBuffer("");
            return buffer.append(cardNo.substring(0, cardNo.length() - 12)).append("********")
                    .append(cardNo.substring(cardNo.length() - 4)).toString();
        }

        return cardNo;
    }

    public static String getLastFourDigits(String cardNo) {
        // Five or more characters give the last four; shorter input, null or empty comes back as
        // it is.
        return !TextUtils.isEmpty(cardNo) && cardNo.length() >= 5 ? cardNo.substring(cardNo.length() - 4
        ) : cardNo;
    }

    public static String formatAmount(String amount) {
        // Empty or unparseable input gives "" instead of throwing.
        if (TextUtils.isEmpty(amount)) return "";

        double amountVal;
        try {
            amountVal = Double.parseDouble(amount);
        } catch (Exception e) {
            return "";
        }

        // 根据金额显示情况：1、末端两个都是0，只显示整数；2、末端一个为零，显示一位小数；3、其他情况均显示两位小数
        StringBuffer sb = new StringBuffer("");
        // round to whole cents so values like 0.29 are not truncated to 0.28
        int input = (int) Math.round(amountVal * 100);

        String mask = "";
        if (input % 10 == 0) {
            // 末端int为0
            if (input / 10 % 10 == 0) {
                mask = "%.0f";
            } else {
                mask = "%.1f";
            }
        } else {
            mask = "%.2f";
        }

        sb.append(mask);
        String finalFormat = sb.toString();

        if (sb.length() != 0) sb.delete(0, sb.length());

        // The rounded cent count is divided back to a double, so the chosen precision never drops
        // a non-zero digit; String.format uses the default locale.
        return String.format(finalFormat, input / 100.0);
    }

    public static String getBindPhone(String bankId, List<GetBindCardOfDuPayResponse.Data> binds) {
        // Matches by bank id, not card number, so with several cards of one bank the first card's
        // phone is returned; "" when nothing matches.
        if (TextUtils.isEmpty(bankId) || binds == null || binds.size() == 0) return "";

        for (GetBindCardOfDuPayResponse.Data item : binds) {
            if (item == null) continue;

            if (bankId.equals(item.bankId)) {
                return item.phone;
            }
        }

        return "";
    }

    public static String maskPhone(String phone) {
        // For input longer than 7 characters, the first four stay, the characters at index 4 to 6
        // are replaced by four asterisks, and the rest from index 7 is kept; shorter input is
        // returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            StringBuffer str = new StringBuffer("");
            return str.append(phone.substring(0, 4)).append("****")
                    .append(phone.substring(7)).toString();
        }

        return phone;
    }

    private static final String COST_ITEM = "cost";
    private static final String CLICK_ITEM = "click";
    private static final String SHOW_ITEM = "impression";
    private static final String REGION = "provinceName";

    /**
     * Expects each row's values as strings under "cost", "impression", "click" and "provinceName";
     * returns null for a null or empty list.
     */
    public static RegionCostClickShowBean parseRegionCostClickShow(List<Map<String, Object>> dataList) {
        if (dataList == null || dataList.size() == 0) return null;

        RegionCostClickShowBean bean = new RegionCostClickShowBean();

        List<RegionCostClickShowBean.Data> temp = new ArrayList<>();
        for (Map<String, Object> map : dataList) {
            if (map == null) continue;


            RegionCostClickShowBean.Data data = new RegionCostClickShowBean.Data();
            // Each field is parsed in its own try, so a missing, non-string or malformed value
            // leaves only that field at its initial value and the row is still added.
            try {
                data.cost = Double.parseDouble((String) map.get(COST_ITEM));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                data.show = Integer.parseInt((String) map.get(SHOW_ITEM));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                data.click = Integer.parseInt((String) map.get(CLICK_ITEM));
            } catch (Exception e) {
                e.printStackTrace();
            }

            data.provinceName = (String) map.get(REGION);


            temp.add(data);
        }

        bean.regionCostClickShow = temp;

        return bean;
    }

    /**
     * 移除本地已绑卡集合中选中的项目
     *
     * @param binds    已绑卡集合
     * @param selected 选中的卡号
     * @return 已绑卡集合中未选中的项目列表
     */
    public static List<GetBindCardOfDuPayResponse.Data> removeBindCard(List<GetBindCardOfDuPayResponse.Data> binds, String selected) {
        // Empty input returns the same list object; otherwise a new list is built, without null
        // entries and without every card whose number equals selected.
        if (binds == null || binds.size() == 0 || TextUtils.isEmpty(selected)) return binds;

        List<GetBindCardOfDuPayResponse.Data> unCheckedItems = new ArrayList<>();
        for (GetBindCardOfDuPayResponse.Data data : binds) {
            if (data == null) continue;

            if (!selected.equals(data.cardNo)) {
                unCheckedItems.add(data);
            }
        }

        return unCheckedItems;
    }

    /**
     * 根据已绑卡集合，创建选择器选项集合，末尾追加一个底部选项（10张及以上使用 addSaving，否则使用 addCredit）
     * @param addCredit 少于10张卡时的底部选项文案
     * @param addSaving 10张及以上时的底部选项文案
     * @return 选择器选项集合
     */
    public static List<WheelData> buildBindCardItems(List<GetBindCardOfDuPayResponse.Data> binds, String addCredit, String addSaving) {
        List<WheelData> list = new ArrayList<>();

        // With no bound cards the list holds only the add item, and it always uses addCredit.
        if(binds == null || binds.size() == 0) {
            DuPayMainActivity.BindCardInfoItem addBankCard = new DuPayMainActivity.BindCardInfoItem("-1", addCredit, -1, "");
            list.add(addBankCard);
            return list;
        }

        // The threshold counts binds.size(), which includes null entries that the loop below
        // skips.
        String theLastItem = binds.size() >= 10 ? addSaving : addCredit;

        for (GetBindCardOfDuPayResponse.Data item : binds) {
            if (item == null) continue;
            DuPayMainActivity.BindCardInfoItem bindCardInfoItem = new DuPayMainActivity.BindCardInfoItem(item.bankId, BankCardUtils.maskCardNo(item.cardNo), item.cardType, item.cardNo);
            list.add(bindCardInfoItem);
        }
        // The add item uses "-1" as bank id and -1 as card type with an empty card number, so the
        // picker can tell it apart from real cards.
        DuPayMainActivity.BindCardInfoItem addBankCard = new DuPayMainActivity.BindCardInfoItem("-1", theLastItem, -1, "");
        list.add(addBankCard);

        return list;
    }

    public static KuaiQianALLBank buildKuaiQianBankList(List<GetBindCardOfDuPayResponse.Data> binds) {
        KuaiQianALLBank bank = new KuaiQianALLBank();

        // Returns null for a null or empty list; the object built above is then discarded.
        if(binds == null || binds.size() == 0) return null;

        // card type 0: debit card, 1: credit card
        List<KuaiQianCardType> cardTypes = new ArrayList<>();
        // Index 0 is named "借记卡" and index 1 "信用卡", and each index is also stored as its card-type
        // string "0" and "1".
        for(int i = 0; i < 2; i ++) {
            KuaiQianCardType cardType = new KuaiQianCardType();
            if(i == 0) {
                cardType.setCardTypeName("借记卡");
                cardType.setCardType(i + "");
            } else if(i == 1) {
                cardType.setCardTypeName("信用卡");
                cardType.setCardType(i + "");
            }

            cardTypes.add(cardType);
        }

        bank.setAllCardTypes(cardTypes);

        int id = 0;
        List<KuaiQianBank> kuaiQianBanks = new ArrayList<>();

        for(GetBindCardOfDuPayResponse.Data data : binds) {
            if(data == null) continue;

            KuaiQianBank kb = new KuaiQianBank();
            // Ids run from 0 without gaps because null entries are skipped before the increment;
            // only the id and bank id are set on each bank.
            kb.setId(id++);
            kb.setBankId(data.bankId);

            kuaiQianBanks.add(kb);
        }

        bank.setAllbanks(kuaiQianBanks);

        return bank;
    }
}
