package com.baidu.feed.unit;

import android.content.Context;
import android.view.View;

import com.baidu.feed.plan.FeedPlanListAdapter;
import com.baidu.feed.unit.bean.FeedUnitInfo;

import java.util.List;

import feed.list.FeedMaterialAdapter;

/**
 * The rows of the old unit list: the unit's name, the pause mark of a paused unit, its cost,
 * clicks and average click price over the list's dates, and the plan it belongs to.
 */
public class FeedUnitAdapter extends FeedMaterialAdapter<FeedUnitInfo> {

    public FeedUnitAdapter(Context context, List<FeedUnitInfo> list) {
        super(context, list);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        FeedUnitInfo unit = getItem(position);
        if (unit == null) {
            return;
        }
        holder.titleView.setText(unit.name);
        holder.stopImageView.setVisibility(unit.status == FeedUnitInfo.ADGROUP_INFO_STATUS_IN_PAUSED
                ? View.VISIBLE : View.GONE);
        FeedPlanListAdapter.bindConsume(holder, unit.consume);
        holder.secondLineView.setVisibility(View.VISIBLE);
        holder.descriptionView.setVisibility(View.VISIBLE);
        holder.descriptionView.setText(unit.campaignFeedName);
        holder.liveButton.setVisibility(View.GONE);
    }
}
