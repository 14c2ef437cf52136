/*
 * Fills Android's built-in two-line item for each defense record. The record's IP list goes on the
 * first line, and its add time and description, joined by one space, go on the second.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.melvilix.bean.ShieldActiveDefense;

import java.util.List;

/**
 * Rows of the shield active-defense list: the defended IPs with their time and description.
 */
public class ActiveDefenseAdapter extends UmbrellaBaseAdapter<ShieldActiveDefense> {
    private final Context context;

    public ActiveDefenseAdapter(Context context, List<ShieldActiveDefense> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated only when the list gives none.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The position indexes the list handed to the constructor, and null time or description
        // becomes an empty string, so time null and description "scan" show " scan".
        ShieldActiveDefense item = listData.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.iplist);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                (item.addtime == null ? "" : item.addtime) + " " + (item.desc == null ? "" : item.desc));
        return convertView;
    }
}
