/*
 * Builds its whole UI in code: a pager whose adapter makes one ImageView per entry on demand,
 * loads it with Glide for local files or with ImageLoader for addresses, and removes it when the
 * pager lets it go.
 */
package com.baidu.zenvedor.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over the pictures of a chat message (extra "url_list_key"); "url_type" 2 says
 * the entries are local file paths, else they are addresses. Tapping a picture closes the screen.
 */
public class PicViewerActivity extends Activity {

    public static final String URL_LIST_KEY = "url_list_key";
    public static final String URL_TYPE = "url_type";
    public static final int TYPE_LOCAL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list = getIntent().getStringArrayListExtra(URL_LIST_KEY);
        // A missing extra becomes an empty list, so the pager shows no pages instead of failing on
        // null.
        final ArrayList<String> urls = list == null ? new ArrayList<String>() : list;
        // Any value but 2, including an absent extra read as 0, treats the entries as addresses.
        final boolean local = getIntent().getIntExtra(URL_TYPE, 0) == TYPE_LOCAL;
        // One loader is shared by every page rather than made per picture.
        final ImageLoader loader = new ImageLoader(this);
        HackyViewPager pager = new HackyViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by their view itself, because instantiateItem returns the
                // ImageView as the page object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PicViewerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (local) {
                    // Local entries are file paths, so each one is turned into a file URI before
                    // Glide loads it.
                    Glide.with(PicViewerActivity.this).load(Uri.fromFile(new File(urls.get(position)))).into(image);
                } else {
                    loader.displayImage(urls.get(position), image);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page must be added to the container here; the object returned only
                // identifies it to the pager.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView from instantiateItem when the page leaves the range the pager
                // keeps.
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }
}
