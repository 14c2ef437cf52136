/*
 * Shows each RegionChild as one check box row, labelled with a spacer string followed by areaName
 * and checked from its isSelected flag. Rows reuse views through a RegionViewHolder kept in the
 * view's tag. setRegions swaps the list and calls notifyDataSetChanged so the list redraws at
 * once.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.baidu.melvilix.view.bean.GetSearchKeyRegionResponse.RegionChild;
import com.baidu.fengchaolib.R;

import java.util.List;

public class RegionListAdapter extends BaseAdapter {

	public List<String> labels;
	public Context context;
	public List<RegionChild> regions;

	public RegionListAdapter(Context context, List<RegionChild> regions) {
		this.context = context;
		this.regions = regions;
	}

	public void setRegions(List<RegionChild> regions) {
		this.regions = regions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == regions ? 0 : regions.size();
	}

	@Override
	public RegionChild getItem(int position) {
		if ((null != regions) && regions.size() > position) {
			return regions.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegionViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.region_promotion_first_layer_layout, null);
			holder = new RegionViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.first_layer_check);
			// The normal typeface is set once, when the row is first inflated, and recycled rows
			// keep it.
			holder.checkBox.setTypeface(null, Typeface.NORMAL);
			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}
		RegionChild child = getItem(position);
		if (null == child) {
			// A position with no region yields null rather than a view.
			return null;
		}
		holder.checkBox.setText(context.getString(R.string.region_list_item_textspace) + child.areaName);
		holder.checkBox.setChecked(child.isSelected);
		// The check box is made non-focusable and non-clickable so it only displays the state and
		// leaves focus and clicks to the row itself.
		holder.checkBox.setFocusable(false);
		holder.checkBox.setFocusableInTouchMode(false);
		holder.checkBox.setClickable(false);
		return convertView;
	}

	public static class RegionViewHolder {
		public CheckBox checkBox;
	}

}
