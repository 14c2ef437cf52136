/*
 * A text view that draws black lines on any of its four edges. The edges are chosen through the
 * left_border, top_border, right_border and bottom_border attributes, and each is off by default.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mainuilib.R;

public class TableBorderTextView extends TextView {
    private Paint paint = new Paint();
    private boolean leftBorder;
    private boolean topBorder;
    private boolean rightBorder;
    private boolean bottomBorder;

    public TableBorderTextView(Context context) {
        this(context, null);
    }

    public TableBorderTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableBorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        // The attributes are read once, at construction, and the TypedArray is recycled after the
        // values are copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableBorderTextView);
        leftBorder = typedArray.getBoolean(R.styleable.TableBorderTextView_left_border, false);
        topBorder = typedArray.getBoolean(R.styleable.TableBorderTextView_top_border, false);
        rightBorder = typedArray.getBoolean(R.styleable.TableBorderTextView_right_border, false);
        bottomBorder = typedArray.getBoolean(R.styleable.TableBorderTextView_bottom_border, false);
        int color = Color.parseColor("#000000");
        // The paint keeps its default stroke width of 0, which draws one-pixel hairlines.
        paint.setColor(color);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Borders are drawn after the text, so they lie on top of it.
        super.onDraw(canvas);
        if (leftBorder) {
            // Lines end at width - 1 and height - 1, the last pixel column and row inside the
            // view, so the right and bottom borders stay visible.
            canvas.drawLine(0, 0, 0, getHeight() - 1, paint);
        }
        if (topBorder) {
            canvas.drawLine(0, 0, getWidth() - 1, 0, paint);
        }
        if (rightBorder) {
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);
        }
        if (bottomBorder) {
            canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
        }
    }
}
