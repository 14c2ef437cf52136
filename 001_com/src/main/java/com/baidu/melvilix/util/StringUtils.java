/*
 * Classifies characters of text in which braces mark groups and a colon before a brace changes its
 * meaning, and also holds small helpers for hex conversion, colored spans, blank and e-mail checks
 * and recent dates. getCharType screens the easy cases, then walks from the start to the queried
 * index to learn whether an unclosed '{' precedes it, and hands that state to getCharTypeEx, which
 * inspects neighbours and the text ahead. The case1 flag selects one of two rule sets and is
 * passed through every call, including the recursive one.
 */
package com.baidu.melvilix.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final String COLON = ":";
    public static final String SLASH = "/";
    public static final String SLASH_BACK = "\\";
    public static final String BRACE_LEFT = "{";
    public static final String BRACE_RIGHT = "}";

    private static final char[] HEX_DIGIST = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    /**
     * 给定一个字符串,然后给定一个下标,判断是什么类型的字符
     * {@link CharType}
     *
     * @param str 给定的字符串
     * @param index 给定的下标
     * @return 判断的字符的类型,默认都是CHAR_TYPE_NORMAL
     */
    public static CharType getCharType(String str, int index, boolean  case1){
        //先判断一些简单的情况
        if (TextUtils.isEmpty(str) || (index < 0) || (index >= str.length())){
            // Empty text or an index outside 0 to length - 1 is normal, so neighbouring positions
            // can be probed without bounds checks.
            return CharType.CHAR_TYPE_NORMAL;
        } else {
            // 占位符的特殊处理
            char temp = str.charAt(index);
            if (temp == '^' || temp == '\n'){
                return CharType.CHAR_TYPE_POINT;
            }
            //接下来的情况就是比较复杂的情况了,需要根据特殊符号来判断
            //判断边界为: zzz{yyy}xxx,xxx
            if (temp != '{' && temp != '}' && temp != ':'){
                return CharType.CHAR_TYPE_NORMAL;
            } else {
                // 先遍历字符串,得到第一组可疑的{}中间的字符
                int length = str.length();
                boolean foundLaftBrace = false;
                for (int i = 0; i < length; i++){
                    boolean foundPriviousColon = isFoundPreviousColon(str, i);
                    temp = str.charAt(i);
                    // The scan stops at the queried position, so only earlier characters shape the
                    // state passed on. Example: in "a{b}c" the '{' at 1 opens a group, so index 3
                    // reaches getCharTypeEx with true and comes back as a right brace.
                    if (index == i){
                        return getCharTypeEx(str, index, foundLaftBrace, case1);
                    }
                    if (temp == '{' && !foundLaftBrace){
                        if (case1){
                            // In case1 mode the recursive call classifies the character at index -
                            // 1, just before the queried position, and this '{' opens a group
                            // unless that character is a colon.
                            CharType type = getCharType(str, index - 1, case1);
                            if (type != CharType.CHAR_TYPE_COLON){
                                foundLaftBrace = true;
                            }
                        } else {
                            // Without case1, a '{' written right after ':' is literal text and
                            // opens nothing.
                            if (foundPriviousColon){
                                    // not do anything
                            } else{
                                foundLaftBrace = true;
                            }
                        }
                    }
                    // A '}' closes the open group unless it follows ':'; a '}' with no open group
                    // changes nothing, and a second '{' inside a group opens nothing, so groups
                    // are one level deep.
                    if (temp == '}'){
                        if (!foundPriviousColon) {
                            if (foundLaftBrace){
                                foundLaftBrace = false;
                            }
                        }
                    }
                }
                return CharType.CHAR_TYPE_NORMAL;
            }
        }
    }

    /**
     * 判断一个字符串中的某个字符的类型,这是根据复杂的情况来判断的,以:为分隔的话
     * 复杂情况表达为:
     * zzz{y{y}yy}xxx,xxx
     * 那么可能出现的形式有这几种 {xxx},xxx  :}xxx   {:xxx  xxx}:  xxx}{
     * 所以这里要注意一下
     *
     * @param origin          原始 String
     * @param index           需要判断的下标
     * @return CharType中的一种
     */
    private static CharType getCharTypeEx(String origin, int index, boolean leftBraceFound, boolean case1){
        char temp = origin.charAt(index);
        switch (temp){
            case '{':{
                // A '{' inside an already open group is plain text.
                if (leftBraceFound){
                    return CharType.CHAR_TYPE_NORMAL;
                }
                if (case1){
                    // In case1 mode a '{' right after ':' is a left brace only if a '}' comes
                    // before any other '{' or ':'; reaching the end leaves it normal. A '{' not
                    // after a colon is a left brace even with no '}' ahead.
                    if (isFoundPreviousColon(origin, index)){
                        for (int i = index + 1; i < origin.length(); i++){
                            temp = origin.charAt(i);
                            if (temp == '{' || temp == ':'){
                                return CharType.CHAR_TYPE_NORMAL;
                            }
                            if (temp == '}'){
                                return CharType.CHAR_TYPE_LEFT_BRACE;
                            }
                        }
                    } else {
                        return CharType.CHAR_TYPE_LEFT_BRACE;
                    }
                } else {
                    // Without case1, a '{' after ':' is always normal; otherwise it needs a later
                    // '}' that does not itself follow ':'.
                    if (!isFoundPreviousColon(origin, index)){
                        for (int i = index + 1; i < origin.length(); i++) {
                            temp = origin.charAt(i);
                            if (temp == '}' && !isFoundPreviousColon(origin, i)){
                                return CharType.CHAR_TYPE_LEFT_BRACE;
                            }
                        }
                    }
                }
                break;
            }
            case '}':{
                // A '}' is a right brace only when a group is open and it does not follow ':'; a
                // stray '}' is normal.
                if (leftBraceFound){
                    if (!isFoundPreviousColon(origin, index)){
                        return CharType.CHAR_TYPE_RIGHT_BRACE;
                    }
                }
                break;
            }
            case ':':{
                // A colon counts only when the next character is a brace. In case1 mode ":}" is a
                // colon, while for ":{" the colon is a colon if '{', ':' or the end comes first
                // after the brace and normal if '}' does, matching the left-brace rule so that in
                // ":{x}" the colon is normal and the brace opens a group. Without case1 any colon
                // before a brace is a colon.
                if (isFoundNextBrace(origin, index)){
                    if (case1){
                        // 要么是:},要么看后面先遇到{或:还是}
                        if (origin.charAt(index + 1) == '}'){
                            return CharType.CHAR_TYPE_COLON;
                        }
                        for (int i = index + 2; i < origin.length(); i++){
                            temp = origin.charAt(i);
                            if (temp == '{' || temp == ':'){
                                return CharType.CHAR_TYPE_COLON;
                            }
                            if (temp == '}'){
                                return CharType.CHAR_TYPE_NORMAL;
                            }
                        }
                    }
                    return CharType.CHAR_TYPE_COLON;
                } else {
                    // 如果:后面不是括号,那么肯定都是普通类型了
                    break;
                }
            }
            default:{
                break;
            }
        }
        return CharType.CHAR_TYPE_NORMAL;
    }


    public enum CharType{
        CHAR_TYPE_NORMAL,
        CHAR_TYPE_LEFT_BRACE,
        CHAR_TYPE_RIGHT_BRACE,
        CHAR_TYPE_POINT,
        CHAR_TYPE_COLON
    }

    /**
     * Index 0 gives false and a negative index gives true.
     */
    private static boolean isFoundPreviousColon(String origin, int index) {
        boolean result = false;
        if (index == 0){
            result = false;
        }else if (index > 0) {
            if (origin.charAt(index - 1) == ':') {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * True only when a character follows index and it is '{' or '}'.
     */
    private static boolean isFoundNextBrace(String origin, int index){
        boolean isFound = false;
        int originLen = origin.length();
        if ( (index == originLen -1) ) {
            isFound = false;
        } else {
            if (index < originLen - 1) {
                char nextChar = origin.charAt(index + 1);
                if (  (nextChar == '{') || (nextChar == '}')  ) {
                    isFound = true;
                }
            }
        }
        return isFound;
    }


    /**
     * Pairs of hex digits in either case become bytes, the first digit of a pair being the high
     * nibble. Null, odd length or a non-hex character gives null; an empty string gives an empty
     * array. Example: "1F" gives 1 * 16 + 15 = 31.
     */
    public static byte[] fromHexString(String s) {
        if (s == null || ((s.length() & 0x1) == 1)) {
            return null;
        }
        s = s.toLowerCase();
        char[] data = s.toCharArray();
        byte[] des = new byte[data.length >>> 1];
        int h, l;
        for (int i = 0; i < des.length; i++) {
            h = getAsciiCode(data[i << 1]);
            l = getAsciiCode(data[((i << 1) + 1)]);
            if (h == -1 || l == -1) {
                return null;
            }
            des[i] = (byte) ((h << 4) + l);
        }
        return des;
    }

    /**
     * Translate a byte array to a hex string.
     *
     * @param source
     * @param isUpperCase
     * @return a hex string representing the source array.
     */
    public static String toHexString(byte[] source, boolean isUpperCase) {
        if (source == null) {
            return "";
        }
        char[] str = new char[source.length << 1];
        int byteVal; // the input byte turned to int
        int k = 0;
        for (int i = 0; i < source.length; i++) {
            // The byte widens to an int with sign extension, so the high nibble is masked after
            // the shift: byte -1 becomes 0xFFFFFFFF, (>>> 4) & 0xf is 15, giving "ff".
            byteVal = source[i];
            str[k++] = HEX_DIGIST[(byteVal >>> 4) & 0xf]; // display the
            // high 4 bits
            str[k++] = HEX_DIGIST[byteVal & 0xf];         // display the
            // low 4 bits
        }
        String result = new String(str);
        if (isUpperCase) {
            result = result.toUpperCase();
        }
        return result;
    }

    /**
     * Get the ascii code of a char value (eg:'1' to 1)
     */
    private static int getAsciiCode(char c) {
        // Subtracting 48 maps '0' to '9' onto 0 to 9; anything past '9' is retried as a lowercase
        // letter by subtracting 87, so 'a' (97) gives 10 and 'f' (102) gives 15; results outside 0
        // to 15 become -1.
        int s = c - 48;
        if (s > 9) {
            s = c - 87;
        }
        if (s < 0 || s > 15) {
            s = -1;
        }
        return s;
    }


    /**
     * 文字颜色处理
     *
     * @param strings 要处理的字符串
     * @param colors  颜色
     * @return 处理后对象
     */
    public static SpannableStringBuilder ContextStyle(String[] strings, String[] colors) {

        //将字符串拼起来
        StringBuffer sb = new StringBuffer();
        // strings[j] and colors[j] pair by index, each color covering the text strings[j] adds;
        // colors must not be longer than strings, and with fewer colors the remaining text gets no
        // span.
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());
        int begin = 0;
        for (int j = 0; j < colors.length; j++) {
            // 用逗号分割rgb的值
            String[] colorRGB = colors[j].split(",");
            // A color without three comma-separated integers, or one that fails to parse, stays 0,
            // a fully transparent color int.
            int mycolor = 0;
            if (colorRGB.length >= 3) {
                try {
                    int r = Integer.parseInt(colorRGB[0]);
                    int g = Integer.parseInt(colorRGB[1]);
                    int b = Integer.parseInt(colorRGB[2]);
                    mycolor = Color.rgb(r, g, b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // begin accumulates earlier lengths, so for strings {"ab", "cde"} the spans are 0 to 2
            // and 2 to 5.
            int textlength = strings[j].length();
            ssb.setSpan(new ForegroundColorSpan(mycolor), begin, begin + textlength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            begin = begin + textlength;
        }
        return ssb;
    }
    /**
     * 判断字符串是否为(空格,回车,换行)比如 "" " " " \r " " \n "
     */
    public static boolean isEmpty(String str) {
        // Unlike TextUtils.isEmpty, text made only of spaces, tabs, carriage returns and line
        // feeds also counts as empty.
        if (str == null || "".equals(str)) {
            return true;
        }
        char[] chars = str.toCharArray();
        for (char aChar : chars) {
            if (!(aChar == ' ' || aChar == '\t' || aChar == '\r' || aChar == '\n')) {
                return false;
            }
        }
        return true;
    }


    // 验证邮箱的正则表达式
    public static boolean isEmail(String email) {
        // The anchors make find() test the whole string, and case-insensitive compilation lets the
        // letter classes accept lowercase; the part after the final dot must be 2 to 6 letters.
        String regEx = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";// 验证邮箱的正则表达式
        Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.find();
    }

    /**
     * 获取最近7天的日期
     * @return
     */
    public static String[] getLast7Days() {
        // Index 0 is today and index 6 is six days earlier, each formatted with
        // Utils.DATA_FORMAT_MMDD; Calendar.add crosses month and year boundaries.
        String[] result = new String[7];
        Calendar today = Calendar.getInstance();

        for (int i = 0; i < 7; i++) {
            String temp = Utils.DATA_FORMAT_MMDD.format(today.getTime());
            result[i] = temp;
            today.add(Calendar.DAY_OF_YEAR, -1);
        }
        return result;
    }
}
