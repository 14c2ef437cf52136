/*
 * Binds a MultipleMenuData to list rows. getView first resets each row, because a recycled view
 * may still hold the look of another row. It then colors the row that matches the title, shows
 * arrows and hints from the data's paired lists, and highlights the selected row. The selection
 * lives in itemSelectedPosition: setData loads it from the data, and setItemSelectedPosition
 * writes it back to the data. Both then redraw the list. A tap on a row sends the row position
 * stored in its Holder to IMultipleMenuBar.onMenuListItemClick.
 */
package com.baidu.commonlib.umbrella.widget.multiplemenu.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.umbrella.widget.multiplemenu.IMultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;

import java.util.ArrayList;

/**
 * <br> ClassName: MultipleMenuAdapterV2
 */
public class MultipleMenuAdapterV2 extends BaseAdapter implements View.OnClickListener
{

    private MultipleMenuData data;
    private IMultipleMenuBar listener;
    /**
     * -1 means no row is selected, and getView then skips its selection branch.
     */
    private int itemSelectedPosition = -1;//被选中的位置
    /**
     * These are color values passed straight to setBackgroundColor. Backgrounds change only when
     * both values are nonzero.
     */
    private int itemLayoutDefaultColorId;
    private int itemLayoutSelectedColorId;

    private int itemColorSelected;//选中颜色
    private int itemColorDefault;//未选中颜色

    /**
     * In both pairs the selected value comes before the default value, so check the argument order
     * at call sites.
     */
    public MultipleMenuAdapterV2(IMultipleMenuBar listener,
        int itemColorSelected, int itemColorDefault,
        int itemLayoutSelectedColorId, int itemLayoutDefaultColorId)
    {
        this.listener = listener;
        this.itemColorSelected = itemColorSelected;
        this.itemColorDefault = itemColorDefault;
        this.itemLayoutDefaultColorId = itemLayoutDefaultColorId;
        this.itemLayoutSelectedColorId = itemLayoutSelectedColorId;
    }

    @Override
    public int getCount()
    {
        // Null data or a null label list gives an empty list, not an error.
        if (null == data || null == data.getItemNames())
        {
            return 0;
        }
        return data.getItemNames().size();
    }

    @Override
    public Object getItem(int position)
    {
        // A position out of range returns null instead of throwing.
        if (null == data || null == data.getItemNames() || position < 0 || position >= data
            .getItemNames().size())
        {
            return null;
        }
        return data.getItemNames().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        Holder holder;

        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.multiple_menu_item_v2, null);

            holder = new Holder();

            holder.textView = (TextView) convertView.findViewById(R.id
                .multiple_menu_item_text);
            holder.textView.setTextColor(itemColorDefault);

            holder.pos = pos;
            holder.arrow = (ImageView) convertView.findViewById(R.id
                .multiple_menu_bar_item_img);

            holder.hint = (TextView) convertView.findViewById((R.id
                .multiple_menu_item_right_text));

            holder.itemLayout = convertView.findViewById(R.id
                .multiple_menu_item_rlayout);
            holder.topLine = convertView.findViewById(R.id
                .multiple_menu_item_top_line);
            holder.bottomLine = convertView.findViewById(R.id
                .multiple_menu_item_bottom_line);

            // The holder and the click listener are attached only when the view is first created.
            // Recycled views keep them.
            convertView.setTag(holder);

