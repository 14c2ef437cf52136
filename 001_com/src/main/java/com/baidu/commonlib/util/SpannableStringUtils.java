/*
 * Builds styled text by appending segments and styling the latest one: append records where the
 * new segment starts, and every set call spans from that start to the current end, so styles must
 * be set after the append they belong to and before the next append.
 */
package com.baidu.commonlib.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * 富文本帮助类：每次append开始一段新文字，之后的set方法只作用于最近append的那一段
 */
public class SpannableStringUtils {

    public static class Builder {
        private final Context context;
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Start offset of the latest appended segment; it stays 0 until the first append, so
         * styling before any append spans the empty range 0 to 0.
         */
        private int start = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder append(CharSequence text) {
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setForegroundColorResId(int colorResId) {
            return setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)));
        }

        /**
         * isDp为true时size按dp计，否则按px计
         */
        public Builder setFontSize(int size, boolean isDp) {
            return setSpan(new AbsoluteSizeSpan(size, isDp));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            return setSpan(clickSpan);
        }

        public SpannableStringBuilder create() {
            return builder;
        }

        private Builder setSpan(Object span) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this segment's
            // style.
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
