/*
 * Static helpers for everyday string work. They escape and re-escape XML-style entities, strip
 * control-code entity text, and run regex checks on phone numbers, digit strings and one URL
 * shape. They also filter characters, format numbers as percentages, fixed decimals or values over
 * 10000 with the 万 suffix, and join arrays or collections. Only the two percent formatters share
 * state, a single DecimalFormat. The String overloads parse with Double.valueOf, but each falls
 * back differently on bad input, so check before swapping one for another.
 */
package com.baidu.commonlib.businessbridge.utils;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.util.EmptyUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能： 对String的公共操作,如校验手机号、格式化数字、过滤字符等
 */
public class StringUtil {

    private static final String TAG = "StringUtil";
    /**
     * Pattern "0.00" always prints exactly two fraction digits and at least one integer digit,
     * with no grouping and the default locale's symbols; used by formatValueToPercent(double) and
     * getTwoDecimalPointPercent.
     */
    private static final DecimalFormat DATA_FORMAT_TWO_DECIMAL_POINT = new DecimalFormat(
            "0.00");

    /**
     * Escapes the ampersand of entities already in the text, so "&lt;b&gt;" becomes
     * "&amp;lt;b&amp;gt;". "&amp;" must be replaced first, because done later it would also hit
     * the "&amp;" just produced for the other entities and give "&amp;amp;quot;". A bare "&" is
     * left alone. Null in, null out.
     */
    public static String changeMessage(String str) {
        if (str == null) {
            return null;
        }
        String temp = str.replaceAll("&amp;", "&amp;amp;").replaceAll(
                "&quot;", "&amp;quot;");
        String temp2 = temp.replaceAll("&lt;", "&amp;lt;").replaceAll("&apos;",
                "&amp;apos;");
        return temp2.replaceAll("&gt;", "&amp;gt;");
    }

    /**
     * "&" must be escaped first, or the "&" of entities added later would be escaped again, e.g.
     * "<" -> "&lt;" -> "&amp;lt;". Null in, null out.
     */
    public static String changeMessageForSend(String str) {
        if (str == null) {
            return null;
        }
        String temp = str.replaceAll("&", "&amp;").replaceAll("\"", "&quot;")
                .replaceAll("<", "&lt;");
        String temp2 = temp.replaceAll("'", "&apos;").replaceAll(">", "&gt;");
        // Line breaks go out as CRLF: every "\n" is expanded, so "a\nb" becomes "a\r\nb".
        return temp2.replaceAll("\n", "\r\n");
    }

    /**
     * 判断手机号
     *
     * @param str string
     * @return true 为13x/15x/18x开头的11位号码
     */
    public static boolean checkMobileNumber(String str) {
        // Eleven digits in all: "1", then 3, 5 or 8, then any digit, then eight more. A number
        // starting 148, or one with twelve digits, fails. A null str makes Pattern.matcher throw
        // NullPointerException.
        String regex = "^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        boolean isMatch = m.matches();
        LogUtil.I(TAG, "chekcMobileNumber::::m.matches()::" + isMatch);
        return isMatch;
    }

    /**
     * True only for one or more ASCII digits and nothing else, so "" and "-5" fail. There is no
     * length limit, so a passing string may still be too large for a long.
     */
    public static boolean chekcTimeMS(String str) {
        String regex = "^[0-9]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        boolean isMatch = m.matches();
        LogUtil.I(TAG, "chekcTimeMS::::m.matches()::" + isMatch);
        return isMatch;
    }

    public static String filterSignText(String str) {
        // The class matches one character that is not an ASCII letter, digit, underscore or CJK
        // ideograph in U+4E00–U+9FA5, and replaceAll deletes each one: "a-b 中!" gives "ab中". The
        // matches() result is only logged; because the pattern covers a single character, it is
        // true only when the whole input is one disallowed character.
        String regex = "[^a-zA-Z0-9_\\u4E00-\\u9FA5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        boolean isMatch = m.matches();
        String string = m.replaceAll("");
        LogUtil.I(TAG, "filterSignText::::m.matches()::" + isMatch);
        return string;
    }

    public static String filterSignText_password(String str) {
        // Same as filterSignText, but CJK characters are removed too: "pa ss_中1" gives "pass_1".
        String regex = "[^a-zA-Z0-9_]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        boolean isMatch = m.matches();
        String string = m.replaceAll("");
        LogUtil.I(TAG, "filterSignText_password::::m.matches()::" + isMatch);
        return string;
    }

