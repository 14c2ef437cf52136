/*
 * Keeps the current login and a history of successful logins in shared preferences, using the
 * context held by DataManager. The current login is two values, "account_key" and "ucid_key",
 * written by saveLoginData and read back by getLoginData. The history is one string under
 * "login_success_ucid_username_list", made of entries "ucid,username,time" joined by ";". Each
 * method that changes it reads the whole string, splits it, rebuilds it and writes it back. Role
 * checks read per-ucid flags, either for the current ucid or for one passed in.
 */
package com.baidu.commonlib.melvilix.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.mobstat.StatService;
import com.baidu.ucopen.bean.config.ConfigUserInfo;
import com.baidu.ucopen.bean.net.BdLoginResponse;

import java.util.ArrayList;
import java.util.List;

public class AccountUtils {


    /**
     * getLoginData treats an empty name or a ucid of 0 as no login, which is what these two writes
     * leave behind. The login history list is not touched.
     */
    public static void deleteLoginData() {
        Context context = DataManager.getInstance().getContext();
        Utils.saveSharedPreferencesValue(context, "account_key", "");
        Utils.saveSharedPreferencesValue(context, "ucid_key", "0");
    }

    /**
     * Removes the DataManager's current user name from the login history. The current-login keys
     * written by saveLoginData stay as they are.
     */
    public static void delteCurrentAccount() {
        String userName = DataManager.getInstance().getUserName();
        deleteAccountByUserName(userName);
    }

