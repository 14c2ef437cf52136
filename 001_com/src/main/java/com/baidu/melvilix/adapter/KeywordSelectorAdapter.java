/*
 * Lists plans, ad groups or keywords for a picker, with materialLevel choosing the row style. Plan
 * and ad group rows show a selected-count text and an arrow, and ad group rows also get a name
 * prefix. Keyword rows show only a checkbox, which is selected when the item is in selectedData.
 * Membership comes from selectedData.indexOf, so it depends on SimpleMaterielInfo's equals.
 * setData swaps both lists and redraws.
 */
package com.baidu.melvilix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.view.bean.SimpleMaterielInfo;

import java.util.ArrayList;
import java.util.List;

public class KeywordSelectorAdapter extends BaseAdapter {
    public static final int MATERIAL_PLAN = 1;
    public static final int MATERIAL_ADGROUP = 2;
    public static final int MATERIAL_KEYWORD = 3;
    /**
     * Fallback prefix for ad group rows. The constructor replaces it with the string resource
     * whenever the application instance is available.
     */
    private String adgroupNameTitle = "单元：";
    private LayoutInflater inflater;

    private List<SimpleMaterielInfo> selectedData;
    private List<SimpleMaterielInfo> data;
    /**
     * Fixed for the adapter's whole life. ViewHolder uses it once when a row is inflated and
     * getView uses it on every bind, so recycled rows always match the level.
     */
    private int materialLevel;

    public KeywordSelectorAdapter(List<SimpleMaterielInfo> data,
                                  List<SimpleMaterielInfo> selectedData, int materialLevel) {
        if (data == null) {
            this.data = new ArrayList<SimpleMaterielInfo>();
        } else {
            // The caller's list is held by reference, not copied, so setData(null, ...) later
            // clears that same list.
            this.data = data;
        }
        this.inflater = LayoutInflater.from(UmbrellaApplication.getInstance());
        this.selectedData = selectedData;
        this.materialLevel = materialLevel;
        //notice:resolve  NullPointException
        if (UmbrellaApplication.getInstance() != null) {
            adgroupNameTitle = UmbrellaApplication.getInstance()
                    .getString(R.string.keyword_select_material_list_name_title_adgroup);
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public SimpleMaterielInfo getItem(int position) {
        return data != null && position >= 0 && position < data.size() ? data.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.keyword_select_material_list_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (data != null && data.get(position) != null) {
            SimpleMaterielInfo item = data.get(position);

            vh.nameTv.setText(item.name);

            if (selectedData != null) {
                // Returns -1 when the item is not selected, which leaves leafCount at 0. The count
                // text then shows 0 for plan and ad group rows.
                int selectedPosition = selectedData.indexOf(item);
                int leafCount = 0;
                String selectedCount;
                switch (materialLevel) {
                    case MATERIAL_PLAN:
                        break;
                    case MATERIAL_ADGROUP:
                        vh.nameTitleTv.setText(adgroupNameTitle);
                        break;
                    // MATERIAL_KEYWORD and any unknown level end here: only the checkbox state is
                    // set, and the method returns before the count text, which those rows hide.
                    default:
                        vh.checkboxIv.setSelected(selectedPosition >= 0 ? true : false);
                        return convertView;
                }
                if (selectedPosition >= 0) {
                    SimpleMaterielInfo selectItem = selectedData.get(selectedPosition);
                    leafCount = selectItem.leafCount;
                }
                // For example, a selected ad group stored with leafCount 5 fills slected_count
                // with 5. An unselected one gets 0.
                selectedCount = UmbrellaApplication.getInstance().getString(
                        R.string.slected_count, leafCount);
                vh.countTv.setText(selectedCount);
            } else {
                // Without a selection list every row shows as unselected with an empty count,
                // whatever the level.
                vh.checkboxIv.setSelected(false);
                vh.countTv.setText("");
            }
        }

        return convertView;
    }

    public void setData(List<SimpleMaterielInfo> newData,
                        List<SimpleMaterielInfo> newSelectedData) {
        // A null newData clears the current list in place and keeps the same list object. Any
        // other value replaces the reference without copying.
        if (newData == null) {
            data.clear();
        } else {
            data = newData;
        }
        selectedData = newSelectedData;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private ImageView checkboxIv;
        private TextView nameTitleTv;
        private TextView nameTv;
        private TextView countTv;
        private ImageView rightArrow;

        public ViewHolder(View v) {
            checkboxIv = (ImageView) v.findViewById(R.id.checkbox);
            nameTitleTv = (TextView) v.findViewById(R.id.name_title);
            nameTv = (TextView) v.findViewById(R.id.name);
            countTv = (TextView) v.findViewById(R.id.count);
            rightArrow = (ImageView) v.findViewById(R.id.keyword_select_material_right_arrow);

            // Visibility is set once per inflated row from materialLevel. Plan and ad group rows
            // hide the checkbox. Keyword rows hide the count, title prefix and arrow. Any other
            // value leaves all views visible.
            switch (materialLevel) {
                case MATERIAL_PLAN:
                case MATERIAL_ADGROUP:
                    checkboxIv.setVisibility(View.GONE);
                    break;
                case MATERIAL_KEYWORD:
                    countTv.setVisibility(View.GONE);
                    nameTitleTv.setVisibility(View.GONE);
                    rightArrow.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
