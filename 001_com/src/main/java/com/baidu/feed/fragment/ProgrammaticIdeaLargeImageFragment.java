/*
 * Large-image tab for the programmatic creative: it fills the base fragment's hooks with image
 * wording and icons for the add controls. Each item row is a ProgrammaticImageView built with the
 * argument 1. It offers a single 1140×640 size option, and previews span the screen width minus
 * 40dp. Their height is the width divided by 1.78, matching the horizontal-video tab's ratio.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.dialog.ImageSizeChooseDialog;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.fragment.base.ProgrammaticIdeaBaseFragment;
import com.baidu.feed.widget.AddImageVideoView;
import com.baidu.feed.widget.ProgrammaticImageView;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class ProgrammaticIdeaLargeImageFragment extends ProgrammaticIdeaBaseFragment {

    /**
     * Sets the bundle before the fragment is attached, so the base class can read the shared
     * material and size items from its extra.
     */
    public static ProgrammaticIdeaLargeImageFragment newInstance(Bundle bundle) {
        ProgrammaticIdeaLargeImageFragment fragment = new ProgrammaticIdeaLargeImageFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public View createAddItemView() {
        // The add row fills the parent's width at 44dp high and carries the image label and icon.
        AddImageVideoView descView = new AddImageVideoView(getContext());
        descView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(getContext(), 44)));
        descView.setTextAndIcon("添加图片", R.drawable.icon_image, 0);
        return descView;
    }

    @Override
    public void bindAddTextView(TextView addImageVideoView) {
        addImageVideoView.setText("选择图片");
        addImageVideoView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_image, 0, 0);
    }

    @Override
    public View findItemView(int i) {
        // A fresh row is built on each call, with a 20dp bottom margin between stacked rows.
        ProgrammaticImageView descView = new ProgrammaticImageView(getContext(), 1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = UIUtils.dp2px(getContext(), 20);
        descView.setLayoutParams(layoutParams);
        return descView;
    }

    @Override
    public List<ImageSizeChooseDialog.ImageSizeItem> createSizeItems() {
        // This single entry is the only size the base fragment can pass to the compute methods.
        List<ImageSizeChooseDialog.ImageSizeItem> sizeItems = new ArrayList<>();
        sizeItems.add(new ImageSizeChooseDialog.ImageSizeItem("1140×640", 1140, 640));

        return sizeItems;
    }

    @Override
    public int computeItemWidth(ImageSizeChooseDialog.ImageSizeItem sizeItem) {
        // Width ignores sizeItem and uses the screen width minus 40dp of side space.
        return (getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(getContext(), 40));
    }

    @Override
    public int computeItemHeight(int itemWidth, ImageSizeChooseDialog.ImageSizeItem sizeItem) {
        // The integer cast truncates: a width of 1000 px gives 1000 / 1.78 ≈ 561.8, so the height
        // is 561 px.
        float aspectRatio = 1.78f;
        return (int) (itemWidth / aspectRatio);
    }
}
