/*
 * Shows a list of named material entries in one of two modes chosen at construction. In check mode
 * each row shows a selection icon, and in count mode it shows how many leaves are selected under
 * that entry. A row's state comes from looking its entry up in the shared selectedItems list by
 * equality, so the owner changes selectedItems and then refreshes the list.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class MaterielListAdapter extends BaseAdapter {

	public List<SimpleMaterielInfo> items;
	public List<SimpleMaterielInfo> selectedItems;
	public LayoutInflater inflater;
	public boolean checkMode;

	public MaterielListAdapter(List<SimpleMaterielInfo> items, List<SimpleMaterielInfo> selectedItems, boolean checkMode, Context context) {
		// A null list becomes an empty list, so getCount and getItem never see null.
		if (items == null) {
			this.items = new ArrayList<SimpleMaterielInfo>();
		} else {
			this.items = items;
		}
		this.inflater = LayoutInflater.from(context);
		this.selectedItems = selectedItems;
		this.checkMode = checkMode;
	}

	/**
	 * A null list clears the list currently held; if that list was passed in, it is the caller's
	 * list that gets emptied.
	 */
	public void setItems(List<SimpleMaterielInfo> items) {
		if (items == null) {
			this.items.clear();
		} else {
			this.items = items;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// The holder's constructor hides either the icon or the count at inflate time, so a
			// recycled row keeps the mode it was built with.
			view = inflater.inflate(R.layout.layout_item_simple_materiel_list, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		SimpleMaterielInfo item = items.get(position);
		holder.getNameView(holder).setText(item.name);
		// Matching uses equals on SimpleMaterielInfo, and -1 means the entry is not selected.
		int selectedIndex = selectedItems.indexOf(item);

		if (checkMode) {
			holder.getCheckIcon(holder).setSelected(selectedIndex >= 0);
		} else {
			// 已选中项的叶子数目
			int count = 0;

			if (selectedIndex >= 0) {
				SimpleMaterielInfo n = selectedItems.get(selectedIndex);
				// The leaf count comes from the selected copy, not from the displayed item. For
				// example, a selected match with leafCount 3 is formatted into the string as 3.
				count = n.leafCount;
			}

			String s = DataManager.getInstance().getContext().getString(R.string.slected_count, count);
			holder.getCountView(holder).setText(s);
		}
		return view;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SimpleMaterielInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public TextView nameView; // 显示名称
		public TextView countView; // 显示选中的个数
		public ImageView checkIcon;

		/**
		 * Only one of the check icon and the count view stays visible, chosen by checkMode when
		 * the row is created.
		 */
		public ViewHolder(View itemView) {
			this.checkIcon = (ImageView) itemView.findViewById(R.id.checkbox);
			this.nameView = (TextView) itemView.findViewById(R.id.name);
			this.countView = (TextView) itemView.findViewById(R.id.count);
			if (checkMode) {
				this.countView.setVisibility(View.GONE);
			} else {
				this.checkIcon.setVisibility(View.GONE);
			}
		}

		public TextView getNameView(ViewHolder holder) {
			return holder.nameView;
		}

		public ImageView getCheckIcon(ViewHolder holder) {
			return holder.checkIcon;
		}

		public TextView getCountView(ViewHolder holder) {
			return holder.countView;
		}
	}
}
