/*
 * Serializable notice with a button, a display value, a link and a content string holding a JSON
 * array of text pieces. parseContent turns each piece into a SpannableString, coloring and
 * enlarging the inserted value where the text marks a slot with ###.
 */
package com.baidu.umbrella.bean;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.mainuilib.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Billboard implements Serializable {

    private static final long serialVersionUID = -8629725281614571801L;

    private Button button;
    private String content;
    private int display;
    private String url;

    private static final String REPLACE_STR = "###";

    /**
     * Returns null for empty content, and whatever was built so far if JacksonUtil throws
     * IOException. An unparseable color makes Color.parseColor throw IllegalArgumentException,
     * which reaches the caller because only IOException is caught.
     */
    public List<SpannableString> parseContent() {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<SpannableString> list = new ArrayList<>();
        Context context = DataManager.getInstance().getContext();
        try {
            List<Map<String, String>> contentList = JacksonUtil.str2Obj(content, List.class);

            if (contentList != null) {
                for (Map<String, String> map : contentList) {
                    String text = map.get("text");
                    String value = map.get("value");
                    String color = map.get("color");
                    // Pieces without text are skipped; a piece without a value, without a color or
                    // without the ### marker is kept as plain text.
                    if (TextUtils.isEmpty(text)) {
                        continue;
                    }

                    if (TextUtils.isEmpty(value) || TextUtils.isEmpty(color) || !text.contains(REPLACE_STR)) {
                        list.add(new SpannableString(text));
                    } else {
                        // Example: text "Paid ### now", value "120", color "#FF0000" give start 5
                        // and end 8; the string becomes "Paid 120 now" and "120" is colored.
                        // replace swaps every ###, but the span covers the first one only.
                        int start = text.indexOf(REPLACE_STR);
                        int end = value.length() + start;
                        SpannableString spannableString = new SpannableString(text.replace(REPLACE_STR, value));
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A piece that is only the marker keeps its normal size; otherwise the
                        // value also gets the font_size8 pixel size.
                        if (!text.equals(REPLACE_STR)) {
                            spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size8)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        list.add(spannableString);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    public Button getButton() {
        return button;
    }

    public String getContent() {
        return content;
    }

    public int getDisplay() {
        return display;
    }

    public String getUrl() {
        return url;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
