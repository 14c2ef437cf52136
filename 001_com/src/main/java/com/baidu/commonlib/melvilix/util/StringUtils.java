/*
 * Static text helpers for the Android UI and for data handling: colored and bold spans, conversion
 * between bytes and hex strings, a width count that treats wide characters as double, URL query
 * parsing, and checks for email and blank text. getCharType scans a string from its start up to a
 * target position, tracking whether a '{' is still open, and then hands the decision to
 * getCharTypeEx. getCharTypeEx uses isFoundPreviousColon and isFoundNextBrace to treat a ':'
 * directly before or after a brace specially. toHexString encodes through the HEX_DIGIST table,
 * and fromHexString decodes through getAsciiCode after lowercasing, so it accepts hex in either
 * case.
 */
package com.baidu.commonlib.melvilix.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Lookup table indexed by a nibble value from 0 to 15; toHexString maps each half-byte through
     * it, so its output is lowercase.
     */
    private static final char[] HEX_DIGIST = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static final String BRACE_LEFT = "{";

    public static final String BRACE_RIGHT = "}";

    public static final String COLON = ":";

    /**
     * Token classes returned by getCharType and getCharTypeEx; CHAR_TYPE_NORMAL is the result for
     * any character not acting as one of the others.
     */
    public enum CharType {
        CHAR_TYPE_NORMAL, // normal type
        CHAR_TYPE_LEFT_BRACE, // left brace type
        CHAR_TYPE_RIGHT_BRACE, // right brace type
        CHAR_TYPE_POINT, // pointer type
        CHAR_TYPE_COLON // colon type
    }

    public static final String SLASH = "/";

    public static final String SLASH_BACK = "\\";

    public StringUtils() {
        super();
    }

    /**
     * Concatenates strings and colors piece i with RGB[i], written as "r,g,b". For strings
     * {"ab","cde"} and RGB {"255,0,0","0,0,255"} the text is "abcde", with [0,2) red and [2,5)
     * blue. Pieces beyond RGB.length get no span.
     */
    public static SpannableStringBuilder ContextStyle(
            String[] strings, String[] RGB) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < strings.length; j++) {
            stringBuffer.append(strings[j]);
        }

        SpannableStringBuilder style = new SpannableStringBuilder(
                stringBuffer.toString());
        int length = 0;
        for (int i = 0; i < RGB.length; i++) {
            String[] rgb = RGB[i].split(",");
            // Stays 0 when the entry has fewer than three parts or a part fails to parse; the span
            // is still set, using color 0.
            int color = 0;

            if (rgb.length >= 3) {
                try {
                    color = Color.rgb(Integer.parseInt(rgb[0]),
                            Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Running end offset of piece i; its start is this end minus the piece length.
            length = length + strings[i].length();

            // With EXCLUSIVE_INCLUSIVE, text inserted later at a piece's end takes that piece's
            // color, but text inserted at its start does not.
            style.setSpan(new ForegroundColorSpan(color), length - strings[i].length(), length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return style;
    }

    /**
     * Decodes two characters per byte without regard to case. It returns null for null input, odd
     * length or any non-hex character, and an empty array for an empty string. Example: "1F"
     * becomes "1f", high nibble 1 and low nibble 15, giving one byte 0x1F (31).
     */
    public static byte[] fromHexString(String hexString) {
        if (hexString == null || ((hexString.length() & 0x01) != 0)) {
            return null;
        }

        char[] tmp = hexString.toLowerCase().toCharArray();
        int byteLength = tmp.length >>> 1;
        byte[] bytes = new byte[byteLength];
        for (int i = 0; i < byteLength; i++) {
            int index = i << 1;
            int highByte = getAsciiCode(tmp[index]);
            int lowByte = getAsciiCode(tmp[index + 1]);
            if (highByte == -1 || lowByte == -1) {
                return null;
            }

            bytes[i] = (byte) ((highByte << 4) + lowByte);
        }
        return bytes;
    }

    /**
     * Classifies the character at index as a markup token or as normal text. An empty content or
     * an out-of-range index gives CHAR_TYPE_NORMAL. '\n' and '^' always give CHAR_TYPE_POINT, and
     * any other character that is not a brace or ':' stays NORMAL.
     */
    public static CharType getCharType(String content, int index,
            boolean leftFlag) {
        CharType charType = CharType.CHAR_TYPE_NORMAL;
        if (!TextUtils.isEmpty(content) && index >= 0
                && index < content.length()) {
            char aimedChar = content.charAt(index);
            switch (aimedChar) {
            case '{':
            case '}':
            case ':':
                boolean hasLeftBrace = false;
                int length = content.length();
                // Replays the string from its start; hasLeftBrace is true while a '{' has opened
                // and no '}' has closed it. Because index is in range, the loop always reaches i
                // == index, so getCharTypeEx decides the result and overwrites any earlier value.
                for (int i = 0; i < length; i++) {
                    boolean haveFoundPreviousColon = isFoundPreviousColon(
                            content, i);
                    char tempChar = content.charAt(i);
                    if (index == i) {
                        charType = getCharTypeEx(content, index, hasLeftBrace,
                                leftFlag);
                        break;
                    }

                    if (tempChar == '{' && !hasLeftBrace) {
                        if (leftFlag) {
                            // With leftFlag, the brace opens unless the character just before the
                            // target index itself classifies as CHAR_TYPE_COLON. The recursion
                            // ends because index shrinks at each level.
                            charType = getCharType(content, index - 1, leftFlag);
                            if (charType != CharType.CHAR_TYPE_COLON) {
                                hasLeftBrace = true;
                            }
                        } else {
                            // Without leftFlag, a '{' right after ':' does not open a brace.
                            if (!haveFoundPreviousColon) {
                                hasLeftBrace = true;
                            }
                        }
                    } else if (tempChar == '}' && !haveFoundPreviousColon
                            && hasLeftBrace) {
                        // A '}' closes the open brace only when it does not follow ':'.
                        hasLeftBrace = false;
                    }
                }
                break;
            case '\n':
            case '^':
                charType = CharType.CHAR_TYPE_POINT;
                break;
            default:
                break;
            }
        }
        return charType;
    }

    /**
     * Returns today and the six days before it, newest first, each formatted with
     * Utils.DATA_FORMAT_MMDD; datas[0] is today and datas[6] is six days ago.
     */
    public static String[] getLast7Days() {
        String[] datas = new String[7];
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            datas[i] = Utils.DATA_FORMAT_MMDD.format(cal.getTime());
            cal.add(Calendar.DAY_OF_YEAR, -1);
        }
        return datas;
    }

    /**
     * compute the length of str.
     * 
     * @return if all the characters are English, return the length of the
     *         string; else, count the Chinese character as two length.
     */
    public static int getLength(String str) {
        // Characters accepted by isDbcCase count 1; every other character counts 2, including
        // control characters below 32. "ab中" gives 1+1+2 = 4. str must not be null.
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            if (isDbcCase(str.charAt(i))) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return length;
    }

    public static int getStringCharLength(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return 0;
        }
        // Equals length(), the count of UTF-16 units, so a surrogate pair counts as 2.
        return inputString.toCharArray().length;
    }

    /**
     * parse url params into a hashmap.
     */
    public static Map<String, String> getUrlParam(String requestUrl) {
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        requestUrl = requestUrl.trim();
        // Only the text between the first and second '?' is parsed. With no '?', or nothing after
        // it, the method returns null rather than an empty map.
        String[] baseUrl = requestUrl.split("[?]");
        if (baseUrl == null || baseUrl.length <= 1) {
            return null;
        }
        String params = baseUrl[1];
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        String[] keyValues = params.split("[&]");

        if (keyValues == null || keyValues.length < 1) {
            return null;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();

        // Values are not URL-decoded, and a repeated key keeps its last value. For "x=1&y&z=a=b"
        // the map is {x=1, y="", z="a=b"}.
        for (String kvpairs : keyValues) {
            String[] kv = kvpairs.split("[=]");
            // split drops trailing empty strings, so a pair like "k=" also lands here and maps k
            // to "".
            if (kv.length == 1) {
                paramsMap.put(kv[0], "");
            } else if (kv.length >= 2) {
                if (!TextUtils.isEmpty(kv[0])) {
                    int keyLength = kv[0].length();
                    // Takes everything after the first '=' rather than kv[1], so any '=' inside
                    // the value survives. A pair that starts with '=' has an empty key and is
                    // skipped.
                    String value = kvpairs.substring(keyLength + 1);
                    paramsMap.put(kv[0], value);
                }
            }
        }
        return paramsMap;
    }

    /**
     * True for ASCII 32 to 127 and for the halfwidth forms U+FF61 to U+FF9F (65377 to 65439);
     * getLength counts these as single width.
     */
    public static boolean isDbcCase(char c) {
        if (c >= 32 && c <= 127) {
            return true;
        } else if (c >= 65377 && c <= 65439) {
            return true;
        }
        return false;
    }

    public static boolean isEmail(String email) {
        // The ^ and $ anchors make find() match the whole string. The domain must end in a dot
        // followed by 2 to 6 letters, and letters match in either case.
        String str = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
        Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.find();
    }

    /**
     * null, "" and strings made only of spaces, tabs, CR and LF count as empty; any other
     * character, including other whitespace, counts as content.
     */
    public static boolean isEmpty(String s) {
        if (s == null || "".equals(s)) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the character after index is '{' or '}'. It is false at the last index, so a
     * caller that reads index + 1 after a true result stays in range.
     */
    private static boolean isFoundNextBrace(String content, int index) {
        int length = content.length() - 1;
        if (index == length) {
            return false;
        }

        if (index < length) {
            char nextChar = content.charAt(index + 1);
            if (nextChar == '{' || nextChar == '}') {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the character before index is ':'; false at position 0.
     */
    private static boolean isFoundPreviousColon(String content, int index) {
        if (index == 0) {
            return false;
        }

        if (index > 0) {
            char prevChar = content.charAt(index - 1);
            return prevChar == ':';
        }
        return true;
    }

    /**
     * Appends text to ssb with the range [start, end) of text colored and, optionally, bold; start
     * and end are offsets in text, not in ssb. If the range is invalid, setSpan throws, the
     * exception is printed and ssb is left unchanged, because the append comes last.
     */
    public static void setSpannableStringByColor(
            SpannableStringBuilder ssb, String text, int start,
            int end, int color, boolean isBold) {
        if (TextUtils.isEmpty(text) || null == ssb) {
            return;
        }
        try {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (isBold) {
                spannableString.setSpan(new StyleSpan(
                        android.graphics.Typeface.BOLD), start, end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ssb.append(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits two lowercase digits per byte, or uppercase when requested; null gives "". Example:
     * byte -1 widens to int -1, and >>> 4 followed by & 0x0F gives 15. The low nibble is also 15,
     * so the output is "ff".
     */
    public static String toHexString(byte[] bytes, boolean upperCase) {
        if (bytes == null) {
            return "";
        }

        char[] stringChar = new char[bytes.length << 1];
        int k = 0;
        for (int i = 0; i < bytes.length; i++) {
            int byteChar = (bytes[i] >>> 4) & 0x0F;

            stringChar[k++] = HEX_DIGIST[byteChar];

            byteChar = bytes[i] & 0x0F;
            stringChar[k++] = HEX_DIGIST[byteChar];
        }

        String result = new String(stringChar);
        if (upperCase) {
            return result.toUpperCase();
        }
        return result;
    }

    /**
     * Maps '0' to '9' to 0 to 9 and 'a' to 'f' to 10 to 15, and anything else to -1, so callers
     * must lowercase first. Example: 'g' gives 103 - 97 + 10 = 16, which is out of range, so -1.
     */
    private static int getAsciiCode(char c) {
        int code = c - '0';
        if (code > 9) {
            code = c - 'a' + 10;
        }

        if (code < 0 || code > 15) {
            code = -1;
        }
        return code;
    }

    /**
     * Makes the final decision once getCharType has determined whether a brace is still open
     * before index.
     */
    private static CharType getCharTypeEx(String content, int index,
            boolean hasLeftBrace, boolean leftFlag) {
        char aimedChar = content.charAt(index);
        CharType charType = CharType.CHAR_TYPE_NORMAL;
        switch (aimedChar) {
        case '{':
            // A '{' inside an open brace stays NORMAL. Without leftFlag, it is a left brace only
            // if it does not follow ':' and some later '}' that does not follow ':' exists. With
            // leftFlag, one after ':' needs a '}' ahead before any '{' or ':', and one not after
            // ':' always counts.
            if (!hasLeftBrace) {
                if (!leftFlag) {
                    if (!isFoundPreviousColon(content, index)) {
                        // user input the left brace
                        for (int i = index + 1; i < content.length(); i++) {
                            if (content.charAt(i) == '}'
                                    && !isFoundPreviousColon(content, i)) {
                                charType = CharType.CHAR_TYPE_LEFT_BRACE;
                                break;
                            }
                        }
                    }
                } else {
                    if (isFoundPreviousColon(content, index)) {
                        for (int i = index + 1; i < content.length(); i++) {
                            char ch = content.charAt(i);
                            if (ch == '{' || ch == ':') {
                                break;
                            } else if (ch == '}') {
                                charType = CharType.CHAR_TYPE_LEFT_BRACE;
                                break;
                            }
                        }
                    } else {
                        charType = CharType.CHAR_TYPE_LEFT_BRACE;
                    }
                }
            }
            break;
        case '}':
            // Right brace only when an open brace exists and the '}' does not follow ':'.
            if (hasLeftBrace && !isFoundPreviousColon(content, index)) {
                // user input the right brace
                charType = CharType.CHAR_TYPE_RIGHT_BRACE;
            }
            break;
        case ':':
            // A ':' is a token only directly before a brace. With leftFlag and a following '{', it
            // becomes NORMAL if a '}' appears from index + 2 before any '{' or ':'. For example,
            // "a:{b}" at index 1 gives NORMAL with leftFlag and COLON without it.
            if (isFoundNextBrace(content, index)) {
                if (leftFlag) {
                    if (content.charAt(index + 1) == '}') {
                        charType = CharType.CHAR_TYPE_COLON;
                    } else {
                        charType = CharType.CHAR_TYPE_COLON;
                        for (int i = index + 2; i < content.length(); i++) {
                            char ch = content.charAt(i);
                            if (ch == '{' || ch == ':') {
                                charType = CharType.CHAR_TYPE_COLON;
                                break;
                            } else if (ch == '}') {
                                charType = CharType.CHAR_TYPE_NORMAL;
                                break;
                            }
                        }
                    }
                } else {
                    charType = CharType.CHAR_TYPE_COLON;
                }
            }
            break;
        default:
            break;
        }

        return charType;
    }
}
