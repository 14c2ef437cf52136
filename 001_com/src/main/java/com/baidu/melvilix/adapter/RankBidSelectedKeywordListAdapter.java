/*
 * Keeps a list of SelectedKeyword rows whose selection flag can be toggled by position, set by
 * keyword ID, or read back, and whose entries can be removed by keyword ID. The list is listData
 * from UmbrellaBaseAdapter, which also supplies getItem and getCount. Each public batch method
 * calls the private per-ID overload with notification turned off, then notifies once, so the view
 * rebinds a single time. getView shows each row's selected state through the icon's setSelected
 * and fills in the keyword, plan and unit names.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.bean.SelectedKeyword;
import com.baidu.melvilix.ui.R;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankBidSelectedKeywordListAdapter extends UmbrellaBaseAdapter<SelectedKeyword> {
	private final Context context;
	private final LayoutInflater infater;

	public RankBidSelectedKeywordListAdapter(Context context) {
		this.context = context;
		// The inflater comes from the given context's LAYOUT_INFLATER_SERVICE.
		this.infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 切换点击位置的选中状态
	 * 
	 * @param location
	 *            点击的位置
	 */
	public void onItemClick(int location) {
		// A null item at the position is ignored, and no notification is sent.
		Object item = getItem(location);
		if (item instanceof SelectedKeyword) {
			// 注意：这里只改变数据，UI改变在notifyDataSetChanged后完成
			SelectedKeyword selectedKeyword = (SelectedKeyword) item;
			selectedKeyword.setSelected(!selectedKeyword.isSelected());

			notifyDataSetChanged();
		}
	}

	/**
	 * This public form always notifies after the change.
	 */
	public void setItemSelected(long keywordId, boolean selected) {
		setItemSelected(keywordId, selected, true);
	}

	/**
	 * 设置某一个Item的选中状态
	 * 
	 * @param keywordId
	 *            keyword ID
	 * @param selected
	 *            是否选中
	 */
	private void setItemSelected(long keywordId, boolean selected, boolean notifyDataSetChanged) {
		if (null == listData || listData.isEmpty()) {
			return;
		}

		// Every entry with a matching ID is updated, not just the first, and null entries are
		// skipped. With no match nothing changes, but notification still happens when requested.
		for (SelectedKeyword keyword : listData) {
			if (keyword != null && keyword.getKeywordId() == keywordId) {
				keyword.setSelected(selected);
			}
		}

		// 注意：这里只改变数据，UI改变在notifyDataSetChanged后完成
		if (notifyDataSetChanged) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置某些Item的选中状态
	 * 
	 * @param keywordIds
	 *            keyword ID list
	 * @param selected
	 *            是否选中
	 */
	public void setItemsSelected(List<Long> keywordIds, boolean selected) {
		if (null == keywordIds || keywordIds.isEmpty()) {
			return;
		}

		// 注意：这里只改变数据，UI改变在notifyDataSetChanged后完成
		for (Long keywordId : keywordIds) {
			// Each Long is unboxed to long, so a null entry in keywordIds throws
			// NullPointerException.
			setItemSelected(keywordId, selected, false);
		}

		notifyDataSetChanged();
	}

	/**
	 * 获取选中的关键词
	 * 
	 * @return 选中的关键词
	 */
	public ArrayList<SelectedKeyword> getSelectedKeywords() {
		// Always returns a new list, empty when there is no data. It holds the same
		// SelectedKeyword objects as listData, not copies.
		ArrayList<SelectedKeyword> selectedKeywords = new ArrayList<SelectedKeyword>();
		if (null == listData || listData.isEmpty()) {
			return selectedKeywords;
		}

		for (SelectedKeyword keyword : listData) {
			if (keyword != null && keyword.isSelected()) {
				selectedKeywords.add(keyword);
			}
		}

		return selectedKeywords;
	}

	/**
	 * 移除Item
	 * 
	 * @param keywordId
	 *            keyword ID
	 */
	public void removeItem(long keywordId) {
		removeItem(keywordId, true);
	}

	/**
	 * 移除Item
	 * 
	 * @param keywordId
	 *            keyword ID
	 */
	private void removeItem(long keywordId, boolean notifyDataSetChanged) {
		if (null == listData || listData.isEmpty()) {
			return;
		}

		int size = listData.size();
		// Scans from the end and stops at the first hit, so only one entry is removed: the last
		// one with that ID. Example: with IDs [5, 7, 5], removeItem(5) removes index 2 and leaves
		// [5, 7].
		for (int i = size - 1; i >= 0; i--) {
			SelectedKeyword keyword = listData.get(i);
			if (keyword != null && keyword.getKeywordId() == keywordId) {
				listData.remove(i);
				break;
			}
		}

		// 注意：这里只改变数据，UI改变在notifyDataSetChanged后完成
		if (notifyDataSetChanged) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 移除Items
	 * 
	 * @param keywordIds
	 *            keyword ID list
	 */
	public void removeItems(List<Long> keywordIds) {
		if (null == keywordIds || keywordIds.isEmpty()) {
			return;
		}

		// 注意：这里只改变数据，UI改变在notifyDataSetChanged后完成
		for (Long keywordId : keywordIds) {
			// One entry is removed per listed ID, so listing an ID twice removes two entries with
			// that ID.
			removeItem(keywordId, false);
		}

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view without a tag is treated as no view and replaced by a fresh inflation.
		if (convertView == null || convertView.getTag() == null) {
			convertView = infater.inflate(R.layout.rank_bid_selected_keyword_item_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}

		SelectedKeyword item = getItem(position);
		if (item != null) {
			// Both states are set explicitly because a recycled row may carry the other state.
			if (item.isSelected()) {
				holder.selectedSign.setSelected(true);
			} else {
				holder.selectedSign.setSelected(false);
			}

			holder.keywordName.setText(item.getKeywordName());
			holder.planName.setText(item.getPlanName());
			holder.unitName.setText(item.getUnitName());

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
			// The last row clears the RIGHT_OF anchor so its divider is not offset by the selected
			// icon; other rows anchor it right of the icon. The divider is adjusted only for
			// non-null items.
			if (position == getCount() - 1) {
				params.addRule(RelativeLayout.RIGHT_OF, 0);
			} else {
				params.addRule(RelativeLayout.RIGHT_OF, R.id.selected_icon);
			}
			holder.divider.setLayoutParams(params);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView selectedSign;
		TextView keywordName;
		TextView planName;
		TextView unitName;
		View divider;

		public ViewHolder(View v) {
			// A null view leaves every field null.
			if (v != null) {
				selectedSign = (ImageView) v.findViewById(R.id.selected_icon);
				keywordName = (TextView) v.findViewById(R.id.keyword_name);
				planName = (TextView) v.findViewById(R.id.plan_name);
				unitName = (TextView) v.findViewById(R.id.unit_name);
				divider = v.findViewById(com.baidu.wolf.sdk.R.id.divider);
			}
		}
	}
}
