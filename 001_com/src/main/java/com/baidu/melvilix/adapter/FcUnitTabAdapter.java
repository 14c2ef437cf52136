/*
 * Binds ad-unit rows in a RecyclerView. Each row shows the unit name, an on/off switch, a status
 * badge from its numeric status, a semi-managed label and up to three report columns. Report
 * columns come from the labels map set through setReportLabels, with values looked up in each
 * unit's reportData. In batch mode, fixed at construction, rows are inflated with a visible check
 * icon and extra padding and show each unit's checked state. Switch changes and row taps are
 * forwarded to the listeners set on the adapter.
 */
package com.baidu.melvilix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * The FcUnitInfoV2 list is held by BaseRecyclerViewAdapter and read here through getModels.
 */
public class FcUnitTabAdapter extends BaseRecyclerViewAdapter<FcUnitInfoV2, FcUnitTabAdapter.UnitViewHolder> {

    private Context context;
    /**
     * Fixed at construction. It decides both the layout changes in onCreateViewHolder and the
     * check icon image in onBindViewHolder.
     */
    private boolean batchMode;
    /**
     * Maps report keys to column titles. The map's iteration order decides which key lands in
     * which column, and null leaves the columns unbound.
     */
    private Map<String,String> reportLabels;
    private SwitchButtonNew.OnCheckedChangeListener checkedChangeListener;

    public FcUnitTabAdapter(Context mContext) {
        this(false, mContext);
    }

    /**
     * Counts units whose semiManaged flag is exactly 1, and returns 0 for a null or empty list.
     */
    public int getSemiManagedCount(){
        int count = 0;
        List<FcUnitInfoV2> list = getModels();
        if(list == null || list.isEmpty()){return 0;}
        for(FcUnitInfoV2 unit : list){
            if(unit.semiManaged == 1){
                count++;
            }
        }
        return count;
    }

    /**
     * Returns "--" for a null map, an empty key, or a missing or empty value, so a key absent from
     * a unit's reportData shows "--".
     */
    private String getReportValue(Map<String, String> dataMap, String key){
        if(dataMap == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(dataMap.get(key))){
            return "--";
        }
        return dataMap.get(key);
    }

    public static class UnitViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public SwitchButtonNew switchView;
        public TextView statusView;
        public TextView unitModeView;
        public TextView costView;
        public TextView clickView;
        public TextView acpView;
        public TextView costNumView;
        public TextView clickNumView;
        public TextView acpNumView;
        private ImageView checkedView;

