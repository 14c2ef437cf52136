/*
 * Turns each PlanInfo into a row showing its name, cost, click and impression counts, a status
 * text colored by its status code, and its budget. It inherits item storage and getCount from
 * UmbrellaBaseAdapter and only builds views. The three status colors and the divider indent are
 * read once from application resources when the adapter is created. A row view is reused only when
 * it carries a ViewHolder tag.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

public class BudgetCenterPlanListAdapter extends UmbrellaBaseAdapter<PlanInfo>{
	
	/**
	 * Budgets below one cent count as no budget. For example, 0.005 shows the noBudget text, while
	 * 0.01 is printed as an amount.
	 */
	private static final double OFFSET = 0.01;
	private final LayoutInflater inflater;
	private final Context context;
	private ViewHolder holder;
	
	/**
	 * Resolved once per adapter instance, so getView does no resource lookups for colors.
	 */
	private int statusColor50c637 = UmbrellaApplication.getInstance().getResources().getColor(R.color.color_50c637);
	private int statusColorff6956 = UmbrellaApplication.getInstance().getResources().getColor(R.color.color_ff6956);
	private int statusColorffa800 = UmbrellaApplication.getInstance().getResources().getColor(R.color.color_ffa800);
	private int leftMargin = UmbrellaApplication.getInstance().getResources().
		    getDimensionPixelSize(R.dimen.param_12_dp);
	public BudgetCenterPlanListAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		// A recycled view without a tag is inflated again, because the holder cast below needs a
		// tag to read.
		if (convertView == null||convertView.getTag()==null) {
			view = inflater.inflate(R.layout.budget_item_layout, null);
			holder = new ViewHolder(view);
			view.setTag(holder);					
		}else {
			holder = (ViewHolder)convertView.getTag();
			view = convertView;
		}

		// The base adapter's getItem may return null; such a row keeps whatever text its recycled
		// view had.
		PlanInfo item = getItem(position);
		if (item!=null) {
			holder.name.setText(item.getName());
			// Consume values are written only when present, so cost, click and impression need no
			// null handling inside.
			if (item.getConsume()!=null) {
				holder.cost.setText(String.valueOf(item.getConsume().getCost()));
				holder.click.setText(String.valueOf(item.getConsume().getClick()));
				holder.impression.setText(String.valueOf(item.getConsume().getImpression()));
			}
			
			// Codes 21 to 25 each map to a status string resource and a color. Codes 24 and 25,
			// the two budget-shortage cases, share one color, and 22 and 23 share another.
			switch (item.getStatus()) {
			case 21:// 计划状态－正常投放
				holder.status.setText(R.string.plan_detail_status_on);
				holder.status.setTextColor(statusColor50c637);
				break;
			case 22:// 计划状态－搜索推广计划处于暂停推广时间段
				holder.status.setText(R.string.plan_in_pause_schedule_time);
				holder.status.setTextColor(statusColorffa800);
				break;
			case 23:// 计划状态－暂停
				holder.status.setText(R.string.plan_detail_status_paused);
				holder.status.setTextColor(statusColorffa800);
				break;
			case 24:// 计划状态－计划预算不足
				holder.status.setText(R.string.plan_detail_status_not_enough_plan_budget);
				holder.status.setTextColor(statusColorff6956);
				break;
			case 25:// 计划状态－账户预算不足
				holder.status.setText(R.string.plan_detail_status_not_enough_account_budget);
				holder.status.setTextColor(statusColorff6956);
				break;
			default:
				break;
			}
			
			// The currency symbol is hidden for the noBudget text and shown again for an amount,
			// since a recycled row may come with either state.
			if(item.getBudget() < OFFSET){
				holder.budget.setText(R.string.noBudget);
				holder.rmbSymbol.setVisibility(View.GONE);
			}else{
				holder.rmbSymbol.setVisibility(View.VISIBLE);
				holder.budget.setText(Utils.getTwoDecimal(item.getBudget()));
			}
			
			// The divider's layout params must be LinearLayout.LayoutParams, which means its
			// parent in the layout is a LinearLayout; otherwise this cast fails.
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
		TextView rmbSymbol;
		View divider;
		
		/**
		 * Looks up every child view once per inflated row. A null view leaves all fields null. The
		 * divider id comes from the wolf SDK's resources, not the app's.
		 */
		public ViewHolder(View view) {
			if (view!=null) {
				name = (TextView) view.findViewById(R.id.plan_name);
				status = (TextView) view.findViewById(R.id.plan_status);
				budget = (TextView) view.findViewById(R.id.plan_item);
				rmbSymbol = (TextView) view.findViewById(R.id.rmb_symbol);
				cost = (TextView) view.findViewById(R.id.plan_cost);
				click = (TextView) view.findViewById(R.id.plan_click);
				impression = (TextView) view.findViewById(R.id.plan_impression);
				divider = view.findViewById(com.baidu.wolf.sdk.R.id.divider);
			}
			
		}
	}

}
