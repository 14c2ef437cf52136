/*
 * Reads the comma-separated saved account list from the shared BLink preferences. It also stores,
 * per account, a connection name under the key prefix plus the account, as Base64 without line
 * breaks.
 */
package com.baidu.blink.utils;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved accounts and, per account, the connection name that a reconnect registers with
 * (kept after a dropped connection so that the server resumes the session).
 */
public class PreferenceUtil {
    private static final String KEY_USER_LIST = "saved_user_list";
    private static final String KEY_CONN_NAME = "conn_name_";

    public static List<String> getSavedUserList() {
        List<String> list = new ArrayList<String>();
        String saved = PreferencesUtil.getPrefs().getString(KEY_USER_LIST, "");
        // Splitting an empty value gives one empty entry, which the length check drops, so no
        // saved list yields an empty list.
        for (String name : saved.split(",")) {
            if (name.length() > 0) {
                list.add(name);
            }
        }
        return list;
    }

    public static byte[] getConnNameByAccount(String account) {
        String saved = PreferencesUtil.getPrefs().getString(KEY_CONN_NAME + account, null);
        return saved == null ? null : Base64.decode(saved, Base64.NO_WRAP);
    }

    public static void setConnNameByAccount(String account) {
        if (account == null) {
            return;
        }
        // The stored name is the account's own bytes in the platform charset; a null account
        // stores nothing.
        PreferencesUtil.getPrefs().edit()
                .putString(KEY_CONN_NAME + account, Base64.encodeToString(account.getBytes(), Base64.NO_WRAP))
                .apply();
    }

    public static void removeConnNameByAccount(String account) {
        PreferencesUtil.getPrefs().edit().remove(KEY_CONN_NAME + account).apply();
    }
}