        public UnitViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.creative_title);
            switchView = itemView.findViewById(R.id.feed_unit_switch);
            statusView = itemView.findViewById(R.id.plan_status);
            unitModeView = itemView.findViewById(R.id.unit_mode);

            costNumView = itemView.findViewById(R.id.creative_cost_num);
            clickNumView = itemView.findViewById(R.id.creative_click_num);
            acpNumView = itemView.findViewById(R.id.creative_acp_num);

            costView = itemView.findViewById(R.id.creative_cost);
            clickView = itemView.findViewById(R.id.creative_click);
            acpView = itemView.findViewById(R.id.creative_acp);

            checkedView = itemView.findViewById(R.id.item_checked);
        }

        /**
         * Static accessor for the private check icon, used in batch mode to switch its image.
         */
        public static ImageView getCheckedView(UnitViewHolder holder) {
            return holder.checkedView;
        }

    }

    /**
     * This constructor stores the state; the one-argument form delegates here with batchMode
     * false.
     */
    public FcUnitTabAdapter(boolean batchMode, Context mContext){
        this.batchMode = batchMode;
        this.context = mContext;
    }

    @Override
    public void onBindViewHolder(final UnitViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final FcUnitInfoV2 unit = getModels().get(position);
        if(unit == null){return;}
        holder.titleView.setText(unit.adgroupName);

        // The switch shows on when the unit is not paused. Its listener is replaced on every bind
        // so that it captures this row's position.
        holder.switchView.setChecked(!unit.pause);
        holder.switchView.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew view, boolean checked) {
                if(checkedChangeListener != null){
                    // Stores the row position on the switch under the feed_plan_switch id so the
                    // outer listener can tell which unit changed. Nothing is forwarded while no
                    // listener is set.
                    view.setTag(R.id.feed_plan_switch,  position);
                    checkedChangeListener.onCheckedChanged(view, checked);
                }
            }
        });

        // Made visible first; bindStatus then hides it again for any unknown status code.
        holder.statusView.setVisibility(View.VISIBLE);
        bindStatus(holder, unit.status);
        bindSemiManagedLabel(holder, unit);

        bindReportColumns(holder, unit);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is inherited from BaseRecyclerViewAdapter, and taps are ignored while
                // it is null.
                if(listener != null){
                    listener.onRecyclerItemClick(unit);
                }
            }
        });

        // Outside batch mode the check icon is left untouched; it only becomes visible through
        // initBatchLayout.
        if (batchMode) {
            UnitViewHolder.getCheckedView(holder).setEnabled(true);
            UnitViewHolder.getCheckedView(holder).setImageResource(unit.checked ? R.drawable.icon_batch_op_selected : R.drawable.icon_batch_op_unselected);
        }
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_unit_list_item, parent, false);
        // Batch-mode layout changes are applied once per inflated view rather than on each bind,
        // so they persist across recycling.
        initBatchLayout(view);
        return new UnitViewHolder(view);
    }

    /**
     * Fills at most three columns in map iteration order, skipping empty keys without using up a
     * slot. Example: keys "", "a", "b", "c", "d" fill columns 0 to 2 with a, b and c, and d is
     * never shown.
     */
    private void bindReportColumns(final UnitViewHolder holder, FcUnitInfoV2 unitInfo) {
        if(reportLabels == null){return;}
        int index = 0;
        for(String item : reportLabels.keySet()){
            if(TextUtils.isEmpty(item)){
                continue;
            }
            if(index >=3){
                return;
            }
            String label = reportLabels.get(item);
            switch (index){
                case 0:
                    holder.costView.setText(label);
                    holder.costNumView.setText(getReportValue(unitInfo.reportData, item));
                    break;
                case 1:
                    holder.clickView.setText(label);
                    holder.clickNumView.setText(getReportValue(unitInfo.reportData, item));
                    break;
                case 2:
                    holder.acpView.setText(label);
                    holder.acpNumView.setText(getReportValue(unitInfo.reportData, item));
                    break;
            }
            index++;
        }
    }

    private void initBatchLayout(View rootView) {
        if (!batchMode) {
            return;
        }
        View itemContentLayout = rootView.findViewById(R.id.item_main_container);
        // Shifts the content right by 17dp to make room for the check icon, and gives the row root
        // 12dp of side padding.
        itemContentLayout.setPadding(itemContentLayout.getPaddingLeft() + UIUtils.dp2px(rootView.getContext(), 17), itemContentLayout.getPaddingTop(),
                itemContentLayout.getPaddingRight(), itemContentLayout.getPaddingBottom());
        View checkedView = rootView.findViewById(R.id.item_checked);
        checkedView.setVisibility(View.VISIBLE);
        rootView.setPadding(UIUtils.dp2px(rootView.getContext(), 12), rootView.getPaddingTop(),
                UIUtils.dp2px(rootView.getContext(), 12), rootView.getPaddingBottom());
    }

    private void bindSemiManagedLabel(final UnitViewHolder holder, FcUnitInfoV2 unitInfo) {
        // A value of 0 or a null unit hides the label and 1 shows it. Any other value leaves the
        // label's visibility as the recycled view had it.
        if(unitInfo == null || unitInfo.semiManaged == 0){
            holder.unitModeView.setVisibility(View.GONE);
        } else if(unitInfo.semiManaged == 1){
            holder.unitModeView.setVisibility(View.VISIBLE);
            holder.unitModeView.setText("省心投");
        }
    }

    /**
     * Each known status code sets text, colour and background together. Codes that share a case
     * share a style; 36 and 43 differ only in their text.
     */
    private void bindStatus(final UnitViewHolder holder, int status){
        switch (status) {
            case 31:
                holder.statusView.setText("有效");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#00CC75"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 32:
                holder.statusView.setText("暂停推广");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#FE9532"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 33:
                holder.statusView.setText("所属计划暂停推广");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#FE9532"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 34:
                holder.statusView.setText("应用无效");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#E87188"));
                holder.statusView.setBackgroundResource(R.drawable.fc_plan_status_off_bg);
                break;
            case 35:
                holder.statusView.setText("部分应用无效");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#E87188"));
                holder.statusView.setBackgroundResource(R.drawable.fc_plan_status_off_bg);
                break;
            case 36:
            case 43:
                holder.statusView.setText(36 == status ? "应用审核中" : "未审核");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#FE9532"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 45:
                holder.statusView.setText("物料审核不通过");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#E87188"));
                holder.statusView.setBackgroundResource(R.drawable.fc_plan_status_off_bg);
                break;
            case 47:
                holder.statusView.setText("直播审核中");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#FE9532"));
                holder.statusView.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 48:
            case 49:
                holder.statusView.setText("直播审核不通过");
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#E87188"));
                holder.statusView.setBackgroundResource(R.drawable.fc_plan_status_off_bg);
                break;
            // Unlisted codes hide the badge.
            default:
                holder.statusView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setCheckedChangeListener(SwitchButtonNew.OnCheckedChangeListener listener){
        this.checkedChangeListener = listener;
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setReportLabels(Map<String, String> reportLabels) {
        this.reportLabels = reportLabels;
    }
}
