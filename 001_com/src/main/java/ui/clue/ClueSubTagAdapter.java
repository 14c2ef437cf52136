package ui.clue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.baidu.mainuilib.R;

import java.util.List;

import constants.ClueMarkTypes;

/**
 * Sub-mark grid of the tag popup: the rows of TagPopupAdapter, with a row selected when the id of
 * its name in ClueMarkTypes.subMarkTypes is in the selection.
 */
public class ClueSubTagAdapter extends TagPopupAdapter {

    public ClueSubTagAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Integer id = ClueMarkTypes.subMarkTypes.get(items.get(position));
        boolean selected = selectedIds != null && id != null && selectedIds.contains(id);
        holder.topRight.setImageDrawable(ContextCompat.getDrawable(context,
                selected ? R.drawable.clue_tag_popup_item_selected : R.drawable.clue_tag_popup_item_normal));
        holder.title.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_0066ff : R.color.color_282c33));
        holder.title.setBackground(ContextCompat.getDrawable(context,
                selected ? R.drawable.shape_color_cfddfb_20dp : R.drawable.shape_color_f5f5f5_5dp));
        return view;
    }
}