    /**
     * Rewrites the history without any entry whose name field equals userName exactly. Example:
     * "9,a,5;7,b,1" with "a" builds "7,b,1;" and stores "7,b,1". An empty name or an empty list
     * returns without writing anything.
     */
    public static void deleteAccountByUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        String key = "login_success_ucid_username_list";
        Context context = DataManager.getInstance().getContext();
        String usernameList = SharePreferencesUtil.getString(context, key, "");
        if (TextUtils.isEmpty(usernameList)) {
            return;
        }
        String sourceArr[] = usernameList.split(";");
        if (sourceArr == null || sourceArr.length == 0) {
            return;
        }
        StringBuilder usernameListBuilder = new StringBuilder("");
        for (int i = 0; i < sourceArr.length; i++) {
            // Entries that are empty, or that do not split into exactly three fields, are left out
            // of the rewritten list even when their name does not match. split(",") drops trailing
            // empty fields, so "9,a," counts as two fields.
            if (TextUtils.isEmpty(sourceArr[i])) {
                continue;
            }
            String currentStr = sourceArr[i];
            String infoArr[] = currentStr.split(",");
            if (infoArr == null || infoArr.length != 3) {
                continue;
            }
            if (!userName.equals(infoArr[1])) {
                usernameListBuilder.append(currentStr);
                usernameListBuilder.append(";");
            }

        }
        String result = usernameListBuilder.toString();
        // Strips the ";" that follows each kept entry. When no entry is kept, the empty string is
        // stored, which every reader here treats as no history.
        if (result.endsWith(";")) {
            result = usernameListBuilder.substring(0, usernameListBuilder.length() - 1);
            SharePreferencesUtil.putString(DataManager.getInstance().getContext(), key, result);
        } else {
            SharePreferencesUtil.putString(DataManager.getInstance().getContext(), key, result);
        }
    }

    public static List<AccountItem> getAccountList() {

        // Entries come back in stored order. An empty or missing list gives an empty list, never
        // null.
        List<AccountItem> accountList = new ArrayList<AccountItem>();

        String usernameListStr = SharePreferencesUtil.getString(DataManager.getInstance().getContext(), "login_success_ucid_username_list", "");

        if (TextUtils.isEmpty(usernameListStr)) {
            return accountList;
        }

        String sourceArr[] = usernameListStr.split(";");
        if (sourceArr == null || sourceArr.length == 0) {
            return accountList;
        }

        for (int i = 0; i < sourceArr.length; i++) {
            if (TextUtils.isEmpty(sourceArr[i])) {
                continue;
            }
            String currentStr = sourceArr[i];
            String infoArr[] = currentStr.split(",");
            if (infoArr == null || infoArr.length != 3) {
                continue;
            }
            AccountItem account = new AccountItem();
            // The ucid is parsed before the time, so a bad ucid leaves dateTime unset as well.
            // Either failure is logged, and the entry is still added with its name.
            try {
                account.setUcid(Long.valueOf(infoArr[0]));
                account.dateTime = (Long.valueOf(infoArr[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            account.setUsername(infoArr[1]);
            accountList.add(account);
        }

        return accountList;
    }

    /**
     * 返回体现在配置文件中的账户名列表
     */
    public static List<ConfigUserInfo> getAccountNameList() {

        // Unlike getAccountList, this returns null when nothing is stored, but an empty list when
        // text is stored and no entry has three fields. Only the name field is copied.
        String key = "login_success_ucid_username_list";
        Context context = DataManager.getInstance().getContext();
        String usernameList = SharePreferencesUtil.getString(context, key, "");
        if (TextUtils.isEmpty(usernameList)) {
            return null;
        }
        String sourceArr[] = usernameList.split(";");
        if (sourceArr == null || sourceArr.length == 0) {
            return null;
        }
        List<ConfigUserInfo> accountNames = new ArrayList<ConfigUserInfo>();
        for (int i = 0; i < sourceArr.length; i++) {
            if (TextUtils.isEmpty(sourceArr[i])) {
                continue;
            }
            String currentStr = sourceArr[i];
            String infoArr[] = currentStr.split(",");
            if (infoArr == null || infoArr.length != 3) {
                continue;
            }

            ConfigUserInfo account = new ConfigUserInfo();
            account.username = infoArr[1];
            accountNames.add(account);
        }
        return accountNames;
    }

    public static BdLoginResponse getLoginData() {
        Context context = DataManager.getInstance().getContext();
        BdLoginResponse account = new BdLoginResponse();
        account.username = Utils.getSharedPreferencesValue(context, "account_key");

        String strUcid = Utils.getSharedPreferencesValue(context, "ucid_key");
        try {
            // The stored text is parsed as a long. A value that does not parse is logged, and ucid
            // stays as constructed.
            account.ucid = TextUtils.isEmpty(strUcid) ? 0L : Long.parseLong(strUcid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A result is returned only when both a non-empty name and a non-zero ucid were read.
        return TextUtils.isEmpty(account.username) || account.ucid == 0L ? null : account;
    }

    public static boolean isCC() {
        Context context = DataManager.getInstance().getContext();
        // Only the exact text "true" counts as set. The current ucid, from Utils.getUcid, is
        // passed as the third argument, as in isCS and isICRM. isCC(long) does the same for a
        // given ucid.
        return "true".equals(Utils.getSharedPreferencesValue(context, "ccAccount", String.valueOf(Utils.getUcid(context))));
    }

    public static boolean isCS() {
        Context context = DataManager.getInstance().getContext();
        return "true".equals(Utils.getSharedPreferencesValue(context, "CustomServiceAccount", String.valueOf(Utils.getUcid(context))));
    }

    public static boolean isHasSupportFeedKey() {
        Context context = DataManager.getInstance().getContext();
        // This is true whenever any value is stored under "feed_authority_key" followed by the
        // current ucid. isSupportFeed further requires that value to be "1", in any letter case.
        return Utils.getSharedPreferencesValue(context, "feed_authority_key" + Utils.getUcid(context)) != null;
    }

    public static boolean isICRM() {
        Context context = DataManager.getInstance().getContext();
        return "true".equals(Utils.getSharedPreferencesValue(context, "icrmAccount", String.valueOf(Utils.getUcid(context))));
    }

    public static boolean isMCC() {
        Context context = DataManager.getInstance().getContext();
        // Unlike the other flags, this one must equal "IsMccAccounts".
        return "IsMccAccounts".equals(Utils.getSharedPreferencesValue(context, "MccAccount", String.valueOf(Utils.getUcid(context))));
    }

    public static boolean isNormalUser() {
        // isCC plays no part here. A user is normal when none of the MCC, CS and ICRM flags is set
        // for the current ucid.
        return !AccountUtils.isMCC() && !AccountUtils.isCS()
                && !AccountUtils.isICRM();
    }

    public static boolean isSupportFeed() {
        Context context = DataManager.getInstance().getContext();
        return "1".equalsIgnoreCase(Utils.getSharedPreferencesValue(context, "feed_authority_key" + Utils.getUcid(context)));
    }

    public static void saveLoginData(BdLoginResponse baiduUserInfo) {

        // A null response changes nothing. Otherwise the history is updated first, then the two
        // current-login keys, then the DataManager values. Last, the ucid and name are handed to
        // StatService as the user id and as crash extra info.
        if (baiduUserInfo == null) {
            return;
        }
        Context context = DataManager.getInstance().getContext();
        saveUcidUserNameByLoginSuccess(baiduUserInfo);
        Utils.saveSharedPreferencesValue(context, "account_key", baiduUserInfo.username);
        Utils.saveSharedPreferencesValue(context, "ucid_key", baiduUserInfo.ucid + "");
        DataManager.getInstance().setUCID(baiduUserInfo.ucid);
        DataManager.getInstance().setUserName(baiduUserInfo.username);

        StatService.setUserId(context, baiduUserInfo.ucid + "");
        StatService.setCrashExtraInfo("userName:" + baiduUserInfo.username + "; ucid:" + baiduUserInfo.ucid);
    }

    /**
     * First removes entries with the same username, then inserts "ucid,username,now". It either
     * replaces entries whose text starts with "ucid," or, if none does, goes at the front. Example:
     * list "7,b,1" and a login with ucid 9, name "a" at time 5 gives "9,a,5;7,b,1". A null
     * username is stored as an empty field.
     */
    public static void saveUcidUserNameByLoginSuccess(BdLoginResponse loginResponse) {
        if (loginResponse == null) {
            return;
        }
        // Clearing the same name first means that a name which moves to a new ucid leaves no old
        // entry behind. A null or empty name deletes nothing.
        deleteAccountByUserName(loginResponse.username);
        String key = "login_success_ucid_username_list";
        Context context = DataManager.getInstance().getContext();
        String usernameList = SharePreferencesUtil.getString(context, key, "");
        String currentUser = loginResponse.ucid + ","
                + (loginResponse.username == null ? "" : loginResponse.username) + "," + System.currentTimeMillis();
        if (!TextUtils.isEmpty(usernameList)) {
            // The leading ";" lets the first entry match as well. The trailing "," keeps ucid 9
            // from matching "91,x,3", so for that list the new entry is prepended.
            if (!(";" + usernameList).contains(";" + loginResponse.ucid + ",")) {
                currentUser += ";" + usernameList;
            } else {
                StringBuilder usernameListBuilder = new StringBuilder("");
                String sourceArr[] = usernameList.split(";");
                if (sourceArr == null || sourceArr.length == 0) {
                    currentUser += ";" + usernameList;
                } else {
                    for (int i = 0; i < sourceArr.length; i++) {
                        // Empty entries are dropped in this branch. Entries with any other field
                        // count are kept unchanged.
                        if (TextUtils.isEmpty(sourceArr[i])) {
                            continue;
                        }
                        String currentStr = sourceArr[i];
                        // Every entry with this ucid is replaced, so repeated entries for it all
                        // become copies of the new entry.
                        if (currentStr.startsWith(loginResponse.ucid + ",")) {
                            usernameListBuilder.append(currentUser);
                            usernameListBuilder.append(";");
                        } else {
                            usernameListBuilder.append(currentStr);
                            usernameListBuilder.append(";");
                        }
                    }
                    String result = usernameListBuilder.toString();
                    if (result.endsWith(";")) {
                        result = usernameListBuilder.substring(0, usernameListBuilder.length() - 1).toString();
                    } else {
                        result = usernameListBuilder.toString();
                    }
                    currentUser = result;
                }
            }
        }
        SharePreferencesUtil.putString(DataManager.getInstance().getContext(), key, currentUser);
    }

    public static void updateAccount(AccountItem account) {
        // Rewrites every history entry whose parsed ucid equals the account's ucid, using the
        // account's ucid, name and dateTime, and keeps it in the same position. Other three-field
        // entries are kept. Nothing is written when the account, its name or the stored list is
        // empty.
        if (account == null || TextUtils.isEmpty(account.getUsername())) {
            return;
        }
        String key = "login_success_ucid_username_list";
        Context context = DataManager.getInstance().getContext();
        String usernameList = SharePreferencesUtil.getString(context, key, "");
        if (TextUtils.isEmpty(usernameList)) {
            return;
        }
        String sourceArr[] = usernameList.split(";");
        if (sourceArr == null || sourceArr.length == 0) {
            return;
        }
        StringBuilder usernameListBuilder = new StringBuilder("");
        for (int i = 0; i < sourceArr.length; i++) {
            if (TextUtils.isEmpty(sourceArr[i])) {
                continue;
            }
            String currentStr = sourceArr[i];
            String infoArr[] = currentStr.split(",");
            if (infoArr == null || infoArr.length != 3) {
                continue;
            }
            // An entry whose ucid does not parse counts as 0, so it matches an account whose ucid
            // is 0.
            long nowUcid = 0;
            try {
                nowUcid = Long.parseLong(infoArr[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (account.getUcid() == nowUcid) {
                // 更新账户信息
                long ucid = account.getUcid();
                String name = account.getUsername();
                long timeStamp = account.dateTime;
                usernameListBuilder.append(ucid + "," + name + "," + timeStamp);
                usernameListBuilder.append(";");
            } else {
                usernameListBuilder.append(currentStr);
                usernameListBuilder.append(";");
            }

        }
        // As in deleteAccountByUserName, the trailing ";" is stripped before storing. The list is
        // written even when no entry matched, so entries without three fields are still removed.
        String result = usernameListBuilder.toString();
        if (result.endsWith(";")) {
            result = usernameListBuilder.substring(0, usernameListBuilder.length() - 1);
            SharePreferencesUtil.putString(DataManager.getInstance().getContext(), key, result);
        } else {
            SharePreferencesUtil.putString(DataManager.getInstance().getContext(), key, result);
        }
    }

    /**
     * These overloads read the same flags as isCC, isCS, isICRM and isMCC above, but for the given
     * ucid instead of the current one.
     */
    public static boolean isCC(long ucid) {
        Context context = DataManager.getInstance().getContext();
        return "true".equals(Utils.getSharedPreferencesValue(context, "ccAccount", String.valueOf(ucid)));
    }

    public static boolean isCS(long ucid) {
        Context context = DataManager.getInstance().getContext();
        return "true".equals(Utils.getSharedPreferencesValue(context, "CustomServiceAccount", String.valueOf(ucid)));
    }

    public static boolean isICRM(long ucid) {
        Context context = DataManager.getInstance().getContext();
        return "true".equals(Utils.getSharedPreferencesValue(context, "icrmAccount", String.valueOf(ucid)));
    }

    public static boolean isMCC(long ucid) {
        Context context = DataManager.getInstance().getContext();
        return "IsMccAccounts".equals(Utils.getSharedPreferencesValue(context, "MccAccount", String.valueOf(ucid)));
    }
}
