/*
 * Horizontal-video tab of custom creatives: it sizes each item's image to a 16:9 box that fills
 * the width, working out the height once in onCreate and applying it in createItemView.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.fragment.base.CustomIdeaBaseFragment;
import com.baidu.feed.widget.CustomIdeaHorizontalVideoItemView;
import com.baidu.fengchaolib.R;

public class CustomIdeaHorizontalVideoFragment extends CustomIdeaBaseFragment {

    public int itemHeight;

    public static CustomIdeaHorizontalVideoFragment newInstance(Bundle bundle) {
        CustomIdeaHorizontalVideoFragment fragment = new CustomIdeaHorizontalVideoFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public View createItemView(String itemTitle) {
        CustomIdeaHorizontalVideoItemView horizontalVideoItemView = new CustomIdeaHorizontalVideoItemView(getContext());
        View imageView = horizontalVideoItemView.findViewById(R.id.image);
        // The image takes the full width and the precomputed itemHeight, which is still 0 if
        // onCreate has not run.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, itemHeight);
        imageView.setLayoutParams(layoutParams);
        horizontalVideoItemView.setOnItemClickListener(this);
        horizontalVideoItemView.setItemTitle("自定义创意-横版视频-" + itemTitle);
        return horizontalVideoItemView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Height is 9/16 of the screen width minus 62dp, truncated: with a 1080px width and 62dp =
        // 186px, 894 * 9 / 16 = 502.875, so 502.
        int width = dm.widthPixels - UIUtils.dp2px(getContext(), 62.0F);
        itemHeight = (int) (width * 9.0 / 16);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The value is assigned after super.onViewCreated returns, so the base class still sees
        // the earlier value during that call.
        index = 3;
    }
}
