/*
 * Turns a list of DetailResItem rows into list rows with a title, a one-line summary and a
 * checkbox. getView scans each row's key/value pairs and picks which keys to read from the
 * optimization type id passed to the constructor. Each type id builds its summary text in its own
 * way. The checkbox listener, toggle and getSelectedItemIndexes all read or write the same static
 * DataManager array, so a position's check state survives row recycling. That array must be
 * allocated with at least getCount() entries before rows are bound or toggled.
 */
package com.baidu.melvilix.adapter;

import com.baidu.commonlib.melvilix.DataManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.List;

/**
 * Lists the detail rows of one optimization type. Checkbox state is not kept here but in the
 * shared DataManager.itemStatusIsNotPlan_202 array, indexed by list position.
 */
public class AoOptimizeDetailListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Row data in list order; a null list makes getCount return 0, so getView is never asked for a
	 * row.
	 */
	private List<DetailResItem> detailresitems = null;
	/**
	 * Chooses the branch of the switch in getView; an id not named there leaves both the title and
	 * the summary as empty strings.
	 */
	private int opttypeid = -1;

	public AoOptimizeDetailListAdapter(Context context,
			List<DetailResItem> detailresitems, int opttypeid) {
		mContext = context;
		this.detailresitems = detailresitems;
		this.opttypeid = opttypeid;
	}
	
	/**
	 * Built fresh on every bind with the position being shown, so a recycled checkbox writes to
	 * the slot of the row it now displays, not the one it showed before.
	 */
	class MyCheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {
		int position;

		MyCheckBoxChangedListener(int position)
		{
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// When the array is null the check is only visual and nothing is recorded.
			if(DataManager.itemStatusIsNotPlan_202!=null){
				if(isChecked){
					DataManager.itemStatusIsNotPlan_202[position]=true;
				}else{
					DataManager.itemStatusIsNotPlan_202[position]=false;
				}
			}
			
		}
	}


	@Override
	public int getCount() {
		return detailresitems == null ? 0 : detailresitems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	/**
	 * Flips the stored state and then redraws; the checkbox is not touched directly because
	 * getView sets it from the array on the next bind.
	 */
	public void toggle(int position) {
		if(DataManager.itemStatusIsNotPlan_202!=null){
			if(DataManager.itemStatusIsNotPlan_202[position]){
				DataManager.itemStatusIsNotPlan_202[position]=false;
			}else{
				DataManager.itemStatusIsNotPlan_202[position]=true;
			}
		}
		
		notifyDataSetChanged();
	}
	

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	/**
	 * Counts checked slots first so the result can be sized exactly, then fills it in a second
	 * pass. For example, stored states [false, true, true] give count 2 and then [1, 2]. The scan
	 * covers the whole array length, not getCount().
	 */
	public int []getSelectedItemIndexes(){
		int []indexArr = null;
		if(DataManager.itemStatusIsNotPlan_202!=null&&DataManager.itemStatusIsNotPlan_202.length!=0){
			int len = DataManager.itemStatusIsNotPlan_202.length;
			int count=0;
			for(int i=0;i<len;i++){
				if(DataManager.itemStatusIsNotPlan_202[i]){
					count++;
				}
			}
			indexArr = new int[count];
			int SelectedIndex=0;
			for(int i=0;i<len;i++){
				if(DataManager.itemStatusIsNotPlan_202[i]){
					indexArr[SelectedIndex++]=i;
				}
			}
		}else{
			// A null or zero-length array yields an empty array rather than null, so callers can
			// always read length.
			indexArr = new   int[0];
			
		}
		return indexArr;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderEdit viewHolder;
		LayoutInflater inflater = null;
		// A new row view and its holder are made only when there is no recycled view; a recycled
		// view already carries its holder as its tag.
		if (convertView == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(mContext);
			}
			convertView = inflater.inflate(R.layout.optimize_detail_list_item, null);

			// 初始化viewHolder
			viewHolder = new ViewHolderEdit();
			viewHolder.produceText = (TextView) convertView
					.findViewById(R.id.item_produce);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.item_name);
			

			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBoxEdit);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderEdit) convertView.getTag();
		}

		String title = "";
		String produce = "";
		// Each row's values come as a list of StringMapItemType key/value pairs, scanned in full
		// for every type id.
		DetailResItem mDetailResItem = detailresitems.get(position);
		List<StringMapItemType> datas = mDetailResItem.getDatas();
		int itemdatasize = datas.size();
		String showword = "";
		String recmwmatch = "";
		String unitbid = "";
		switch (opttypeid) {
		case 105:
		case 204:
			for (int i = 0; i < itemdatasize; i++) {
				StringMapItemType mStringMapItemType = datas.get(i);
				if (mStringMapItemType.getKey().equals("showword")) {
					title = mStringMapItemType.getValue();
				} else if (mStringMapItemType.getKey()
						.equals("wmatch")) {
					showword = mStringMapItemType.getValue();
					// Here the value must parse as an integer, or Integer.valueOf throws. The
					// codes 15, 31 and 63 are swapped for fixed labels, and any other code is kept
					// as its digits.
					int id = Integer.valueOf(showword);
					switch (id) {
					case 15:
						showword = "\u5e7f\u6cdb";
						break;
					case 31:
						showword = "\u77ed\u8bed";
						break;
					case 63:
						showword = "\u7cbe\u786e";
						break;
					default:
						break;
					}
				} else if (mStringMapItemType.getKey().equals(
						"recmwmatch")) {
					recmwmatch = mStringMapItemType.getValue();
					int id = Integer.valueOf(recmwmatch);
					switch (id) {
					case 15:
						recmwmatch = "\u5e7f\u6cdb";
						break;
					case 31:
						recmwmatch = "\u77ed\u8bed";
						break;
					case 63:
						recmwmatch = "\u7cbe\u786e";
						break;
					default:
						break;
					}
				}
			}

			produce = "\u5173\u952e\u8bcd\u5339\u914d\u6a21\u5f0f:"
					+ showword + "->" + recmwmatch;
			break;
		// For these ids the "recmbid" value is stored in showword. So the summary shows the mapped
		// recmwmatch label first and the recmbid amount second.
		case 110:
		case 112:
		case 113:
		case 115:
		case 205:
			for (int i = 0; i < itemdatasize; i++) {
				StringMapItemType mStringMapItemType = datas.get(i);
				if (mStringMapItemType.getKey().equals("showword")) {
					title = mStringMapItemType.getValue();
				} else if (mStringMapItemType.getKey().equals(
						"recmwmatch")) {
					recmwmatch = mStringMapItemType.getValue();
					int id = Integer.valueOf(recmwmatch);
					switch (id) {
					case 15:
						recmwmatch = "\u5e7f\u6cdb";
						break;
					case 31:
						recmwmatch = "\u77ed\u8bed";
						break;
					case 63:
						recmwmatch = "\u7cbe\u786e";
						break;
					default:
						break;
					}
				} else if (mStringMapItemType.getKey()
						.equals("recmbid")) {
					showword = mStringMapItemType.getValue();
				}
			}
			produce = "\u5339\u914d\u6a21\u5f0f\u5efa\u8bae:"
					+ recmwmatch
					+ "，  "
					+ "\u51fa\u4ef7\u5efa\u8bae" + showword + "元";
			break;
		case 111:
		case 116:
		case 203:
			// Here recmwmatch holds "recmbid" and showword holds "bid". Both feed the "from -> to"
			// price text built below.
			for (int i = 0; i < itemdatasize; i++) {
				StringMapItemType mStringMapItemType = datas.get(i);
				if (mStringMapItemType.getKey().equals("showword")) {
					title = mStringMapItemType.getValue();
				} else if (mStringMapItemType.getKey().equals(
						"recmbid")) {
					recmwmatch = mStringMapItemType.getValue();
				} else if (mStringMapItemType.getKey()
						.equals("bid")) {
					showword = mStringMapItemType.getValue();
				} else if (mStringMapItemType.getKey().equals(
						"unitbid")) {
					unitbid = mStringMapItemType.getValue();
				}
			}
			// When "bid" is missing or empty, "unitbid" takes its place. For example, bid "" with
			// unitbid "1.5" and recmbid "2" shows 1.5 -> 2.
			if(showword==null||showword.equals("")){
				produce = "\u5173\u952e\u8bcd\u51fa\u4ef7:"
						+ unitbid
						+ "元->" + recmwmatch + "元";
			}else{
				produce = "\u5173\u952e\u8bcd\u51fa\u4ef7:"
						+ showword
						+ "元->" + recmwmatch + "元";
			}
			
			break;
		case 114:
			// Only the title is read; the summary is a fixed string. Control then runs on into
			// default, which only breaks.
			for (int i = 0; i < itemdatasize; i++) {
				StringMapItemType mStringMapItemType = datas.get(i);
				if (mStringMapItemType.getKey().equals("showword")) {
					title = mStringMapItemType.getValue();
				}
			}
			produce = "\u542f\u7528\u8be5\u5173\u952e\u8bcd";
		default:
			break;

		}
		// Titles that ConstantFunctions.length reports as longer than 16 are replaced by the
		// result of ConstantFunctions.sub_8_String.
		if (title != null) {
			if (ConstantFunctions.length(title) > 16)
				title = ConstantFunctions.sub_8_String(title);
		}
		viewHolder.titleText.setText(title);
		viewHolder.produceText.setText(produce);

		
		// The listener is replaced before setChecked runs. If the order were reversed, the old
		// listener would fire for the recycled view's previous position and overwrite that slot.
		// This way, the change fires the new listener, which writes back the value just read.
		viewHolder.checkBox
		.setOnCheckedChangeListener(new MyCheckBoxChangedListener(position));
		
		// The array is indexed by the list position, so it needs an entry for every row shown.
		if(DataManager.itemStatusIsNotPlan_202!=null
				){
				if(DataManager.itemStatusIsNotPlan_202[position]){
					viewHolder.checkBox.setChecked(true);
				}else{
					viewHolder.checkBox.setChecked(false);
				}
			}

		return convertView;

	}

	private static class ViewHolderEdit {
		TextView titleText;
		TextView produceText;
		CheckBox checkBox;
	}

}
