/*
 * Header values for the home screen, shown as "--" until loaded, plus the selected budget product
 * index. That index is stored in shared preferences under its key together with the user id.
 */
package com.baidu.umbrella.bean;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.EmptyUtils;

import app.misc.FeatureFlags;

public class HomeMainTopBean {
	public static final String HOME_TOP_BUDGET_PRODUCT_KEY = "home_top_budget_product_key";
	public String balance = "--";
	public int budgetProductIndex = 0;
	public String fcDayBudget = "--";
	public String feedDayBudget = "--";
	public boolean hasFeed = false;
	//通知详情
	public HomeMainProphetResponse.ProphetInfo noticeInfo = null;
	public void reset(){
		balance = "--";
		// Without a context, the saved index is not read and budgetProductIndex keeps its current
		// value. An empty stored value gives 0, and text that fails to parse is swallowed, again
		// leaving the old index.
		Context context = DataManager.getInstance().getContext();
		if (context != null) {
			try {
				String value = Utils.getSharedPreferencesValue(context, HOME_TOP_BUDGET_PRODUCT_KEY,
						String.valueOf(DataManager.getInstance().getUCID()));
				if (EmptyUtils.notEmpty(value)) {
					budgetProductIndex = Integer.parseInt(value);
				} else {
					budgetProductIndex = 0;
				}
			} catch (Exception e) {
			}
		}
		fcDayBudget = "--";
		feedDayBudget = "--";
		if (FeatureFlags.isFeedEnabled()) {
			hasFeed = true;
		} else {
			hasFeed = false;
		}
		noticeInfo = null;
	}

	public void setBudgetProductIndex(int budgetProductIndex) {
		// Skips the preferences write when the index is unchanged. Otherwise the field is updated
		// first, so it changes even when there is no context or the save throws.
		if (budgetProductIndex == this.budgetProductIndex) {
			return;
		}

		this.budgetProductIndex = budgetProductIndex;
		Context context = DataManager.getInstance().getContext();
		if (context != null) {
			try {
				Utils.saveSharedPreferencesValue(context, HOME_TOP_BUDGET_PRODUCT_KEY, String.valueOf(Utils.getUcid(context)),
						String.valueOf(this.budgetProductIndex));
			} catch (Exception e) {
			}
		}
	}
}
