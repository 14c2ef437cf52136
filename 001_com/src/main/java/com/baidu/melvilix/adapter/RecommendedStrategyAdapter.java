/*
 * Shows each recommended strategy in Android's built-in multiple-choice row. The row's text and
 * check mark come from the bean at that position every time the row is drawn.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.baidu.commonlib.melvilix.bean.IntelligentRecommendedStrategyItemBean;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

import java.util.List;

/**
 * Rows of the recommended strategy list: policy name and description, checked when selected. The
 * list is the presenter's own, so notifyDataSetChanged shows its changes.
 */
public class RecommendedStrategyAdapter extends UmbrellaBaseAdapter<IntelligentRecommendedStrategyItemBean> {
    private final Context context;

    public RecommendedStrategyAdapter(Context context, List<IntelligentRecommendedStrategyItemBean> list) {
        this.context = context;
        this.listData = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // This built-in layout's text1 is a CheckedTextView, which is what allows the cast
            // below.
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        IntelligentRecommendedStrategyItemBean item = listData.get(position);
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        // With no description only the policy name shows; otherwise the description goes on a
        // second line under the name.
        text.setText(item.desc == null ? item.policyname : item.policyname + "\n" + item.desc);
        // The check is set from the bean on every call, so a recycled row does not keep the
        // previous row's mark.
        text.setChecked(item.selected);
        return convertView;
    }
}
