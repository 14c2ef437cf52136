/*
 * Lists top-level message types by name, colouring the selected type's name with one color
 * resource and every other name with another.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.datacenter.bean.ManageTopType;
import com.baidu.mainuilib.R;

import java.util.List;

public class TopTypeAdapter extends BaseAdapter {
    private List<ManageTopType> topTypes;
    private LayoutInflater inflater;

    public TopTypeAdapter(Context context, List<ManageTopType> list) {
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        topTypes = list;
    }

    @Override
    public int getCount() {
        return topTypes == null ? 0 : topTypes.size();
    }

    @Override
    public Object getItem(int position) {
        if (topTypes != null && topTypes.size() > position) {
            return topTypes.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView triggers inflation, so any recycled view is taken to carry this
        // adapter's ViewHolder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manage_pop_item_layout,
                    null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.msg_top_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a position past the end, the recycled row keeps its previous text and color.
        if (topTypes != null && topTypes.size() > position) {
            ManageTopType manageTopType = topTypes.get(position);
            holder.nameText.setText(manageTopType.msgTypeName);
            // The color is set on every bind, so a recycled row does not keep an earlier row's
            // selection color; isSelected is read from the bean and never changed here.
            holder.nameText.setTextColor(
                    manageTopType.isSelected
                            ? ContextCompat.getColor(convertView.getContext(), R.color.color_0066ff)
                            : ContextCompat.getColor(convertView.getContext(), R.color.color_282c33));
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView nameText;
    }
}
