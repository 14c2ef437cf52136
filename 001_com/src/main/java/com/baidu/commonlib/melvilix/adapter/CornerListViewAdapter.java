/*
 * Backs a string list in which the selected row shows its check image and blue text while other
 * rows hide the check and use dark gray text. The row at mNewItemPos also shows a "new" image.
 * Rows recycle their views through a CornerListItemViewHolder kept as the view tag.
 * setSelectedPosition refreshes the list at once, while setNewItemPos only takes effect at the
 * next rebind.
 */
package com.baidu.commonlib.melvilix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.uilib.fengchao.view.bean.CornerListItemViewHolder;

public class CornerListViewAdapter extends BaseAdapter{
	private Context mContext;
	private String[] mData;
	private int mSelectedPosition;
	/**
	 * -1 matches no row because positions start at 0, so no "new" marker shows until one is set.
	 */
	private int mNewItemPos = -1;
	
	public CornerListViewAdapter(Context context, String[] data, int selectedPosition) {
		mContext = context;
		mData = data;
		mSelectedPosition = selectedPosition;
	}

	@Override
	public Object getItem(int pos) {
		return (mData == null || mData.length == 0) ? null : mData[pos];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		CornerListItemViewHolder cnHolder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.corner_list_view_details_item, null);
			cnHolder = new CornerListItemViewHolder();
			cnHolder.text = (TextView)convertView.findViewById(R.id.item_text);
			cnHolder.checked = (ImageView)convertView.findViewById(R.id.item_checked);
			cnHolder.newItem = (ImageView)convertView.findViewById(R.id.item_new);
			convertView.setTag(cnHolder);
		}else{
			cnHolder = (CornerListItemViewHolder)convertView.getTag();
		}
		// Every visual property is set in both branches because a recycled row keeps whatever
		// color and visibility it last had.
		if (position == mSelectedPosition) {
			cnHolder.checked.setVisibility(View.VISIBLE);
			cnHolder.text.setTextColor(Color.parseColor("#4C96D3"));
		}else{
			cnHolder.checked.setVisibility(View.GONE);
			cnHolder.text.setTextColor(Color.parseColor("#3A3E3F"));
		}
		// Independent of selection, so one row can be both selected and marked new.
		if(position==mNewItemPos){
			cnHolder.newItem.setVisibility(View.VISIBLE);
		}else{
			cnHolder.newItem.setVisibility(View.GONE);
		}
		cnHolder.text.setText(mData[position]);
		return convertView;
	}

	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.length;
	}

	public void setNewItemPos(int pos){
		// No notifyDataSetChanged here, so the marker appears when rows are next bound, for
		// example after setSelectedPosition or scrolling.
		mNewItemPos=pos;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	 

}
