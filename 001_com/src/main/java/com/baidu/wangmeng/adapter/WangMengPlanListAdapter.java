/*
 * Paged list adapter that shows one plan per row: its name, a status icon, and the cost, click
 * count and cpc from the plan's consumption data. Rows are recycled through a ViewHolder stored in
 * the row tag. The item comes from the base class's getItem, and a null result is logged with its
 * position. A null name, missing consumption data, a negative money value or a null status each
 * get the placeholder text or a hidden icon instead of a value.
 */
package com.baidu.wangmeng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.wangmeng.bean.ConsumeData;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;

import java.util.List;

public class WangMengPlanListAdapter extends PagingAdapter<PlanInfo> {

    /**
     * Log tag used when a row's item cannot be obtained.
     */
    private static final String TAG = "WangMengPlanListAdapter";
    /**
     * Placeholder text read once in the constructor and shared by every missing value.
     */
    private final String noDataStr;

    public WangMengPlanListAdapter(Context context, List<PlanInfo> listData, int onePageCount) {
        super(context, listData, onePageCount);
        noDataStr = context.getString(R.string.no_data_str);
    }

    class ViewHolder {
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
        ViewHolder holder;
        View result = convertView;
        // A recycled view without a holder tag is treated as new. Inflating with a null parent
        // means the root layout params from the XML are not applied.
        if (result == null || result.getTag() == null) {
            result = inflater.inflate(R.layout.homepage_plan_list_item, null);
            holder = new ViewHolder(result);
            result.setTag(holder);
        } else {
            holder = (ViewHolder) result.getTag();
        }

        // A null item is logged, the title, cost, click and cpc fields show the placeholder, and
        // the status icon is hidden.
        PlanInfo planInfo = getItem(position);
        if (planInfo == null) {
            LogUtil.E(TAG, "Con NOT get the list item, position=" + position);
            holder.title.setText(noDataStr);
            holder.statusImage.setVisibility(View.GONE);
            holder.costNum.setText(noDataStr);
            holder.clickNum.setText(noDataStr);
            holder.acpNum.setText(noDataStr);
        } else {
            // Icon visibility is reset on every bind because a recycled row keeps the state of the
            // plan it showed before.
            if (planInfo.getName() != null) {
                holder.title.setText(planInfo.getName());
                holder.statusImage.setVisibility(View.VISIBLE);
            } else {
                holder.title.setText(noDataStr);
                holder.statusImage.setVisibility(View.GONE);
            }

            ConsumeData consume = planInfo.getConsume();

            if (consume != null) {
                // A negative cost or cpc shows the placeholder, e.g. -1 gives the no-data text and
                // 0 is formatted by Utils.getMoneyNumber. The click count is printed as is.
                double tmp = planInfo.getConsume().getCost();
                holder.costNum.setText(tmp < 0 ? noDataStr : Utils.getMoneyNumber(tmp));

                holder.clickNum.setText(String.valueOf(planInfo.getConsume().getClick()));

                tmp = planInfo.getConsume().getCpc();
                holder.acpNum.setText(tmp < 0 ? noDataStr : Utils.getMoneyNumber(tmp));
            } else {
                holder.costNum.setText(noDataStr);
                holder.clickNum.setText(noDataStr);
                holder.acpNum.setText(noDataStr);
            }

            // getStatus yields an object here, so a null status hides the icon. Switching on a
            // null value would throw NullPointerException on unboxing.
            if (planInfo.getStatus() != null) {

                // plan status codes mapped to their status icon
                switch (planInfo.getStatus()) {
                    case 0:
                        holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
                        break;
                    case 2:
                    case 4:
                        holder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
                        break;
                    case 1:
                    case 3:
                    case 5:
                        holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                        break;

                    // Unknown codes make the icon INVISIBLE, keeping its space, while a null name
                    // or a null item uses GONE.
                    default:
                        holder.statusImage.setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                holder.statusImage.setVisibility(View.INVISIBLE);
            }
        }
        return result;
    }
}
