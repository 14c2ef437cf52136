/*
 * Applies the same emoticon matching as ExpressionParser to plain text, without reply or quote
 * handling. init creates the single instance with the given context and getInstance returns it;
 * before init it returns null, and each later init replaces it. addSmileySpans puts a drawable
 * ImageSpan over every emoticon match, while addQuoteSpans colors, sizes and backgrounds each
 * match instead.
 */
package com.baidu.businessbridge.expression;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.baidu.melvilix.ui.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteParser {

    private static final char SYMBOL_LEFT = '(';
    private static final char SYMBOL_MIDDLE = '|';
    private static final String SYMBOL_RIGHT = ")";

    /**
     * Number of leading characters of each match that addQuoteSpans colors apart from the rest.
     */
    int TEMP = 1;
    private final Context context;

    /**
     * 字符串数组
     */
    private final String[] smileyTexts;

    /**
     * 字符串和emoji的映射
     */
    private final HashMap<String, Integer> smileyToRes;

    private static QuoteParser instance = null;

    public static QuoteParser getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new QuoteParser(context);
    }

    /**
     * 表情匹配规则
     */
    private final Pattern pattern;

    private QuoteParser(Context context) {
        this.context = context;
        this.smileyTexts = ExpressUtil.getExpress();
        this.smileyToRes = ExpressUtil.getmSmileyToRes();
        pattern = buildPattern();
    }

    /**
     * Joins every escaped emoticon string into one group such as (\Q[a]\E|\Q[b]\E), tried left to
     * right at each position.
     */
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        // 加入"("
        patternString.append(SYMBOL_LEFT);
        for (String s : smileyTexts) {
            /**
             * 因为表情标签可能含有正则特殊字符，必须进行转义
             */
            patternString.append(Pattern.quote(s));
            patternString.append(SYMBOL_MIDDLE);
        }
        // 把最后一个"|"换成")"
        patternString.replace(patternString.length() - 1, patternString.length(),
                SYMBOL_RIGHT);

        return Pattern.compile(patternString.toString());
    }

    public CharSequence addSmileySpans(CharSequence txt) {

        SpannableStringBuilder builder = new SpannableStringBuilder(txt);

        Matcher matcher = pattern.matcher(txt);
        while (matcher.find()) {
            // The span covers the whole matched text, so the drawable is shown in place of the
            // emoticon string.
            int resId = smileyToRes.get(matcher.group());
            builder.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * A match from 5 to 9 gets the content color on [5,6), the nickname color and 45 px size on
     * [6,9), and the quote background on both ranges.
     */
    public CharSequence addQuoteSpans(CharSequence txt) {
        SpannableStringBuilder builder = new SpannableStringBuilder(txt);

        Matcher matcher = pattern.matcher(txt);
        while (matcher.find()) {
            int resId = smileyToRes.get(matcher.group());
            int start = matcher.start();
            int end = matcher.end();
            CharacterStyle span_0 = new ForegroundColorSpan(context.getResources().getColor(R.color.chat_item_left_text_content));
            CharacterStyle span_l = new ForegroundColorSpan(context.getResources().getColor(R.color.chat_item_left_text_nickname));
            builder.setSpan(span_0, start, TEMP + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span_l, TEMP + start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharacterStyle span00 = new AbsoluteSizeSpan(45);
            builder.setSpan(span00, TEMP + start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.CHAT_QUOTE_BG)), start,
                    TEMP + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.CHAT_QUOTE_BG)), TEMP + start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

}
