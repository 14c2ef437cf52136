/*
 * Backs a strategy list with its own private list, which may hold intelligent policy items, manual
 * record items, or both. setListData replaces the whole list, and updateItem swaps in one edited
 * policy with the same id; both then redraw the list. getView picks the row text by the item's
 * type. A policy shows its name with its counts against their totals. A record shows its IP with
 * its formatted add time and its shield count.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.melvilix.bean.PolicyManulResponse;
import com.baidu.melvilix.bean.PolicyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a shield strategy page: intelligent policies (PolicyResponse items) or manual shield
 * records (PolicyManulResponse items), whichever list the page was filled with.
 */
public class ShieldPolicyAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The items are copied into this list, so later changes to the caller's list show only after
     * another setListData.
     */
    private final List<Object> listData = new ArrayList<Object>();

    public ShieldPolicyAdapter(Context context, int pageIndex) {
        this.context = context;
    }

    public void setListData(List<?> data) {
        // A null argument leaves the list empty, and the list is still redrawn.
        listData.clear();
        if (data != null) {
            listData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Replaces the policy with the same id by its edited copy. */
    public void updateItem(PolicyResponse.ResponseListData item) {
        if (item == null) {
            return;
        }
        // Only the first policy with a matching id is replaced; if none matches, nothing changes
        // and no redraw happens.
        for (int i = 0; i < listData.size(); i++) {
            Object old = listData.get(i);
            if (old instanceof PolicyResponse.ResponseListData
                    && ((PolicyResponse.ResponseListData) old).policyid == item.policyid) {
                // Manual record items are never matched here, because of the type check above.
                listData.set(i, item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return position >= 0 && position < listData.size() ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        TextView detail = (TextView) convertView.findViewById(android.R.id.text2);
        Object item = listData.get(position);
        if (item instanceof PolicyResponse.ResponseListData) {
            PolicyResponse.ResponseListData policy = (PolicyResponse.ResponseListData) item;
            title.setText(policy.policyName);
            // With ipNum 3, totalIpNum 10, guestNum 2 and totalGuestNum 5, the line reads "3/10
            // 2/5".
            detail.setText(policy.ipNum + "/" + policy.totalIpNum + "  " + policy.guestNum + "/" + policy.totalGuestNum);
        } else if (item instanceof PolicyManulResponse.ResponseListData) {
            PolicyManulResponse.ResponseListData record = (PolicyManulResponse.ResponseListData) item;
            title.setText(record.ip);
            // addTime comes as epoch milliseconds, shown as ShieldManualDetailView shows it.
            String time = record.addTime;
            // If addTime is null or not a number, parseLong throws NumberFormatException and the
            // raw string is kept as the time.
            try {
                time = com.baidu.commonlib.melvilix.util.Utils.DATA_FORMAT_YYYYMMDDHHMMSS.format(new java.util.Date(Long.parseLong(record.addTime)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The time and the shield count are separated by two spaces.
            detail.setText(time + "  " + record.shieldnum);
        }
        return convertView;
    }
}
