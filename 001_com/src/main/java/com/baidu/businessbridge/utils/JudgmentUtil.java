/*
 * Null and emptiness checks for strings and byte arrays, plus digit and equality tests built on
 * them; the String checks trim first while the ...1 variants do not, so "  " counts as null for
 * isNull but not for isNull1.
 */
package com.baidu.businessbridge.utils;

/**
 * 判断工具包。
 */
public class JudgmentUtil {

    private static final String TAG = JudgmentUtil.class.getSimpleName();

    /**
     * 是否是数字
     */
    public static boolean isNumeric(String str) {
        boolean flag = false;
        // Null, empty and whitespace-only input all return false; every char must pass
        // Character.isDigit, which also accepts non-ASCII digits.
        if (!JudgmentUtil.isNull(str) && str.length() != 0) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    return flag;
                }
            }
            flag = true;
        }
        return flag;
    }

    /**
     * 判断两个字处串是否相同
     *
     * @return true|相同，false|不相同
     */
    public static boolean isEqual(String source, String target) {
        // Any two blank strings count as equal here, so null, "" and "  " all match one another;
        // otherwise plain equals decides.
        boolean flag = (isNull(source) && isNull(target))
                || (!isNull(source) && !isNull(target) && source
                .equals(target));
        return flag;
    }

    public static boolean isNull(byte[] bytes) {
        return !isNotNull(bytes);
    }

    public static boolean isNotNull(byte[] bytes) {
        return bytes != null && bytes.length != 0;
    }

    public static boolean isNull(String str) {
        return !isNotNull(str);
    }

    /**
     * 不做 trim 的判空
     */
    public static boolean isNull1(String str) {
        return !isNotNull1(str);
    }

    public static boolean isNotNull(String str) {
        return str != null && str.trim().length() != 0;
    }

    /**
     * 不做 trim 的判非空
     */
    public static boolean isNotNull1(String str) {
        return str != null && str.length() != 0;
    }

    public static boolean isNotEmpty(String string) {
        return (null != string) && (string.trim().length() != 0);
    }
}
