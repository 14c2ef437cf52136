/*
 * Supplies a ViewPager with a banner carousel that can be swiped without end: getCount reports
 * Integer.MAX_VALUE and instantiateItem wraps each pager position onto adlist by modulo. For that
 * entry it builds a fresh ImageView, loads the entry's material picture URL through ImageLoader
 * and passes taps to the listener along with the entry. imageViews keeps one slot per list entry,
 * and each slot is overwritten whenever a position that maps to it is built. destroyItem only
 * detaches the view that the pager hands back.
 */
package com.baidu.commonlib.melvilix.adapter;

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

public class BannerViewPageAdapterOfFeed extends PagerAdapter {
    private static final String TAG = "BannerViewPageAdapterOfFeed";

    private Context context;
    private ImageView[] imageViews;
    private List<BannerResponse.Data.ListData> adlist;

    private OnBannerClickListener listener;
    private ImageLoader imageLoader;

    public interface OnBannerClickListener {
        void onBannerClick(BannerResponse.Data.ListData bean);
    }

    public BannerViewPageAdapterOfFeed(Context context,
                                       List<BannerResponse.Data.ListData> adlist, OnBannerClickListener listener) {
        this.context = context;
        this.adlist = adlist;
        this.listener = listener;
        // With an empty list the array stays null, so instantiateItem returns null for every
        // position.
        if (adlist.size() > 0) {
            imageViews = new ImageView[adlist.size()];
        }
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemPosition(Object object) {
        int itemPosition = super.getItemPosition(object);
        // The default PagerAdapter result is logged and returned unchanged.
        LogUtil.D(TAG, "getItemPosition, return " + itemPosition);
        return itemPosition;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        if (adlist == null || imageViews == null) {
            return null;
        }

        // The pager reports an unbounded count, so wrap the position onto the banner list
        int index = (position % adlist.size());
        // A negative position would give a negative remainder, for example -1 with 5 banners gives
        // -1, which becomes 4.
        if (index < 0) {
            index += adlist.size();
        }

        // A new view is made on every call, replacing the slot's previous view; with 3 banners,
        // positions 1 and 4 both write slot 1.
        imageViews[index] = new ImageView(context);
        imageViews[index].setClickable(true);
        imageViews[index].setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup parent = (ViewGroup) imageViews[index].getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        final BannerResponse.Data.ListData bean = adlist.get(index);
        // An entry with no data or no picture URL gets no image and no click listener.
        if (bean == null) {
            return imageViews[index];
        }
        BannerResponse.Data.ListData.Materiel materiel = bean.materiel;
        if (materiel == null || TextUtils.isEmpty(materiel.picUrl)) {
            return imageViews[index];
        }

        imageLoader.displayImage(container.getContext(), materiel.picUrl, imageViews[index]);
        imageViews[index].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bean captured for this position is passed, not whatever the slot holds
                // later.
                listener.onBannerClick(bean);
            }
        });

        container.addView(imageViews[index]);
        return imageViews[index];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        // The effectively unbounded count is what lets instantiateItem wrap positions into a loop.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison
        // suffices.
        return view == object;
    }

}
