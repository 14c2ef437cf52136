/*
 * Fills the body of the centered dialog with one block of text, or an image in its place, and adds
 * setters for the color, size, style and gravity of the content, the title and both bottom
 * buttons. The text passed to setContentText is kept in titleText and applied only in
 * initSubContent. The base class calls initSubContent at the end of onCreate, after the content
 * layout has been inflated into contentLayout. Every setter that touches a view (contentView,
 * imageContentView, titleView, leftBtn, rightBtn, closeView) needs those views to exist, so it
 * must run after the dialog has been created, for example after show.
 */
package com.baidu.uilib.common.wight.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baidu.uilib.R;
import com.baidu.uilib.common.wight.dialog.base.BaseCenterDialog;

public class CenterTextDialog extends BaseCenterDialog {

    /**
     * Assigned in initSubContent; null until the dialog has been created.
     */
    public TextView contentView;

    public ImageView imageContentView;

    /**
     * Holds the content text, not the title; it hides the base class field of the same name, so
     * the title still comes from setTitleText.
     */
    public CharSequence titleText;

    public CenterTextDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * 设置字体颜色
     */
    private void setTextViewColor(TextView textView, @ColorRes int colorId) {
        try {
            // Resolves the color resource against the dialog context; if the lookup throws, the
            // exception is swallowed and the text keeps its current color.
            textView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        } catch (Exception e) {

        }
    }

    @Override
    public void initSubContent() {
        contentView = contentLayout.findViewById(R.id.dialog_text_content);
        // A null or empty content text hides the text view through setTextViewText.
        setTextViewText(contentView, titleText);

        imageContentView = contentLayout.findViewById(R.id.dialog_image_content);
        // The image is hidden by default and only shown by setImageContent.
        imageContentView.setVisibility(View.GONE);
    }

    @Override
    public int onContentLayoutResId() {
        return R.layout.dialog_center_text;
    }

    public void setCloseImageVisibility(int visibility) {
        this.closeView.setVisibility(visibility);
    }

    /**
     * 设置中间Content部分
     */
    public void setContentText(CharSequence contentTxt) {
        // Only stored here; it is shown when initSubContent runs, so calling this after the dialog
        // was created changes nothing on screen.
        this.titleText = contentTxt;
    }

    public void setContentTextColor(@ColorRes int textColor) {
        setTextViewColor(contentView, textColor);
    }

    public void setContentTextSize(int textSize) {
        // The size is read as sp, so 16 gives 16sp whatever the screen density.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setContentTextStyle(int textStyle) {
        // With a null typeface, TextView uses the default typeface in the given style, such as
        // bold for Typeface.BOLD.
        contentView.setTypeface(null, textStyle);
    }

    /**
     * 设置左边的底部按钮颜色
     */
    public void setLeftBtnTextColor(@ColorRes int textColor) {
        setTextViewColor(leftBtn, textColor);
    }

    /**
     * 设置左边的底部按钮字体大小
     */
    public void setLeftBtnTextSize(int textSize) {
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setLeftBtnTextStyle(int textStyle) {
        leftBtn.setTypeface(null, textStyle);
    }

    /**
     * 设置右边底部按钮颜色
     */
    public void setRightBtnTextColor(@ColorRes int textColor) {
        setTextViewColor(rightBtn, textColor);
    }

    public void setRightBtnTextSize(int textSize) {
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightBtnTextStyle(int textStyle) {
        rightBtn.setTypeface(null, textStyle);
    }

    /**
     * 设置按钮Layout的高度，单位是px
     *
     * @param bottomHeight：单位px
     */
    public void setBottomBtnHeight(int bottomHeight) {
        // The cast needs both buttons to sit in a LinearLayout in the inflated layout; both get
        // the same height in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftBtn.getLayoutParams();
        layoutParams.height = bottomHeight;
        leftBtn.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) rightBtn.getLayoutParams();
        layoutParams.height = bottomHeight;
        rightBtn.setLayoutParams(layoutParams);
    }

    public void setContentViewGravity(int gravity) {
        // Sets both where the view sits inside its LinearLayout parent and how its text is aligned
        // within the view.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.gravity = gravity;
        contentView.setLayoutParams(layoutParams);
        contentView.setGravity(gravity);
    }

    public void setTitleViewGravity(int gravity) {
        // Unlike setContentViewGravity, only the position in the parent changes, not the alignment
        // of the text inside the title.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.gravity = gravity;
        titleView.setLayoutParams(layoutParams);
    }

    /**
     * 设置中间Content部分是图片状态
     */
    public void setImageContent(int imageId) {
        this.contentView.setVisibility(View.GONE);
        this.imageContentView.setImageResource(imageId);
        this.imageContentView.setVisibility(View.VISIBLE);
    }

    public void setTitleTextColor(@ColorRes int textColor) {
        setTextViewColor(titleView, textColor);
    }

    /**
     * 设置顶部Title部分
     */

    public void setTitleTextSize(int textSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }


    public void setTitleTextStyle(int textStyle) {
        this.titleView.setTypeface(null, textStyle);
    }
}
