/*
 * Wraps one keyword string as a PinyinFilterBean and hands the keyword back as the name that
 * filtering works on.
 */
package com.baidu.melvilix.bean;

import com.baidu.melvilix.view.bean.PinyinFilterBean;

import java.util.ArrayList;
import java.util.List;

public class LivePromotionKeyWordInfo extends PinyinFilterBean {
    private String keyWord;

    public LivePromotionKeyWordInfo(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Creates one wrapper per string, in list order. A null list gives an empty list rather than
     * null, and a null element becomes a wrapper whose keyword is null.
     */
    public static List<LivePromotionKeyWordInfo> createListFromStringList(List<String> strList) {
        List<LivePromotionKeyWordInfo> result = new ArrayList<LivePromotionKeyWordInfo>();
        if (strList != null) {
            for (int i = 0; i < strList.size(); i++) {
                result.add(new LivePromotionKeyWordInfo(strList.get(i)));
            }
        }
        return result;
    }

    @Override
    public String getFilterableName() {
        return keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

}