    /**
     * Deletes the literal text "&#x" plus a two-digit hex control code from the list below, with
     * lowercase and uppercase spellings listed separately wherever a letter appears. No pattern
     * contains a regex metacharacter, so each replaceAll is a plain substring removal run over the
     * previous pass's result. Null in, null out.
     */
    public static String filtrationString(String str) {
        if (str == null) {
            return null;
        }

        String regex2 = "&#x00";
        String temp = str.replaceAll(regex2, "");
        String regex3 = "&#x01";
        String temp2 = temp.replaceAll(regex3, "");
        String regex4 = "&#x02";
        String temp3 = temp2.replaceAll(regex4, "");
        String regex5 = "&#x03";
        String temp4 = temp3.replaceAll(regex5, "");
        String regex6 = "&#x04";
        String temp5 = temp4.replaceAll(regex6, "");
        String regex7 = "&#x05";
        String temp6 = temp5.replaceAll(regex7, "");
        String regex8 = "&#x06";
        String temp7 = temp6.replaceAll(regex8, "");
        String regex9 = "&#x07";
        String temp8 = temp7.replaceAll(regex9, "");
        String regex10 = "&#x08";
        String temp9 = temp8.replaceAll(regex10, "");
        String regex11 = "&#x0b";
        String temp10 = temp9.replaceAll(regex11, "");
        String regex11_ = "&#x0B";
        String temp10_ = temp10.replaceAll(regex11_, "");
        String regex12 = "&#x0c";
        String temp11 = temp10_.replaceAll(regex12, "");
        String regex12_ = "&#x0C";
        String temp11_ = temp11.replaceAll(regex12_, "");
        String regex13 = "&#x0e";
        String temp12 = temp11_.replaceAll(regex13, "");
        String regex13_ = "&#x0E";
        String temp12_ = temp12.replaceAll(regex13_, "");
        String regex14 = "&#x0f";
        String temp13 = temp12_.replaceAll(regex14, "");
        String regex14_ = "&#x0F";
        String temp13_ = temp13.replaceAll(regex14_, "");
        String regex15 = "&#x10";
        String temp14 = temp13_.replaceAll(regex15, "");
        String regex16 = "&#x11";
        String temp15 = temp14.replaceAll(regex16, "");
        String regex17 = "&#x12";
        String temp16 = temp15.replaceAll(regex17, "");
        String regex18 = "&#x13";
        String temp17 = temp16.replaceAll(regex18, "");
        String regex19 = "&#x14";
        String temp18 = temp17.replaceAll(regex19, "");
        String regex20 = "&#x15";
        String temp19 = temp18.replaceAll(regex20, "");
        String regex21 = "&#x16";
        String temp20 = temp19.replaceAll(regex21, "");
        String regex22 = "&#x17";
        String temp21 = temp20.replaceAll(regex22, "");
        String regex23 = "&#x18";
        String temp22 = temp21.replaceAll(regex23, "");
        String regex24 = "&#x19";
        String temp23 = temp22.replaceAll(regex24, "");
        String regex25 = "&#x1a";
        String temp24 = temp23.replaceAll(regex25, "");
        String regex26 = "&#x1b";
        String temp25 = temp24.replaceAll(regex26, "");
        String regex26_ = "&#x1B";
        String temp25_ = temp25.replaceAll(regex26_, "");
        String regex27 = "&#x1c";
        String temp26 = temp25_.replaceAll(regex27, "");
        String regex27_ = "&#x1C";
        String temp26_ = temp26.replaceAll(regex27_, "");
        String regex28 = "&#x1d";
        String temp27 = temp26_.replaceAll(regex28, "");
        String regex28_ = "&#x1D";
        String temp27_ = temp27.replaceAll(regex28_, "");
        String regex29 = "&#x1e";
        String temp28 = temp27_.replaceAll(regex29, "");
        String regex29_ = "&#x1E";
        String temp28_ = temp28.replaceAll(regex29_, "");
        String regex30 = "&#x1f";
        String temp29 = temp28_.replaceAll(regex30, "");
        String regex30_ = "&#x1F";
        String temp30 = temp29.replaceAll(regex30_, "");
        String regex30a = "&#x0d";
        String temp30a = temp30.replaceAll(regex30a, "");
        String regex30b = "&#x0a";
        String temp30b = temp30a.replaceAll(regex30b, "");
        String regex30c = "&#x1A";
        String temp30c = temp30b.replaceAll(regex30c, "");
        String regex30d = "&#x0D";
        String temp30d = temp30c.replaceAll(regex30d, "");
        String regex30e = "&#x0A";
        String temp30e = temp30d.replaceAll(regex30e, "");

        return temp30e;
    }

