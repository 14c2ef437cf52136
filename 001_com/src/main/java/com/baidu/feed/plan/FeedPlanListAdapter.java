package com.baidu.feed.plan;

import android.content.Context;
import android.view.View;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.feed.plan.bean.FeedPlanInfo;

import java.util.List;

import feed.list.FeedMaterialAdapter;

/**
 * The rows of the old plan list: the plan's name, the pause mark of a paused plan, and its cost,
 * clicks and average click price over the list's dates.
 */
public class FeedPlanListAdapter extends FeedMaterialAdapter<FeedPlanInfo> {

    public FeedPlanListAdapter(Context context, List<FeedPlanInfo> list) {
        super(context, list);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        FeedPlanInfo plan = getItem(position);
        if (plan == null) {
            return;
        }
        holder.titleView.setText(plan.name);
        holder.stopImageView.setVisibility(plan.status == FeedPlanInfo.PLAN_INFO_STATUS_PAUSED
                ? View.VISIBLE : View.GONE);
        bindConsume(holder, plan.consume);
        holder.secondLineView.setVisibility(View.GONE);
        holder.descriptionView.setVisibility(View.GONE);
        holder.liveButton.setVisibility(View.GONE);
    }

    /** Cost, clicks and average click price of a material's figures; "--" without figures. */
    public static void bindConsume(ViewHolder holder, com.baidu.feed.base.FeedBaseBean.Consume consume) {
        holder.costView.setText(consume == null ? "--" : Utils.getMoneyNumber(consume.cost));
        holder.clickView.setText(consume == null ? "--" : String.valueOf(consume.click));
        holder.acpView.setText(consume == null ? "--" : Utils.getMoneyNumber(consume.cpc));
    }
}
