/*
 * Parses colour, int and long strings. When the text is empty or malformed, it returns the
 * caller's default instead of throwing.
 */
package app.swan.util;

import android.graphics.Color;
import android.text.TextUtils;

public class ParseUtils {
    public static int parseColor(String color,int defaultColor) {
        int c;
        if(TextUtils.isEmpty(color)){
            return defaultColor;
        }
        try{
            c = Color.parseColor(color);
        }catch (IllegalArgumentException e){
            return defaultColor;
        }
        return c;
    }

    public static int parseInt(String content,int defaultContent){
        int c;
        try{
            // A null string also throws NumberFormatException here, so null returns the default
            // too.
            c = Integer.parseInt(content);
        }catch (NumberFormatException e){
            return defaultContent;
        }
        return c;
    }

    /**
     * The default is an int widened to long, so parseLong("x", -1) returns -1L.
     */
    public static long parseLong(String content, int defaultValue) {
        long c;
        try {
            c = Long.parseLong(content);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return c;
    }

}
