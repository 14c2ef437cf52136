/*
 * Lists ProductListItem entries in a popup, showing each product name followed by a fixed suffix.
 * One row can be marked as selected: it gets color20 text and a visible selection sign, while
 * every other row gets color1 text and a hidden sign. Items come from UmbrellaBaseAdapter's
 * getItem.
 */
package com.baidu.datacenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.melvilix.ui.R;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

public class PopupProductListAdapter extends UmbrellaBaseAdapter<ProductListItem> {
	
	private static final String TITLE_SUFFIX = "报表";
	
	/**
	 * -1 matches no position, so at first no row is highlighted.
	 */
	private int selectedPosition = -1;
	
	private LayoutInflater infater;
	
	private Context context;
	
	public PopupProductListAdapter(Context context){
		this.context = context;
		this.infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Notifies the adapter so that both the old and the new selected rows are redrawn with the
	 * right color and sign.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}




	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		
		if(convertView == null || convertView.getTag() == null){
			view = infater.inflate(R.layout.tongji_homepage_website_item_layout, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		// A null item leaves the recycled row's text and highlight unchanged.
		Object object = getItem(position);
		if(object != null){
			ProductListItem item = (ProductListItem) object;
			holder.name.setText(item.productName + TITLE_SUFFIX);
			// Both branches set the color and the sign visibility, so a recycled row never keeps a
			// highlight from another position.
			if(selectedPosition == position){
				holder.name.setTextColor(context.getResources().getColor(R.color.color20));
				holder.selectedSign.setVisibility(View.VISIBLE);
			}else{
				holder.name.setTextColor(context.getResources().getColor(R.color.color1));
				holder.selectedSign.setVisibility(View.INVISIBLE);
			}
		
		}
		return view;
	}
	
	
	
	private class ViewHolder{
		
		TextView name;
		ImageView selectedSign;
		
		public ViewHolder(View view){	
			name = (TextView) view.findViewById(R.id.website_name);
			selectedSign = (ImageView) view.findViewById(R.id.selected_sign);
		}
	}
}
