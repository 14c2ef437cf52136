/*
 * Binds a list of LocalAppInfo entries into a four-column grid of icon tiles, each with a name and
 * an optional count badge. refreshItems fills apps with the entries that have a non-null appInfo,
 * and every bind reads from that list. Icons load through Glide from the URL that getIconUrl
 * builds, and badges are looked up by app UID in the map that setBadge fills. Each tile stores its
 * position as its view tag, so the one shared itemClickHandler can report taps to the
 * ItemClickListener. Every mutator calls notifyDataSetChanged, so all visible tiles rebind after
 * any change.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsRecyclerAdapter extends RecyclerView.Adapter {

	public static final String TAG = "HomeServiceEnterRecyclerAdapter";

	/**
	 * Backing list for getItemCount and getItem; refreshItems replaces its contents wholesale.
	 */
	public List<LocalAppInfo> apps = new ArrayList<LocalAppInfo>();
	public LayoutInflater inflater;
	public Context context;
	public Map<String, Bitmap> iconBitmaps;
	/**
	 * Badge state keyed by app UID. refreshItems does not touch it, so a UID that comes back in a
	 * new list keeps its badge.
	 */
	public Map<String, BadgeEntry> badges = new HashMap<String, BadgeEntry>();
	public ItemClickListener listener;

	public interface ItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Badge kind and count for one app; onBindViewHolder shows it only while count is above zero.
	 */
	public class BadgeEntry {
		public BadgeView.BadgeType type;
		public int count;

		public BadgeEntry(int count, BadgeView.BadgeType type) {
			this.type = type;
			this.count = count;
		}
	}

	public ToolsRecyclerAdapter(Context context, List<LocalAppInfo> list, ItemClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.listener = listener;
		refreshItems(list);
	}
	
	

	/**
	 * Returns an empty string when the item, its appInfo, its UID or its icon is missing. An icon
	 * that starts with "http" is used as is. Otherwise the URL is the app base URL, the UID,
	 * "/v5/xhigh/" and the icon name, so UID "12" and icon "a.png" give base +
	 * "12/v5/xhigh/a.png".
	 */
	public final String getIconUrl(LocalAppInfo item) {
		String iconUrl = "";
		if (item != null) {
			AppInfo appInfo = item.appInfo;
			if (appInfo != null
					&& !TextUtils.isEmpty(appInfo.getUid())
					&& !TextUtils.isEmpty(item.appInfo.getIcon())) {
				if (item.appInfo.getIcon().startsWith("http")) {
					iconUrl = item.appInfo.getIcon();
				} else {
                    StringBuffer sb = new StringBuffer();
                    sb.append(ConfigEnvironAttributes.getAppBaseUrl(context)).append(item.appInfo.getUid())
							.append("/v5/xhigh/").append(item.appInfo.getIcon());
					iconUrl = sb.toString();
				}
			}
		}
		return iconUrl;
	}

	/**
	 * Returns null for a negative or out-of-range position instead of throwing.
	 */
	public LocalAppInfo getItem(int position) {
		if (position >= 0 && apps.size() > position) {
			return apps.get(position);
		}
		return null;
	}

	/**
	 * A null or empty list is ignored and the current items stay. Otherwise apps is rebuilt,
	 * dropping null entries and entries without appInfo.
	 */
	public final void refreshItems(List<LocalAppInfo> list) {
		if (list != null && list.size() != 0) {
			apps.clear();
			for (int i = 0; i < list.size(); i++) {
				LocalAppInfo t = list.get(i);
				if (t != null && t.appInfo != null)
					addItem(t);
			}
			this.notifyDataSetChanged();
		}
	}

	public final void addItem(LocalAppInfo item) {
		if (apps != null) {
			apps.add(item);
		}
	}

	public void setIconBitmaps(Map<String, Bitmap> iconBitmaps) {
		this.iconBitmaps = iconBitmaps;
		notifyDataSetChanged();
	}

	/**
	 * Replaces any earlier entry for the same UID; an empty UID or a null type is ignored. A count
	 * of zero is stored, but it hides the badge at the next bind.
	 */
	public void setBadge(String UID, BadgeView.BadgeType type, int count) {
		if (!TextUtils.isEmpty(UID) && type != null) {
			if (badges == null) {
				badges = new HashMap<String, BadgeEntry>();
			}

			BadgeEntry entry = new BadgeEntry(count, type);
			badges.put(UID, entry);

			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(
			RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof TypeProduct) {
			TypeProduct item=(TypeProduct)holder;
			// The badge visibility and the name are reset first because holders are recycled and
			// would otherwise keep the previous tile's badge and text.
			item.layout.setOnClickListener(itemClickHandler);
			item.layout.setTag(position);
			item.badge.setVisibility(View.GONE);
			item.name.setText("");
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int widthScreen = Utils.getScreenWidth(context);
			// Tile width is the screen width minus three 2dp gaps and two 21dp edges, split four
			// ways. If those convert to 6 and 63 px on a 1080 px screen, the width is (1080 - 18 -
			// 126) / 4 = 234 px.
			int width = (widthScreen - ConstantFunctions.dp2px(context, 2, true) * 3 - ConstantFunctions.dp2px(context, 21, true) * 2) / 4;
			params.width = width;
			// Column index within the row: column 0 gets no left margin, 1 gets 2dp, 2 gets 4dp
			// and 3 gets 5dp.
			int currentPosition = position % 4;
			if (currentPosition == 1) {
				params.leftMargin = ConstantFunctions.dp2px(context, 2, true);
			} else if (currentPosition == 2) {
				params.leftMargin = ConstantFunctions.dp2px(context, 4, true);
			} else if (currentPosition != 0) {
				params.leftMargin = ConstantFunctions.dp2px(context, 5, true);
			}
			params.bottomMargin = ConstantFunctions.dp2px(context, 7, true);
			item.layout.setLayoutParams(params);

			LocalAppInfo localAppInfo = getItem(position);
			String iconUrl = getIconUrl(localAppInfo);
			// The placeholder and the error drawable are the same default icon, so an empty URL or
			// a failed load still shows it.
			Glide.with(context).load(iconUrl).placeholder(R.drawable.default_launcher_icon)
					.error(R.drawable.default_launcher_icon).into(item.icon);

			if (localAppInfo != null) {
				AppInfo  appInfo=localAppInfo.appInfo;
				if (appInfo != null && !TextUtils.isEmpty(appInfo.name)) {
					item.name.setText(localAppInfo.appInfo.name);
					String uid = localAppInfo.appInfo.getUid();
					// The badge is applied only when the app has a non-empty name, because this
					// lookup sits inside that check.
					if (badges != null && badges.get(uid) != null) {
						BadgeEntry entry = badges.get(uid);
						if (entry.count > 0) {
							item.badge.setVisibility(View.VISIBLE);
							item.badge.setType(entry.type);
							item.badge.setCount(entry.count);
						}
					}
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return apps.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		View item = inflater.inflate(R.layout.home_service_item_layout, parent, false);
		return new TypeProduct(item);

	}

	public class TypeProduct extends RecyclerView.ViewHolder {

		public ImageView icon;
		public TextView name;
		public BadgeView badge;
		public RelativeLayout layout;

		public TypeProduct(View v) {
			super(v);
			icon = (ImageView) v.findViewById(R.id.product_img);
			name = (TextView) v.findViewById(R.id.product_name);
			// The badge is created with the DataManager context rather than the item view's, and
			// it attaches itself to the icon through setTargetView.
			badge = new BadgeView(DataManager.getInstance().getContext());
			badge.setOrientation(BadgeView.BadgeOrientation.RIGHT);
			badge.setTargetView(icon);
			layout = (RelativeLayout) v.findViewById(R.id.item_layout);
		}

	}

	/**
	 * Shared by all tiles. It reads the adapter position saved as the tag at bind time and ignores
	 * views whose tag is not an Integer.
	 */
	public View.OnClickListener itemClickHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null || !(v.getTag() instanceof Integer)) {
				return;
			}
			if (listener != null) {
				listener.onItemClick((Integer) v.getTag());
			}
		}
	};


	public void setApps(List<LocalAppInfo> apps) {
		refreshItems(apps);
	}

}
