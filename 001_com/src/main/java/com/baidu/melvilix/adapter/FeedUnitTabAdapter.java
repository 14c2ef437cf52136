/*
 * Binds feed unit records to RecyclerView rows. onCreateViewHolder inflates a row, recomputes the
 * shared itemWidth from the display and, when batchMode is on, pads the row and shows its check
 * icon. onBindViewHolder then fills the title, pause switch, status tags and three report columns
 * for the unit at that position. Captions come from columnLabels and values from each unit's
 * reportData, so setColumnLabels should run before rows bind. Switch toggles and row taps are
 * forwarded to checkedListener and the base adapter's listener, and the nested holder caches every
 * child view the adapter writes to.
 */
package com.baidu.melvilix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.OCPC;
import com.baidu.melvilix.widget.FCTagMultipleTextLayout;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.intellect.model.TagItem;
import app.misc.TextSizeUtils;

public class FeedUnitTabAdapter extends BaseRecyclerViewAdapter<FeedUnitInfoV3, FeedUnitTabAdapter.FeedUnitViewHolder> {

    /**
     * Maps report keys to column captions; only the first three non-empty keys, in this map's
     * iteration order, are shown.
     */
    public Map<String, String> columnLabels;
    /**
     * Read when rows are created and when they are bound; set it before the list creates views,
     * because rows that already exist are not re-padded when it changes.
     */
    public boolean batchMode;
    /**
     * Pixel width from computeItemWidth: the display width minus two side margins, divided by
     * three. It is overwritten each time a row is created.
     */
    public int itemWidth;

    /**
     * Shared by every row's switch; the button it receives carries that row's position as a tag.
     */
    public SwitchButtonNew.OnCheckedChangeListener checkedListener;


    public FeedUnitTabAdapter() {
        this(false);
    }

    public FeedUnitTabAdapter(boolean batchMode) {
        this.batchMode = batchMode;
    }

    /**
     * Returns an empty string when the map is null or the entry is missing or empty, so callers
     * can test the result with TextUtils.isEmpty.
     */
    public final String getOcpcTransType(Map<String, String> reportData) {
        if (reportData == null || TextUtils.isEmpty(reportData.get("ocpcTransType"))) {
            return "";
        }
        return reportData.get("ocpcTransType");
    }

    /**
     * A null map, an empty key, or a missing or empty value all yield "--", so a report cell never
     * shows blank or "null".
     */
    public final String getReportValue(Map<String, String> report, String key) {
        if (report == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(report.get(key))) {
            return "--";
        } else {
            return report.get(key);
        }
    }

