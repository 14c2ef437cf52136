/*
 * Configures the vertical-video variant of the programmatic idea editor. It fixes both the add
 * button and addContainer at 124 × 222 dp and offers a single 640×1140 size. Items are 124 dp
 * wide, with a height derived from that width. Each item is built as a full-width view with a 20
 * dp bottom margin.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class ProgrammaticIdeaVerticalVideoFragment extends ProgrammaticIdeaBaseFragment {

    public static ProgrammaticIdeaVerticalVideoFragment createWithExtra(Bundle bundle) {
        ProgrammaticIdeaVerticalVideoFragment fragment = new ProgrammaticIdeaVerticalVideoFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public View createAddItemView() {
        AddImageVideoView view = new AddImageVideoView(getContext());
        // Explicit 124 × 222 dp params give the add button the same footprint that onViewCreated
        // gives addContainer.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                UIUtils.dp2px(getContext(), 124.0F), UIUtils.dp2px(getContext(), 222.0F)));
        view.setTextAndIcon("添加视频", 0, R.drawable.icon_video);
        return view;
    }

    @Override
    public void bindAddTextView(TextView textView) {
        textView.setText("选择视频");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_video, 0, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so these params replace whatever size addContainer had
        // when the base call returned.
        addContainer.setLayoutParams(new LinearLayout.LayoutParams(
                UIUtils.dp2px(getContext(), 124.0F), UIUtils.dp2px(getContext(), 222.0F)));
    }

    @Override
    public List<ImageSizeChooseDialog.ImageSizeItem> createSizeItems() {
        List<ImageSizeChooseDialog.ImageSizeItem> sizeItems = new ArrayList<>();
        sizeItems.add(new ImageSizeChooseDialog.ImageSizeItem("640×1140", 640, 1140));
        return sizeItems;
    }

    @Override
    public int computeItemHeight(int width, ImageSizeChooseDialog.ImageSizeItem item) {
        // Height is width × 1.78, truncated. A 124 dp item at density 3 is 372 px wide, which
        // gives (int) 662.16 = 662.
        return (int) (width * 1.78f);
    }

    @Override
    public int computeItemWidth(ImageSizeChooseDialog.ImageSizeItem item) {
        // Fixed width, independent of screen size and of the size item, and equal to the add
        // button's width.
        return UIUtils.dp2px(getContext(), 124.0F);
    }

    @Override
    public View findItemView(int index) {
        // Every new item gets its own full-width, wrap-content params with a 20 dp bottom margin,
        // which spaces successive items apart. The index argument is ignored.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = UIUtils.dp2px(getContext(), 20.0F);
        final ProgrammaticImageView imageView = new ProgrammaticImageView(getContext(), 4);
        imageView.setLayoutParams(params);
        return imageView;
    }
}
