/*
 * Single-choice tag list. Rows cache their title view in a holder kept as the view tag. getView
 * gives the selected position the highlight colour and rounded background, and every other row the
 * plain colour and background. setSelectedPosition stores the index and triggers a redraw;
 * getSelectedPosition reads it back.
 */
package ui.clue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mainuilib.R;

import java.util.List;

public class SimpleTagPopupAdapter extends BaseAdapter {

    public Context context;

    public List<String> items;//标签每一项的title数组

    /**
     * Defaults to 0, so the first tag looks selected until setSelectedPosition is called; an
     * out-of-range index highlights nothing.
     */
    public int selectedPosition;//被选中的position

    public SimpleTagPopupAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    //被选中position改变时数据更新
    public void setSelectedPosition(int index) {
        selectedPosition = index;
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is reused as the id, so ids follow row order rather than tag content.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            // With a null parent, inflate does not apply the item root's layout parameters from
            // XML.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clue_tag_popup_item, null);
            holder = new SimpleTagViewHolder();

            holder.title = convertView.findViewById(R.id.clue_tag_popup_item_title);

            convertView.setTag(holder);
        } else {
            holder = (SimpleTagViewHolder) convertView.getTag();
        }

        if (selectedPosition == position) {

            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_0066ff));
            // Both branches reset the colour and the background, since a recycled row would
            // otherwise keep the look of its previous position.
            holder.title.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_color_cfddfb_20dp));

        } else {

            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_282c33));
            holder.title.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_color_f5f5f5_5dp));

        }

        holder.title.setText(items.get(position));

        return convertView;
    }

    public SimpleTagViewHolder holder;

    public static class SimpleTagViewHolder {
        public TextView title;//标签的title
    }
}
