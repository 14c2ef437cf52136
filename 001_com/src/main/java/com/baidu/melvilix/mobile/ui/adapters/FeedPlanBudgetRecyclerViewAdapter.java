/*
 * Shows a list of feed plans with their budget, status and up to three report figures. When built
 * as selectable, each row also gets a check icon whose state feeds the selectedPlans list. A full
 * bind fills every part of a row. refreshModels instead swaps the model list and notifies one
 * position with a payload, which routes to the payload overload that redraws only the budget text.
 * Column labels come from setReportColumnNames, values come from each plan's reportData, and
 * clicks go to the listener read at click time.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedPlanBudgetRecyclerViewAdapter extends BaseRecyclerViewAdapter<FeedPlanInfoV3, FeedPlanBudgetRecyclerViewAdapter.FeedPlanViewHolder> {

    public FeedPlanItemClickListener listener;
    public BaseBaiduActivity activity;
    /**
     * Maps a report key to its column label. The first three non-empty keys, in the map's
     * iteration order, fill the three figure slots, whatever the slots' view names suggest.
     */
    public Map<String, String> reportColumnNames;
    public boolean selectable;       //是否可选择
    /**
     * Holds the checked plans gathered as rows bind; updateSelection replaces it with a new list
     * on each call.
     */
    public List<FeedPlanInfoV3> selectedPlans = new ArrayList<>();

    public FeedPlanBudgetRecyclerViewAdapter(BaseBaiduActivity activity, boolean selectable) {
        this.selectable = selectable;
        this.activity = activity;
    }

    /**
     * Rebuilds the list instead of editing it in place. Null entries are dropped, and an entry
     * with the same planid stays only while plan is checked. plan is appended when it is checked
     * and not already present. E.g. [A, B] with B now unchecked gives [A], and then a checked C
     * gives [A, C]. Binding a checked A again keeps the existing A entry rather than adding a
     * copy.
     */
    public final void updateSelection(FeedPlanInfoV3 plan) {
        if (plan == null) {
            return;
        }

        boolean contains = false;
        List<FeedPlanInfoV3> newList = new ArrayList<>();
        for (FeedPlanInfoV3 item : selectedPlans) {
            if (item == null) {
                continue;
            }

            if (item.planid == plan.planid) {
                contains = true;
                if (!plan.checked) {
                    continue;
                }
            }
            newList.add(item);
        }

        if (!contains && plan.checked) {
            newList.add(plan);
        }

        selectedPlans = newList;
    }

    @Override
    public FeedPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_budget_item_layout, parent, false);
        // The check icon is only made visible here; otherwise it keeps whatever visibility the
        // layout gives it.
        if (selectable) {
            view.findViewById(R.id.item_checked).setVisibility(View.VISIBLE);
        }
        return new FeedPlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedPlanViewHolder holder, @SuppressLint("RecyclerView") final int position, List<Object> payloads) {
        // With no payload this does a full bind. Any payload, such as the one refreshModels sends,
        // only rewrites the budget text.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final FeedPlanInfoV3 item = getModels().get(position);
            if (null == item) {
                return;
            }
            // A budget of exactly 0.0 reads "不限定预算"; any other value is formatted through the
            // budget_center_day_budget string resource.
            String budget = item.budget == 0.0 ? "不限定预算" : String.format(activity.getStringInR(R.string.budget_center_day_budget), item.budget);
            holder.budgetPlanText.setText(budget);
        }
    }

    @Override
    public void onBindViewHolder(FeedPlanViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final FeedPlanInfoV3 item = getModels().get(position);
        if (null == item) {
            return;
        }

        holder.planNameText.setText(item.planname);
        holder.statusText.setVisibility(View.VISIBLE);
        String budget = item.budget == 0.0 ? "不限定预算" : String.format(activity.getStringInR(R.string.budget_center_day_budget), item.budget);
        holder.budgetPlanText.setText(budget);

        bindStatus(holder, item);
        int i = 0;

        if (reportColumnNames != null) {
            for (String key : reportColumnNames.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // Stops after three filled slots. Empty keys are skipped before this check, so
                // they do not use up a slot.
                if (i >= 3) {
                    break;
                }

                String columnText = reportColumnNames.get(key);

                switch (i) {
                    case 0:
                        holder.costText.setText(columnText);
                        // getReportValue shows "--" when the plan has no usable value for the key.
                        holder.costNumText.setText(getReportValue(item.reportData, key));
                        break;
                    case 1:
                        holder.clickText.setText(columnText);
                        holder.clickNumText.setText(getReportValue(item.reportData, key));
                        break;
                    case 2:
                        holder.impressText.setText(columnText);
                        holder.impressNumText.setText(getReportValue(item.reportData, key));
                        break;
                }

                i++;
            }
        }

        // The listener captures the plan and position of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });

        // Each bind of a selectable row syncs selectedPlans with the plan's checked flag, and the
        // icon follows the same flag.
        if (selectable) {
            updateSelection(item);
            holder.checkedIcon.setImageResource(item.checked ? R.drawable.icon_batch_op_selected : R.drawable.icon_batch_op_unselected);
        }
    }

    /**
     * Returns "--" for a null map, an empty key, or a missing or empty value.
     */
    public final String getReportValue(Map<String, String> reportData, String key) {
        String reportValue = "--";
        if (reportData != null && !TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(reportData.get(key))) {
                reportValue = reportData.get(key);
            }
        }
        return reportValue;
    }

    public final void bindStatus(FeedPlanViewHolder holder, FeedPlanInfoV3 item) {
        // Made visible first because the default branch hides it and holders are reused.
        holder.statusText.setVisibility(View.VISIBLE);
        // Status 0 gets its own text color and the on background. Codes 1 to 4, 11, 20, 23 and 24
        // share one color and the pause background, and any other code hides the label.
        switch (item.planstat) {
            case 0:
                holder.statusText.setText("有效");
                holder.statusText.setTextColor(Color.parseColor("#00CC75"));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 1:
                holder.statusText.setText("处于暂停时段");
                holder.statusText.setTextColor(Color.parseColor("#FE9532"));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 2:
                holder.statusText.setText("暂停推广");
                holder.statusText.setTextColor(Color.parseColor("#FE9532"));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 3:
                holder.statusText.setText("推广计划预算不足");
                holder.statusText.setTextColor(Color.parseColor("#FE9532"));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 4:
                holder.statusText.setText("账户待激活");
                holder.statusText.setTextColor(Color.parseColor("#FE9532"));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 11:
                holder.statusText.setText("账户预算不足");
                holder.statusText.setTextColor(Color.parseColor("#FE9532"));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 20:
                holder.statusText.setText("账户余额为零");
                holder.statusText.setTextColor(Color.parseColor("#FE9532"));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 23:
                holder.statusText.setText("被禁推");
                holder.statusText.setTextColor(Color.parseColor("#FE9532"));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 24:
                holder.statusText.setText("APP已下线");
                holder.statusText.setTextColor(Color.parseColor("#FE9532"));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            default:
                holder.statusText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces the model list as a whole, then redraws one position with a payload so only its
     * budget text is rebound. Rows at other positions show the new data only when they are next
     * bound.
     */
    public void refreshModels(int position, List<FeedPlanInfoV3> data) {
        this.models = data;
        notifyItemChanged(position, "payloads");
    }

    public void setListener(FeedPlanItemClickListener listener) {
        this.listener = listener;
    }

    public void setReportColumnNames(Map<String, String> reportColumnNames) {
        this.reportColumnNames = reportColumnNames;
    }

    public static interface FeedPlanItemClickListener {
        void onItemClick(FeedPlanInfoV3 item, int position);
    }

    /**
     * Looks up each child view once per holder so every bind reuses them.
     */
    public static class FeedPlanViewHolder extends RecyclerView.ViewHolder {
        public TextView planNameText;
        public TextView statusText;
        public TextView budgetPlanText;
        public TextView costText;
        public TextView clickText;
        public TextView impressText;
        public TextView costNumText;
        public TextView clickNumText;
        public TextView impressNumText;
        public ImageView checkedIcon;

        public FeedPlanViewHolder(View itemView) {
            super(itemView);

            budgetPlanText = itemView.findViewById(R.id.budget_plan);
            planNameText = itemView.findViewById(R.id.plan_name_budget);
            statusText = itemView.findViewById(R.id.plan_status);
            costNumText = itemView.findViewById(R.id.plan_cost_num);
            clickNumText = itemView.findViewById(R.id.plan_click_num);
            impressNumText = itemView.findViewById(R.id.plan_impress_num);
            checkedIcon = itemView.findViewById(R.id.item_checked);

            costText = itemView.findViewById(R.id.plan_cost);
            clickText = itemView.findViewById(R.id.plan_click);
            impressText = itemView.findViewById(R.id.plan_impress);
        }
    }
}
