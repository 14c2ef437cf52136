/*
 * Turns each PlanInfo from the commonlib.wangmeng bean package into a row in the same
 * budget_item_layout used by the plan budget list. Each row shows name, consumption figures, a
 * colored status and the budget. UmbrellaBaseAdapter holds the items and supplies getItem and
 * getCount, and getView only binds them. Colors and the divider indent are resolved from
 * application resources once, at construction.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;

public class BudgetCenterWangMengListAdapter extends UmbrellaBaseAdapter<PlanInfo> {
	private final LayoutInflater inflater;
	private final Context context;
	
	private int statusColor50c637 = UmbrellaApplication.getInstance().getResources().getColor(R.color.color_50c637);
	private int statusColorff6956 = UmbrellaApplication.getInstance().getResources().getColor(R.color.color_ff6956);
	private int statusColorffa800 = UmbrellaApplication.getInstance().getResources().getColor(R.color.color_ffa800);
	/**
	 * A fourth color, used only by status code 3.
	 */
	private int stautsColor61 = UmbrellaApplication.getInstance().getResources().getColor(R.color.color61);
	private int leftMargin = UmbrellaApplication.getInstance().getResources().
		    getDimensionPixelSize(R.dimen.param_12_dp);
	private ViewHolder holder;
	
	public BudgetCenterWangMengListAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		// Only a view that carries a tag is reused, because its holder is cast back from that tag;
		// any other view is inflated again.
		if (convertView == null||convertView.getTag() == null) {
			view = inflater.inflate(R.layout.budget_item_layout, null);
			holder = new ViewHolder(view);
			view.setTag(holder);					
		}else {
			holder = (ViewHolder)convertView.getTag();
			view = convertView;
		}

		PlanInfo item = getItem(position);
		if (item!=null) {
			holder.name.setText(item.getName());
			// Consumption views are updated only when getConsume is non-null.
			if (item.getConsume()!=null) {
				holder.cost.setText(String.valueOf(item.getConsume().getCost()));
				holder.click.setText(String.valueOf(item.getConsume().getClick()));
				holder.impression.setText(String.valueOf(item.getConsume().getImpression()));
			}
			
			// Status codes 0 to 5 each choose a string resource and a color. Codes 2, 4 and 5
			// share one color. Any other code leaves the status view as it was.
			switch (item.getStatus()) {
			case 0:// 计划状态－正常投放
				holder.status.setText(R.string.plan_detail_status_on);
				holder.status.setTextColor(statusColor50c637);
				break;
			case 1:// 计划状态－暂停
				holder.status.setText(R.string.wangmeng_plan_status_pause);
				holder.status.setTextColor(statusColorffa800);
				break;
			case 2:// 计划状态－删除
				holder.status.setText(R.string.wangmeng_plan_status_deleted);
				holder.status.setTextColor(statusColorff6956);
				break;
			case 3:// 计划状态－未开始
				holder.status.setText(R.string.wangmeng_plan_status_unstart);
				holder.status.setTextColor(stautsColor61);
				break;
			case 4:// 计划状态－已结束
				holder.status.setText(R.string.wangmeng_plan_status_ended);
				holder.status.setTextColor(statusColorff6956);
				break;
			case 5:// 计划状态－停推中
				holder.status.setText(R.string.wangmeng_plan_status_off);
				holder.status.setTextColor(statusColorff6956);
				break;

			default:
				break;
			}
			
			// The budget is an object here, not a primitive: null skips the text, and any present
			// value, even zero, is shown with two decimals. There is no no-budget text and no
			// currency symbol, unlike the plan budget list.
			if(item.getBudget() != null){
				holder.budget.setText(Utils.getTwoDecimal(item.getBudget().doubleValue()));
			}
			
			// The cast requires the divider's parent in budget_item_layout to be a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.divider.getLayoutParams();
			// Every row but the last gets an indented divider. The last row's divider is full
			// width.
			if(position != this.getCount() -1){
			    params.leftMargin = leftMargin;
			    holder.divider.setLayoutParams(params);
			}else {
			    params.leftMargin = 0;
			    holder.divider.setLayoutParams(params);
			}
		}
		return view;
	}
	
	class ViewHolder {
		TextView name;
		TextView status;
		TextView budget;
		TextView cost;
		TextView click;
		TextView impression;
		View divider ;
		
		/**
		 * Finds the child views once per inflated row. The budget_item_layout views that this
		 * adapter never sets are not looked up here.
		 */
		public ViewHolder(View view) {
			if (view!=null) {
				name = (TextView) view.findViewById(R.id.plan_name);
				status = (TextView) view.findViewById(R.id.plan_status);
				budget = (TextView) view.findViewById(R.id.plan_item);
				cost = (TextView) view.findViewById(R.id.plan_cost);
				click = (TextView) view.findViewById(R.id.plan_click);
				impression = (TextView) view.findViewById(R.id.plan_impression);
				divider = view.findViewById(com.baidu.wolf.sdk.R.id.divider);
			}
			
		}
	}
}
