/*
 * Single-image tab of custom creatives: each item is a small-image view, labelled with the style
 * name plus the item's title, whose clicks come back to this fragment.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.feed.fragment.base.CustomIdeaBaseFragment;
import com.baidu.feed.widget.BaseCustomIdeaItemView;
import com.baidu.feed.widget.CustomIdeaSmallImageItemView;

public class CustomIdeaSmallImageFragment extends CustomIdeaBaseFragment {

    public static CustomIdeaSmallImageFragment newInstance(Bundle bundle) {
        CustomIdeaSmallImageFragment fragment = new CustomIdeaSmallImageFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public View createItemView(String itemTitle) {
        // Clicks on the item reach this fragment, which registers itself as the item's
        // ItemClickListener.
        BaseCustomIdeaItemView customIdeaItemView = new CustomIdeaSmallImageItemView(getContext());
        customIdeaItemView.setOnItemClickListener(this);
        customIdeaItemView.setItemTitle("自定义创意-单图-" + itemTitle);
        return customIdeaItemView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited index for this style is 0, assigned after the base onViewCreated has
        // returned.
        index = 0;
    }
}
