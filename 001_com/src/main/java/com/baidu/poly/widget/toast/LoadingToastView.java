/*
 * Provides a full-size loading overlay with a spinning image and a text line. setLoading drives
 * it: it stretches the view to fill its parent, then either shows it and starts the rotation
 * loaded in initView, or stops the rotation and hides it. Because the view is clickable, touches
 * on the overlay are consumed instead of reaching views beneath it, and getIsLoading reports the
 * last requested state.
 */
package com.baidu.poly.widget.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.poly.R;

public class LoadingToastView extends FrameLayout {

    public ImageView loadingImage;
    public TextView textView;
    public Animation rotateAnimation;
    public boolean loading;

    public LoadingToastView(Context context) {
        this(context, null);
    }

    public LoadingToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * If the view has no layout params yet, new match-parent params are set. Otherwise the
     * existing params are changed in place without calling setLayoutParams again.
     */
    public final void matchParentLayout() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            setLayoutParams(layoutParams);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_toast_loading, this, true);
        loadingImage = (ImageView) findViewById(R.id.toast_loading_view);
        textView = (TextView) findViewById(R.id.toast_text_view);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        // Making the overlay clickable lets it take touches while shown, so the content underneath
        // cannot be tapped during loading.
        setClickable(true);
    }

    /**
     * The animation starts only after the view is made visible, and is cleared before hiding, so
     * the spinner never keeps running on a gone view.
     */
    public void setLoading(boolean isLoading) {
        matchParentLayout();
        this.loading = isLoading;
        if (isLoading) {
            setVisibility(VISIBLE);
            loadingImage.startAnimation(rotateAnimation);
        } else {
            loadingImage.clearAnimation();
            setVisibility(GONE);
        }
    }

    public boolean getIsLoading(){
        return this.loading;
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
