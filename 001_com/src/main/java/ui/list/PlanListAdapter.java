/*
 * Fills list rows for plan items, reusing recycled views through a holder stored in the tag. For a
 * PlanInfo, getView shows the name and hides the status icon and jump image when the name contains
 * the delete flag. It shows cost, clicks and per-click cost, with dashes for negative values, and
 * picks a status drawable from the status code. Non-PlanInfo items get dashes and no status icon.
 */
package ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.fengchaolib.R;

import java.util.List;

public class PlanListAdapter extends PagingAdapter<PlanInfo> {

	/**
	 * Log tag for the number-format error below.
	 */
	public static final String TAG = "PlansListAdapter";
	
	public PlanListAdapter(Context context, List<PlanInfo> data , int layoutId) {
		super(context, data ,layoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanViewHolder holder;
		if (convertView == null) {
			// Inflates with the adapter's inherited inflater, not one built from the parent's
			// context.
			convertView = inflater.inflate(R.layout.homepage_plan_list_item, null);
			holder = new PlanViewHolder();

			holder.titleView = (TextView)convertView.findViewById(R.id.plan_title);
			holder.costView = (TextView)convertView.findViewById(R.id.plan_cost_num);
			holder.clickView = (TextView)convertView.findViewById(R.id.plan_click_num);
			holder.acpView = (TextView)convertView.findViewById(R.id.plan_acp_num);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.planlist_status_image);

			convertView.setTag(holder);
		} else {
			holder = (PlanViewHolder) convertView.getTag();
		}
		Object item = getItem(position);
		if (item instanceof PlanInfo) {
			PlanInfo planInfo = (PlanInfo) item;
			String deleteFlag = planInfo.getDelFlag();
			// A null name gives dashes, a GONE status icon and a visible jump image. A null delete
			// flag counts as not deleted.
			if (planInfo.getName() != null) {
				holder.titleView.setText(planInfo.getName());

				//计划删除的时候，不展示跳转的按钮
				if(deleteFlag!=null&&planInfo.getName().contains(deleteFlag)){
					holder.statusImage.setVisibility(View.INVISIBLE);
					View clickImage = convertView.findViewById(R.id.plan_click_image);
                    clickImage.setVisibility(View.GONE);
				}else{
					holder.statusImage.setVisibility(View.VISIBLE);
					View clickImage = convertView.findViewById(R.id.plan_click_image);
                    clickImage.setVisibility(View.VISIBLE);
				}

			} else {
				holder.titleView.setText("--");
				holder.statusImage.setVisibility(View.GONE);
				convertView.findViewById(R.id.plan_click_image).setVisibility(View.VISIBLE);
			}
			// Negative values show dashes. For example, a cost of -1 shows "--", while 0 is
			// formatted as money. If a conversion throws NumberFormatException, it is logged and
			// the figures not yet set keep the recycled row's text.
			if (planInfo.getConsume() != null) {
				try {
					holder.costView.setText(planInfo.getConsume().getCost()<0?"--":Utils.getMoneyNumber(planInfo.getConsume().getCost()));
					holder.clickView.setText((planInfo.getConsume().getClick()<0?"--":planInfo.getConsume().getClick())+"");
					holder.acpView.setText((!(planInfo.getConsume().getCpc() < 0)) ? Utils
							.getMoneyNumber(planInfo.getConsume().getCpc()) : "--");

				} catch (NumberFormatException nfe) {
					LogUtil.E(TAG,"转换格式出错");
				}
					
			} else {
				holder.costView.setText("--");
				holder.clickView.setText("--");
				holder.acpView.setText("--");
			}

			// 21 gives the on drawable, 22 or 23 give pause, and 24 or 25 give not-enough. Any
			// other value hides the icon. The set branches leave the visibility chosen above
			// unchanged.
			switch (planInfo.getStatus()) {
			case 21:
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
				break;
			case 22:
			case 23:
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
				break;
			case 24:
			case 25:
				holder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
				break;
			default:
				holder.statusImage.setVisibility(View.INVISIBLE);
				break;
			}
		} else {
			// Non-PlanInfo items show dashes and no status icon.
			holder.titleView.setText("--");
			holder.statusImage.setVisibility(View.GONE);
			holder.costView.setText("--");
			holder.clickView.setText("--");
			holder.acpView.setText("--");
		}
			
		return convertView;
	}
	
	/**
	 * Inner holder for one row's views, created once per inflated row.
	 */
	public class PlanViewHolder{
		public TextView titleView,costView,clickView, acpView;
		public ImageView statusImage;
	}
}
