/*
 * Shows ad style previews, one row per UrlAdStyleDataBean. Each row has a title, an image fetched
 * through ImageLoader at the screen width less side margins, and an arrow with a detail label
 * shown only when the bean has a jump URL. Row views are reused through an AdStyleViewHolder kept
 * in the view tag and reached through its static getters and setters. setAds replaces the list and
 * refreshes; a null list is ignored, so the old rows stay.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.melvilix.bean.UrlAdStyleDataBean;
import com.baidu.fengchaolib.R;

import java.util.List;

public class UrlAdStyleAdapter extends BaseAdapter {

	public Context context;
	public List<UrlAdStyleDataBean> ads;
	/**
	 * Created once per adapter from the constructor's context and used for every row image.
	 */
	public ImageLoader imageLoader;
	
	public UrlAdStyleAdapter(Context context, List<UrlAdStyleDataBean> ads) {
		this.context = context;
		this.ads = ads;
		imageLoader = new ImageLoader(context);
	}
	
	/**
	 * A null argument leaves the current list and display unchanged rather than clearing them.
	 */
	public void setAds(List<UrlAdStyleDataBean> ads) {
		if(ads == null) {
			return;
		}
		this.ads = ads;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return ads == null ? 0 : ads.size();
	}

	@Override
	public Object getItem(int position) {
		// Any position outside the list, and a null list, give null instead of an exception.
		return (ads == null || position >= ads.size() || position < 0) ? null : ads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		AdStyleViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.url_ads_style_listview_item, null);
			holder = new AdStyleViewHolder();
			AdStyleViewHolder.setTitleView(holder, (TextView)convertView.findViewById(R.id.adstyle_title));
			AdStyleViewHolder.setImageView(holder, (ImageView)convertView.findViewById(R.id.adstyle_image));
			AdStyleViewHolder.setDetailUrlView(holder, (TextView)convertView.findViewById(R.id.detail_url));
			AdStyleViewHolder.setArrowView(holder, (ImageView)convertView.findViewById(R.id.jiantou));
			convertView.setTag(holder);
		} else {
			holder = (AdStyleViewHolder) convertView.getTag();
		}
		
		// An out-of-range position or null entry returns the recycled view untouched, which still
		// shows its earlier content.
		if(ads != null && ads.size() > 0 && position >= 0 && position < ads.size()) {
			UrlAdStyleDataBean data = ads.get(position);
			if(data != null) {
				//设置广告标题
				if (!TextUtils.isEmpty(data.adTitle)) {
					AdStyleViewHolder.getTitleView(holder).setText(data.adTitle);
				} else {
					// An empty title is set to "" so a recycled row does not keep the previous
					// ad's title.
					AdStyleViewHolder.getTitleView(holder).setText("");
				}
				//设置广告图片
				if (!TextUtils.isEmpty(data.imageUrl)) {
				    // The width is the screen width minus twice DensityUtil.dip2px(context, 17),
				    // minus 2 more. For example, a 1080 screen with dip2px returning 51 gives 1080
				    // − 102 − 2 = 976.
				    int imgWidth = Utils.getScreenWidth(context) - DensityUtil.dip2px(context, 17) * 2 - 2;
					// Loads with the computed width and -1 as the height argument, using the
					// list's own context; the bitmap callback body is empty.
					imageLoader.displayImage(group.getContext(), data.imageUrl, AdStyleViewHolder.getImageView(holder), imgWidth, -1, new ImageLoader.BitmapCallBack(){

                        @Override
                        public void callBack(Bitmap bitmap) {
                            
                        }});
				} else {
					// Clearing the drawable stops a recycled row from showing the previous ad's
					// image when this one has none.
					AdStyleViewHolder.getImageView(holder).setImageDrawable(null);
				}
				//设置广告链接
				if (!TextUtils.isEmpty(data.jumpUrl)) {
					// The arrow and the detail label are always shown or hidden together, based
					// only on whether jumpUrl is empty.
					AdStyleViewHolder.getArrowView(holder).setVisibility(View.VISIBLE);
					AdStyleViewHolder.getDetailUrlView(holder).setVisibility(View.VISIBLE);
				} else {
					AdStyleViewHolder.getArrowView(holder).setVisibility(View.GONE);
					AdStyleViewHolder.getDetailUrlView(holder).setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Each setter stores the view and returns it, and each getter reads a field, so getView
	 * reaches the views only through these static helpers.
	 */
	public static class AdStyleViewHolder {
		public TextView titleView;
		public ImageView imageView;
		public ImageView arrowView;
		public TextView detailUrlView;
		
		public static TextView getTitleView(AdStyleViewHolder holder) {
			return holder.titleView;
		}
		
		public static TextView setTitleView(AdStyleViewHolder holder, TextView titleView) {
			holder.titleView = titleView;
			return titleView;
		}
		
		public static ImageView getImageView(AdStyleViewHolder holder) {
			return holder.imageView;
		}
		
		public static ImageView setImageView(AdStyleViewHolder holder, ImageView imageView) {
			holder.imageView = imageView;
			return imageView;
		}
		
		public static TextView getDetailUrlView(AdStyleViewHolder holder) {
			return holder.detailUrlView;
		}
		
		public static TextView setDetailUrlView(AdStyleViewHolder holder, TextView detailUrlView) {
			holder.detailUrlView = detailUrlView;
			return detailUrlView;
		}
		
		public static ImageView getArrowView(AdStyleViewHolder holder) {
			return holder.arrowView;
		}
		
		public static ImageView setArrowView(AdStyleViewHolder holder, ImageView arrowView) {
			holder.arrowView = arrowView;
			return arrowView;
		}
	}

}
