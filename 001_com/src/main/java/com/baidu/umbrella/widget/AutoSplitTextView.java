/*
 * Re-wraps the view's text character by character so that each line fits the width between its
 * paddings, inserting explicit line breaks. After each layout pass in which the view has a size,
 * onLayout builds the wrapped string with wrapTextToWidth and sets it back as the text when it is
 * not empty.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSplitTextView extends AppCompatTextView{

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passes made before the view has a size are skipped, because there is no width yet to
        // wrap against.
        if (getWidth() > 0 && getHeight() > 0){
            String autoSplitText = wrapTextToWidth(AutoSplitTextView.this);
            if(!TextUtils.isEmpty(autoSplitText)){
                setText(autoSplitText);
            }
        }
    }

    private String wrapTextToWidth(TextView tv) {
        final String text = tv.getText().toString();
        final Paint tp = tv.getPaint();
        final float contentWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        final StringBuilder sb = new StringBuilder();

        // Carriage returns are dropped and each source line is wrapped on its own. A paragraph
        // that already fits is copied whole, without measuring each character.
        for (String paragraph : text.replaceAll("\r", "").split("\n")) {
            if (tp.measureText(paragraph) <= contentWidth) {
                sb.append(paragraph);
            } else {
                float lineWidth = 0;
                for (int i = 0; i != paragraph.length(); ++i) {
                    final char c = paragraph.charAt(i);
                    final float charWidth = tp.measureText(String.valueOf(c));
                    lineWidth += charWidth;

                    // A character wider than the whole line still goes alone on a line of its own.
                    if (lineWidth <= contentWidth || lineWidth == charWidth) {
                        sb.append(c);
                    } else {
                        // Take contentWidth 100 with every character 40 wide. The third character
                        // brings lineWidth to 120, so a break is written and the width is reset.
                        // Then --i makes the loop measure that character again as the first of the
                        // new line, so abcd becomes ab, a break, cd.
                        sb.append("\n");
                        lineWidth = 0;
                        --i;
                    }
                }
            }

            sb.append("\n");
        }

        // Remove last '\n'
        if(!text.endsWith("\n")){
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