    /**
     * 数值转成百分比，保留两位小数
     *
     * @param value 值
     * @return 如：0.9812->98.12%
     */
    public static String formatValueToPercent(double value) {
        // Scales by 100 before the shared format: 0.9812 -> 98.12 -> "98.12%", and 1 -> "100.00%".
        return DATA_FORMAT_TWO_DECIMAL_POINT.format(value * 100) + "%";
    }

    /**
     * 数值转成百分比，保留两位小数
     *
     * @param value 值
     * @return 如：0.9812->98.12%
     */
    public static String formatValueToPercent(String value) {
        // Double.valueOf throws NumberFormatException for non-numeric text and
        // NullPointerException for null. Both are caught and the input is returned unchanged, so
        // "abc" stays "abc".
        try {
            return formatValueToPercent(Double.valueOf(value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * @param value
     * @param isReservedPoint If ture is reserved two decimal point
     * @return format
     * @category 获取格式化的数字
     */
    public static String getFormatString(double value, boolean isReservedPoint) {

        // Values up to and including 10000 print as they are, either with two decimals or
        // truncated by the int cast (9876.9 -> "9876"). Larger values are divided by 10000 and
        // always get two decimals plus 万: 12345 -> 1.2345 -> "1.23万". Negative values always take
        // the first branch.
        if (value <= 10000) {
            if (isReservedPoint)
                return getTwoDecimalPoint(value);
            return String.valueOf((int) value);
        } else {
            double wan = value / 10000;
            return getTwoDecimalPoint(wan) + "万";
        }
    }

    public static String getFormatW(double value, boolean isReservedPoint) {

        if (value <= 10000.0) {
            if (isReservedPoint)
                return getTwoDecimalPoint(value);
            return String.valueOf((int) value);
        } else {
            // 10000f converts exactly to 10000.0, so the result equals getFormatString(double,
            // boolean) for every input.
            double wan = value / 10000f;
            return getTwoDecimalPoint(wan) + "万";
        }
    }

    /**
     * @param number
     * @param decimalPointNumber
     * @category 获取按舍位(向下取整)保留规定小数点的字符串
     */
    public static String getNumberDecimalPointByDown(String number,
                                                     int decimalPointNumber) {
        // Builds the pattern "0", followed by a point and decimalPointNumber zeros when the count
        // is positive: 2 gives "0.00", while 0 or a negative count gives "0". RoundingMode.DOWN
        // cuts toward zero, so "3.14159" gives "3.14" and "-1.239" gives "-1.23". On null or
        // unparsable input the empty catch returns the input unchanged.
        StringBuffer sb = new StringBuffer();
        sb.append("0");
        if (decimalPointNumber > 0) {
            sb.append(".");
        }
        for (int i = 0; i < decimalPointNumber; i++) {
            sb.append("0");
        }

        DecimalFormat df = new DecimalFormat(sb.toString());
        df.setRoundingMode(RoundingMode.DOWN);

        try {
            number = df.format(Double.valueOf(number));
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * 对int型数组转换为String
     *
     * @param spilt 分割符号
     * @param list
     * @return
     */
    public static String getStringFromIntArray(String spilt, int[] list) {
        // Appends the separator after every element, then deletes one last character. That
        // character is the trailing separator only when spilt is exactly one character: "," with
        // {1, 2} gives "1,2," and then "1,2". An empty array gives "".
        StringBuffer sb = new StringBuffer();

        for (int li : list) {
            sb.append(li);
            sb.append(spilt);
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 对list转换为String
     *
     * @param spilt 分割符号
     * @param list
     * @return
     */
    public static String getStringFromList(String spilt, Collection<?> list) {
        // Joins the same way as getStringFromIntArray, in the collection's iteration order; a null
        // element is appended as "null".
        StringBuffer sb = new StringBuffer();

        for (Object li : list) {
            sb.append(li);
            sb.append(spilt);
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 对数组转换为String
     *
     * @param spilt 分割符号
     * @param list
     * @return
     */
    public static String getStringFromStringArray(String spilt, String[] list) {
        StringBuffer sb = new StringBuffer();

        for (String li : list) {
            sb.append(li);
            sb.append(spilt);
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取两位小数点的字符串
     *
     * @param d
     * @return
     */
    public static String getTwoDecimalPoint(double d) {
        // String.format rounds half-up with the default locale's decimal separator: 3.14159 ->
        // "3.14", 2.5 -> "2.50".
        return String.format("%.2f", d);
    }

    /**
     * 按指定长度在数字前面补0，如2->02
     *
     * @param m
     * @return
     */
    public static String addzero(int m, int len) {
        // Builds a format such as "%02d" for len 2. The width is only a minimum, so 2 -> "02" but
        // 123 stays "123", and a sign counts toward it: -5 with len 3 -> "-05".
        return String.format("%0" + len + "d", m);

    }

    /**
     * 获取两位小数点的百分比字符串
     *
     * @param d
     * @return
     */
    public static String getTwoDecimalPointPercent(double d) {
        // Gives the same output as formatValueToPercent(double), e.g. 0.5 -> "50.00%", but any
        // exception is printed and turned into "--".
        try {
            return DATA_FORMAT_TWO_DECIMAL_POINT.format(d * 100) + "%";
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    /**
     * @param d
     * @return format
     * @category 获取保留两位小数点的字符串
     */
    public static String getTwoDecimalPoint(String d) {
        // Unlike formatValueToPercent(String), an unparsable or null argument yields "0" rather
        // than the input; "1.5" gives "1.50".
        try {
            return getTwoDecimalPoint(Double.valueOf(d));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * @param value
     * @return format
     * @category 获取格式化的数字
     */
    public static String getFormatString(double value) {

        // Up to 10000 the value goes through String.valueOf without rounding, so 5 -> "5.0" and
        // 1234.567 -> "1234.567". Above that it uses the same 万 form as the two-argument overload.
        if (value <= 10000) {
            return String.valueOf(value);
        } else {
            double wan = value / 10000;
            return getTwoDecimalPoint(wan) + "万";
        }
    }

    /**
     * @param value
     * @return format
     * @category 获取格式化的数字
     */
    public static String getFormatString(String value, boolean isTow) {

        // A parse failure or null returns the original text, so the result may be non-numeric.
        try {
            return getFormatString(Double.valueOf(value), isTow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取规定小数点的字符串
     *
     * @param value
     * @param decimalPointNumber
     * @return
     */
    public static String getNumberDecimalPoint(String value,
                                               int decimalPointNumber) {
        // Builds a format like "%.3f": "3.14159" with 3 gives "3.142", rounding half-up rather
        // than down as getNumberDecimalPointByDown does. Any failure returns the input unchanged.
        try {
            value = String.format("%." + decimalPointNumber + "f",
                    Double.valueOf(value));
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 为空时返回空字符串
     *
     * @param arg_pStr 字符串
     * @return arg_pStr为空时返回"", 否则返回arg_pStr
     */
    public static String getSafeString(String arg_pStr) {
        return EmptyUtils.isEmpty(arg_pStr) ? "" : arg_pStr;
    }

    /**
     * 百度系的url处理
     *
     * @category 判断是否为百度系的url串
     */
    public static boolean isBaiduAds(String adsUrl) {
        if (TextUtils.isEmpty(adsUrl)) {
            return false;
        }
        String reg = "^.{0,12}m.baidu.com\\/baidu.php\\?url.+$";
        //首尾家^$匹配不能有其他字符
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(adsUrl);
        return m.matches();
    }

    /**
     * 为输入框设置编辑动作监听，仅打印日志并消费事件
     *
     * @param edittext
     */
    public static void setOnEditorActionListener(EditText edittext) {
        // Returning true marks every editor action as consumed, so the default handling for the
        // IME action does not run. This replaces any listener set earlier on the same EditText.
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // event is null when the action comes from the keyboard's action button rather
                // than a key press, hence the check before getKeyCode().
                LogUtil.I(TAG, "v::" + v + "::actionId::" + actionId
                        + "::event::" + (event == null ? null : event.getKeyCode()));
                return true;
            }
        });
    }

    /**
     * 私有构造函数
     */
    private StringUtil() {
    }

}
