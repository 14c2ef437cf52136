/*
 * Fills a popup list with one row per message type: the type's name, colored by whether it is
 * selected, with a dot at its end while the type has messages newer than its last click. Row views
 * are recycled through a holder kept in each view's tag, and the list is read at bind time, so
 * changes to it show on the next redraw.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.datacenter.bean.MessageTopType;
import com.baidu.mainuilib.R;

import java.util.List;

/**
 * Rows of the message tab's type popup; a type with messages newer than its last click gets a red
 * dot after its name.
 */
public class MessageTypeAdapter extends BaseAdapter {
    private List<MessageTopType> msgTypes;
    private LayoutInflater inflater;

    public MessageTypeAdapter(Context context, List<MessageTopType> list) {
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        msgTypes = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return msgTypes == null ? 0 : msgTypes.size();
    }

    @Override
    public Object getItem(int position) {
        if (msgTypes != null && msgTypes.size() > position) {
            return msgTypes.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a row slot, not a type.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag; only a new row is inflated and
        // looked up.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manage_pop_item_layout,
                    null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.msg_top_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Outside the list's range the row is returned as it was last bound.
        if (msgTypes != null && msgTypes.size() > position) {
            MessageTopType msgTopType = msgTypes.get(position);
            holder.nameText.setText(msgTopType.msgTypeName);
            holder.nameText.setTextColor(
                    msgTopType.isSelected
                            ? ContextCompat.getColor(convertView.getContext(), R.color.color_0066ff)
                            : ContextCompat.getColor(convertView.getContext(), R.color.color_282c33));
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    msgTopType.hasNewMsgFromLastClick ? newMsgDot(convertView.getContext()) : null, null);
        }
        return convertView;
    }

    private static GradientDrawable newMsgDot(Context context) {
        // Six density-independent pixels in device pixels: at density 3.0 the dot is 18 by 18.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF0000);
        dot.setSize(size, size);
        return dot;
    }

    /**
     * Caches the name view so that binding a recycled row skips findViewById.
     */
    private static class ViewHolder {
        private TextView nameText;
    }
}
