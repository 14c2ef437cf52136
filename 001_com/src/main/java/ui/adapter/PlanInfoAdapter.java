/*
 * Binds plan records to reused budget_item_layout rows. Each row shows the name, the cost, click
 * and impression figures from the record's consume data, a status label colored by status code,
 * the budget to two decimals, and a divider inset. The colors and the divider inset are resolved
 * once in the constructor, and the items and their count come from the UmbrellaBaseAdapter parent.
 * PlanViewHolder is stored as each row's tag and caches six text views and the divider.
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
import com.baidu.commonlib.wangmeng.bean.PlanInfo;
import com.baidu.mainuilib.R;

public class PlanInfoAdapter extends UmbrellaBaseAdapter<PlanInfo> {

	public final Context context;

	public final LayoutInflater inflater;

	public PlanViewHolder holder;

	public int itemMargin;

	public int colorOn;

	public int colorWarning;

	public int colorError;

	public int colorGray;

	public PlanInfoAdapter(Context c) {
		super();
		// The inset comes from the DataManager context, while the colors below come from the
		// passed context.
		itemMargin = DataManager.getInstance().getContext().getResources()
				.getDimensionPixelSize(R.dimen.param_12_dp);
		this.context = c;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		colorOn = this.context.getResources().getColor(R.color.color_50c637);
		colorError = this.context.getResources().getColor(R.color.color_ff6956);
		colorWarning = this.context.getResources().getColor(R.color.color_ffa800);
		// colorGray is used only for plans with status 3.
		colorGray = this.context.getResources().getColor(R.color.color61);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanViewHolder holder;
		// An untagged recycled row is inflated fresh, so the cast in the else branch only meets
		// PlanViewHolder tags.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.budget_item_layout, null);
			holder = new PlanViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PlanViewHolder) convertView.getTag();
		}
		PlanInfo info = this.getItem(position);
		if (null == info) {
			return convertView;
		}
		holder.nameView.setText(info.getName());
		// Without consume data, the cost, click and impression views are cleared.
		if (null != info.getConsume()) {
			holder.costView.setText(String.valueOf(info.getConsume().getCost()));
			holder.clickView.setText(String.valueOf(info.getConsume().getClick()));
			holder.impressionView.setText(String.valueOf(info.getConsume().getImpression()));
		} else {
			holder.costView.setText("");
			holder.clickView.setText("");
			holder.impressionView.setText("");
		}

		// getStatus is boxed, so it is checked for null before the switch unboxes it. A null
		// status, or a code outside 0 to 5, leaves the status view as it is.
		if (null != info.getStatus()) {
			switch (info.getStatus()) {
			case 0: // 推广中
				holder.statusView.setText(R.string.plan_detail_status_on);
				holder.statusView.setTextColor(colorOn);
				break;
			case 1: // 已暂停
				holder.statusView.setText(R.string.wangmeng_plan_status_pause);
				holder.statusView.setTextColor(colorWarning);
				break;
			case 2: // 已删除
				holder.statusView.setText(R.string.wangmeng_plan_status_deleted);
				holder.statusView.setTextColor(colorError);
				break;
			case 3: // 未开始
				holder.statusView.setText(R.string.wangmeng_plan_status_unstart);
				holder.statusView.setTextColor(colorGray);
				break;
			case 4: // 已结束
				holder.statusView.setText(R.string.wangmeng_plan_status_ended);
				holder.statusView.setTextColor(colorError);
				break;
			case 5:
				holder.statusView.setText(R.string.wangmeng_plan_status_off);
				holder.statusView.setTextColor(colorError);
				break;
			}
		}

		// A null budget leaves the budget view as it is. Otherwise the budget's doubleValue is
		// formatted by Utils.getTwoDecimal.
		if (null != info.getBudget()) {
			holder.budgetView.setText(Utils
					.getTwoDecimal(info.getBudget().doubleValue()));
		}
		// The cast requires the divider's parent in budget_item_layout to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dividerView
				.getLayoutParams();
		// Only rows other than the last get the left divider margin; the last row's is 0.
		if (position != this.getCount() - 1) {
			layoutParams.leftMargin = itemMargin;
			holder.dividerView.setLayoutParams(layoutParams);
		} else {
			layoutParams.leftMargin = 0;
			holder.dividerView.setLayoutParams(layoutParams);
		}
		return convertView;
	}

	public class PlanViewHolder {
		public TextView nameView;
		public TextView statusView;
		public TextView budgetView;
		public TextView costView;
		public TextView clickView;
		public TextView impressionView;
		public View dividerView;

		public PlanViewHolder(View root) {
			// A null root leaves every view field null.
			if (root == null) {
				return;
			}
			nameView = (TextView) root.findViewById(R.id.plan_name);
			statusView = (TextView) root.findViewById(R.id.plan_status);
			budgetView = (TextView) root.findViewById(R.id.plan_item);
			costView = (TextView) root.findViewById(R.id.plan_cost);
			clickView = (TextView) root.findViewById(R.id.plan_click);
			impressionView = (TextView) root.findViewById(R.id.plan_impression);
			dividerView = root.findViewById(R.id.divider);

		}
	}
}
