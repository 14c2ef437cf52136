/*
 * Configures the single-image variant of the programmatic idea editor by overriding hooks of its
 * base fragment: the add-button view and its label, a one-entry size list, and item dimensions
 * that fit two items across the screen width. The onViewCreated override only delegates to super.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.dialog.ImageSizeChooseDialog;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.fragment.base.ProgrammaticIdeaBaseFragment;
import com.baidu.feed.widget.AddImageVideoView;
import com.baidu.feed.widget.ProgrammaticImageView;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class ProgrammaticIdeaSmallImageFragment extends ProgrammaticIdeaBaseFragment {

    /**
     * Static factory that hands the bundle to setExtra on the new instance before returning it.
     */
    public static ProgrammaticIdeaSmallImageFragment createWithExtra(Bundle bundle) {
        ProgrammaticIdeaSmallImageFragment fragment = new ProgrammaticIdeaSmallImageFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View createAddItemView() {
        AddImageVideoView view = new AddImageVideoView(getContext());
        view.setTextAndIcon("添加图片", 0, R.drawable.icon_image);
        return view;
    }

    @Override
    public void bindAddTextView(TextView textView) {
        textView.setText("选择图片");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_image, 0, 0);
    }

    @Override
    public List<ImageSizeChooseDialog.ImageSizeItem> createSizeItems() {
        List<ImageSizeChooseDialog.ImageSizeItem> sizeItems = new ArrayList<>();
        sizeItems.add(new ImageSizeChooseDialog.ImageSizeItem("370×245", 370, 245));
        return sizeItems;
    }

    @Override
    public int computeItemHeight(int width, ImageSizeChooseDialog.ImageSizeItem item) {
        // Height is width divided by 1.44, truncated toward zero, and the size item is ignored.
        // For a width of 370 px, 370 / 1.44 ≈ 256.9, which gives 256.
        return (int) (width / 1.44f);
    }

    @Override
    public int computeItemWidth(ImageSizeChooseDialog.ImageSizeItem item) {
        // Screen width minus 55 dp, halved by integer division, with the size item ignored. On a
        // 1080 px screen where 55 dp is 165 px, (1080 - 165) / 2 = 457.
        return (getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(getContext(), 55.0F)) / 2;
    }

    @Override
    public View findItemView(int index) {
        // Builds a fresh view on every call and ignores index, so nothing is looked up or reused.
        return new ProgrammaticImageView(getContext(), 0);
    }
}
