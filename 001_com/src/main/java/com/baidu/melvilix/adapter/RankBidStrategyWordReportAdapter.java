/*
 * Lists the keywords that use a bid strategy. Each row shows the keyword, plan and unit names, the
 * current cost, impression and click figures on the left, and a second set of figures for one
 * chosen rank on the right. setDeviceAndRank sets the left labels (device 0 uses the standard
 * texts, any other value the _mobile texts) and chooses which of eight numbered field groups on
 * StrategyWordReportType is shown, then calls notifyDataSetChanged. The right-side labels come
 * from the rank_cost, rank_show and rank_click string arrays, indexed by rank. Data and getItem
 * come from UmbrellaBaseAdapter.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.bean.StrategyWordReportType;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

/**
 * 出价策略下应用了此策略的关键词列表Adapter
 */
public class RankBidStrategyWordReportAdapter extends UmbrellaBaseAdapter<StrategyWordReportType> {
	/**
	 * Context：获取资源；context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
	 * LayoutInflater：每个ListView的条目，都是映射的xml文件，需要做实例化。
	 * 		效率优化--holder
	 */
	private final Context context;
	/**
	 * Built in the constructor from the context's layout inflater service.
	 */
	private final LayoutInflater inflater;
	private int device;// 0：电脑，其他：移动
	private int rank; // 排名 0-7
	/**
	 * Holder of the row currently being bound; it is reassigned on every getView call.
	 */
	private ViewHolder holder;
	/**
	 * The three label arrays are read once per adapter instance from the application's resources.
	 * getView indexes them with ranks 0 to 7, so each needs at least eight entries.
	 */
	private String[] costArray = UmbrellaApplication.getInstance().getResources().getStringArray(R.array.rank_cost);
	private String[] showArray = UmbrellaApplication.getInstance().getResources().getStringArray(R.array.rank_show);
	private String[] clickArray = UmbrellaApplication.getInstance().getResources().getStringArray(R.array.rank_click);
	/**
	 * Divider left margin in pixels, resolved from param_12_dp and applied to every row except the
	 * last.
	 */
	private int leftMargin = UmbrellaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.param_12_dp);

	public RankBidStrategyWordReportAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view without a holder tag is replaced by a fresh inflation.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.rankbid_keyword_report_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}
		// The left labels are rewritten on every bind, even for a null item, because a recycled
		// row may still show the other device's text.
		if (device == 0){//电脑
			holder.leftCostTxt.setText(R.string.strategy_cost_text);
			holder.leftShowTxt.setText(R.string.strategy_impresstion_text);
			holder.leftClickTxt.setText(R.string.strategy_click_text);
		}else{
			holder.leftCostTxt.setText(R.string.strategy_cost_text_mobile);
			holder.leftShowTxt.setText(R.string.strategy_impresstion_text_mobile);
			holder.leftClickTxt.setText(R.string.strategy_click_text_mobile);
		}
		// A null item skips every data and divider update below; only the labels above have been
		// refreshed.
		StrategyWordReportType item = getItem(position);
		if (item != null) {
			// The six left-side values are shown only together. If any is null, none is written
			// and the row keeps what the recycled view last showed.
			if (item.keyword != null &&
				item.plan != null &&
				item.unit != null &&
				item.cost != null &&
				item.expression != null &&
				item.click != null ){
				holder.name.setText(item.keyword);
				holder.plan.setText(item.plan);
				holder.unit.setText(item.unit);
				holder.leftCost.setText(String.valueOf(item.cost));
				holder.leftShow.setText(String.valueOf(item.expression));
				holder.leftClick.setText(String.valueOf(item.click));
			}
			// rank picks both the label index and the numbered field group, offset by one. Rank 0
			// reads cost1, expression1 and click1; rank 2 reads costArray[2] and cost3,
			// expression3 and click3; rank 7 reads the fields ending in 8. A rank outside 0 to 7
			// matches no case, so the right-side labels and figures are not rewritten.
			switch(rank){
				case 0:
					holder.firstCostTxt.setText(costArray[0]);
					holder.firstShowTxt.setText(showArray[0]);
					holder.firstClickTxt.setText(clickArray[0]);
					// The three figures are written only when all are non-null; otherwise the
					// previous values stay.
					if (item.cost1 != null &&
							item.expression1 != null &&
							item.click1 != null) {
						holder.firstCost.setText(String.valueOf(item.cost1));
						holder.firstShow.setText(String.valueOf(item.expression1));
						holder.firstClick.setText(String.valueOf(item.click1));
					}
					break;
				case 1:
					holder.firstCostTxt.setText(costArray[1]);
					holder.firstShowTxt.setText(showArray[1]);
					holder.firstClickTxt.setText(clickArray[1]);
					if (item.cost2 != null &&
							item.expression2 != null &&
							item.click2 != null) {
						holder.firstCost.setText(String.valueOf(item.cost2));
						holder.firstShow.setText(String.valueOf(item.expression2));
						holder.firstClick.setText(String.valueOf(item.click2));
					}
					break;
				case 2:
					holder.firstCostTxt.setText(costArray[2]);
					holder.firstShowTxt.setText(showArray[2]);
					holder.firstClickTxt.setText(clickArray[2]);
					if (item.cost3 != null &&
							item.expression3 != null &&
							item.click3 != null) {
						holder.firstCost.setText(String.valueOf(item.cost3));
						holder.firstShow.setText(String.valueOf(item.expression3));
						holder.firstClick.setText(String.valueOf(item.click3));
					}
					break;
				case 3:
					holder.firstCostTxt.setText(costArray[3]);
					holder.firstShowTxt.setText(showArray[3]);
					holder.firstClickTxt.setText(clickArray[3]);
					if (item.cost4 != null &&
							item.expression4 != null &&
							item.click4 != null) {
						holder.firstCost.setText(String.valueOf(item.cost4));
						holder.firstShow.setText(String.valueOf(item.expression4));
						holder.firstClick.setText(String.valueOf(item.click4));
					}
					break;
				case 4:
					holder.firstCostTxt.setText(costArray[4]);
					holder.firstShowTxt.setText(showArray[4]);
					holder.firstClickTxt.setText(clickArray[4]);
					if (item.cost5 != null &&
							item.expression5 != null &&
							item.click5 != null) {
						holder.firstCost.setText(String.valueOf(item.cost5));
						holder.firstShow.setText(String.valueOf(item.expression5));
						holder.firstClick.setText(String.valueOf(item.click5));
					}
					break;
				case 5:
					holder.firstCostTxt.setText(costArray[5]);
					holder.firstShowTxt.setText(showArray[5]);
					holder.firstClickTxt.setText(clickArray[5]);
					if (item.cost6 != null &&
							item.expression6 != null &&
							item.click6 != null) {
						holder.firstCost.setText(String.valueOf(item.cost6));
						holder.firstShow.setText(String.valueOf(item.expression6));
						holder.firstClick.setText(String.valueOf(item.click6));
					}
					break;
				case 6:
					holder.firstCostTxt.setText(costArray[6]);
					holder.firstShowTxt.setText(showArray[6]);
					holder.firstClickTxt.setText(clickArray[6]);
					if (item.cost7 != null &&
							item.expression7 != null &&
							item.click7 != null) {
						holder.firstCost.setText(String.valueOf(item.cost7));
						holder.firstShow.setText(String.valueOf(item.expression7));
						holder.firstClick.setText(String.valueOf(item.click7));
					}
					break;
				case 7:
					holder.firstCostTxt.setText(costArray[7]);
					holder.firstShowTxt.setText(showArray[7]);
					holder.firstClickTxt.setText(clickArray[7]);
					if (item.cost8 != null &&
							item.expression8 != null &&
							item.click8 != null) {
						holder.firstCost.setText(String.valueOf(item.cost8));
						holder.firstShow.setText(String.valueOf(item.expression8));
						holder.firstClick.setText(String.valueOf(item.click8));
					}
					break;
			}
			// The last row gets a zero left margin, so its divider starts at the left edge; other
			// rows are indented by leftMargin.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
			if (position == getCount() - 1) {
				params.leftMargin = 0;
			} else {
				params.leftMargin = leftMargin;
			}
			holder.divider.setLayoutParams(params);
		}
		return convertView;
	}

	/**
	 * Both values are stored before a single notification, so rows rebind once with the new labels
	 * and rank group.
	 */
	public void setDeviceAndRank(int device,int rank){
		this.device = device;
		this.rank = rank;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView name, plan, unit;//左侧名字、方案、单元
		TextView leftCostTxt,leftShowTxt,leftClickTxt;//左侧次级表头
		TextView leftCost,leftShow,leftClick;//左侧（当前）数据
		TextView firstCostTxt,firstShowTxt,firstClickTxt;//首出价次级表头
		TextView firstCost,firstShow,firstClick;//首出价数据
		View divider;
		/**
		 * Looks up the fifteen text views and the divider, whose id comes from the wolf SDK's R
		 * class. A null view leaves them all null.
		 */
		public ViewHolder(View v) {
            if (v != null) {
                name = (TextView) v.findViewById(R.id.keyword_title);
                plan = (TextView) v.findViewById(R.id.key_plan);
                unit = (TextView) v.findViewById(R.id.key_unit);

                leftCostTxt = (TextView) v.findViewById(R.id.left_cost_txt);
                leftShowTxt = (TextView) v.findViewById(R.id.left_show_txt);
                leftClickTxt = (TextView) v.findViewById(R.id.left_click_txt);

                leftCost = (TextView) v.findViewById(R.id.left_cost);
                leftShow = (TextView) v.findViewById(R.id.left_show);
                leftClick = (TextView) v.findViewById(R.id.left_click);

                firstCostTxt = (TextView) v.findViewById(R.id.front_cost_txt);
                firstShowTxt = (TextView) v.findViewById(R.id.front_show_txt);
                firstClickTxt = (TextView) v.findViewById(R.id.front_click_txt);

                firstCost = (TextView) v.findViewById(R.id.front_cost);
                firstShow = (TextView) v.findViewById(R.id.front_show);
                firstClick = (TextView) v.findViewById(R.id.front_click);

                divider = v.findViewById(com.baidu.wolf.sdk.R.id.divider);
            }
		}
	}
}
