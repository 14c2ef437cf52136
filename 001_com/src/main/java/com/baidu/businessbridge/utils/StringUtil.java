/*
 * String helpers for the IM chat: XML entity escaping for outgoing messages, stripping or
 * re-escaping entities in incoming text, joining arrays and collections with a separator, regex
 * checks for phone numbers and digit strings, and character filters. Every method is static and
 * stands alone, so they can be called in any order.
 */
package com.baidu.businessbridge.utils;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    private static final String TAG = StringUtil.class.getSimpleName();

    private StringUtil() {
    }

    /**
     * 字符串前面补零，格式化字符串长度，不够补零
     *
     * @param formatLength 字符串长度
     */
    public static String addzero(int sourceDate, int formatLength) {
        // Builds a format such as "%05d": addzero(42, 5) gives "00042", while a longer value is
        // not cut, so addzero(123456, 3) gives "123456".
        return String.format("%0" + formatLength + "d", sourceDate);
    }

    /**
     * IM请求过滤返回体。
     */
    public static String filtrationString(String text) {
        // Null in gives null out, as in changeMessage and changeMessageForSend.
        if (text == null) {
            return null;
        }
        String reslut = text;
        // Removes hex character references for C0 control codes, except tab. Only the prefix is
        // matched, so "a&#x01;b" becomes "a;b".
        return reslut.replaceAll("&#x00", "").replaceAll("&#x01", "")
                .replaceAll("&#x02", "").replaceAll("&#x03", "")
                .replaceAll("&#x04", "").replaceAll("&#x05", "")
                .replaceAll("&#x06", "").replaceAll("&#x07", "")
                .replaceAll("&#x08", "").replaceAll("&#x0b", "")
                .replaceAll("&#x0B", "").replaceAll("&#x0c", "")
                .replaceAll("&#x0C", "").replaceAll("&#x0e", "")
                .replaceAll("&#x0E", "").replaceAll("&#x0f", "")
                .replaceAll("&#x0F", "").replaceAll("&#x10", "")
                .replaceAll("&#x11", "").replaceAll("&#x12", "")
                .replaceAll("&#x13", "").replaceAll("&#x14", "")
                .replaceAll("&#x15", "").replaceAll("&#x16", "")
                .replaceAll("&#x17", "").replaceAll("&#x18", "")
                .replaceAll("&#x19", "").replaceAll("&#x1a", "")
                .replaceAll("&#x1b", "").replaceAll("&#x1B", "")
                .replaceAll("&#x1c", "").replaceAll("&#x1C", "")
                .replaceAll("&#x1d", "").replaceAll("&#x1D", "")
                .replaceAll("&#x1e", "").replaceAll("&#x1E", "")
                .replaceAll("&#x1f", "").replaceAll("&#x1F", "")
                .replaceAll("&#x0d", "").replaceAll("&#x0a", "")
                .replaceAll("&#x0D", "").replaceAll("&#x0A", "")
                .replaceAll("&#x1A", "");
    }

    /**
     * IM消息解析处理请求体进行转化。
     */
    public static String changeMessage(String text) {
        if (text == null) {
            return null;
        }
        String reslut = text;
        // The &amp; step runs first, so it does not rewrite the output of the later steps:
        // "&quot;" ends as "&amp;quot;", like "&lt;" as "&amp;lt;".
        return reslut.replaceAll("&amp;", "&amp;amp;")
                .replaceAll("&quot;", "&amp;quot;").replaceAll("&lt;", "&amp;lt;")
                .replaceAll("&apos;", "&amp;apos;")
                .replaceAll("&gt;", "&amp;gt;");
    }

    /**
     * IM消息发送转化。
     */
    public static String changeMessageForSend(String text) {
        if (text == null) {
            return null;
        }
        String result = text;

        // & is escaped first so that the & of each entity added later is not escaped again: a<b&c
        // becomes a&lt;b&amp;c. Each \n becomes \r\n.
        return result.replaceAll("&", "&amp;").replaceAll("\"", "&quot;")
                .replaceAll("<", "&lt;").replaceAll("'", "&apos;")
                .replaceAll(">", "&gt;").replaceAll("\n", "\r\n");
    }

    public static String getStringFromList(String separator, Collection<?> list) {
        // Each item is followed by the separator, and then one trailing character is dropped, so a
        // one-character separator gives an exact join: "," with items 1 and 2 gives "1,2", and an
        // empty input gives "". The two array versions below work the same way.
        StringBuffer reslut = new StringBuffer();

        for (Object item : list) {
            reslut.append(item).append(separator);
        }

        if (reslut.length() > 0) {
            reslut.deleteCharAt(reslut.length() - 1);
        }

        return reslut.toString();
    }

    public static String getStringFromIntArray(String separator, int[] list) {
        StringBuffer reslut = new StringBuffer();

        for (int item : list) {
            reslut.append(item).append(separator);
        }

        if (reslut.length() > 0) {
            reslut.deleteCharAt(reslut.length() - 1);
        }

        return reslut.toString();
    }

    public static String getStringFromStringArray(String separator,
            String[] list) {
        StringBuffer reslut = new StringBuffer();

        for (String item : list) {
            reslut.append(item).append(separator);
        }

        if (reslut.length() > 0) {
            reslut.deleteCharAt(reslut.length() - 1);
        }

        return reslut.toString();
    }

    /**
     * 手机号码验证
     *
     * @return 验证通过返回true
     */
    public static boolean checkMobileNumber(String str) {
        // Matches 11-digit numbers whose first three digits are 13x, 15x or 18x, such as
        // 13812345678; str must not be null, because Pattern.matcher throws on null.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(str);
        // matches() is evaluated twice, once for the log and once for the result, and both calls
        // give the same answer.
        LogUtil.I(TAG, "chekcMobileNumber::::m.matches()::" + m.matches());
        return m.matches();
    }

    /**
     * 验证用户输入的是否是 纯数字
     */
    public static boolean chekcTimeMS(String str) {
        // Accepts one or more ASCII digits; unlike JudgmentUtil.isNumeric, non-ASCII digits fail,
        // and "" fails too.
        Pattern p = Pattern.compile("^[0-9]+$");
        Matcher m = p.matcher(str);
        LogUtil.I(TAG, "chekcTimeMS::::m.matches()::" + m.matches());
        return m.matches();
    }

    public static void setOnEditorActionListener(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // IME 动作键触发时 event 为 null
                LogUtil.I(TAG, "v::" + v + "::actionId::" + actionId
                        + "::event::" + (event == null ? null : event.getKeyCode()));
                // Returning true reports every editor action as handled, so the listener only logs
                // it and the field's default handling for that action does not run.
                return true;
            }
        });
    }

    /**
     * 过滤特殊字符。
     */
    public static String filterSignText(String str) {
        // Removes every character outside ASCII letters, digits, underscore and the CJK ideograph
        // range: "a-b 中!" becomes "ab中".
        String regEx = "[^a-zA-Z0-9_\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String value = m.replaceAll("");
        LogUtil.I(TAG, "filterSignText::::m.matches()::" + m.matches());
        return value;
    }

    /**
     * 过滤特殊字符。
     */
    public static String filterSignText_password(String str) {
        // Works like filterSignText without the CJK range, so only ASCII letters, digits and
        // underscore remain: "p@ss 1" becomes "pss1".
        String regEx = "[^a-zA-Z0-9_]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String value = m.replaceAll("");
        LogUtil.I(TAG, "filterSignText_password::::m.matches()::" + m.matches());
        return value;
    }

}
