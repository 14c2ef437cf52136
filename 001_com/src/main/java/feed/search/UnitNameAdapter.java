/*
 * Shows unit names in single-TextView rows and tracks one chosen unit by its unitid. getView gives
 * the row whose unitid equals selectedUnitId the selected state and the right-hand select icon. A
 * tap on an unselected row stores that unit's id, redraws so the icon moves, and passes the unit
 * to the base class listener. clearSelection resets the id to 0 and reports null; nothing in this
 * class resets it when the list data changes.
 */
package feed.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.feed.unit.bean.FeedUnitInfoV2;
import com.baidu.fengchaolib.R;

public class UnitNameAdapter extends UmbrellaBaseAdapter<FeedUnitInfoV2> {

    /**
     * unitid of the chosen unit, or 0 after clearSelection and before any tap.
     */
    public long selectedUnitId;
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                return;
            }
            // Cleared rows hold a null tag, which fails this check, so tapping them does nothing;
            // with no listener the tap also leaves selectedUnitId unchanged.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UnitNameHolder unitHolder;

        if (convertView == null) {
            unitHolder = new UnitNameHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_unit_search_pop_list_item, parent, false);
            // the item layout's root view is the name TextView
            unitHolder.nameView = (TextView) convertView;
            convertView.setTag(unitHolder);
        } else {
            unitHolder = (UnitNameHolder) convertView.getTag();
        }
        FeedUnitInfoV2 unitData = getItem(position);
        // Rows with no item or an empty unit name are cleared instead of bound.
        if (unitData != null && !TextUtils.isEmpty(unitData.unitname)) {
            if (null == unitHolder.nameView.getContext()) {
                return convertView;
            }

            // Both branches set state and drawable because convertView may be a recycled row still
            // showing another unit's icon.
            if (selectedUnitId == unitData.unitid) {
                unitHolder.nameView.setSelected(true);
                unitHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_search_select_right, 0);
            } else {
                unitHolder.nameView.setSelected(false);
                unitHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            unitHolder.nameView.setText(unitData.unitname);
            // Stored under a key so it sits beside the holder kept as the view's plain tag.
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

    public void clearSelection() {
        selectedUnitId = 0;
        if (listener != null) {
            listener.onItemClick(null);
        }
    }

    public static class UnitNameHolder {
        public TextView nameView;
    }
}
