package com.baidu.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * A row of small text tags (status, bid type, conversion types) in an OCPC or project list item.
 * Empty texts are skipped.
 */
public class FcOCPCMultipleTextLayout extends LinearLayout {

    public FcOCPCMultipleTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextViews(List<String> texts) {
        setTags(texts, null, null);
    }

    /**
     * backgrounds and colors hold drawable and color resource ids, one per tag.
     */
    public void setTags(List<String> texts, List<Integer> backgrounds, List<Integer> colors) {
        removeAllViews();
        if (texts == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            if (text == null || text.length() == 0) {
                continue;
            }
            TextView tag = new TextView(getContext());
            tag.setText(text);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tag.setPadding(padding, 0, padding, 0);
            if (backgrounds != null && i < backgrounds.size()) {
                tag.setBackgroundResource(backgrounds.get(i));
            }
            if (colors != null && i < colors.size()) {
                tag.setTextColor(ContextCompat.getColor(getContext(), colors.get(i)));
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            addView(tag, params);
        }
    }
}
