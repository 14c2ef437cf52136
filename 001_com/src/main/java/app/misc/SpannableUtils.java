/*
 * Adds colored, bold or sized spans to a SpannableStringBuilder; each helper returns early on a
 * null builder and catches any exception, printing its stack trace instead of throwing.
 */
package app.misc;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpannableUtils {

    /**
     * Inserts rather than appends: the colored text goes in at pos, which must lie between 0 and
     * the builder length or the insert fails and is only logged. colorId is used directly as the
     * color value, not looked up as a resource.
     */
    public static void appendColoredText(SpannableStringBuilder ssb,String str,int pos,int colorId) {
        if (TextUtils.isEmpty(str) || ssb == null) {
            return;
        }
        try {
            SpannableString promptSp = new SpannableString(str);
            promptSp.setSpan(new ForegroundColorSpan(colorId), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.insert(pos, promptSp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Covers the range from start to the builder's current end, with the size in dip because the
     * second constructor argument is true; the span's end is exclusive, so text appended later is
     * not covered.
     */
    public static void setAbsoluteSize(SpannableStringBuilder ssb,int start,int textSize){
        if (ssb == null){
            return;
        }
        try {
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize, true);
            ssb.setSpan(span,start,ssb.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * start and end index into text, not into the builder, and the styled copy is then added at
     * the builder's end.
     */
    public static void appendStyledText(SpannableStringBuilder builder, String text, int start, int end, int colorId, boolean Bold){
        if (TextUtils.isEmpty(text) || builder == null){
            return;
        }
        try {
            SpannableString colored = new SpannableString(text);
            colored.setSpan(new ForegroundColorSpan(colorId), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (Bold){
                colored.setSpan(new StyleSpan(Typeface.BOLD),start ,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            builder.append(colored);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


}
