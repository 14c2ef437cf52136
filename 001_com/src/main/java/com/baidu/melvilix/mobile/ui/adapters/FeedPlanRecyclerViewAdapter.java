/*
 * Shows a list of FeedPlanInfoV3 plans, one feed_plan_list_item row per plan. onCreateViewHolder
 * inflates the row and, in batch mode, adds left padding and shows the check icon.
 * onBindViewHolder then fills in the title, the pause switch, the status tags, up to three report
 * columns, the row click and the batch check icon. The listener fields are read only when an event
 * fires, so they can be set at any time. reportColumns is read at bind time, and batchMode is read
 * both at creation and at bind. Holders created before batchMode changes keep their old padding
 * and icon visibility.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.melvilix.widget.FCTagMultipleTextLayout;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.intellect.model.TagItem;
import app.util2.FeedFilterUtils;

/**
 * feed流计划适配器
 */
public class FeedPlanRecyclerViewAdapter extends BaseRecyclerViewAdapter<FeedPlanInfoV3, FeedPlanRecyclerViewAdapter.FeedPlanViewHolder> {

    /**
     * Set by the constructor. When true, each new row gets 17dp of extra left padding and a
     * visible check icon, and each bind draws that icon from the plan's checked flag.
     */
    public boolean batchMode;
    /**
     * Maps a report key in FeedPlanInfoV3.reportData to the label shown above its number. A row
     * shows only the first three non-empty keys, in the order the map's key set iterates.
     */
    public Map<String, String> reportColumns;
    /**
     * Gets switch toggles. Before each call the adapter stores the row position on the button
     * under the feed_plan_switch tag id, so the listener can find the plan.
     */
    public SwitchButtonNew.OnCheckedChangeListener checkedChangeListener;
    /**
     * Called on a row click with the plan and the position captured when that row was last bound.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Builds an adapter that is not in batch mode.
     */
    public FeedPlanRecyclerViewAdapter() {
        this(false);
    }

    public FeedPlanRecyclerViewAdapter(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public void setCheckedChangeListener(SwitchButtonNew.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setReportColumns(Map<String, String> reportColumns) {
        this.reportColumns = reportColumns;
    }

    /**
     * Returns reportData.get(key), or "--" when the map is null, the key is empty, or the value is
     * missing or empty. For example, {"cost": ""} with key "cost" gives "--", and {"cost": "12.5"}
     * gives "12.5".
     */
    public final String getReportValue(Map<String, String> reportData, String key) {
        if (reportData != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(reportData.get(key))) {
            return reportData.get(key);
        } else {
            return "--";
        }
    }

    @Override
    public void onBindViewHolder(FeedPlanViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null plan returns before any view is touched, so the recycled holder keeps the texts
        // and listeners of the plan it showed before.
        final FeedPlanInfoV3 feedPlanInfoV3 = getModels().get(position);
        if (feedPlanInfoV3 == null)
            return;


        FeedPlanViewHolder.getTitle(holder).setText(feedPlanInfoV3.planname);

        // The switch is on only when pausestat is 0. Any other value, for example 1, shows it off.
        FeedPlanViewHolder.getSwitchButton(holder).setChecked(feedPlanInfoV3.pausestat == 0);
        // Each bind puts a new listener on the switch, replacing the one from the holder's
        // previous row. The listener captures this bind's position.
        FeedPlanViewHolder.getSwitchButton(holder).setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew button, boolean isChecked) {
                if (checkedChangeListener != null) {
                    // The tag is written only when a listener exists, just before forwarding. The
                    // listener can then read the row position from the button itself.
                    button.setTag(R.id.feed_plan_switch, position);
                    checkedChangeListener.onCheckedChanged(button, isChecked);
                }
            }
        });

        bindStatusTags(holder, feedPlanInfoV3);

