/*
 * Binds a possibly null list of options to single-text rows, showing each name. A checked option
 * is drawn in the highlight color and the others in the default color. setOptions replaces the
 * list and redraws. getOptions returns that same list. Row views are reused through a tag that
 * holds the name view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.OpItem;

import java.util.List;

public class OpItemAdapter extends BaseAdapter {
    public List<OpItem> options;
    public Context context;

    public OpItemAdapter(Context context, List<OpItem> options) {
        this.context = context;
        this.options = options;
    }

    public void setOptions(List<OpItem> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == options ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options != null && options.size() > position ? options.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OpItemViewHolder holder;
        // A recycled view without a holder tag is inflated again, so the cast in the else branch
        // always receives a holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_item_layout, null);
            holder = new OpItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            convertView.setTag(holder);
        } else {
            holder = (OpItemViewHolder) convertView.getTag();
        }

        // Out-of-range positions and null options return the view without binding it.
        if (null == options || options.size() <= position) {
            return convertView;
        }

        OpItem item = options.get(position);
        if (item == null) {
            return convertView;
        }

        // An empty option name is shown as "--".
        holder.nameView.setText(EmptyUtils.isEmpty(item.name) ? "--" : item.name);
        // Both colors are set on every bind, so a recycled row drops its previous highlight.
        holder.nameView.setTextColor(item.isChecked ? ContextCompat.getColor(context, R.color.color_ff3470ff)
                : ContextCompat.getColor(context, R.color.color_FF333333));
        return convertView;
    }

    public List<OpItem> getOptions() {
        // Returns the adapter's own list reference, so changes to it show after the next redraw.
        return this.options;
    }

    public static class OpItemViewHolder {
        public TextView nameView;
    }

}
