/*
 * Backs a list of sort options, each a title with a selected flag, and marks selected rows with a
 * check drawable and a light background. The options come from either the mcc_sort_items string
 * array or the titles passed in. The entry at selectedIndex starts selected, and an index outside
 * the titles leaves none selected. selectItem keeps exactly one option marked, while setItems
 * replaces all options unmarked.
 */
package mcc.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mccaccountlib.R;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {

    public Context context;
    public List<SortItem> items;

    public SortAdapter(Context context, int selectedIndex) {
        this.context = context;
        items = new ArrayList<SortItem>();
        // Uses the resource array as the titles; the option order matches the array order, so
        // selectedIndex refers to that order.
        String[] sortItems = context.getResources().getStringArray(R.array.mcc_sort_items);
        for (int i = 0; i < sortItems.length; i++) {
            items.add(new SortItem(sortItems[i], i == selectedIndex));
        }
    }

    public SortAdapter(Context context, int selectedIndex, String[] itemTitles) {
        this.context = context;
        items = new ArrayList<SortItem>();
        // Null titles give an empty option list rather than a null one, so getCount returns 0.
        if (itemTitles != null) {
            for (int i = 0; i < itemTitles.length; i++) {
                items.add(new SortItem(itemTitles[i], i == selectedIndex));
            }
        }
    }

    @Override
    public SortItem getItem(int position) {
        // A position outside the list throws from List.get; the null result is only for a null
        // list.
        return items != null ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.mcc_sort_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // bind sets the title, drawable and background on every call, so a reused row drops any
        // mark left from its earlier option.
        holder.bind(getItem(position));

        return view;
    }

    public final void clearSelection() {
        if (items != null) {
            for (SortItem item : items) {
                item.selected = false;
            }
        }
    }

    public void selectItem(int position) {
        // Clearing all flags first leaves only the given position selected. A position outside the
        // list throws from getItem before any refresh.
        clearSelection();
        getItem(position).selected = true;
        this.notifyDataSetChanged();
    }

    /**
     * Every new option starts unselected, and no notifyDataSetChanged follows, so the caller must
     * refresh the list itself.
     */
    public void setItems(String[] itemTitles) {
        items.clear();
        if (itemTitles != null) {
            for (int i = 0; i < itemTitles.length; i++) {
                items.add(new SortItem(itemTitles[i], false));
            }
        }
    }

    public static class SortItem {
        public String title;
        public boolean selected;

        public SortItem(String itemTitle, boolean selectItem) {
            this.title = itemTitle;
            this.selected = selectItem;
        }
    }

    public class ViewHolder {
        public TextView titleView;

        public ViewHolder(View item) {
            titleView = (TextView) item.findViewById(R.id.item_title);
        }

        public void bind(SortItem item) {
            titleView.setText(item.title);
            if (item.selected) {
                final Resources res = context.getResources();
                Drawable drawable = res.getDrawable(R.drawable.ic_mcc_listitem_selected);
                // The drawable is placed on the right and sized to its intrinsic bounds.
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                titleView.setBackgroundColor(Color.parseColor("#F2F4F6"));
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Removing the background clears the highlight a recycled row may still carry from
                // a selected option.
                titleView.setBackground(null);
            }
        }

    }

}