        // When reportColumns is null, the label and number views are left as they were, so a
        // recycled row keeps its old column texts.
        if (reportColumns != null) {
            int colIndex = 0;
            for (String column : reportColumns.keySet()) {
                if (TextUtils.isEmpty(column)) {
                    continue;
                }

                // Empty keys are skipped before this check, so they take no slot. For example,
                // keys "", "cost", "show", "click", "ctr" fill the cost, show and click slots in
                // that order, and the loop stops at "ctr".
                if (colIndex >= 3) {
                    break;
                }

                // The map value is the label text. The key itself picks the number out of the
                // plan's reportData.
                String columnValue = reportColumns.get(column);
                switch (colIndex) {
                    case 0:
                        FeedPlanViewHolder.getCostLabel(holder).setText(columnValue);
                        FeedPlanViewHolder.getCostNum(holder).setText(getReportValue(feedPlanInfoV3.reportData, column));
                        break;
                    case 1:
                        FeedPlanViewHolder.getShowLabel(holder).setText(columnValue);
                        FeedPlanViewHolder.getShowNum(holder).setText(getReportValue(feedPlanInfoV3.reportData, column));
                        break;
                    case 2:
                        FeedPlanViewHolder.getClickLabel(holder).setText(columnValue);
                        FeedPlanViewHolder.getClickNum(holder).setText(getReportValue(feedPlanInfoV3.reportData, column));
                        break;
                }
                colIndex++;
            }

        }

