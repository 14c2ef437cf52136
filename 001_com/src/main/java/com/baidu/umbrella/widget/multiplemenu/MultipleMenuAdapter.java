/*
 * Feeds a list of menu rows from a MultipleMenuData object, one row per item name, and reports row
 * clicks to an IMultipleMenuBar listener. setData copies the data's selected position into
 * itemSelected, and setItemSelected writes a new position back to the data; both refresh the list.
 * getView first resets each recycled row to its default look. It then applies the item text, the
 * selected colour, and the arrow and hint for positions found in the data's right-arrow list.
 */
package com.baidu.umbrella.widget.multiplemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;

import java.util.ArrayList;

public class MultipleMenuAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * -1 means no row is chosen; in that case getView highlights the row whose name equals the
     * data's title, ignoring case.
     */
    private int                 itemSelected         = -1;       // 选中的item位置
    private MultipleMenuData data;

    private IMultipleMenuBar   listener;

    /**
     * These values are passed straight to setTextColor, so they are used as colour values.
     */
    private int                 itemColorSelected    = -1;           // item选中颜色
    private int                 itemColorDefault     = -1;           // item未选中颜色

    public MultipleMenuAdapter(IMultipleMenuBar listener, int itemSelectedColorId, int itemDefaultColorId) {
        this.listener = listener;
        this.itemColorSelected = itemSelectedColorId;
        this.itemColorDefault = itemDefaultColorId;
    }

    /**
     * A null argument is ignored, which keeps the current data and selection.
     */
    public void setData(MultipleMenuData labelData) {
        if (labelData != null) {
            this.data = labelData;
            itemSelected = labelData.getSelectedItemPos();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns zero rows when there is no data or no name list.
        return data != null && data.getItemNames() != null ? data.getItemNames().size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // Out-of-range positions return null instead of throwing.
        return (data != null && data.getItemNames() != null && pos >= 0 && pos < data.getItemNames().size()) ? data
                .getItemNames().get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Holder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.multiple_menu_item, null);
            holder = new Holder();
            holder.textView = (TextView) view.findViewById(R.id.multiple_menu_item_text);
            holder.textView.setTextColor(itemColorDefault);
            holder.pos = pos;
            holder.arrow = (ImageView) view.findViewById(R.id.multiple_menu_bar_item_img);
            holder.hint = (TextView) view.findViewById(R.id.multiple_menu_item_right_text);
            // The holder is stored as the tag, so recycled rows skip findViewById and onClick can
            // read the row's position.
            view.setTag(holder);
            // The adapter itself serves as the click listener for every row.
            view.setOnClickListener(this);
        } else {
            holder = (Holder) view.getTag();
        }

        // Every state is reset here because a recycled view keeps whatever the previous row set.
        holder.textView.setTextColor(itemColorDefault);
        // Updated on every bind, so a click reports the row's current position rather than the one
        // it was created for.
        holder.pos = pos;
        holder.arrow.setVisibility(View.GONE);
        holder.arrow.setSelected(false);
        holder.hint.setVisibility(View.GONE);
        holder.hint.setText("");
        holder.hint.setTextColor(itemColorDefault);
        if(data != null) {
            ArrayList<String> dataList = data.getItemNames();
            String titleString = data.getTitle();
            if (dataList != null && pos < dataList.size() && pos >= 0 && dataList.get(pos) != null) {
                holder.textView.setText(dataList.get(pos));
                if (itemSelected == -1 && dataList.get(pos).equalsIgnoreCase(titleString)) {
                    holder.textView.setTextColor(itemColorSelected);
                }
            }
            ArrayList<Integer> rightPosList = data.getRightArrowPos();
            if (rightPosList != null && rightPosList.size() > 0) {
                // indexOf gives the index within the arrow list, and that index also selects the
                // hint; with arrow positions [2, 5], row 5 gets temp 1 and shows the second hint.
                int temp = rightPosList.indexOf(new Integer(pos));
                if (temp > -1) {
                    holder.hint.setVisibility(View.VISIBLE);
                    holder.arrow.setVisibility(View.VISIBLE);
                    ArrayList<String> hintList = data.getHintList();
                    if (hintList != null && hintList.size() > 0 && temp < hintList.size()) {
                        holder.hint.setText(hintList.get(temp));
                    }
                }

                // The selected arrow state and hint colour apply only when the data has a
                // non-empty arrow list.
                if (itemSelected != -1 && pos == itemSelected) {
                    holder.arrow.setSelected(true);
                    holder.hint.setTextColor(itemColorSelected);
                }
            }

            // An explicit selection colours the row here; the title match above only applies when
            // itemSelected is -1.
            if (itemSelected != -1 && pos == itemSelected) {
                holder.textView.setTextColor(itemColorSelected);
            }
        }
        return view;
    }

    public int getItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
        // Keeps the data's stored selection in step, so a later setData with the same object
        // restores it.
        if (data != null) data.setSelectedItemPos(itemSelected);
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (null != v && v.getTag() instanceof Holder) {
            Holder holder = (Holder) v.getTag();
            if (listener != null) {
                // The listener receives the position last bound to the clicked row.
                listener.onMenuListItemClick(holder.pos);
            }
        }
    }

    private class Holder {
        public TextView textView;
        public int      pos;
        public ImageView arrow;
        public TextView hint;
    }

    public interface IMultipleMenuBar {
        public void onMenuListItemClick(int pos);

        public Context getContext();
    }


}
