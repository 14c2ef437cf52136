/*
 * Shows a list of plans as rows with a title, an on/off switch, a status badge and optional tags
 * for managed mode, marketing target and bid type. Each row also has up to three report columns,
 * plus a selection icon in batch mode. onBindViewHolder fills each row by calling the bind helpers
 * in turn and wires the switch and the row click to listeners set from outside. The switch
 * listener tags the button with the row position before forwarding. In batch mode each bind also
 * feeds the model's checked flag into checkedModels through updateChecked, and getCheckedModels
 * exposes that list.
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

import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import app.util2.FcListFilterUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FcPlanRecyclerViewAdapter extends BaseRecyclerViewAdapter<FcPlanInfoV2, FcPlanRecyclerViewAdapter.PlanViewHolder> {

    /**
     * Read when rows are created and bound; rows created before a change keep the padding and icon
     * visibility they got when they were created.
     */
    public boolean batchMode;
    /**
     * Rebuilt as a new list on each updateChecked call.
     */
    public List<FcPlanInfoV2> checkedModels = new ArrayList<>();

    /**
     * Defaults to the normal, non-batch list.
     */
    public FcPlanRecyclerViewAdapter() {
        this(false);
    }

    public FcPlanRecyclerViewAdapter(boolean batchMode) {
        this.batchMode = batchMode;
    }

    /**
     * Returns the current list itself; the next updateChecked replaces it, so a list fetched
     * earlier no longer follows the selection.
     */
    public List<FcPlanInfoV2> getCheckedModels() {
        return checkedModels;
    }

    /**
     * Keeps, removes or appends one plan by campaignId according to its checked flag, dropping
     * null entries. Example: from [A(id 1), B(id 2)], B unchecked gives [A], C(id 3) checked gives
     * [A, B, C], and B checked again keeps the old B object rather than the new one.
     */
    public final void updateChecked(FcPlanInfoV2 checkedInfo) {
        if (checkedInfo == null) {
            return;
        }
        List<FcPlanInfoV2> list = new ArrayList<>();
        boolean isContain = false;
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
        // Appending only when no entry matched keeps a single entry per campaignId if there was at
        // most one before.
        if (!isContain) {
            if (checkedInfo.checked) {
                list.add(checkedInfo);
            }
        }
        checkedModels = list;
    }

    /**
     * Falls back to "--" for a null map, an empty key, or a missing or empty value.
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

    @Override
    public void onBindViewHolder(PlanViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A null model returns early, leaving the recycled row with its previous content and
        // listeners.
        FcPlanInfoV2 info = getModels().get(position);
        if (info == null) {
            return;
        }
        //标题
        holder.titleView.setText(info.campaignName);
        //开关
        holder.switchView.setChecked(!info.pause);
        // The switch shows the reverse of pause; its listener is replaced on every bind so that it
        // carries this row's position.
        holder.switchView.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew compoundButton, boolean isChecked) {
                if (checkedChangeListener != null) {
                    // The position is stored on the button under the switch id so one shared
                    // listener can tell which row changed; the tag is set only when a listener
                    // exists.
                    compoundButton.setTag(R.id.fc_plan_switch, position);
                    checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
            }
        });
        // bindStatus sets visibility again and hides the badge only for codes it does not handle.
        holder.statusView.setVisibility(View.VISIBLE);
        //状态
        bindStatus(holder, info);
        //托管状态
        bindSemiManaged(holder, info);
        //营销目标
        bindMarketingTarget(holder, info);
        //出价类型
        bindBidType(holder, info);
        //报表
        bindReportColumns(holder, info);
        // Taps report the model and position captured at this bind; with no listener set, they do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(info, position);
                }
            }
        });
        // Each bind syncs this model's checked flag into checkedModels, and the icon shows the
        // same flag.
        if (batchMode) {
            updateChecked(info);
            holder.checkedView.setImageResource(info.checked ? R.drawable.icon_batch_op_selected :
                    R.drawable.icon_batch_op_unselected);
        }
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_plan_list_item, parent, false);
        // Batch mode adds 17dp to the main container's existing left padding and shows the
        // selection icon; without batch mode both keep the layout's values.
        if (batchMode) {
            View mainContainer = root.findViewById(R.id.item_main_container);
            mainContainer.setPadding(mainContainer.getPaddingLeft() + UIUtils.dp2px(parent.getContext(), 17.0F), mainContainer.getPaddingTop(),
                    mainContainer.getPaddingRight(), mainContainer.getPaddingBottom());
            root.findViewById(R.id.item_checked).setVisibility(View.VISIBLE);
        }
        return new PlanViewHolder(root);
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public SwitchButtonNew switchView;
        public TextView statusView;
        public TextView modeView;
        public TextView targetView;
        public TextView bidTypeView;
        public TextView costLabelView;
        public TextView clickLabelView;
        public TextView acpLabelView;
        public TextView costView;
        public TextView clickView;
        public TextView acpView;
        public ImageView checkedView;

        /**
         * The target and bid type tags start hidden and are shown later only when their lookup
         * text is not empty.
         */
        public PlanViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.plan_title);
            switchView = itemView.findViewById(R.id.fc_plan_switch);
            statusView = itemView.findViewById(R.id.plan_status);
            targetView = itemView.findViewById(R.id.plan_target);
            modeView = itemView.findViewById(R.id.plan_mode);
            bidTypeView = itemView.findViewById(R.id.plan_bid_type);
            targetView.setVisibility(View.GONE);
            bidTypeView.setVisibility(View.GONE);
            costLabelView = itemView.findViewById(R.id.plan_cost);
            clickLabelView = itemView.findViewById(R.id.plan_click);
            acpLabelView = itemView.findViewById(R.id.plan_acp);
            costView = itemView.findViewById(R.id.plan_cost_num);
            clickView = itemView.findViewById(R.id.plan_click_num);
            acpView = itemView.findViewById(R.id.plan_acp_num);
            checkedView = itemView.findViewById(R.id.item_checked);
        }
    }

    /**
     * Shared by all rows, which tell themselves apart by the position tag set under
     * R.id.fc_plan_switch.
     */
    public SwitchButtonNew.OnCheckedChangeListener checkedChangeListener;

    public void setCheckedChangeListener(SwitchButtonNew.OnCheckedChangeListener changeListener) {
        this.checkedChangeListener = changeListener;
    }

    /**
     * Looks up the display text for campaignOcpcBidType through FcListFilterUtils; empty text
     * hides the tag, and visibility is set both ways on each bind because rows are recycled.
     */
    public final void bindBidType(PlanViewHolder holder, FcPlanInfoV2 data) {
        String bidTypeStr = FcListFilterUtils.getBidStrategyText(data.campaignOcpcBidType);
        if (TextUtils.isEmpty(bidTypeStr)) {
            holder.bidTypeView.setVisibility(View.GONE);
        } else {
            holder.bidTypeView.setVisibility(View.VISIBLE);
            holder.bidTypeView.setText(bidTypeStr);
        }
    }

    /**
     * 绑定托管标识
     */
    public final void bindSemiManaged(PlanViewHolder holder, FcPlanInfoV2 data) {
        // A null model counts as 0 and hides the tag, and 1 shows the managed-mode text. Any other
        // value leaves the tag's visibility and text as the recycled row had them.
        switch (data == null ? 0 : data.semiManaged) {
            case 0:
                holder.modeView.setVisibility(View.GONE);
                break;
            case 1:
                holder.modeView.setVisibility(View.VISIBLE);
                holder.modeView.setText("省心投");
                break;
            default:
                break;
        }
    }

    /**
     * 绑定计划状态
     *
     * @param holder 持有view
     * @param data   计划信息
     */
    public final void bindStatus(PlanViewHolder holder, FcPlanInfoV2 data) {
        // Shown first because the default branch hides it and holders move between rows.
        holder.statusView.setVisibility(View.VISIBLE);
        // Codes 21 to 27 each set text, color and background, and anything else hides the badge.
        // Codes 21 and 27 are green with the on background; 22 to 25 are orange and 26 pink-red,
        // both with the pause background.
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
     * 绑定营销目标
     */
    public final void bindMarketingTarget(PlanViewHolder holder, FcPlanInfoV2 data) {
        // Follows the same pattern as bindBidType: the text comes from FcListFilterUtils for
        // marketingTargetId, and empty text hides the tag.
        String targetStr = FcListFilterUtils.getPromotionTypeText(data.marketingTargetId);
        if (TextUtils.isEmpty(targetStr)) {
            holder.targetView.setVisibility(View.GONE);
        } else {
            holder.targetView.setVisibility(View.VISIBLE);
            holder.targetView.setText(targetStr);
        }
    }

    /**
     * 绑定计划报表数据信息
     */
    public final void bindReportColumns(PlanViewHolder holder, FcPlanInfoV2 data) {
        // A null map leaves all three columns untouched.
        if (columnLabels != null) {
            int index = 0;
            // Columns follow the map's iteration order, so the map type passed in decides the
            // on-screen order.
            Iterator<String> it = columnLabels.keySet().iterator();
            while (it.hasNext()) {
                String item = it.next();
                // Empty keys are skipped without taking a slot. Example: keys "", "cost", "click",
                // "acp", "ctr" fill slots 0 to 2 with cost, click and acp, and the loop breaks on
                // ctr.
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // With fewer than three usable keys, the remaining slots keep their previous label
                // and value.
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
                        holder.acpLabelView.setText(label);
                        holder.acpView.setText(getReportValue(data.reportData, item));
                        break;
                    default:
                        break;
                }
                index++;
            }
        }
    }

    /**
     * Called with the model and the position captured when the row was bound.
     */
    public interface OnPlanItemClickListener {
        void onItemClick(FcPlanInfoV2 data, int pos);
    }

    public OnPlanItemClickListener itemClickListener;

    public void setItemClickListener(OnPlanItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each key is the field read from a plan's reportData, and each value is the label shown for
     * that column.
     */
    public Map<String, String> columnLabels;

    public void setColumnLabels(Map<String, String> columnLabels) {
        this.columnLabels = columnLabels;
    }

}
