/*
 * Feeds ads into a ViewPager as an endlessly looping carousel. getCount reports Integer.MAX_VALUE
 * and instantiateItem folds each page position onto the ad list with a modulo, builds a fresh
 * rounded image for that ad, starts its image load and forwards clicks to the listener. setAds
 * swaps the list and resizes the view slots, and because getItemPosition always answers
 * POSITION_NONE, notifyDataSetChanged makes the pager rebuild every visible page.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.uilib.umbrella.widget.RoundImageView;
import com.baidu.umbrella.bean.AdsResponse;

import java.util.List;

/**
 * 轮播管理
 */
public class AdsViewPagerAdapter extends PagerAdapter {

	public final static String TAG = "AdsViewPagerAdapter";
	public Context context;
	public List<AdsResponse.AdInfo> ads;
	/**
	 * One slot per ad; it is null when the list is null or empty, which disables page building.
	 */
	public RoundImageView[] imageViews;
	public OnAdClickListener listener;
	public ImageLoader imageLoader;
	/**
	 * 图片尺寸处理
	 */
	public static final String HDPI_SUFFIX = "_hdpi";
	public static final String XHDPI_SUFFIX = "_xhdpi";
	/**
	 * -1 means the screen density has not been read yet; getImageSuffix caches it on first call.
	 */
	public int density = -1;

	public AdsViewPagerAdapter(Context context, List<AdsResponse.AdInfo> ads, OnAdClickListener iListener) {
		super();
		this.context = context;
		this.ads = ads;

		if (null != ads && ads.size() > 0) {
			imageViews = new RoundImageView[ads.size()];
		}
		this.listener = iListener;
		imageLoader = new ImageLoader(context);
	}

	public final String getImageSuffix() {
		if (null == context) {
			return "";
		}

		if (density < 0) {
			density = context.getResources().getDisplayMetrics().densityDpi;
		}
		// A density of 240 or less (e.g. 240) gives "_hdpi"; higher values such as 320 or 480 give
		// "_xhdpi".
		if (density <= 240) {
			return HDPI_SUFFIX;
		}
		return XHDPI_SUFFIX;
	}

	public void setAds(List<AdsResponse.AdInfo> ads) {
		this.ads = ads;
		if (null != ads && ads.size() > 0) {
			imageViews = new RoundImageView[ads.size()];
		} else {
			imageViews = null;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone forces the pager to destroy and recreate all pages after a
		// data change.
		int position = POSITION_NONE;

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
		// The count stays at Integer.MAX_VALUE even for an empty list; instantiateItem then
		// returns null.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtil.D(TAG, "instantiateItem =" + position);

		// imageViews is null when the constructor or setAds received a null or empty list, so no
		// page is built.
		if (imageViews == null || ads == null) {
			return null;
		}

		// Page 7 with 3 ads maps to slot 1; the next check turns a negative remainder, e.g. -1,
		// into 2.
		int p_position = position % ads.size();
		if (p_position < 0) {
			p_position = ads.size() + p_position;
		}

		// Pages 1 and 4 with 3 ads share slot 1, so the array keeps only the most recently built
		// view.
		imageViews[p_position] =
				new RoundImageView(context, UIUtils.dp2px(context, 12.0f));
		imageViews[p_position].setScaleType(ImageView.ScaleType.FIT_CENTER);
		ViewGroup parent = (ViewGroup) (imageViews[p_position].getParent());
		if (parent != null) {
			parent.removeAllViews();
		}

		final AdsResponse.AdInfo ad = ads.get(p_position);

		if (ad != null && !TextUtils.isEmpty(ad.img) && imageLoader != null) {
			// The image is loaded into the slot's view while the page is being built.
			imageLoader.displayImage(container.getContext(), ad.img,  imageViews[p_position]);
		}

		imageViews[p_position].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onAdClick(ad);
				}
			}
		});
		// The returned view is the page key: isViewFromObject compares by identity and destroyItem
		// removes it.
		container.addView(imageViews[p_position]);

		return imageViews[p_position];
	}

	/**
	 * 广告点击监听器
	 */
	public interface OnAdClickListener {

		public void onAdClick(AdsResponse.AdInfo ad);
	}
}
