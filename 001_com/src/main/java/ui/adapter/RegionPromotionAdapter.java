/*
 * Builds a region picker nested inside one expandable list. Each outer group is a top-level region
 * row, and its single child is a fresh ExpandableListView run by RegionExpandableAdapter for that
 * region's next two levels. Selection is a list of region ids, selectedIds, which is also passed
 * into each inner adapter. A selected parent id stands for all of its descendants, so the toggles
 * add, remove and collapse ids between levels. The isGroupChecked, isChildChecked and
 * isAreaChecked chain works out the shown checked state from those ids. Each time the list asks
 * getGroupCount for its size, GreyConfirmListener is told whether the selection is empty.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.fengchaolib.R;

import app.callback.CheckboxListener;
import app.callback.GreyConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地域推广适配器
 */
public class RegionPromotionAdapter extends BaseExpandableListAdapter {
    /**
     * The log tag text differs from the class name and is kept as is.
     */
    public static final String TAG = "ThirdLayerAdapter";
    public Context context;
    //一层，切片省
    public List<RegionPromotionArea> groups = new ArrayList<RegionPromotionArea>();
    //二层，切片市
    public List<List<RegionPromotionArea>> cities = new ArrayList<List<RegionPromotionArea>>();
    //三层，切片地区
    public List<List<List<RegionPromotionArea>>> districts = new ArrayList<List<List<RegionPromotionArea>>>();
    //四层，切片商圈
    public List<List<List<List<RegionPromotionArea>>>> towns = new ArrayList<List<List<List<RegionPromotionArea>>>>();
    
    //监听器
    public CheckboxListener selectionListener;
    /**
     * These two listeners are not used on the outer list; each inner list created in getChildView
     * gets them.
     */
    public ExpandableListView.OnGroupClickListener groupClickListener;
    public ExpandableListView.OnChildClickListener childClickListener;
    public GreyConfirmListener greyCallback;

    /**
     * Reassigned on every getGroupView call, so it refers to the last group row bound.
     */
    public FirstLayerHolder holder;
    //选中的id
    public List<String> selectedIds = new ArrayList<String>();

    public RegionPromotionAdapter(Context context, List<RegionPromotionArea> provinces, List<List<RegionPromotionArea>> cities, List<List<List<RegionPromotionArea>>> districts, 
            List<List<List<List<RegionPromotionArea>>>> towns, List<String> selectedRegionId, 
            ExpandableListView.OnGroupClickListener groupClickListener, ExpandableListView.OnChildClickListener childClickListener, 
            GreyConfirmListener callback, CheckboxListener selectionListener) {
        super();
        this.context = context;
        this.groups = provinces;
        this.cities = cities;
        this.districts = districts;
        this.towns = towns;
        this.selectedIds = selectedRegionId;
        
        this.groupClickListener = groupClickListener;
        this.childClickListener = childClickListener;
        this.greyCallback = callback;
        this.selectionListener = selectionListener;
        
    }
	
