/*
 * Vertical-video tab of custom creatives: each item is a vertical-video view, titled with the
 * style label and the item's title, that reports its clicks to this fragment.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.feed.fragment.base.CustomIdeaBaseFragment;
import com.baidu.feed.widget.BaseCustomIdeaItemView;
import com.baidu.feed.widget.CustomIdeaVerticalVideoItemView;

public class CustomIdeaVerticalVideoFragment extends CustomIdeaBaseFragment {

    public static CustomIdeaVerticalVideoFragment newInstance(Bundle bundle) {
        CustomIdeaVerticalVideoFragment fragment = new CustomIdeaVerticalVideoFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public View createItemView(String itemTitle) {
        BaseCustomIdeaItemView verticalVideoItemView = new CustomIdeaVerticalVideoItemView(getContext());
        // Item clicks come back to this fragment, which acts as the item's ItemClickListener.
        verticalVideoItemView.setOnItemClickListener(this);
        verticalVideoItemView.setItemTitle("自定义创意-竖版视频-" + itemTitle);
        return verticalVideoItemView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited index for this style is 4, written only after the base class finishes its
        // own onViewCreated work.
        index = 4;
    }
}
