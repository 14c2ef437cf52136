/*
 * Lists suggestion rows, each a string map with a plan name and a suggested budget, next to a
 * checkbox. The checked state is held in the static DataManager.itemStatus array, indexed by row
 * position, not in the adapter. getView reads that array, each row's ItemCheckListener writes
 * checkbox changes back to it, and toggleItem flips one entry and redraws. getSelectedPositions
 * returns the checked indices in ascending order. itemStatus must be at least as long as ads;
 * while it is null, check state is neither read nor written.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.fengchaolib.R;

import java.util.List;
import java.util.Map;

public class OptimizeDetailAdapter extends BaseAdapter {

	public final Context context;
	public final List<Map<String, String>> ads;

	
	public OptimizeDetailAdapter(Context context, List<Map<String, String>> ads) {
		this.context = context;
		this.ads = ads;
	}

	@Override
	public int getCount() {
		if (ads == null) {
			return 0;
		}
		return ads.size();
	}

	/**
	 * Returns null for every position, so callers cannot get row data through the adapter
	 * interface; the maps stay reachable through the public ads field.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Two passes over itemStatus: the first counts the true entries to size the result, the second
	 * fills it. For example, {true, false, true} gives {0, 2}. An empty list or a null status
	 * array gives an empty array.
	 */
	public int[] getSelectedPositions(){
		if(ads == null || ads.size() == 0){
			return new int[0];
		}
		if(DataManager.itemStatus == null){
			return new int[0];
		}
		int size = ads.size();
		int count = 0;
		for(int i = 0; i < size; i++){
			if(DataManager.itemStatus != null){
				if(DataManager.itemStatus[i]){
					count++;
				}
			}
		}
		
		int index = 0;
		int[] arrays = new int[count];
		for(int i = 0; i < size; i++){
			if(DataManager.itemStatus != null){
				if(DataManager.itemStatus[i]){
					arrays[index++] = i;
				}
			}
		}
		return arrays;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflate = LayoutInflater.from(context);
			convertView = inflate.inflate(R.layout.optimize_detail_list_item, null);
			holder = new DetailViewHolder();
			holder.budgetView = (TextView) convertView.findViewById(R.id.item_produce);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxEdit);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}

		// Missing "planname" or "suggestbudget" keys leave empty strings, and the budget still
		// gets its fixed label text around it.
		Map<String, String> map = ads.get(position);
		String planName = "", budget = "";
		if (map != null) {
			if (map.containsKey("planname")) {
				planName = map.get("planname");
			}
			if (map.containsKey("suggestbudget")) {
				budget = map.get("suggestbudget");
			}
		}
		budget = "建议预算：" + budget + "元";
		// Names whose ConstantFunctions.length exceeds 16 are replaced by the result of
		// ConstantFunctions.sub_8_String before display.
		if(planName != null && ConstantFunctions.length(planName) > 16){
			planName = ConstantFunctions.sub_8_String(planName);
		}
		holder.nameView.setText(planName);
		holder.budgetView.setText(budget);
		// The new listener is attached before setChecked. A recycled view's old listener, bound to
		// a different position, would otherwise write this row's state into that other position's
		// slot.
		holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(position));
		// When itemStatus is null, the checkbox keeps whatever state the recycled view last had.
		if(DataManager.itemStatus != null){
			if(DataManager.itemStatus[position]){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
		}
		return convertView;
	}
	
	/**
	 * Captures the row position at bind time so a checkbox change updates exactly that index of
	 * DataManager.itemStatus.
	 */
	public class ItemCheckListener implements CompoundButton.OnCheckedChangeListener{
		public int position;
		public ItemCheckListener(int position){
			this.position = position;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			if(DataManager.itemStatus != null){
				if(isChecked){
					DataManager.itemStatus[position] = true;
				}else{
					DataManager.itemStatus[position] = false;
				}
			}
		}
	}
	
	public static class DetailViewHolder {
		public TextView nameView;
		public TextView budgetView;
		public CheckBox checkBox;
	}
	
	/**
	 * The redraw is needed because the checkbox only picks up the flipped value when getView runs
	 * again.
	 */
	public void toggleItem(int position){
		if(DataManager.itemStatus != null){
			if(DataManager.itemStatus[position]){
				DataManager.itemStatus[position] = false;
			}else{
				DataManager.itemStatus[position] = true;
			}
		}
		notifyDataSetChanged();
	}
	

}
