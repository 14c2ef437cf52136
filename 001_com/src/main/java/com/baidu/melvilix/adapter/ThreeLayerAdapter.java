/*
 * Drives a three-level region picker on an ExpandableListView. Each top-level region is a group
 * row with a checkbox. Its single child row is a nested ExpandableListView, backed by
 * SecondAdapter, that shows the second- and third-level regions fully expanded and sized to fit.
 * All selection state lives in the id list selectCode, which is handed to every SecondAdapter, and
 * a parent id in it stands for all of that parent's descendants. clickGroup and clickSecond edit
 * that list, swapping between parent ids and descendant ids, then call notifyDataSetChanged so
 * getGroupView and getChildView redraw from it.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.melvilix.iview.ISecondCheckboxListener;
import com.baidu.melvilix.iview.IThirdLayerView;
import com.baidu.melvilix.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级区域选择界面的Adapter
 */
public class ThreeLayerAdapter extends BaseExpandableListAdapter {
	protected static final String TAG = "ThirdLayerAdapter";
	
	private Context context;
	private List<RegionPromotionArea> firstArea = new ArrayList<RegionPromotionArea>();
	/**
	 * Index-aligned with firstArea: secondArea.get(g) holds the second-level regions of group g,
	 * and thirdArea.get(g).get(r) holds the third-level entries under region r of that group; each
	 * third-level entry may have children whose ids can also appear in selectCode.
	 */
	private List<List<RegionPromotionArea>> secondArea = new ArrayList<List<RegionPromotionArea>>();
	private List<List<List<RegionPromotionArea>>> thirdArea = new ArrayList<List<List<RegionPromotionArea>>>();
	/**
	 * Ids of selected regions at any level; the constructor keeps the caller's list object, so the
	 * adapter's adds and removes show up in that list.
	 */
	private List<String> selectCode = new ArrayList<String>();
	private ExpandableListView.OnGroupClickListener secondListener;
	private ExpandableListView.OnChildClickListener thirdListener;
	private IThirdLayerView view;
	private ISecondCheckboxListener checkBoxListener;
	/**
	 * Scratch holder, reassigned on every getGroupView call; it carries nothing from one call to
	 * the next.
	 */
	private FirstLayerHolder firstLayerHolder;
	
	public ThreeLayerAdapter(Context context, List<RegionPromotionArea> firstArea,
			List<List<RegionPromotionArea>> secondArea, 
			List<List<List<RegionPromotionArea>>> thirdArea, 
			List<String> selectCode,
			ExpandableListView.OnGroupClickListener secondListener,
			ExpandableListView.OnChildClickListener thirdListener,
			IThirdLayerView view,
			ISecondCheckboxListener checkBoxListener) {
		this.context = context;
		this.firstArea = firstArea;
		this.secondArea = secondArea;
		this.thirdArea = thirdArea;
		this.selectCode = selectCode;
		this.secondListener = secondListener;
		this.thirdListener = thirdListener;
		this.view = view;
		this.checkBoxListener = checkBoxListener;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has exactly one child row, so the child object is the group's whole
		// second-level list whatever childPosition is.
		return secondArea != null ? secondArea.get(groupPosition) : null;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group: that child is the nested list holding all second- and third-level
		// rows of the group.
		return 1;
	}

