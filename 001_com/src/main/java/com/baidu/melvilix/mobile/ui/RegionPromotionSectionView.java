/*
 * Lets the user tick sections of one city and is launched for a result by RegionPromotionProvView.
 * parseIntent builds sectionIds from the intent, either every child of the city when isFull is set
 * or only the children whose ids are in the passed list. Item taps add or remove an id and flip
 * that row's checkbox in place. Save returns the city and sectionIds with RESULT_OK, while back
 * finishes with no result, so the caller keeps its old selection.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.RegionPromotionAdapter2;

public class RegionPromotionSectionView extends UmbrellaBaseActiviy {

    public RegionPromotionArea cityArea;
    public RegionPromotionAdapter2 adapter;
    public ListView listView;
    /**
     * The raw list from the intent; it is read only in parseIntent to seed sectionIds.
     */
    public ArrayList<String> selectedSectionIds;
    public static final String EXTRA_SELECTED_SECTIONS = "selected_sections";
    public static final String EXTRA_CITY_ID = "region_promotion_city_id";
    public static final String EXTRA_IS_FULL = "isFull";
    public static final String EXTRA_IS_ALL = "isAll";
    public boolean isFull;
    /**
     * The working selection; the adapter gets this same list, and save returns it.
     */
    public List<String> sectionIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_promotion_section_view);
        // parseIntent must run first, because initView finishes the page when cityArea is null.
        parseIntent();
        initView();
    }


    @Override
    public void customizeTitleBar() {
        super.customizeTitleBar();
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
        if (cityArea == null) {
            finish();
            return;
        }
        setTitle();

        listView = (ListView) findViewById(R.id.prov_section_region_list);
        adapter = new RegionPromotionAdapter2(this, cityArea, sectionIds);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position is used directly as an index into cityArea's children.
                RegionPromotionArea area = cityArea.getChildren().get(position);
                if (sectionIds != null && sectionIds.contains(area.getId())) {
                    sectionIds.remove(area.getId());
                    // The checkbox is updated in place instead of redrawing the list through the
                    // adapter.
                    CheckBox checkBox = (CheckBox)view.findViewById(R.id.region_promotion_province_layer_check);
                    checkBox.setChecked(false);
                } else {
                    if (sectionIds != null) {
                        sectionIds.add(area.getId());
                        CheckBox checkBox = (CheckBox)view.findViewById(R.id.region_promotion_province_layer_check);
                        checkBox.setChecked(true);
                    }
                }
            }
        });
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        cityArea = (RegionPromotionArea) intent.getSerializableExtra(EXTRA_CITY_ID);
        selectedSectionIds = intent.getStringArrayListExtra(EXTRA_SELECTED_SECTIONS);
        // Defaults to false, so the passed list decides the preselection.
        isFull = intent.getBooleanExtra(EXTRA_IS_FULL, false);
        if (cityArea != null && cityArea.getChildren() != null) {
            // Full mode takes every non-null child and ignores the passed list; a city with 4
            // sections starts with all 4 ids.
            if (isFull == true) {
                int areaSize = cityArea.getChildren().size();
                for (int i = 0; i < areaSize; i++) {
                    if (cityArea.getChildren().get(i) != null) {
                        sectionIds.add(cityArea.getChildren().get(i).getId());
                    }
                }
            } else {
                int areaSize = cityArea.getChildren().size();
                for (int i = 0; i < areaSize; i++) {
                    // Keeps the children's order and takes only ids in the passed list, so passed
                    // ids not among the children are dropped.
                    if (selectedSectionIds != null && selectedSectionIds.contains(cityArea.getChildren().get(i).getId())
                            && cityArea.getChildren().get(i) != null) {
                        sectionIds.add(cityArea.getChildren().get(i).getId());
                    }
                }
            }
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CITY_ID, cityArea);
        // The cast holds because sectionIds is created as an ArrayList.
        intent.putStringArrayListExtra(EXTRA_SELECTED_SECTIONS, (ArrayList)sectionIds);
        // RESULT_OK is needed because the province page ignores any other result code.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        System.out.printf("onTitlebarLeftButtonClick");
        // Finishing without setResult returns a cancel to the caller.
        finish();
    }

    public final void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.icon_title_white_back);
        setRightButtonText(R.string.titlebar_save);
        setTitleText(cityArea.getName());
        // Sets the title bar background from a color resource.
        setTitleBarBackgroundColor(getResources().getColor(R.color.color72));
    }
}
