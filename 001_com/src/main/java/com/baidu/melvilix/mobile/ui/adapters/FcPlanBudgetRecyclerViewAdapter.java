/*
 * Shows a list of plan records as rows with a name, a daily budget, a status badge and up to three
 * report columns. In batch mode each row also has a selection icon. onBindViewHolder fills each
 * row through bindStatus and bindReportColumns, and in batch mode it syncs the row's checked flag
 * into checkedModels through updateChecked. The column label map and the click listener are set
 * from outside and read on every bind, so they should be set before rows are bound. refreshItemAt
 * swaps the whole model list and asks for a payload rebind, which the payload overload turns into
 * a budget-only text update.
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
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Row data comes from the base adapter's models list, which getModels() indexes by adapter
 * position.
 */
public class FcPlanBudgetRecyclerViewAdapter extends BaseRecyclerViewAdapter<FcPlanInfoV2, FcPlanBudgetRecyclerViewAdapter.PlanBudgetViewHolder> {
    
    /**
     * Read in onCreateViewHolder and onBindViewHolder; rows created before a change keep the icon
     * visibility they got when they were created.
     */
    public boolean batchMode;
    /**
     * Used to resolve the daily budget format string through getStringInR.
     */
    public BaseBaiduActivity activity;

    public FcPlanBudgetRecyclerViewAdapter(BaseBaiduActivity activity, boolean batchMode) {
        this.batchMode = batchMode;
        this.activity = activity;
    }

    /**
     * Selected plans, rebuilt as a new list on each updateChecked call, so a reference taken
     * earlier does not see later changes.
     */
    public List<FcPlanInfoV2> checkedModels = new ArrayList<>();

    /**
     * Adds, keeps or removes one plan in checkedModels by campaignId, following its checked flag;
     * null input does nothing. Example: from [A(id 1), B(id 2)], passing B unchecked gives [A],
     * passing C(id 3) checked gives [A, B, C], and passing B checked gives [A, B] with the old B
     * object kept.
     */
    public final void updateChecked(FcPlanInfoV2 checkedInfo) {
        if (checkedInfo == null) {
            return;
        }
        List<FcPlanInfoV2> list = new ArrayList<>();
        boolean isContain = false;
        // Null entries are dropped from the rebuilt list, and every entry with a matching
        // campaignId is treated alike, so duplicates stay or go together.
        for (FcPlanInfoV2 model : checkedModels) {
            if (model == null) {
                continue;
            }
            if (model.campaignId == checkedInfo.campaignId) {
                isContain = true;
                if (checkedInfo.checked) {
                    list.add(model);
                }
            } else {
                list.add(model);
            }
        }
        // An unseen plan is appended only when it is checked, which keeps one entry per campaignId
        // if the list had none repeated.
        if (!isContain) {
            if (checkedInfo.checked) {
                list.add(checkedInfo);
            }
        }
        checkedModels = list;
    }

    /**
     * Returns "--" when the map is null, the key is empty, or the key maps to a missing or empty
     * value; otherwise returns the stored string.
     */
    public final String getReportValue(Map<String, String> reportData, String key) {
        if (reportData == null || TextUtils.isEmpty(key)) {
            return "--";
        }
        if (TextUtils.isEmpty(reportData.get(key))) {
            return "--";
        }
        return reportData.get(key);
    }

    /**
     * Replaces the whole model list but redraws only one row; the non-null payload routes the
     * rebind to the payload overload, which rewrites only the budget text.
     */
    public void refreshItemAt(int pos, List<FcPlanInfoV2> models) {
        this.models = models;
        notifyItemChanged(pos, "payloads");
    }

