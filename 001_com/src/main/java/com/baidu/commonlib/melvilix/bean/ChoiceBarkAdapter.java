/*
 * Feeds a list of strings to an Android list view as rows, each with a label and a radio button. A
 * row's button is checked only when its text equals the name given at construction, and rows are
 * inflated once and reused through convertView.
 */
package com.baidu.commonlib.melvilix.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceBarkAdapter extends BaseAdapter{

	private List<String> items;
	private LayoutInflater inflater;
	
	private String bankName;
	
	public ChoiceBarkAdapter(Context context, List<String> items, String name) {
		// A null list is replaced with an empty one, so getCount and addItem never hit null.
		if (items == null) {
			this.items = new ArrayList<String>();
		}else {
			this.items = items;
		}
		
		bankName = name;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bark_list_item, null);
		}
		
		RadioButton check = (RadioButton) convertView.findViewById(R.id.bark_check);
		
		// Both branches set the check state, so a recycled row never keeps a check left over from
		// an earlier item.
		if (items.get(position).equals(bankName)) {
			check.setChecked(true);
		}
		else {
			if (bankName == null || "".equals(bankName)) {
				check.setChecked(false);
			}
			else {
				check.setChecked(false);
			}
		}
		
		TextView text = (TextView) convertView.findViewById(R.id.bark_name);
		text.setText(items.get(position));
		
		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged, so the list redraws only when the caller triggers it.
	 */
	public void addItem(String it) { 
		items.add(it); 
	}
	
}
