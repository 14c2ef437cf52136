/*
 * Binds a list of MaterialBaseBean rows to a recycled item layout, showing name, a 1-based rank
 * and six metric labels with their values. Label strings and the font size are read once in the
 * constructor and joined with each bean's values in getView. The range field, set at construction
 * or later, decides whether the right arrow appears: only range 2 shows it. List changes made
 * through setMaterial or setRange show up only when a later getView runs.
 */
package com.baidu.datacenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.datacenter.bean.MaterialBaseBean;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;

import java.util.List;

public class MaterialListAdapter extends BaseAdapter{
	
	private static final String TAG = "MaterialListAdapter";
	private LayoutInflater infater;
	private List<MaterialBaseBean> material;
	private String costTxt;
	private String clickTxt;
	private String acpTxt;
	private String changeTxt;
	private String clickRatioTxt;
	private String impresstionTxt;
	private float txtSize;
	/**
	 * Only the value 2 makes rightArrow visible. Any other value hides it.
	 */
	private int range;
	
	public MaterialListAdapter(Context context, List<MaterialBaseBean> material, int range){
		this.infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.material = material;
		costTxt = context.getString(R.string.cost_keypoint);
		clickTxt = context.getString(R.string.hit_keypoint);
		acpTxt = context.getString(R.string.item_acp_title);
		changeTxt = context.getString(R.string.item_change_title);
		clickRatioTxt = context.getString(R.string.item_click_ratio_title);
		impresstionTxt = context.getString(R.string.product_impresstion_text);
		txtSize = context.getResources().getDimension(R.dimen.font_size1);
		
		setRange(range);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return this.material == null? 0 : material.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position at or past the end, and getView logs that case and leaves
		// the row as it was.
		return this.material != null && this.material.size() > position ? this.material.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the bean's own id rather than the position. Returns 0 when the position is out of
		// range.
		return this.material != null && this.material.size() > position ? this.material.get(position).getId() : 0l;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		ViewHolder holder;
		// A recycled view with no tag gets no holder, so it is inflated again instead of being
		// cast.
		if(convertView == null || convertView.getTag() == null){
			view = infater.inflate(R.layout.item8_datacenter_material_fragment_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		
		MaterialBaseBean materialItem = (MaterialBaseBean) getItem(position);
		if(materialItem == null){
			LogUtil.E(TAG, "Can NOT get the list item, position=" + position);
		}else{
			holder.titleName.setText(materialItem.getName());
			
			// When ACP is null the metrics are cleared, and the divider, rank and arrow are set as
			// for any other row.
			if(materialItem.getACP() == null){
				LogUtil.E(TAG, "Can NOT get the consumeData, position=" + position);
				holder.costVal.setText("");
				holder.clickVal.setText("");
				holder.acpVal.setText("");
				holder.changeVal.setText("");
				holder.clickRatioVal.setText("");
				holder.impresstionVal.setText("");
				holder.rankIndex.setText(String.valueOf(position + 1));
				holder.splitLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
				holder.rightArrow.setVisibility(range == 2 ? View.VISIBLE : View.INVISIBLE);
			}else{
				// With 5 rows, only position 4 hides the divider, so the last row draws no line
				// under itself.
				if(position == getCount() - 1)
					holder.splitLine.setVisibility(View.INVISIBLE);
				else
					holder.splitLine.setVisibility(View.VISIBLE);
				
				// Each label string is joined with the raw getter value, with no number
				// formatting.
				holder.costVal.setText(costTxt + materialItem.getCost());
				holder.clickVal.setText(clickTxt + materialItem.getClick());
				holder.acpVal.setText(acpTxt + materialItem.getACP());
				holder.changeVal.setText(changeTxt + materialItem.getChange());
				holder.clickRatioVal.setText(clickRatioTxt + materialItem.getCtr());
				holder.impresstionVal.setText(impresstionTxt + materialItem.getImpression());
				
				holder.titleName.setText(materialItem.getName());
				// The rank is 1-based: position 0 shows "1".
				holder.rankIndex.setText(String.valueOf(position + 1));
				if(range == 2){
					holder.rightArrow.setVisibility(View.VISIBLE);
				}else{
					holder.rightArrow.setVisibility(View.INVISIBLE);
				}
				
			}
		}
		
		return view;
	}
	
	public List<MaterialBaseBean> getMaterial() {
		return material;
	}

	/**
	 * The adapter is not notified here. The caller must call notifyDataSetChanged for the new list
	 * to appear.
	 */
	public void setMaterial(List<MaterialBaseBean> material) {
		this.material = material;
	}

	/**
	 * @return the range
	 */
	public int getRange() {
		return range;
	}

	/**
	 * @param range the range to set
	 */
	public void setRange(int range) {
		this.range = range;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder{
		
		TextView titleName;
		TextView costVal;
		TextView clickVal;
		TextView acpVal;
		TextView changeVal;
		TextView clickRatioVal;
		TextView impresstionVal;
		TextView rankIndex;
		View splitLine;
		ImageView rightArrow;
		
		public ViewHolder(View view){
			rankIndex = (TextView) view.findViewById(R.id.rank_index);
			titleName = (TextView) view.findViewById(R.id.title_name);
			costVal = (TextView) view.findViewById(R.id.consume_val);
			clickVal = (TextView) view.findViewById(R.id.click_val);
			acpVal =  (TextView) view.findViewById(R.id.acp_val);
			changeVal = (TextView) view.findViewById(R.id.change_val);
			clickRatioVal = (TextView) view.findViewById(R.id.click_ratio_val);
			impresstionVal = (TextView) view.findViewById(R.id.impresstion_val);
			splitLine = view.findViewById(R.id.splitLine);
			rightArrow = (ImageView) view.findViewById(R.id.right_arraw);
		}
	}
}
