package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.melvilix.bean.ShieldActiveDefense;

import java.util.List;

/**
 * Rows of the shield active-defense list: the defended IPs with their time and description.
 */
public class ActiveDefenseAdapter extends BaseAdapter {
    private final Context context;
    private List<ShieldActiveDefense> listData;

    public ActiveDefenseAdapter(Context context, List<ShieldActiveDefense> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void setListData(List<ShieldActiveDefense> listData) {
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
        ShieldActiveDefense item = listData.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.iplist);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                (item.addtime == null ? "" : item.addtime) + " " + (item.desc == null ? "" : item.desc));
        return convertView;
    }
}
