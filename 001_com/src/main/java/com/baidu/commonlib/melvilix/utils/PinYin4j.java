/*
 * Expands a string into every full-pinyin spelling it can have. Each character is looked up with
 * one shared lowercase, toneless format, and the spellings built so far are crossed with that
 * character's readings. The result size is therefore the product of the reading counts per
 * character.
 */
package com.baidu.commonlib.melvilix.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 汉字转拼音：多音字给出全部拼法的组合，非汉字原样保留
 */
public class PinYin4j {

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinYin4j() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 返回 src 的全部全拼组合（小写、无声调），src 为空时返回空集合
     */
    public Set<String> getPinyin(String src) {
        Set<String> result = new LinkedHashSet<String>();
        if (src == null || src.length() == 0) {
            return result;
        }
        // Seeding with one empty prefix makes the first character's readings become the first
        // spellings; null or empty input has already returned an empty set.
        result.add("");
        for (char c : src.toCharArray()) {
            Set<String> spells = new LinkedHashSet<String>();
            String[] arr = null;
            try {
                arr = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                arr = null;
            }
            // A character with no reading, or a format error, is kept as itself, so non-Chinese
            // characters pass through unchanged.
            if (arr == null || arr.length == 0) {
                spells.add(String.valueOf(c));
            } else {
                for (String s : arr) {
                    spells.add(s);
                }
            }
            // Readings that differ only by tone collapse in spells. For readings {a, b} then {c}
            // the result is {"ac", "bc"}. Being a HashSet, it does not keep order.
            Set<String> next = new HashSet<String>();
            for (String prefix : result) {
                for (String s : spells) {
                    next.add(prefix + s);
                }
            }
            result = next;
        }
        return result;
    }
}
