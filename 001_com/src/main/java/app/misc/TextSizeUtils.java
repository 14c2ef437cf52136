/*
 * Picks a size cap that lets a string fit a width, measures text with a default TextPaint, and
 * shortens strings with an ellipsis while allowing for narrow letters.
 */
package app.misc;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchaolib.R;

public class TextSizeUtils {
    /**
     * Tries the dimension resources in the order listed and stops at the first whose pixel size
     * measures the string within width, then caps textsize at the matching number. If none fits,
     * the result is 5 whatever was passed. For example, textsize 20 with a string too wide at
     * font_size_c but fitting at font_size_17sp returns 17, while textsize 15 there stays 15. An
     * empty string or a width of 0 or less returns textsize unchanged.
     */
    public static int fitTextSize(String str, int textsize, int width, Context context) {
        if (!TextUtils.isEmpty(str) && width > 0) {
            if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_c)) <= width) {
                textsize = textsize > 18 ? 18 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_17sp)) <= width) {
                textsize = textsize > 17 ? 17 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_h)) <= width) {
                textsize = textsize > 16 ? 16 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_t)) <= width) {
                textsize = textsize > 15 ? 15 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_14sp)) <= width) {
                textsize = textsize > 14 ? 14 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_13sp)) <= width) {
                textsize = textsize > 13 ? 13 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_12sp)) <= width) {
                textsize = textsize > 12 ? 12 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_11sp)) <= width) {
                textsize = textsize > 11 ? 11 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_10sp)) <= width) {
                textsize = textsize > 10 ? 10 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_8sp)) <= width) {
                textsize = textsize > 8 ? 8 : textsize;
            } else if (measureTextWidth(str, context.getResources().getDimensionPixelOffset(R.dimen.font_size_6sp)) <= width) {
                textsize = textsize > 6 ? 6 : textsize;
            } else {
                textsize = 5;
            }
            LogUtil.D("textSize", textsize + "");
        }

        return textsize;
    }

    /**
     * Uses a fresh TextPaint with only the size set, so the default typeface is assumed, and
     * truncates the float width toward zero.
     */
    public static int measureTextWidth(String str, int textSize) {
        if (TextUtils.isEmpty(str)) return 0;
        final TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(str);
    }

    public static String ellipsize(String input, int maxLen) {
        double halfOffset = Math.ceil(input.replaceAll("[^iIl]", "").length() / 2D);
        int offset = (int) (maxLen + halfOffset);

        if (input.length() > offset) {
            return input.substring(0, offset - 3) + "...";
        }
        return input;
    }
}
