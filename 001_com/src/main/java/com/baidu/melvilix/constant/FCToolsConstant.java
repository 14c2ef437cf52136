/*
 * Maps the app's tools between their localized display names, string-resource ids, screen classes
 * and icon drawables. A static block fills allTools once, in fixed order, with the display text of
 * seven tools. getActivityByName and getIconIdByName each take one such text and compare it
 * against the same seven resources. getActivityByName also logs a statistics event for most
 * matches, and for one tool it resets two UmbrellaApplication flags, so calling it has side
 * effects.
 */
package com.baidu.melvilix.constant;

import android.text.TextUtils;

import com.baidu.datacenter.ui.activity.SubProductDataReportActivity;
import com.baidu.melvilix.mobile.ui.ExpendsView;
import com.baidu.melvilix.mobile.ui.IntellectView;
import com.baidu.fengchao.mobile.ui.KeyPointView;
import com.baidu.melvilix.mobile.ui.LivePromotionView;
import com.baidu.fengchao.mobile.ui.rankbid.RankBidHomeActivity;
import com.baidu.melvilix.mobile.ui.searchkeyreport.SearchKeyReportActivity;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;

import java.util.ArrayList;
import java.util.List;

public class FCToolsConstant {
	/**
	 * Public and mutable; the seven names are appended in the order of the static block below,
	 * which is the order callers iterating this list will see.
	 */
	static public List<String> allTools = new ArrayList<String>();
	static {
		if (allTools == null){
			allTools = new ArrayList<String>();
		}
		// Runs when the class is first touched, so it depends on UmbrellaApplication.getInstance()
		// returning the application at that point; the text is read once and keeps the locale
		// active then.
		allTools.add(UmbrellaApplication.getInstance().getString(
				R.string.package_zdcyh_name));
		allTools.add(UmbrellaApplication.getInstance().getString(
				R.string.intellect_title));
		allTools.add(UmbrellaApplication.getInstance().getString(
				R.string.package_kdsj_name));
		allTools.add(UmbrellaApplication.getInstance().getString(
				R.string.search_key_title));
		allTools.add(UmbrellaApplication.getInstance().getString(
				R.string.data_center_name));
		allTools.add(UmbrellaApplication.getInstance().getString(
				R.string.live_promotion_name));
		allTools.add(UmbrellaApplication.getInstance().getString(
				R.string.melvilix_tool_range_and_price));
	}

	/**
	 * These hold string-resource ids whose text equals the matching allTools entries; TOOL_BLANK
	 * alone is a literal string rather than an id.
	 */
	public final static int TOOL_SEE_RANK = R.string.package_zdcyh_name;
	public final static int TOOL_ADD_BETTER_WORD = R.string.intellect_title;
	public final static int TOOL_ADD_PASSENGER = R.string.package_kdsj_name;
	public final static String TOOL_BLANK = "blankTool";
	public final static int TOOL_SEARCHKEY_REPORT = R.string.search_key_title;
	public final static int TOOL_DATA_REPORT = R.string.data_center_name;
	public final static int TOOL_LIVE_PROMOTION = R.string.live_promotion_name;
	public final static int TOOL_RANK_AND_PRICE = R.string.melvilix_tool_range_and_price;

	/**
	 * Returns null for a null or empty name and for any text that matches none of the seven names.
	 * Matching is exact String.equals on the current resource text, so a name captured in another
	 * language may not match. Example: passing the intellect_title text logs homeIntellectHitID
	 * and returns IntellectView.class.
	 */
	public static final Class getActivityByName(String toolName) {
		Class toolClass = null;
		if (!TextUtils.isEmpty(toolName)) {
			if (UmbrellaApplication.getInstance().getString(
					R.string.package_zdcyh_name).equals(toolName)) {
				StatWrapper.onEvent(UmbrellaApplication.getInstance(),
						UmbrellaApplication.getInstance().getString(
								R.string.indexPageZdcyhID));
				// Both static flags are cleared here, before the caller starts any screen,
				// whenever this branch matches.
				UmbrellaApplication.KEYWORD_MES_FALG_ABSTRACT = false;
				UmbrellaApplication.KEYWORD_MES_FALG = false;
				toolClass = KeyPointView.class;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.intellect_title).equals(toolName)) {
				StatWrapper.onEvent(UmbrellaApplication.getInstance(),
						UmbrellaApplication.getInstance().getString(
								R.string.homeIntellectHitID));
				toolClass = IntellectView.class;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.package_kdsj_name).equals(toolName)) {
				StatWrapper.onEvent(UmbrellaApplication.getInstance(),
						UmbrellaApplication.getInstance().getString(
								R.string.indexPageOptKtkyID));
				toolClass = ExpendsView.class;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.search_key_title).equals(toolName)) {
				StatWrapper.onEvent(UmbrellaApplication.getInstance(),
						UmbrellaApplication.getInstance().getString(
								R.string.skr_click_skr));
				toolClass = SearchKeyReportActivity.class;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.data_center_name).equals(toolName)) {
				StatWrapper.onEvent(UmbrellaApplication.getInstance(),
						UmbrellaApplication.getInstance().getString(
								R.string.dc_statistics_click_in_homepage_id));
				toolClass = SubProductDataReportActivity.class;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.live_promotion_name).equals(toolName)) {
				StatWrapper.onEvent(UmbrellaApplication.getInstance(),
						UmbrellaApplication.getInstance().getString(
								R.string.live_promotion_statistics_click_in_homepage_id));
				toolClass = LivePromotionView.class;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.melvilix_tool_range_and_price).equals(toolName)) {
				// Unlike the other six branches, this match logs no statistics event.
				toolClass = RankBidHomeActivity.class;
			}
		}
		return toolClass;
	}

	/**
	 * Same matching as getActivityByName but with no side effects; returns 0 when nothing matches,
	 * which is not a valid resource id, so callers must check before using it as a drawable.
	 */
	public static final int getIconIdByName(String toolName) {
		int iconId = 0;
		if (!TextUtils.isEmpty(toolName)) {
			if (UmbrellaApplication.getInstance().getString(
					R.string.package_zdcyh_name).equals(toolName)) {
				iconId = R.drawable.tool_see_rank_selector;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.intellect_title).equals(toolName)) {
				iconId = R.drawable.tool_add_better_word_selector;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.package_kdsj_name).equals(toolName)) {
				iconId = R.drawable.tool_add_passenger_selector;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.search_key_title).equals(toolName)) {
				iconId = R.drawable.tool_searchkey_report;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.data_center_name).equals(toolName)) {
				iconId = R.drawable.tool_data_report;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.live_promotion_name).equals(toolName)) {
				iconId = R.drawable.tool_live_promotion;
			} else if (UmbrellaApplication.getInstance().getString(
					R.string.melvilix_tool_range_and_price).equals(toolName)) {
				iconId = R.drawable.tool_rank_and_price;
			}
		}
		return iconId;
	}

}
