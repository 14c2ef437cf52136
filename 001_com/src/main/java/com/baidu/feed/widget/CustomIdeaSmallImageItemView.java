/*
 * Creative row that uses the small image layout and sets tab 0, so validate requires a non-empty
 * picture list with no invalid entry. The tab is set after the base constructor has already
 * inflated the layout, so getLayoutResource returns only a constant.
 */
package com.baidu.feed.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.baidu.fengchaolib.R;

public class CustomIdeaSmallImageItemView extends BaseCustomIdeaItemView {

    public CustomIdeaSmallImageItemView(Context context) {
        super(context);
        setDefaultTab(context);
    }

    private void setDefaultTab(Context context) {
        setTab(0);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.custom_idea_small_item_layout;
    }

    public CustomIdeaSmallImageItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDefaultTab(context);
    }

    public CustomIdeaSmallImageItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultTab(context);
    }
}
