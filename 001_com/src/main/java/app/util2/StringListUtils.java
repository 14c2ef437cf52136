/*
 * Provides three helpers over string lists: one removes duplicates while keeping the first
 * occurrence, and two return the 1-based positions of entries that contain a keyword character or
 * exceed a length limit. Null or empty entries are dropped or skipped by every helper. A null
 * input list yields null rather than an empty list.
 */
package app.util2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringListUtils {

    /**
     * 对字符串列表进行去重操作
     * @param list 去重的字符串列表
     * @return  去重后的列表
     */
    public static List<String> dedupeStrings(List<String> list) {
        if (list == null) {
            return null;
        }
        List<String> results = new ArrayList<>();

        for (int i = 0, size = list.size(); i < size; i++) {
            String item = list.get(i);

            // 去重判断
            if (!TextUtils.isEmpty(item)) {
                boolean contains = false;

                // Each candidate is checked by a linear scan of the results so far, so the work
                // grows with the square of the list size.
                for (int j = 0, len = results.size(); j < len; j++) {
                    if (!TextUtils.isEmpty(results.get(j))) {
                        if (item.equals(results.get(j))) {
                            contains = true;
                            break;
                        }
                    }
                }
                if (!contains) {
                    results.add(item);
                }
            }
        }
        return results;
    }

    /**
     * 查找字符串列表中含有任一关键字符的字符串序号(从1开始)的集合
     * @param list  字符串列表
     * @param keywords 匹配的单个字符列表
     * @return  符合序号集合
     */
    public static List<Integer> findMatchingIndexes(List<String> list, List<String> keywords) {
        List<Integer> results = new ArrayList<>();

        // A null list or null keywords returns null, while empty inputs return an empty list.
        if ((list != null) && (keywords != null)) {
            for (int i = 0, size = list.size(); i < size; i++) {
                String sent = list.get(i);

                if (!TextUtils.isEmpty(sent)) {
                    boolean matched = false;
                    for (int j = 0, end = sent.length(); j < end; j++) {
                        // Each character is taken as a one-character string, so a keyword longer
                        // than one character can never match.
                        String word = sent.substring(j, j + 1);

                        for (int k = 0, count = keywords.size(); k < count; k++) {
                            String keyword = keywords.get(k);
                            if (word.equals(keyword)) {
                                matched = true;
                                break;
                            }
                        }
                        // Stops at the first matching character, so an entry is recorded once
                        // however many keywords it holds.
                        if (matched) {
                            break;
                        }
                    }
                    // 匹配则记录序号(从1开始)
                    if (matched) {
                        // For example, list ["ab", "xy"] with keywords ["y"] gives [2].
                        results.add(i + 1);
                    }
                }
            }
        } else {
            return null;
        }
        return results;
    }

    /**
     * 查找字符串列表中长度超过限制的字符串序号(从1开始)的集合，汉字按两个字符计算
     * @param list  字符串列表
     * @param leng 长度
     * @return  符合序号集合
     */
    public static List<Integer> findLongStringIndexes(List<String> list, int leng) {
        if (list == null) {
            return null;
        }
        List<Integer> results = new ArrayList<>();

        for (int i = 0, size = list.size(); i < size; i++) {
            String sent = list.get(i);

            if (!TextUtils.isEmpty(sent)) {
                // Starts from the character count and adds one more for each character in the
                // U+4E00 to U+9FA5 range. For example, "ab中" counts 3 + 1 = 4, and it is recorded
                // only if 4 > leng.
                int sentLeng = sent.length();

                for (int j = 0, end = sent.length(); j < end; j++) {
                    String chinese = sent.substring(j, j + 1);
                    String REGEX_CHINESE = "[\u4e00-\u9fa5]";
                    Pattern pattern = Pattern.compile(REGEX_CHINESE);

                    if (pattern.matcher(chinese).matches()) {
                        sentLeng++;
                    }
                }
                // 长度超过限制则记录序号(从1开始)
                if (sentLeng > leng) {
                    results.add(i + 1);
                }
            }
        }
        return results;
    }
}
