package com.baidu.commonlib.umbrella.widget.cardslideview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager of cards built by a {@link CardHandler}.
 */
public class CardViewPager extends ViewPager {
    public CardViewPager(Context context) {
        super(context);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
