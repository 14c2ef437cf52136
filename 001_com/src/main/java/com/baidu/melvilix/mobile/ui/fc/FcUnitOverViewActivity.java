/*
 * Shows a read-only list of one unit's details, taken from the serializable "feed_unit_bean"
 * extra: name, ID, status and, in some cases, device type. onCreate reads the extra, sets up the
 * RecyclerView, then builds OverviewItem rows with ItemBuilder and attaches an OverviewAdapter. If
 * the extra is absent, no adapter is ever set and the list stays empty. Rows flagged copyable show
 * a copy button that puts their value on the clipboard and logs a stats event for the name and ID
 * rows.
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
import com.baidu.melvilix.bean.FcUnitInfo;
import com.baidu.fengchaolib.R;
import com.baidu.feed.base.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import app.util2.FcListFilterUtils;

public class FcUnitOverViewActivity extends UmbrellaBlueBaseActivity {

    public RecyclerView recyclerView;
    public FcUnitInfo unitInfo;
    public List<OverviewItem> overviewItems = new ArrayList<>();

    @Override
    public String getTitleString() {
        return "单元概览";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_unit_overview;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        initRecyclerView();
        populateItems();
    }

    /**
     * Leaves unitInfo null when the extra is missing, which makes populateItems return early.
     */
    public final void initIntent() {
        if (intentContainsKey("feed_unit_bean")) {
            unitInfo = (FcUnitInfo) getExtras().getSerializable("feed_unit_bean");
        }
    }

    public final void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0));
    }

    public final void populateItems() {
        if (unitInfo == null) {
            return;
        }

        // Name and ID must stay at positions 0 and 1, because the adapter picks their copy-click
        // stats events by position.
        overviewItems.add(new OverviewItem.ItemBuilder().title("单元名称").value(unitInfo.adgroupName).copyable(true).build());
        overviewItems.add(new OverviewItem.ItemBuilder().title("单元ID").value(String.valueOf(unitInfo.adgroupId)).copyable(true).build());
        overviewItems.add(new OverviewItem.ItemBuilder().title("单元状态").value(FcListFilterUtils.getPlanStatusText(unitInfo.status)).build());
        // A device row is added unless bidPrefer and device are both 1. bidPrefer 1 shows the
        // computer-first text and 2 the mobile-first text; other values add no row. Example:
        // bidPrefer 1 with device 2 adds the computer-first row.
        if (unitInfo.bidPrefer != 1 || unitInfo.device != 1) {
            if (unitInfo.bidPrefer == 1) {
                overviewItems.add(new OverviewItem.ItemBuilder().title("单元设备类型").value(getStringInR(R.string.mobile_first_computer)).build());
            } else if (unitInfo.bidPrefer == 2) {
                overviewItems.add(new OverviewItem.ItemBuilder().title("单元设备类型").value(getStringInR(R.string.mobile_first_mobile)).build());
            }
        }

        OverviewAdapter adapter = new OverviewAdapter(overviewItems);
        recyclerView.setAdapter(adapter);
    }

    public class OverviewViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView valueView;
        public TextView copyView;

        public OverviewViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            valueView = (TextView) view.findViewById(R.id.sub_title);
            copyView = (TextView) view.findViewById(R.id.copy);
        }
    }

    public static class OverviewItem {
        public String title;
        public String value;
        public boolean copyable;

        /**
         * Fills a single OverviewItem; build returns that same instance, so each item needs its
         * own builder.
         */
        public static class ItemBuilder {
            public OverviewItem item;

            public ItemBuilder() {
                item = new OverviewItem();
            }

            public OverviewItem build() {
                return item;
            }

            public ItemBuilder copyable(boolean copyable) {
                item.copyable = copyable;
                return this;
            }

            public ItemBuilder value(String value) {
                item.value = value;
                return this;
            }

            public ItemBuilder title(String title) {
                item.title = title;
                return this;
            }
        }
    }

    public class OverviewAdapter extends RecyclerView.Adapter<OverviewViewHolder> {
        public List<OverviewItem> items;

        public OverviewAdapter(List<OverviewItem> items) {
            this.items = items;
        }

        @Override
        public OverviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.feed_plan_overview_item_layout, parent, false);
            return new OverviewViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final OverviewViewHolder holder, final int position) {
            holder.titleView.setText(items.get(position).title);
            holder.valueView.setText(items.get(position).value);
            if (items.get(position).copyable) {
                holder.copyView.setVisibility(View.VISIBLE);
                holder.copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only positions 0 and 1 log a stats event; copying works for any copyable
                        // row.
                        if (position == 0) {
                            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_unit_overview_name_copy_click));

                        } else if (position == 1) {
                            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_unit_overview_id_copy_click));
                        }
                        ClipboardUtil.copyText(items.get(position).value);
                        Toast.makeText(getApplicationContext(), "已复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                holder.copyView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if (items != null) {
                return items.size();
            }
            return 0;
        }
    }


}
