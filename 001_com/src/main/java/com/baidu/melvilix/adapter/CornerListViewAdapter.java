/*
 * Shows an array of strings as a single-choice list. The chosen row shows a check image and a
 * highlight color, and one optional row shows a "new" image. Both markers are stored as positions,
 * and -1 in either one marks no row, since list positions start at 0. getView compares each
 * position against these two fields, so changing them only shows after the list redraws.
 * setSelectedPosition triggers that redraw itself; setNewItemPos does not.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.view.bean.CornerListItemViewHolder;

public class CornerListViewAdapter extends BaseAdapter{

	private Context mContext;
	private String[] mData;
	/**
	 * Position of the checked row; -1 or any value outside the array highlights no row.
	 */
	private int mSelectedPosition = -1;
	private int mNewItemPos = -1;
	
	public CornerListViewAdapter(Context context,String[] data,int selectedPosition){
		mContext = context;
		mData = data;
		mSelectedPosition = selectedPosition;
	}
	
	public void setSelectedPosition(int pos){
		mSelectedPosition = pos;
		// Redraws so the old row loses its check and the new one gains it.
		notifyDataSetChanged();
	}
	
	public int getSelectedPosition(){
		return mSelectedPosition;
	}
	
	/**
	 * Only stores the position; the caller has to refresh the list, for example through
	 * setSelectedPosition, before the badge moves.
	 */
	public void setNewItemPos(int pos){
		mNewItemPos = pos;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.length;
	}

	@Override
	public Object getItem(int position) {
		// An empty or null array gives null; otherwise position must lie within the array.
		return mData == null || mData.length == 0 ? null : mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CornerListItemViewHolder viewHolder;
		LayoutInflater flater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = flater.inflate(R.layout.corner_list_view_details_item, null);
			viewHolder = new CornerListItemViewHolder();
			viewHolder.text = (TextView) convertView.findViewById(R.id.item_text);
			viewHolder.checked = (ImageView) convertView.findViewById(R.id.item_checked);
			viewHolder.newItem = (ImageView) convertView.findViewById(R.id.item_new);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (CornerListItemViewHolder) convertView.getTag();
		}
		
		// Both branches set visibility and color, because a recycled view may still carry the
		// previous row's selected styling.
		if(position == mSelectedPosition){
			viewHolder.checked.setVisibility(View.VISIBLE);
			viewHolder.text.setTextColor(Color.parseColor("#4C96D3"));
		}else{
			viewHolder.checked.setVisibility(View.GONE);
			viewHolder.text.setTextColor(Color.parseColor("#3A3E3F"));
		}
		
		if(position == mNewItemPos){
			viewHolder.newItem.setVisibility(View.VISIBLE);
		}else{
			viewHolder.newItem.setVisibility(View.GONE);
		}
		
		viewHolder.text.setText(mData[position]);
		return convertView;
	}

}
