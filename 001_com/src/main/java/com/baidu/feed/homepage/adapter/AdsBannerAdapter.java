/*
 * Supplies pages to a pager as an endless loop of ad images. getCount reports a practically
 * unlimited page count, and instantiateItem maps each position back onto the ad list with a
 * modulo. Each page is a new ImageView sized to the screen width minus side margins at a fixed
 * ratio, loaded through ImageLoader, and set to hand its ad to the OnAdClickListener when tapped.
 * setAds swaps the list, resizes the view slots and asks the pager to refresh.
 */
package com.baidu.feed.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.commonlib.feed.bean.GetRolledAdsResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.picture.ImageLoader;

import java.util.List;

public class AdsBannerAdapter extends PagerAdapter {
    public Context context = null;
    public static final String TAG = AdsBannerAdapter.class.getSimpleName();
    public ImageView[] imageViews;
    public List<GetRolledAdsResponse.Ads> ads = null;
    public ImageLoader imageLoader;
    /**
     * Height-to-width ratio of a banner, about 0.28: a 978 px wide banner gets (int)(978 × 87/310)
     * = 274 px of height.
     */
    public static final float IMAGE_RATIO = (float) 87 / (float) 310;
    public OnAdClickListener listener;

    public interface OnAdClickListener {
        void onAdClick(GetRolledAdsResponse.Ads ad);
    }

    /**
     * ads must not be null, since size() is called on it. An empty list leaves imageViews null, so
     * instantiateItem then returns null for every page.
     */
    public AdsBannerAdapter(Context context, List<GetRolledAdsResponse.Ads> ads, OnAdClickListener listener) {
        this.context = context;
        this.ads = ads;
        this.listener = listener;
        if (ads.size() > 0) {
            imageViews = new ImageView[ads.size()];
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context);
        }
    }

    public void setAds(List<GetRolledAdsResponse.Ads> ads) {
        this.ads = ads;
        imageViews = (ads != null && ads.size() > 0) ? new ImageView[ads.size()] : null;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by the view itself, because instantiateItem returns the ImageView it
        // built.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // Lets the pager keep scrolling. instantiateItem folds each position onto the real list,
        // so with 3 ads position 7 shows ad 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object arg0) {
        // PagerAdapter's default is POSITION_UNCHANGED, so existing pages are kept after
        // notifyDataSetChanged; this override only logs that value.
        int ret = super.getItemPosition(arg0);
        LogUtil.D(TAG, "getItemPosition, return " + ret);
        return ret;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (ads == null || imageViews == null) {
            return null;
        }
        // Java's % keeps the sign of the dividend, so the next step moves a negative remainder
        // into 0..size-1.
        int i = position % ads.size();
        if (i < 0) {
            i += ads.size();
        }
        // The slot for this ad index is overwritten each time, so it holds only the view built
        // most recently for that ad.
        imageViews[i] = new ImageView(context);
        imageViews[i].setClickable(true);
        imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
        // Screen width minus 17 dp on each side. If dip2px gives 51 px, a 1080 px screen yields
        // 978 px.
        float w = Utils.getScreenWidth(context) - DensityUtil.dip2px(DataManager.getInstance().getContext(), 17) * 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.height = (int) (w * IMAGE_RATIO);
        imageViews[i].setLayoutParams(lp);
        final GetRolledAdsResponse.Ads ad;

        ViewGroup vp = (ViewGroup) imageViews[i].getParent();
        if (vp != null) {
            vp.removeAllViews();
        }
        ad = ads.get(i);

        // With no ad or an empty image URL, the view is still returned but is never added to the
        // container and gets no click listener.
        if (ad != null && !TextUtils.isEmpty(ad.img)) {
            imageLoader.displayImage(container.getContext(), ad.img, imageViews[i]);
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAdClick(ad);
                    }
                }
            });
            container.addView(imageViews[i]);
        }
        return imageViews[i];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A null returned by instantiateItem fails the instanceof check, so nothing is removed for
        // it.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

}
