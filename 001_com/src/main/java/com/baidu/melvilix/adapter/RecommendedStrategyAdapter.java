package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.baidu.commonlib.melvilix.bean.IntelligentRecommendedStrategyItemBean;

import java.util.List;

/**
 * Rows of the recommended strategy list: policy name and description, checked when selected. The
 * list is the presenter's own, so notifyDataSetChanged shows its changes.
 */
public class RecommendedStrategyAdapter extends BaseAdapter {
    private final Context context;
    private final List<IntelligentRecommendedStrategyItemBean> list;

    public RecommendedStrategyAdapter(Context context, List<IntelligentRecommendedStrategyItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        IntelligentRecommendedStrategyItemBean item = list.get(position);
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        text.setText(item.desc == null ? item.policyname : item.policyname + "\n" + item.desc);
        text.setChecked(item.selected);
        return convertView;
    }
}
