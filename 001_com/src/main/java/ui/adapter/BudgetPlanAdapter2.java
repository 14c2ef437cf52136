/*
 * Binds each plan record to a reused budget_item_layout row: the name, the cost, click and
 * impression numbers, a colored status label, the budget or a no-budget text, and a divider whose
 * left inset depends on whether the row is last. The constructor resolves the divider inset and
 * three status colors once, and getView reads them for every row. The item list is held by the
 * UmbrellaBaseAdapter parent and read here through getItem and getCount. A BudgetViewHolder is
 * stored as each row's tag so a recycled row skips the view lookups.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.mainuilib.R;

public class BudgetPlanAdapter2 extends UmbrellaBaseAdapter<FcPlanInfoV2> {

	public final Context context;

	public final LayoutInflater inflater;

	public BudgetViewHolder holder;

	/**
	 * Budgets below this value count as no budget. A budget of 0.005 shows the noBudget text and
	 * hides the currency symbol, while 0.01 shows the formatted figure with the symbol.
	 */
	public static final double MIN_BUDGET = 0.01;
	
	public int itemMargin;

	public int colorOn;
	
	public int colorWarning;
	
	public int colorError;

	public BudgetPlanAdapter2(Context c) {
		super();
		// The inset is read through the DataManager context, not the passed context; getView
		// applies it to every divider except the last row's.
		itemMargin = DataManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.param_12_dp);
		this.context = c;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		colorOn = this.context.getResources().getColor(R.color.color_50c637);
		colorError = this.context.getResources().getColor(R.color.color_ff6956);
		colorWarning = this.context.getResources().getColor(R.color.color_ffa800);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BudgetViewHolder holder;
		// A recycled row without a tag is inflated fresh, just like a missing one, so the cast in
		// the else branch only meets holders this adapter stored.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(
					R.layout.budget_item_layout, null);
			holder = new BudgetViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BudgetViewHolder) convertView.getTag();
		}
		// getItem yields an FcPlanInfoV2, and this assignment shows that it is an FcPlanInfo.
		FcPlanInfo info = this.getItem(position);
		if(info == null){
			return convertView;
		}
		holder.nameView.setText(info.campaignName);
		holder.costView.setText(String.valueOf(info.cost));
		holder.clickView.setText(String.valueOf(info.click));
		holder.impressionView.setText(String.valueOf(info.impression));
		
		// Status values outside 21 to 25 leave the status view as it is.
		switch (info.status) {
		case 21: // 计划属性为有效
			holder.statusView.setText(R.string.plan_detail_status_on);
			holder.statusView.setTextColor(colorOn);
			break;
		case 22: // 计划属性为暂停(分时)
			holder.statusView.setText(R.string.plan_in_pause_schedule_time);
			holder.statusView.setTextColor(colorWarning);
			break;
		case 23: // 计划属性为暂停
			holder.statusView.setText(R.string.plan_detail_status_paused);
			holder.statusView.setTextColor(colorWarning);
			break;
		case 24: // 计划属性为预算不足
			holder.statusView.setText(R.string.plan_detail_status_not_enough_plan_budget);
			holder.statusView.setTextColor(colorError);
			break;
		case 25: // 账户余额不足
			holder.statusView.setText(R.string.plan_detail_status_not_enough_account_budget);
			holder.statusView.setTextColor(colorError);
			break;
		}	
		
		if (info.budget < MIN_BUDGET) {
			holder.budgetView.setText(R.string.noBudget);
			holder.symbolView.setVisibility(View.GONE);
		} else {
			holder.symbolView.setVisibility(View.VISIBLE);
			holder.budgetView.setText(Utils.getTwoDecimal(info.budget));
		}
		// The cast holds only while the divider's parent in budget_item_layout is a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
		// Every row but the last gets the left margin on its divider. The last row's divider
		// is full width.
		if (position != this.getCount() - 1) {
			layoutParams.leftMargin = itemMargin;
			holder.dividerView.setLayoutParams(layoutParams);
		} else {
			layoutParams.leftMargin = 0;
			holder.dividerView.setLayoutParams(layoutParams);
		}
		return convertView;
	}

	public class BudgetViewHolder {
		public TextView nameView;
		public TextView statusView;
		public TextView budgetView;
		public TextView symbolView;
		public TextView costView;
		public TextView clickView;
		public TextView impressionView;
		public View dividerView;
		
		/**
		 * A null root leaves every view field null.
		 */
		public BudgetViewHolder(View root) {
			if (root == null) {
				return;
			}
			nameView = (TextView) root.findViewById(R.id.plan_name);
			statusView = (TextView) root.findViewById(R.id.plan_status);
			budgetView = (TextView) root.findViewById(R.id.plan_item);
			symbolView = (TextView) root.findViewById(R.id.rmb_symbol);
			costView = (TextView) root.findViewById(R.id.plan_cost);
			clickView = (TextView) root.findViewById(R.id.plan_click);
			impressionView = (TextView) root.findViewById(R.id.plan_impression);
			dividerView = root.findViewById(R.id.divider);	
			
		}
	}
}
