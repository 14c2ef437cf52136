/*
 * Fills Android's built-in two-line item for each shielded IP record. The IP goes on the first
 * line and its shield count, as text, on the second.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.melvilix.bean.ShieldMaskRecordIP;

import java.util.List;

/**
 * Rows of the shield IP record list: each shielded IP with its shield count.
 */
public class ShieldIpListAdapter extends UmbrellaBaseAdapter<ShieldMaskRecordIP> {
    private final Context context;

    public ShieldIpListAdapter(Context context, List<ShieldMaskRecordIP> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the list has none to recycle.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The position indexes the constructor's list, and shieldnum 7 is shown as "7".
        ShieldMaskRecordIP item = listData.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.ip);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                String.valueOf(item.shieldnum));
        return convertView;
    }
}
