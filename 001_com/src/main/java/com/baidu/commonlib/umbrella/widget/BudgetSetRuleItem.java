/*
 * Renders one budget rule row from its layout, with time text, cost text, a circle image and a
 * container whose background follows the enabled state. Every setter and getter is guarded against
 * missing views. The cost is written with String.valueOf and read back by parsing that same text.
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

public class BudgetSetRuleItem extends RelativeLayout {
	private TextView budgetCost;
	private ImageView bugetCircle;
	private RelativeLayout budgetRuleItem;
	private TextView budgetTime;

	public BudgetSetRuleItem(Context context) {
		super(context);
		initView(context);
	}

	public BudgetSetRuleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BudgetSetRuleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View v = RelativeLayout.inflate(context, R.layout.budget_set_rule_item, this);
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

	/**
	 * Writes the plain double text, for example 12.5 becomes "12.5", which getBudgetCost parses
	 * back to the same value.
	 */
	public void setBudgetCost(double dCost) {
		if (this.budgetCost != null) {
			this.budgetCost.setText(String.valueOf(dCost));
		}
	}

	/**
	 * Returns 0 when the view is missing or its text doesn't parse as a number.
	 */
	public double getBudgetCost() {
		if (this.budgetCost == null) {
			return 0.0d;
		}
		double cost = 0.0d;
		try {
			cost = Double.valueOf(this.budgetCost.getText().toString()).doubleValue();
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
