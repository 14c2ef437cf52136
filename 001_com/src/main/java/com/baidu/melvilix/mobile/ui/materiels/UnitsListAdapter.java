/*
 * Builds ad group rows for a paged list. The row layout is inflated once and its views are cached
 * in a UnitHolder on the row's tag. Each bind writes the AdgroupInfo name, cost, click count and
 * average click price, using "--" for missing or negative values. It then chooses a status icon
 * from codes 31 to 33 and hides it for any other code.
 */
package com.baidu.melvilix.mobile.ui.materiels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;

import java.util.List;

public class UnitsListAdapter extends PagingAdapter<AdgroupInfo> {
	private final static String TAG = "UnitsListAdapter";
	
	public UnitsListAdapter(Context context, List<AdgroupInfo> listData,
			int onePageCount) {
		super(context, listData, onePageCount);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnitHolder holder;
        // The inflater comes from the parent's context on every call, although it is only used
        // when a new row must be inflated.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// A null convertView means nothing to recycle. The new row's child views go into a
		// UnitHolder tag that later calls read back instead of searching the view tree.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homepage_adgroup_item, null);
			holder = new UnitHolder();
			holder.title = (TextView) convertView.findViewById(R.id.adgroup_title);
			holder.costNum = (TextView) convertView.findViewById(R.id.adgroup_cost_num);
			holder.clickNum = (TextView) convertView.findViewById(R.id.adgroup_click_num);
			holder.acpNum = (TextView) convertView.findViewById(R.id.adgroup_acp_num);
			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.adgrouplist_status_image);
			convertView.setTag(holder);
		} else {
			holder = (UnitHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		// A non-AdgroupInfo item only resets the three numbers to "--". The title and icons are
		// left as the recycled row had them.
		if (obj != null && obj instanceof AdgroupInfo) {
			AdgroupInfo unit = (AdgroupInfo) obj;
			String del = unit.getDelFlag();
			if (unit.getName() != null) {
				holder.title.setText(unit.getName());
				// The delete flag is matched as a substring of the name. A match hides the status
				// icon (INVISIBLE, keeping its space) and removes the click icon (GONE); otherwise
				// both are shown again, which undoes a previous bind of this recycled row.
				if (del != null && unit.getName().contains(del)) {
					holder.statusImage.setVisibility(View.INVISIBLE);
					convertView.findViewById(R.id.adgroup_click_image)
							.setVisibility(View.GONE);
				} else {
					holder.statusImage.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.adgroup_click_image)
					.setVisibility(View.VISIBLE);					
				}
			} else {
				holder.title.setText("--");
				holder.statusImage.setVisibility(View.GONE);
			}

			if (unit.getConsume() != null) {
				// Any negative value prints "--", for example a click count of -1. If a money
				// value fails with NumberFormatException, only a log entry is written and the
				// remaining fields are left untouched.
				try {
                    holder.costNum.setText(unit.getConsume().getCost() < 0 ? "--"
                            : Utils.getMoneyNumber(unit.getConsume()
                                    .getCost()));
                    holder.clickNum.setText(unit.getConsume().getClick() < 0 ? "--"
                            : unit.getConsume().getClick() + "");
                    holder.acpNum
                            .setText(unit.getConsume().getCpc() < 0 ? "--"
                                    : Utils.getMoneyNumber(unit
                                    .getConsume().getCpc()));
				} catch (NumberFormatException e) {
					LogUtil.E(TAG, "转换格式出错");
				}
			} else {
				holder.costNum.setText("--");
				holder.clickNum.setText("--");
				holder.acpNum.setText("--");
			}
			// Codes 32 and 33 share the pause drawable. Unlisted codes hide the icon, and the name
			// branch above shows it again on the next bind that has a name.
			switch (unit.getStatus()) {
			case 31: //有效
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
				break;
			case 32: //暂停
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
				break;
			case 33:
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
				break;
			default:
				holder.statusImage.setVisibility(View.INVISIBLE);
				break;
			}
		} else {
			holder.costNum.setText("--");
			holder.clickNum.setText("--");
			holder.acpNum.setText("--");
		}
		return convertView;
	}
	
	class UnitHolder{
		public TextView title; //单元名
		public TextView costNum; //消费数
		public TextView clickNum; //点击数
		public TextView acpNum; //点击均价
		public ImageView statusImage; //页面右边显示的状态
	}
}
