/*
 * Shows up to five budget rules, each an hour and a daily budget, as a row of item views under a
 * master toggle and a message-reminder toggle, and passes taps and toggle changes to a
 * BudgetRuleOnClickListener. setData copies, caps and sorts the list by the hour in reserved1,
 * then notifyDataSetChanged rebuilds one BudgetSetRuleItemV2 per rule, while
 * updateItemCircleColorAndBackground restyles the existing children in place. Both passes give at
 * most one item the blue circle, and only when the master toggle is on. The two isLaunched flags
 * mirror the toggles, and refreshRuleVisible picks the visible sections from the master toggle and
 * whether the list is empty.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.bean.BudgetRuleBean;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BudgetRuleViewV2 extends LinearLayout implements View.OnClickListener {
	/**
	 * Cap on stored rules; setData keeps only the first five and hides and disables the add button
	 * once the cap is reached.
	 */
	private static final int BUDGET_RULE_COUNT = 5;
	/**
	 * A rule qualifies for the blue circle only if its fireTime is strictly greater than this
	 * value.
	 */
	private static final long DEFAULT_FIRE_TIME = 946702801049L;
	/**
	 * Set through setBudgetCost; a candidate item gets the blue circle only when its cost, parsed
	 * back from its text, equals this value exactly.
	 */
	private double budgetCost;
	private Context context;
	private View noBudgetHint;
	private TextView addBudgetImage;
	private TextView budgetRuleInfo;
	/**
	 * Mirrors the master toggle; its change listener acts only when the new state differs from
	 * this flag, so a repeated state is ignored.
	 */
	private boolean isLaunchedOfBudgetRule;
	private boolean isLaunchedOfMessageRemind;
	private LinearLayout budgetRuleListView;
	private LinearLayout budgetRuleContainer;
	private LinearLayout budgetRuleLayout;
	private ToggleButton budgetRuleSwitchBtn;
	private ToggleButton budgetRuleMsgRemindSwitchBtn;
	private View budgetMsgSwitchBtnLayout;
	/**
	 * The view's own copy of the caller's list, sorted ascending by reserved1 and holding at most
	 * five rules; container child i is built from element i, and
	 * updateItemCircleColorAndBackground relies on that pairing.
	 */
	private List<BudgetRuleBean> budgetRuleList;
	private BudgetRuleOnClickListener listener;

	/**
	 * Every call site checks the listener for null, so leaving it unset only silences the
	 * callbacks.
	 */
	public interface BudgetRuleOnClickListener {
		void onAddBudgetRule();

		void onBudgetRuleItemClick(View view, Object obj);

		void onBudgetRuleItemLongClick(View view, Object obj);

		void onLaunchBudgetRule(boolean isLaunching);

		void onLaunchMessageRemind(boolean isLaunching);

		void onClickShowInfo();
	}

	public BudgetRuleViewV2(Context context) {
		super(context);
		this.isLaunchedOfBudgetRule = false;
		this.isLaunchedOfMessageRemind = false;
		initView(context);
	}

	public BudgetRuleViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.isLaunchedOfBudgetRule = false;
		this.isLaunchedOfMessageRemind = false;
		initView(context);
	}

	public BudgetRuleViewV2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.isLaunchedOfBudgetRule = false;
		this.isLaunchedOfMessageRemind = false;
		initView(context);
	}

	/**
	 * Returns the rule with the largest fireTime, or null for a null or empty list; a null element
	 * compares as equal to any other.
	 */
	private BudgetRuleBean getMaxFireTimeOfBudgetRule(List<BudgetRuleBean> budgetRuleList) {
		if (budgetRuleList == null || budgetRuleList.size() == 0) {
			return null;
		}
		return Collections.max(budgetRuleList, new Comparator<BudgetRuleBean>() {
			public int compare(BudgetRuleBean bean1, BudgetRuleBean bean2) {
				if (bean1 == null || bean2 == null) {
					return 0;
				}
				return Long.compare(bean1.fireTime, bean2.fireTime);
			}
		});
	}

	private void initView(Context context) {
		this.context = context;
		// Inflates into this view, so the ids looked up below come from this layout.
		View convertView = LinearLayout.inflate(context, R.layout.budget_rule_v2_layout, this);
		this.budgetRuleLayout = convertView.findViewById(R.id.budget_rule_content);
		this.budgetRuleListView = convertView.findViewById(R.id.fc_budget_rule_list);
		this.budgetRuleContainer = convertView.findViewById(R.id.budget_rule_container);
		this.noBudgetHint = convertView.findViewById(R.id.no_budget_hint_layout);
		this.budgetRuleInfo = convertView.findViewById(R.id.budget_rule_info);
		this.budgetRuleSwitchBtn = convertView.findViewById(R.id.budget_rule_switch_btn);
		this.budgetRuleMsgRemindSwitchBtn = convertView.findViewById(R.id.budget_rule_msg_remind_switch_btn);
		this.addBudgetImage = convertView.findViewById(R.id.add_budget_img);
		this.addBudgetImage.setOnClickListener(this);
		convertView.findViewById(R.id.no_budget_hint_info).setOnClickListener(this);
		this.budgetMsgSwitchBtnLayout = convertView.findViewById(R.id.budget_switch_btn_layout);
		// On a real change of state, updates the flag, re-picks the visible sections, restyles the
		// items and then notifies the listener.
		this.budgetRuleSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked != BudgetRuleViewV2.this.isLaunchedOfBudgetRule) {
					BudgetRuleViewV2.this.isLaunchedOfBudgetRule = isChecked;
					BudgetRuleViewV2.this.refreshRuleVisible();
					BudgetRuleViewV2.this.updateItemCircleColorAndBackground();
					if (BudgetRuleViewV2.this.listener != null) {
						BudgetRuleViewV2.this.listener.onLaunchBudgetRule(isChecked);
					}
				}
			}
		});
		this.budgetRuleMsgRemindSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Skips the callback when the flag already matches. setBudgetRuleMsgRemindSwitchBtn
				// sets the flag before setChecked, so a programmatic change is not reported.
				if (isChecked != BudgetRuleViewV2.this.isLaunchedOfMessageRemind) {
					BudgetRuleViewV2.this.isLaunchedOfMessageRemind = isChecked;
					if (BudgetRuleViewV2.this.listener != null) {
						BudgetRuleViewV2.this.listener.onLaunchMessageRemind(isChecked);
					}
				}
			}
		});
		// Sets the starting visibility: with no data and the toggle unchecked, the rule section
		// and the reminder switch are hidden.
		refreshRuleVisible();
	}

	/**
	 * Rebuilds every item view from budgetRuleList, removing the old ones first; does nothing
	 * while the list is null.
	 */
	private void notifyDataSetChanged() {
		if (this.budgetRuleList != null && this.context != null && this.budgetRuleContainer != null) {
			this.budgetRuleContainer.removeAllViews();
			BudgetSetRuleItemV2 maxItem = null;
			// 0 to 23 in the default time zone.
			int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			List<BudgetRuleBean> unfiredRuleList = new ArrayList();
			Map<BudgetRuleBean, BudgetSetRuleItemV2> maxItemMap = new HashMap();
			for (int index = 0; index < this.budgetRuleList.size(); index++) {
				final BudgetSetRuleItemV2 item = new BudgetSetRuleItemV2(this.context);
				if (this.budgetRuleList.get(index) == null) {
					return;
				}
				final BudgetRuleBean budgetRuleBean = (BudgetRuleBean) this.budgetRuleList.get(index);
				// reserved1 holds the hour, so 9 is shown as "09:00".
				item.setBudgetTime(getFormatTime(budgetRuleBean.reserved1));
				double budgetValue = 0.0d;
				// A missing "dailyBudget" key, a null params value or non-numeric text throws
				// here; the exception is caught and the item shows a budget of 0.
				try {
					Map<String, Object> params = budgetRuleBean.params;
					if (params != null) {
						String realBudget = params.get("dailyBudget").toString();
						if (!TextUtils.isEmpty(realBudget)) {
							budgetValue = Double.parseDouble(realBudget);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				item.setBudgetCost(budgetValue);
				item.setBudgetRuleItemBackgroud(this.isLaunchedOfBudgetRule);
				item.setBudgetTextColor(this.isLaunchedOfBudgetRule);
				item.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (BudgetRuleViewV2.this.listener != null) {
							BudgetRuleViewV2.this.listener.onBudgetRuleItemClick(v, budgetRuleBean);
						}
					}
				});
				item.setOnLongClickListener(new OnLongClickListener() {
					public boolean onLongClick(View v) {
						if (BudgetRuleViewV2.this.listener != null) {
							BudgetRuleViewV2.this.listener.onBudgetRuleItemLongClick(v, budgetRuleBean);
						}
						// Returning false leaves the long press unconsumed, so Android can still
						// deliver a click when the finger lifts.
						return false;
					}
				});
				if (!this.isLaunchedOfBudgetRule) {
					item.setBudgetCircle(false);
				} else {
					item.setBudgetCircle(false);
					// The rule's hour must be at or before the current hour. For example, at 14:30
					// rules at 9 and 14 qualify but a rule at 16 does not.
					if (((long) budgetRuleBean.reserved1) <= ((long) currentHour) && budgetRuleBean.fireTime > 946702801049L) {
						unfiredRuleList.add(budgetRuleBean);
						maxItemMap.put(budgetRuleBean, item);
					}
				}
				this.budgetRuleContainer.addView(item);
			}
			// Among the candidates, the rule with the latest fireTime picks the item that may get
			// the blue circle.
			BudgetRuleBean maxBudgetRuleBean = getMaxFireTimeOfBudgetRule(unfiredRuleList);
			if (maxBudgetRuleBean != null) {
				maxItem = (BudgetSetRuleItemV2) maxItemMap.get(maxBudgetRuleBean);
			}
			// The circle turns blue only if such an item exists, the toggle is on, and the item's
			// displayed cost (the "¥" text parsed back) equals budgetCost.
			if (!(maxItem == null || !this.isLaunchedOfBudgetRule || maxItem.getBudgetCost() != this.budgetCost)) {
				maxItem.setBudgetCircle(true);
			}
		}
	}

	/**
	 * Restyles the children already in the container without rebuilding them, using the same
	 * circle rule as notifyDataSetChanged.
	 */
	private void updateItemCircleColorAndBackground() {
		if (this.budgetRuleContainer != null && this.budgetRuleList != null) {
			BudgetSetRuleItemV2 maxItem = null;
			int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			List<BudgetRuleBean> unfiredRuleList = new ArrayList();
			Map<BudgetRuleBean, BudgetSetRuleItemV2> maxItemMap = new HashMap();
			for (int i = 0; i < this.budgetRuleContainer.getChildCount(); i++) {
				BudgetSetRuleItemV2 item = (BudgetSetRuleItemV2) this.budgetRuleContainer.getChildAt(i);
				item.setBudgetRuleItemBackgroud(this.isLaunchedOfBudgetRule);
				item.setBudgetTextColor(this.isLaunchedOfBudgetRule);
				item.setBudgetCircle(false);
				BudgetRuleBean budgetRuleBean = (BudgetRuleBean) this.budgetRuleList.get(i);
				if (((long) budgetRuleBean.reserved1) <= ((long) currentHour) && budgetRuleBean.fireTime > 946702801049L) {
					unfiredRuleList.add(budgetRuleBean);
					maxItemMap.put(budgetRuleBean, item);
				}
			}
			BudgetRuleBean maxBudgetRuleBean = getMaxFireTimeOfBudgetRule(unfiredRuleList);
			if (maxBudgetRuleBean != null) {
				maxItem = (BudgetSetRuleItemV2) maxItemMap.get(maxBudgetRuleBean);
			}
			if (!(maxItem == null || !this.isLaunchedOfBudgetRule || maxItem.getBudgetCost() != this.budgetCost)) {
				maxItem.setBudgetCircle(true);
			}
		}
	}

	/**
	 * Builds a two-digit hour label: 7 gives "07:00" and 15 gives "15:00".
	 */
	private String getFormatTime(long hour) {
		if (hour < 10) {
			return "0" + hour + ":00";
		}
		return hour + ":00";
	}

	/**
	 * Appends the rule and runs setData. The five-rule cap is applied before sorting, so with five
	 * rules already held the appended sixth falls outside the kept first five.
	 */
	public void addBudgetRule(BudgetRuleBean ruleBean) {
		if (ruleBean != null) {
			if (this.budgetRuleList == null) {
				this.budgetRuleList = new ArrayList();
			}
			this.budgetRuleList.add(ruleBean);
			setData(this.budgetRuleList);
		}
	}

	/**
	 * Removes the rule by equals, then setData rebuilds the items and shows the add button again
	 * if fewer than five rules remain.
	 */
	public void deleteBudgetRule(BudgetRuleBean ruleBean) {
		if (ruleBean != null && this.budgetRuleList != null && this.budgetRuleList.contains(ruleBean)) {
			this.budgetRuleList.remove(ruleBean);
			setData(this.budgetRuleList);
		}
	}

	public boolean contains(BudgetRuleBean ruleBean) {
		if (ruleBean == null || this.budgetRuleList == null || this.budgetRuleList.isEmpty()) {
			return false;
		}
		return this.budgetRuleList.contains(ruleBean);
	}

	public int getCount() {
		if (this.budgetRuleList == null) {
			return 0;
		}
		return this.budgetRuleList.size();
	}

	/**
	 * Returns the rule hours in list order, which is ascending once setData has sorted the list.
	 */
	public ArrayList<Integer> getSelectedHours() {
		ArrayList<Integer> selectedHours = new ArrayList();
		if (this.budgetRuleList != null && !this.budgetRuleList.isEmpty()) {
			for (BudgetRuleBean bean : this.budgetRuleList) {
				selectedHours.add(Integer.valueOf((int) bean.reserved1));
			}
		}
		return selectedHours;
	}

	/**
	 * Suggests an hour for a new rule: 8 when there are none, otherwise two after the last
	 * (highest) hour, or 12 when that hour is 22 or later. For example, 20 gives 22, and 22 gives
	 * 12.
	 */
	public Integer getNewHour() {
		Integer newHour = Integer.valueOf(8);
		if (this.budgetRuleList == null || this.budgetRuleList.isEmpty()) {
			return newHour;
		}
		Integer lastHour = Integer.valueOf((int) ((BudgetRuleBean) this.budgetRuleList.get(this.budgetRuleList.size() - 1)).reserved1);
		if (lastHour.intValue() >= 22) {
			return Integer.valueOf(12);
		}
		return Integer.valueOf(lastHour.intValue() + 2);
	}

	/**
	 * A null argument clears the list and refreshes visibility only; notifyDataSetChanged is not
	 * run on that path.
	 */
	public void setData(List<BudgetRuleBean> data) {
		if (data == null) {
			this.budgetRuleList = null;
			refreshRuleVisible();
			return;
		}
		if (data.size() >= BUDGET_RULE_COUNT) {
			this.budgetRuleList = new ArrayList(data.subList(0, BUDGET_RULE_COUNT));
			this.addBudgetImage.setVisibility(View.GONE);
			this.addBudgetImage.setEnabled(false);
		} else {
			this.budgetRuleList = new ArrayList(data);
			this.addBudgetImage.setEnabled(true);
			this.addBudgetImage.setVisibility(View.VISIBLE);
		}
		refreshRuleVisible();
		// Sorts by hour so items appear in time order; notifyDataSetChanged then builds the views
		// in this order.
		Collections.sort(this.budgetRuleList, new Comparator<BudgetRuleBean>() {
			public int compare(BudgetRuleBean bean1, BudgetRuleBean bean2) {
				if (bean1 == null || bean2 == null) {
					return 0;
				}
				return (int) (bean1.reserved1 - bean2.reserved1);
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Changes the flag only; the toggle and the item styling stay as they are until the next
	 * refresh.
	 */
	public void setLaunchedOfBudgetRule(boolean isLaunchedOfBudgetRule) {
		this.isLaunchedOfBudgetRule = isLaunchedOfBudgetRule;
	}

	/**
	 * The flag is set before setChecked, so the toggle's listener sees no change. No callback
	 * fires, and visibility and item styling are not refreshed by this call.
	 */
	public void setBudgetRuleSwitchBtnChecked(boolean isChecked) {
		if (this.isLaunchedOfBudgetRule != isChecked) {
			this.isLaunchedOfBudgetRule = isChecked;
			this.budgetRuleSwitchBtn.setChecked(isChecked);
		}
	}

	public void setBudgetRuleMsgRemindSwitchBtn(boolean isChecked) {
		if (this.isLaunchedOfMessageRemind != isChecked) {
			this.isLaunchedOfMessageRemind = isChecked;
			this.budgetRuleMsgRemindSwitchBtn.setChecked(isChecked);
		}
	}

	/**
	 * Re-evaluates which item, if any, shows the blue circle for the new cost.
	 */
	public void setBudgetCost(double budgetCost) {
		this.budgetCost = budgetCost;
		updateItemCircleColorAndBackground();
	}

	public void setBudgetRuleOnClickListener(BudgetRuleOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Dispatches by view id: the add button calls onAddBudgetRule and the hint info calls
	 * onClickShowInfo.
	 */
	public void onClick(View v) {
		if (v != null) {
			if (v.getId() == R.id.add_budget_img) {
				if (this.listener != null) {
					this.listener.onAddBudgetRule();
				}
			} else if (v.getId() == R.id.no_budget_hint_info && this.listener != null) {
				this.listener.onClickShowInfo();
			}
		}
	}

	/**
	 * Reads the toggle's own checked state, not the flag. When it is on, the rule section and the
	 * reminder switch show, with the list when rules exist or the hint when they don't. When it is
	 * off, both are hidden.
	 */
	public void refreshRuleVisible() {
		if (this.budgetRuleSwitchBtn.isChecked()) {
			if (EmptyUtils.isEmpty(this.budgetRuleList)) {
				this.budgetRuleLayout.setVisibility(View.VISIBLE);
				this.budgetRuleListView.setVisibility(View.GONE);
				this.noBudgetHint.setVisibility(View.VISIBLE);
				this.budgetMsgSwitchBtnLayout.setVisibility(View.VISIBLE);
				return;
			}
			this.budgetRuleLayout.setVisibility(View.VISIBLE);
			this.budgetRuleListView.setVisibility(View.VISIBLE);
			this.noBudgetHint.setVisibility(View.GONE);
			this.budgetMsgSwitchBtnLayout.setVisibility(View.VISIBLE);
			return;
		}
		this.budgetRuleLayout.setVisibility(View.GONE);
		this.budgetMsgSwitchBtnLayout.setVisibility(View.GONE);
	}
}
