/*
 * Shows a two-row read-only overview of a creative, its name and status, read from string extras
 * of the starting intent. onCreate builds the RecyclerView and its adapter first, then
 * populateItems fills the shared items list and notifies the adapter. The adapter holds the same
 * list object as the activity, so rows appended to items appear after the notify call. Copyable
 * rows get a copy button that logs a stat event, puts the subtitle on the clipboard and shows a
 * toast.
 */
package com.baidu.melvilix.idea;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.baidu.fengchaolib.R;
import com.baidu.feed.base.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FcIdeaOverviewActivity extends UmbrellaBlueBaseActivity {

    /**
     * Intent extra keys; populateItems reads the name and status values under KEY_FC_NAME and
     * KEY_FC_STATUS.
     */
    public static final String KEY_FC_ID = "keyFcID";
    public static final String KEY_FC_STATUS = "keyFcStatus";
    public static final String KEY_FC_NAME = "keyFcName";

    /**
     * One row: a title label, a subtitle value and whether the subtitle may be copied; copyable
     * defaults to false.
     */
    public static class OverviewItem {
        public String title;
        public String subTitle;
        public boolean copyable;

        public static class OverviewItemBuilder {
            /**
             * Each builder owns one item and build returns that same instance, so later setter
             * calls on the builder still change the built item.
             */
            public OverviewItem item = new OverviewItem();

            public OverviewItemBuilder setTitle(String title) {
                item.title = title;
                return this;
            }

            public OverviewItemBuilder setSubTitle(String subTitle) {
                item.subTitle = subTitle;
                return this;
            }

            public OverviewItemBuilder setCopyable(boolean copyable) {
                item.copyable = copyable;
                return this;
            }

            public OverviewItem build() {
                return item;
            }
        }
    }

    /**
     * The same list instance is handed to the adapter in initRecyclerView, and populateItems
     * appends to it.
     */
    public List<OverviewItem> items = new ArrayList<>();

    public class OverviewViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, subTitleView, copyView;

        /**
         * Looks up the title, subtitle and copy TextViews once per inflated row so binding needs
         * no lookups.
         */
        public OverviewViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subTitleView = (TextView) itemView.findViewById(R.id.sub_title);
            copyView = (TextView) itemView.findViewById(R.id.copy);
        }
    }

    public RecyclerView recyclerView;
    public OverviewAdapter adapter;

    public class OverviewAdapter extends RecyclerView.Adapter<OverviewViewHolder> {

        public List<OverviewItem> items;

        public OverviewAdapter(List<OverviewItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(final OverviewViewHolder holder, final int position) {
            holder.titleView.setText(items.get(position).title);
            holder.subTitleView.setText(items.get(position).subTitle);
            if (items.get(position).copyable) {
                holder.copyView.setVisibility(View.VISIBLE);
                holder.copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Positions 0 and 1 each log their own stat event; any other position logs
                        // nothing but still copies.
                        if (position == 0) {
                            Utils.statEvent2(DataManager.getInstance().getContext(),
                                    "FC-NEW-创意详情-概览信息-创意名称复制");
                        } else if (position == 1) {
                            Utils.statEvent2(DataManager.getInstance().getContext(),
                                    "FC-NEW-创意详情-概览信息-创意ID复制");
                        }
                        // Copies the subtitle, which is "--" when the intent extra was missing or
                        // empty.
                        ClipboardUtil.copyText(items.get(position).subTitle);
                        Toast.makeText(getApplicationContext(), "已复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Hiding is needed because a recycled holder may still show the button left over
                // from a copyable row.
                holder.copyView.setVisibility(View.GONE);
            }
        }

        @Override
        public OverviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but without attaching, since RecyclerView
            // attaches rows itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.feed_plan_overview_item_layout, parent, false);
            return new OverviewViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Reports no rows when the adapter was given a null list.
            return items != null ? items.size() : 0;
        }
    }

    /**
     * Must run before populateItems, which calls notifyDataSetChanged on the adapter created here.
     */
    public final void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.feed_creative_overview_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0));
        adapter = new OverviewAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns "--" when there is no intent or the extra is null or empty, so rows never show a
     * blank value; for example, with no KEY_FC_STATUS extra the status row reads "--".
     */
    public final String getIntentExtra(String key) {
        Intent intent = getIntent();
        String value = "--";
        if (intent == null) {
            return value;
        }
        String intentValue = intent.getStringExtra(key);
        if (!TextUtils.isEmpty(intentValue)) {
            value = intentValue;
        }
        return value;
    }

    public final void populateItems() {
        // Row 0 is the name and is copyable; row 1 is the status and shows no copy button. Order
        // matters because the click handler picks its stat event by position.
        items.add(new OverviewItem.OverviewItemBuilder()
                .setTitle("创意名称")
                .setSubTitle(getIntentExtra(KEY_FC_NAME))
                .setCopyable(true)
                .build());

        items.add(new OverviewItem.OverviewItemBuilder()
                .setTitle("创意状态")
                .setSubTitle(getIntentExtra(KEY_FC_STATUS))
                .build());

        // Items were appended after the adapter was attached, so it must be told to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initRecyclerView();

        populateItems();
    }

    @Override
    public int getContentResId() {
        // Layout for this screen; it has to contain the recycler view ID that initRecyclerView
        // looks up.
        return R.layout.activity_feed_creative_overview;
    }

    @Override
    public String getTitleString() {
        return "创意概览";
    }
}
