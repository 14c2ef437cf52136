/*
 * Draws a fixed-size column of 24 hour labels, 01 to 24, each with a short tick mark at its right
 * edge. The column sits on a light grey background with a top line and a right border. Sizes come
 * from dimension resources read once in the constructor. onMeasure uses them to fix the view size,
 * and onDraw lays out rows one grid height apart, starting one grid height down.
 */
package com.baidu.commonlib.melvilix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.baidu.commonlib.R;

/**
 * 24 小时时间刻度列
 */

public class TimeColumn extends View {

    private float mNumSize;

    private int mColumnWidth;

    private int mGridHeight;

    private int mLeftPadding;

    private int mExtendLine;

    public TimeColumn(Context context) {
        super(context);

        Resources resources = getResources();
        mGridHeight = (int) resources.getDimension(R.dimen.grid_height);
        mColumnWidth = (int) resources.getDimension(R.dimen.clock_width);
        mNumSize = resources.getDimension(R.dimen.num_font_size);
        mLeftPadding = (int) resources.getDimension(R.dimen.left_padding);
        mExtendLine = (int) resources.getDimension(R.dimen.num_extend_line);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xfff9f9f9);

        Paint paint = new Paint();
        paint.setColor(0xff797a86);
        // The right border stops half a grid height above the bottom, matching the half-row margin
        // added in onMeasure.
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,
                getHeight() - 1 - mGridHeight / 2, paint);// 绘制右侧边线

        canvas.drawLine(0, 0, getWidth() - 1, 0, paint);// 绘制顶部

        // 时间钟
        paint.setColor(0xff48494e);
        paint.setTextSize(mNumSize);
        paint.setAntiAlias(true);
        Paint.FontMetrics fathontMetrics = paint.getFontMetrics();
        float height = fathontMetrics.bottom - fathontMetrics.top - fathontMetrics.leading;
        int startX = mLeftPadding;
        int startY = mGridHeight;

        Paint linePaint = new Paint();
        linePaint.setColor(0xffb8bacc);
        linePaint.setStrokeWidth(2);

        for (int i = 0; i < 24; i++) {

            String text = "";
            // Pads single digits: i = 0 gives "01" and i = 8 gives "09", and from i = 9 the text
            // runs "10" up to "24".
            if (i < 9) {
                text = "0" + (i + 1);
            } else {
                text = (i + 1) + "";
            }

            // Moves the baseline down by a quarter of the text height so the label sits roughly
            // centred on the row line at startY.
            canvas.drawText(text, startX, startY + (float) height / 4, paint);

            // 绘制刻度
            if (i < 23) {
                canvas.drawLine(mColumnWidth - mExtendLine, startY, mColumnWidth, startY,
                        linePaint);
            } else {
                linePaint.setStrokeWidth(1);
                canvas.drawLine(mColumnWidth - mExtendLine, startY, mColumnWidth, startY,
                        linePaint);
            }

            startY = startY + mGridHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs: with a 40 px grid height the height is 40 * 24 + 20 = 980 px,
        // the extra half row leaving room below the last label.
        int heigth = mGridHeight * 24 + mGridHeight / 2;
        setMeasuredDimension(mColumnWidth, heigth);
    }

    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds: 31 px at density 2 gives 15.5 + 0.5 =
        // 16 dip.
        return (int) (pxValue / scale + 0.5f);
    }

}
