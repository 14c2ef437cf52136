/*
 * Turns a flat list of Call records into a call log in which some entries act as day headers and
 * the rest as call rows. An entry is a header when its time string appears among the values of
 * splitData. For a header, getView shows a today, yesterday or date label; for a call row, it
 * shows name, location, clock time and a type icon. Names of received calls may come from
 * ContactsOperateManager, whose callback later finds the matching title view in the ListView by
 * tag. addNewsCallItem and addSplitData grow the list and map, and isMissedType decides both the
 * icon and whether a contact lookup is tried.
 */
package com.baidu.lixianbao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.lixianbao.bean.Call;
import com.baidu.lixianbao.manager.ContactsOperateManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 电话记录适配类
 */
public class CallsAdapter extends BaseAdapter{
	private static final String TAG = "CallsAdapter";
	private static final String DEFAULT_DATA = "--";
	
	/**
	 * The list passed to the constructor is kept by reference, so addNewsCallItem also changes the
	 * caller's list.
	 */
	private List<Call> callsList;
	/**
	 * Only the values matter here: an entry whose getTime() equals any value is drawn as a group
	 * header.
	 */
	private Map<String, String> splitData;

	/**
	 * Used only to find a row's title view by tag when a contact name arrives through the
	 * callback.
	 */
	private ListView listView;
	
	/**
	 * When true, names fall back straight to the phone number and the layout's own icon is kept;
	 * when false, the received icon is shown and a contact lookup is tried.
	 */
	private boolean isMissedType = true;//默认为未接来电

	/**
	 * 构造方法
	 */
	public CallsAdapter(List<Call> callList, Map<String, String> splitData,
			ListView listView) {
		super();
		this.callsList = callList;
		this.splitData = splitData;
		this.listView = listView;
	}

	public boolean isMissedType() {
		return isMissedType;
	}

	public void setMissedType(boolean isMissedType) {
		this.isMissedType = isMissedType;
	}

