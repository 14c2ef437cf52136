/*
 * Lists materials for selection in one of three row styles chosen by mode. MODE_SIMPLE and
 * MODE_UNIT show how many selected leaves an item has, and MODE_UNIT adds a unit label, while
 * MODE_COUNTED shows a check mark. An item counts as selected when indexOf finds an equal entry in
 * selectedMaterials. The holder hides the views a mode does not use when a row is first inflated,
 * and getView fills the name and the count or check state on every bind.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class MaterielSelectAdapter extends BaseAdapter {
	
	public static final int MODE_SIMPLE = 1;
	
	public static final int MODE_UNIT = 2;
	
	public static final int MODE_COUNTED = 3;

	public List<SimpleMaterielInfo> materials;
	public List<SimpleMaterielInfo> selectedMaterials;
	public LayoutInflater inflater;
	public Context context;
	public int mode;
	/**
	 * This fallback label is kept only when the constructor receives a null context.
	 */
	public String unitLabel = "单元：";

	public MaterielSelectAdapter(List<SimpleMaterielInfo> materials,
										List<SimpleMaterielInfo> selectedMaterials, 
                                        int mode, 
                                        Context context) {
		// A null list becomes an empty one, so later calls can use materials without a null check.
		// selectedMaterials may stay null.
		if (materials == null) {
			this.materials = new ArrayList<SimpleMaterielInfo>();
		} else {
			this.materials = materials;
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedMaterials = selectedMaterials;
		this.mode = mode;
		if (context != null) {
			unitLabel = context.getString(R.string.keyword_select_material_list_name_title_adgroup);
		}
	}

	public void updateMaterials(List<SimpleMaterielInfo> materials,
			List<SimpleMaterielInfo> selectedMaterials) {
		// A null list empties the current one instead of replacing it, which keeps materials
		// non-null.
		if (materials == null) {
			this.materials.clear();
		} else {
			this.materials = materials;
		}
		this.selectedMaterials = selectedMaterials;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return materials == null ? 0 : materials.size();
	}

	@Override
	public SimpleMaterielInfo getItem(int position) {
		if (materials != null && position >= 0
				&& position < materials.size()) {
			return materials.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MaterielViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.keyword_select_material_list_item, null);
			holder = new MaterielViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MaterielViewHolder) convertView.getTag();
		}
		// A null entry returns the row without binding it.
		if (materials == null || materials.get(position) == null) {
			return convertView;
		}
		SimpleMaterielInfo itemData = materials
				.get(position);

		holder.nameView.setText(itemData.name);
		// With no selection list, only the name is bound.
		if (null == selectedMaterials) {
			return convertView;
		}
		int index = selectedMaterials.indexOf(itemData);

		// MODE_UNIT sets the label and then falls through into MODE_SIMPLE to fill the count.
		// MODE_COUNTED, and any other mode, reaches default. An item whose selected copy has
		// leafCount 4 shows the slected_count text formatted with 4, and an unselected item shows
		// it with 0.
		switch (mode) {
		case MODE_UNIT:
		    holder.titleView.setText(unitLabel);
			// 单元模式同样显示已选数量
		case MODE_SIMPLE:
			int leagfcount = 0;
			if (index >= 0) {
				leagfcount = selectedMaterials.get(index).leafCount;
			}
			String message = context.getString(R.string.slected_count, leagfcount);
			holder.countView.setText(message);
			break;
		default:
			boolean selected = false;
			if (index >= 0) {
				selected = true;
			}
			// The selected state is set on every bind, so unselected rows are reset as well.
			holder.checkBox.setSelected(selected);
			break;
		}
		return convertView;
	}

	public class MaterielViewHolder {
		public ImageView checkBox;
		public TextView titleView;
		public TextView nameView;
		public TextView countView;
		public ImageView arrowView;

		public MaterielViewHolder(View root) {
			checkBox = (ImageView) root.findViewById(R.id.checkbox);
			titleView = (TextView) root.findViewById(R.id.name_title);
			nameView = (TextView) root.findViewById(R.id.name);
			countView = (TextView) root.findViewById(R.id.count);
			arrowView = (ImageView) root.findViewById(R.id.keyword_select_material_right_arrow);
			// mode is read when the holder is built, so the hidden views are fixed for the life of
			// each inflated row. Any other mode value hides nothing.
			switch (mode) {
			case MODE_SIMPLE:
				checkBox.setVisibility(View.GONE);
				break;
			case MODE_COUNTED:
				countView.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
				arrowView.setVisibility(View.GONE);
				break;
			case MODE_UNIT:
				checkBox.setVisibility(View.GONE);
				break;
			}
		}
	}
}
