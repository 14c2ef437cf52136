/*
 * Builds each high-risk visitor row as a ShieldHighRiskVisitorsItem bound to the bean at its
 * position. The divider under a row is hidden on the last row.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.commonlib.melvilix.bean.HighRiskItemBean;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.melvilix.widget.ShieldHighRiskVisitorsItem;

import java.util.List;

/**
 * Rows of the high-risk visitor list, each a ShieldHighRiskVisitorsItem; the list is the
 * presenter's own, so notifyDataSetChanged shows its changes.
 */
public class HighRiskVisitorAdapter extends UmbrellaBaseAdapter<HighRiskItemBean> {
    private final Context context;

    public HighRiskVisitorAdapter(Context context, List<HighRiskItemBean> list) {
        this.context = context;
        this.listData = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already this row type; anything else is replaced
        // by a new item.
        ShieldHighRiskVisitorsItem item = convertView instanceof ShieldHighRiskVisitorsItem
                ? (ShieldHighRiskVisitorsItem) convertView : new ShieldHighRiskVisitorsItem(context);
        item.bind(listData.get(position));
        // With 3 rows, positions 0 and 1 show the divider and position 2, the last, hides it.
        item.setDividerVisible(position < getCount() - 1);
        return item;
    }
}
