/*
 * Shows StrategyReportType entries in rankbid_list_item_layout rows, each with a run/pause icon,
 * the strategy name, and cost, impression and click figures. The isMobile flag swaps the three
 * header labels between the standard and the _mobile string resources. setData and setMobile each
 * store their value and call notifyDataSetChanged, so visible rows are rebound. New rows keep a
 * ViewHolder as their tag, so recycled rows skip the view lookups.
 */
package com.baidu.melvilix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.bean.StrategyReportType;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.List;

/**
 * 排名出价策略Adapter
 */

public class RandBidStrategyAdapter extends BaseAdapter {
    private List<StrategyReportType> data;
    /**
     * Holder of the row currently being bound; it is reassigned on every getView call.
     */
    private ViewHolder holder;
    private boolean isMobile = false;

    public RandBidStrategyAdapter(List<StrategyReportType> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is missing or the index is outside 0 to
        // size-1; getView's instanceof test then skips the item.
        if (data == null || position >= data.size() || position < 0) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates from the application instance with no parent. The holder is created once
            // per new row and attached as its tag.
            convertView = LayoutInflater.from(UmbrellaApplication.getInstance()).inflate(R.layout.rankbid_list_item_layout, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.strategy_name);
            holder.cost = (TextView) convertView.findViewById(R.id.strategy_cost_num);
            holder.show = (TextView) convertView.findViewById(R.id.strategy_show_num);
            holder.click = (TextView) convertView.findViewById(R.id.strategy_click_num);
            holder.statusImg = (ImageView) convertView.findViewById(R.id.strategy_status_image);
            holder.costTxt = (TextView) convertView.findViewById(R.id.strategy_cost);
            holder.showTxt = (TextView) convertView.findViewById(R.id.strategy_show);
            holder.clickTxt = (TextView) convertView.findViewById(R.id.strategy_click);
            // The divider id comes from the wolf SDK's R class, not the app's own.
            holder.divider = convertView.findViewById(com.baidu.wolf.sdk.R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Labels are set on every bind because a recycled row may still show the other mode's
        // text.
        if (isMobile) {
            holder.costTxt.setText(R.string.strategy_cost_text_mobile);
            holder.showTxt.setText(R.string.strategy_impresstion_text_mobile);
            holder.clickTxt.setText(R.string.strategy_click_text_mobile);
        } else {
            holder.costTxt.setText(R.string.strategy_cost_text);
            holder.showTxt.setText(R.string.strategy_impresstion_text);
            holder.clickTxt.setText(R.string.strategy_click_text);
        }

        Object dataItem = getItem(position);
        // When the item is null, the name and numbers keep whatever the recycled view last showed.
        if (dataItem instanceof StrategyReportType) {
            StrategyReportType item = (StrategyReportType) dataItem;
            // getIsPause of 0 shows plan_status_on; any other value shows plan_status_pause.
            if (item.getIsPause() == 0) {
                holder.statusImg.setImageResource(R.drawable.plan_status_on);
            } else {
                holder.statusImg.setImageResource(R.drawable.plan_status_pause);
            }

            holder.name.setText(item.getStrategyName());
            holder.cost.setText(item.getCost() + "");
            holder.show.setText(item.getImpression() + "");
            holder.click.setText(item.getClick() + "");
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        // The last row clears the RIGHT_OF rule with anchor 0, so its divider is not offset past
        // the status image. Every other row anchors the divider right of that image. Both branches
        // rewrite the rule because recycled rows can move between last and non-last positions.
        if (position == getCount() - 1) {
            params.addRule(RelativeLayout.RIGHT_OF, 0);
        } else {

            params.addRule(RelativeLayout.RIGHT_OF, R.id.strategy_status_image);
        }
        holder.divider.setLayoutParams(params);
        return convertView;
    }

    public void setData(List<StrategyReportType> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setMobile(boolean isMobile) {
        this.isMobile = isMobile;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView statusImg;
        TextView name, cost, show, click;
        TextView costTxt, showTxt, clickTxt;
        View divider;
    }

}
