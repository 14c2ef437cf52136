package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.melvilix.bean.ShieldMaskRecordIP;

import java.util.List;

/**
 * Rows of the shield IP record list: each shielded IP with its shield count.
 */
public class ShieldIpListAdapter extends BaseAdapter {
    private final Context context;
    private List<ShieldMaskRecordIP> listData;

    public ShieldIpListAdapter(Context context, List<ShieldMaskRecordIP> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void setListData(List<ShieldMaskRecordIP> listData) {
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ShieldMaskRecordIP item = listData.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.ip);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                String.valueOf(item.shieldnum));
        return convertView;
    }
}
