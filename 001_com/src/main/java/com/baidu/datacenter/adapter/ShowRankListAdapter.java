/*
 * Shows, for each keyword, how many times it appeared in rank 1, 2, 3 and 4-8, with paging, item
 * storage and the inflater inherited from PagingAdapter. Each row's rank views are registered with
 * its own AutoFitManager, which is reset to a base text size on every bind so the sizes can fit
 * again for the new text. The isDeviceMobile flag hides the 4-8 figure and takes it out of
 * fitting, and it is checked again on every recycled row. Pull-to-load calls are forwarded to the
 * paging methods.
 */
package com.baidu.datacenter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.datacenter.bean.GetRealTimeDataResponse;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.adapter.PagingAdapter;
import com.baidu.umbrella.widget.PullToLoadListView;
import com.baidu.umbrella.widget.autofittextview.AutoFitManager;
import com.baidu.umbrella.widget.autofittextview.AutoFitTextView;

import java.util.List;

/**
 * @description 我的关键词展现排名页展现排名
 * 详情条目统计适配器
 *
 */
public class ShowRankListAdapter extends PagingAdapter implements PullToLoadListView.IListDataController {
	
	private Resources resources;
	private String countRankFormatt;
	/**
	 * When true, the 4-8 rank figure is hidden and left out of auto-fitting.
	 */
	private boolean isDeviceMobile = false;

	/**
	 * 唯一构造函数
	 * 
	 * @param context
	 */
	public ShowRankListAdapter(Context context, List listData, int onePageCount) {
		super(context, listData, onePageCount);
		resources = context.getResources();
		countRankFormatt = resources.getString(R.string.show_rank_rank_count);
	}

	/**
	 * Every bind restores this base size before fitting again, so text shrunk for one row does not
	 * carry over to the next.
	 */
	private float rawTextSize = 14;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		Holder holder;
		// A new row registers the first three views, adds the 4-8 view only when not mobile, and
		// enables its manager.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.show_rank_list_item_umbrella, null, false);
			holder = new Holder();
			holder.keywordName = (TextView) rowView.findViewById(R.id.keyword_name);
			holder.countRankFirst = (AutoFitTextView) rowView.findViewById(R.id.count_rank_first);
			holder.countRankSecond = (AutoFitTextView) rowView.findViewById(R.id.count_rank_second);
			holder.countRankThird = (AutoFitTextView) rowView.findViewById(R.id.count_rank_third);
			holder.countRank4To8 = (AutoFitTextView) rowView.findViewById(R.id.count_rank_next_four);
			holder.rankContainer = (RelativeLayout) rowView.findViewById(R.id.count_rank_container);
			holder.manager = new AutoFitManager();
			holder.manager.register(holder.countRankFirst);
			holder.manager.register(holder.countRankSecond);
			holder.manager.register(holder.countRankThird);
			if (!isDeviceMobile) {
				holder.manager.register(holder.countRank4To8);
				holder.countRank4To8.setVisibility(View.VISIBLE);
			} else {
				holder.countRank4To8.setVisibility(View.GONE);
			}
			holder.manager.enableAutoFitManager(true);
			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();
			// Recycled rows apply the current mobile flag again, since it may have changed since
			// the row was inflated. On mobile the whole rankContainer is hidden.
			if (isDeviceMobile) {
				holder.manager.unRegister(holder.countRank4To8);
				holder.rankContainer.setVisibility(View.GONE);
			} else {
				holder.manager.register(holder.countRank4To8);
				holder.rankContainer.setVisibility(View.VISIBLE);
				holder.countRank4To8.setVisibility(View.VISIBLE);
			}
			holder.manager.enableAutoFitManager(false);
		}
		holder.manager.resetTextSize(rawTextSize);
		GetRealTimeDataResponse.RealTimeResultType data = (GetRealTimeDataResponse.RealTimeResultType) getItem(position);
		// At least four names and four kpis are needed. The keyword is name[3], and kpis[0..3]
		// fill ranks 1, 2, 3 and 4-8. Shorter data leaves the row's text unchanged.
		if (data != null && data.name != null && data.kpis != null && data.name.length >= 4 && data.kpis.length >= 4) {
			// The format gets the rank label first and the kpi value second, so "4-8" is passed in
			// as text.
			String rankFirst = String.format(countRankFormatt, "1", data.kpis[0]);
			String rankSecond = String.format(countRankFormatt, "2", data.kpis[1]);
			String rankThird = String.format(countRankFormatt, "3", data.kpis[2]);
			holder.keywordName.setText(data.name[3]);
			holder.countRankFirst.setText(rankFirst);
			holder.countRankSecond.setText(rankSecond);
			holder.countRankThird.setText(rankThird);
			if (!isDeviceMobile) {
				String rankFour = String.format(countRankFormatt, "4-8", data.kpis[3]);
				holder.countRank4To8.setText(rankFour);
			}
			// trigger is called only when countRankFirst reports that manager fit is not enabled.
			if (!holder.countRankFirst.isManagerFitEnable()) {
				holder.manager.trigger();
			}
		}
		return rowView;
	}

	@Override
	public boolean hasMoreData() {
		// Delegates to PagingAdapter's page tracking.
		return hasNextPage();
	}

	@Override
	public void loadMore() {
		loadNextPage();
	}

	@Override
	public boolean isLoading() {
		// Always reports not loading, so the list never waits on an ongoing load.
		return false;
	}

	private class Holder {
		public TextView keywordName;
		public AutoFitTextView countRankFirst;
		public AutoFitTextView countRankSecond;
		public AutoFitTextView countRankThird;
		public AutoFitTextView countRank4To8;
		public AutoFitManager manager;
		public RelativeLayout rankContainer;
	}

	/**
	 * Takes effect on the next getView, because new and recycled rows both read the flag there.
	 */
	public void setDeviceMobile(boolean isDeviceMobile) {
		this.isDeviceMobile = isDeviceMobile;
	}
}