    @Override
    public void onBindViewHolder(PlanBudgetViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The position must lie within getModels(); a null model returns early, so the recycled
        // row keeps whatever it showed before.
        FcPlanInfoV2 info = getModels().get(position);
        if (info == null) {
            return;
        }
        //名称
        holder.nameView.setText(info.campaignName);
        holder.statusView.setVisibility(View.VISIBLE);
        //预算
        holder.budgetView.setText(
                info.budget == 0 ? "不限定预算" : String.format(activity.getStringInR(R.string.budget_center_day_budget), info.budget));
        //状态
        bindStatus(holder, info);
        //报表
        bindReportColumns(holder, info);
        // The listener captures this bind's model and position and hands both to
        // itemClickListener; with no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(info, position);
                }
            }
        });
        // Each bound row pushes its checked flag into checkedModels, so the selection list
        // reflects rows as they get bound, and the icon mirrors the same flag.
        if (batchMode) {
            updateChecked(info);
            holder.checkedView.setImageResource(info.checked ? R.drawable.icon_batch_op_selected :
                    R.drawable.icon_batch_op_unselected);
        }
    }

    /**
     * An empty payload list means a full rebind is needed, so this overload falls back to the
     * two-argument one.
     */
    @Override
    public void onBindViewHolder(PlanBudgetViewHolder holder, @SuppressLint("RecyclerView") int position,
                                 List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //只更新预算
            FcPlanInfoV2 info = getModels().get(position);
            if (info == null) {
                return;
            }
            // Uses the same budget rule as the full bind: a budget of 0 shows the fixed no-limit
            // text, and any other value is formatted into the daily budget string.
            holder.budgetView.setText(
                    info.budget == 0 ? "不限定预算" : String.format(activity.getStringInR(R.string.budget_center_day_budget), info.budget));
        }
    }

    @Override
    public PlanBudgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_budget_item_layout, parent, false);
        // The selection icon is made visible only here, at creation; without batch mode it keeps
        // the layout's own visibility.
        if (batchMode) {
            root.findViewById(R.id.item_checked).setVisibility(View.VISIBLE);
        }
        return new PlanBudgetViewHolder(root);
    }

    public static class PlanBudgetViewHolder extends RecyclerView.ViewHolder {
        public TextView budgetView;
        public TextView nameView;
        public TextView statusView;
        public TextView costLabelView;
        public TextView clickLabelView;
        public TextView impressLabelView;
        public TextView costView;
        public TextView clickView;
        public TextView impressView;
        public ImageView checkedView;

        /**
         * Looks up each view once so binds can reuse the references; bindReportColumns fills the
         * three label and number pairs in order.
         */
        public PlanBudgetViewHolder(View itemView) {
            super(itemView);
            budgetView = itemView.findViewById(R.id.budget_plan);
            nameView = itemView.findViewById(R.id.plan_name_budget);
            statusView = itemView.findViewById(R.id.plan_status);
            costLabelView = itemView.findViewById(R.id.plan_cost);
            clickLabelView = itemView.findViewById(R.id.plan_click);
            impressLabelView = itemView.findViewById(R.id.plan_impress);
            costView = itemView.findViewById(R.id.plan_cost_num);
            clickView = itemView.findViewById(R.id.plan_click_num);
            impressView = itemView.findViewById(R.id.plan_impress_num);
            checkedView = itemView.findViewById(R.id.item_checked);
        }
    }

    /**
     * 绑定计划状态
     *
     * @param holder 持有view
     * @param data   计划信息
     */
    public final void bindStatus(PlanBudgetViewHolder holder, FcPlanInfoV2 data) {
        // Made visible first because the default branch hides the badge, and holders are reused
        // across rows with different status codes.
        holder.statusView.setVisibility(View.VISIBLE);
        // Codes 21 to 27 each set text, color and background, and any other code hides the badge.
        // Codes 21 and 27 use green text with the on background; 22 to 25 use orange and 26 a
        // pink-red, both with the pause background.
        switch (data.status) {
            case 21:
                // 有效
                holder.statusView.setText("有效");
                holder.statusView.setTextColor(Color.parseColor("#00CC75"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 22:
                // 处于暂停时段
                holder.statusView.setText("处于暂停时段");
                holder.statusView.setTextColor(Color.parseColor("#FE9532"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 23:
                // 暂停推广
                holder.statusView.setText("暂停推广");
                holder.statusView.setTextColor(Color.parseColor("#FE9532"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 24:
                // 推广计划预算不足
                holder.statusView.setText("推广计划预算不足");
                holder.statusView.setTextColor(Color.parseColor("#FE9532"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 25:
                // 账户预算不足
                holder.statusView.setText("账户预算不足");
                holder.statusView.setTextColor(Color.parseColor("#FE9532"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 26:
                // 学习失败
                holder.statusView.setText("学习失败");
                holder.statusView.setTextColor(Color.parseColor("#E87188"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 27:
                // 学习中
                holder.statusView.setText("学习中");
                holder.statusView.setTextColor(Color.parseColor("#00CC75"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            default:
                holder.statusView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 绑定计划报表数据信息
     */
    public final void bindReportColumns(PlanBudgetViewHolder holder, FcPlanInfoV2 data) {
        // With a null map the three columns are not touched and keep their previous text.
        if (columnLabels != null) {
            int index = 0;
            // Keys are taken in the map's iteration order, so the column order is stable only if
            // the caller passes a map with a defined order.
            Iterator<String> it = columnLabels.keySet().iterator();
            while (it.hasNext()) {
                String item = it.next();
                // Empty keys are skipped without using a slot. Example: keys "", "cost", "click",
                // "ctr", "cpc" fill slots 0, 1 and 2 with cost, click and ctr, and the loop stops
                // at cpc.
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // Only three slots exist; with fewer usable keys, the unused slots keep their
                // previous text.
                if (index >= 3) {
                    break;
                }
                String label = columnLabels.get(item);
                switch (index) {
                    case 0:
                        holder.costLabelView.setText(label);
                        holder.costView.setText(getReportValue(data.reportData, item));
                        break;
                    case 1:
                        holder.clickLabelView.setText(label);
                        holder.clickView.setText(getReportValue(data.reportData, item));
                        break;
                    case 2:
                        holder.impressLabelView.setText(label);
                        holder.impressView.setText(getReportValue(data.reportData, item));
                        break;
                    default:
                        break;
                }
                index++;
            }
        }
    }

    /**
     * Receives the model and the adapter position captured when the row was bound.
     */
    public interface OnPlanBudgetClickListener {
        void onItemClick(FcPlanInfoV2 data, int position);
    }

    public OnPlanBudgetClickListener itemClickListener;

    public void setItemClickListener(OnPlanBudgetClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each key is the report field looked up in a plan's reportData, and each value is the column
     * label text.
     */
    public Map<String, String> columnLabels;

    public void setColumnLabels(Map<String, String> columnLabels) {
        this.columnLabels = columnLabels;
    }
}
