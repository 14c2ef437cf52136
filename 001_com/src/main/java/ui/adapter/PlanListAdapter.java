/*
 * Shows PlanInfo rows with the plan name, cost, click count, average-cost figure and a status
 * icon. A plan whose name contains its own delFlag string hides its status and click icons, and
 * isEnabled reports it as disabled so the list ignores taps on it. setPlans only stores the list;
 * the caller must trigger a refresh itself.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;

import java.util.List;

public class PlanListAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Overwritten on each getView call, so it only ever refers to the views of the last row bound.
	 */
	public PlanViewHolder holder = null;
	public List<PlanInfo> plans;
	public PlanListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		if (plans != null) {
			return plans.size();
		}
		return 0;
	}

	@Override
	public PlanInfo getItem(int position) {
		// Indexes plans directly, with no range or null check.
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View planView = view;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// The convertView is reused, but child views are looked up again on every call because no
		// holder is stored as a tag.
		if (planView == null) {
			planView = inflater.inflate(R.layout.homepage_plan_list_item,
					null);
		}
		
			PlanInfo plan = this.plans.get(position);
			holder = new PlanViewHolder();
			holder.titleView = (TextView) planView.findViewById(R.id.plan_title);
			holder.costView = (TextView) planView.findViewById(R.id.plan_cost_num);
			holder.clickView = (TextView) planView.findViewById(R.id.plan_click_num);
			holder.acpView = (TextView) planView.findViewById(R.id.plan_acp_num);
			holder.statusView = (ImageView) planView.findViewById(R.id.planlist_status_image);

			String delFlag = null;
			if (plan != null) {
				delFlag = plan.getDelFlag();
				
				if (plan.getName() != null) {
					holder.titleView.setText(plan.getName());
					//验重计划和冻结记划没有点击统计信息，且没有点击事件
					// 如果有验重和冻结的字符
					if (delFlag!=null&&plan.getName().contains(delFlag)) {
						// INVISIBLE keeps the icon's space, so rows line up with the others.
						holder.statusView.setVisibility(View.INVISIBLE);
						planView.findViewById(R.id.plan_click_image).setVisibility(View.GONE);
					
					} else {
						holder.statusView.setVisibility(View.VISIBLE);
						planView.findViewById(R.id.plan_click_image).setVisibility(View.VISIBLE);
					}

				} else {
					holder.titleView.setText("--");
					// With no name the row stays clickable, so the click image is shown.
					holder.statusView.setVisibility(View.GONE);
					planView.findViewById(R.id.plan_click_image).setVisibility(View.VISIBLE);
				}

				if (plan.getConsume() != null) {
					
					// Appending "" makes each value a string; passing an int to setText would be
					// read as a resource id.
					holder.costView.setText(Utils.getMoneyNumber(plan.getConsume().getCost()) + "");
					holder.clickView.setText(plan.getConsume().getClick() + "");
					holder.acpView.setText(Utils.getMoneyNumber(plan.getConsume().getCpc()) + "");
				} else {
					holder.costView.setText("--");
					holder.clickView.setText("--");
					holder.acpView.setText("--");
				}

				// 设置状态图标
				switch (plan.getStatus()) {
				case 21:
					holder.statusView.setBackgroundResource(R.drawable.plan_status_on);
					break;
				case 23:
					holder.statusView.setBackgroundResource(R.drawable.plan_status_pause);
					break;
				case 22:
					holder.statusView.setBackgroundResource(R.drawable.plan_status_pause);
					break;
				case 24:
					holder.statusView.setBackgroundResource(R.drawable.plan_status_not_enough);
					break;
				case 25:
					holder.statusView.setBackgroundResource(R.drawable.plan_status_not_enough);
					break;
				default:
					holder.statusView.setVisibility(View.INVISIBLE);
					break;

				}

			} else {
				// A null plan shows dashes in every field and removes the status icon from the
				// layout.
				holder.titleView.setText("--");
				holder.statusView.setVisibility(View.GONE);
				holder.costView.setText("--");
				holder.clickView.setText("--");
				holder.acpView.setText("--");
			}
		
		return planView;
	}
	
	public void setPlans(List<PlanInfo> plans){
		// No notifyDataSetChanged call here; the list updates only when the caller notifies or the
		// view is otherwise rebound.
		this.plans=plans;
	}

	public class PlanViewHolder {
		public TextView titleView;
		public TextView costView;
		public TextView clickView;
		public TextView acpView;
		public ImageView statusView;
	}
	
	@Override
	public boolean isEnabled(int position){
		try{
			PlanInfo plan = this.plans.get(position);
			String delFlag=plan.getDelFlag();
			
			if(delFlag!=null){
				return !(plan.getName().contains(delFlag));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
}
