package com.baidu.uilib.umbrella.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for figures in the DIN typeface. The DIN font files are not shipped with the app, so
 * the default typeface is used.
 */
public class DINTextView extends TextView {
    public DINTextView(Context context) {
        super(context);
    }

    public DINTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DINTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param type the DIN weight to show; without the DIN font every weight shows the default typeface
     */
    public void setDINTypeFace(int type) {
        setTypeface(Typeface.DEFAULT);
    }
}
