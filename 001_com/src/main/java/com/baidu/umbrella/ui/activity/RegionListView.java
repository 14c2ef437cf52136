/*
 * Shows a region picker built from the region ids passed in the intent, grouped as provinces with
 * their cities in an expandable list, plus a type-ahead search over the same regions. onCreate
 * reads the current region id and the id list, then initView loads region details through
 * RegionParser. It builds parallel province and city lists and a flat search list, then hands the
 * search list to RegionHanziPresenter, and setHanziAdapter later installs the search adapter.
 * Every selection path, whether a province without cities, a city or a search suggestion, ends in
 * clickItem, which returns the chosen name and id as the activity result. expandGroupID records
 * the single group kept open.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.melvilix.iview.IRegionListView;
import com.baidu.commonlib.melvilix.utils.RegionParser;
import com.baidu.commonlib.melvilix.view.bean.RegionType;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.presenter3.RegionHanziPresenter;
import ui.adapter.RegionExpandableAdapter3;
import ui.adapter.RegionTypeFilterAdapter;

public class RegionListView extends UmbrellaBaseActiviy implements IRegionListView, IFcProduct {

    private AutoCompleteTextView autoCompleteTxt;
    private ExpandableListView regionList;
    private RegionExpandableAdapter3 adapter;
    private RegionTypeFilterAdapter searchAdapter;

    private List<String> regionIdList;
    private String currentRegionId;
    private List<RegionType> searchList;

    /**
     * Index of the one expanded group, or -1 when none is open; initView seeds it with the current
     * region's group and the group click listener keeps it in step.
     */
    private int expandGroupID = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the slide-out in finish so the screen rises in and drops out.
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.region_list_layout);

        setTitle();

        // Must run before initView, which reads currentRegionId and regionIdList; if the list
        // extra is missing, regionIdList stays null and the list and search get no regions.
        accept();

        initView();

    }

    private void setTitle() {
        getTitleContext();
        setTitle(getString(R.string.choose_putin_place));
        setLeftButtonText(R.string.no);
    }

    private void accept() {
        Intent intent = getIntent();
        if (intent != null) {
            currentRegionId = intent.getStringExtra("KEY_CURRENT_REGION_ID");
            regionIdList = intent.getStringArrayListExtra("KEY_REGION_ID_LIST");
        }
    }

    private void initView() {
        autoCompleteTxt = (AutoCompleteTextView) findViewById(R.id.region_search_edit);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The left drawable from the layout is kept so the right-hand clear icon can be added or
        // removed without losing the search icon.
        final Drawable searchIcon = autoCompleteTxt.getCompoundDrawables()[0];
        final Drawable clearIcon = getResources().getDrawable(
                R.drawable.edittext_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so without this the clear
        // icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        autoCompleteTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right drawable; with no clear icon showing, touches pass straight
                // through.
                if (autoCompleteTxt.getCompoundDrawables()[2] == null) {
                    return false;
                }

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // a tap on the clear icon at the right edge empties the field
                if (event.getX() > autoCompleteTxt.getWidth()
                        - autoCompleteTxt.getPaddingRight()
                        - clearIcon.getIntrinsicWidth()) {
                    autoCompleteTxt.setText("");
                    autoCompleteTxt.setCompoundDrawables(searchIcon, null,
                            null, null);
                }
                // Returning false lets the text view still handle the touch for focus and the
                // cursor.
                return false;
            }
        });
        autoCompleteTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text.
                autoCompleteTxt.setCompoundDrawables(searchIcon, null,
                        autoCompleteTxt.getText().toString().equals("") ? null : clearIcon, null);
            }
        });

        regionList = (ExpandableListView) findViewById(R.id.region_list);
        regionList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Keeps at most one group open; for example, with group 2 open, tapping 5
                // collapses 2, expands 5 and sets expandGroupID to 5, and tapping 5 again
                // collapses it and resets to -1.
                if (expandGroupID == -1) {
                    regionList.expandGroup(groupPosition);
                    regionList.setSelectedGroup(groupPosition);
                    expandGroupID = groupPosition;
                } else {
                    if (expandGroupID == groupPosition) {
                        regionList.collapseGroup(expandGroupID);
                        expandGroupID = -1;
                    } else {
                        regionList.collapseGroup(expandGroupID);
                        regionList.expandGroup(groupPosition);
                        regionList.setSelectedGroup(groupPosition);
                        expandGroupID = groupPosition;
                    }
                }

                // a province without cities is selected directly
                if (adapter != null && adapter.getCityCount(groupPosition) == 0) {
                    RegionType type = adapter.getProvince(groupPosition);
                    clickItem(type);
                }

                // Consuming the click stops ExpandableListView from toggling the group itself,
                // which would undo the manual expand and collapse above.
                return true;
            }
        });

        regionList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                if (adapter != null) {
                    RegionType type = adapter.getCity(groupPosition,
                            childPosition);
                    clickItem(type);
                }
                return true;
            }

        });

        RegionParser parser = RegionParser.getInstance();

        // The parser is a shared instance, so the region file is parsed only when it is not
        // already loaded.
        if (!parser.isRegionListReady()) {
            parser.parseFile();
        }

        // provList and cityList are parallel: cityList.get(i) holds the entries shown under
        // provList.get(i).
        List<RegionType> provList = new ArrayList<RegionType>();
        List<List<RegionType>> cityList = new ArrayList<List<RegionType>>();
        searchList = new ArrayList<RegionType>();

        RegionType currentRegionType = parser.getRegionDetail(currentRegionId);

        if (regionIdList != null) {
            int size = regionIdList.size();
            for (int i = 0; i < size; i++) {
                RegionType type = parser.getRegionDetail(regionIdList.get(i));
                // A cityId of "0" marks a province-level region; if its group already exists
                // because one of its cities came first, it is inserted at index 0 so the province
                // always leads its group, e.g. ids [city A of P, P] give provList [P] and cityList
                // [[P, A]].
                if ("0".equals(type.cityId)) {
                    if (provList.contains(type)) {
                        List<RegionType> list = cityList.get(provList.indexOf(type));
                        list.add(0, type);
                    } else {
                        provList.add(type);

                        List<RegionType> list = new ArrayList<RegionType>();
                        list.add(type);
                        cityList.add(list);
                    }

                } else {
                    // A city is grouped under its province, looked up by provId, and the group is
                    // created on first sight.
                    RegionType provType = parser.getRegionDetail(type.provId);
                    if (provList.contains(provType)) {
                        List<RegionType> list = cityList.get(provList.indexOf(provType));
                        list.add(type);
                    } else {
                        provList.add(provType);
                        List<RegionType> list = new ArrayList<RegionType>();
                        list.add(type);
                        cityList.add(list);
                    }
                }
            }
        }

        int size = cityList.size();
        for (int i = 0; i < size; i++) {
            List<RegionType> list = cityList.get(i);
            if (list != null && list.size() > 0) {
                RegionType type = list.get(0);

                // The group whose first entry shares the current region's province is the one
                // opened on start.
                if (currentRegionType != null && type.provId.equals(currentRegionType.provId)) {
                    expandGroupID = i;
                }

                // A group holding only its province is emptied so getCityCount returns 0 and
                // tapping the group selects the province directly; the province still goes into
                // the search list.
                if (list.size() == 1 && type.cityId.equals("0")) {
                    list.clear();
                    searchList.add(provList.get(i));
                } else if (type.cityId.equals("0")) {
                    // A province that also has cities gets a search entry named with the
                    // choose_all_place suffix and the province ids, so clickItem returns the
                    // province id; its cities follow from index 1.
                    RegionType regionType = new RegionType();
                    regionType.name = type.name + getResources().getString(R.string.choose_all_place);
                    regionType.cityId = type.cityId;
                    regionType.provId = type.provId;
                    searchList.add(regionType);
                    searchList.addAll(list.subList(1, list.size()));
                } else {
                    searchList.addAll(list);
                }

            }
        }

        // The list gets an adapter only when the current region resolves; otherwise it stays empty
        // and the null checks in the click listeners skip selection.
        if (currentRegionType != null) {
            adapter = new RegionExpandableAdapter3(RegionListView.this, provList, cityList, currentRegionType.provId,
                    currentRegionType.cityId);
            regionList.setAdapter(adapter);

            if (expandGroupID != -1) {
                regionList.expandGroup(expandGroupID);
                regionList.setSelectedGroup(expandGroupID);
            }
        }

        autoCompleteTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // searchAdapter stays null until setHanziAdapter runs, so suggestion clicks before
                // then do nothing.
                if (searchAdapter != null) {
                    RegionType type = searchAdapter.getRegion(position);
                    autoCompleteTxt.setText("");
                    clickItem(type);
                }
            }
        });

        // Search suggestions become available only once setHanziAdapter is called with the hanzi
        // sets for searchList.
        new RegionHanziPresenter(this).loadRegions(searchList);
    }

    /**
     * Returns the province id when cityId is "0" and the city id otherwise; e.g. provId "12" with
     * cityId "0" returns "12" under KEY_CURRENT_REGION_ID.
     */
    private void clickItem(RegionType type) {
        if (type != null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_CURRENT_REGION_NAME", type.name);
            if (type.cityId.equals("0")) {
                intent.putExtra("KEY_CURRENT_REGION_ID", type.provId);
            } else {
                intent.putExtra("KEY_CURRENT_REGION_ID", type.cityId);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void setHanziAdapter(List<Set<String>> hanziStringSets) {
        searchAdapter = new RegionTypeFilterAdapter(this, searchList, currentRegionId, hanziStringSets);
        autoCompleteTxt.setAdapter(searchAdapter);
        // Suggestions appear from the first typed character.
        autoCompleteTxt.setThreshold(1);
    }

    @Override
    public void onTitlebarLeftButtonClick(View sender) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish makes every exit, including the one from clickItem, play the
        // slide-down animation.
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

}
