/*
 * Fills Android's built-in two-line item for each shielded visitor record. The visitor id goes on
 * the first line and the shield count, as text, on the second.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.melvilix.bean.ShieldMaskRecordCustomer;

import java.util.List;

/**
 * Rows of the shield visitor record list: each shielded visitor with its shield count.
 */
public class ShieldCustomerListAdapter extends UmbrellaBaseAdapter<ShieldMaskRecordCustomer> {
    private final Context context;

    public ShieldCustomerListAdapter(Context context, List<ShieldMaskRecordCustomer> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused; a new row is inflated only when none is passed in.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The position indexes the list given to the constructor; a count of 3 shows as "3".
        ShieldMaskRecordCustomer item = listData.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.customid);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                String.valueOf(item.shieldnum));
        return convertView;
    }
}
