/*
 * Shows a read-only overview of one plan taken from the serializable "plan_unit_bean" extra.
 * onCreate reads the plan, sets up the RecyclerView, then builds title/subtitle rows and attaches
 * an adapter over them. Rows marked copyable get a copy button that puts the subtitle on the
 * clipboard and shows a toast. Numeric status and marketing-target codes are turned into labels by
 * two lookup methods, with "--" for codes they do not list.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.ClipboardUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.fengchaolib.R;
import com.baidu.feed.base.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FcPlanOverViewActivity extends UmbrellaBlueBaseActivity {
    public RecyclerView recyclerView;
    public FcPlanInfo planInfo;
    /**
     * Filled once by buildItems; the adapter keeps this same list.
     */
    public List<OverViewItem> items = new ArrayList<>();

    public final void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0));
    }

    public final void buildItems() {
        // Without a plan no rows are added and no adapter is set, so the list stays blank.
        if (planInfo == null) {
            return;
        }

        // Only the name and ID rows are copyable. The adapter's click logging relies on them being
        // at positions 0 and 1.
        items.add(new OverViewItem.Builder()
                .setTitle("计划名称")
                .setSubtitle(planInfo.campaignName)
                .setCopyable(true)
                .build());

        items.add(new OverViewItem.Builder()
                .setTitle("计划ID")
                .setSubtitle(String.valueOf(planInfo.campaignId))
                .setCopyable(true)
                .build());

        items.add(new OverViewItem.Builder()
                .setTitle("计划状态")
                .setSubtitle(getPlanStatusName(planInfo.status))
                .build());

        items.add(new OverViewItem.Builder()
                .setTitle("营销目标")
                .setSubtitle(getMarketingTargetName(planInfo.marketingTargetId))
                .build());

        items.add(new OverViewItem.Builder()
                .setTitle("推广业务")
                .setSubtitle(planInfo.businessPointName)
                .build());

        int bidPrefer = planInfo.bidPrefer;

        // The device row is skipped when both device and bidPrefer are 1. Otherwise bidPrefer 2
        // adds the mobile-first label, 1 adds the computer-first label, and any other value adds
        // no row. Example: device 0 with bidPrefer 1 gives the computer row.
        if (planInfo.device != 1 || bidPrefer != 1) {
            if (bidPrefer == 2) {
                items.add(new OverViewItem.Builder()
                        .setTitle("计划设备类型")
                        .setSubtitle(getStringInR(R.string.mobile_first_mobile))
                        .build());
            } else if (bidPrefer == 1) {
                items.add(new OverViewItem.Builder()
                        .setTitle("计划设备类型")
                        .setSubtitle(getStringInR(R.string.mobile_first_computer))
                        .build());
            }
        }

        ItemAdapter adapter = new ItemAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public final void initIntent() {
        // planInfo stays null when the extra is absent, and buildItems then adds nothing.
        if (intentContainsKey("plan_unit_bean")) {
            Bundle bundle = getExtras();
            planInfo = (FcPlanInfo) bundle.getSerializable("plan_unit_bean");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        initRecyclerView();
        buildItems();
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_unit_overview;
    }

    @Override
    public String getTitleString() {
        return "计划概览";
    }

    public static class OverViewItem {
        public String title;
        public String subtitle;
        public boolean copyable;

        /**
         * Every setter changes the one item made in the constructor, and build returns that same
         * instance.
         */
        public static class Builder {
            public OverViewItem item;
            public Builder() {
                item = new OverViewItem();
            }

            public OverViewItem build() {
                return item;
            }

            public Builder setCopyable(boolean copyable) {
                item.copyable = copyable;
                return this;
            }

            public Builder setSubtitle(String subtitle) {
                item.subtitle = subtitle;
                return this;
            }

            public Builder setTitle(String title) {
                item.title = title;
                return this;
            }
        }

    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public List<OverViewItem> items;

        public ItemAdapter(List<OverViewItem> items) {
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.feed_plan_overview_item_layout, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            holder.titleView.setText(items.get(position).title);
            holder.subtitleView.setText(items.get(position).subtitle);

            // The listener keeps the position it was bound with, and uses it both to pick the
            // event and to read the subtitle.
            View.OnClickListener onCopyClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies at positions 0 and 1 log the name and ID events; copies from any
                    // other row are not logged.
                    switch (position) {
                        case 0:
                            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_plan_overview_name_copy_click));
                            break;
                        case 1:
                            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_plan_overview_id_copy_click));
                            break;
                        default:
                            break;
                    }
                    ClipboardUtil.copyText(items.get(position).subtitle);
                    Toast.makeText(getApplicationContext(), "已复制成功", Toast.LENGTH_SHORT).show();
                }
            };

            // Non-copyable rows hide the copy view, so its listener cannot be tapped.
            if (items.get(position).copyable) {
                holder.copyView.setVisibility(View.VISIBLE);
                holder.copyView.setOnClickListener(onCopyClick);
            } else {
                holder.copyView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items != null ? items.size() : 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView copyView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.sub_title);
            copyView = (TextView) itemView.findViewById(R.id.copy);
        }
    }


    /**
     * Codes that are not listed, including 3 and 6, show "--".
     */
    public final String getMarketingTargetName(int type) {
        switch (type) {
            case 0:
                return "网站链接";
            case 1:
                return "应用推广";
            case 2:
                return "本地推广";
            case 4:
                return "电商店铺";
            case 5:
                return "商品目录";
            case 7:
                return "销售线索";
        }
        return "--";
    }

    /**
     * Statuses outside 21-27 show "--".
     */
    public final String getPlanStatusName(int status) {
        switch (status) {
            case 21:
                return "有效";
            case 22:
                return "处于暂停时段";
            case 23:
                return "暂停推广";
            case 24:
                return "推广计划预算不足";
            case 25:
                return "账户预算不足";
            case 26:
                return "学习失败";
            case 27:
                return "学习中";
        }
        return "--";
    }
}
