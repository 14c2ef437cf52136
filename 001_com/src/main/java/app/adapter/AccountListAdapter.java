/*
 * Adapts a possibly null list of account items into single-text rows for an Android list view.
 * Each row shows the username and colors it by the item's checked flag. setAccounts swaps in a new
 * list and asks the view to redraw. Row views are reused through a tag that holds the name view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    public List<AccountItem> accounts;
    public Context context;

    public AccountListAdapter(Context context, List<AccountItem> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    public void setAccounts(List<AccountItem> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == accounts ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts != null && accounts.size() > position ? accounts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
        // A recycled view without a holder tag is treated like a missing view and inflated again,
        // so the cast in the else branch always receives a holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_item_layout, null);
            holder = new AccountViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }

        // Out-of-range positions and null entries return the view unchanged, so a recycled row can
        // still show its previous text.
        if (null == accounts || accounts.size() <= position) {
            return convertView;
        }

        AccountItem item = accounts.get(position);
        if (item == null) {
            return convertView;
        }

        // An empty username shows "--" instead of a blank row.
        holder.nameView.setText(EmptyUtils.isEmpty(item.getUsername()) ? "--" : item.getUsername());
        // Checked accounts use the blue highlight color and the rest use the dark default. Both
        // colors are set on every bind, so a recycled row never keeps the wrong one.
        holder.nameView.setTextColor(item.getChecked() ? ContextCompat.getColor(context, R.color.color_ff3470ff)
                : ContextCompat.getColor(context, R.color.color_FF333333));
        return convertView;
    }

    public static  class AccountViewHolder {
        public TextView nameView;
    }

}
