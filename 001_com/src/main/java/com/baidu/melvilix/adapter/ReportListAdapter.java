/*
 * Binds report rows for one kind of entity chosen by type: plans (0), keywords (1) or ad groups
 * (2), each showing a name, cost, click and cpc figures and change-ratio icons. getView casts each
 * list entry to the class for type, formats its consume figures through Utils and marks the first
 * three positions with rank images. An entry whose name contains its delete flag loses its arrow
 * and is reported disabled by isEnabled. The arrow is shown at all only when reportIsNotYesterday
 * is set.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;

import java.util.List;

/**
 * 
 * @ClassName: ReportListAdapter
 * @Description: 报表的适配器
 * 
 */
public class ReportListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * An untyped list; each element must be of the class that matches type, or the casts in
	 * getView and isEnabled fail.
	 */
	private List list;
	/**
	 * Filled in by getView before clearConsume reads it, so clearConsume only works during a bind.
	 */
	private ReportListHolder reportListHolder = null;
	// 0：计划，1：关键词，2：单元
	private int type;
	private PlanInfo planInfo;
	private KeywordInfo keywordInfo;
	private AdgroupInfo unitInfo;
	/**
	 * Decides whether rows show the arrow button at all.
	 */
	private boolean reportIsNotYesterday = false;

	public ReportListAdapter(Context context, List list, int type,
			boolean reportIsNotYesterday) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.reportIsNotYesterday = reportIsNotYesterday;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ReportListHolder {
		private LinearLayout reportContent;
		private TextView title;
		private TextView costNum;
		private TextView clickNum;
		private TextView acpNum;
		private ImageView image;
		private ImageView costRatio;
		private ImageView clickRatio;
		private ImageView acpRatio;
		private ImageButton arrowImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater flater = LayoutInflater.from(context);
		View row = convertView;
		// The row view is reused when given, but a new holder is built and every view is looked up
		// on each call; no tag is stored.
		if (null == convertView) {
			row = flater.inflate(R.layout.report_profile_item, null);// 引用另外一个xml并返回改属性。
		}
		reportListHolder = new ReportListHolder();
		reportListHolder.reportContent = (LinearLayout) row
				.findViewById(R.id.report_profile_content);
		reportListHolder.title = (TextView) row
				.findViewById(R.id.report_profile_title);
		reportListHolder.costNum = (TextView) row
				.findViewById(R.id.report_profile_cost_num);
		reportListHolder.clickNum = (TextView) row
				.findViewById(R.id.report_profile_click_num);
		reportListHolder.acpNum = (TextView) row
				.findViewById(R.id.report_profile_acp_num);
		reportListHolder.image = (ImageView) row
				.findViewById(R.id.report_profile_image);
		reportListHolder.clickRatio = (ImageView) row
				.findViewById(R.id.click_num_image);
		reportListHolder.costRatio = (ImageView) row
				.findViewById(R.id.cost_num_image);
		reportListHolder.acpRatio = (ImageView) row
				.findViewById(R.id.acp_num_image);
		reportListHolder.arrowImage = (ImageButton)row.findViewById(R.id.report_profile_click_image);
		// The arrow visibility is reset on every bind before the type branch may hide it for a
		// deleted entry.
		reportListHolder.arrowImage.setVisibility(reportIsNotYesterday ? View.VISIBLE : View.INVISIBLE);
		
		switch (type) {
		case 0:
			planInfo = (PlanInfo) list.get(position);
			if(planInfo!=null){
				reportListHolder.title.setText(planInfo.getName());
				if(planInfo.getConsume() != null){
					// Costs below 10000 are formatted by Utils.getMoneyNumber; 10000 and above are
					// rounded to a whole number, so 12345.67 shows as 12346.
					if (planInfo.getConsume().getCost()<10000) {
						reportListHolder.costNum.setText(""+ Utils.getMoneyNumber(planInfo.getConsume().getCost()));
					}else{
						reportListHolder.costNum.setText(""+ Math.round(planInfo.getConsume().getCost()));
					}
					// The acp field shows the cpc value formatted as money.
					reportListHolder.acpNum.setText(""+ Utils.getMoneyNumber(planInfo.getConsume().getCpc()));
					reportListHolder.clickNum.setText(""+ planInfo.getConsume().getClick());

					// 添加环比图标
					Utils.setImageItemView(planInfo.getConsume().getCostRatio(),
							reportListHolder.costRatio);
					Utils.setImageItemView(planInfo.getConsume().getClickRatio(),
							reportListHolder.clickRatio);
					Utils.setImageItemView(planInfo.getConsume().getCpcRatio(),
							reportListHolder.acpRatio);
                } else {
					// With no consume data, the figures are blanked and the ratio icons hidden so
					// a recycled row shows no old numbers.
					clearConsume();
				}
				// If the name contains the delete flag text (for example name "abcX" with flag
				// "X"), the arrow is hidden, in line with isEnabled returning false.
				String delPlan = planInfo.getDelFlag();
				if (planInfo.getName() != null && delPlan != null
						&& planInfo.getName().contains(delPlan)) {
					reportListHolder.arrowImage.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case 1:
			keywordInfo = (KeywordInfo) list.get(position);
			if(keywordInfo != null){
				String keywordName = keywordInfo.getName();
				// A null keyword name is shown as empty text.
				if(keywordName == null){
					keywordName = "";
				}
				reportListHolder.title.setText(keywordName);
				if(keywordInfo.getConsume() != null){
					if (keywordInfo.getConsume().getCost()<10000){
						reportListHolder.costNum.setText(""+ Utils.getMoneyNumber(keywordInfo.getConsume().getCost()));
					}else{
						reportListHolder.costNum.setText(""+ Math.round(keywordInfo.getConsume().getCost()));
					}
					reportListHolder.acpNum.setText(""+ Utils.getMoneyNumber(keywordInfo.getConsume().getCpc()));
					reportListHolder.clickNum.setText(""+ keywordInfo.getConsume().getClick());

					// 添加环比图标
					Utils.setImageItemView(keywordInfo.getConsume().getCostRatio(),
							reportListHolder.costRatio);
					Utils.setImageItemView(keywordInfo.getConsume().getClickRatio(),
							reportListHolder.clickRatio);
					Utils.setImageItemView(keywordInfo.getConsume().getCpcRatio(),
							reportListHolder.acpRatio);
				} else {
					clearConsume();
				}
				// The same delete-flag test as for plans, applied to the keyword's own name and
				// flag.
				String del = keywordInfo.getDelFlag();
				if (keywordInfo.getName() != null && del != null
						&& keywordInfo.getName().contains(del)) {
					reportListHolder.arrowImage.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case 2:
			unitInfo = (AdgroupInfo) list.get(position);
			if (unitInfo != null) {
				reportListHolder.title.setText(unitInfo.getName());
				if(unitInfo.getConsume() != null){
					if (unitInfo.getConsume().getCost()<10000){
						reportListHolder.costNum.setText(""+ Utils.getMoneyNumber(unitInfo.getConsume().getCost()));
					}else{
						reportListHolder.costNum.setText(""+ Math.round(unitInfo.getConsume().getCost()));
					}
					reportListHolder.acpNum.setText(""+ Utils.getMoneyNumber(unitInfo.getConsume().getCpc()));
					reportListHolder.clickNum.setText(""+ unitInfo.getConsume().getClick());

					// 添加环比图标
					Utils.setImageItemView(unitInfo.getConsume().getCostRatio(),
							reportListHolder.costRatio);
					Utils.setImageItemView(unitInfo.getConsume().getClickRatio(),
							reportListHolder.clickRatio);
					Utils.setImageItemView(unitInfo.getConsume().getCpcRatio(),
							reportListHolder.acpRatio);
				} else {
					clearConsume();
				}
				// The same delete-flag test, applied to the ad group's name and flag.
				String delUnit = unitInfo.getDelFlag();
				if (unitInfo.getName() != null && delUnit != null
						&& unitInfo.getName().contains(delUnit)) {
					reportListHolder.arrowImage.setVisibility(View.INVISIBLE);
				}
			}
			break;
		default:
			break;
		}

		// 添加排名图标，position从0开始
		switch (position) {
		case 0:
			reportListHolder.image.setBackgroundResource(R.drawable.listitem_fist);
			break;
		case 1:
			reportListHolder.image.setBackgroundResource(R.drawable.listitem_second);
			break;
		case 2:
			reportListHolder.image.setBackgroundResource(R.drawable.listitem_third);
			break;
		default:
			reportListHolder.image.setBackgroundResource(0);
			break;
		}
		return row;
	}
	
	/**
	 * Relies on reportListHolder from the current getView call, since it writes to that holder's
	 * views.
	 */
	private void clearConsume() {
		reportListHolder.costNum.setText("");
		reportListHolder.clickNum.setText("");
		reportListHolder.acpNum.setText("");
		reportListHolder.costRatio.setVisibility(View.INVISIBLE);
		reportListHolder.clickRatio.setVisibility(View.INVISIBLE);
		reportListHolder.acpRatio.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean isEnabled(int position) {
		// Deleted entries (name containing the delete flag) are disabled; null entries, entries
		// with no flag, unknown types and any exception, such as a null name or a wrong element
		// class, fall through to enabled.
		try {
			switch (type) {
			case 0:
				PlanInfo plan = (PlanInfo) list.get(position);
				if (plan != null && plan.getDelFlag() != null) {
					return !plan.getName().contains(plan.getDelFlag());
				}
				break;
			case 1:
				KeywordInfo keyword = (KeywordInfo) list.get(position);
				if (keyword != null && keyword.getDelFlag() != null) {
					return !keyword.getName().contains(keyword.getDelFlag());
				}
				break;
			case 2:
				AdgroupInfo unit = (AdgroupInfo) list.get(position);
				if (unit != null && unit.getDelFlag() != null) {
					return !unit.getName().contains(unit.getDelFlag());
				}
				break;
			default:
				break;
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
}
