/*
 * Lets the user pick which cities of one province, and which sections of each city, are selected.
 * parseIntent reads the province tree, the limited ids, the target id, the selected city ids and a
 * map from city id to section ids, and initView hands these to the adapter. Tapping a city
 * checkbox toggles the city; tapping its name or image may instead open RegionPromotionSectionView
 * for a result, which onActivityResult merges back in. The save button works out whether every
 * city is fully selected and either returns everything as the result or, when the province was
 * full on entry and still is, just finishes.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.adapter.PromotionProvinceAdapter;

/**
 * 营销产品修改投放区域 省层级页面
 *
 */
public class RegionPromotionProvView extends UmbrellaBaseActiviy implements PromotionProvinceAdapter.OnRegionClickListener {
	
	public PromotionProvinceAdapter adapter;
	/**
	 * Province tree: its children are cities and each city's children are sections.
	 */
	public RegionPromotionArea provinceArea;
	public ListView listView;

	public static final String EXTRA_PROV_ID = "region_promotion_prov_id";
	
	public static final String EXTRA_SELECTED_CITIES = "selected_cities";
	
	/**
	 * Ids of selected cities; the adapter receives this same list for drawing check states.
	 */
	public ArrayList<String> selectedIds;
	
	public static final String EXTRA_TARGET_ID = "marketing_TargetId";
	public static final String EXTRA_SELECTED_SECTIONS = "selected_sections";
	public static final String EXTRA_IS_FULL = "isFull";
	public static final String EXTRA_IS_ALL = "isAll";
	public static final int REQUEST_CODE_SECTION = 10001;

