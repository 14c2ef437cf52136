/*
 * Backs a selectable list of keyword results, where each DetailResItem carries key-value data for
 * a word, a daily search volume and a suggested bid. Three parallel lists hold the items, a
 * checked flag per item and a highlighted flag per item. addItem and setItems grow the three lists
 * together, and removeItems and removeAllItems shrink the flag lists in step, so index i in each
 * list refers to the same row. getView binds one row, shows the volume as a bucketed range, and
 * reports checkbox changes with the row position to an optional OnItemCheckListener.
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

import java.util.ArrayList;
import java.util.List;

public class KeywordListAdapter extends BaseAdapter {
    public static final String TAG = "AddKeywordListAdapter";

    /**
     * Stays null until the first addItem or a non-null setItems, so every reader checks for null
     * before indexing.
     */
    public List<DetailResItem> items = null;
    public List<Boolean> checked = null; // 标志每个元素的选中情况
    public List<Boolean> highlighted = null; // 标志每个元素是否高亮显示
    public Context context;
    /**
     * Optional; when it is null, checkbox changes still update the checked flags but nobody is
     * told.
     */
    public OnItemCheckListener checkedListener;

    public KeywordListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The three lists are created together on first use and each item gets one false entry in both
     * flag lists, which keeps them the same length as items.
     */
    public void addItem(DetailResItem item) {
        if (items == null) {
            items = new ArrayList<DetailResItem>();
            checked = new ArrayList<Boolean>();
            highlighted = new ArrayList<Boolean>();
        }
        items.add(item);
        checked.add(false); // 新加入的元素全部不选中
        highlighted.add(false); // 新加入的元素刚开始都不高亮显示
    }

    /**
     * Maps a numeric text to a display bucket whose upper bound is inclusive. For example, "1500"
     * gives "1000-5000" and "50" gives "30-50". Text that does not parse is logged and leaves pv
     * at 0, so it shows as "<10", as does any negative value. Values from 100000 upward fall to
     * the last branch.
     */
    public final String formatPvRange(String dailyPvRange) {
        long pv = 0L;
        try {
            pv = Long.parseLong(dailyPvRange);
        } catch (NumberFormatException e) {
            LogUtil.E(TAG, "calcDailyPv搜索量转换格式出错");
        }

        if (pv <= 10) {
            return "<10";
        } else if (pv > 10 && pv <= 20) {
            return "10-20";
        } else if (pv > 20 && pv <= 30) {
            return "20-30";
        } else if (pv > 30 && pv <= 50) {
            return "30-50";
        } else if (pv > 50 && pv <= 100) {
            return "50-100";
        } else if (pv > 100 && pv <= 200) {
            return "100-200";
        } else if (pv > 200 && pv <= 500) {
            return "200-500";
        } else if (pv > 500 && pv <= 1000) {
            return "500-1000";
        } else if (pv > 1000 && pv <= 5000) {
            return "1000-5000";
        } else if (pv > 5000 && pv < 100000) {
            return ">5000";
        } else {
            return ">10万";
        }

    }

    /**
     * 这个位置项是否需要高亮背景
     *
     * @param pos 位置
     * @return 如果需要高亮背景则返回true, 否则返回false
     */
    public boolean isHighlighted(int pos) {
        if (highlighted == null || pos < 0 || highlighted.size() <= pos) {
            return false;
        }
        return highlighted.get(pos);
    }

    public boolean isChecked(int pos) {
        if (checked == null || pos < 0 || checked.size() <= pos) {
            return false;
        }
        return checked.get(pos);
    }

    /**
     * Counts true entries in checked only, and returns 0 while either list is still null.
     */
    public int countChecked() {
        if (items == null || checked == null) {
            return 0;
        }
        int ret = 0;
        for (int i = 0; i < checked.size(); i++) {
            if (checked.get(i)) {
                ret = ret + 1;
            }
        }
        return ret;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        if (items != null && arg0 >= 0 && arg0 < items.size()) {
            return items.get(arg0);
        }
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view, and the holder saves the
        // findViewById lookups on later binds.
        ItemViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_keyword_item, null);
            holder = new ItemViewHolder();
            holder.keywordName = (TextView) convertView.findViewById(R.id.keyword_name);
            holder.dailyPvText = (TextView) convertView.findViewById(R.id.dayly_search);
            holder.recmBidText = (TextView) convertView.findViewById(R.id.recm_bid_tx);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_img);
            holder.changedImage = (TextView) convertView.findViewById(R.id.changed_image);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        List<StringMapItemType> datas = items.get(position).getDatas();

        // The listener is replaced on every bind so that it closes over this row's current
        // position and not the one a recycled view last showed.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback fires only on a real change against the stored flag. Because the
                // listener is attached before setChecked below, that programmatic call passes the
                // stored value back in, preStatus equals isChecked, and no event is sent.
                if ((checked != null) && (position < checked.size()) && (null != checked.get(position))) {
                    boolean preStatus = checked.get(position);
                    checked.set(position, isChecked);
                    if ((!preStatus) && isChecked) {
                        LogUtil.D(TAG, "user checked");
                        if (checkedListener != null) {
                            checkedListener.onItemChecked(true, position);
                        }
                    } else if (preStatus && (!isChecked)) {
                        LogUtil.D(TAG, "user unchecked");
                        if (checkedListener != null) {
                            checkedListener.onItemChecked(false, position);
                        }
                    }
                }
            }
        });

        // Null entries and positions past the end of checked show as unchecked; the highlight
        // marker below follows the same rule.
        if (checked != null && (position < checked.size()) && checked.get(position) != null && checked.get(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        if (highlighted != null && (position < highlighted.size()) && highlighted.get(position) != null && highlighted.get(position)) {
            holder.changedImage.setVisibility(View.VISIBLE);
        } else {
            holder.changedImage.setVisibility(View.GONE);
        }
        // Fields are matched by key, and keys other than these three are ignored. The volume
        // passes through formatPvRange before it is shown.
        for (int i = 0; i < datas.size(); i++) {
            StringMapItemType stringItem = datas.get(i);
            if (stringItem.getKey().equals("showword")) {
                holder.keywordName.setText(stringItem.getValue());
            } else if (stringItem.getKey().equals("dailypv")) {
                holder.dailyPvText.setText(formatPvRange(stringItem.getValue()));
            } else if (stringItem.getKey().equals("recmbid")) {
                try {
                    // A bid that fails to parse is logged and the text is cleared.
                    holder.recmBidText.setText(Utils.getMoneyNumber(Double.valueOf(stringItem.getValue()).doubleValue()));
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "建议出价转换格式出错");
                    holder.recmBidText.setText("");
                }
            }
        }

        return convertView;
    }

    /**
     * Walks checked and picks the item at the same index, which relies on the two lists having
     * equal length.
     */
    public List<DetailResItem> getCheckedItems() {
        List<DetailResItem> ret = new ArrayList<DetailResItem>();
        if (this.items == null || this.checked == null) {
            return ret;
        }
        for (int i = 0; i < this.checked.size(); i++) {
            if (this.checked.get(i)) {
                ret.add(this.items.get(i));
            }
        }

        return ret;
    }

    public List<DetailResItem> getItems() {
        return items;
    }

    /**
     * True as soon as one row is highlighted; false when the flags were never created.
     */
    public boolean hasHighlighted() {
        if (this.highlighted == null) {
            return false;
        }

        for (int i = 0; i < this.highlighted.size(); i++) {
            if (this.highlighted.get(i)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the current indexes of items that appear in the passed list, or null when that list
     * is null or empty. The passed list is changed: each match is removed from it.
     */
    public List<Integer> removeItems(List<DetailResItem> items) {
        if (items == null || items.size() == 0) {
            return null;
        }
        List<Integer> indexs = new ArrayList<Integer>();
        if (this.items != null) {
            // Working copy of the items, so that entries can be removed while index i keeps
            // pointing at the matching position in the flag lists.
            List<DetailResItem> all = new ArrayList<DetailResItem>();
            for (int i = 0; i < this.items.size(); i++) {
                DetailResItem item = this.items.get(i);
                all.add(item);
                if (items.contains(item)) {
                    indexs.add(i);
                }
            }

            // i advances only when nothing is removed. After a removal the next entry has moved
            // into slot i in the copy and in both flag lists. For example, with matches at 1 and
            // 2, both are removed at i = 1.
            for (int i = 0; i < all.size(); ) {
                DetailResItem checkItem = all.get(i);
                if (items.contains(checkItem)) {
                    items.remove(checkItem);
                    all.remove(checkItem);
                    if (this.checked != null && this.checked.size() > i) {
                        this.checked.remove(i);
                    }
                    if (this.highlighted != null && this.highlighted.size() > i) {
                        this.highlighted.remove(i);
                    }
                } else {
                    i++;
                }
            }
        }

        return indexs;
    }

    /**
     * Removes every item equal to one in the passed list, together with its two flags, and then
     * refreshes the list. Matches are also taken out of the passed list.
     */
    public void removeAllItems(List<DetailResItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; this.items != null && i < this.items.size(); ) {
            DetailResItem remain = this.items.get(i);
            if (items.contains(remain)) {
                items.remove(remain);
                this.items.remove(remain);
                // Index-based removal from both flag lists, which relies on them existing whenever
                // items does, as addItem and setItems guarantee.
                this.checked.remove(i);
                this.highlighted.remove(i);
            } else {
                i++;
            }
        }
        this.notifyDataSetChanged();

    }

    /**
     * Each position applies to the list as it has already shrunk. For example, {1, 3} on five
     * items removes the original second and fifth entries, so the order of the array matters.
     */
    public void removePositions(int[] positions) {
        if (positions == null || positions.length == 0 || items == null) {
            return;
        }
        for (int i = 0; i < positions.length; i++) {
            int pos = positions[i];
            this.items.remove(pos);
        }
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position is ignored. The list view is not refreshed here.
     */
    public void setHighlighted(boolean highlighted, int pos) {
        if (this.highlighted == null || pos < 0 || this.highlighted.size() <= pos) {
            return;
        }
        this.highlighted.set(pos, highlighted);
    }

    public void setChecked(boolean checked, int pos) {
        if (this.checked == null || pos < 0 || this.checked.size() <= pos) {
            return;
        }
        this.checked.set(pos, checked);
    }

    /**
     * Keeps the passed list itself and starts every item unchecked and unhighlighted.
     */
    public void setItems(List<DetailResItem> items) {
        this.items = items;
        if (this.items != null) {
            this.checked = new ArrayList<Boolean>();
            this.highlighted = new ArrayList<Boolean>();
            for (DetailResItem item : this.items) {
                this.checked.add(false);
                this.highlighted.add(false);
            }
        }
    }

    public void clearCheckedListener() {
        this.checkedListener = null;
    }

    public void setCheckedListener(OnItemCheckListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Receives true when a row becomes checked and false when it becomes unchecked, with the row
     * position.
     */
    public interface OnItemCheckListener {
        public void onItemChecked(boolean checked, int pos);
    }

    /**
     * Holds the row's views so a recycled row can be bound without looking them up again.
     */
    public class ItemViewHolder {
        public CheckBox checkBox;
        public TextView keywordName;
        public TextView dailyPvText;
        public TextView recmBidText;
        public TextView changedImage;
    }
}
