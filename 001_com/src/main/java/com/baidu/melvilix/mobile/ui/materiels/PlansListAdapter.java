/*
 * Binds plan rows for a paged list. getView reuses a row through the PlanHolder kept in its tag.
 * It then fills the name, cost, clicks and average click price from the PlanInfo at that position
 * and picks a status icon. Missing or negative values show as "--".
 */
package com.baidu.melvilix.mobile.ui.materiels;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;

import java.util.List;

public class PlansListAdapter extends PagingAdapter<PlanInfo> {
	private static final String TAG = "PlansListAdapter";

	public PlansListAdapter(Context context, List<PlanInfo> listData,
			int onePageCount) {
		super(context, listData, onePageCount);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PlanHolder holder;
		// With no view to recycle, the layout is inflated once and its child views are cached in a
		// PlanHolder stored as the tag, so recycled rows skip the findViewById lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.homepage_plan_list_item, null);
			holder = new PlanHolder();
			holder.title = (TextView) view.findViewById(R.id.plan_title);
			holder.costNum = (TextView) view.findViewById(R.id.plan_cost_num);
			holder.clickNum = (TextView) view.findViewById(R.id.plan_click_num);
			holder.acpNum = (TextView) view.findViewById(R.id.plan_acp_num);
			holder.statusImage = (ImageView) view
					.findViewById(R.id.planlist_status_image);
			view.setTag(holder);
		} else {
			holder = (PlanHolder) view.getTag();
		}

		// Anything that is not a PlanInfo, null included, only blanks the three numbers; the title
		// and icons keep whatever the recycled row last showed.
		Object obj = getItem(position);
		if (obj instanceof PlanInfo) {
			PlanInfo plan = (PlanInfo) obj;
			String del = plan.getDelFlag();
			if (plan.getName() != null) {
				holder.title.setText(plan.getName());
				// A name containing the delete flag as a substring hides both icons. Each branch
				// sets visibility explicitly because the row may be recycled from a plan in the
				// other state.
				if (del != null && plan.getName().contains(del)) {
					holder.statusImage.setVisibility(View.INVISIBLE);
					view.findViewById(R.id.plan_click_image).setVisibility(
							View.GONE);
				}
                else {
					holder.statusImage.setVisibility(View.VISIBLE);
					view.findViewById(R.id.plan_click_image).setVisibility(
							View.VISIBLE);
				}
			} else {
				holder.title.setText("--");
				holder.statusImage.setVisibility(View.GONE);
			}

			if (plan.getConsume() != null) {
				// A negative metric prints "--", so a cost of -1 shows "--" while 0 is formatted.
				// If formatting throws NumberFormatException the catch only logs, and fields after
				// the failing one are not set in this call.
				try {
					holder.costNum
							.setText(plan.getConsume().getCost() < 0 ? "--"
									: Utils.getMoneyNumber(plan.getConsume()
											.getCost()));
					holder.clickNum.setText(plan.getConsume().getClick() < 0 ? "--"
							: plan.getConsume().getClick() + "");
					holder.acpNum
							.setText(plan.getConsume().getCpc() < 0 ? "--"
									: Utils.getMoneyNumber(plan.getConsume()
											.getCpc()));
				} catch (NumberFormatException e) {
					LogUtil.E(TAG, "转换格式出错");
				}
			} else {
				holder.costNum.setText("--");
				holder.clickNum.setText("--");
				holder.acpNum.setText("--");
			}
			// Codes 23 and 25 reuse the drawables of 22 and 24. Any other code makes the icon
			// INVISIBLE, which keeps its space in the row.
			switch (plan.getStatus()) {
			case 21: //有效
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
				break;
			case 22: //暂停
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
				break;
			case 23:
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
				break;
			case 24: //预算不足
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
				break;
			case 25:
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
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
		return view;
	}

	// 创计划Item的组件
	class PlanHolder {
		public TextView title; // 计划名
		public TextView costNum; // 消费数
		public TextView clickNum; // 点击数
		public TextView acpNum; // 点击均价
		public ImageView statusImage; // 页面右边显示的状态
	}

}
