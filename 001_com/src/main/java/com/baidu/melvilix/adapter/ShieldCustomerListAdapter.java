package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.melvilix.bean.ShieldMaskRecordCustomer;

import java.util.List;

/**
 * Rows of the shield visitor record list: each shielded visitor with its shield count.
 */
public class ShieldCustomerListAdapter extends BaseAdapter {
    private final Context context;
    private List<ShieldMaskRecordCustomer> listData;

    public ShieldCustomerListAdapter(Context context, List<ShieldMaskRecordCustomer> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void setListData(List<ShieldMaskRecordCustomer> listData) {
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
        ShieldMaskRecordCustomer item = listData.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.customid);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                String.valueOf(item.shieldnum));
        return convertView;
    }
}
