/*
 * A RelativeLayout item that shows one expression image and carries its text, translated text,
 * drawable and resource id as public fields. Either content setter builds a fresh ImageView with
 * id 1 and a selector background and adds it as a child. clone rebuilds a copy through the
 * translated setter.
 */
package com.baidu.businessbridge.expression;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.onesitelib.R;

public class ExpressImageItemView extends RelativeLayout implements Cloneable{
	public Context context;
	public ImageView imageView;

	public String expressText;
	public String expressTranslated;
	public Drawable expressDrawable;
	public int express_ResouseID;

	public ExpressImageItemView(Context context) {
		super(context);
		this.context=context;
	}
	
	
	/**
	 * Stores the text and drawable, then adds a new ImageView. Calling it again adds another child
	 * without removing the first.
	 */
	public void setExpressContent(String expressText, Drawable d) {
		this.expressText = expressText;
		this.expressDrawable = d;
		imageView = new ImageView(context);
		imageView.setImageDrawable(expressDrawable);
		imageView.setId(1);
		imageView.setBackgroundResource(R.drawable.dialog_bt_selector);
		
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(imageView, lp);
	}
	
	/**
	 * The text goes into expressTranslated, not expressText, and the resource id is kept. Unlike
	 * setExpressContent, the image is center-cropped.
	 */
	public void setExpressTranslatedContent(String expressText, Drawable d,int resouseID) {
		this.expressTranslated = expressText;
		this.expressDrawable = d;
		this.express_ResouseID=resouseID;
		imageView = new ImageView(context);
		imageView.setImageDrawable(expressDrawable);
		imageView.setId(1);
		imageView.setBackgroundResource(R.drawable.dialog_bt_selector);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(imageView, lp);
	}

	
	/**
	 * Does not use super.clone. It builds a new view on the same context, so the copy gets its own
	 * ImageView but the same Drawable object. expressText is copied afterwards because the
	 * translated setter never sets it.
	 */
	@Override
	public Object clone() {
		ExpressImageItemView view = new ExpressImageItemView(context);
		view.setExpressTranslatedContent(expressTranslated, expressDrawable, express_ResouseID);
		view.expressText = expressText;
        return view;
		
	}
	
	public ExpressImageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public int getExpress_ResouseID() {
		return express_ResouseID;
	}

	public Drawable getExpress_drawable() {
		return expressDrawable;
	}


	public String getExpress_translated() {
		return expressTranslated;
	}


	public void setExpress_ResouseID(int express_ResouseID) {
		this.express_ResouseID = express_ResouseID;
	}


	public void setExpress_drawable(Drawable express_drawable) {
		this.expressDrawable = express_drawable;
	}


	public void setExpress_translated(String express_translated) {
		this.expressTranslated = express_translated;
	}
	
}
