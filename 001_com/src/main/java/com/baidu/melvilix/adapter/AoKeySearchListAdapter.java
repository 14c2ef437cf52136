/*
 * Shows keyword rows from a caller-supplied list, each with keyword, cost, clicks, campaign and ad
 * group names, plus a button that asks the server to add that keyword as a core word. A click
 * builds a CoreWordRequest holding the row's keyword id and hands it to MelvilixAPIRequest, with
 * the KeySearchPresenter as receiver of the result. Rows already marked as part of the keywords
 * swap the button for a text label.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ao.CoreWordRequest;
import com.baidu.commonlib.melvilix.bean.ao.KeywordInfo;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.presenter.KeySearchPresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.StatWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AoKeySearchListAdapter extends BaseAdapter {
	private Context context;
	private MelvilixAPIRequest melvilixAPIRequest;
	/**
	 * Reassigned to the row being bound on every getView call; it carries nothing between calls.
	 */
	private KeywordInfo keywordInfo = null;
	private List<KeywordInfo> listData;
	private KeySearchPresenter keySearchPresenter;

	public AoKeySearchListAdapter(Context context,
			MelvilixAPIRequest melvilixAPIRequest, List<KeywordInfo> listData,KeySearchPresenter keySearchPresenter) {
		this.context = context;
		this.melvilixAPIRequest = melvilixAPIRequest;
		// The caller's list is kept, not copied; getCount and getView read it directly.
		this.listData = listData;
		this.keySearchPresenter = keySearchPresenter;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the KeywordInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater flater = LayoutInflater.from(context);
		View row;
		// There is no view holder here, so findViewById runs on every bind, recycled or not.
		if (convertView == null) {
			row = flater.inflate(R.layout.search_keypoint_item, null);
		} else
			row = convertView;
		Button imageButton = (Button)row.findViewById(R.id.search_keypoint_click_image);
		// A new listener per bind captures this call's position, so a recycled button acts on the
		// row it now shows.
		imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The statistics event is recorded before the request is sent.
				StatWrapper.onEvent(context, context.getString(R.string.zdcUpdate_addID), context.getString(R.string.zdcUpdate_addLabel), 1);
				CoreWordRequest coreWordRequest=new CoreWordRequest();
				// The id set holds a single entry, the clicked row's keyword id.
				Set<Long> winfoids=new HashSet<Long>();
				winfoids.add(listData.get(position).getKeywordId());
				LogUtil.I("keypointcancle", "winfoid========================="+
				        listData.get(position).getKeywordId());
				coreWordRequest.setWinfoids(winfoids);
				melvilixAPIRequest.addCoreWordAction("113", coreWordRequest, keySearchPresenter);
			}
		});
		keywordInfo = listData.get(position);
		TextView search_keypoint_text = (TextView) row
				.findViewById(R.id.search_keypoint_text);
		TextView search_plan_text = (TextView) row
				.findViewById(R.id.search_plan_text);
		TextView search_unit_text = (TextView) row
				.findViewById(R.id.search_unit_text);
		TextView search_cost_optimize_text = (TextView) row
				.findViewById(R.id.search_cost_optimize_text);
		TextView search_hit_optimize_text = (TextView) row
				.findViewById(R.id.search_hit_optimize_text);
		TextView search_keypoint_click_text = (TextView) row
				.findViewById(R.id.search_keypoint_click_text);

		search_keypoint_text.setText(keywordInfo.getKeyword());

		// Concatenating with "" turns each value into text; a null value would display as "null".
		search_cost_optimize_text.setText(keywordInfo.getKeywordCost()
				+ "");

		search_hit_optimize_text.setText(keywordInfo.getKeywordClick()
				+ "");

		search_plan_text.setText(keywordInfo.getCampaignName() + "");

		search_unit_text.setText(keywordInfo.getAdgroupName() + "");

		// Each branch sets both views' visibility, so a recycled row never keeps the previous
		// row's state.
		if (keywordInfo.getIsPartOfKeywords()) {
			imageButton.setVisibility(View.GONE);
			search_keypoint_click_text.setVisibility(View.VISIBLE);
		} else {
			search_keypoint_click_text.setVisibility(View.GONE);
			imageButton.setVisibility(View.VISIBLE);
		}
		return row;
	}

}
