/*
 * Shows one level of a region tree as an expandable list of groups, each holding child regions
 * that may have children of their own. Checkbox state and count labels come from the shared
 * selectedIds list. Regions marked limited are disabled and shown as unchecked. Each child
 * checkbox gets an id that encodes its group and child positions; the click listener decodes it
 * and passes both, with the list's id, to CheckboxListener. readOnly shows every unlimited region
 * as checked whatever is selected.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callback.CheckboxListener;
import app.util2.RegionLimitTree;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegionExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Multiplier used to pack positions into a checkbox id. For example, group 2 and child 5 give
	 * 2005, which decodes to 2005 / 1000 = 2 and 2005 % 1000 = 5. This works only while a group
	 * has fewer than 1000 children.
	 */
	public final static int ID_STEP = 1000;

	public Context context;
	public CheckboxListener checkListener;
	public RegionPromotionAdapter selectionChecker;

	public List<RegionPromotionArea> groups;
	public List<List<RegionPromotionArea>> children;
	/**
	 * Hold the holder of the row bound most recently; each bind overwrites them.
	 */
	public SecondLayerHolder groupHolder;
	public ThirdLayerHolder childHolder;
	
	public boolean readOnly = false;
	public List<String> selectedIds = new ArrayList<String>();
	/**
	 * Maps a third-layer id to a selected fourth-layer id under it. It is filled by
	 * countSelectedChildren, which refreshes the entry of each child it scans.
	 */
	public HashMap parentIdMap = new HashMap();
	public int level;

	public RegionExpandableAdapter(Context context, List<RegionPromotionArea> fristLayerData, List<List<RegionPromotionArea>> secondLayerData,
			boolean readOnly, List<String>  selectedIds, CheckboxListener checkListener, RegionPromotionAdapter selectionChecker, int level) {
		this.context = context;
		this.groups = fristLayerData;
		this.children = secondLayerData;
		this.readOnly = readOnly;
		this.selectedIds = selectedIds;
		this.checkListener = checkListener;
		this.selectionChecker = selectionChecker;
		this.level = level;
	}

	// 统计第二层区域下被选中的子区域数目
	public final int countSelectedChildren(RegionPromotionArea secondLayerItem){
		// For each child of the given region, the child's entry in parentIdMap is cleared first
		// and then set from its own children, and when several of them are selected the last one
		// wins. A child counts when its id is selected or when it now has a map entry. For
		// example, child A unselected with selected child A2 counts 1, and parentIdMap maps A to
		// A2.
		int count = 0;

		for(int i = 0; secondLayerItem != null && secondLayerItem.getChildren() != null && i < secondLayerItem.getChildren().size(); i++){
			parentIdMap.remove(secondLayerItem.getChildren().get(i).getId());
			// 如果第三根包含第四根
			if(secondLayerItem.getChildren().get(i).getChildren() != null) {
				// 如果第四根在选中的id列表中，说明不是全选
				for (int j = 0; j < secondLayerItem.getChildren().get(i).getChildren().size(); j ++) {
					if (selectedIds.contains(secondLayerItem.getChildren().get(i).getChildren().get(j).getId())) {
						String parentId = secondLayerItem.getChildren().get(i).getId();
						String RChildId = secondLayerItem.getChildren().get(i).getChildren().get(j).getId();
						parentIdMap.put(parentId, RChildId);
					}
				}
			}
			// 选中的区域数目加一
			if (this.selectedIds.contains(secondLayerItem.getChildren().get(i).getId())) {
				count++;
			} else if (parentIdMap.keySet().contains(secondLayerItem.getChildren().get(i).getId())
					&& !selectedIds.contains(secondLayerItem.getChildren().get(i).getId())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the region at childPosition in the group's child list.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		if (children != null) {
			return children.get(groupPosition).get(childPosition);
		}
		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
	                         View convertView, ViewGroup parent) {
		// A recycled row reuses its holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.region_promotion_third_layer_layout, null);
			childHolder = new ThirdLayerHolder();
			childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.third_layer_check);
			childHolder.imageButton = (ImageButton) convertView.findViewById(R.id.third_layer_img);
			childHolder.label = (TextView) convertView.findViewById(R.id.third_layer_txt);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ThirdLayerHolder) convertView.getTag();
		}

		// 设置区域标题
		if(children != null && groupPosition >= 0 && groupPosition < children.size()){
			List<RegionPromotionArea> subList = children.get(groupPosition);
			if(subList != null && childPosition >= 0 && childPosition < subList.size()){
				RegionPromotionArea region = subList.get(childPosition);
				if(region == null){
					return null;
				}
				String name = region.getName();
				childHolder.checkBox.setText(context.getString(R.string.region_list_item_textspace) + name);
				childHolder.checkBox.setEnabled(!region.getIsLimited());
				childHolder.checkBox.setTextColor(ContextCompat.getColor(context,
						region.getIsLimited() ? R.color.color_848B99 : R.color.color_FF333333));
			}
		}

		String rootId = groups.get(groupPosition).getId();
		RegionPromotionArea childRegionAreaItem = children.get(groupPosition).get(childPosition);
		String id = childRegionAreaItem.getId();

		// Without children the expand button and count label are hidden; for a limited region they
		// are hidden too.
		if (childRegionAreaItem.getChildren() == null || childRegionAreaItem.getChildren().size() == 0) {
			childHolder.imageButton.setVisibility(View.INVISIBLE);
			childHolder.label.setVisibility(View.INVISIBLE);
		} else {
			childHolder.imageButton.setVisibility(childRegionAreaItem.getIsLimited() ? View.INVISIBLE : View.VISIBLE);
			childHolder.label.setVisibility(childRegionAreaItem.getIsLimited() ? View.INVISIBLE : View.VISIBLE);
		}

		// A whole group selected, or this child selected, shows the child as fully checked. The
		// label then shows the number of unlimited areas when some descendant is limited, or the
		// "all" text otherwise.
		if (!readOnly && ((selectedIds != null && selectedIds.contains(rootId)) ||
				(selectedIds != null && selectedIds.contains(id)))) {
			childHolder.checkBox.setChecked(!childRegionAreaItem.getIsLimited());
			childHolder.checkBox.setTextColor(ContextCompat.getColor(context, childRegionAreaItem.getIsLimited() ?
					R.color.color_848B99 : R.color.color_FF333333));

			if (RegionLimitTree.hasLimitedDescendant(childRegionAreaItem)) {
				childHolder.label.setText(String.valueOf(RegionLimitTree.countAreasWithoutLimited(childRegionAreaItem)));
			} else {
				childHolder.label.setText(context.getResources().getString(R.string.material_state_all));
			}
		} else if (readOnly) {
			childHolder.checkBox.setChecked(!childRegionAreaItem.getIsLimited());
			childHolder.checkBox.setTextColor(ContextCompat.getColor(context, childRegionAreaItem.getIsLimited() ?
					R.color.color_848B99 : R.color.color_FF333333));

			if (RegionLimitTree.hasLimitedDescendant(childRegionAreaItem)) {
				childHolder.label.setText(String.valueOf(RegionLimitTree.countAreasWithoutLimited(childRegionAreaItem)));
			} else {
				childHolder.label.setText(context.getResources().getString(R.string.material_state_all));
			}
		} else if(selectedIds == null){
			childHolder.label.setVisibility(View.INVISIBLE);
			childHolder.checkBox.setChecked(false);
		} else {
			// Partial case: the row counts as checked when at least one of its children is
			// selected or has a selected child, and the label shows that number.
			int size = countSelectedChildren(childRegionAreaItem);
			if (size == 0) {
				childHolder.label.setVisibility(View.INVISIBLE);
				childHolder.checkBox.setChecked(false);
			} else {
				childHolder.label.setVisibility(View.VISIBLE);
				childHolder.label.setText(String.valueOf(size));

				childHolder.checkBox.setChecked(!childRegionAreaItem.getIsLimited());
				childHolder.checkBox.setTextColor(ContextCompat.getColor(context, childRegionAreaItem.getIsLimited() ?
						R.color.color_848B99 : R.color.color_FF333333));
			}
		}

		// Keeping the checkbox unfocusable lets the list row still take touches and focus. Clicks
		// come back through the shared listener.
		childHolder.checkBox.setFocusable(false);
		childHolder.checkBox.setFocusableInTouchMode(false);
		childHolder.checkBox.setId(groupPosition * ID_STEP + childPosition);
		childHolder.checkBox.setOnClickListener(checkClickListener);
		childHolder.imageButton.setFocusable(false);
		childHolder.imageButton.setFocusableInTouchMode(false);
		childHolder.imageButton.setClickable(false);
		return convertView;
	}

	public View.OnClickListener checkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast expects the checkbox to sit so that its third ancestor is the
			// ExpandableListView. The list's id lets the listener tell lists apart.
			ExpandableListView expandableListView = (ExpandableListView) v.getParent().getParent().getParent();

			int view = expandableListView.getId();

			int id = v.getId();

			// Reverses the id packing done in getChildView.
			int secondLayerPos = id / ID_STEP;

			int thirdLayerPos = id % ID_STEP;

			getCheckListener(RegionExpandableAdapter.this).checkboxClick(view, secondLayerPos, thirdLayerPos);
		}
	};

	public int getChildrenCount(int groupPosition) {
		if (children != null && children.get(groupPosition) != null) {
			return children.get(groupPosition).size();
		}
		return 0;
	}
	
	public Object getGroup(int groupPosition) {
		if (groups != null) {
			return groups.get(groupPosition);
		}
		return null;
	}

	public int getGroupCount() {
		if (groups != null) {
			return groups.size();
		}
		return 0;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.region_promotion_second_layer_layout, null);
			groupHolder = new SecondLayerHolder();
			groupHolder.checkBox = (CheckBox) convertView.findViewById(R.id.second_layer_check);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (SecondLayerHolder) convertView.getTag();
		}

		// 设置区域标题
		if(groups != null && groupPosition >= 0 && groupPosition < groups.size()){
			RegionPromotionArea region = groups.get(groupPosition);
			groupHolder.checkBox.setText(context.getString(R.string.region_list_item_textspace) + region.getName());
			groupHolder.checkBox.setEnabled(!region.getIsLimited());
			groupHolder.checkBox.setTextColor(ContextCompat.getColor(context,
					region.getIsLimited() ? R.color.color_848B99 : R.color.color_FF333333));
		}

		// A group is checked when its own id is selected or when selectionChecker reports a
		// checked child at this level. setChecked(isEnabled) keeps limited groups unchecked.
		if (!readOnly && ((selectedIds != null && selectedIds.contains(groups.get(groupPosition).getId()))
				|| selectionChecker.isChildChecked(level, groupPosition))) {
			groupHolder.checkBox.setChecked(groupHolder.checkBox.isEnabled());
		} else if(readOnly){
			groupHolder.checkBox.setChecked(groupHolder.checkBox.isEnabled());
		} else {
			groupHolder.checkBox.setChecked(false);
		}

		groupHolder.checkBox.setFocusable(false);
		groupHolder.checkBox.setFocusableInTouchMode(false);
		// The group checkbox is not clickable, so taps reach the group row and expand or collapse
		// it.
		groupHolder.checkBox.setClickable(false);

		return convertView;
	}

	/**
	 * Ids are the positions themselves.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Static accessor used by the click listener to reach the current listener.
	 */
	public static CheckboxListener getCheckListener(RegionExpandableAdapter adapter) {
		return adapter.checkListener;
	}

	public class SecondLayerHolder {

		public CheckBox checkBox;

	}

	public class ThirdLayerHolder {

		public CheckBox checkBox; // 一个复选框

		public ImageButton imageButton; // 一个按钮

		public TextView label; // 显示选中的子区域数目

	}

}
