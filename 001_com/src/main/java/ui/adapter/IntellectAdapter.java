/*
 * Holds three parallel lists: the DetailResItem rows, a checked flag per row, and a highlighted
 * flag per row. addItem and setItems keep the three lists the same length, and the flag lookups
 * and removals rely on index i meaning the same row in all three. getView shows each row's
 * showword, dailypv and recmbid entries, restores the checkbox and highlight marker from the
 * flags, and installs a checkbox listener. That listener writes the new flag back and reports real
 * checked/unchecked changes to the OnItemCheckedListener, along with this adapter's type. Callers
 * read the selection back through getCheckedItems and getCheckedCount.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;

import app.intellect.model.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IntellectAdapter extends BaseAdapter {
    public static final String TAG = "AoIntellectListadapter";
    public List<DetailResItem> items = null;
    public OnItemCheckedListener listener;
    public Context context;
    /**
     * Passed unchanged to every OnItemCheckedListener call, so a listener shared by several
     * adapters can tell which one fired.
     */
    public int type;

    public List<Boolean> checked = null;

    public IntellectAdapter(Context context) {
        this.context = context;
    }

    public List<Boolean> highlighted = null;

    public IntellectAdapter(Context context, int type) {
        this(context);
        this.type = type;
    }

    /**
     * The three lists are created together on the first add, and each add appends false to both
     * flag lists. Index i therefore lines up across all three.
     */
    public void addItem(DetailResItem item) {
        if (items == null) {
            items = new ArrayList<DetailResItem>();
            checked = new ArrayList<Boolean>();
            highlighted = new ArrayList<Boolean>();
        }

        items.add(item);
        checked.add(false);
        highlighted.add(false);
    }

    /***
     * 将每日搜索量格式化为范围
     */
    public final String formatPvRange(String val) {

        // If val cannot be parsed, dailyPv stays 0, so the result is "<10".
        String dailyPvRange = "";

        long dailyPv = 0;
        try {

            dailyPv = Long.parseLong(val);
        } catch (NumberFormatException e) {
            LogUtil.E(TAG, "calcDailyPv搜索量转换格式出错");
        }

        // The buckets include their upper bound. For example, 10 gives "<10", 150 gives "100-200",
        // and 5000 gives "1000-5000". Values from 5001 up to 99999 give ">5000", and 100000 or
        // more reaches the final else.
        if (dailyPv <= 10) {
            dailyPvRange = "<10";
        } else if (dailyPv > 10 && dailyPv <= 20) {
            dailyPvRange = "10-20";
        } else if (dailyPv > 20 && dailyPv <= 30) {
            dailyPvRange = "20-30";
        } else if (dailyPv > 30 && dailyPv <= 50) {
            dailyPvRange = "30-50";
        } else if (dailyPv > 50 && dailyPv <= 100) {
            dailyPvRange = "50-100";
        } else if (dailyPv > 100 && dailyPv <= 200) {
            dailyPvRange = "100-200";
        } else if (dailyPv > 200 && dailyPv <= 500) {
            dailyPvRange = "200-500";
        } else if (dailyPv > 500 && dailyPv <= 1000) {
            dailyPvRange = "500-1000";
        } else if (dailyPv > 1000 && dailyPv <= 5000) {
            dailyPvRange = "1000-5000";
        } else if (dailyPv > 5000 && dailyPv < 100000) {
            dailyPvRange = ">5000";
        } else {
            dailyPvRange = ">10万";
        }

        return dailyPvRange;
    }

    /*
     * 查询一个item的状态是否为高亮
     */
    public boolean isHighlighted(int position) {
        // A null list or an out-of-range position gives false rather than an exception. isChecked
        // applies the same rule.
        if (highlighted != null && position >= 0 && highlighted.size() > position) {
            return highlighted.get(position);
        }
        return false;
    }

    /*
     * 查询一个item是否被选择了
     */
    public boolean isChecked(int position) {
        if (checked != null && position >= 0 && checked.size() > position) {
            return checked.get(position);
        }
        return false;
    }

    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public Object getItem(int position) {
        // Returns null before the first item is added and for any position outside the list.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ItemViewHolder holder = null;

        // Inflation uses the context given to the constructor, looked up again on every call.
        LayoutInflater inflater = LayoutInflater.from(context);

        // Only a null view gets a new ItemViewHolder. A non-null convertView is assumed to carry
        // the ItemViewHolder tag set here.
        if (view == null) {
            view = inflater.inflate(R.layout.intellect_item, null);
            holder = new ItemViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.intel_item_text);
            holder.valueView = (TextView) view.findViewById(R.id.recm_bid_tx);
            holder.subtitleView = (TextView) view.findViewById(R.id.item_search_text);
            holder.checkBox = (CheckBox) view.findViewById(R.id.intel_item_check);
            holder.statusView = (TextView) view.findViewById(R.id.changed_image);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        // This reads items directly, so it depends on items being non-null. That holds whenever
        // getCount is above zero.
        DetailResItem item = items.get(position);
        List<StringMapItemType> data = item.getDatas();

        // The listener is replaced before setChecked is called below. Otherwise a recycled
        // checkbox would still fire the old row's listener and write this row's state into the old
        // position. When setChecked does fire the new listener, the stored flag already equals the
        // new value, so origin equals isChecked and no callback is sent.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
                if (IntellectAdapter.this.checked != null && position < IntellectAdapter.this.checked.size()) {
                    boolean origin = IntellectAdapter.this.checked.get(position);
                    IntellectAdapter.this.checked.set(position, isChecked);

                    if (!origin && isChecked) { // 之前没选择，当前选择了，说明用户选择了
                        LogUtil.D(TAG, "user checked");
                        if (IntellectAdapter.this.listener != null) {
                            IntellectAdapter.this.listener.onItemChecked(true, IntellectAdapter.this.type, position);
                        }
                    } else if (origin && !isChecked) { // 之前选择了，当前没选择，说明用户取消选择了
                        LogUtil.D(TAG, "user unchecked");
                        if (IntellectAdapter.this.listener != null) {
                            IntellectAdapter.this.listener.onItemChecked(false, IntellectAdapter.this.type, position);
                        }
                    }
                }
            }
        });

        // 设置初始的选择状态
        if (this.checked != null && position < this.checked.size() && this.checked.get(position) != null
                && this.checked.get(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // 设置初始的标记状态
        if (this.highlighted != null && position < this.highlighted.size() && this.highlighted.get(position) != null
                && this.highlighted.get(position)) {
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }

        // Only the three keys below are used, and every other key is ignored. If a key is absent,
        // that TextView keeps whatever text this view had before.
        for (int i = 0; i < data.size(); i++) {
            StringMapItemType kvitem = data.get(i);
            if (kvitem.getKey().equals("showword")) {
                holder.titleView.setText(kvitem.getValue());
            } else if (kvitem.getKey().equals("dailypv")) {
                holder.subtitleView.setText(formatPvRange(kvitem.getValue()));
            } else if (kvitem.getKey().equals("recmbid")) {
                try {
                    // If recmbid is not a number, the bid field is cleared.
                    holder.valueView.setText(Utils.getMoneyNumber(Double.parseDouble(kvitem.getValue())));
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "建议出价转换格式出错");
                    holder.valueView.setText("");
                }
            }
        }
        return view;
    }

    public void setHighlighted(boolean isHL, int position) {
        if (highlighted != null && position >= 0 && highlighted.size() > position) {
            highlighted.set(position, isHL);
        }
    }

    /**
     * This changes only the stored flag. It neither calls the listener nor refreshes the view
     * until the next getView.
     */
    public void setChecked(boolean isC, int position) {
        if (checked != null && position >= 0 && checked.size() > position) {
            checked.set(position, isC);
        }
    }

    public int getCheckedCount() {
        int i = 0;
        if (items != null && checked != null) {
            // Auto-unboxing each entry relies on the flag lists holding only the non-null values
            // that addItem and setItems put in.
            for (int j = 0; j < checked.size(); j++) {
                if (checked.get(j)) {
                    i += 1;
                }
            }
        }
        return i;
    }

    public List<DetailResItem> getCheckedItems() {
        List<DetailResItem> checkedItems = new ArrayList<DetailResItem>();
        if (items != null && checked != null) {
            for (int i = 0; i < checked.size(); i++) {
                // Index i is used in both lists, which relies on items and checked being the same
                // length and in the same order.
                if (checked.get(i)) {
                    checkedItems.add(items.get(i));
                }
            }
        }
        return checkedItems;
    }

    public List<DetailResItem> getItems() {
        return items;
    }

    public boolean hasHighlighted() {
        if (highlighted != null) {
            for (int i = 0; i < highlighted.size(); i++) {
                // Returns on the first highlighted row found.
                if (highlighted.get(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnItemCheckedListener { // 选择状态变化的回调
        /*
         * checked: 当前是否选中
         * type: 适配器的类型
         * position: 状态变化的item的位置
         */
        void onItemChecked(boolean checked, int type, int position);

    }

    /**
     * 清空回调监听器
     */
    public void clearListener() {
        this.listener = null;
    }

    public void setListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * 获取给定item在列表中的位置，并移除它们的选择与标记状态
     */
    public List<Integer> removeItemsAndGetIndices(List<DetailResItem> given_items) {
        // A null or empty argument returns null. A non-empty argument with no items returns an
        // empty list.
        if (given_items == null || given_items.size() == 0)
            return null;

        List<Integer> deletedItems = new ArrayList<Integer>();

        if (items != null) {
            List<DetailResItem> tmp = new ArrayList<DetailResItem>();
            // First pass: record the original index of every row found in given_items, using
            // equals through contains. For example, rows [a, b, c] with given_items [b] record
            // [1].
            for (int i = 0; i < items.size(); i++) {
                DetailResItem obj = items.get(i);
                tmp.add(obj);
                if (given_items.contains(obj)) {
                    deletedItems.add(i);
                }
            }

            // Second pass: walk a copy of the rows and drop each match from the copy and from
            // given_items, so the caller's list is emptied of matched entries. The flag entry at
            // the same index is dropped as well. i does not move after a removal, because the next
            // row shifts into slot i, and the copy and the flag lists shrink in step. items itself
            // is left as it is.
            int i = 0;
            while (i < tmp.size()) {
                DetailResItem obj = tmp.get(i);
                if (given_items.contains(obj)) {
                    given_items.remove(obj);
                    tmp.remove(obj);
                    if (checked != null)
                        checked.remove(i);
                    if (highlighted != null)
                        highlighted.remove(i);
                } else {
                    i++;
                }
            }
        }

        return deletedItems;

    }

    public void removeItems(List<DetailResItem> given_items) {
        if (given_items == null || given_items.size() == 0)
            return;

        if (items != null) {
            int i = 0;
            // The rows, the checked flags and the highlighted flags each lose index i together,
            // and i stays put after a removal because the following row shifts into it. Matched
            // entries are also removed from the caller's given_items.
            while (i < items.size()) {
                DetailResItem obj = items.get(i);
                if (given_items.contains(obj)) {
                    given_items.remove(obj);
                    items.remove(obj);
                    checked.remove(i);
                    highlighted.remove(i);
                } else {
                    i++;
                }
            }
        }

        notifyDataSetChanged();
    }

    public void removeItemsAt(int[] indexes) {
        if (indexes == null || indexes.length == 0)
            return;

        if (items != null) {
            // The indexes are applied in the order given, each to the list as earlier removals
            // left it. For example, {1, 3} on [a, b, c, d, e] removes b and then e.
            for (int i = 0; i < indexes.length; i++) {
                int index = indexes[i];
                items.remove(index);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * 将item列表设置为给定的值，并设置默认的全局状态 - 均为false
     */
    public void setItems(List<DetailResItem> items) {
        // The caller's list is stored as is, so later changes to it show up in this adapter.
        this.items = items;
        // Passing null makes getCount return 0, but the previous checked and highlighted lists
        // stay in place.
        if (this.items != null) {
            this.checked = new ArrayList<Boolean>();
            this.highlighted = new ArrayList<Boolean>();

            for (DetailResItem item : this.items) {
                this.checked.add(false);
                this.highlighted.add(false);
            }
        }
    }
}