	@Override
	public int getCount() {
		// A null list yields an empty view.
		return callsList != null ? callsList.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootView = null;
		if (callsList != null && callsList.get(position) != null) {
			Call call = callsList.get(position);
			Date date = new Date(call.getDate());
			String datetime = call.getTime();
			// The same test as isGroupItem, so the underline logic below agrees on which rows are
			// headers.
			if (splitData != null && splitData.containsValue(datetime)) {
				Date callMessage = new Date(call.getDate());
				String callTime = DateUtil.toSecondFormat(callMessage);
				// 获取时间分组标题
				rootView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.call_list_group_item_layout, null);
				
				TextView messageGroupTime = (TextView) rootView
						.findViewById(R.id.data_txt);
				// formatData returns null when the time text cannot be parsed with the "yyyy-MM-dd
				// HH:mm:ss" pattern, and setText(null) then shows empty text.
				messageGroupTime.setText(formatData(callTime, parent.getContext()));
			} else {
				// 记录子item
				rootView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.call_list_child_item_layout, null);
				CallHolder callHolder = new CallHolder();
				callHolder.aboveTitleTxt = (TextView) rootView
						.findViewById(R.id.above_title_txt);
				callHolder.belowTitleTxt = (TextView) rootView
						.findViewById(R.id.below_title_txt);
				callHolder.callTypeImg = (ImageView) rootView
						.findViewById(R.id.call_type_img);
				callHolder.nextLayoutImg = (ImageView) rootView
						.findViewById(R.id.next_layer_img);
				callHolder.timeTxt = (TextView) rootView
						.findViewById(R.id.timer_txt);
				callHolder.underLine = (ImageView) rootView
						.findViewById(R.id.under_line);
				// The date tag lets the contact-name callback find this exact title view later; it
				// matches when the callback's callId equals this date, which is the value
				// getCallName hands to the lookup.
				callHolder.aboveTitleTxt.setTag(call.getDate());
				callHolder.aboveTitleTxt.setText(getCallName(call));
				callHolder.belowTitleTxt.setText(getAddressInfo(call));

				String datetimeFormat = DateUtil.toMinuteFormat(date);
				// Shows the text from index 11 onward; for a ten-character date, a separator and a
				// time, only the time remains. Shorter text leaves the view empty.
				if (datetimeFormat.length() > 10) {
					callHolder.timeTxt.setText(datetimeFormat.substring(11));
				}

				callHolder.underLine.setVisibility(View.VISIBLE);
				// The divider is hidden when the next entry is a header, so no line sits right
				// above a day title; the last row keeps it because isGroupItem returns false past
				// the end.
				if (this.isGroupItem(position + 1)) {
					callHolder.underLine.setVisibility(View.INVISIBLE);
				}

				// Each row is inflated fresh, so when isMissedType is true the icon from the
				// layout stays as is.
				if (!isMissedType) {
					callHolder.callTypeImg
							.setImageResource(R.drawable.call_type_received);
				}
			}

		} else {
			// A null list or null entry still gets an empty child layout, so the ListView always
			// receives a view.
			rootView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.call_list_child_item_layout, null);
		}

		return rootView;
	}

	/**
	 * 添加新的电话记录
	 *@param calls
	 */
	public void addNewsCallItem(List<Call> calls) {
		// Appends each element in order and needs a non-null calls list; nothing here refreshes
		// the ListView.
		if (callsList != null) {
			for (int i = 0; i < calls.size(); i++) {
				callsList.add(calls.get(i));
			}
		}
	}

	/**
	 * 添加时间分组数据
	 *@param splitDataTemp
	 */
	public void addSplitData(Map<String, String> splitDataTemp) {
		if (splitData != null && splitDataTemp != null) {
			// Merges new header markers; an existing key is overwritten, and a null map on either
			// side makes this a no-op.
			splitData.putAll(splitDataTemp);
		}
	}

	/**
	 * 判断该位置的数据是否是分组数据
	 *@param position
	 *@return
	 */
	private boolean isGroupItem(int position) {
		boolean isGroup = false;
		// Positions past the end, such as position + 1 for the last row, count as non-headers.
		if (callsList != null && position < callsList.size()) {
			if (callsList.get(position) != null) {
				
				Call call = callsList.get(position);
				String datetime = call.getTime();
				if (splitData != null && splitData.containsValue(datetime)) {
					isGroup = true;
				}
			}
		}
		return isGroup;
	}

	/**
	 * 获取电话录姓名信息
	 *@param call
	 *@return
	 */
	private String getCallName(Call call) {
		String name = DEFAULT_DATA;
		// Order of choice: "--" when there is no phone number, then the stored name, then the
		// phone number for missed calls, and otherwise a contact lookup that falls back to the
		// phone number.
		if (call == null || StringUtils.isEmpty(call.getPhone())) {
			name = DEFAULT_DATA;
		} else if (!StringUtils.isEmpty(call.getName())) {
			name = call.getName();
		} else {
			if (isMissedType) {
				name = call.getPhone();
			}else {
				// The returned name is used at once; the callback may later replace the title of
				// the row whose tag equals callId.
				name = ContactsOperateManager.getInstance()
						.getName(call.getPhone(), call.getDate(),new ContactsOperateManager.ContactsCallback() {
							
							@Override
							public void nameGeted(final String name,final long callId) {
								
								LogUtil.D(TAG, "name:" + name+ "callId:" + callId);
								TextView textView = (TextView) listView.findViewWithTag(callId);
								if (textView != null) {
									textView.setText(name);
								}
							}
						});
				if(!StringUtils.isEmpty(name)){
					return name;
				}else{
					name = call.getPhone();
				}
				
			}
			
		}
		return name;
	}

	/**
	 * 获取电话录地理信息
	 *@param call
	 *@return
	 */
	private String getAddressInfo(Call call) {
		return (call == null || StringUtils.isEmpty(call.getLocation())) ? ""
				: call.getLocation();
	}

	/**
	 * 私有内部类，用于记录item对象
	 *
	 */
	private class CallHolder {
		public TextView aboveTitleTxt;
		public TextView belowTitleTxt;
		public ImageView callTypeImg;
		public ImageView nextLayoutImg;
		public TextView timeTxt;
		public ImageView underLine;
	}

	private class DataHolder {
		public TextView dataTxt;
	}

	/**
	 * 格式化日期,显示格式：今天，昨天，具体日期
	 *@param createTime
	 *@param context
	 *@return
	 */
	private String formatData(String createTime, Context context) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long create = sdf.parse(createTime).getTime();
			Calendar calendar = Calendar.getInstance();
			// Milliseconds elapsed since local midnight, built from the current hour, minute and
			// second.
			Long today = (Long) ((calendar.get(Calendar.HOUR_OF_DAY) * 3600
					+ calendar.get(Calendar.MINUTE) * 60 + calendar
					.get(Calendar.SECOND)) * 1000L);

			long now = calendar.getTimeInMillis();
			// Example: at 10:00, today is 36,000,000 ms. A call at 08:00 is 7,200,000 ms old and
			// reads as today. One at 23:00 the day before is 39,600,000 ms old, below 36,000,000 +
			// 86,400,000, and reads as yesterday; older calls get a full date.
			if ((now - create) < today) {// 时间差小于今天，判断为今天增长的数据
				return context.getResources().getString(R.string.today);
			} else if ((now - create) < (today + 24 * 3600 * 1000)) {
				return context.getResources().getString(R.string.yesterday);
			} else {
				return ConstantFunctions.DateFormat(createTime, 0);
			}
		} catch (Exception e) {
			// Any parse or resource failure is printed and yields null.
			e.printStackTrace();
			return null;
		}
	}
}
