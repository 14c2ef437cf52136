/*
 * Backs a checkable list of keyword results, each row showing a keyword, a bucketed daily search
 * count and a suggested bid. Three parallel lists stay index-aligned: the items, a per-row checked
 * flag and a per-row changed flag. Every add, set and remove path touches these lists so that
 * position i means the same row in each. Rows report real check transitions to an optional
 * listener, and callers read selections back through getSelectedItems, getSelectedCount and
 * isChanged. removeItemsAndUpdateList removes rows and redraws, while removeItems only drops the
 * flag entries and returns the matched positions, leaving the row animation to the caller.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AddKeywordListAdapter extends BaseAdapter {

    private final static String TAG = "AddKeywordListAdapter";
    private Context mContext;
    private AdapterItemOnCheckedChangedListener mAdapterItemOnCheckedChangedListener;

    /**
     * Null until the first addNewItem or setDetailresitems call; getCount reports 0 while it is
     * null.
     */
    protected List<DetailResItem> mDetailResItems = null;
    /**
     * Checked flag per row, in the same order as mDetailResItems; entries start false.
     */
    protected List<Boolean> mCheckStatusOfDetailResItems = null;
    /**
     * Per-row flag behind the changed marker in getView and the scan in isChanged; entries start
     * false and change only through setChangedStatus.
     */
    protected List<Boolean> mIsItemChanged = null;

    public AddKeywordListAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setOnItemCheckedChangedListener(AdapterItemOnCheckedChangedListener listener) {
        mAdapterItemOnCheckedChangedListener = listener;
    }

    public void removeOnItemCheckedChangedListener() {
        mAdapterItemOnCheckedChangedListener = null;
    }

    public List<DetailResItem> getDetailresitems() {
        return mDetailResItems;
    }

    /**
     * 支持逐条添加数据
     * 
     * @param item
     */
    public void addNewItem(DetailResItem item) {
        // Creates all three lists together, so they have the same length from the first item on.
        if (mDetailResItems == null) {
            mDetailResItems = new ArrayList<DetailResItem>();
            mCheckStatusOfDetailResItems = new ArrayList<Boolean>();
            mIsItemChanged = new ArrayList<Boolean>();
        }
        mDetailResItems.add(item);
        mCheckStatusOfDetailResItems.add(false);
        mIsItemChanged.add(false);
    }

    /**
     * 设置所有内容
     * 
     * @param detailresitems
     */
    public void setDetailresitems(List<DetailResItem> detailresitems) {
        // The given list is held by reference, so later changes by the caller show up here. Both
        // flag lists are rebuilt all false, which drops any earlier selection. Passing null keeps
        // the old flag lists.
        mDetailResItems = detailresitems;
        if (detailresitems != null) {
            mCheckStatusOfDetailResItems = new ArrayList<Boolean>();
            mIsItemChanged = new ArrayList<Boolean>();
            for (DetailResItem item : detailresitems) {
                mCheckStatusOfDetailResItems.add(false);
                mIsItemChanged.add(false);
            }
        }
    }

    /**
     * A negative or out-of-range position, or an unset list, is ignored instead of throwing; the
     * two getters below use the same guard and return false.
     */
    public void setCheckStatus(boolean checked, int position) {
        if (mCheckStatusOfDetailResItems != null && position >= 0 && mCheckStatusOfDetailResItems.size() > position) {
            mCheckStatusOfDetailResItems.set(position, checked);
        }
    }

    public void setChangedStatus(boolean changed, int position) {
        if (mIsItemChanged != null && position >= 0 && mIsItemChanged.size() > position) {
            mIsItemChanged.set(position, changed);
        }
    }

    public boolean getCheckStatus(int position) {
        if (mCheckStatusOfDetailResItems != null && position >= 0 && mCheckStatusOfDetailResItems.size() > position) {
            return mCheckStatusOfDetailResItems.get(position);
        }
        return false;
    }

    public boolean getChangedStatus(int pos) {
        if (mIsItemChanged != null && pos >= 0 && mIsItemChanged.size() > pos)
            return mIsItemChanged.get(pos);
        return false;
    }

    /**
     * The index only advances when a row is kept, because removing at i shifts the next row into
     * i. Matched entries are also removed from the caller's list. Example: rows [a,b,c] with items
     * [b] leaves rows [a,c] and the flags that belonged to a and c.
     */
    public void removeItemsAndUpdateList(List<DetailResItem> items) {
        if (items == null || items.size() == 0)
            return;
        int i = 0;
        while (mDetailResItems != null && i < mDetailResItems.size()) {
            DetailResItem item = mDetailResItems.get(i);
            if (items.contains(item)) {
                items.remove(item);
                mDetailResItems.remove(item);
                mCheckStatusOfDetailResItems.remove(i);
                mIsItemChanged.remove(i);
            } else {
                i++;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 仅仅删除数据，item的动画由外部完成
     * 
     * @param items
     */
    public List<Integer> removeItems(List<DetailResItem> items) {
        // Returns null, not an empty list, when no items are given.
        if (items == null || items.size() == 0)
            return null;
        // Collects each matching row's index as it stood before any removal, in ascending order.
        List<Integer> removeItems = new ArrayList<Integer>();
        if (mDetailResItems != null) {
            // Works on a copy, so the index i can track the flag lists as rows drop out without
            // changing mDetailResItems itself.
            List<DetailResItem> tmpItems = new ArrayList<DetailResItem>();
            for (int i = 0; i < mDetailResItems.size(); i++) {
                DetailResItem item = mDetailResItems.get(i);
                tmpItems.add(item);
                if (items.contains(item)) {
                    removeItems.add(i);
                }
            }

            // Uses the same walk as removeItemsAndUpdateList, and each match also leaves the
            // caller's list. Example: rows [a,b,c] with items [a,c] returns [0,2] and leaves one
            // entry in each flag list, the one for b.
            int i = 0;
            while (i < tmpItems.size()) {
                DetailResItem item = tmpItems.get(i);
                if (items.contains(item)) {
                    items.remove(item);
                    tmpItems.remove(item);
                    if (mCheckStatusOfDetailResItems != null && mCheckStatusOfDetailResItems.size() > i) {
                        mCheckStatusOfDetailResItems.remove(i);
                    }
                    if (mIsItemChanged != null && mIsItemChanged.size() > i) {
                        mIsItemChanged.remove(i);
                    }
                } else {
                    i++;
                }
            }
        }
        return removeItems;
    }

    /**
     * 删除item和动画
     * 
     * @param items
     */
    public void removeItemsAndUpdateListAnimations(int[] items) {
        // Removes positions one after another and touches only the item list; the two flag lists
        // are not trimmed here.
        if (items == null || items.length == 0)
            return;
        if (mDetailResItems != null) {
            for (int i = 0; i < items.length; i++) {
                int pos = items[i];
                mDetailResItems.remove(pos);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * 只要有关键词的变化就返回true
     * 
     * @return
     */
    public boolean isChanged() {
        // True as soon as any row's changed flag is set; false when the flag list is unset or
        // empty.
        if (mIsItemChanged != null) {
            for (int i = 0; i < mIsItemChanged.size(); i++) {
                if (mIsItemChanged.get(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获得用户选中的那些item
     * 
     * @return
     */
    public List<DetailResItem> getSelectedItems() {
        // Pairs each true check flag with the item at the same index, keeping list order; the
        // result is empty, never null, when nothing is selected.
        List<DetailResItem> result = new ArrayList<DetailResItem>();
        if (mDetailResItems != null && mCheckStatusOfDetailResItems != null) {
            for (int i = 0; i < mCheckStatusOfDetailResItems.size(); i++) {
                if (mCheckStatusOfDetailResItems.get(i)) {
                    result.add(mDetailResItems.get(i));
                }
            }
        }
        return result;
    }

    /**
     * 获得选中的item数目
     * 
     * @return
     */
    public int getSelectedCount() {
        // Counts the true check flags; the result is 0 when either list is unset.
        int result = 0;
        if (mDetailResItems != null && mCheckStatusOfDetailResItems != null) {
            for (int i = 0; i < mCheckStatusOfDetailResItems.size(); i++) {
                if (mCheckStatusOfDetailResItems.get(i)) {
                    result++;
                }
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return mDetailResItems == null ? 0 : mDetailResItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a bad position or an unset list.
        if (mDetailResItems == null || position < 0 || position >= mDetailResItems.size())
            return null;
        return mDetailResItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater flater = LayoutInflater.from(mContext);
        final KeywordsHolder viewHolder;

        // On first use the child views are looked up once and cached in a holder on the row;
        // recycled rows take the holder back from their tag.
        if (convertView == null) {
            convertView = flater.inflate(R.layout.add_keyword_item, null);
            viewHolder = new KeywordsHolder();
            viewHolder.keyword_title = (TextView) convertView.findViewById(R.id.keyword_name);
            viewHolder.keyword_search = (TextView) convertView.findViewById(R.id.dayly_search);
            viewHolder.recm_bid = (TextView) convertView.findViewById(R.id.recm_bid_tx);
            viewHolder.checked = (CheckBox) convertView.findViewById(R.id.check_img);
            viewHolder.changed_image = (TextView) convertView.findViewById(R.id.changed_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (KeywordsHolder) convertView.getTag();
        }

        // Relies on the item list being set and the position being in range, since the list view
        // asks only for positions below getCount.
        DetailResItem mDetailresitem = mDetailResItems.get(position);
        List<StringMapItemType> datas = mDetailresitem.getDatas();

        // 先设置监听，再根据保存的状态设置选中状态
        viewHolder.checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored flag is compared with the new state so the external listener hears
                // only real flips. The new value is stored before notifying, so the listener
                // already sees it through getCheckStatus.
                if (mCheckStatusOfDetailResItems != null && position < mCheckStatusOfDetailResItems.size()
                        && mCheckStatusOfDetailResItems.get(position) != null) {
                    boolean originalCheckStatus = mCheckStatusOfDetailResItems.get(position);
                    mCheckStatusOfDetailResItems.set(position, isChecked);
                    if (!originalCheckStatus && isChecked) {
                        LogUtil.D(TAG, "user checked");
                        if (mAdapterItemOnCheckedChangedListener != null) {
                            mAdapterItemOnCheckedChangedListener.onCheckedChanged(true, position);
                        }
                    } else if (originalCheckStatus && !isChecked) {
                        LogUtil.D(TAG, "user unchecked");
                        if (mAdapterItemOnCheckedChangedListener != null) {
                            mAdapterItemOnCheckedChangedListener.onCheckedChanged(false, position);
                        }
                    }
                }
            }
        });

        // This row's listener is already installed, so when setChecked fires it compares against
        // this same stored flag, sees no flip and stays quiet. Otherwise a recycled view's earlier
        // listener would write this row's state into its former position.
        if (mCheckStatusOfDetailResItems != null && position < mCheckStatusOfDetailResItems.size()
                && mCheckStatusOfDetailResItems.get(position) != null
                && mCheckStatusOfDetailResItems.get(position) == true) {
            viewHolder.checked.setChecked(true);
        } else {
            viewHolder.checked.setChecked(false);
        }

        // The changed marker uses GONE rather than INVISIBLE, so its space collapses when the flag
        // is false or missing.
        if (mIsItemChanged != null && position < mIsItemChanged.size() && mIsItemChanged.get(position) != null
                && mIsItemChanged.get(position) == true) {
            viewHolder.changed_image.setVisibility(View.VISIBLE);
        } else {
            viewHolder.changed_image.setVisibility(View.GONE);
        }

        // Each entry is a key/value pair. Only the three keys below are shown, and other keys are
        // ignored.
        for (int i = 0; i < datas.size(); i++) {
            StringMapItemType mStringMapItemType = datas.get(i);
            // 此处是关键词的title
            if (mStringMapItemType.getKey().equals("showword")) {
                viewHolder.keyword_title.setText(mStringMapItemType.getValue());
                // 此处是日搜索量
            } else if (mStringMapItemType.getKey().equals("dailypv")) {
                viewHolder.keyword_search.setText(calcDailyPv(mStringMapItemType.getValue()));
                // 此处是推荐点击价格，格式需要处理
            } else if (mStringMapItemType.getKey().equals("recmbid")) {
                try {
                    // If the value is not a number, the bid text keeps its previous content and
                    // the error is logged.
                    viewHolder.recm_bid.setText(Utils.getMoneyNumber(Double.parseDouble(mStringMapItemType.getValue())));
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "建议出价转换格式出错");
                }
            }
        }

        return convertView;
    }

    // 计算日搜索量
    private String calcDailyPv(String pv) {
        // Unparseable input, including null, leaves the count at 0 and so shows "<10".
        long pvNum = 0L;
        try {
            pvNum = Long.parseLong(pv);
        } catch (NumberFormatException e) {
            LogUtil.E(TAG, "calcDailyPv搜索量转换格式出错");
        }

        // Maps the count into buckets whose upper bounds are included: 35 and 50 both give
        // "30-50", and 51 gives "50-100". Counts from 5001 to 99999 show ">5000", and 100000 or
        // more show ">10万".
        return pvNum <= 10 ? "<10" : pvNum > 10 && pvNum <= 20 ? "10-20" : pvNum > 20 && pvNum <= 30 ? "20-30"
                : pvNum > 30 && pvNum <= 50 ? "30-50" : pvNum > 50 && pvNum <= 100 ? "50-100" : pvNum > 100
                        && pvNum <= 200 ? "100-200" : pvNum > 200 && pvNum <= 500 ? "200-500" : pvNum > 500
                        && pvNum <= 1000 ? "500-1000" : pvNum > 1000 && pvNum <= 5000 ? "1000-5000" : pvNum > 5000
                        && pvNum < 100000 ? ">5000" : ">10万";
    }

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById lookups.
     */
    class KeywordsHolder {
        public TextView keyword_title;
        public TextView keyword_search;
        public TextView recm_bid;
        public CheckBox checked;
        public TextView changed_image;
    }

    /**
     * Called only when a row's stored check flag actually flips, with the new state and the row
     * position.
     */
    public interface AdapterItemOnCheckedChangedListener {
        public void onCheckedChanged(boolean isChecked, int position);
    }
}
