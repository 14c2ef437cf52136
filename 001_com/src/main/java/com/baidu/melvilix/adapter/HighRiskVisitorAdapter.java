package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.commonlib.melvilix.bean.HighRiskItemBean;
import com.baidu.melvilix.widget.ShieldHighRiskVisitorsItem;

import java.util.List;

/**
 * Rows of the high-risk visitor list, each a ShieldHighRiskVisitorsItem; the list is the
 * presenter's own, so notifyDataSetChanged shows its changes.
 */
public class HighRiskVisitorAdapter extends BaseAdapter {
    private final Context context;
    private final List<HighRiskItemBean> list;

    public HighRiskVisitorAdapter(Context context, List<HighRiskItemBean> list) {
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
        ShieldHighRiskVisitorsItem item = convertView instanceof ShieldHighRiskVisitorsItem
                ? (ShieldHighRiskVisitorsItem) convertView : new ShieldHighRiskVisitorsItem(context);
        item.bind(list.get(position));
        item.setDividerVisible(position < getCount() - 1);
        return item;
    }
}
