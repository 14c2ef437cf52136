/*
 * Creative row that uses the horizontal video layout and sets tab 3, so validate requires an
 * uploaded video and then a cover. The tab is set after the base constructor, which has already
 * inflated the layout through getLayoutResource. That method returns a constant, because subclass
 * state is not ready at that point.
 */
package com.baidu.feed.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.baidu.fengchaolib.R;

public class CustomIdeaHorizontalVideoItemView extends BaseCustomIdeaItemView {

    public CustomIdeaHorizontalVideoItemView(Context context) {
        super(context);
        setDefaultTab(context);
    }

    private void setDefaultTab(Context context) {
        setTab(3);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.custom_idea_horizontal_video_item_layout;
    }

    public CustomIdeaHorizontalVideoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDefaultTab(context);
    }

    public CustomIdeaHorizontalVideoItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultTab(context);
    }
}
