/*
 * Shows one creative card either as a single image with text or as a row of three images with
 * text, chosen by how many image URLs the bean holds. initView finds both layouts and sizes the
 * single image once. bindData switches the layouts' visibility, sets the text and asks an
 * ImageLoader to fill the image views.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.homepage.bean.CreativeBetterBean;
import com.baidu.fengchaolib.R;

import app.display.DateDisplayUtils;

import java.util.List;

public class CreativeItemView extends LinearLayout {
    public ImageView singleImage;
    public LinearLayout singleImageContainer;
    public LinearLayout threeImagesContainer;
    public TextView singleContent;
    public TextView threeImagesContent;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;

    public CreativeItemView(Context context) {
        super(context);
        initView(context);
    }

    public CreativeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CreativeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.custom_feed_home_item_creative, this);
        threeImagesContainer = (LinearLayout) findViewById(R.id.three_imgs_creative);
        threeImagesContent = (TextView) findViewById(R.id.creativeContent_three);
        firstImage = (ImageView) findViewById(R.id.first_img);
        secondImage = (ImageView) findViewById(R.id.second_img);
        thirdImage = (ImageView) findViewById(R.id.third_img);

        singleImageContainer = (LinearLayout) findViewById(R.id.single_img_creative);
        singleImage = (ImageView) findViewById(R.id.img_feed_creative);
        singleContent = (TextView) findViewById(R.id.creativeContent_single);
        // The single image's size is set here once, from a computed item width and a fixed height
        // ratio, so bindData only loads pictures into it.
        int itemWidth = DateDisplayUtils.calcItemWidth(context, 17, 17, 8, 3, false);
        DateDisplayUtils.setImageAspectSize(singleImage, itemWidth, context, 0.6545f);
    }

    public void bindData(CreativeBetterBean data, ImageLoader imageLoader) {
        if (data == null) {
            return;
        }

        // With no URLs, the single layout shows the text with the built-in default picture.
        if (data.imgUrls == null || data.imgUrls.size() == 0) {
            threeImagesContainer.setVisibility(View.GONE);
            singleImageContainer.setVisibility(View.VISIBLE);
            setTextIfNotNull(singleContent, data.content);
            singleImage.setImageResource(R.drawable.feed_home_default);
            return;
        }

        // Without a loader from the caller, a new ImageLoader is built for this call only.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getContext());
        }
        // Only one or three URLs are handled; any other count leaves visibility, text and images
        // as they were before.
        if (data.imgUrls.size() == 1) { //单张图片的情况
            threeImagesContainer.setVisibility(View.GONE);
            singleImageContainer.setVisibility(View.VISIBLE);
            setTextIfNotNull(singleContent, data.content);
            String imgUrl = data.imgUrls.get(0);
            // An empty URL loads nothing, so the image view keeps its previous picture.
            if (!TextUtils.isEmpty(imgUrl)) {
                imageLoader.displayImage(getContext(), imgUrl, singleImage);
            }
        } else if (data.imgUrls.size() == 3) { //三张图片时
            threeImagesContainer.setVisibility(View.VISIBLE);
            singleImageContainer.setVisibility(View.GONE);
            setTextIfNotNull(threeImagesContent, data.content);
            List<String> imgUrls = data.imgUrls;
            // Each of the three URLs is loaded independently, and empty ones are skipped.
            if (!TextUtils.isEmpty(imgUrls.get(0))) {
                imageLoader.displayImage(getContext(), imgUrls.get(0), firstImage);
            }
            if (!TextUtils.isEmpty(imgUrls.get(1))) {
                imageLoader.displayImage(getContext(), imgUrls.get(1), secondImage);
            }

            if (!TextUtils.isEmpty(imgUrls.get(2))) {
                imageLoader.displayImage(getContext(), imgUrls.get(2), thirdImage);
            }
        }
    }

    /**
     * Null or empty text is still set, so any earlier text in the view is cleared rather than
     * kept.
     */
    public final void setTextIfNotNull(TextView textView, String str) {
        if (textView != null) {
            textView.setText(str);
        }
    }
}
