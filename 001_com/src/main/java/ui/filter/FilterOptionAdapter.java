/*
 * Supplies rows for a filter selection list. Each FilterItem becomes a row showing its label, with
 * a check icon and a grey background when checked, and a divider under every row except the last.
 * Rows are recycled through a ViewHolder stored in the view tag. setItems swaps the list and
 * refreshes the display, and a null list gives zero rows.
 */
package ui.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.fengchaolib.R;

import propmodel.FilterItem;

import java.util.List;

/**
 * 选择筛选列表
 */

public class FilterOptionAdapter extends BaseAdapter {

    /**
     * May be null; getItem, getView and getCount all guard against it.
     */
    public List<FilterItem> items;
    public Context context;

    public FilterOptionAdapter(Context context, List<FilterItem> data) {
        this.context = context;
        this.items = data;

    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the attached list redraws.
     */
    public void setItems(List<FilterItem> data){
        this.items = data;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (items == null || items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView = convertView;

        // A recycled view without a tag is inflated anew, because its holder cannot be recovered.
        if (itemView == null || itemView.getTag() == null) {
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.custom_data_filter_pop_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = itemView.findViewById(R.id.group_name_filter);
            viewHolder.checkIcon = itemView.findViewById(R.id.filter_selected);
            viewHolder.divider = itemView.findViewById(R.id.filter_item_divider);
            viewHolder.container = itemView.findViewById(R.id.filter_item_layout);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // For a position past the list or a null item, the row is returned unfilled.
        if (items == null || items.size() <= position) {
            return itemView;
        }

        FilterItem item = items.get(position);
        if (item == null) {
            return itemView;
        }

        // Example: with 3 items, positions 0 and 1 show the divider and position 2 hides it.
        viewHolder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.checkIcon.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        // Both colors are set on every bind, so a recycled row never keeps the background of its
        // earlier item.
        viewHolder.container.setBackgroundColor(ContextCompat.getColor(context, item.checked ? R.color.color_f2f4f6 : R.color.color_white));
        // An empty label is shown as "--".
        viewHolder.nameText.setText(EmptyUtils.isEmpty(item.label) ? "--" : item.label);
        return itemView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row's child views, so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        public TextView nameText;
        public ImageView checkIcon;
        public View divider;
        public LinearLayout container;
    }
}
