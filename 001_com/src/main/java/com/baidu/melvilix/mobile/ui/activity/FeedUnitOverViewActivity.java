/*
 * Shows a read-only list of a feed unit's properties as title and value rows. onCreate reads the
 * serialized unit bean from the intent extras, sets up the RecyclerView, then builds the rows and
 * attaches an OverviewAdapter. That order matters because building the rows needs both the bean
 * and the view. Rows marked copyable show a copy control that puts the value on the clipboard and
 * logs a statistic. The bid type decides whether oCPC conversion rows are appended.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.FeedFilterUtils;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.ClipboardUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.feed.unit.bean.FeedUnitInfoV2;
import com.baidu.feed.unit.bean.OCPC;
import com.baidu.fengchaolib.R;
import com.baidu.feed.base.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FeedUnitOverViewActivity extends UmbrellaBlueBaseActivity {

    public RecyclerView recyclerView;
    /**
     * Stays null when the intent has no feed_unit_bean extra, and then no rows and no adapter are
     * produced.
     */
    public FeedUnitInfoV2 unitInfo;
    /**
     * Rows in display order. The adapter holds this same list, and the copy click handler relies
     * on the unit name and ID being rows 0 and 1.
     */
    public List<OverviewItem> items = new ArrayList<OverviewItem>();

    public final void initIntent() {
        if (intentContainsKey("feed_unit_bean")) {
            unitInfo = (FeedUnitInfoV2) getExtras().getSerializable("feed_unit_bean");
        }
    }

    public final void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL));
    }

    /**
     * Appends a full set of rows on every call, so a second call would show every row twice;
     * onCreate calls it once, after initIntent and initRecyclerView.
     */
    public final void loadOverviewItems() {
        if (unitInfo == null) {
            return;
        }
        // Only the name and ID rows are copyable. The status, goal and traffic type values are
        // text looked up through FeedFilterUtils from the bean's codes.
        items.add(new OverviewItem.Builder().setTitle("单元名称").setSubTitle(unitInfo.unitname).setCopyable(true).build());
        items.add(new OverviewItem.Builder().setTitle("单元ID").setSubTitle(String.valueOf(unitInfo.unitid)).setCopyable(true).build());
        items.add(new OverviewItem.Builder().setTitle("单元状态").setSubTitle(FeedFilterUtils.getPlanStatusText(unitInfo.unitstat)).build());
        items.add(new OverviewItem.Builder().setTitle("营销目标").setSubTitle(FeedFilterUtils.getPromotionTypeText(unitInfo.subjecttype)).build());
        items.add(new OverviewItem.Builder().setTitle("流量类型").setSubTitle(FeedFilterUtils.describeAdTypes(unitInfo.ftype)).build());
        // With no ocpc object, 0 is passed as the pay mode so the bid type text can still be
        // looked up.
        items.add(new OverviewItem.Builder().setTitle("付费模式")
                .setSubTitle(FeedFilterUtils.getBidTypeText(unitInfo.bidtype,
                        unitInfo.ocpc != null ? unitInfo.ocpc.payMode : 0))
                .build());
        // 3: oCPC bidding
        if (unitInfo.bidtype == 3) {
            items.add(new OverviewItem.Builder().setTitle("目标转化").setSubTitle(unitInfo.ocpctranstype).build());
            // The deep conversion row needs an ocpc object with a deep type and a non-empty
            // looked-up name; for example, bidtype 3 with ocpc null yields seven rows and no deep
            // conversion row.
            if (unitInfo.ocpc != null
                    && unitInfo.ocpc.deepTransType != null) {
                String deepTransTypeName = DataCenterUtils.getDeepTransTypeName(unitInfo.ocpc.deepTransType);
                if (!TextUtils.isEmpty(deepTransTypeName)) {
                    items.add(new OverviewItem.Builder().setTitle("深度转化").setSubTitle(deepTransTypeName).build());
                }
            }
        }
        OverviewAdapter adapter = new OverviewAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        initRecyclerView();
        loadOverviewItems();
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_plan_overview;
    }

    @Override
    public String getTitleString() {
        return "单元概览";
    }

    /**
     * Plain row model; copyable decides whether the copy control is shown for the row.
     */
    public static class OverviewItem {
        public String title;
        public String subTitle;
        public boolean copyable;

        /**
         * build returns the same instance the setters filled, so reusing one Builder for a second
         * row would change the first row too.
         */
        public static class Builder {
            public OverviewItem item = new OverviewItem();

            public OverviewItem build() {
                return item;
            }

            public Builder setCopyable(boolean copyable) {
                item.copyable = copyable;
                return this;
            }

            public Builder setSubTitle(String subTitle) {
                item.subTitle = subTitle;
                return this;
            }

            public Builder setTitle(String title) {
                item.title = title;
                return this;
            }
        }
    }

    /**
     * Binds OverviewItem rows to item views, working on the activity's own list rather than a
     * copy.
     */
    public class OverviewAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public List<OverviewItem> items;

        public OverviewAdapter(List<OverviewItem> items) {
            this.items = items;
        }

        /**
         * The listener captures the bound position and copies that row's subtitle. The GONE branch
         * matters because a recycled holder may come from a copyable row.
         */
        @Override
        public void onBindViewHolder(final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.getTitleView().setText(items.get(position).title);
            holder.getSubTitleView().setText(items.get(position).subTitle);
            if (items.get(position).copyable) {
                holder.getCopyView().setVisibility(View.VISIBLE);
                holder.getCopyView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 信息复制埋点
                        if (position == 0) {
                            // Position 0 is the unit name row and 1 the unit ID row, because
                            // loadOverviewItems adds them first; no other row is copyable.
                            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.feed_unit_overview_name_copy_click));
                        } else if (position == 1) {
                            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.feed_unit_overview_id_copy_click));
                        }

                        // Copies the shown value, e.g. the ID row copies String.valueOf(unitid),
                        // then confirms with a short toast.
                        ClipboardUtil.copyText(items.get(position).subTitle);
                        Toast.makeText(getApplicationContext(), "已复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                holder.getCopyView().setVisibility(View.GONE);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.feed_plan_overview_item_layout, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding reuses them instead of
     * searching the view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subTitleView;
        public TextView copyView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subTitleView = (TextView) itemView.findViewById(R.id.sub_title);
            copyView = (TextView) itemView.findViewById(R.id.copy);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getSubTitleView() {
            return subTitleView;
        }

        public TextView getCopyView() {
            return copyView;
        }
    }
}