	/**
	 * 生成二级列表ExpandableListView
	 * 
	 * @param position
	 * @return
	 */
	public ExpandableListView getExpandableListView(int position) {
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		ExpandableListView expandableListView = new ExpandableListView(context);
		expandableListView.setLayoutParams(params);
		expandableListView.setId(position);
		return expandableListView;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// convertView is ignored, so a new nested list and SecondAdapter are built on every call
		// and always read the current selectCode.
		ExpandableListView expandableListView = getExpandableListView(groupPosition);
		List<RegionPromotionArea> firstAreaList = new ArrayList<RegionPromotionArea>();
		List<List<RegionPromotionArea>> secondAreaList = new ArrayList<List<RegionPromotionArea>>();
		firstAreaList = secondArea.get(groupPosition);
		secondAreaList = thirdArea.get(groupPosition);
		String code = firstArea.get(groupPosition).getId();
		// The flag passed down is true only when the group id itself is in selectCode, not when
		// the group is covered by lower picks.
		boolean isGroupChecked = false;
		if (selectCode != null) {
			isGroupChecked = selectCode.contains(code) ? true : false;
		}
		SecondAdapter secondAdapter = new SecondAdapter(context, firstAreaList,
				secondAreaList, isGroupChecked, selectCode, 
				checkBoxListener, this, 
				groupPosition);
		expandableListView.setAdapter(secondAdapter);
		expandableListView.setGroupIndicator(null);
		// Every second-level group is expanded so all third-level rows are visible inside the
		// fixed-height child.
		for (int i = 0; i < secondAdapter.getGroupCount(); ++i) {
			expandableListView.expandGroup(i);
		}
		expandableListView.setFadingEdgeLength(0);
		expandableListView.setDividerHeight(0);
		expandableListView.setOnGroupClickListener(secondListener);
		expandableListView.setOnChildClickListener(thirdListener);
		
		// The height is set to the sum of all row heights so the nested list shows every row
		// without scrolling inside the outer row. Each group and child view is measured with spec
		// 0 (UNSPECIFIED), and its height plus one divider is added; one trailing divider is then
		// removed. The divider was set to 0 above, so those terms add nothing. Example: two 40px
		// groups, each with one 30px child, give 140px.
		int totalHeight = 0;
		int dividerHeight = expandableListView.getDividerHeight();
		for (int i = 0; i < secondAdapter.getGroupCount(); ++i) {
			View groupView = secondAdapter.getGroupView(i, true, null, expandableListView);
			groupView.measure(0, 0);
			totalHeight += groupView.getMeasuredHeight() + dividerHeight;
			for (int j = 0; j < secondAdapter.getChildrenCount(i); ++j) {
				View childView = secondAdapter.getChildView(i, j, false, null, expandableListView);
				if (childView != null) {
					childView.measure(0, 0);
					totalHeight += childView.getMeasuredHeight() + dividerHeight;
				}
			}
		}
		totalHeight -= dividerHeight;
		
		ViewGroup.LayoutParams param =
				expandableListView.getLayoutParams();
		param.height = totalHeight;
		expandableListView.setLayoutParams(param);
		
		expandableListView.setFocusable(false);
		expandableListView.setFocusableInTouchMode(false);
		expandableListView.setClickable(false);
		return expandableListView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return firstArea != null && groupPosition < firstArea.size() ? 
				firstArea.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		// Besides returning the size, this calls view.confirmGrey(true) when nothing is selected
		// and false otherwise, so that state is refreshed each time the list queries its size,
		// including after notifyDataSetChanged. selectCode must not be null here.
		if (selectCode.size() == 0) {
			view.confirmGrey(Boolean.TRUE);
		} else {
			view.confirmGrey(Boolean.FALSE);
		}
		return firstArea != null ? firstArea.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Inflates a row only when the list offers no recycled view; a recycled row carries its
		// holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.region_promotion_first_layer_layout, null);
			firstLayerHolder = new FirstLayerHolder();
			firstLayerHolder.countryName = (CheckBox) convertView.findViewById(R.id.first_layer_check);
			convertView.setTag(firstLayerHolder);
		} else {
			firstLayerHolder = (FirstLayerHolder) convertView.getTag();
		}
		Object obj = getGroup(groupPosition);
		if (obj instanceof RegionPromotionArea) {
			firstLayerHolder.countryName.setText(context.getString(R.string.region_list_item_textspace) 
					+ ((RegionPromotionArea) obj).getName());
			String code = ((RegionPromotionArea) obj).getId();
			// Checked when the group id is selected or when every second-level region is covered
			// by its own id or by third-level picks (see isAllRegions).
			if (!selectCode.contains(code) && !isAllRegions(groupPosition)) {
				firstLayerHolder.countryName.setChecked(false);
			} else {
				firstLayerHolder.countryName.setChecked(true);
			}
		}
		// The checkbox is made non-focusable and non-clickable so taps reach the list row and its
		// group click handling instead of toggling the box directly.
		firstLayerHolder.countryName.setFocusable(false);
		firstLayerHolder.countryName.setFocusableInTouchMode(false);
		firstLayerHolder.countryName.setClickable(false);
		return convertView;
	}

	/**
	 * 一级区域选择
	 * 
	 * @param groupPosition
	 */
	public void clickGroup(int groupPosition) {
		// With nothing selected, the group id is simply added. If the id is already there, it is
		// removed. Otherwise, if lower picks already cover every second-level region, the group
		// counts as checked and clearing those picks deselects it. If they do not, the group id is
		// added and clearGroup drops the descendant ids it now stands for.
		String code = firstArea.get(groupPosition).getId();
		if (selectCode.size() == 0) {
			selectCode.add(code);
		} else if(selectCode.contains(code)) {
			selectCode.remove(code);
		} else {
			if (isAllRegions(groupPosition)) {
				selectCode.remove(code);
			} else {
				selectCode.add(code);
			}
			clearGroup(groupPosition);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 选择一片大区后，将此大区下的二级区域和三级区域的选中情况移除
	 * 
	 * @param groupPosition
	 */
	private void clearGroup(int groupPosition) {
		// Removes the ids of every second-level region, third-level entry and third-level child
		// under the group. The size checks skip groups with no matching nested lists, and null
		// third-level entries are passed over.
		if (secondArea != null && 
				secondArea.size() > groupPosition && 
				thirdArea != null && 
				thirdArea.size() > groupPosition) {
			
			for (int i = 0; i < secondArea.get(groupPosition).size(); ++i) {
				selectCode.remove(secondArea.get(groupPosition).get(i).getId());
				if (thirdArea.get(groupPosition).size() > i) {
					for (int j = 0; j < thirdArea.get(groupPosition).get(i).size(); ++j) {
						RegionPromotionArea prov = thirdArea.get(groupPosition).get(i).get(j);
						if (prov != null) {
							selectCode.remove(prov.getId());
							for (int k = 0; prov.getChildren() != null && k < prov.getChildren().size(); ++k) {
								selectCode.remove(prov.getChildren().get(k).getId());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 此地区是否被选中
	 * 
	 * @param groupPosition
	 * @return true选中/false未选中
	 */
	private boolean isAllRegions(int groupPosition) {
		// A group with no second-level regions counts as fully selected, because the loop never
		// runs and result stays true.
		boolean result = true;
		if (selectCode != null && selectCode.contains(firstArea.get(groupPosition).getId())) {
			return true;
		}
		for (int i = 0; i < secondArea.get(groupPosition).size(); ++i) {
			if (!isAllProvs(groupPosition, i)) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 二级区域下的所有城市是否都被选中
	 * 
	 * @param groupPosition
	 * @param regionPosition
	 * @return true都被选中/false非全部选中
	 */
	public boolean isAllProvs(int groupPosition, int regionPosition) {
		boolean result = true;
		// A region counts as fully covered when its own id is selected or when every third-level
		// entry passes isSelectedProv; with a null or empty third-level list it reduces to whether
		// its own id is selected.
		if (selectCode != null && selectCode.contains(secondArea.get(groupPosition).get(regionPosition).getId())) {
			return true;
		}
		if (thirdArea.get(groupPosition).get(regionPosition) != null && thirdArea.get(groupPosition).get(regionPosition).size() != 0) {
			for (int i = 0; i < thirdArea.get(groupPosition).get(regionPosition).size(); ++i) {
				if (!isSelectedProv(groupPosition, regionPosition, i)) {
					result = false;
					break;
				}
			}
		} else {
			return selectCode.contains(secondArea.get(groupPosition).get(regionPosition).getId());
		}
		return result;
	}
	
	/**
	 * 该城市是否被选中或者城市的子市、子区域是否被选中
	 * 
	 * @param groupPosition
	 * @param regionPosition
	 * @param provPosition
	 * @return true选中/false未选中
	 */
	private boolean isSelectedProv(int groupPosition, int regionPosition, int provPosition) {
		boolean isSelected = false;
		// One selected child is enough to mark the entry selected, so a partly picked entry still
		// counts toward its region being full.
		if (!selectCode.contains(thirdArea.get(groupPosition).get(regionPosition).get(provPosition).getId())) {
			RegionPromotionArea prov = thirdArea.get(groupPosition).get(regionPosition).get(provPosition);
			for (int i = 0; prov.getChildren() != null && i < prov.getChildren().size(); ++i) {
				if (selectCode.contains(prov.getChildren().get(i).getId())) {
					isSelected = true;
					break;
				}
			}
		} else {
			isSelected = true;
		}
		return isSelected;
	}

	/**
	 * 二级列表/子列表选择
	 * 
	 * @param groupPosition
	 * @param position
	 */
	public void clickSecond(int groupPosition, int position) {
		String code = firstArea.get(groupPosition).getId();
		String childCode = secondArea.get(groupPosition).get(position).getId();
		if (selectCode.size() == 0) {
			selectCode.add(childCode);
		} else if(selectCode.contains(code)){
			for (int i = 0; i < secondArea.get(groupPosition).size(); ++i) {
				selectCode.add(secondArea.get(groupPosition).get(i).getId());
			}
			selectCode.remove(code);
			selectCode.remove(childCode);
		} else if (selectCode.contains(childCode)) {
			selectCode.remove(childCode);
		} else {
			// If lower picks do not yet fully cover the region, its id is added, and if every
			// sibling is then selected they collapse into the group id. Example: [A] plus a click
			// on B in a group of A and B gives [G]. If the region is already fully covered, it is
			// deselected by the clearing loop below.
			if (!isAllProvs(groupPosition, position)) {
				selectCode.add(childCode);
				boolean isSelectedAll = true;
				for (int i = 0; i < secondArea.get(groupPosition).size(); ++i) {
					if (!selectCode.contains(secondArea.get(groupPosition).get(i).getId())) {
						isSelectedAll = false;
						break;
					}
				}
				if (isSelectedAll) {
					for (int j = 0; j < secondArea.get(groupPosition).size(); ++j) {
						selectCode.remove(secondArea.get(groupPosition).get(j).getId());
					}
					selectCode.add(code);
				}
			} else {
				selectCode.remove(childCode);
			}
			// The region's third-level ids and their children are removed in both cases, because
			// either the region id (or the group id) now covers them or the region is being
			// deselected.
			for (int i = 0; i < thirdArea.get(groupPosition).get(position).size(); ++i) {
				RegionPromotionArea prov = thirdArea.get(groupPosition).get(position).get(i);
				selectCode.remove(prov.getId());
				for (int j = 0; prov.getChildren() != null && j < prov.getChildren().size(); ++j) {
					selectCode.remove(prov.getChildren().get(j).getId());
				}
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Replaces the list the adapter reads and mutates; nothing is redrawn until
	 * notifyDataSetChanged is called.
	 */
	public void setSelectCode(ArrayList<String> selectCode) {
		this.selectCode = selectCode;
	}
	
	public ArrayList<String> getSelectCode() {
		// The cast requires the stored list to be an ArrayList; any other List type makes this
		// throw ClassCastException.
		return (ArrayList<String>) this.selectCode;
	}
	
	/**
	 * Caches the row's checkbox so recycled rows skip findViewById.
	 */
	private class FirstLayerHolder {
		public CheckBox countryName;
	}
}
