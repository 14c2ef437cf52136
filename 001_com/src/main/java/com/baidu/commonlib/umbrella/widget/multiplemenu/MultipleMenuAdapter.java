/*
 * Shows the item names of one MultipleMenuData as rows of a ListView and reports row clicks back
 * through IMultipleMenuBar.onMenuListItemClick. getView binds each row: the text, an optional
 * arrow with a hint text, and highlight colours. The row to highlight is itemSelected, which
 * setData loads from the data and setItemSelected writes back to it. When itemSelected is -1, the
 * row whose text equals the menu title, ignoring case, is highlighted instead. Each row stores its
 * position in a Holder kept as the view's tag, so onClick can tell which row was tapped.
 */
package com.baidu.commonlib.umbrella.widget.multiplemenu;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;

import java.util.ArrayList;

/**
 * 多级菜单列表项Adapter类
 */

public class MultipleMenuAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Menu being shown. It is null until setData, and then getCount returns 0 and getView leaves
     * rows blank.
     */
    private MultipleMenuData data;
    private IMultipleMenuBar listener;
    /**
     * Index of the highlighted row, or -1 for none.
     */
    private int itemSelected = -1;

    private int itemColorSelected;
    private int itemColorDefault;
    /**
     * Colour values, not resource ids, because they go straight to GradientDrawable.setColor. If
     * either one is -1, getView sets no row background.
     */
    private int itemLayoutSelectedColorId;
    private int itemLayoutDefaultColorId;

    /**
     * Row views cached once per inflated row and kept as its tag, so recycled rows skip
     * findViewById.
     */
    public class Holder {
        public TextView textView;
        public ImageView arrow;
        public TextView hint;
        public RelativeLayout itemLayout;
        /**
         * Position the row was last bound to. getView rewrites it on every bind because a recycled
         * view can show another position.
         */
        public int pos;

        private Holder() {}
    }

    public MultipleMenuAdapter(IMultipleMenuBar listener, int itemColorSelected, int itemColorDefault, int
            itemLayoutSelectedColorId, int itemLayoutDefaultColorId) {
        this.listener = listener;
        this.itemColorSelected = itemColorSelected;
        this.itemColorDefault = itemColorDefault;
        this.itemLayoutDefaultColorId = itemLayoutDefaultColorId;
        this.itemLayoutSelectedColorId = itemLayoutSelectedColorId;
    }

    @Override
    public int getCount() {
        return data != null && data.getItemNames() != null ? data.getItemNames().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the item name, or null for an out-of-range position or missing data.
        return data != null && data.getItemNames() != null && position >= 0 && position < data.getItemNames().size() ?
                data.getItemNames().get
                        (position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.multiple_menu_item, null);
            holder = new Holder();
            holder.textView = (TextView) convertView.findViewById(R.id.multiple_menu_item_text);
            holder.textView.setTextColor(itemColorDefault);
            holder.pos = pos;
            holder.arrow = (ImageView) convertView.findViewById(R.id.multiple_menu_bar_item_img);
            holder.hint = (TextView) convertView.findViewById(R.id.multiple_menu_item_right_text);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.multiple_menu_item_rlayout);
            convertView.setTag(holder);
            // The adapter itself handles clicks on every row it inflates.
            convertView.setOnClickListener(this);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A fresh pressed/normal StateListDrawable is built on each bind, so pressing a row shows
        // the selected colour.
        if (itemLayoutSelectedColorId != -1 && itemLayoutDefaultColorId != -1) {
            GradientDrawable drawableDefault = new GradientDrawable();
            StateListDrawable drawable = new StateListDrawable();
            drawableDefault.setColor(itemLayoutDefaultColorId);// 默认颜色

            GradientDrawable drawableSelect = new GradientDrawable();
            drawableSelect.setColor(itemLayoutSelectedColorId);// 选中颜色

            // 给背景设定一个带按下状态的drawable，按下时切换为选中颜色
            drawable.addState(new int[] {android.R.attr.state_pressed}, drawableSelect);
            drawable.addState(new int[] {}, drawableDefault);
            holder.itemLayout.setBackgroundDrawable(drawable);
        }

        // State is reset to defaults before binding, since a recycled row may still carry the
        // arrow, hint or colours of its previous position.
        holder.textView.setTextColor(itemColorDefault);
        holder.pos = pos;

        holder.arrow.setVisibility(View.GONE);
        holder.arrow.setSelected(false);
        holder.hint.setVisibility(View.GONE);
        holder.hint.setText("");
        holder.hint.setTextColor(itemColorDefault);

        if (data == null) {
            return convertView;
        }

        ArrayList<String> list = data.getItemNames();
        String showTitle = data.getTitle();
        // With no explicit selection, the row text that equals data.getTitle() ignoring case gets
        // the selected colour. For example, title "All" highlights row "all".
        if (list != null && pos < list.size() && pos >= 0 && list.get(pos) != null) {
            holder.textView.setText(list.get(pos));
            if (itemSelected == -1) {
                if (list.get(pos).equalsIgnoreCase(showTitle)) {
                    holder.textView.setTextColor(itemColorSelected);
                }
            }
        }

        ArrayList<Integer> itemHasRightArrowPos = data.getRightArrowPos();
        if (itemHasRightArrowPos != null && itemHasRightArrowPos.size() > 0) {
            // The position's index in the arrow list also picks its hint. For example, arrow
            // positions [2, 5] with hints ["a", "b"]: row 5 gives index 1 and shows "b".
            int hintImgIndex = itemHasRightArrowPos.indexOf(pos);
            if (hintImgIndex > -1) {
                holder.hint.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
                ArrayList<String> hintList = data.getHintList();
                if (hintList != null && hintList.size() > 0 && hintImgIndex < hintList.size()) {
                    String hint = hintList.get(hintImgIndex);
                    holder.hint.setText(hint);
                }
            }
            // 设置item右侧指示箭头状态
            if (itemSelected != -1 && pos == itemSelected) {
                // Arrow and hint follow the selection only when the menu has any arrow positions.
                holder.arrow.setSelected(true);
                holder.hint.setTextColor(itemColorSelected);
            }
        }

        // 选中项文字使用选中颜色
        if (itemSelected != -1 && pos == itemSelected) {
            holder.textView.setTextColor(itemColorSelected);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks on views that carry no Holder.
        if (v == null || !(v.getTag() instanceof Holder)) {
            return;
        }
        Holder holder = (Holder) v.getTag();
        if (listener == null) {
            return;
        }
        listener.onMenuListItemClick(holder.pos);
    }

    public void setData(MultipleMenuData data) {
        // A null argument is ignored and the previous data stays.
        if (data == null) {
            return;
        }
        this.data = data;

        itemSelected = data.getSelectedItemPos();
        notifyDataSetChanged();
    }

    /**
     * The value is stored unchecked and also saved into the current data, so the next setData of
     * that menu restores it.
     */
    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
        if (data != null) {
            data.setSelectedItemPos(itemSelected);
        }
        notifyDataSetChanged();
    }

    public int getItemSelected() {
        return itemSelected;
    }

}
