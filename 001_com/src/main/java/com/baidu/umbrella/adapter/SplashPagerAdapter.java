/*
 * Fills a ViewPager with one full-screen ImageView per splash content item. Each page is built on
 * demand, tagged with its content bean and given the shared click listener. Image and GIF items
 * are loaded through Glide from the file that ImageLoaderV2 resolves for the content string. The
 * page view itself is the key object, so destroyItem and isViewFromObject work on it directly.
 */
package com.baidu.umbrella.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.commonlib.umbrella.picture.ImageLoaderV2;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.bean.AdActiveResponse;
import com.bumptech.glide.Glide;

import java.util.List;

public class SplashPagerAdapter extends PagerAdapter {

    public List<AdActiveResponse.Content> contents;
    public View.OnClickListener clickListener;

    /**
     * The list is kept by reference, not copied; a null list yields zero pages.
     */
    public SplashPagerAdapter(List<AdActiveResponse.Content> contents) {
        this.contents = contents;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AdActiveResponse.Content content = contents.get(position);
        ImageView v = new ImageView(container.getContext());
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The bean is stored under the id_splash_image_bean tag so the click listener can tell
        // from the clicked view alone which item was tapped.
        v.setTag(R.id.id_splash_image_bean, contents.get(position));
        // The listener is read when the page is built, so setClickListener has to run before pages
        // are instantiated for them to get it.
        v.setOnClickListener(clickListener);
        // Null content, empty content strings and text or video types still get a page, but with
        // an empty image view.
        if(content != null && !TextUtils.isEmpty(content.content)) {
            //图片或gif
            if(content.contentType == AdActiveResponse.CONTENT_TYPE_IMAGE
            || content.contentType == AdActiveResponse.CONTENT_TYPE_GIF) {
                Glide.with(container.getContext()).load(ImageLoaderV2.getInstance().getFile(content.content)).into(v);
            }
        }
        container.addView(v);
        return v;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return contents== null?0: contents.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
