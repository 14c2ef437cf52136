/*
 * A custom idea item view for vertical video that only swaps in its own layout resource and fixes
 * its tab value to 4; the rest of its behaviour comes from BaseCustomIdeaItemView.
 */
package com.baidu.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.fengchaolib.R;

public class CustomIdeaVerticalVideoItemView extends BaseCustomIdeaItemView {
    public CustomIdeaVerticalVideoItemView(Context context) {
        super(context);
        initTab(context);
    }

    public CustomIdeaVerticalVideoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTab(context);
    }

    public CustomIdeaVerticalVideoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTab(context);
    }

    /**
     * Every constructor calls this, so the tab is 4 whatever attributes are passed.
     */
    private void initTab(Context context) {
        setTab(4);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.custom_idea_vertical_video_item_layout;
    }

    @Override
    public void resetImageState(View view) {
        super.resetImageState(view);
    }
}
