/*
 * Plain bean for one advertising account's balance, budget, status and valid flow types. It also
 * caches the valid flow list per user in shared preferences. saveValidFlowsCache writes the array
 * under a key made of a fixed prefix plus the current ucid, then sends a local broadcast whose
 * action is the prefix alone. getValidFlowsCache reads that key, strips leading brackets and
 * parses the rest. Both methods build the key the same way, so changing one alone makes reads miss
 * saved data.
 */
package com.baidu.commonlib.feed.bean;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;

/**
 * explain 账户类
 */
public class AccountFeedType {
    public static final int BUDGET_TYPE_DAILY = 1;//日预算
    public static final int BUDGET_TYPE_NOT_SET = 0;
    private double balance;//账户当前余额
    private int balancePackage;//账户余额包项目类型
    private double budget;//账户预算
    private int uaStatus;//账户状态
    private long userId;//用户ID
    private int userStat;//账户计费状态
    /**
     * Serialized by saveValidFlowsCache; the getter returns this same array, so a caller's edits
     * change the bean.
     */
    private int[] validFlows;//有效device类型

    /**
     * 从缓存获取有效的device类型
     */
    public static String[] getValidFlowsCache() {
        String key = "feed_new_ad_account_feed_type" + Utils.getUcid(DataManager.getInstance().getContext());
        String flows = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), key);
        // Up to two leading '[' or '{' characters are removed, one per check, and trailing ones
        // stay. For example, a stored "[[1,2]]" reaches string2Array as "1,2]]", and "[1,2]"
        // reaches it as "1,2]". Empty values skip the stripping and go to string2Array unchanged.
        if (EmptyUtils.notEmpty(flows)) {//去掉开头的括号
            if (flows.startsWith("[") || flows.startsWith("{")) {
                flows = flows.substring(1);
            }
            if (flows.startsWith("[") || flows.startsWith("{")) {
                flows = flows.substring(1);
            }
        }
        return ArrayUtil.string2Array(flows);
    }

    /**
     * 存储
     */
    public static void saveValidFlowsCache(AccountFeedType accountFeedType) {
        // A null bean returns before anything is written or broadcast.
        if (accountFeedType == null) {
            return;
        }
        String key = "feed_new_ad_account_feed_type" + Utils.getUcid(DataManager.getInstance().getContext());
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), key, ArrayUtil.array2String(accountFeedType.getValidFlows()));
        Intent intent = new Intent();
        intent.setAction("feed_new_ad_account_feed_type");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DataManager.getInstance().getContext());
        // Sent after the save, so a receiver that then calls getValidFlowsCache reads the new
        // value.
        localBroadcastManager.sendBroadcast(intent);
    }

    public double getBalance() {
        return balance;
    }

    public int getBalancePackage() {
        return balancePackage;
    }

    public double getBudget() {
        return budget;
    }

    public int getUaStatus() {
        return uaStatus;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserStat() {
        return userStat;
    }

    public int[] getValidFlows() {
        return validFlows;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalancePackage(int balancePackage) {
        this.balancePackage = balancePackage;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public void setUaStatus(int uaStatus) {
        this.uaStatus = uaStatus;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserStat(int userStat) {
        this.userStat = userStat;
    }

    public void setValidFlows(int[] validFlows) {
        this.validFlows = validFlows;
    }
}
