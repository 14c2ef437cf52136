/*
 * Draws an image clipped to a rounded rectangle, with a light gray two-pixel outline along the
 * same rounded edge. The corner radius starts at 5 and can be set from a layout through a roundPx
 * attribute.
 */
package com.baidu.businessbridge.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

	private float roundPx = 5;

	public RoundCornerImageView(Context context) {
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readRoundPx(attrs);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readRoundPx(attrs);
	}

	private void readRoundPx(AttributeSet attrs) {
		// Reads the attribute without a namespace; a missing or non-numeric value keeps the
		// default radius.
		String value = attrs.getAttributeValue(null, "roundPx");
		if (value != null) {
			try {
				roundPx = Float.parseFloat(value);
			} catch (NumberFormatException e) {
				// keep the default radius
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path clipPath = new Path();
		RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
		clipPath.addRoundRect(rect, roundPx, roundPx, Path.Direction.CCW);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setColor(Color.LTGRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		// The clip has to be set before super.onDraw so the image corners are cut. It stays in
		// force for the outline, so the half of the stroke that lies outside the rectangle is
		// clipped as well.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.drawRoundRect(rect, roundPx, roundPx, paint);
	}

}
