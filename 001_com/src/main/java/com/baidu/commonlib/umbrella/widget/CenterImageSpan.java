/*
 * An ImageSpan that draws its drawable vertically centered in the line's top-to-bottom box and
 * shifted 2 pixels down. The drawable is cached behind a weak reference.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

import annotation.Internal;

public class CenterImageSpan extends ImageSpan {
	private WeakReference<Drawable> mDrawableRef = null;

	public CenterImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	@Override
	public void draw(@Internal Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @Internal Paint paint) {
		Drawable drawable = getCacheDrawable();
		if (drawable != null) {
			canvas.save();
			// Uses integer division. For example, top 0, bottom 40 and a drawable height of 20
			// give (40 - 20) / 2 + 2 + 0 = 12.
			canvas.translate(x, (float) ((((bottom - top) - drawable.getBounds().height()) / 2) + 2 + top));
			drawable.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Reuses the cached drawable while the weak reference still holds it; otherwise it fetches it
	 * again with getDrawable and caches the new one.
	 */
	private Drawable getCacheDrawable() {
		Drawable tempdr = null;
		if (this.mDrawableRef != null) {
			tempdr = (Drawable) this.mDrawableRef.get();
		}
		if (tempdr == null) {
			tempdr = getDrawable();
			this.mDrawableRef = new WeakReference(tempdr);
		}
		return tempdr;
	}
}
