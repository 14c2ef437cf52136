/*
 * Horizontal-video tab for the programmatic creative: it fills the base fragment's hooks with
 * video wording and icons for the add controls. Each item row is a ProgrammaticImageView built
 * with the argument 3. It offers a single 1140×640 size option, and each preview is sized from the
 * screen width at a 1.78 width-to-height ratio.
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

public class ProgrammaticIdeaHorizontalVideoFragment extends ProgrammaticIdeaBaseFragment {


    /**
     * Sets the bundle before the fragment is attached, so the base class can read the shared
     * material and size items from its extra.
     */
    public static ProgrammaticIdeaHorizontalVideoFragment newInstance(Bundle bundle) {
        ProgrammaticIdeaHorizontalVideoFragment fragment = new ProgrammaticIdeaHorizontalVideoFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public View createAddItemView() {
        // The add row is 44dp tall and fills the parent's width.
        AddImageVideoView descView = new AddImageVideoView(getContext());
        descView.setTextAndIcon("添加视频", R.drawable.icon_video, 0);
        descView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(getContext(), 44)));
        return descView;
    }

    @Override
    public void bindAddTextView(TextView addImageVideoView) {
        addImageVideoView.setText("选择视频");
        addImageVideoView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_video, 0, 0);
    }

    @Override
    public View findItemView(int i) {
        // A fresh row is built on each call, with a 20dp bottom margin separating stacked rows.
        ProgrammaticImageView descView = new ProgrammaticImageView(getContext(), 3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = UIUtils.dp2px(getContext(), 20);
        descView.setLayoutParams(layoutParams);
        return descView;
    }

    @Override
    public List<ImageSizeChooseDialog.ImageSizeItem> createSizeItems() {
        List<ImageSizeChooseDialog.ImageSizeItem> sizeItems = new ArrayList<>();
        sizeItems.add(new ImageSizeChooseDialog.ImageSizeItem("1140×640", 1140, 640));
        return sizeItems;
    }

    @Override
    public int computeItemWidth(ImageSizeChooseDialog.ImageSizeItem sizeItem) {
        // Preview width is the full screen width minus 40dp, and it does not depend on the chosen
        // size.
        return (getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(getContext(), 40));
    }

    @Override
    public int computeItemHeight(int itemWidth, ImageSizeChooseDialog.ImageSizeItem sizeItem) {
        // The cast truncates: a width of 1040 px gives 1040 / 1.78 ≈ 584.3, so the height is 584
        // px.
        return (int) (itemWidth / 1.78f);
    }
}
