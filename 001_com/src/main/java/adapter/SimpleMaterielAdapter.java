/*
 * Shows each item's name in a row whose checkbox image is marked selected when the item is also in
 * the selected list. The adapter only reflects selection and never changes either list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleMaterielAdapter extends BaseAdapter {

    private List<SimpleMaterielInfo> items;
    private final Context context;
    private final LayoutInflater inflater;
    private List<SimpleMaterielInfo> selected;

    public SimpleMaterielAdapter(Context context, List<SimpleMaterielInfo> list, List<SimpleMaterielInfo> selected) {
        // A null list becomes an empty list, so getCount and getItem never see null.
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        // Kept by reference and may be null, in which case every row shows unchecked; changes to
        // it appear on the next redraw.
        this.selected = selected;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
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
        // Ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.subproduct_material_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SimpleMaterielInfo info = (SimpleMaterielInfo) getItem(position);
        holder.name.setText(info.name);
        if (selected == null) {
            holder.checkbox.setSelected(false);
            return convertView;
        }
        // Membership uses indexOf, so it depends on SimpleMaterielInfo's equals; without an
        // override, only the same instance matches.
        int index = selected.indexOf(info);
        // setSelected drives the image's selected drawable state rather than a checkbox widget.
        holder.checkbox.setSelected(index >= 0);

        return convertView;
    }

    class ViewHolder {
        private ImageView checkbox;
        private TextView name;

        public ViewHolder(View view) {
            checkbox = view.findViewById(R.id.checkbox);
            name = view.findViewById(R.id.name);
        }
    }
}
