/*
 * EditText that paints a gray gutter on the left and writes a number for each entry of the list
 * given to setList. An entry that wraps over several visual lines is given a single number, and
 * the next number skips past those lines. onDraw keeps its canvas in a field, paints the gutter
 * and numbers, then lets EditText draw the text. setParentWidth must be called with a width larger
 * than the side paddings, or the numbers are skipped.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import java.util.List;

public class FcLineCountEditText extends EditText {

    /**
     * The 100px left padding leaves room for the 90px gutter drawn in onDraw.
     */
    public int leftPadding = 100;
    public int rightPadding = 20;
    public int topPadding = 0;
    public int bottomPadding = 0;
    public float parentWidth;
    public List<String> lines;
    public Paint linePaint;
    public Canvas canvas;

    public FcLineCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
        linePaint = new Paint();
        linePaint.setColor(Color.argb(200, 225, 225, 225));
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        setGravity(Gravity.TOP);
    }

    public void setList(List<String> list) {
        this.lines = list;
    }

    public void setParentWidth(float width) {
        // Stores the text width available inside the paddings, e.g. 1080 gives 960.
        parentWidth = width - leftPadding - rightPadding;
    }

    public void drawLineNumbers(List<String> lineNumbers) {
        // A zero width also guards the division below.
        if (lineNumbers == null || 0 == parentWidth) {
            return;
        }
        int i = 1;
        int row = 0;
        Paint paint = createNumberPaint();
        invalidate();
        for (String temp : lineNumbers) {
            float eachLineLength = measureTextWidth(temp);
            // Visual lines per entry, e.g. a 2000px entry in 960px gives 2.08, rounded up to 3; an
            // empty entry gives 0, which is raised to 1.
            int line = ceilToInt(eachLineLength / parentWidth) < 1 ? 1 : ceilToInt(eachLineLength / parentWidth);

            row++;
            // 一个词条可能折成多行显示，下一个行号需要跳过这些行
            float textHeight = getLineHeight() * row - getLineHeight() / 4 + 3;
            row += line - 1;
            // The x position moves left as numbers gain digits: 33, 25 and then 20px with the
            // default padding.
            if (i < 10) {
                canvas.drawText(String.valueOf(i++), leftPadding / 3, textHeight, paint);
            } else if (i < 100) {
                canvas.drawText(String.valueOf(i++), leftPadding / 4, textHeight, paint);
            } else {
                canvas.drawText(String.valueOf(i++), leftPadding / 5, textHeight, paint);
            }
            canvas.save();
        }
    }

    public float measureTextWidth(String temp) {
        return getPaint().measureText(temp);
    }

    public Paint createNumberPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 122, 122, 122));
        if (parentWidth > 780) {
            paint.setTextSize(40);
        } else {
            paint.setTextSize(30);
        }
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawLineNumbers draws on this stored canvas, so it only works during onDraw.
        this.canvas = canvas;
        int lineHeight = getLineHeight();
        int lineCount = getLineCount();
        // The height adds the view height to the content height so the gutter still covers the
        // view after scrolling.
        int height = (lineCount * lineHeight) + getHeight();
        canvas.drawRect(0, 0, 90, height, linePaint);
        canvas.save();
        canvas.restore();
        drawLineNumbers(lines);
        super.onDraw(canvas);
    }

    public int ceilToInt(float num) {
        // For positive values: 2.0 gives 2 and 2.1 gives 3.
        int i = (int) num;
        if (num - i != 0) {
            return i + 1;
        }
        return i;
    }
}
