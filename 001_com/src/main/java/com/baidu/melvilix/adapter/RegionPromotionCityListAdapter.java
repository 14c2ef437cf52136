/*
 * Lists the child areas of one province as checkboxes whose checked state mirrors a list of
 * selected area ids. The checkboxes are made inert, so the caller routes item clicks through
 * clickItem, which toggles an id in that list and redraws the rows.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.melvilix.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物料地域添加——二级页面地域
 * 
 * 
 */
public class RegionPromotionCityListAdapter extends BaseAdapter {

	private Context context;
	private RegionPromotionArea prov;
	private SecondHolder secondHolder;
	/**
	 * Holds the caller's list object, which clickItem changes in place; it may start null, and
	 * then a new list is created on the first click.
	 */
	private List<String> selectCode;

	public RegionPromotionCityListAdapter(Context context, RegionPromotionArea prov, List<String> select) {
		this.context = context;
		this.prov = prov;
		this.selectCode = select;
	}
	
	@Override
	public int getCount() {
		return prov != null && prov.getChildren() != null ? prov.getChildren()
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// 实际返回该省份下的城市
		return (prov != null && prov.getChildren() != null && position < prov
				.getChildren().size()) ? prov.getChildren().get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.region_promotion_first_layer_layout, null);
			secondHolder = new SecondHolder();
			secondHolder.check = (CheckBox) convertView
					.findViewById(R.id.first_layer_check);
			convertView.setTag(secondHolder);
		} else {
			secondHolder = (SecondHolder) convertView.getTag();
		}
		if (prov != null && prov.getChildren() != null
				&& position < prov.getChildren().size()) {
			RegionPromotionArea region = prov
					.getChildren().get(position);
			// The label is the region_list_item_textspace string followed by the area name.
			secondHolder.check.setText(context.getString(R.string.region_list_item_textspace)+region.getName());
			// Checked state is set in both branches so a recycled row never keeps a stale tick.
			if(selectCode != null && selectCode.contains(region.getId())){
				secondHolder.check.setChecked(true);
			}else{
				secondHolder.check.setChecked(false);
			}
		}
		// A non-focusable, non-clickable checkbox leaves touch handling to the list row, so item
		// clicks still fire.
		secondHolder.check.setFocusable(false);
		secondHolder.check.setFocusableInTouchMode(false);
		secondHolder.check.setClickable(false);
		
		return convertView;
	}
	
	public void clickItem(String code){
		//判断该选择是否存在，若存在则删除，不存在则添加
		if(selectCode != null && selectCode.contains(code)){
			selectCode.remove(code);
		}else{
			if(selectCode == null){
				selectCode = new ArrayList<String>();
				selectCode.add(code);
			}else{
				selectCode.add(code);
			}
		}
		// Redrawing reruns getView, so the ticks follow the updated list.
		notifyDataSetChanged();
	}
	
	public class SecondHolder {
		public CheckBox check;
	}
}
