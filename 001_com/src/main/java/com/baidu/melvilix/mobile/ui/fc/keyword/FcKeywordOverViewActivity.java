/*
 * Shows a read-only list of one keyword's details. onCreate reads the serialized keyword from the
 * launching intent, sets up a vertical RecyclerView, then builds a list of OverviewItem rows and
 * attaches an OverviewAdapter to it. Each row is either a text row (title, value, optional copy
 * button) or a quality row that shows a number in a QualityTenWidget, chosen by the item's quality
 * flag. The call order in onCreate matters: buildItems reads both keywordInfo and recyclerView, so
 * initIntent and initRecyclerView must run first. The status text comes from a separate string
 * extra, with "--" shown when it is absent.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword;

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
import com.baidu.commonlib.umbrella.enums.QualityType;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.widget.QualityTenWidget;
import com.baidu.fengchaolib.R;
import com.baidu.feed.base.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词概览界面
 */

public class FcKeywordOverViewActivity extends UmbrellaBlueBaseActivity {

    /**
     * Key of the serializable extra that holds the FcKeywordInfo read in initIntent.
     */
    public static final String EXTRA_FC_DATA = "keyFcData";

    /**
     * Key of the string extra with the ready-made status text, used as the value of the status row
     * and of every quality row.
     */
    public static final String EXTRA_FC_STATUS = "keyFcStatus";

    /**
     * Null until initIntent runs, and still null if the extra is missing, in which case buildItems
     * adds no rows and sets no adapter.
     */
    public FcKeywordInfo keywordInfo;

    public RecyclerView recyclerView;

    /**
     * Rows in display order. buildItems appends to this list, and the adapter is given this same
     * list instance.
     */
    public List<OverviewItem> items = new ArrayList<>();