	/**
	 * Maps a city id to the list of its selected section ids; the whole map goes back in the save
	 * result.
	 */
	public HashMap selectedSections = new HashMap();
	/**
	 * True when the province arrived fully selected; it decides whether saving with everything
	 * selected returns a result.
	 */
	public boolean isFull;
	/**
	 * Only values 0 and 2 let a name or image tap open the section picker.
	 */
	public int targetId;
	public List<String> cityIds = new ArrayList<>();
	/**
	 * Ids excluded from selection by toggleArea and by the full-province preselect in parseIntent.
	 */
	public List<String> limitedCityIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.region_promotion_prov_layout);
		// parseIntent must run first, because initView finishes the page when provinceArea is
		// null.
		parseIntent();
		initView();
	}
	
	@Override
	public void customizeTitleBar() {
		super.customizeTitleBar();
		// Recolors the first child of the title container, its middle title and its right button,
		// and hides the divider; with no child, the title bar is left as the base class made it.
		ViewGroup v = (ViewGroup) findViewById(R.id.baidu_activity_title);
		View child = v.getChildAt(0);
		if (child != null) {
			child.setBackgroundColor(Color.parseColor("#FF3470FF"));
			TextView textView = (TextView) child.findViewById(R.id.title_text_middle);
			textView.setTextColor(Color.parseColor("#FFFFFFFF"));
			TextView textView_btn_right = (TextView) child.findViewById(R.id.title_btn_right);
			textView_btn_right.setTextColor(Color.parseColor("#FFFFFFFF"));
			findViewById(R.id.title_divider).setVisibility(View.GONE);
		}
	}

	public final void initView() {
		if (provinceArea == null) {
			finish();
			return;
		}
		setTitle();
		listView = (ListView) findViewById(R.id.prov_region_list);
		adapter = new PromotionProvinceAdapter(this , provinceArea , selectedIds , this,targetId);
		listView.setAdapter(adapter);
		// The adapter gets the selection both as the city list and as the section map.
		adapter.setSelection(selectedIds , selectedSections);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current selection unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_SECTION:
					ArrayList<String> sectionIds = data.getStringArrayListExtra(EXTRA_SELECTED_SECTIONS);
					RegionPromotionArea area = (RegionPromotionArea) data.getSerializableExtra("region_promotion_city_id");
					List sections = new ArrayList();
					sections.addAll(sectionIds);
					// The city's entry is replaced with a fresh list holding the returned section
					// ids.
					selectedSections.put(area.getId() , sections);
					for (int i = 0 ; i < selectedSections.keySet().size() ; i++) {
						String id = area.getId();
						List temp = (List)selectedSections.get(id);
						// A city with at least one section is added to selectedIds once; an empty
						// list removes it.
						if (temp.size() > 0) {
							if (!selectedIds.contains(id)) {
								selectedIds.add(id);
							}
						} else if (temp.size() == 0 && selectedIds.contains(id)){
							selectedIds.remove(id);
						}
					}
					if (adapter != null) {
						adapter.setSelection(selectedIds , selectedSections);
						adapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onTitleBarRightButtonClick(View v) {
		super.onTitleBarRightButtonClick(v);
		Intent intent = new Intent();
		int childLevelSize = provinceArea.getChildren().size();
		//当今省的id存在的时候删除省的id
		if (selectedIds != null && selectedIds.contains(provinceArea.getId())) {
			selectedIds.remove(provinceArea.getId());
		}
		// isAll stays true only if every city is in selectedIds and, when the city has a section
		// entry and children, the entry's size equals the child count; for example, 3 selected
		// cities where one has 2 of its 4 sections give false.
		boolean isAll = true;
		for (int i = 0; i < childLevelSize; i++) {
			String cityId = provinceArea.getChildren().get(i).getId();

			List sectionIds = (List) selectedSections.get(cityId);
			//当前city不是全选
			if ((selectedIds != null && !selectedIds.contains(cityId))
					//区num
					|| (sectionIds != null && provinceArea.getChildren().get(i).getChildren() != null
					&& sectionIds.size() != provinceArea.getChildren().get(i).getChildren().size())
			) {
				isAll = false;
				break;
			}
		}

		//全选 退出 不做修改
		if (isAll == true && isFull == true) {
			finish();
			return;
		} else {
			// The result carries the province, isFull, isAll, the city id list and the section
			// map.
			intent.putExtra(EXTRA_PROV_ID, provinceArea);
			intent.putExtra(EXTRA_IS_FULL, isFull);
			intent.putExtra(EXTRA_IS_ALL, isAll);
			intent.putStringArrayListExtra(EXTRA_SELECTED_CITIES, selectedIds);
			intent.putExtra(EXTRA_SELECTED_SECTIONS, selectedSections);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}
	}

	@Override
	public void onTitlebarLeftButtonClick(View view) {
		super.onTitlebarLeftButtonClick(view);
		finish();
	}

	public final void parseIntent(){
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        provinceArea = (RegionPromotionArea) intent.getSerializableExtra(EXTRA_PROV_ID);
		limitedCityIds = intent.getStringArrayListExtra("limited_city_id");
        targetId = intent.getIntExtra(EXTRA_TARGET_ID , 0);
		selectedIds = new ArrayList<String>();
		selectedIds = intent.getStringArrayListExtra(EXTRA_SELECTED_CITIES);
		// When a section map is passed, selectedIds is rebuilt from its keys, and the passed city
		// list is discarded.
		HashMap temp = (HashMap)intent.getSerializableExtra(EXTRA_SELECTED_SECTIONS);
		if (temp != null) {
			selectedSections = temp;
			selectedIds.clear();
			selectedIds.addAll(selectedSections.keySet());
		}
		isFull = intent.getBooleanExtra(EXTRA_IS_FULL , false);
		//如果当前全选，那么把这些市的id加入到list中
		if (provinceArea != null && provinceArea.getChildren() != null && isFull == true) {
			int childLevelSize = provinceArea.getChildren().size();
			for (int i = 0; i < childLevelSize; i++) {
				// Skips null cities, cities in limitedCityIds and ids already present, so the list
				// gets no duplicates.
				if (provinceArea.getChildren().get(i) != null &&
						(limitedCityIds == null || !limitedCityIds.contains(provinceArea.getChildren().get(i).getId()))
						&& !selectedIds.contains(provinceArea.getChildren().get(i).getId())) {
					selectedIds.add(provinceArea.getChildren().get(i).getId());
				}
			}
		}

	}
	
	
	@Override
	public void onRegionClick(View view, int position) {
		int viewId = view.getId();
		// The checkbox always toggles the city directly.
		if (viewId == R.id.region_promotion_province_layer_check) {
			toggleArea(position);
		} else if (viewId == R.id.region_promotion_province_layer_img || viewId == R.id.region_promotion_province_layer_txt) {
			// With this flag on, a name or image tap does something only for target 0 or 2: it
			// opens the section picker for a city with more than one section, or toggles a city
			// with one or none. With the flag off, the tap toggles the city.
			if (DataManager.fcPlanDistricts == true) {
				if (targetId == 2 || targetId == 0) {
					// The loop only locates the city at position.
					for (int i = 0; i < provinceArea.getChildren().size(); i ++) {
						RegionPromotionArea area = provinceArea.getChildren().get(i);
						if (i == position) {
							if (area.getChildren() != null && area.getChildren().size() > 1) {
								openSectionPicker(position);
							} else {
								toggleArea(position);
							}
						}
					}
				}
			} else {
				toggleArea(position);
			}
		}
	}

	/**
	 * 选定城市
	 */
	public final void toggleArea(int i) {
		RegionPromotionArea cityRegionAtIndex
				= provinceArea.getChildren().get(i);


		// Deselecting removes the city from both the list and the map.
		if (selectedIds != null && selectedIds.contains(cityRegionAtIndex.getId())) {
			selectedIds.remove(cityRegionAtIndex.getId());
			selectedSections.remove(cityRegionAtIndex.getId());
		} else {
			// A city in limitedCityIds is not added to selectedIds, yet its map entry is still
			// written below.
			if (selectedIds != null && !(limitedCityIds != null && limitedCityIds.contains(cityRegionAtIndex.getId()))) {
				selectedIds.add(cityRegionAtIndex.getId());
			}
			// Collects every section of the city except limited ones; sections A, B, C with B
			// limited give [A, C].
			List list = new ArrayList();
			if (cityRegionAtIndex.getChildren() != null) {
				int areaCount = cityRegionAtIndex.getChildren().size();
				for (int j = 0; j < areaCount; j++) {
					RegionPromotionArea areaRegion = cityRegionAtIndex.getChildren().get(j);
					if (!(limitedCityIds != null && limitedCityIds.contains(areaRegion.getId()))) {
						list.add(areaRegion.getId());
					}
				}
			}
			selectedSections.put(cityRegionAtIndex.getId(), list);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 处理城市展开跳转区界面
	 */
	public final void openSectionPicker(int i) {
		Intent intent = new Intent(this.getApplicationContext(), RegionPromotionSectionView.class);
		RegionPromotionArea cityRegionAtIndex = provinceArea.getChildren().get(i);
		// True only when the city is selected and its section entry is missing, empty or as long
		// as its child list; 2 of 4 sections, or an unselected city, give false.
		Boolean isFullCheck = false;
		if (selectedIds.contains(cityRegionAtIndex.getId())) {
			List sectionIds = (List) selectedSections.get(cityRegionAtIndex.getId());
			if (sectionIds != null && sectionIds.size() > 0
					&& cityRegionAtIndex.getChildren().size() != sectionIds.size()) {
				isFullCheck = false;
			} else {
				isFullCheck = true;
			}
		}
		intent.putExtra(EXTRA_IS_FULL, isFullCheck);
		intent.putExtra("region_promotion_city_id", cityRegionAtIndex);
		// Passes this city's current section list, which may be null, as the picker's
		// preselection.
		intent.putStringArrayListExtra(EXTRA_SELECTED_SECTIONS,
				(ArrayList) selectedSections.get(cityRegionAtIndex.getId()));
		// The picker's answer comes back through onActivityResult under REQUEST_CODE_SECTION.
		startActivityForResult(intent, REQUEST_CODE_SECTION);
	}
	
	public final void setTitle() {
		getTitleContext();
		setLeftButtonDrawable(R.drawable.icon_title_white_back);
		setRightButtonText(R.string.titlebar_save);
		// Safe to read here only because initView calls setTitle after its null check on
		// provinceArea.
		setTitleText(provinceArea.getName());

	}
	
}
