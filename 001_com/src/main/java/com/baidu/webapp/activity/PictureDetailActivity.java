/*
 * Builds its whole view in code: a HackyViewPager with a plain PagerAdapter over the intent's url
 * list, where each page is one ImageView made on demand and removed when the pager drops it. The
 * list is read once in onCreate, then read by getCount and by each page's load, so it must stay
 * unchanged while the screen is up.
 */
package com.baidu.webapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the pictures a web page hands over ("picUrls", a list of urls) full screen, one a page,
 * swiped through; a tap on a picture closes the screen.
 */
public class PictureDetailActivity extends UmbrellaBaseActiviy {
    public static final String PIC_URLS = "picUrls";

    private ArrayList<String> picUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picUrls = getIntent().getStringArrayListExtra(PIC_URLS);
        // With no list or an empty one there is nothing to show, so the activity closes before any
        // view is set.
        if (picUrls == null || picUrls.isEmpty()) {
            finish();
            return;
        }
        HackyViewPager viewPager = new HackyViewPager(this);
        // A generated id gives the pager an id, which Android needs to save and restore its view
        // state.
        viewPager.setId(View.generateViewId());
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return picUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Glide.with(activity) ties the load to this activity's lifecycle; the url at
                // position i fills page i.
                Glide.with(PictureDetailActivity.this).load(picUrls.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(viewPager);
        hideActionBar();
    }
}
