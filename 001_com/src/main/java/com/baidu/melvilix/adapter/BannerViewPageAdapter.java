/*
 * Feeds a ViewPager banner with one ImageView per banner entry. Each view is created lazily in
 * instantiateItem, cached by position in an array sized to the list, and dropped again in
 * destroyItem. Each view loads its entry's material picture through ImageLoader and reports taps
 * to the BannerClickListener given at construction. The array is sized once in the constructor, so
 * positions past the list's size at that moment never get a view.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.commonlib.melvilix.bean.BannerResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.picture.ImageLoader;

import java.util.List;

/**
 * banner图适配器
 */

public class BannerViewPageAdapter extends PagerAdapter {

    private static final String TAG = BannerViewPageAdapter.class.getSimpleName();
    private Context context;

    private List<BannerResponse.Data.ListData> bannerList;
    /**
     * Cache of pager views indexed by position. It stays null when the list is null or empty, so
     * both pager callbacks then do nothing.
     */
    private ImageView[] imageViews;

    private BannerClickListener listener;

    public interface BannerClickListener {
        void onBannerClick(BannerResponse.Data.ListData data);
    }

    private ImageLoader imageLoader;

    public BannerViewPageAdapter(Context context, List<BannerResponse.Data.ListData> list, BannerClickListener listener) {
        this.context = context;
        this.bannerList = list;
        this.listener = listener;
        if (this.getCount() > 0) {
            imageViews = new ImageView[this.getCount()];
        }
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Guards against positions past the cache and against slots already cleared, so a repeated
        // or stray destroy call does nothing. Clearing the slot lets the next instantiateItem
        // build a fresh view.
        if (imageViews != null && imageViews.length > position && imageViews[position] != null) {
            if (container != null) {
                container.removeView(imageViews[position]);
            }
            imageViews[position] = null;
        }
    }

    @Override
    public int getCount() {
        if (bannerList == null || bannerList.size() == 0) {
            return 0;
        }

        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        int ret = super.getItemPosition(object);
        LogUtil.D(TAG, "getItemPosition, return " + ret);
        return ret;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns null rather than throwing when the pager asks for a position the list or cache
        // cannot serve, e.g. position 3 with a three-entry list.
        if (bannerList == null || bannerList.size() <= position) {
            return null;
        }
        if (imageViews == null || imageViews.length <= position) {
            return null;
        }
        // A view already cached for this position is returned as is, without being added to the
        // container again.
        if (imageViews[position] == null) {
            imageViews[position] = new ImageView(context);
            imageViews[position].setScaleType(ImageView.ScaleType.FIT_XY);
            final BannerResponse.Data.ListData listData = bannerList.get(position);
            if (listData == null) {
                return imageViews[position];
            }
            BannerResponse.Data.ListData.Materiel materiel = listData.materiel;
            if (materiel == null || TextUtils.isEmpty(materiel.picUrl)) {
                return imageViews[position];
            }

            // The picture is loaded with the container's context, while the view itself was built
            // with the adapter's context.
            imageLoader.displayImage(container.getContext(), materiel.picUrl,
                    imageViews[position]);

            imageViews[position].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    listener.onBannerClick(listData);
                }
            });

            container.addView(imageViews[position]);
        }

        return imageViews[position];
    }

}
