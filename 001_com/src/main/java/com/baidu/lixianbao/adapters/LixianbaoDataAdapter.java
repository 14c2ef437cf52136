/*
 * Shows one non-clickable row per day from two parallel lists of daily call counts, missed and
 * received, pairing entries by index. Each row shows the day of the missed entry as month-day, the
 * two counts and their sum. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.baidu.lixianbao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.lixianbao.bean.Calls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LixianbaoDataAdapter extends BaseAdapter{
	/**
	 * One formatter shared by every row, turning each day's timestamp into month-day text.
	 */
	private static final SimpleDateFormat DATA_FORMAT_MMDD = new SimpleDateFormat("MM-dd");

	private static final String TAG = "LixianbaoDataAdapter";

	private List<Calls> missedHistoryData;
	private List<Calls> receivedHistoryData;
	private LayoutInflater infater;

	public LixianbaoDataAdapter(Context context, List<Calls> missedHistoryData,
			List<Calls> receivedHistoryData) {
		infater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.missedHistoryData = missedHistoryData;
		this.receivedHistoryData = receivedHistoryData;
	}
	
	public void setData(List<Calls> missedHistoryData,
			List<Calls> receivedHistoryData) {
		// Swaps both lists by reference; the adapter must be notified before the list redraws.
		this.missedHistoryData = missedHistoryData;
		this.receivedHistoryData = receivedHistoryData;
	}

	@Override
	public int getCount() {
		if(missedHistoryData == null || receivedHistoryData == null){
			return 0;
		}else{
			int missedSize = missedHistoryData.size();
			int receivedSize = receivedHistoryData.size();
			LogUtil.D(TAG, "missedSize:" + missedSize + "; receivedSize:" + receivedSize);
			// Only indexes present in both lists are shown: seven missed and five received entries
			// give five rows.
			return missedSize <= receivedSize ? missedSize : receivedSize;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position){
		// Every row is disabled, so the list only displays the figures.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.D(TAG, "getView position :" + position);
		View view;
		ViewHolder holder;

		// A recycled view without a holder tag is inflated anew instead of being cast.
		if (convertView == null || convertView.getTag() == null) {
			view = infater.inflate(R.layout.lxb_7days_data_list_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		// 日期
		 if(missedHistoryData != null && receivedHistoryData != null){
			 if(position < missedHistoryData.size() && position < receivedHistoryData.size()){
				 Calls missedCall = missedHistoryData.get(position);
				 Calls receivedCall = receivedHistoryData.get(position);
				 
				 Date date = new Date();
				 date.setTime(missedCall.getDate());
				 holder.date.setText(DATA_FORMAT_MMDD.format(date));
				 holder.unacceptCallNum.setText(String.valueOf(missedCall.getNum()));
				 holder.acceptCallNum.setText(String.valueOf(receivedCall.getNum()));
				 // Example: 3 missed and 4 received calls show a total of 7.
				 holder.callSum.setText(String.valueOf(missedCall.getNum() + receivedCall.getNum()));
			 }
			
		 }else{
			 LogUtil.D(TAG, "call list is null!");
		 }
		return view;
	}

	/**
	 * Caches the four text views of one row so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView date;
		TextView unacceptCallNum;
		TextView acceptCallNum;
		TextView callSum;

		public ViewHolder(View view) {
			date = (TextView) view.findViewById(R.id.call_date);
			unacceptCallNum = (TextView) view
					.findViewById(R.id.unaccept_call_number);
			acceptCallNum = (TextView) view
					.findViewById(R.id.accept_call_number);
			callSum = (TextView) view.findViewById(R.id.sum_call_number);
		}
	}
}
