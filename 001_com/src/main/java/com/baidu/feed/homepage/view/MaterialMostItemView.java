/*
 * Renders one creative item in either a single-image or a three-image form, chosen by how many
 * image URLs the bean carries. initView inflates the layout and sizes the single image once from
 * the screen width. bindData then toggles the two layouts, sets the text and starts image loads,
 * using the caller's ImageLoader or a new one made for that call.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.homepage.bean.MasterialMostBean;
import com.baidu.fengchaolib.R;

import app.display.DateDisplayUtils;

import java.util.List;

/**
 * @className MaterialMostItemView
 */
public class MaterialMostItemView extends LinearLayout {
    public LinearLayout threeImgsLayout;
    public TextView threeImgsContent;
    //三图创意分三个imageview
    public ImageView firstImg;
    public ImageView secondImg;
    public ImageView thirdImg;

    public LinearLayout singleImgLayout;
    public ImageView singleImg;
    public TextView singleContent;

    public MaterialMostItemView(Context context) {
        super(context);
        initView(context);
    }

    public MaterialMostItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaterialMostItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.custom_feed_home_item_creative, this);
        threeImgsLayout = (LinearLayout) findViewById(R.id.three_imgs_creative);
        threeImgsContent = (TextView) findViewById(R.id.creativeContent_three);
        firstImg = (ImageView) findViewById(R.id.first_img);
        secondImg = (ImageView) findViewById(R.id.second_img);
        thirdImg = (ImageView) findViewById(R.id.third_img);
        singleImgLayout = (LinearLayout) findViewById(R.id.single_img_creative);
        singleImg = (ImageView) findViewById(R.id.img_feed_creative);
        singleContent = (TextView) findViewById(R.id.creativeContent_single);
        //宽度固定，创意宽度为 屏宽 - 左margin右margin - (卡片外分割线分割的宽度) 后再除以3,如果卡片的布局以及图片尺寸变了 这里一定要跟着变
        int realWidth = DateDisplayUtils.calcItemWidth(context, 17, 17, 8, 3, false);
        //高宽比写死
        DateDisplayUtils.setImageAspectSize(singleImg, realWidth, context, 0.6545f);
    }

    /**
     * A null bean leaves the view as it was. A list whose size is neither one nor three, including
     * an empty list, changes neither visibility nor text, so whatever the previous bind showed
     * stays on screen.
     */
    public void bindData(MasterialMostBean bean, ImageLoader imageLoader) {
        if (bean == null) {
            return;
        }
        // A null list, unlike an empty one, switches to the single layout with the default
        // drawable.
        if (bean.imgUrls == null) {
            //没有图片的时候显示默认的文字图片
            threeImgsLayout.setVisibility(GONE);
            singleImgLayout.setVisibility(VISIBLE);
            setTextIfNotNull(singleContent, bean.content);
            singleImg.setImageResource(R.drawable.feed_home_default);
            return;
        }
        // A missing loader is replaced by a local one that is not kept, so each such call builds a
        // new ImageLoader.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getContext());
        }
        if (bean.imgUrls.size() == 1) {
            threeImgsLayout.setVisibility(GONE);
            singleImgLayout.setVisibility(VISIBLE);
            setTextIfNotNull(singleContent, bean.content);
            String imgLink = bean.imgUrls.get(0);
            // An empty URL skips the load and leaves whatever image the ImageView already held.
            if (!TextUtils.isEmpty(imgLink)) {
                imageLoader.displayImage(getContext(), imgLink, singleImg);
            }
        } else if (bean.imgUrls.size() == 3) {
            threeImgsLayout.setVisibility(VISIBLE);
            singleImgLayout.setVisibility(GONE);
            setTextIfNotNull(threeImgsContent, bean.content);
            List<String> urls = bean.imgUrls;
            // The list has exactly three entries here, so get(0) to get(2) stay in range, and each
            // image is loaded on its own.
            if (!TextUtils.isEmpty(urls.get(0))) {
                imageLoader.displayImage(getContext(), urls.get(0), firstImg);
            }
            if (!TextUtils.isEmpty(urls.get(1))) {
                imageLoader.displayImage(getContext(), urls.get(1), secondImg);
            }
            if (!TextUtils.isEmpty(urls.get(2))) {
                imageLoader.displayImage(getContext(), urls.get(2), thirdImg);
            }
        }
    }

    /**
     * Unlike the empty check in the video card, null text is still passed to setText.
     */
    public final void setTextIfNotNull(TextView tv, String text) {
        if (tv != null) {
            tv.setText(text);
        }
    }
}
