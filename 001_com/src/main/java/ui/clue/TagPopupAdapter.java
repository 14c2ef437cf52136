/*
 * Multi-select tag list in which a row counts as selected when selectedIds contains its position
 * plus 2001. Selected rows get a checked corner icon, the highlight colour and a rounded
 * background; other rows get the normal icon, colour and background. showCover independently shows
 * a tinted cover over every row or hides it. setSelection swaps in the id list and the flag, then
 * redraws.
 */
package ui.clue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mainuilib.R;

import java.util.List;

public class TagPopupAdapter extends BaseAdapter {

    public Context context;

    public List<String> items;//标签每一项的title数组

    /**
     * Holds ids, not positions: position p maps to id p + 2001. While this is null, no row is
     * selected.
     */
    public List<Integer> selectedIds;//被选中的id集合

    /**
     * Boxed flag; null is treated like false by the Boolean.TRUE.equals checks.
     */
    public Boolean showCover;//是否显示覆盖层

    public TagPopupAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    //被选中id集合改变时数据更新
    public void setSelection(List<Integer> selectedIds, Boolean showCover) {
        // A null list leaves both the ids and showCover unchanged and skips the redraw.
        if (selectedIds != null) {
            this.selectedIds = selectedIds;
            this.showCover = showCover;
            notifyDataSetChanged();
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clue_tag_popup_item, null);
            holder = new TagViewHolder();

            holder.title = convertView.findViewById(R.id.clue_tag_popup_item_title);

            holder.topRight = convertView.findViewById(R.id.clue_tag_popup_item_top_right);
            // Set only when the row is inflated. The bind step below always sets the cover again,
            // while topRight stays visible for the row's lifetime.
            holder.topRight.setVisibility(View.VISIBLE);

            holder.cover = convertView.findViewById(R.id.clue_tag_popup_item_cover);
            holder.cover.setVisibility(View.INVISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        // Example: position 0 is selected when the list contains 2001, and position 3 when it
        // contains 2004; lookup uses boxed Integer equality.
        if (selectedIds != null && selectedIds.contains(position + 2001)) {

            holder.topRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.clue_tag_popup_item_selected));
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_0066ff));
            holder.title.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_color_cfddfb_20dp));

            // The cover is handled the same way in both branches, so it depends only on showCover
            // and not on selection.
            if(Boolean.TRUE.equals(showCover)) {
                holder.cover.setVisibility(View.VISIBLE);
                holder.cover.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f6f7fa));
            }else{
                holder.cover.setVisibility(View.INVISIBLE);
            }

        } else {

            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_282c33));
            holder.title.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_color_f5f5f5_5dp));
            holder.topRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.clue_tag_popup_item_normal));

            if(Boolean.TRUE.equals(showCover)) {
                holder.cover.setVisibility(View.VISIBLE);
                holder.cover.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f6f7fa));
            }else{
                holder.cover.setVisibility(View.INVISIBLE);
            }
        }

        holder.title.setText(items.get(position));
        return convertView;
    }

    public TagViewHolder holder;

    public class TagViewHolder {
        public TextView title;//标签的title
        public ImageView topRight;//右上角的选框
        public ImageView cover;//覆盖层
    }
}
