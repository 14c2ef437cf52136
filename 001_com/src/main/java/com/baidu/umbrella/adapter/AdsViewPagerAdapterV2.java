/*
 * Shows ad content items in a ViewPager, looping only when there is more than one item.
 * instantiateItem maps the page position onto the list with a modulo, adds a new rounded image to
 * the container and loads image content through Glide. The height field is shared across pages:
 * until it is set, each load uses a custom target that, on the first bitmap to arrive, works out a
 * height from the bitmap's aspect ratio and the parent layout's width and applies it to that
 * RelativeLayout. Once height is non-zero, images load straight into the view. Clicks pass the
 * content to the listener.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.uilib.umbrella.widget.RoundImageView;
import com.baidu.umbrella.bean.AdActiveResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import annotations.Logger;

/**
 * 轮播管理
 */
public class AdsViewPagerAdapterV2 extends PagerAdapter {

    public final static String TAG = "AdsViewPagerAdapter";
    public Context context;
    public List<AdActiveResponse.Content> contents;
    public RoundImageView[] imageViews;
    public OnContentClickListener listener;
    /**
     * 0 means no page has measured an image yet.
     */
    public int height = 0;

    public AdsViewPagerAdapterV2(Context context, List<AdActiveResponse.Content> contents, OnContentClickListener iListener) {
        super();
        this.context = context;
        this.contents = contents;

        if (null != contents && contents.size() > 0) {
            imageViews = new RoundImageView[contents.size()];
        }
        this.listener = iListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // The base class reports POSITION_UNCHANGED, so existing pages are kept on a data change.
        int position = super.getItemPosition(object);

        LogUtil.D(TAG, "getItemPosition, return " + position);
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.D(TAG, "destroyItem");
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        if (contents == null) {
            return 0;
        }
        // One item gives a single non-looping page; 3 items give Integer.MAX_VALUE pages; an empty
        // list gives 0.
        return contents.size() > 1 ? Integer.MAX_VALUE : contents.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.D(TAG, "instantiateItem =" + position);

        // imageViews stays null when the constructor got a null or empty list.
        if (imageViews == null || contents == null) {
            return null;
        }

        // Page 5 with 3 items maps to slot 2; a negative remainder is shifted into range below.
        int p_position = position % contents.size();
        if (p_position < 0) {
            p_position = contents.size() + p_position;
        }

        imageViews[p_position] =
                new RoundImageView(context, UIUtils.dp2px(context, 6.0f));
        imageViews[p_position].setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup parent = (ViewGroup) (imageViews[p_position].getParent());
        if (parent != null) {
            parent.removeAllViews();
        }
        final RoundImageView imageView = imageViews[p_position];
        // The view joins the container before its image arrives, so the page exists while Glide is
        // loading.
        container.addView(imageView);

        final AdActiveResponse.Content content = contents.get(p_position);

        if (content != null && !TextUtils.isEmpty(content.content)) {
            // Only content types 1 and 2 load an image; other types leave the page blank but
            // clickable.
            if (content.contentType == 1 || content.contentType == 2) {
                if (height == 0) {
                    // The pager's parent must be a RelativeLayout whose layout params are
                    // LinearLayout.LayoutParams, or the casts here and below throw
                    // ClassCastException.
                    final RelativeLayout relativeLayout = (RelativeLayout) container.getParent();
                    Glide.with(context).load(content.content).into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            // height is checked again because several pages can start this target
                            // before any load finishes; only the first to complete resizes the
                            // layout.
                            if (height == 0 && resource instanceof BitmapDrawable) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                // A 750x300 bitmap in a 1080-wide layout gives 300 / 750 * 1080 =
                                // 432. A layout not yet measured has width 0, which leaves height
                                // at 0.
                                height = (int) ((bitmapDrawable.getBitmap().getHeight() * 1.0 / bitmapDrawable.getBitmap().getWidth()) * relativeLayout.getWidth());
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                                layoutParams.height = height;
                                relativeLayout.setLayoutParams(layoutParams);
                            }
                            // The drawable is set here directly because setResource below does
                            // nothing.
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void setResource(@Nullable @Logger Drawable resource) {
                        }
                    });
                } else {
                    Glide.with(context).load(content.content).into(imageViews[p_position]);
                }
            }
        }

        // content may be null; the listener receives it as is.
        imageViews[p_position].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onContentClick(content);
                }
            }
        });

        return imageViews[p_position];
    }

    /**
     * 广告点击监听器
     */
    public interface OnContentClickListener {

        public void onContentClick(AdActiveResponse.Content content);
    }
}