            convertView.setOnClickListener(this);
        } else
        {
            holder = (Holder) convertView.getTag();
        }

        // Only even rows show the divider lines: rows 0, 2 and 4 show both lines, while rows 1 and
        // 3 hide them.
        holder.topLine.setVisibility(pos % 2 == 0 ? View.VISIBLE : View.GONE);
        holder.bottomLine.setVisibility(pos % 2 == 0 ? View.VISIBLE : View.GONE);

        // Resets every per-row attribute, so nothing from the view's earlier row carries over.
        holder.textView.setTextColor(itemColorDefault);
        holder.pos = pos;
        holder.arrow.setVisibility(View.GONE);
        holder.arrow.setSelected(false);
        holder.hint.setVisibility(View.GONE);
        holder.hint.setText("");
        holder.hint.setTextColor(itemColorDefault);

        // Without data the row is left blank in its default state.
        if (null == data)
        {
            return convertView;
        }

        ArrayList<String> itemNames = data.getItemNames();
        String title = data.getTitle();

        if (itemNames != null && pos < itemNames.size() && pos >= 0 && itemNames.get(pos)
            != null)
        {
            holder.textView.setText(itemNames.get(pos));
            // Title matching applies only when there is no valid selection. Example: with the
            // selection at -1, or at 5 with only 3 items, a row labeled "all" is colored when the
            // title is "All", because the match ignores case.
            if ((this.itemSelectedPosition < 0
                || this.itemSelectedPosition >= itemNames.size()) && itemNames.get(pos)
                .equalsIgnoreCase(title))
            {
                holder.textView.setTextColor(itemColorSelected);
            }
        }

        ArrayList<Integer> arrowPos = data.getRightArrowPos();

        if (null != arrowPos && arrowPos.size() > 0)
        {
            // The index into arrowPos, not the row position, picks the hint. If hintList is
            // shorter, the hint stays empty.
            int index = arrowPos.indexOf(pos);
            // Rows listed in arrowPos show both the arrow and the hint area, even when no hint
            // text exists.
            if (index > -1)
            {
                holder.hint.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);

                ArrayList<String> hintList = data.getHintList();
                if (null != hintList && hintList.size() > 0 && index < hintList.size())
                {
                    holder.hint.setText(hintList.get(index));
                }
            }

            // On an arrow row, the selected row also sets the arrow's selected state and colors
            // the hint.
            if (itemSelectedPosition != -1 && pos == itemSelectedPosition)
            {
                holder.arrow.setSelected(true);
                holder.hint.setTextColor(itemColorSelected);
            }
        }
        //判断是否选中
        if (itemSelectedPosition != -1 && pos == itemSelectedPosition)
        {
            // The selected row always shows the arrow, with this image, even if the row is not
            // listed in arrowPos.
            holder.arrow.setImageResource(R.drawable.item_selected);
            holder.arrow.setVisibility(View.VISIBLE);

            holder.textView.setTextColor(itemColorSelected);
            holder.itemLayout.setSelected(true);
            if (0 != itemLayoutSelectedColorId && 0 != itemLayoutDefaultColorId)
            {
                holder.itemLayout.setBackgroundColor(itemLayoutSelectedColorId);
            }
        } else
        {
            // A row that is not selected keeps its arrow only if arrowPos lists it.
            if (null == arrowPos || !arrowPos.contains(pos))
            {
                holder.arrow.setVisibility(View.GONE);
            }
            holder.itemLayout.setSelected(false);
            if (0 != itemLayoutSelectedColorId && 0 != itemLayoutDefaultColorId)
            {
                holder.itemLayout.setBackgroundColor(itemLayoutDefaultColorId);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v)
    {
        // Views without a Holder tag are ignored.
        if (null == v || !(v.getTag() instanceof Holder))
        {
            return;
        }
        Holder holder = (Holder) v.getTag();

        if (null == listener)
        {
            return;
        }

        // holder.pos is set again each time getView binds the view, so a recycled view reports the
        // row it shows now.
        listener.onMenuListItemClick(holder.pos);
    }

    public void setData(MultipleMenuData data)
    {
        // A null is ignored and the previous data stays.
        if (null == data)
        {
            return;
        }
        this.data = data;
        // Any selection made earlier is replaced by the position stored in the new data.
        this.itemSelectedPosition = data.getSelectedItemPos();
        notifyDataSetChanged();
    }

    public void setItemSelectedPosition(int itemSelectedPosition)
    {
        this.itemSelectedPosition = itemSelectedPosition;

        if (data != null)
        {
            // Writing the selection back means that passing the same data object to setData later
            // restores it.
            data.setSelectedItemPos(itemSelectedPosition);
        }

        notifyDataSetChanged();
    }

    public int getItemSelectedPosition()
    {
        return itemSelectedPosition;
    }

    public class Holder
    {
        public TextView textView;
        public ImageView arrow;
        public TextView hint;
        public int pos;
        public View itemLayout;
        public View topLine;
        public View bottomLine;

        /**
         * Only the adapter creates holders, so the Holder tag check in onClick matches just this
         * adapter's rows.
         */
        private Holder()
        {
        }
    }
}
