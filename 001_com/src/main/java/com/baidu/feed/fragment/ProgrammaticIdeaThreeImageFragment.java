/*
 * Configures the three-image variant of the programmatic idea editor, with items laid out three to
 * a row in imageContainer. Each item's delete button resets that item and prunes rows of empty
 * items through removeEmptyImageViews. It then reports, under type 2, how many items still have a
 * URL to selectionListener. Pruning walks the rows from last to first and treats the last row as
 * ending in the add button. When only one child is left, it clears the container and shows
 * addContainer again.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.dialog.ImageSizeChooseDialog;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.fragment.base.ProgrammaticIdeaBaseFragment;
import com.baidu.feed.widget.AddImageVideoView;
import com.baidu.feed.widget.ProgrammaticImageView;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class ProgrammaticIdeaThreeImageFragment extends ProgrammaticIdeaBaseFragment {
    public static ProgrammaticIdeaThreeImageFragment createWithExtra(Bundle bundle) {
        ProgrammaticIdeaThreeImageFragment fragment = new ProgrammaticIdeaThreeImageFragment();
        fragment.setExtra(bundle);
        return fragment;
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
        // Truncated width / 1.44, so a 289 px width gives 200.
        return (int) (width / 1.44f);
    }

    @Override
    public int computeItemWidth(ImageSizeChooseDialog.ImageSizeItem item) {
        // Screen width minus 71 dp, split three ways by integer division. With 71 dp = 213 px on a
        // 1080 px screen, (1080 - 213) / 3 = 289.
        return (getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(getContext(), 71.0F)) / 3;
    }

    @Override
    public View findItemView(int index) {
        // The view is final so the anonymous listener can capture it, and each listener acts only
        // on the view it was created with; index is ignored.
        final ProgrammaticImageView imageView = new ProgrammaticImageView(getContext(), 2);
        imageView.findViewById(R.id.image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset runs first so that pruning and counting see this item in its reset
                // state. The count is taken after pruning so it reflects the container's remaining
                // children.
                imageView.reset();
                removeEmptyImageViews();
                if (selectionListener != null) {
                    selectionListener.onIdeaCountChanged(2, countImagesWithUrl());
                }
            }
        });
        return imageView;
    }

    /**
     * 移除空白的ImageView，三张图片组件每排只显示3张
     */
    public final void removeEmptyImageViews() {
        // Rows are rounded up so a partial last row counts: 7 children give ceil(7 / 3.0) = 3
        // rows.
        final int lineCount = (int) Math.ceil(imageContainer.getChildCount() / 3D);
        // Rows are visited from last to first, so removals in a later row do not shift the indices
        // of rows still to be checked.
        for (int i = lineCount; i > 0; i--) {
            // ViewGroup.getChildAt returns null for an index past the end, and the instanceof
            // checks below treat null as a non-match. So a short last row simply fails the
            // three-item patterns.
            final View rightView = imageContainer.getChildAt(3 * i - 1);
            final View middleView = imageContainer.getChildAt(3 * i - 2);
            final View leftView = imageContainer.getChildAt(3 * i - 3);
            if (i == lineCount) {
                // 最后一行末尾是添加按钮
                if (leftView instanceof ProgrammaticImageView && middleView instanceof AddImageVideoView) {
                    // One item followed by the add button: the item is removed only while it still
                    // shows its add-image state, which leaves the add button alone in the row.
                    if (((ProgrammaticImageView) leftView).isAddImageVisible()) {
                        imageContainer.removeView(leftView);
                    }
                } else if (leftView instanceof ProgrammaticImageView
                        && middleView instanceof ProgrammaticImageView
                        && rightView instanceof AddImageVideoView) {
                    // Two items followed by the add button: both are removed only when both are
                    // empty, so a row with one filled item is kept whole.
                    if (((ProgrammaticImageView) leftView).isAddImageVisible()
                            && ((ProgrammaticImageView) middleView).isAddImageVisible()) {
                        imageContainer.removeView(leftView);
                        imageContainer.removeView(middleView);
                    }
                }
            } else {
                // An earlier row is removed only when all three of its children are empty
                // ProgrammaticImageViews. Any mix of filled and empty items is left in place.
                if (rightView instanceof ProgrammaticImageView
                        && middleView instanceof ProgrammaticImageView
                        && leftView instanceof ProgrammaticImageView
                        && ((ProgrammaticImageView) rightView).isAddImageVisible()
                        && ((ProgrammaticImageView) middleView).isAddImageVisible()
                        && ((ProgrammaticImageView) leftView).isAddImageVisible()) {
                    imageContainer.removeView(rightView);
                    imageContainer.removeView(middleView);
                    imageContainer.removeView(leftView);
                }
            }
        }
        // When exactly one child remains, whatever it is, the container is emptied and
        // addContainer is made visible.
        if (imageContainer.getChildCount() == 1) {
            imageContainer.removeAllViews();
            addContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 统计已设置图片地址的ImageView数量
     */
    public final int countImagesWithUrl() {
        // Only ProgrammaticImageView children with a non-null, non-empty URL are counted. The add
        // button and blank items are skipped, and an empty container gives 0.
        int childCount = imageContainer.getChildCount();
        int count = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = imageContainer.getChildAt(i);
            if (childAt instanceof ProgrammaticImageView
                    && !TextUtils.isEmpty(((ProgrammaticImageView) childAt).getUrl())) {
                count++;
            }
        }
        return count;
    }
}
