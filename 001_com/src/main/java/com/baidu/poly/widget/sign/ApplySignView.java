/*
 * Builds the dialog content that offers to turn on password-free payment. Each constructor
 * inflates the layout, caches the title, tip, detail, close and progress-button views, and scales
 * the two tip text sizes to the screen width. Callers set the texts through setTitle and
 * updateTitleAndColor. While a sign request runs, they call setSubmitLoading, then
 * resetSubmitState to restore the button and close icon.
 */
package com.baidu.poly.widget.sign;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.poly.R;
import com.baidu.poly.widget.ProgressButton;

import annotation.Internal;
import androidx.annotation.Nullable;

public class ApplySignView extends FrameLayout {

    public TextView titleView;
    public TextView imgTipView;
    public TextView detailView;
    public ProgressButton progressBtn;
    public ImageView closeView;

    public ApplySignView(@Internal Context context) {
        super(context);
        initView();
    }

    public ApplySignView(@Internal Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ApplySignView(@Internal Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.poly_view_apply_sign, this);
        titleView = (TextView) findViewById(R.id.poly_apply_sign_title);
        closeView = (ImageView) findViewById(R.id.poly_guide_agree_no_pwd_close);
        imgTipView = (TextView) findViewById(R.id.poly_sdk_no_pwd_img_tip);
        detailView = (TextView) findViewById(R.id.poly_sdk_no_pwd_tip_detail);
        progressBtn = (ProgressButton) findViewById(R.id.agree_no_pwd_pay_btn);
        progressBtn.setText("立即开启小额免密支付");

        // Text sizes shrink with screen width below 1000 px. For example, 720 px gives 0.72, so 15
        // becomes 10.8 and 12 becomes 8.64.
        float scaleValue = getFontScaleValue();
        // The scale is read once here, so these sizes stay fixed for this view's life. setTextSize
        // with a float alone takes scaled-pixel units.
        imgTipView.setTextSize(15 * scaleValue);
        detailView.setTextSize(12 * scaleValue);
    }

    /**
     * Despite the parameter name, the text goes to the detail view, not titleView. A colour that
     * fails to parse is caught after the text has already been set, so the new text stays with its
     * old colour.
     */
    public void updateTitleAndColor(String title, String color) {
        try {
            if (!TextUtils.isEmpty(title) && detailView != null) {
                detailView.setText(title);
            }
            if (!TextUtils.isEmpty(color) && detailView != null) {
                int colorInt = Color.parseColor(color);
                detailView.setTextColor(colorInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签约时设置按钮状态
     */
    public void setSubmitLoading(boolean isEnable) {
        // The button is always put into loading, disabled and pressed here whatever the argument
        // is; only the close icon's clickability follows isEnable.
        if (progressBtn != null) {
            progressBtn.startLoading();
            progressBtn.setEnable(false);
            progressBtn.setPressed(true);
        }
        if (closeView != null) {
            closeView.setClickable(isEnable);
        }
    }

    /**
     * 恢复提交按钮状态
     */
    public void resetSubmitState() {
        // Reverses setSubmitLoading: stops the spinner, re-enables the button and always makes the
        // close icon clickable again.
        if (progressBtn != null) {
            progressBtn.stopLoading();
            progressBtn.setEnable(true);
            progressBtn.setPressed(false);
        }
        if (closeView != null) {
            closeView.setClickable(true);
        }
    }

    /**
     * 按屏幕宽度缩放字体
     */
    public float getFontScaleValue(){
        // Widths of 1000 px or more use 1.0. Below that the scale is width / 1000, e.g. 900 px
        // gives 0.9.
        int phoneWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        if(phoneWidth >= 1000) {
            return 1.0f;
        }
        return (phoneWidth / 1000f);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    public ImageView getCloseView() {
        return closeView;
    }

    public ProgressButton getProgressBtn() {
        return progressBtn;
    }
}
