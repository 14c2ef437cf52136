/*
 * Shows an ad card with the app name, title and icon from an AdInfo, and fades it in and out
 * inside a host view. attachTo moves the view into a root and leaves it GONE. setData binds the
 * fields and drops any running animation. After that, show, showWithAnimation or onTimeElapsed
 * reveal the card, and hide takes it away. mIsShown, mShowAnimation and mHideAnimation are shared
 * across these calls so a second show or a second animated hide does nothing while one is in
 * effect. Shows, hides and taps on the card are reported to the AdPlayListener, with a tap
 * reported as onClose.
 */
package com.baidu.swan.game.ad.maxview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.component.AdImageVIew;

import ads.AdPlayListener;
import model.AdInfo;

public class AdCriusPopView extends RelativeLayout {
    public static final long ANIMATION_DURATION = 480L;
    public static final long DISMISS_THRESHOLD = 8L;
    public Animation mHideAnimation;
    /**
     * Both show paths set this to true and hide sets it to false; onTimeElapsed reads it so the
     * timed show only fires while the card is not shown.
     */
    public boolean mIsShown;
    public LinearLayout mContainerView;
    public ViewGroup mRootView;
    /**
     * Non-null from an animated show until hide or cancelAnimations clears it; showWithAnimation
     * runs only while it is null.
     */
    public Animation mShowAnimation;
    public AdPlayListener mCriusPopListener;

    public AdCriusPopView(Context context) {
        this(context, null);
    }

    /**
     * 点击
     */
    public final void notifyClick() {
        if (mCriusPopListener != null) {
            mCriusPopListener.onClose();
        }
    }

    public AdCriusPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCriusPopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
        // initView must run first because it assigns mContainerView; a tap anywhere on the
        // container goes through notifyClick.
        mContainerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClick();
            }
        });
    }

    /**
     * 隐藏自己
     */
    public synchronized void hide(boolean animated) {
        mIsShown = false;
        mShowAnimation = null;
        // An animated hide already under way keeps mHideAnimation set until its end callback, so a
        // second animated hide returns before telling the listener again; a non-animated hide
        // still goes on and sets GONE at once.
        if (animated && mHideAnimation != null) {
            return;
        }
        if (mCriusPopListener != null) {
            // Tells the listener whether the hide is animated and that it lasts
            // ANIMATION_DURATION, 480 ms.
            mCriusPopListener.onProgress(animated, ANIMATION_DURATION);
        }
        if (animated) {
            //只是GONE，而不去做从父容器移除的动作
            mHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ad_pop_view_fade_out);
            mHideAnimation.setDuration(ANIMATION_DURATION);
            mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                    // Clearing the field here lets the next animated hide pass the guard above.
                    mHideAnimation = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(mHideAnimation);
        } else {
            setVisibility(GONE);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.swan_ad_crius_pop_view, this);

        mRootView = findViewById(R.id.ad_crius_root_view);
        mContainerView = findViewById(R.id.ad_crius_container_view);
    }

    /**
     * Needs initView to have set mContainerView and a non-null data; the three views are looked up
     * by id on every bind.
     */
    public final void bindInfo(AdInfo data) {
        TextView appnameView = mContainerView.findViewById(R.id.ad_max_banner_appname);
        appnameView.setText(data.getAppName());
        TextView titleView = mContainerView.findViewById(R.id.ad_max_banner_title);
        titleView.setText(data.getTitle());

        final AdImageVIew iconView = mContainerView.findViewById(R.id.ad_max_banner_icon);
        iconView.setImageUrl(data.getIconUrl());
    }

    public void cancelAnimations() {
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
            mShowAnimation = null;
        }
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
            mHideAnimation = null;
        }
    }

    public void attachTo(@Nullable final ViewGroup root, @Nullable final ViewGroup.LayoutParams params) {
        if (root == null) {
            return;
        }
        // The view is first taken from any current parent, because Android will not add a view
        // that still has a parent; this also lets attachTo move the card to a new root.
        View parentView = (View) getParent();
        if (parentView instanceof ViewGroup) {
            ((ViewGroup) parentView).removeView(this);
        }
        if (params != null) {
            root.addView(this, params);
        } else {
            root.addView(this);
        }
        // The card starts hidden so that the first show passes its VISIBLE check.
        setVisibility(GONE);
    }

    public void show(boolean animated) {
        // Only visibility is checked, so a card that is still fading out (VISIBLE until the fade
        // ends) ignores show.
        if (getVisibility() == VISIBLE) {
            //已经展示出来了，则不再展示
            return;
        }
        if (animated) {
            showWithAnimation();
        } else {
            setVisibility(VISIBLE);
            mIsShown = true;
            if (mCriusPopListener != null) {
                mCriusPopListener.onShow();
            }
        }
    }

    public final synchronized void showWithAnimation() {
        // While mShowAnimation is set, further calls do nothing and do not repeat onShow.
        if (mShowAnimation == null) {
            mShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ad_pop_view_fade_in);
            mShowAnimation.setDuration(ANIMATION_DURATION);
            setVisibility(VISIBLE);

            startAnimation(mShowAnimation);
            if (mCriusPopListener != null) {
                mCriusPopListener.onShow();
            }
            mIsShown = true;
        }
    }

    //======== API ========

    public void onTimeElapsed(int elapsed) {
        // Shows the card once, when elapsed reaches DISMISS_THRESHOLD (8), unless a show already
        // set mIsShown.
        if (!mIsShown && elapsed >= DISMISS_THRESHOLD) {
            showWithAnimation();
        }
    }

    public void setData(AdInfo data) {
        applyData(data);
        // Runs after binding, so new content is not left half faded; both animation fields end up
        // null, and the next show or hide starts fresh.
        cancelAnimations();
    }

    public final void applyData(AdInfo data) {
        bindInfo(data);
    }

    public void setCriusPopListener(@NonNull AdPlayListener listener) {
        mCriusPopListener = listener;
    }
}
