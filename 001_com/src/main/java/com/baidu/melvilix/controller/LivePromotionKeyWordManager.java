/*
 * Keeps a most-recent-first list of at most 600 keywords in a static list, mirrored in shared
 * preferences as a single comma-joined string. Commas inside a keyword are replaced by a marker
 * before joining and put back after splitting, so a keyword never splits into two entries.
 */
package com.baidu.melvilix.controller;

import android.text.TextUtils;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LivePromotionKeyWordManager {
    private static final String SPLIT = ",";
    private static final String REPLACE_SPLIT = "_$#_";
    /**
     * Shared by both methods; getKeyWordList refills this same list in place, so lists returned
     * earlier change with it.
     */
    private static List<String> keyWordList;

    public static final int MAX_KEYWORD = 600;

    /**
     * With [b, a], adding "a" gives [a, b], and adding "c" gives [c, a, b]; the whole list is
     * saved after each call.
     */
    public static synchronized List<String> addKeyWord(String keyWord) {
        if (null == keyWordList) {
            keyWordList = getKeyWordList();
        }

        int index = keyWordList.indexOf(keyWord);
        if (index < 0) {
            keyWordList.add(0, keyWord);
            // A new keyword that makes the size 601 pushes the oldest one, at the end, out of the
            // list.
            if (keyWordList.size() > MAX_KEYWORD) {
                keyWordList.remove(keyWordList.size() - 1);
            }
        } else {
            // 将关键字前置
            keyWordList.remove(index);
            keyWordList.add(0, keyWord);
        }

        StringBuffer sp = new StringBuffer();
        int len = keyWordList.size();
        for (int i = 0; i < len - 1; i++) {
            sp.append(keyWordList.get(i).replace(SPLIT, REPLACE_SPLIT)).append(SPLIT);
        }
        // The list holds at least the keyword just added, so len - 1 is a valid index.
        sp.append(keyWordList.get(len - 1).replace(SPLIT, REPLACE_SPLIT));
        Utils.saveSharedPreferencesValue(UmbrellaApplication.context, "live_promotion_key_word", sp.toString());

        return keyWordList;
    }

    /**
     * Reloads from preferences each time and discards any in-memory contents; unlike addKeyWord it
     * is not synchronized.
     */
    public static List<String> getKeyWordList() {
        if (null == keyWordList) {
            keyWordList = new ArrayList<String>();
        } else {
            keyWordList.clear();
        }

        String sp = Utils.getSharedPreferencesValue(UmbrellaApplication.context, "live_promotion_key_word");
        if (!TextUtils.isEmpty(sp)) {
            String[] keyWords = sp.split(SPLIT);
            for (int i = 0; i < keyWords.length; i++) {
                keyWordList.add(keyWords[i].replace(REPLACE_SPLIT, SPLIT));
            }
        }

        return keyWordList;
    }
}