    @Override
    public void onBindViewHolder(FeedUnitViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final FeedUnitInfoV3 unit = getModels().get(position);

        // A null entry returns before any view is set, so the recycled row keeps whatever it
        // showed last.
        if (unit == null) {
            return;
        }

        holder.title.setText(unit.unitname);
        // The switch is on only when pausestat is 0; any other value shows it off.
        holder.statusSwitch.setChecked(unit.pausestat == 0);
        holder.statusSwitch.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew button, boolean isChecked) {
                if (getCheckedListener(FeedUnitTabAdapter.this) != null) {
                    // Stores the position captured at bind time under R.id.feed_plan_switch so the
                    // shared listener can tell which row changed; the tag is written only when a
                    // listener exists.
                    button.setTag(R.id.feed_plan_switch, position);
                    getCheckedListener(FeedUnitTabAdapter.this).onCheckedChanged(button, isChecked);
                }
            }
        });

        bindStatusTags(holder, unit);
        bindReportData(holder, unit);

        // A row tap passes the bound unit object itself, not its position, to the base adapter's
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecyclerListener(FeedUnitTabAdapter.this) != null) {
                    getRecyclerItemListener(FeedUnitTabAdapter.this).onRecyclerItemClick(unit);
                }
            }
        });

        // The icon is updated only in batch mode; outside it the icon keeps its inflated state,
        // since setupBatchMode is what makes it visible.
        if (batchMode) {
            FeedUnitViewHolder.getCheckedIcon(holder).setImageResource(unit.checked
                    ? R.drawable.icon_batch_op_selected : R.drawable.icon_batch_op_unselected);
        }

    }

    @Override
    public FeedUnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.feed_unit_list_item, parent, false);
        // Runs for each created holder, so itemWidth reflects the context of the most recently
        // created row.
        computeItemWidth(view);
        setupBatchMode(view);
        return new FeedUnitViewHolder(view);
    }


    /**
     * Fills up to three caption/value pairs in iteration order: the first non-empty key goes to
     * the cost slot, the second to click, the third to acp. Empty keys are skipped without using a
     * slot. With keys "", A, B, C, D, the keys A, B and C fill the slots, and the loop returns on
     * reaching D.
     */
    public final void bindReportData(FeedUnitViewHolder holder, FeedUnitInfoV3 unit) {
        if (unit == null || columnLabels == null) {
            return;
        }

        int index = 0;
        String label, key;

        for (Map.Entry<String, String> item : columnLabels.entrySet()) {

            key = item.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // This check comes after the empty-key skip, so the loop exits only on a fourth usable
            // key, and keys after it are never read.
            if (index >= 3) {
                return;
            }

            label = item.getValue();
            switch (index) {
                case 0:
                    FeedUnitViewHolder.getCost(holder).setText(label);
                    FeedUnitViewHolder.getCostNum(holder).setText(getReportValue(unit.reportData, key));
                    break;

                case 1:
                    FeedUnitViewHolder.getClick(holder).setText(label);
                    FeedUnitViewHolder.getClickNum(holder).setText(getReportValue(unit.reportData, key));
                    break;

                case 2:
                    FeedUnitViewHolder.getAcp(holder).setText(label);
                    FeedUnitViewHolder.getAcpNum(holder).setText(getReportValue(unit.reportData, key));
                    break;
            }

            index++;
        }

    }

    /**
     * Called only from onCreateViewHolder, so the extra padding is added once per inflated view
     * rather than on every rebind.
     */
    public final void setupBatchMode(View view) {
        if (!batchMode) {
            return;
        }

        View mainContainer = view.findViewById(R.id.item_main_container);
        // Adds 17dp to the content's left padding to make room for the check icon.
        mainContainer.setPadding(
                mainContainer.getPaddingLeft() + UIUtils.dp2px(view.getContext(), 17),
                mainContainer.getPaddingTop(),
                mainContainer.getPaddingRight(),
                mainContainer.getPaddingBottom()
        );
        view.findViewById(R.id.item_checked).setVisibility(View.VISIBLE);
        // Gives the root row a fixed 12dp of left and right padding, replacing its inflated
        // horizontal padding.
        view.setPadding(
                UIUtils.dp2px(view.getContext(), 12), view.getPaddingTop(),
                UIUtils.dp2px(view.getContext(), 12), view.getPaddingBottom());
    }

    /**
     * Builds the row's tags in a fixed order: unit status, bid mode, ocpcTransType, deep trans
     * type name, ocpx status, then the highlighted unefficientAdgroup tag. The whole list goes to
     * the layout in one setTags call. Each TagItem's numeric type is passed through to the layout
     * unchanged.
     */
    public final void bindStatusTags(FeedUnitViewHolder holder, final FeedUnitInfoV3 data) {
        List<TagItem> tagList = new ArrayList<>();
        FCTagMultipleTextLayout tagLayout = FeedUnitViewHolder.getTagLayout(holder);
        String tag;

        tag = null;
        int type = 0;

        // Only unitstat values 0, 1, 2, 3, 6, 7 and 8 produce a tag. Any other value leaves tag
        // null, so nothing is added.
        switch (data.unitstat) {
            case 0:
                tag = "有效";
                type = 3;
                break;
            case 1:
                tag = "暂停推广";
                type = 2;
                break;
            case 8:
                tag = "暂停推广（直播主体主域不一致）";
                type = 2;
                break;
            case 2:
                tag = "所属计划暂停推广";
                type = 2;
                break;
            case 6:
                tag = "暂停推广（账户解绑主播）";
                type = 2;
                break;
            case 7:
                tag = "直播审核中";
                type = 2;
                break;
            case 3:
                tag = "暂停推广（直播结束）";
                type = 2;
                break;
            default:
        }
        if (!TextUtils.isEmpty(tag)) {
            TagItem item = new TagItem();
            item.highlighted = false;
            item.text = tag;
            item.type = type;
            tagList.add(item);
        }


        // Each optional tag sits in its own try block, so an exception in one lookup drops only
        // that tag and the rest of the list is still built.
        try {
            int bidType = data.bidtype;
            OCPC ocpc = data.ocpc;
            // Units without ocpc data are looked up with payMode 0.
            int payMode = 0;
            if (ocpc != null) {
                payMode = ocpc.payMode;
            }
            int modeId = DataCenterUtils.getModeByBidtype(bidType, payMode);
            String mode = null;
            // A mode id of 0 means no string resource matched, so getString is skipped.
            if (modeId != 0) {
                mode = holder.itemView.getContext().getResources().getString(modeId);
            }
            if (!TextUtils.isEmpty(mode)) {
                TagItem item = new TagItem();
                item.highlighted = false;
                item.text = mode;
                item.type = 0;
                tagList.add(item);
            }
        } catch (Exception e) {
        }


        try {
            String transType = getOcpcTransType(data.reportData);
            // The ocpcTransType tag is added only when bidtype is 3; for any other bid type the
            // report entry is ignored.
            if (data.bidtype == 3) {
                if (!TextUtils.isEmpty(transType)) {
                    if (!TextUtils.isEmpty(transType)) {
                        TagItem item = new TagItem();
                        item.highlighted = false;
                        item.text = transType;
                        item.type = 0;
                        tagList.add(item);
                    }
                }
            }
        } catch (Exception e) {
        }


        try {
            // deepTransType is a boxed Integer, so it is null-checked before the comparison with 0
            // to avoid an unboxing NullPointerException.
            if (data.ocpc != null && data.ocpc.deepTransType != null && data.ocpc.deepTransType != 0) {
                String name = DataCenterUtils.getDeepTransTypeName(data.ocpc.deepTransType);
                if (!TextUtils.isEmpty(name)) {
                    TagItem item = new TagItem();
                    item.highlighted = false;
                    item.text = name;
                    item.type = 0;
                    tagList.add(item);
                }
            }
        } catch (Exception e) {
        }


        // tag and type still hold values from the unitstat switch. type is reset here, and the
        // default branch below clears tag. Without that, an unmatched unitOcpxStatus would add the
        // unitstat tag a second time.
        type = 0;
        switch (data.unitOcpxStatus) {
            case 1:
                tag = "有效（正在学习）";
                type = 4;
                break;
            case 2:
                tag = "有效（学习成功）";
                type = 3;
                break;
            case 3:
                tag = "有效（学习失败）";
                type = 1;
                break;
            default:
                tag = null;
        }
        if (!TextUtils.isEmpty(tag)) {
            TagItem item = new TagItem();
            item.highlighted = false;
            item.text = tag;
            item.type = type;
            tagList.add(item);
        }

        // This is the only tag built with highlighted set to true.
        if (data.unefficientAdgroup == 1) {
            TagItem item = new TagItem();
            item.highlighted = true;
            item.text = "低效单元";
            item.type = 0;
            tagList.add(item);
        }

        tagLayout.setTags(tagList, 2);
    }


    /**
     * Picks a text size with TextSizeUtils within the given max and min and applies it in sp; a
     * null view or null text leaves the view untouched.
     */
    public final void setAdaptiveText(TextView textView, String text, int maxLen, int minLen) {
        if (textView == null || text == null) {
            return;
        }
        int txtSize = TextSizeUtils.fitTextSize(text, maxLen, minLen, textView.getContext());
        LogUtil.D("adapter", "txtSize=" + txtSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        textView.setText(text);
    }

    /**
     * With no view it falls back to the context held by DataManager. Example: a 1080px display
     * with the margin dimension resolving to 99px gives (1080 - 198) / 3 = 294.
     */
    public final void computeItemWidth(View convertView) {
        Context context;
        if (convertView == null) {
            context = DataManager.getInstance().getContext();
        } else {
            context = convertView.getContext();
        }
        WindowManager wm = null;
        try {
            // "window" is the value of Context.WINDOW_SERVICE. If the lookup throws, wm stays null
            // and itemWidth keeps its previous value.
            wm = (WindowManager) context.getSystemService("window");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wm != null) {
            itemWidth = ((wm.getDefaultDisplay() != null ? wm.getDefaultDisplay().getWidth() : 0) - context.getResources().getDimensionPixelSize(R.dimen.param_33_dp) * 2) / 3;
        }
    }

    public void setCheckedListener(SwitchButtonNew.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    /**
     * Nothing is refreshed here; rows already bound keep their old captions until they are bound
     * again.
     */
    public void setColumnLabels(Map<String, String> columnLabels) {
        this.columnLabels = columnLabels;
    }

    /**
     * The anonymous listeners in onBindViewHolder read the field through this at event time, so a
     * listener set after binding is still used.
     */
    public static SwitchButtonNew.OnCheckedChangeListener getCheckedListener(FeedUnitTabAdapter adapter) {
        return adapter.checkedListener;
    }

    public static BaseRecyclerListener getRecyclerListener(FeedUnitTabAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Returns the same base-class listener field as getRecyclerListener.
     */
    public static BaseRecyclerListener getRecyclerItemListener(FeedUnitTabAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Looks up each child view once, when the holder is created, so binding only sets values.
     * cost, click and acp show the column captions, the *Num views show the report values, and
     * checkedIcon is the view that setupBatchMode makes visible.
     */
    public static class FeedUnitViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public SwitchButtonNew statusSwitch;
        public FCTagMultipleTextLayout tagLayout;

        public TextView costNum, clickNum, acpNum;
        public TextView cost, click, acp;

        public ImageView checkedIcon;

        public FeedUnitViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.creative_title);
            statusSwitch = (SwitchButtonNew) itemView.findViewById(R.id.feed_unit_switch);
            tagLayout = (FCTagMultipleTextLayout) itemView.findViewById(R.id.multiple_text_item_layout);

            costNum = (TextView) itemView.findViewById(R.id.creative_cost_num);
            clickNum = (TextView) itemView.findViewById(R.id.creative_click_num);
            acpNum = (TextView) itemView.findViewById(R.id.creative_acp_num);

            cost = (TextView) itemView.findViewById(R.id.creative_cost);
            click = (TextView) itemView.findViewById(R.id.creative_click);
            acp = (TextView) itemView.findViewById(R.id.creative_acp);

            checkedIcon = (ImageView) itemView.findViewById(R.id.item_checked);
        }

        public static FCTagMultipleTextLayout getTagLayout(FeedUnitViewHolder holder) {
            return holder.tagLayout;
        }

        public static ImageView getCheckedIcon(FeedUnitViewHolder holder) {
            return holder.checkedIcon;
        }

        public static TextView getCost(FeedUnitViewHolder holder) {
            return holder.cost;
        }

        public static TextView getCostNum(FeedUnitViewHolder holder) {
            return holder.costNum;
        }

        public static TextView getClick(FeedUnitViewHolder holder) {
            return holder.click;
        }

        public static TextView getClickNum(FeedUnitViewHolder holder) {
            return holder.clickNum;
        }

        public static TextView getAcp(FeedUnitViewHolder holder) {
            return holder.acp;
        }

        public static TextView getAcpNum(FeedUnitViewHolder holder) {
            return holder.acpNum;
        }
    }
}