        // Set on every bind. The click reports the plan and position captured here, and does
        // nothing when no itemClickListener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(feedPlanInfoV3, position);
                }
            }
        });

        // In batch mode the icon shows the selected drawable when checked is true, and the
        // unselected one otherwise. Outside batch mode the icon is not updated.
        if (batchMode) {
            FeedPlanViewHolder.getCheckedIcon(holder).setImageResource(feedPlanInfoV3.checked ? R.drawable.icon_batch_op_selected : R.drawable.icon_batch_op_unselected);
        }
    }

    @Override
    public FeedPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.feed_plan_list_item, parent, false);

        // This runs once per inflated view, not once per bind. The 17dp is added to whatever left
        // padding the layout already gives item_main_container.
        if (batchMode) {
            View mainContainer = view.findViewById(R.id.item_main_container);
            mainContainer.setPadding(mainContainer.getPaddingLeft() + UIUtils.dp2px(parent.getContext(), 17.0F), mainContainer.getPaddingTop(), mainContainer.getPaddingRight(), mainContainer.getPaddingBottom());
            view.findViewById(R.id.item_checked).setVisibility(View.VISIBLE);
        }

        return new FeedPlanViewHolder(view);
    }

    /**
     * Builds the tag list in a fixed order: plan status, subject type, bid mode, OCPX learning
     * status, then the low-efficiency tag. Each part adds at most one tag, so there are zero to
     * five. The list goes to the tag layout with 2 as its second argument.
     */
    public final void bindStatusTags(FeedPlanViewHolder holder, FeedPlanInfoV3 planInfo) {
        List<TagItem> tags = new ArrayList<>();

        String tagText;
        int type = 0;
        int tagType = 0;
        // planstat codes with no case, such as 5, add no status tag. Code 0 uses type 3, and each
        // other listed code uses type 2.
        switch (planInfo.planstat) {
            case 0:
                tagText = "有效";
                type = 3;
                break;
            case 1:
                tagText = "处于暂停时段";
                type = 2;
                break;
            case 2:
                tagText = "暂停推广";
                type = 2;
                break;
            case 3:
                tagText = "推广计划预算不足";
                type = 2;
                break;
            case 4:
                tagText = "账户待激活";
                type = 2;
                break;
            case 20:
                tagText = "账户余额为零";
                type = 2;
                break;
            case 23:
                tagText = "被禁推";
                type = 2;
                break;
            case 25:
                tagText = "应用审核中";
                type = 2;
                break;
            case 24:
                tagText = "APP已下线";
                type = 2;
                break;
            case 11:
                tagText = "账户预算不足";
                type = 2;
                break;
            default:
                tagText = null;
                break;
        }
        // The status tag is the only one not highlighted. Every tag added after it has highlighted
        // set to true.
        if (!TextUtils.isEmpty(tagText)) {
            TagItem item = new TagItem();
            item.highlighted = false;
            item.text = tagText;
            item.type = type;
            tags.add(item);
        }

        // subjectType values 1 to 7 map to labels. Any other value, such as 0 or 8, adds no
        // subject tag.
        String subjectType = null;
        switch (planInfo.subjectType) {
            case 1:
                subjectType = "网站链接";
                break;
            case 2:
                subjectType = "应用推广（iOS）";
                break;
            case 3:
                subjectType = "应用推广（Android）";
                break;
            case 4:
                subjectType = "百度小程序";
                break;
            case 5:
                subjectType = "商品目录";
                break;
            case 6:
                subjectType = "本地推广";
                break;
            case 7:
                subjectType = "电商店铺";
                break;
        }
        if (!TextUtils.isEmpty(subjectType)) {
            TagItem item = new TagItem();
            item.highlighted = true;
            item.text = subjectType;
            item.type = 0;
            tags.add(item);
        }

        // The text comes from FeedFilterUtils using both campaignType and subjectType. A null or
        // empty result adds no tag.
        String bidModeText = FeedFilterUtils.getBidModeText(planInfo.campaignType, planInfo.subjectType);
        if (!TextUtils.isEmpty(bidModeText)) {
            TagItem item = new TagItem();
            item.highlighted = true;
            item.text = bidModeText;
            item.type = 0;
            tags.add(item);
        }

        // tagText is reused from the status step, and each branch here assigns it again, so the
        // status label cannot carry over. Statuses 1, 2 and 3 give types 4, 3 and 1. Status 0 or
        // any other value gives "" and no tag.
        switch (planInfo.campaignOcpxStatus) {
            case 3:
                tagText = "有效（学习失败）";
                tagType = 1;
                break;
            case 2:
                tagText = "有效（学习成功）";
                tagType = 3;
                break;
            case 1:
                tagText = "有效（正在学习）";
                tagType = 4;
                break;
            case 0:
            default:
                tagText = "";
                break;
        }

        if (!TextUtils.isEmpty(tagText)) {
            TagItem item = new TagItem();
            item.highlighted = true;
            item.text = tagText;
            item.type = tagType;
            tags.add(item);
        }

        // Only the value 1 adds the low-efficiency tag. Any other value adds nothing.
        if (planInfo.unefficientCampaign == 1) {
            TagItem item = new TagItem();
            item.highlighted = true;
            item.text = "低效计划";
            item.type = 0;
            tags.add(item);
        }

        // The list is rebuilt from scratch on each bind, so tags from the holder's previous plan
        // are replaced, not added to.
        FeedPlanViewHolder.getTagLayout(holder).setTags(tags, 2);
    }


    public interface OnItemClickListener {
        void onItemClick(FeedPlanInfoV3 planInfo, int position);
    }


    /**
     * Looks up all row views once when the holder is created. checkedIcon is found in both modes,
     * but onCreateViewHolder makes it visible only in batch mode.
     */
    public static class FeedPlanViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public SwitchButtonNew switchButton;
        public ImageView checkedIcon;

        public FCTagMultipleTextLayout tagLayout;

        //plan_cost
        public TextView costNum;
        public TextView costLabel;
        //plan_show
        public TextView showNum;
        public TextView showLabel;
        //plan_click
        public TextView clickNum;
        public TextView clickLabel;
        public FeedPlanViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.plan_title);
            switchButton = itemView.findViewById(R.id.feed_plan_switch);
            tagLayout = itemView.findViewById(R.id.multiple_text_item_layout);

            costNum = itemView.findViewById(R.id.plan_cost_num);
            costLabel = itemView.findViewById(R.id.plan_cost);

            showNum = itemView.findViewById(R.id.plan_show_num);
            showLabel = itemView.findViewById(R.id.plan_show);

            clickNum = itemView.findViewById(R.id.plan_click_num);
            clickLabel = itemView.findViewById(R.id.plan_click);

            checkedIcon = itemView.findViewById(R.id.item_checked);
        }

        /**
         * These static getters return the holder's fields unchanged. onBindViewHolder and
         * bindStatusTags reach the views through them.
         */
        public static TextView getCostNum(FeedPlanViewHolder holder) {
            return holder.costNum;
        }

        public static TextView getTitle(FeedPlanViewHolder holder) {
            return holder.title;
        }

        public static TextView getCostLabel(FeedPlanViewHolder holder) {
            return holder.costLabel;
        }

        public static TextView getShowNum(FeedPlanViewHolder holder) {
            return holder.showNum;
        }

        public static TextView getShowLabel(FeedPlanViewHolder holder) {
            return holder.showLabel;
        }

        public static TextView getClickLabel(FeedPlanViewHolder holder) {
            return holder.clickLabel;
        }

        public static TextView getClickNum(FeedPlanViewHolder holder) {
            return holder.clickNum;
        }

        public static SwitchButtonNew getSwitchButton(FeedPlanViewHolder holder) {
            return holder.switchButton;
        }

        public static ImageView getCheckedIcon(FeedPlanViewHolder holder) {
            return holder.checkedIcon;
        }

        public static FCTagMultipleTextLayout getTagLayout(FeedPlanViewHolder holder) {
            return holder.tagLayout;
        }
    }
}
