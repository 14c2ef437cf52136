/*
 * Lets the user pick one region from the ids passed in the launching intent, and returns it to the
 * caller as an activity result. onCreate reads the current region id and the id list from the
 * intent. initViews then resolves each id through the RegionParser singleton, groups cities under
 * their provinces in two parallel lists for an expandable list, and flattens the same data into
 * regionItems for the search box. Tapping a leaf group, a city row or a search suggestion each end
 * in returnRegion, which sets RESULT_OK with a name and an id and closes the screen. The search
 * box gets its adapter only when setHanziAdapter runs; RegionHanziPresenter is created with this
 * view and handed regionItems.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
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

import com.baidu.melvilix.iview.IRegionListView;
import com.baidu.commonlib.melvilix.utils.RegionParser;
import com.baidu.commonlib.melvilix.view.bean.RegionType;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import app.presenter3.RegionHanziPresenter;
import ui.adapter.RegionExpandableAdapter3;
import ui.adapter.RegionTypeFilterAdapter;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RegionListView extends UmbrellaBaseActiviy implements IRegionListView {
    /**
     * Id of the region already chosen, read from the intent; it decides which group opens at start
     * and is passed to both adapters. It stays null if the intent lacks the extra.
     */
    private String currentRegionId;
    private ExpandableListView expandableListView;
    private RegionExpandableAdapter3 regionAdapter;
    private AutoCompleteTextView regionSearchEdit;
    private RegionTypeFilterAdapter hanziAdapter;
    /**
     * Flat list for the search box, built in initViews: single provinces, an added all-places
     * entry for each province with cities, and the cities themselves.
     */
    private List<RegionType> regionItems;
    /**
     * Position of the one expanded group, or -1 when none is open; the group click listener uses
     * it to keep at most one group expanded.
     */
    private int selectedGroup = -1;
    /**
     * Ids to show; when null, both lists stay empty.
     */
    private List<String> regionIdList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.push_in_from_bottom_up,
                R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.region_list_layout);
        initTitle();
        // Must run before initViews, which reads the two fields filled here.
        parseIntent();
        initViews();
    }

    private void initTitle() {
        getTitleContext();
        setTitle(getString(R.string.choose_putin_place));
        setLeftButtonText(R.string.no);
    }

    @Override
    public void onTitlebarLeftButtonClick(View leftButton) {
        finish();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            currentRegionId = intent
                    .getStringExtra("KEY_CURRENT_REGION_ID");
            regionIdList = intent
                    .getStringArrayListExtra("KEY_REGION_ID_LIST");
        }
    }

    private void initViews() {
        regionSearchEdit = (AutoCompleteTextView) findViewById(R.id.region_search_edit);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Drawable clearDrawable = getResources().getDrawable(R.drawable.edittext_clear);
        // Kept so the left icon can be put back whenever the clear icon is removed.
        final Drawable originalLeftDrawable = regionSearchEdit.getCompoundDrawables()[0];
        // setCompoundDrawables draws a drawable only within its bounds, so they must be set before
        // the clear icon is used.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        regionSearchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (regionSearchEdit.getCompoundDrawables()[2] != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The tap hits the clear icon when it lands in the strip of the icon's
                        // width just left of the right padding; e.g. width 600, padding 20 and
                        // icon width 40 accept any x above 540.
                        if (event.getX() > regionSearchEdit.getWidth()
                                - regionSearchEdit.getPaddingRight()
                                - clearDrawable.getIntrinsicWidth()){
                            regionSearchEdit.setText("");
                            regionSearchEdit.setCompoundDrawables(originalLeftDrawable, null, null, null);
                        }
                    }
                }
                // Returning false lets the text view still handle the touch in its usual way.
                return false;
            }
        });
        regionSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown on the right only while the box holds text.
                regionSearchEdit.setCompoundDrawables(originalLeftDrawable, null,
                        regionSearchEdit.getText().toString().equals("") ? null : clearDrawable, null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        expandableListView = (ExpandableListView) findViewById(R.id.region_list);
        expandableListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {
                        // Accordion behaviour: tapping the open group closes it, and tapping
                        // another group closes the open one before expanding the new one.
                        if (selectedGroup == -1) {
                            expandableListView.expandGroup(groupPosition);
                            expandableListView.setSelectedGroup(groupPosition);
                            selectedGroup = groupPosition;
                        } else if (selectedGroup == groupPosition) {
                            expandableListView.collapseGroup(selectedGroup);
                            selectedGroup = -1;
                        } else {
                            expandableListView.collapseGroup(selectedGroup);
                            expandableListView.expandGroup(groupPosition);
                            expandableListView.setSelectedGroup(groupPosition);
                            selectedGroup = groupPosition;
                        }
                        // After the expand state changes, a group the adapter reports as type 0 is
                        // itself the selection and ends the screen.
                        if (regionAdapter != null) {
                            if (regionAdapter.getGroupType(groupPosition) == 0) {
                                RegionType region = regionAdapter
                                        .getProvince(groupPosition);
                                returnRegion(region);
                            }
                        }
                        // True marks the click as handled, so the list's own expand toggle does
                        // not run on top of the manual one.
                        return true;
                    }

                });
        expandableListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition,
                                                long id) {
                        if (regionAdapter != null) {
                            RegionType region = regionAdapter
                                    .getCity(groupPosition, childPosition);
                            returnRegion(region);
                        }
                        return true;
                    }

                });
        RegionParser regionParser = RegionParser.getInstance();
        // Region data is parsed only once; later screens reuse the parsed singleton.
        if (!regionParser.isRegionListReady()) {
            regionParser.parseFile();
        }
        List<RegionType> groups = new ArrayList<RegionType>();
        List<List<RegionType>> childs = new ArrayList<List<RegionType>>();
        regionItems = new ArrayList<RegionType>();
        RegionType currentRegionType = regionParser.getRegionDetail(currentRegionId);
        // Builds groups and childs as parallel lists, where childs.get(i) holds the entries under
        // groups.get(i). A province id (cityId "0") is always placed at index 0 of its group's
        // list, and a city is appended under the province found by its provId, so the ids may
        // arrive in any order.
        if (regionIdList != null) {
            int ibNum = regionIdList.size();
            for (int i = 0; i < ibNum; i++) {
                RegionType regionType = regionParser.getRegionDetail(regionIdList.get(i));
                if (regionType.cityId.equals("0")) {
                    if (groups.contains(regionType)) {
                        childs.get(groups.indexOf(regionType)).add(0, regionType);
                    } else {
                        groups.add(regionType);
                        List<RegionType> child = new ArrayList<RegionType>();
                        child.add(regionType);
                        childs.add(child);
                    }
                } else {
                    RegionType pRegionType = regionParser.getRegionDetail(regionType.provId);
                    if (groups.contains(pRegionType)) {
                        childs.get(groups.indexOf(pRegionType)).add(regionType);
                    } else {
                        groups.add(pRegionType);
                        List<RegionType> child = new ArrayList<RegionType>();
                        child.add(regionType);
                        childs.add(child);
                    }
                }
            }
        }
        List<RegionType> chi = null;
        int gsize = childs.size();
        // Example: ids [P, C, Q], where C is a city of P and P and Q are provinces, give groups
        // [P, Q] and childs [[P, C], [Q]]. This loop then yields regionItems [P with the
        // all-places text, C, Q] and empties Q's child list, so Q shows as a leaf.
        for(int i = 0; i < gsize; i++) {
            chi = childs.get(i);
            if (chi == null || chi.size() <= 0) continue;
            RegionType rt = chi.get(0);
            // The group whose province matches the current region opens at start; if several
            // groups match, the last one wins.
            if (currentRegionType != null && rt.provId.equals(currentRegionType.provId)) {
                selectedGroup = i;
            }
            if (chi.size() == 1 && rt.cityId.equals("0")) {
                chi.clear();
                regionItems.add(groups.get(i));
            } else if (rt.cityId.equals("0")) {//多个城市的
                RegionType t = new RegionType();
                t.name = rt.name + getResources().getString(R.string.choose_all_place);
                t.cityId = rt.cityId;
                t.provId = rt.provId;
                regionItems.add(t);
                regionItems.addAll(chi.subList(1, chi.size()));
            } else {
                regionItems.addAll(chi);
            }
        }
        // Without a current region no adapter is set, so the list stays empty and both click
        // listeners skip their work because regionAdapter is null.
        if (currentRegionType != null) {
            regionAdapter = new RegionExpandableAdapter3(this, groups,
                    childs, currentRegionType.provId, currentRegionType.cityId);
            expandableListView.setAdapter(regionAdapter);
            if(selectedGroup != -1) {
                expandableListView.expandGroup(selectedGroup);
                expandableListView.setSelectedGroup(selectedGroup);
            }
        }
        regionSearchEdit
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (hanziAdapter != null) {
                            RegionType region = hanziAdapter.getRegion(position);
                            regionSearchEdit.setText("");
                            returnRegion(region);
                        }
                    }

                });
        RegionHanziPresenter presenter = new RegionHanziPresenter(this);
        // The search box stays without suggestions until setHanziAdapter is called with the sets
        // matching regionItems.
        presenter.loadRegions(regionItems);
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish so that it applies to this close, whether
        // from the title button or from a selection.
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    private void returnRegion(RegionType type) {
        if (type != null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_CURRENT_REGION_NAME", type.name);
            // A province entry returns its provId as the id, and a city returns its cityId.
            if (type.cityId.equals("0")) {
                intent.putExtra("KEY_CURRENT_REGION_ID", type.provId);
            } else {
                intent.putExtra("KEY_CURRENT_REGION_ID", type.cityId);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void setHanziAdapter(List<Set<String>> s) {
        // Built over regionItems, so it needs initViews to have filled that list first; a
        // threshold of 1 shows suggestions from the first typed character.
        hanziAdapter = new RegionTypeFilterAdapter(this, regionItems, currentRegionId, s);
        regionSearchEdit.setAdapter(hanziAdapter);
        regionSearchEdit.setThreshold(1);
    }
}
