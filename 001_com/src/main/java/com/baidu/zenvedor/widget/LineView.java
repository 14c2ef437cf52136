/*
 * Inflates a fixed line layout into itself and holds no state or behaviour beyond that; all three
 * constructors go through initView.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.emishulib.R;

/**
 * e mi su item line
 */

public class LineView extends LinearLayout {
    public LineView(Context context) {
        super(context);
        initView(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * The inflated layout is attached to this view as its parent.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.line_view, this);

    }
}
