/*
 * Creative row that uses the three-image layout and sets tab 2, so validate requires at least
 * three valid pictures. The tab is set after the base constructor has inflated the layout, and
 * pictures normally arrive through setPictureList.
 */
package com.baidu.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.fengchaolib.R;

public class CustomIdeaThreeImageItemView extends BaseCustomIdeaItemView {

    public CustomIdeaThreeImageItemView(Context context) {
        super(context);
        setDefaultTab(context);
    }

    private void setDefaultTab(Context context) {
        setTab(2);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.custom_idea_three_item_layout;
    }

    public CustomIdeaThreeImageItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDefaultTab(context);
    }

    public CustomIdeaThreeImageItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultTab(context);
    }

    /**
     * Left empty, so tapping delete_image only notifies the listener. The previews, progress views
     * and stored pictures keep their current state.
     */
    @Override
    public void resetImageState(View imageDeleteView) {

    }
}
