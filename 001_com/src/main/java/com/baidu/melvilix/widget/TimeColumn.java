/*
 * Draws a fixed-size hour ruler of 24 labels, 01 to 24, each beside a tick and one grid height
 * apart, with the column sized from dimension resources.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.baidu.melvilix.ui.R;

public class TimeColumn extends View {
	
	private int mColumnWidth;
	private int mGridHeight;
	private float mNumSize;
	private int mLeftPadding; 
	private int mExtendLine;
	
	public TimeColumn(Context context) {
		super(context);
		Resources resource = getResources();
		mGridHeight = (int) resource.getDimension(R.dimen.grid_height);
		mColumnWidth = (int) resource.getDimension(R.dimen.clock_width);
		mNumSize = resource.getDimension(R.dimen.num_font_size);
		mLeftPadding = (int) resource.getDimension(R.dimen.left_padding);
		mExtendLine = (int) resource.getDimension(R.dimen.num_extend_line);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawColor(0xfff9f9f9);
		Paint paint = new Paint();
		paint.setColor(0xff797a86);
		// The right border stops half a grid short of the bottom, where the measured height leaves
		// that extra half row.
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1 - mGridHeight / 2, paint);
		canvas.drawLine(0, 0, getWidth() -1, 0, paint);

		paint.setColor(0xff48494e);
		paint.setTextSize(mNumSize); 
		paint.setAntiAlias(true); 
		int begin = mLeftPadding; 
		Paint.FontMetrics fm = paint.getFontMetrics();  
		float textHeight = fm.bottom - fm.top - fm.leading;   
		int curHeight = mGridHeight;
		Paint numPaint = new Paint();
		numPaint.setColor(0xffb8bacc);
		numPaint.setStrokeWidth(2.0f);
		for (int i = 0; i < 24; i++) {
			
			String no = "";
			// Hours are i + 1, zero-padded to two digits: i 0 gives 01, i 8 gives 09 and i 9 gives
			// 10.
			if (i < 9)
				no = "0" + (i + 1);
			else
				no = (i + 1) + "";
				
			// Each baseline sits a quarter of the text height below its line, and label k,
			// counting from 0, has its line at (k + 1) grid heights.
			canvas.drawText(no, begin, curHeight + textHeight / 4, paint); 
			
			if (i < 23) {
				canvas.drawLine(mColumnWidth - mExtendLine, curHeight, mColumnWidth, curHeight, numPaint);
			} else {
				// The last tick is drawn 1 px thick; the others are 2 px.
				numPaint.setStrokeWidth(1.0f);
				canvas.drawLine(mColumnWidth - mExtendLine, curHeight, mColumnWidth, curHeight, numPaint);
			}
			curHeight += mGridHeight;	
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs: with a 60 px grid, lines fall from 60 to 1440 and the height
		// is 1470.
		int height = mGridHeight * 24 + mGridHeight / 2;
		setMeasuredDimension(mColumnWidth, height);
	}

	public int px2dip(Context mContext,float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest dip: 50 px at density
		// 3 gives 17.17, which is stored as 17.
		return (int) (pxValue / scale + 0.5f);
	}
}
