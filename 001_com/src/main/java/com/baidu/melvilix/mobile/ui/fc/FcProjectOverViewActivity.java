/*
 * Screen that lists a project's summary as rows of title and value. `onCreate` reads a serialized
 * `HashMap` of project fields from the intent, sets up the `RecyclerView`, then builds
 * `OverviewItem` rows from map keys and hands them to `OverviewAdapter`. The adapter binds each
 * row and shows a copy button on rows marked copyable. `initRecyclerView` must run before
 * `loadOverviewItems`, because the latter sets the adapter on `recyclerView`. If the map is
 * absent, no adapter is set and the list stays empty.
 */
package com.baidu.melvilix.mobile.ui.fc;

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

import app.util2.FcListFilterUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.ClipboardUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.fengchaolib.R;
import com.baidu.feed.base.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FcProjectOverViewActivity extends UmbrellaBlueBaseActivity {

    /**
     * Raw project fields read from the intent. This is null when the extra is missing, and
     * `loadOverviewItems` treats that as no data.
     */
    public HashMap<String, Object> projectData;
    public RecyclerView recyclerView;
    /**
     * The adapter keeps a reference to this same list object, not a copy.
     */
    public List<OverviewItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectData = (HashMap<String, Object>) getIntent().getSerializableExtra("DATA_MAP_KEY");
        initRecyclerView();
        loadOverviewItems();
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_unit_overview;
    }

    @Override
    public String getTitleString() {
        return "项目概览";
    }

    public final void initRecyclerView(){
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this,0));
    }

    public final void loadOverviewItems(){
        if(projectData == null){
            return;
        }
        // Row order matters: rows 0 and 1 are the name and ID, and `onBindViewHolder` uses those
        // positions to choose which stat event to log. An empty or missing `projectName` is shown
        // as `"--"`.
        items.add(new OverviewItem.OverviewItemBuilder().setTitle("项目名称")
                .setSubtitle(TextUtils.isEmpty((String)projectData.get("projectName")) ?
                        "--"
                        : (String)projectData.get("projectName"))
                .setCopyable(true).build());
        // Unlike the name row, no fallback is applied, so the text is whatever `String.valueOf`
        // gives for the stored value.
        items.add(new OverviewItem.OverviewItemBuilder().setTitle("项目ID")
                .setSubtitle(String.valueOf(projectData.get("projectId")))
                .setCopyable(true).build());
        // Status and the rows after it are not copyable, so their copy buttons are hidden.
        items.add(new OverviewItem.OverviewItemBuilder().setTitle("项目状态")
                .setSubtitle(FcListFilterUtils.getProjectBudgetStatusText(FcListFilterUtils
                        .getMapValueText(projectData, "projectBudgetStatus"), "projectBudgetStatus"))
                .build());

        // A missing `marketingTargetId` key gives an empty subtitle rather than `"--"`. A present
        // key is unboxed from `Integer` and mapped by `getMarketingTargetName`.
        items.add(new OverviewItem.OverviewItemBuilder().setTitle("营销目标")
                .setSubtitle(projectData.containsKey("marketingTargetId") ?
                        getMarketingTargetName(((Integer)projectData.get("marketingTargetId")))
                        : "")
                .build());
        String bidType = FcListFilterUtils.getMapValueText(projectData, "ocpcBidType");
        items.add(new OverviewItem.OverviewItemBuilder().setTitle("竞价策略")
                .setSubtitle(FcListFilterUtils.getBidTypeText(bidType, "ocpcBidType"))
                .build());

        // The adapter is created only after all five rows are added, so its first layout already
        // sees the full list.
        OverviewAdapter adapter = new OverviewAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps a marketing target code to its label. Codes 3, 6 and any other unlisted value keep the
     * default `"--"`. For example, 4 returns the shop label and 3 returns `"--"`.
     */
    public final String getMarketingTargetName(int target){
        String name = "--";
        switch (target){
            case 0:
                name = "网站链接";
                break;
            case 1:
                name = "应用推广";
                break;
            case 2:
                name = "本地推广";
                break;
            case 4:
                name = "电商店铺";
                break;
            case 5:
                name = "商品目录";
                break;
            case 7:
                name = "销售线索";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not repeat
     * `findViewById`.
     */
    public static class OverviewViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView subTitleView;
        public TextView copyView;

        public OverviewViewHolder(View view){
            super(view);
            titleView = view.findViewById(R.id.title);
            subTitleView = view.findViewById(R.id.sub_title);
            copyView = view.findViewById(R.id.copy);
        }

        public static TextView getTitleView(OverviewViewHolder viewHolder){
            return viewHolder.titleView;
        }

        public static TextView getSubTitleView(OverviewViewHolder viewHolder){
            return viewHolder.subTitleView;
        }

        public static TextView getCopyView(OverviewViewHolder viewHolder){
            return viewHolder.copyView;
        }
    }

    /**
     * A non-static inner class, so it can call the activity's `getApplicationContext` and
     * `getString`.
     */
    public class OverviewAdapter extends RecyclerView.Adapter<OverviewViewHolder>{

        public List<OverviewItem> items;

        public OverviewAdapter(List<OverviewItem> items){
            this.items = items;
        }

        @Override
        public OverviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // `attachToRoot` is false because the `RecyclerView` attaches the row view itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.feed_plan_overview_item_layout, parent, false);
            return new OverviewViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OverviewViewHolder holder, @SuppressLint("RecyclerView")int position) {
            OverviewViewHolder.getTitleView(holder).setText(items.get(position).title);
            OverviewViewHolder.getSubTitleView(holder).setText(items.get(position).subtitle);
            // Holders are recycled, so both branches set visibility. Otherwise a reused holder
            // could keep a visible copy button from an earlier copyable row.
            if(items.get(position).copyable){
                OverviewViewHolder.getCopyView(holder).setVisibility(View.VISIBLE);
                OverviewViewHolder.getCopyView(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions 0 and 1 match the name and ID rows as built in
                        // `loadOverviewItems`. Reordering those rows would change which event is
                        // logged.
                        if(position == 0) { // 项目名称复制按钮点击
                            Utils.statEvent2(DataManager.getInstance().getContext(),
                                    getString(R.string.fc_plan_overview_name_copy_click));
                        }
                        if(position == 1) { // 项目ID复制按钮点击
                            Utils.statEvent2(DataManager.getInstance().getContext(),
                                    getString(R.string.fc_plan_overview_id_copy_click));
                        }

                        // Copies exactly the displayed subtitle, for example `"--"` when the
                        // project name was empty.
                        ClipboardUtil.copyText(items.get(position).subtitle);
                        Toast.makeText(getApplicationContext(), "已复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                OverviewViewHolder.getCopyView(holder).setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            int size = 0;
            if(items != null){
                size += items.size();
            }
            return size;
        }

    }

    /**
     * Plain row data. `copyable` defaults to false unless the builder sets it.
     */
    public static class OverviewItem{
        public String title;
        public String subtitle;
        public boolean copyable;

        /**
         * Each setter changes a single `OverviewItem` created in the constructor, and `build`
         * returns that same instance every time. One builder therefore yields one item.
         */
        public static class OverviewItemBuilder{

            public OverviewItem item;

            public OverviewItemBuilder(){
                item = new OverviewItem();
            }

            public OverviewItem build(){
                return item;
            }

            public OverviewItemBuilder setTitle(String title){
                item.title = title;
                return this;
            }

            public OverviewItemBuilder setSubtitle(String subtitle){
                item.subtitle = subtitle;
                return this;
            }

            public OverviewItemBuilder setCopyable(boolean copyable){
                item.copyable = copyable;
                return this;
            }

        }

    }

}
