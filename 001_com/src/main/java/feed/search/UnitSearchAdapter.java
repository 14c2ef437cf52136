/*
 * Shows unit search results as "plan > unit" rows passed through SearchHighlighter with the search
 * keyword, and tracks one chosen unit by unitid. setSearchData stores the keyword, clears the old
 * choice (reporting null to the base class listener) and then hands the list to the base adapter.
 * getView draws each row from keyword and selectedUnitId. A tap on an unselected row records that
 * unit's id, redraws the list so the select icon moves, and reports the unit to the listener.
 */
package feed.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.feed.unit.bean.FeedUnitInfoV2;
import com.baidu.fengchaolib.R;

import java.util.List;
import java.util.Locale;

import app.targeting.SearchHighlighter;

/**
 * 搜索时的Adapter
 */
public class UnitSearchAdapter extends UmbrellaBaseAdapter<FeedUnitInfoV2> {

    /**
     * unitid of the chosen result; 0 means none, as set by clearSelection.
     */
    public long selectedUnitId;
    /**
     * Passed to SearchHighlighter along with each row's full text, so plan and unit names both go
     * through it.
     */
    public String keyword;
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                return;
            }
            // Rows cleared in getView carry a null tag and fail this check; with no listener set
            // the tap also leaves selectedUnitId unchanged.
            if (!(v.getTag(R.id.feed_new_ad_item_tab_bean) instanceof FeedUnitInfoV2)) {
                return;
            }

            if (listener != null) {
                FeedUnitInfoV2 data = (FeedUnitInfoV2) v.getTag(R.id.feed_new_ad_item_tab_bean);
                selectedUnitId = data.unitid;
                notifyDataSetChanged();
                listener.onItemClick(data);
            }
        }
    };

    public void clearSelection() {
        selectedUnitId = 0;
        if (listener != null) {
            listener.onItemClick(null);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnitSearchHolder unitHolder;

        if (convertView == null) {
            unitHolder = new UnitSearchHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_unit_search_pop_list_item, parent, false);
            // the item layout's root view is the name TextView
            unitHolder.nameView = (TextView) convertView;
            convertView.setTag(unitHolder);
        } else {
            unitHolder = (UnitSearchHolder) convertView.getTag();
        }
        FeedUnitInfoV2 unitData = getItem(position);
        // Rows with no item or an empty unit name are cleared instead of bound.
        if (unitData != null && !TextUtils.isEmpty(unitData.unitname)) {
            final Context context = unitHolder.nameView.getContext();
            if (null == context) {
                return convertView;
            }

            // Both branches set state and drawable because the row may be recycled from another
            // unit.
            if (selectedUnitId == unitData.unitid) {
                unitHolder.nameView.setSelected(true);
                unitHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_search_select_right, 0);
            } else {
                unitHolder.nameView.setSelected(false);
                unitHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // For example, planname "Spring" and unitname "Shoes" give "Spring > Shoes",
            // highlighted with color_FE9532. Only unitname is checked above, so a null planname is
            // formatted as "null".
            unitHolder.nameView.setText(
                    SearchHighlighter.highlight(
                            ContextCompat.getColor(context, R.color.color_FE9532),
                            String.format(Locale.getDefault(), "%s > %s", unitData.planname, unitData.unitname),
                            keyword));
            unitHolder.nameView.setTag(R.id.feed_new_ad_item_tab_bean, unitData);
            unitHolder.nameView.setOnClickListener(itemClickListener);
        } else {
            unitHolder.nameView.setSelected(false);
            unitHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            unitHolder.nameView.setText(null);
            unitHolder.nameView.setTag(R.id.feed_new_ad_item_tab_bean, null);
        }
        return convertView;
    }

    public void setSearchData(String keyword, List<FeedUnitInfoV2> unitList) {
        this.keyword = keyword;
        // Runs before setListData so the listener hears null before the new results are handed
        // over.
        clearSelection();
        setListData(unitList);
    }

    public static class UnitSearchHolder {
        public TextView nameView;
    }
}
