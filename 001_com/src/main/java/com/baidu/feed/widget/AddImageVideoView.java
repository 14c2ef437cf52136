/*
 * A clickable frame that shows a text prompt with icons for adding an image or a video. Each
 * constructor inflates the layout into this frame and sets a gray stroke background. Callers then
 * set the label and icons with setTextAndIcon.
 */
package com.baidu.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.fengchaolib.R;

/**
 * View with icon and text prompt to add image or video.
 *
 */
public class AddImageVideoView extends FrameLayout {

    public TextView addImageOrVideoText;

    public AddImageVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * The method is final, so the constructors' call to it cannot be overridden. The inflated
     * layout must contain the add_image_or_video text view, because setTextAndIcon uses that view
     * without a null check.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.add_image_video_layout, this, true);
        this.addImageOrVideoText = (TextView) findViewById(R.id.add_image_or_video);
        this.setBackgroundResource(R.drawable.new_idea_gray_stroke_btn_bg);
    }

    /**
     * leftIcon and topIcon are drawable resource ids, drawn at their intrinsic size. A value of 0
     * shows no drawable on that side, and the right and bottom sides are always cleared.
     */
    public void setTextAndIcon(String text, int leftIcon, int topIcon) {
        this.addImageOrVideoText.setText(text);
        this.addImageOrVideoText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, topIcon, 0, 0);
    }

    public AddImageVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddImageVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

}