	/**
	 * Returns the group's whole city list whatever childPosition is, matching the
	 * one-child-per-group layout.
	 */
	public Object getChild(int groupPosition, int childPosition) {
        if (cities == null) {
            return null;
        } else {
            return cities.get(groupPosition);
        }
    }


    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 一级折叠列表中的视图,返回二级列表容器
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                    View convertView, ViewGroup parent) {

        // A new inner list and adapter are built on every call; convertView is never reused.
        ExpandableListView listView = createListView(groupPosition);
        List<RegionPromotionArea> cityList = new ArrayList<RegionPromotionArea>();
        List<List<RegionPromotionArea>> districtList = new ArrayList<List<RegionPromotionArea>>();
        // Positions past the end of cities, districts or groups fall back to empty lists and an
        // empty parent id, so the inner list is simply empty.
        if (groupPosition < cities.size()) {
            cityList = cities.get(groupPosition);
        }
        if (groupPosition < districts.size()) {
            districtList = districts.get(groupPosition);
        }
        String parentId = "";
        if (groupPosition < groups.size()) {
            parentId = groups.get(groupPosition).getId();
        }
        boolean parentSelected = false;
        // Tells the inner adapter whether the region's own id is selected.
        if (selectedIds != null && selectedIds.contains(parentId)) {
            parentSelected = true;
        }

        RegionExpandableAdapter adapter = new RegionExpandableAdapter(context, cityList, districtList, parentSelected, selectedIds, selectionListener, this, groupPosition);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        // Every inner group starts expanded, so all its rows are counted in the height below.
        for (int i = 0; i < adapter.getGroupCount(); i++) {//默认展开
            listView.expandGroup(i);
        }
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setOnGroupClickListener(groupClickListener);
        listView.setOnChildClickListener(childClickListener);
        
        //三层列表的总高度
        int totalHeight = 0;
        int dividerHeight = listView.getDividerHeight();
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            View groupItem = adapter.getGroupView(i, true, null, listView);
            //该方法强制重新计算View的高度，使用之后GroupItem的真实高度得到了实际性的改变，GroupItem的getHeight()方法也将返回准确数值
            groupItem.measure(0,0);//measure
            totalHeight += groupItem.getMeasuredHeight();
            totalHeight += dividerHeight;
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                View childItem = adapter.getChildView(i, j, false, null, listView);
                if (childItem != null) {
                    childItem.measure(0,0);//measure
                    totalHeight += childItem.getMeasuredHeight();
                    totalHeight += dividerHeight;
                }
            }
        }
        
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is taken back because the last row has none after it. Since the divider
        // height was set to 0 above, the total here is just the row heights.
        params.height = totalHeight - dividerHeight;
        listView.setLayoutParams(params);
        // The inner list itself takes no focus or clicks; row clicks are handled by the group and
        // child listeners set on it.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setClickable(false);
        
        return listView;
    }


    /**
     * Always one child: the nested list that holds the whole subtree.
     */
    public int getChildrenCount(int groupPosition) {
        return 1;
    }


    public Object getGroup(int groupPosition) {
        if (groups == null || groupPosition >= groups.size()) {
            return null;
        }
        return groups.get(groupPosition);
    }


    /**
     * Has a side effect: every call tells greyCallback whether nothing is selected. This needs
     * non-null greyCallback and selectedIds, even when groups is null.
     */
    public int getGroupCount() {
        if(selectedIds.size()==0){
        	greyCallback.confirmGrey(true);
        }else{
        	greyCallback.confirmGrey(false);
        }
        if (groups != null) {
            return groups.size();
        } else {
            return 0;
        }
    }


    /**
     * 一级折叠列表中的视图数据,设置省列表的视图
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.region_promotion_first_layer_layout, null);
            holder = new FirstLayerHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.first_layer_check);
            convertView.setTag(holder);
        } else {
            holder = (FirstLayerHolder) convertView.getTag();
        }

        Object object = getGroup(groupPosition);
        if(object instanceof  RegionPromotionArea){
            RegionPromotionArea promotionArea = (RegionPromotionArea) object;
            // The row text is the region_list_item_textspace string followed by the region name.
            holder.checkBox.setText(context.getString(R.string.region_list_item_textspace)+promotionArea.getName());
            String proviceId = promotionArea.getId();
            // Shown checked when the region's own id is selected or when all of its cities are
            // derived as checked.
            if (selectedIds.contains(proviceId) || isGroupChecked(groupPosition)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        // The checkbox only displays state; it takes no focus or taps itself, so a tap lands on
        // the row.
        holder.checkBox.setFocusable(false);
        holder.checkBox.setFocusableInTouchMode(false);
        holder.checkBox.setClickable(false);
        return convertView;
    }


    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * Ids are just positions, so they are stable only while the group list keeps its order.
     */
    public boolean hasStableIds() {
        return true;
    }


    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public ExpandableListView createListView(int groupPosition) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        ExpandableListView elv = new ExpandableListView(context);
        elv.setLayoutParams(params);
        // The inner list's view id is the group position it belongs to.
        elv.setId(groupPosition);
        return elv;
    }

    //省是否选中，有一个市未选中就不选中，或者直接选中省
    public final boolean isGroupChecked(int groupPosition) {
        // If the province id is absent and the province has no cities, the province counts as
        // unchecked.
        boolean isChecked = false;
        // With cities A and B, where A is checked and B is not, the loop stops at B and the region
        // shows unchecked. A region with no cities and no own id shows unchecked.
        if (selectedIds != null && selectedIds.contains(groups.get(groupPosition).getId())) {
            isChecked = true;
        } else {
            isChecked = !cities.get(groupPosition).isEmpty();
            for (int i = 0; i < cities.get(groupPosition).size(); i++) {
                if(!isChildChecked(groupPosition, i)){
                	isChecked = false;
                	break;
                }
            }
        }
        return isChecked;
    }

    //市是否选中，有一个地区未选中就不选中，或者直接选中市
    public boolean isChildChecked(int groupPosition, int childPosition) {
        // A city counts as checked if its own id is selected, or if it has districts and every one
        // of them is checked.
        if (this.selectedIds != null && this.selectedIds.contains(cities.get(groupPosition).get(childPosition).getId())) {
            return true;
        } else {
            if ((districts.get(groupPosition).get(childPosition) == null) || (districts.get(groupPosition).get(childPosition).size() == 0)) {
                // With no districts this repeats the own-id test that already failed above, so the
                // result is false.
                return this.selectedIds.contains(cities.get(groupPosition).get(childPosition).getId()) ? true : false;
            }
            boolean isChecked = true;
            for (int i = 0; i < districts.get(groupPosition).get(childPosition).size(); i++) {
            	if(!isAreaChecked(groupPosition, childPosition, i)){
            		isChecked = false;
            		break;
            	}
            }
            return isChecked;
        }
    }

    // 地区是否选中，有一个商圈选中就是显示为选中
    public final boolean isAreaChecked(int groupPosition, int childPosition, int areaPosition) {
        // A district counts as checked if its own id is selected or any single one of its
        // children's ids is, unlike the all-children rule of the two levels above.
        if (selectedIds.contains(districts.get(groupPosition).get(childPosition).get(areaPosition).getId())) {
            return true;
        } else {
            RegionPromotionArea area = districts.get(groupPosition).get(childPosition).get(areaPosition);
            for (int i = 0; area.getChildren() != null && i < area.getChildren().size(); i++) {
                if (selectedIds.contains(area.getChildren().get(i).getId())) {
                    return true;
                }
            }
            return false;
        }
    }

    //切换省选择状态
    public void toggleGroup(int groupPosition) {
        String parentId = groups.get(groupPosition).getId();
        if (selectedIds.size() == 0) {
        	selectedIds.add(parentId);
        }else{
        	if(this.selectedIds.contains(parentId)){
    			selectedIds.remove(parentId);
    		}else{
    		    boolean isGroupChecked = isGroupChecked(groupPosition);
    		    if (isGroupChecked) {
                    selectedIds.remove(parentId);
                } else {
                    selectedIds.add(parentId);
                }
    			deselectChildren(groupPosition);
    		}
        }
        notifyDataSetChanged();
    }

    //去掉省下面全部的选中状态
    public final void deselectChildren(int groupPosition) {
        // Returns without changes when the region has no city or district lists at its position.
        if ((cities == null) || (cities.size() <= groupPosition)) {
            return;
        }
        if ((districts == null) || (districts.size() <= groupPosition)) {
            return;
        }
        for (int i = 0; i < cities.get(groupPosition).size(); i++) {
            selectedIds.remove(cities.get(groupPosition).get(i).getId());
            // A city with no district list at index i has only its own id removed.
            if (districts.get(groupPosition).size() <= i) {
                continue;
            }
            for (int j = 0; j < districts.get(groupPosition).get(i).size(); j++) {
                RegionPromotionArea area = districts.get(groupPosition).get(i).get(j);
                if (area == null) {
                    continue;
                }
                selectedIds.remove(area.getId());
                for (int k = 0; area.getChildren() != null && k < area.getChildren().size(); k++) {
                    // Expects towns[group][i][j] to be at least as long as the district's children
                    // list, because both are read with the same index k.
                    RegionPromotionArea town = towns.get(groupPosition).get(i).get(j).get(k);
                    if (town == null) {
                        continue;
                    }
                    selectedIds.remove(area.getChildren().get(k).getId());
                    for (int l = 0; town.getChildren() != null && l < town.getChildren().size(); l++) {
                        if (selectedIds.contains(town.getChildren().get(l).getId())) {
                            selectedIds.remove(town.getChildren().get(l).getId());
                        }
                    }
                }
            }
        }
    }

    //切换市的选中状态
    public void toggleChild(int groupPosition, int childPosition) {
        // The id list is changed so that a parent id always replaces a full set of child ids. For
        // example, with cities A, B and C and the region selected, toggling B turns the region id
        // into {A, C}. Toggling B again adds it, and since A, B and C are then all present, they
        // collapse back into the region id.
        String parentId = groups.get(groupPosition).getId();
        String childId = cities.get(groupPosition).get(childPosition).getId();

        if (selectedIds.size() == 0) {
        	selectedIds.add(childId);
        }else{
        	// Expanding the region id into all its city ids first lets the other cities keep their
        	// selection once this one is removed.
        	if (selectedIds.contains(parentId)) {
		        // 去掉父层的选中项，选中其它子层
		        for (int i = 0; i < cities.get(groupPosition).size(); i++) {
		            selectedIds.add(cities.get(groupPosition).get(i).getId());
		        }
		        selectedIds.remove(parentId);
		        selectedIds.remove(childId);
		   } else {
		       if (selectedIds.contains(childId)) {
		            selectedIds.remove(childId);
		
		        } else {
		            // A city derived as checked has no own id to remove, so the real effect comes
		            // from clearing its districts and their children below.
		            boolean isChecked = isChildChecked(groupPosition, childPosition);
		            if (!isChecked) {
		                selectedIds.add(childId);
		
		                boolean checkParent = true;
		                for (int i = 0; i < cities.get(groupPosition).size(); i++) {
		                    if (!selectedIds.contains(cities.get(groupPosition).get(i).getId())) {
		                        checkParent = false;
		                        break;
		                    }
		                }
		
		                if (checkParent) {
		                    for (int i = 0; i < cities.get(groupPosition).size(); i++) {
		                        selectedIds.remove(cities.get(groupPosition).get(i).getId());
		                    }
		                    selectedIds.add(parentId);
		                }
		            } else {
		                selectedIds.remove(childId);
		            }
		
		            // 去掉子层下面各层的选中项
		            for (int i = 0; i < districts.get(groupPosition).get(childPosition).size(); i++) {
		                RegionPromotionArea area = districts.get(groupPosition).get(childPosition).get(i);
		                selectedIds.remove(area.getId());
		                for (int j = 0; area.getChildren() != null && j < area.getChildren().size(); j++) {
		                    selectedIds.remove(area.getChildren().get(j).getId());
		                }
		            }
		        }
		    }
        }
        notifyDataSetChanged();
    }


    public class FirstLayerHolder {
        public CheckBox checkBox;
    }

    /**
     * The cast holds only when the list given to the constructor or setSelectedIds is an
     * ArrayList.
     */
    public ArrayList<String> getSelectedIds() {
        return (ArrayList<String>) selectedIds;
    }

    /**
     * Replaces the list reference without a refresh. Inner adapters already built keep the list
     * they were given until getChildView builds new ones.
     */
    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

}
