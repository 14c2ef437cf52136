/*
 * List adapter for channel titles with one highlighted position. getView inflates a row or reuses
 * one, caching its title and image views in a holder stored as the view tag. The selected row gets
 * one title colour and a visible image; the other rows get another colour and an invisible image.
 * setSelectedPosition stores the index and redraws the list.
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

public class SelectedChannelAdapter extends BaseAdapter {

    public Context context;

    public List<String> items;//每一项的title数组

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called; an index
     * outside 0..count-1 highlights no row.
     */
    public int selectedPosition;//被选中的position

    public SelectedChannelAdapter(Context context, List<String> items){
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int index){
        this.selectedPosition = index;
        notifyDataSetChanged();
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
        // The position doubles as the id, so an id follows the row's place in the list, not its
        // title.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clue_selected_channel_item, null);
            holder = new ChannelViewHolder();

            holder.title = convertView.findViewById(R.id.clue_selected_channel_item_title);

            holder.image = convertView.findViewById(R.id.clue_selected_channel_item_image);

            convertView.setTag(holder);
        }else{
            holder = (ChannelViewHolder) convertView.getTag();
        }

        if(selectedPosition == position) {

            // Both branches set the colour and visibility, because a recycled row keeps whatever
            // its previous position set.
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_0066ff));

            holder.image.setVisibility(View.VISIBLE);
        }else{

            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_282c33));

            // INVISIBLE, unlike GONE, keeps the image's space, so the row layout does not shift
            // between states.
            holder.image.setVisibility(View.INVISIBLE);
        }

        holder.title.setText(items.get(position));

        return convertView;
    }

    public ChannelViewHolder holder;

    public class ChannelViewHolder{
        public TextView title;//标签的title
        public ImageView image;//选中时显示的图片
    }
}