    /**
     * Must run before buildItems, which sets the adapter on this view.
     */
    public final void initRecyclerView() {

        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0));
    }

    /**
     * Returns "--" when there is no intent or the extra is null or empty, so a row never shows a
     * blank value.
     */
    public final String getExtraString(String key) {

        Intent intent = getIntent();
        if (intent == null) {
            return "--";
        }

        String statusStr = intent.getStringExtra(key);
        if (TextUtils.isEmpty(statusStr)) {
            statusStr = "--";
        }

        return statusStr;
    }

    /**
     * Rows are added in a fixed order: name and ID (both copyable), status, an optional
     * device-type row, then the quality rows. The adapter relies on name being at position 0 and
     * ID at position 1 to pick the statistics event for a copy click.
     */
    public final void buildItems() {

        if (keywordInfo == null) {
            return;
        }

        items.add(new OverviewItem.Builder()
                .setTitle("关键词名称")
                .setValue(keywordInfo.getKeyword())
                .setCopyable(true)
                .build());
        items.add(new OverviewItem.Builder()
                .setTitle("关键词ID")
                .setValue(String.valueOf(keywordInfo.getKeywordId()))
                .setCopyable(true)
                .build());
        items.add(new OverviewItem.Builder()
                .setTitle("关键词状态")
                .setValue(getExtraString(EXTRA_FC_STATUS))
                .build());
        // A device row is added only when the two prefer values are not both 1. bidPrefer 1 then
        // gives the computer label and 2 the mobile label, and any other value adds nothing.
        // Example: bidPrefer 2 with devicePrefer 1 gives the mobile row, and bidPrefer 1 with
        // devicePrefer 1 gives no row.
        int bidPrefer = keywordInfo.getBidPrefer();
        int devicePrefer = keywordInfo.getDeviceprefer();
        if (bidPrefer != 1 || devicePrefer != 1) {
            if (bidPrefer == 1) {
                items.add(new OverviewItem.Builder()
                        .setTitle("关键词设备类型")
                        .setValue(getStringInR(R.string.mobile_first_computer))
                        .build());
            } else if (bidPrefer == 2) {
                items.add(new OverviewItem.Builder()
                        .setTitle("关键词设备类型")
                        .setValue(getStringInR(R.string.mobile_first_mobile))
                        .build());
            }
        }
        // With this flag set, a single combined quality row is added, and the mobile value takes
        // precedence over the PC value. Example: mobile null and PC 7 gives one row with count 7,
        // and both null gives no row.
        if(DataManager.isInWhiteListOfFcNewShowQ) {
            Integer quality = null;
            if(keywordInfo.getMobileQuality() != null){
                quality = keywordInfo.getMobileQuality();
            } else {
                quality = keywordInfo.getPcQuality();
            }
            // The Integer is unboxed when it is passed to setCount, which is why it is checked for
            // null first.
            if(quality != null) {
                items.add(new OverviewItem.Builder()
                        .setTitle("质量度")
                        .setQuality(true)
                        .setValue(getExtraString(EXTRA_FC_STATUS))
                        .setCount(quality)
                        .build());
            }
        }else {
            // Both prefer values equal to 1 means at most a single mobile row, added only when its
            // value is present. Otherwise up to two rows
            // are added, PC first and then mobile, each only when its value is present.
            if (bidPrefer == 1 && devicePrefer == 1) {
                if (keywordInfo.getMobileQuality() != null) {
                    items.add(new OverviewItem.Builder()
                            .setTitle("移动质量度")
                            .setQuality(true)
                            .setValue(getExtraString(EXTRA_FC_STATUS))
                            .setCount(keywordInfo.getMobileQuality().intValue())
                            .build());
                }
            } else {
                if (keywordInfo.getPcQuality() != null) {
                    items.add(new OverviewItem.Builder()
                            .setTitle("计算机质量度")
                            .setQuality(true)
                            .setValue(getExtraString(EXTRA_FC_STATUS))
                            .setCount(keywordInfo.getPcQuality().intValue())
                            .build());
                }
                if (keywordInfo.getMobileQuality() != null) {
                    items.add(new OverviewItem.Builder()
                            .setTitle("移动质量度")
                            .setQuality(true)
                            .setValue(getExtraString(EXTRA_FC_STATUS))
                            .setCount(keywordInfo.getMobileQuality().intValue())
                            .build());
                }
            }
        }
        // The adapter is created only after every row has been added, so no change notification is
        // needed.
        OverviewAdapter adapter = new OverviewAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public final void initIntent() {
        if (getIntent() != null) {

            // getExtras comes from the base activity. The cast assumes the extra was stored as an
            // FcKeywordInfo.
            Bundle bundle = getExtras();
            keywordInfo = (FcKeywordInfo) bundle.getSerializable(EXTRA_FC_DATA);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order is required: keywordInfo and recyclerView must both be set before buildItems uses
        // them.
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
        return "关键词概览";
    }

    /**
     * A mutable row holder. The quality flag selects the row's view type, count is read only by
     * quality rows, and value and clickable are read only by text rows.
     */
    public static class OverviewItem {

        public String title;
        public String value;
        // shows the copy button
        public boolean clickable;
        public boolean quality;

        public int count;

        public OverviewItem() {
        }

        /**
         * Fills one OverviewItem instance, and build returns that same instance. A Builder
         * therefore must not be reused for a second item, because later setters would change the
         * first item.
         */
        public static class Builder {

            public OverviewItem item = new OverviewItem();

            public Builder setTitle(String title) {
                item.title = title;
                return this;
            }

            public Builder setValue(String value) {
                item.value = value;
                return this;
            }

            public Builder setCopyable(boolean b) {
                item.clickable = b;
                return this;
            }

            public Builder setQuality(boolean b) {
                item.quality = b;
                return this;
            }

            public Builder setCount(int c) {
                item.count = c;
                return this;
            }

            public OverviewItem build() {
                return item;
            }

        }

    }

    /**
     * Binds each OverviewItem to a text row or a quality row, using the two view types returned by
     * getItemViewType.
     */
    public class OverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These are only distinct ids that tell the two row kinds apart. getItemViewType returns
         * them and onCreateViewHolder matches on them.
         */
        public static final int VIEW_TYPE_QUALITY = 1892;
        public static final int VIEW_TYPE_PLAN = 9527;

        public List<OverviewItem> items;

        public OverviewAdapter(List<OverviewItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TextViewHolder) {
                TextViewHolder tHolder = (TextViewHolder) holder;
                tHolder.getTitle(tHolder).setText(items.get(position).title);
                tHolder.getSubTitle(tHolder).setText(items.get(position).value);
                if (items.get(position).clickable) {
                    tHolder.getCopy(tHolder).setVisibility(View.VISIBLE);
                    // A new listener is attached on every bind and replaces the old one, so a
                    // recycled holder copies the value of the position it is currently bound to.
                    tHolder.getCopy(tHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only positions 0 and 1, name and ID, send a statistics event. Any
                            // other copyable row copies its value without an event.
                            if (position == 0) {
                                Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_keyword_overview_name_click));
                            } else if (position == 1) {
                                Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_keyword_overview_id_click));
                            }
                            // to copy
                            ClipboardUtil.copyText(items.get(position).value);
                            Toast.makeText(getApplicationContext(), "已复制成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Hiding the button here is needed because holders are recycled, and one that
                    // last showed a copyable row would otherwise keep its button.
                    tHolder.getCopy(tHolder).setVisibility(View.GONE);
                }
            } else if (holder instanceof QualityViewHolder) {
                QualityViewHolder qHolder = (QualityViewHolder) holder;
                qHolder.getTitle(qHolder).setText(items.get(position).title);
                // The widget type is reset before the count is set, on every bind.
                qHolder.getQualityWidget(qHolder).setType(QualityType.TYPE_NULL);
                qHolder.getQualityWidget(qHolder).setCount(items.get(position).count);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;

            if (viewType == VIEW_TYPE_PLAN) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.feed_plan_overview_item_layout, parent, false);
                return new TextViewHolder(view);
            } else if (viewType == VIEW_TYPE_QUALITY) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fc_keyword_overview_quality_item_layout, parent, false);
                return new QualityViewHolder(view);
            }
            return new TextViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so an adapter built without items shows nothing.
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows built with setQuality(true) use the quality layout, and all other rows use the
            // plain text layout.
            if (items.get(position).quality) {
                return VIEW_TYPE_QUALITY;
            } else {
                return VIEW_TYPE_PLAN;
            }
        }
    }

    /**
     * Caches the title, value and copy views of a text row. Each getter returns the field of the
     * holder passed to it.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subTitle;
        public TextView copy;

        public TextViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.sub_title);
            copy = view.findViewById(R.id.copy);
        }

        TextView getTitle(TextViewHolder viewHolder) {
            return viewHolder.title;
        }

        TextView getSubTitle(TextViewHolder viewHolder) {
            return viewHolder.subTitle;
        }

        TextView getCopy(TextViewHolder viewHolder) {
            return viewHolder.copy;
        }
    }

    /**
     * Caches the title and QualityTenWidget of a quality row. Each getter returns the field of the
     * holder passed to it.
     */
    public class QualityViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public QualityTenWidget qualityWidget;

        public QualityViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            qualityWidget = view.findViewById(R.id.quality_ten);
        }

        TextView getTitle(QualityViewHolder viewHolder) {
            return viewHolder.title;
        }

        QualityTenWidget getQualityWidget(QualityViewHolder viewHolder) {
            return viewHolder.qualityWidget;
        }
    }

}
