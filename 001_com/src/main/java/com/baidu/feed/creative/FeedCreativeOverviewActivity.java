/*
 * Shows a list of label/value rows describing one feed creative, with the values read from string
 * extras of the launching Intent. onCreate must build the RecyclerView and adapter before
 * loadOverviewItems runs. The adapter holds the same items list, and it is refreshed once after
 * the six rows are added. Rows are made with OverviewItemBuilder. A copyable row shows a copy
 * control; tapping it may record a statistics event, then copies the value to the clipboard and
 * shows a toast. Missing or empty extras are shown as "--".
 */
package com.baidu.feed.creative;

import android.content.Context;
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

public class FeedCreativeOverviewActivity extends UmbrellaBlueBaseActivity {

    /**
     * Intent extra keys under which a caller must put String values, since getIntentString reads
     * each with getStringExtra.
     */
    public static final String KEY_FEED_NAME = "keyFeedName";
    public static final String KEY_FEED_STATUS = "keyFeedStatus";
    public static final String KEY_FEED_TYPE = "keyFeedType";
    public static final String KEY_FEED_FLOW_TYPE = "keyFeedFlowType";
    public static final String KEY_FEED_BRAND = "keyFeedBrand";
    public static final String KEY_FEED_GENERATE_STYLE = "keyFeedGenerateStyle";
    public static final String KEY_FEED_ID = "keyFeedID";

    public RecyclerView recyclerView;

    public OverviewAdapter adapter;

    /**
     * Shared by reference with the adapter, so rows added here appear once the adapter is
     * notified.
     */
    public List<OverviewItem> items = new ArrayList<>();

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_creative_overview;
    }

    @Override
    public String getTitleString() {
        return "创意概览";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before loadOverviewItems, which calls adapter.notifyDataSetChanged and would
        // hit a null adapter otherwise.
        initRecyclerView();
        loadOverviewItems();
    }

    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.feed_creative_overview_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // The adapter is created with the still-empty list and fills in only after the later
        // refresh.
        adapter = new OverviewAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public final void loadOverviewItems() {
        // Only this first row is marked copyable, so it is the only row that shows a copy control.
        items.add(new OverviewItem.OverviewItemBuilder()
                .setTitle("创意名称")
                .setValue(getIntentString(KEY_FEED_NAME))
                .setCopyable(true)
                .build());
        items.add(new OverviewItem.OverviewItemBuilder()
                .setTitle("创意状态")
                .setValue(getIntentString(KEY_FEED_STATUS))
                .build());
        items.add(new OverviewItem.OverviewItemBuilder()
                .setTitle("推广对象")
                .setValue(getIntentString(KEY_FEED_TYPE))
                .build());
        items.add(new OverviewItem.OverviewItemBuilder()
                .setTitle("流量类型")
                .setValue(getIntentString(KEY_FEED_FLOW_TYPE))
                .build());
        items.add(new OverviewItem.OverviewItemBuilder()
                .setTitle("品牌名称")
                .setValue(getIntentString(KEY_FEED_BRAND))
                .build());
        items.add(new OverviewItem.OverviewItemBuilder()
                .setTitle("生成方式")
                .setValue(getIntentString(KEY_FEED_GENERATE_STYLE))
                .build());
        // A single full refresh after all six additions, in the order shown.
        adapter.notifyDataSetChanged();
    }

    /**
     * Falls back to "--" when there is no Intent or when getStringExtra finds nothing for the key
     * (it returns null), so a row never shows a blank value.
     */
    public final String getIntentString(String key) {
        String emptyStr = "--";
        Intent intent = getIntent();
        if (intent == null) {
            return emptyStr;
        }
        String value = intent.getStringExtra(key);
        return TextUtils.isEmpty(value) ? emptyStr : value;
    }

    /**
     * Plain holder for one row; copyable defaults to false unless the builder sets it.
     */
    public static class OverviewItem{
        public String title;
        public String value;
        public boolean copyable;

        public OverviewItem() {
        }

        /**
         * Each builder wraps exactly one item, and build returns that same instance. Setters
         * called after build therefore change a row that has already been added.
         */
        public static class OverviewItemBuilder {
            public OverviewItem item;

            public OverviewItemBuilder() {
                item = new OverviewItem();
            }

            public OverviewItem build() {
                return item;
            }

            public OverviewItemBuilder setCopyable(boolean copyable) {
                item.copyable = copyable;
                return this;
            }

            public OverviewItemBuilder setValue(String value) {
                item.value = value;
                return this;
            }

            public OverviewItemBuilder setTitle(String title) {
                item.title = title;
                return this;
            }
        }

    }

    /**
     * Non-static inner class, so it can call the activity's getApplicationContext when inflating
     * rows and showing the toast.
     */
    public class OverviewAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public List<OverviewItem> items;

        public OverviewAdapter(List<OverviewItem> items) {
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Context context = getApplicationContext();
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.feed_plan_overview_item_layout, viewGroup, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
            viewHolder.getTitleView().setText(items.get(position).title);
            viewHolder.getSubTitleView().setText(items.get(position).value);
            // Visibility is set in both branches because holders are recycled; a holder reused
            // from a copyable row would otherwise keep its copy control visible.
            if (items.get(position).copyable) {
                viewHolder.getCopyView().setVisibility(View.VISIBLE);
                viewHolder.getCopyView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions 0 and 1 each log their own statistics event before copying;
                        // any other copyable position copies without logging.
                        switch (position) {
                            case 0:
                                Utils.statEvent2(DataManager.getInstance().getContext(),"Feed创意概览信息-复制创意");
                                break;
                            case 1:
                                Utils.statEvent2(DataManager.getInstance().getContext(),"Feed创意概览信息-复制创意ID");
                                break;
                        }
                        // Copies the row's displayed value, which may be the "--" placeholder when
                        // the extra was missing.
                        ClipboardUtil.copyText(items.get(position).value);
                        Toast.makeText(getApplicationContext(),"已复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                viewHolder.getCopyView().setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the RecyclerView shows no rows instead of failing.
            return items != null ? items.size() : 0;
        }
    }

    /**
     * Finds the row's three text views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subTitleView;
        public TextView copyView;

        public ItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            subTitleView = view.findViewById(R.id.sub_title);
            copyView = view.findViewById(R.id.copy);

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
