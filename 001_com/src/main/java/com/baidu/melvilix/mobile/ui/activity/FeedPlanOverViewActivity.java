/*
 * Shows a read-only summary of one feed plan, built entirely from intent extras. loadItems turns
 * the extras into a list of InfoItem rows, which ItemAdapter shares by reference and binds into a
 * RecyclerView. Rows marked copyable get a copy button that puts the row's value on the clipboard.
 * initViews must run before loadItems, because loadItems notifies the adapter that initViews
 * creates.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.ClipboardUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class FeedPlanOverViewActivity extends UmbrellaBlueBaseActivity{


    /**
     * All values except the subject type and campaign type are read as strings, so the caller must
     * put them as String extras. An extra of any other type reads as missing and shows --.
     */
    public static final String KEY_FEED_ID = "keyFeedID";
    public static final String KEY_FEED_STATUS = "keyFeedStatus";
    public static final String KEY_FEED_NAME = "keyFeedName";
    public static final String KEY_FEED_PLAN_SUBJECT = "keyFeedPlanSubject";
    public static final String KEY_FEED_PLAN_SUBJECT_TYPE = "keyFeedPlanSubjectType";

    public static final String KEY_CAMPAIGN_TYPE = "key_feed_plan_campaign_type";

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_plan_overview;
    }

    @Override
    public String getTitleString() {
        return "计划概览";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        loadItems();
    }

    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    public List<InfoItem> items = new ArrayList<>();

    public final void initViews() {
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ItemAdapter(items);
        recyclerView.setAdapter(adapter);

    }

    /**
     * A missing or empty value, or no intent at all, gives the placeholder --, so every row has
     * text.
     */
    public final String getIntentString(String key){
        Intent intent = getIntent();
        if(intent != null){
            String value = intent.getStringExtra(key);
            return TextUtils.isEmpty(value) ? "--" : value;
        }
        return "--";
    }

    public final void loadItems(){

        // Both default to 0 when the intent or the extra is missing. A subject type of 0 keeps the
        // scenario row, and a campaign type of 0 shows -- in it.
        int targetType = 0;
        int campaignType = 0;
        Intent intent = getIntent();
        if(intent != null) {
            targetType = intent.getIntExtra(KEY_FEED_PLAN_SUBJECT_TYPE, 0);

            campaignType = intent.getIntExtra(KEY_CAMPAIGN_TYPE,0);


        }

        // Row order matters: the copy handler in ItemAdapter identifies the name row by position 0
        // and the id row by position 1 for statistics.
        InfoItem infoItem = new InfoItem.InfoItemBuilder().setTitle("计划名称")
                .setSubTitle(getIntentString(KEY_FEED_NAME))
                .setCopyable(true).build();
        items.add(infoItem);

        infoItem = new InfoItem.InfoItemBuilder().setTitle("计划ID")
                .setSubTitle(getIntentString(KEY_FEED_ID)).setCopyable(true).build();
        items.add(infoItem);
        infoItem = new InfoItem.InfoItemBuilder().setTitle("状态")
                .setSubTitle(getIntentString(KEY_FEED_STATUS)).build();
        items.add(infoItem);

        infoItem = new InfoItem.InfoItemBuilder().setTitle("营销目标")
                .setSubTitle(getIntentString(KEY_FEED_PLAN_SUBJECT)).build();
        items.add(infoItem);

        // Subject types 4 and 6 omit the scenario row entirely. For the others, campaign types 1
        // and 4 get a label and any other value shows --.
        if(4 != targetType && 6 != targetType) {
            String campaignTypeString = "--";

            if(campaignType == 1) {
                campaignTypeString = "默认模式";
            }else if(campaignType == 4) {
                campaignTypeString = "放量模式";
            }

            infoItem = new InfoItem.InfoItemBuilder().setTitle("投放场景")
                    .setSubTitle(campaignTypeString).build();
            items.add(infoItem);
        }


        // The adapter holds this same list, so one notify after all the adds shows every row.
        adapter.notifyDataSetChanged();
    }

    public static class InfoItem{
        public String title;
        public String subTitle;
        public boolean copyable;

        public static class InfoItemBuilder{
            /**
             * Each builder wraps one InfoItem, and build returns that same instance. Every row
             * therefore uses a fresh builder, since setting values after build would change the
             * item already built.
             */
            public InfoItem item;
            public InfoItemBuilder(){
                item = new InfoItem();
            }

            public InfoItemBuilder setTitle(String title){
                item.title = title;
                return this;
            }

            public InfoItemBuilder setSubTitle(String subTitle){
                item.subTitle = subTitle;
                return this;
            }

            public InfoItemBuilder setCopyable(boolean copyable){
                item.copyable = copyable;
                return this;
            }

            public InfoItem build(){
                return item;
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public TextView subTitleView;
        public TextView copyView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.title);
            subTitleView = (TextView)itemView.findViewById(R.id.sub_title);
            copyView = (TextView)itemView.findViewById(R.id.copy);
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder>{

        /**
         * Holds the activity's own list rather than a copy.
         */
        public List<InfoItem> items;

        public ItemAdapter(List<InfoItem> items){
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View v = inflater.inflate(R.layout.feed_plan_overview_item_layout, viewGroup, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            holder.titleView.setText(items.get(position).title);
            holder.subTitleView.setText(items.get(position).subTitle);

            // View holders are recycled, so visibility is set in both branches. A hidden copy view
            // may keep an older listener, but it cannot be tapped.
            if(items.get(position).copyable) {
                holder.copyView.setVisibility(View.VISIBLE);

                holder.copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(position == 0){
                            // 复制计划名称
                            Utils.statEvent2(DataManager.getInstance().getContext(),
                                    getString(R.string.feed_plan_overview_name_copy_click));
                        }else if(position == 1){
                            // 复制计划ID

                            Utils.statEvent2(DataManager.getInstance().getContext(),
                                    getString(R.string.feed_plan_overview_id_copy_click));


                        }

                        // Copies the value as shown, which is -- when the extra was missing.
                        ClipboardUtil.copyText(items.get(position).subTitle);
                        Toast.makeText(getApplicationContext(),"已复制成功",Toast.LENGTH_SHORT).show();

                    }
                });
            }
            else{
                holder.copyView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Guards against a null list; the activity itself always passes its own non-null list.
            return items != null ? items.size() : 0;
        }

    }
}
