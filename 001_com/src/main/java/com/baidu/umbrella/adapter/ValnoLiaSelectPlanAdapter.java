/*
 * Single-choice list of plans for a RecyclerView. Clicking a row stores its plan in selectedPlan
 * and calls notifyDataSetChanged, so every row rebinds and compares its plan to the selection by
 * campaignFeedId, highlighting the match and showing its arrow. Each row also gets a background by
 * position (single, top, middle or bottom) so the list draws as one rounded group. addPlan,
 * removePlan and setPlans do not notify, so the caller must refresh the adapter afterwards;
 * clearPlans refreshes itself.
 */
package com.baidu.umbrella.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaGetPlanResponse;

import java.util.ArrayList;
import java.util.List;

import annotation.Internal;

public class ValnoLiaSelectPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list; setPlans may replace it with null, after which getItemCount returns
     * 0 and addPlan and clearPlans do nothing.
     */
    public List<ValnoLiaGetPlanResponse.PlanInfo> plans = new ArrayList<>();
    public ValnoLiaGetPlanResponse.PlanInfo selectedPlan;

    public void addPlan(ValnoLiaGetPlanResponse.PlanInfo plan) {
        if (plans != null) {
            plans.add(plan);
        }
    }

    public void clearPlans() {
        if (plans != null) {
            plans.clear();
            notifyDataSetChanged();
        }
    }

    public void removePlan(int index) {
        // Indexes at or past the end are ignored.
        if (index < plans.size()) {
            plans.remove(index);
        }
    }

    public void setPlans(List<ValnoLiaGetPlanResponse.PlanInfo> plans) {
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return plans != null ? plans.size() : 0;
    }

    @Override
    public void onBindViewHolder(@Internal RecyclerView.ViewHolder holder, int position) {
        final ValnoLiaGetPlanResponse.PlanInfo plan = plans.get(position);
        long size = plans.size();
        // With 3 plans, position 0 gets the top shape, 1 the middle and 2 the bottom; a single
        // plan gets the single shape. The divider is hidden on the last row.
        if (position == 0 && size == 1) {
            holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_single_selector));
            ((PlanViewHolder) holder).bottomLine.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_top_selector));
            ((PlanViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
        } else if (size - 1 == position) {
            holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_bottom_selector));
            ((PlanViewHolder) holder).bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_middle_selector));
            ((PlanViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row with a null plan keeps the old selection but still rebinds the
                // list.
                if (plan != null) {
                    selectedPlan = plan;
                }
                notifyDataSetChanged();
            }
        });
        // Matching by id keeps a row highlighted even when the list is reloaded with new plan
        // objects carrying the same campaignFeedId.
        boolean selected = selectedPlan != null && plan != null && selectedPlan.campaignFeedId == plan.campaignFeedId;

        ((PlanViewHolder) holder).bind(plan, selected);
    }

    @Internal
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opt_center_feed_select_plan_item_layout, parent, false);
        PlanViewHolder viewHolder = new PlanViewHolder(rootView);
        return viewHolder;
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView arrowView;
        public View bottomLine;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.select_key_item);
            arrowView = (ImageView) itemView.findViewById(R.id.select_key_arrow);
            bottomLine = itemView.findViewById(R.id.opt_item_bottom_line);
        }

        public void bind(ValnoLiaGetPlanResponse.PlanInfo plan, boolean selected) {
            // A null plan leaves the recycled row showing whatever it was last bound to.
            if (plan != null) {
                titleView.setText(plan.campaignFeedName);

                // The selected row turns blue with the arrow shown; other rows use the default
                // text color with the arrow removed from layout.
                int textColor = selected ? Color.parseColor("#0066FF") : itemView.getResources().getColor(R.color.color_282c33);
                titleView.setTextColor(textColor);

                arrowView.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
        }
    }
}
