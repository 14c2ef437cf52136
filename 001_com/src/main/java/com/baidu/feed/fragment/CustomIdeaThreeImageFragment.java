/*
 * Three-image tab of custom creatives: onCreate splits the usable screen width into three image
 * cells and derives their height from it. createItemView then applies that height to each of the
 * item's three image slots before returning the view.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.fragment.base.CustomIdeaBaseFragment;
import com.baidu.feed.widget.BaseCustomIdeaItemView;
import com.baidu.feed.widget.CustomIdeaThreeImageItemView;
import com.baidu.feed.widget.ProgrammaticImageView;
import com.baidu.fengchaolib.R;

public class CustomIdeaThreeImageFragment extends CustomIdeaBaseFragment implements BaseCustomIdeaItemView.ItemClickListener {

    public int imageWidth;
    public int imageHeight;

    public static CustomIdeaThreeImageFragment newInstance(Bundle bundle) {
        CustomIdeaThreeImageFragment fragment = new CustomIdeaThreeImageFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public View createItemView(String itemTitle) {
        CustomIdeaThreeImageItemView threeImageItemView = new CustomIdeaThreeImageItemView(getContext());
        ViewGroup viewGroup = threeImageItemView.findViewById(R.id.three_image_container);
        // The container must hold ProgrammaticImageView children at positions 0 to 2, or
        // getChildAt or the cast fails. Each slot gets tab 2 and the precomputed height, and only
        // then is reset called.
        ProgrammaticImageView imageView1 = (ProgrammaticImageView) viewGroup.getChildAt(0);
        imageView1.setTab(2);
        imageView1.findViewById(R.id.image_container).getLayoutParams().height = imageHeight;
        imageView1.reset();

        ProgrammaticImageView imageView2 = (ProgrammaticImageView) viewGroup.getChildAt(1);
        imageView2.setTab(2);
        imageView2.findViewById(R.id.image_container).getLayoutParams().height = imageHeight;
        imageView2.reset();

        ProgrammaticImageView imageView3 = (ProgrammaticImageView) viewGroup.getChildAt(2);
        imageView3.setTab(2);
        imageView3.findViewById(R.id.image_container).getLayoutParams().height = imageHeight;
        imageView3.reset();

        // The title combines the three-image style label with the item's title, as the other style
        // fragments do.
        threeImageItemView.setItemTitle("自定义创意-三图-" + itemTitle);
        return threeImageItemView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is the screen width minus 82dp, split three ways, and the height is one share
        // divided by 1.44, both truncated: 1080px minus 246px is 834, 834 / 3 = 278, and 278 /
        // 1.44 = 193.05, so 193.
        int width = dm.widthPixels - UIUtils.dp2px(getContext(), 82.0F);
        imageWidth = width / 3;
        imageHeight = (int) (imageWidth / 1.44f);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Index 2 is stored after the base onViewCreated has run.
        index = 2;
    }
}
