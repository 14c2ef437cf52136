/*
 * Shows a single-choice list of TransTargetItem entries. The selection is held in two places: the
 * selected flag on each item and selectedPosition. The constructor takes the first item flagged as
 * selected, or 0 if none is. setSelectedPosition moves the flag from the old row to the new one
 * and then redraws. ItemViewHolder draws a check icon and a grey background for the row that is
 * selected.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mainuilib.R;

import java.util.List;

public class TransTargetAdapter extends BaseAdapter{

    public static class TransTargetItem{
        public boolean selected;
        public int id;
        public String name;
    }

    public List<TransTargetItem> items;
    /**
     * Index of the selected row; it stays 0 when no item is flagged, even though no item then
     * carries the flag.
     */
    public int selectedPosition = 0;

    /**
     * Keeps the list by reference, so later changes to the flags or the list are seen by the
     * adapter.
     */
    public TransTargetAdapter(List<TransTargetItem> items){
        this.items = items;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).selected) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    /**
     * Needs both selectedPosition and position to be valid indexes; the old row's flag is cleared
     * before the new one is set, so passing the current index keeps it selected.
     */
    public void setSelectedPosition(int position){
        getItem(selectedPosition).selected = false;
        getItem(position).selected = true;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public TransTargetItem getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id rather than its position.
        return items != null ? items.get(position).id : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if(convertView != null){
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the layout's root layout parameters are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trans_target_list_item, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bind(getItem(position));
        return convertView;
    }

    public class ItemViewHolder {
        public TextView nameView;

        public ItemViewHolder(View view){
            nameView = (TextView) view.findViewById(R.id.name);
        }

        /**
         * Both branches set the icon and background, so a reused row never keeps the look of a
         * previously selected item.
         */
        public void bind(TransTargetItem item){
            nameView.setText(item.name);
            if(item.selected){
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        nameView.getResources().getDrawable(R.drawable.ic_dropdown_listitem_selected), null);
                nameView.setBackgroundColor(Color.parseColor("#F2F4F6"));
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                nameView.setBackground(null);
            }

        }
    }
}
