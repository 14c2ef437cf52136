/*
 * Binds the middle level of a three-level region picker. Groups come from firstArea, and the
 * children of group g come from secondArea.get(g), so the two lists run in parallel by group
 * position. Tick state is worked out on every bind from isFull, the selectCode ids and the parent
 * ThreeLayerAdapter's isAllProvs. Group checkboxes are display-only. A child checkbox carries its
 * group and child positions packed into its view id, and a click passes them to checkBoxListener
 * together with the enclosing list's id.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.melvilix.iview.ISecondCheckboxListener;
import com.baidu.melvilix.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SecondAdapter extends BaseExpandableListAdapter {
    /**
     * View ids are packed as group * 1000 + child, so decoding holds only while each group has
     * fewer than 1000 children. For example, group 2, child 15 gives 2015, which decodes back to 2
     * and 15.
     */
    private static final int CITY_MAX = 1000;
    private Context context;
    private List<RegionPromotionArea> firstArea;
    private List<List<RegionPromotionArea>> secondArea;
    private SecondHolder secondHolder;
    private ThirdHolder thirdHolder;
    /**
     * When true, every group and child row is shown ticked and children show the "all" label.
     */
    private boolean isFull = false;
    /**
     * Ids of selected areas, checked against both group and child ids.
     */
    private List<String> selectCode = new ArrayList<String>();
    private ISecondCheckboxListener checkBoxListener;
    /**
     * Asked, via isAllProvs, whether a group counts as fully selected.
     */
    private ThreeLayerAdapter parentAdatper;
    /**
     * This adapter's position within the parent adapter, passed to isAllProvs.
     */
    private int groupIndex;

    /**
     * Shared by every child checkbox; the clicked view's id carries which child was clicked.
     */
    private View.OnClickListener checkClicker = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Climbs three parents from the checkbox to the ExpandableListView and uses that
            // list's id as the first-level index. This depends on the child row's layout nesting
            // depth.
            int firstIndex = ((ExpandableListView) v.getParent().getParent().getParent()).getId();
            int vID = v.getId();
            // Reverses the packing done in getChildView, for example 2015 → group 2, city 15.
            int groupIndex = vID / CITY_MAX;
            int cityIndex = vID % CITY_MAX;
            checkBoxListener.checkboxClick(firstIndex, groupIndex, cityIndex);
        }
    };

    public SecondAdapter(Context context, List<RegionPromotionArea> firstArea,
            List<List<RegionPromotionArea>> secondArea, boolean isFull, List<String> selectCode,
            ISecondCheckboxListener checkBoxListener, ThreeLayerAdapter parentAdatper, int groupIndex) {
        this.context = context;
        this.firstArea = firstArea;
        this.secondArea = secondArea;
        this.isFull = isFull;
        this.selectCode = selectCode;
        this.checkBoxListener = checkBoxListener;
        this.parentAdatper = parentAdatper;
        this.groupIndex = groupIndex;

    }

    @Override
    public int getGroupCount() {
        return firstArea != null ? firstArea.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or missing inner list counts as zero children.
        return secondArea != null && secondArea.get(groupPosition) != null ? secondArea
                .get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return firstArea != null ? firstArea.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return secondArea != null ? secondArea.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, declared stable.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.region_promotion_second_layer_layout, null);
            secondHolder = new SecondHolder();
            secondHolder.check = (CheckBox) convertView.findViewById(R.id.second_layer_check);
            convertView.setTag(secondHolder);
        } else {
            secondHolder = (SecondHolder) convertView.getTag();
        }

        if (firstArea != null && groupPosition >= 0 && groupPosition < firstArea.size()) {
            RegionPromotionArea Region = firstArea.get(groupPosition);
            secondHolder.check.setText(context
                    .getString(R.string.region_list_item_textspace)
                    + Region.getName());

        }
        // The box is unticked only when all three hold: not full, the group id not in selectCode,
        // and the parent not reporting all provinces. Any one failing ticks it.
        if (isFull == false
                && (selectCode == null || !selectCode
                        .contains(firstArea.get(groupPosition).getId()))
                && !parentAdatper.isAllProvs(groupIndex, groupPosition)) {
            secondHolder.check.setChecked(false);

        } else {
            secondHolder.check.setChecked(true);

        }
        // Making the checkbox non-focusable and non-clickable lets taps fall through to the list
        // row, so the group still expands and collapses.
        secondHolder.check.setFocusable(false);
        secondHolder.check.setFocusableInTouchMode(false);
        secondHolder.check.setClickable(false);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.region_promotion_third_layer_layout, null);
            thirdHolder = new ThirdHolder();
            thirdHolder.check = (CheckBox) convertView.findViewById(R.id.third_layer_check);
            thirdHolder.rightArrow = (ImageButton) convertView.findViewById(R.id.third_layer_img);
            thirdHolder.selectTxt = (TextView) convertView.findViewById(R.id.third_layer_txt);
            convertView.setTag(thirdHolder);
        } else {
            thirdHolder = (ThirdHolder) convertView.getTag();
        }

        if (secondArea != null && groupPosition >= 0 && groupPosition < secondArea.size()) {
            List<RegionPromotionArea> cities = secondArea.get(groupPosition);
            if (cities != null && childPosition >= 0 && childPosition < cities.size()) {
                RegionPromotionArea region = cities.get(childPosition);
                // A null child entry returns null in place of a row view.
                if (region == null) {
                    convertView = null;
                    return convertView;
                }
                String cityName = region.getName();
                thirdHolder.check.setText(context
                        .getString(R.string.region_list_item_textspace)
                        + cityName);

            }
        }
        // These lookups repeat the child fetch without the range checks above, so they assume
        // valid positions.
        String regionCode = firstArea.get(groupPosition).getId();
        RegionPromotionArea prov = secondArea.get(groupPosition).get(childPosition);
        String cityCode = prov.getId();
        // The arrow and count label appear only for children that have their own children.
        if (prov.getChildren() == null || prov.getChildren().size() == 0) {
            thirdHolder.rightArrow.setVisibility(View.INVISIBLE);
            thirdHolder.selectTxt.setVisibility(View.INVISIBLE);
        } else {
            thirdHolder.rightArrow.setVisibility(View.VISIBLE);
            thirdHolder.selectTxt.setVisibility(View.VISIBLE);
        }
        // Takes the unticked-or-partial branch only when not full and neither the group id nor the
        // child id is selected; otherwise the child is ticked and labelled "all".
        if (isFull == false
                && (selectCode == null || !selectCode.contains(regionCode))
                && (selectCode == null || !selectCode.contains(cityCode))) {
            if (selectCode == null) {
                thirdHolder.selectTxt.setVisibility(View.INVISIBLE);
                thirdHolder.check.setChecked(false);
            } else {
                // count the selected children of this province
                int sum = containsProv(prov);
                // For example, if the child has sub-areas a, b and c and selectCode holds a and c,
                // sum is 2: the label shows "2" and the box is ticked. A sum of 0 hides the label
                // and unticks the box.
                if(sum == 0){
                    thirdHolder.selectTxt.setVisibility(View.INVISIBLE);
                    thirdHolder.check.setChecked(false);
                }else{
                    thirdHolder.selectTxt.setVisibility(View.VISIBLE);
                thirdHolder.selectTxt.setText(String.valueOf(sum));
                    thirdHolder.check.setChecked(true);
                    
                }
                
            }
        } else {
            // This branch sets the label text but not its visibility, which was set above from
            // whether the child has children.
            thirdHolder.check.setChecked(true);
            thirdHolder.selectTxt.setText(context.getResources().getString(
                    R.string.material_state_all));
        }
        thirdHolder.check.setFocusable(false);
        thirdHolder.check.setFocusableInTouchMode(false);
        // Overwrites the layout id with the packed position, which checkClicker decodes. Reused
        // rows still find their views through the holder in the tag.
        thirdHolder.check.setId(groupPosition * CITY_MAX + childPosition);
        thirdHolder.check.setOnClickListener(checkClicker);
        thirdHolder.rightArrow.setFocusable(false);
        thirdHolder.rightArrow.setFocusableInTouchMode(false);
        thirdHolder.rightArrow.setClickable(false);
        return convertView;
    }

    /**
     * Counts the direct children of prov whose ids are in selectCode, and returns 0 for a null
     * prov or null children. It is called only after selectCode has been checked for null.
     */
    private int containsProv(RegionPromotionArea prov) {
        int sum = 0;
        for (int i = 0; prov != null && prov.getChildren() != null && i < prov.getChildren().size();i++) {
            if (selectCode.contains(prov.getChildren().get(i).getId())) {
                sum++;
               
            }
        }
        return sum;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group row views cached as the row's tag.
     */
    public class SecondHolder {
        public CheckBox check;
    }

    /**
     * Child row views cached as the row's tag: checkbox, arrow and selected-count label.
     */
    public class ThirdHolder {
        public CheckBox check;
        public ImageButton rightArrow;
        public TextView selectTxt;
    }
}
