/*
 * Wraps a single keyword string for PinyinFilterBean filtering; getFilterableName supplies that
 * string as the text the filter matches.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.melvilix.view.bean.PinyinFilterBean;

import java.util.ArrayList;
import java.util.List;

public class LivePromotionKeyWordInfo extends PinyinFilterBean {


    private String keyWord;

    public LivePromotionKeyWordInfo(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Keeps the source order with one wrapper per entry, null entries included; a null source
     * gives an empty mutable list, never null.
     */
    public static List<LivePromotionKeyWordInfo> createListFromStringList(List<String> source) {
        List<LivePromotionKeyWordInfo> result = new ArrayList<>();
        if (source != null) {
            for (int i = 0; i < source.size(); i++) {
                result.add(new LivePromotionKeyWordInfo(source.get(i)));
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
