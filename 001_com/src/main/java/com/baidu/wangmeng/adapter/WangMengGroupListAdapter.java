/*
 * Paged list adapter that shows one group per row: its name, a status icon, and the cost, click
 * count and cpc taken from the group's consumption data. Rows are recycled through a ViewHolder
 * kept in the row tag. A null group, a null name, missing consumption data or a negative money
 * value each show the no-data text in place of the value.
 */
package com.baidu.wangmeng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.wangmeng.bean.ConsumeData;
import com.baidu.wangmeng.bean.GroupInfo;

import java.util.List;

public class WangMengGroupListAdapter extends PagingAdapter<GroupInfo> {
    /**
     * Placeholder text read once from resources in the constructor and reused for every missing
     * value.
     */
    private final String noDataStr;

    public WangMengGroupListAdapter(Context context, List<GroupInfo> listData, int onePageCount) {
        super(context, listData,onePageCount);
        noDataStr = context.getString(R.string.no_data_str);
    }


    private class ViewHolder {
        TextView title;
        TextView costNum;
        TextView clickNum;
        TextView acpNum;
        ImageView statusImage;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.plan_title);
            costNum = (TextView) view.findViewById(R.id.plan_cost_num);
            clickNum = (TextView) view.findViewById(R.id.plan_click_num);
            acpNum = (TextView) view.findViewById(R.id.plan_acp_num);
            statusImage = (ImageView) view.findViewById(R.id.planlist_status_image);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        ViewHolder holder;
        // A recycled view without a holder tag is treated as new. Inflating with a null parent
        // means the root layout params from the XML are not applied.
        if (convertView == null || convertView.getTag() == null) {
            result= inflater.inflate(R.layout.homepage_plan_list_item, null);
            holder = new ViewHolder(result);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the paging base class's listData directly, so the position must lie within its
        // size.
        GroupInfo groupInfo = listData.get(position);
        if (groupInfo == null) {
            holder.title.setText(R.string.no_data_str);
            holder.statusImage.setVisibility(View.GONE);
            holder.costNum.setText(R.string.no_data_str);
            holder.clickNum.setText(R.string.no_data_str);
            holder.acpNum.setText(R.string.no_data_str);
        } else {
            if (groupInfo.getName() != null) {
                holder.title.setText(groupInfo.getName());
                // Visibility is set on every bind because recycled rows keep the state of their
                // previous group. With a null name the icon stays GONE, even though the switch
                // below still sets its background.
                holder.statusImage.setVisibility(View.VISIBLE);
            } else {
                holder.title.setText(R.string.no_data_str);
                holder.statusImage.setVisibility(View.GONE);
            }

            ConsumeData consume = groupInfo.getConsume();
            if (consume != null) {
                // A negative cost or cpc shows the no-data text, e.g. -1 shows the placeholder and
                // 0 is formatted by Utils.getMoneyNumber. The click count is printed as is.
                double tmp = groupInfo.getConsume().getCost();
                holder.costNum.setText(tmp < 0 ? noDataStr : Utils.getMoneyNumber(tmp));

                holder.clickNum.setText(String.valueOf(groupInfo.getConsume().getClick()));

                tmp = groupInfo.getConsume().getCpc();
                holder.acpNum.setText(tmp < 0 ? noDataStr : Utils.getMoneyNumber(tmp));
            } else {
                holder.costNum.setText(noDataStr);
                holder.clickNum.setText(noDataStr);
                holder.acpNum.setText(noDataStr);
            }

            // group status codes mapped to their status icon
            switch (groupInfo.getStatus()) {
                case 10:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
                    break;
                case 11:
                case 13:
                case 15:
                case 17:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                    break;
                case 12:
                case 14:
                case 16:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
                    break;
                // Unknown codes make the icon INVISIBLE, which keeps its space in the row, whereas
                // a null name uses GONE.
                default:
                    holder.statusImage.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        return result;
    }

}
