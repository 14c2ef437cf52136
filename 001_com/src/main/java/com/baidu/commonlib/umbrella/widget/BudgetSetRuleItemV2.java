/*
 * Renders one budget rule row for BudgetRuleViewV2, with time text, a cost formatted as yuan with
 * two decimals, a circle image and a container whose background follows the enabled state.
 * getBudgetCost strips the currency sign and parses the rest, and BudgetRuleViewV2 compares that
 * value with its budget to choose the blue circle.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;

import java.util.Locale;

public class BudgetSetRuleItemV2 extends RelativeLayout {
	private TextView budgetCost;
	private ImageView bugetCircle;
	private RelativeLayout budgetRuleItem;
	private TextView budgetTime;

	public BudgetSetRuleItemV2(Context context) {
		super(context);
		initView(context);
	}

	public BudgetSetRuleItemV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BudgetSetRuleItemV2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View v = RelativeLayout.inflate(context, R.layout.budget_set_rule_item_v2, this);
		this.budgetTime = (TextView) v.findViewById(R.id.budget_time);
		this.budgetCost = (TextView) v.findViewById(R.id.budget_cost);
		this.bugetCircle = (ImageView) v.findViewById(R.id.cicle_budget);
		this.budgetRuleItem = (RelativeLayout) v.findViewById(R.id.budget_rule_item_container);
	}

	/**
	 * Uses the selector drawable when enabled and a flat grey color resource otherwise.
	 */
	public void setBudgetRuleItemBackgroud(boolean isSelected) {
		if (this.budgetRuleItem != null) {
			if (isSelected) {
				this.budgetRuleItem.setBackgroundResource(R.drawable.budget_set_item_bg_selector);
			} else {
				this.budgetRuleItem.setBackgroundResource(R.color.color_f7f7f7);
			}
		}
	}

	/**
	 * Both texts get color1 when enabled and color4 otherwise.
	 */
	public void setBudgetTextColor(boolean isSelected) {
		if (this.budgetTime != null && this.budgetCost != null) {
			if (isSelected) {
				this.budgetTime.setTextColor(getResources().getColor(R.color.color1));
				this.budgetCost.setTextColor(getResources().getColor(R.color.color1));
				return;
			}
			this.budgetTime.setTextColor(getResources().getColor(R.color.color4));
			this.budgetCost.setTextColor(getResources().getColor(R.color.color4));
		}
	}

	/**
	 * A null or empty string is ignored, so the previous time text stays.
	 */
	public void setBudgetTime(String strBudgetTime) {
		if (this.budgetTime != null && !TextUtils.isEmpty(strBudgetTime)) {
			this.budgetTime.setText(strBudgetTime);
		}
	}

	public String getBudgetTime() {
		if (this.budgetTime == null) {
			return null;
		}
		return this.budgetTime.getText().toString();
	}

	public void setBudgetCost(double dCost) {
		if (this.budgetCost != null) {
			// A decimal point in every locale, as getBudgetCost parses it: 1234.5 shows ¥1234.50.
			this.budgetCost.setText(String.format(Locale.US, "\u00a5%.2f", Double.valueOf(dCost)));
		}
	}

	/**
	 * Drops a leading "¥" before parsing, so "¥1234.50" gives 1234.5. Because the text is rounded
	 * to two decimals, setting 12.346 reads back as 12.35. Text that doesn't parse gives 0.
	 */
	public double getBudgetCost() {
		if (this.budgetCost == null) {
			return 0.0d;
		}
		String budget = this.budgetCost.getText().toString();
		if (!TextUtils.isEmpty(budget) && budget.startsWith("\u00a5")) {
			budget = budget.substring(1);
		}
		double cost = 0.0d;
		try {
			cost = Double.parseDouble(budget);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cost;
	}

	/**
	 * Blue circle when selected, grey otherwise.
	 */
	public void setBudgetCircle(boolean isSelected) {
		if (this.bugetCircle != null) {
			if (isSelected) {
				this.bugetCircle.setImageResource(R.drawable.circle_blue_budget);
			} else {
				this.bugetCircle.setImageResource(R.drawable.circle_grey_budget);
			}
		}
	}
}
