/*
 * Adapts a list of feed creatives to RecyclerView rows, each with an on/off switch, a status
 * badge, up to three report metrics and a material preview built from the creative's JSON.
 * onCreateViewHolder inflates one row layout, widened for a selection icon when batch mode is on.
 * onBindViewHolder fills that row through bindStatus, bindReportFields and
 * FeedMaterialViewFactory. Switch toggles and row taps go to the CreativeActionListener together
 * with the bound item. The items list, the reportFields map and the batchMode flag are shared by
 * every bind, so changes to them show only after the caller triggers a rebind.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import materialview.FeedMaterialViewFactory;

import feed.creative.view.BaseCreativeView;
import feed.creative.view.BigVideoCreativeView;
import feed.creative.view.NewVideoCreativeView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.misc.TextSizeUtils;

public class FeedCreativeTabAdapter extends RecyclerView.Adapter {
    public List<FeedCreativeInfoV3> items;
    public Context context;
    /**
     * Pixel width for one of three materials across the screen, set by computeItemWidth; stays 0
     * if the window service lookup fails.
     */
    public int itemWidth;
    public ImageLoader imageLoader;
    public CreativeActionListener listener;
    /**
     * Keys are report field names looked up in each creative's reportData, values are the labels
     * shown; iteration order decides which key lands in which of the three slots.
     */
    public Map<String, String> reportFields;
    /**
     * Read when rows are inflated, so it only shapes holders created after it is set.
     */
    public boolean batchMode;

    /**
     * Convenience constructor for the normal, non-batch list.
     */
    public FeedCreativeTabAdapter(Context context, List<FeedCreativeInfoV3> items, CreativeActionListener l) {
        this(context, items, l, false);
    }

    /**
     * Falls back to "--" when the map is null, the key is empty, or the stored value is null or
     * empty; for example {"cost": ""} with key "cost" yields "--".
     */
    public final String getReportValue(Map<String, String> map, String key) {
        return (map != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(map.get(key))) ? map.get(key) : "--";
    }

    /**
     * getItemCount is 0 for a null list, so the bounds check also rejects every position in that
     * case. The range change makes the rows after the removed one rebind, which refreshes the
     * position captured by their listeners.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount() && items != null) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
        }
    }

    /**
     * Always swaps the list reference but notifies only when the flag is true; otherwise the
     * caller must trigger the refresh itself.
     */
    public void setItems(List<FeedCreativeInfoV3> items, boolean isDisplayCheckbox) {
        this.items = items;
        if (isDisplayCheckbox){
            notifyDataSetChanged();
        }
    }

    /**
     * Walks the configured keys and fills slots 0, 1 and 2 (cost, show, click rows) with the label
     * and the matching reportData value. Empty keys are skipped without taking a slot. Example:
     * keys "", "a", "b", "c", "d" put a, b and c in the three rows and ignore d. Nothing is
     * touched when info or reportFields is null.
     */
    public final void bindReportFields(CreativeViewHolder holder, FeedCreativeInfoV3 info) {
        if (info == null || reportFields == null) {
            return;
        }
        int i = 0;
        Iterator<String> iterator = reportFields.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (i >= 3) {
                break;
            }
            String prefix = reportFields.get(key);
            switch (i) {
                case 0:
                    holder.cost.setText(prefix);
                    holder.costNum.setText(getReportValue(info.reportData, key));
                    break;
                case 1:
                    holder.show.setText(prefix);
                    holder.showNum.setText(getReportValue(info.reportData, key));
                    break;
                case 2:
                    holder.click.setText(prefix);
                    holder.clickNum.setText(getReportValue(info.reportData, key));
                    break;
            }
            i++;
        }
    }

    /**
     * Maps status codes 0 to 6 to badge text, colour and background. Codes 0 and 5 share one
     * style, 1 and 4 share another, and 2, 3 and 6 share a third. Any other code hides the badge.
     * Codes 5 and 6 use literal text instead of string resources.
     */
    public final void bindStatus(CreativeViewHolder holder, int status) {
        switch (status) {
            case 0:
                holder.statusText.setText(context.getText(R.string.feed_material_status_on));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_ff00cc75));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 1:
                holder.statusText.setText(context.getText(R.string.feed_material_status_reject));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_ffe87188));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_off_bg);
                break;
            case 2:
                holder.statusText.setText(context.getText(R.string.feed_material_status_reviewing));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_fffe9532));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 3:
                holder.statusText.setText(context.getText(R.string.feed_material_status_pause));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_fffe9532));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 4:
                holder.statusText.setText(context.getText(R.string.feed_material_status_invalid));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_ffe87188));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_off_bg);
                break;
            case 5:
                holder.statusText.setText("部分有效");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_ff00cc75));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 6:
                holder.statusText.setText("未审核");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_fffe9532));
                holder.statusText.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            default: holder.statusText.setVisibility(View.GONE); break;
        }
    }

    /**
     * 设置文字大小为自适应大小
     */
    public final void setAutoTextSize(TextView textView, String text, int maxTextSizeSp, int minTextSizeSp) {
        // A null view or null text leaves the view unchanged.
        if (textView == null || text == null) {
            return;
        }

        // fitTextSize returns a size in sp within the given bounds, so it is applied with the SP
        // unit below.
        int txtSize = TextSizeUtils.fitTextSize(text, maxTextSizeSp, minTextSizeSp, context);
        LogUtil.D("adapter", "txtSize=" + txtSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        textView.setText(text);
    }

    /**
     * Example: a 1080 px wide display with param_33_dp at 99 px gives (1080 - 198) / 3 = 294 px
     * per item.
     */
    public final void computeItemWidth() {
        // 计算每个素材框宽度
        WindowManager windowManager = null;
        // A failing service lookup is only logged, and itemWidth keeps its previous value.
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (windowManager != null) {
            int w = windowManager.getDefaultDisplay() != null ? windowManager.getDefaultDisplay().getWidth() : 0;
            itemWidth = (w - context.getResources().getDimensionPixelSize(R.dimen.param_33_dp) * 2) / 3;
        }
    }

    /**
     * The lint suppression covers the listeners capturing itemPosition, which is fixed at bind
     * time rather than read from the holder when the event fires.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition) {
        // Non-creative holders, out-of-range positions and null entries are skipped, leaving the
        // recycled row as it was.
        if (holder instanceof CreativeViewHolder && items != null && items.size() > itemPosition && items.get(itemPosition) != null) {
            CreativeViewHolder creativeViewHolder = (CreativeViewHolder) holder;
            final FeedCreativeInfoV3 info = items.get(itemPosition);

            // 开关
            creativeViewHolder.switchButton.setChecked(!info.isPauseStatus());
            // Replaced on every bind so a recycled row reports the current item. The position is
            // stored as a tag on the switch so the listener receiver can tell which row changed.
            creativeViewHolder.switchButton.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButtonNew sbn, boolean isChecked) {
                    if (listener != null && info != null) {
                        sbn.setTag(R.id.feed_creative_switch,  itemPosition);
                        listener.onCreativeSwitchChanged(sbn, isChecked, info);
                        Utils.statEvent2(context, "信息流推广-创意列表开关切换");
                    }
                }
            });

            // 点击创意框
            creativeViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind, which stays correct only because
                    // removeItem rebinds the rows that follow.
                    if (listener != null && info != null) {
                        listener.onCreativeClicked(info, itemPosition);
                        Utils.statEvent2(context, "信息流推广-创意列表点击进入创意详情");
                    }
                }
            });

            // 创意状态
            bindStatus(creativeViewHolder, info.ideastatus);
            // 补充字段
            bindReportFields(creativeViewHolder, info);
            // 渲染创意
            // 清理掉所有的视频卡片
            if (creativeViewHolder.styleLayout != null && creativeViewHolder.styleLayout
                .getChildCount() > 0) {
                // A recycled row may still hold a video card from an earlier item, so its player
                // is released before removeAllViews drops the view.
                for (int position = 0; position < creativeViewHolder.styleLayout
                    .getChildCount(); position++) {
                    View view = creativeViewHolder.styleLayout.getChildAt(position);
                    if (view instanceof NewVideoCreativeView) {
                        NewVideoCreativeView videoView = (NewVideoCreativeView) view;
                        videoView.release();
                    } else if (view instanceof BigVideoCreativeView) {
                        BigVideoCreativeView bigVideoView = (BigVideoCreativeView) view;
                        bigVideoView.releaseVideo();
                    }
                }
            }
            // Clearing happens for every bind, so an item with empty material shows an empty
            // preview instead of the previous item's.
            creativeViewHolder.styleLayout.removeAllViews();
            if (!TextUtils.isEmpty(info.material)) {
                FeedMaterialStrBean materialStrBean = null;
                try {
                    // If parsing or setIdeaType throws, the error is logged and rendering goes on
                    // with whatever bean was assigned, possibly null.
                    materialStrBean = JacksonUtil.str2Obj(info.material, FeedMaterialStrBean.class);
                    materialStrBean.setIdeaType(info.ideatype);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The factory picks the concrete creative view from the parsed bean and
                // materialStyle; it is added at full width and wrapped height.
                BaseCreativeView view = new FeedMaterialViewFactory(context)
                    .createView(materialStrBean, info.materialStyle, imageLoader);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                creativeViewHolder.styleLayout.addView(view, lp);
            }

            // The selection icon is only made visible in batch mode, so it is only updated then.
            if (batchMode) {
                creativeViewHolder.checkedIcon.setImageResource(
                        info.checked ? R.drawable.icon_batch_op_selected :
                                R.drawable.icon_batch_op_unselected);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type gets the same layout, inflated against the parent for layout params
        // without attaching it.
        View view = LayoutInflater.from(context).inflate(R.layout.feed_creative_list_item, viewGroup, false);
        // Batch mode indents the content by 17 dp to make room for the now visible selection icon
        // and sets 12 dp horizontal padding on the row.
        if (batchMode) {
            View containerView = view.findViewById(R.id.creative_container);
            containerView.setPadding(containerView.getPaddingLeft() +
                    UIUtils.dp2px(viewGroup.getContext(), 17), containerView.getPaddingTop(),
                    containerView.getPaddingRight(), containerView.getPaddingBottom());
            view.findViewById(R.id.item_checked).setVisibility(View.VISIBLE);
            view.setPadding(UIUtils.dp2px(viewGroup.getContext(), 12), view.getPaddingTop(),
                    UIUtils.dp2px(viewGroup.getContext(), 12), view.getPaddingBottom());
        }
        return new CreativeViewHolder(view);
    }

    /**
     * context must be assigned before computeItemWidth, which reads the window service and
     * dimension resources through it.
     */
    public FeedCreativeTabAdapter(Context context, List<FeedCreativeInfoV3> items, CreativeActionListener l, boolean batchMode) {
        this.items = items;
        this.context = context;
        imageLoader = new ImageLoader(context);
        listener = l;
        computeItemWidth();
        this.batchMode = batchMode;
    }

    /**
     * Looks up every child view once per inflated row; checkedIcon is found in all rows, though it
     * is shown only in batch mode.
     */
    public class CreativeViewHolder extends RecyclerView.ViewHolder {
        public SwitchButtonNew switchButton;
        public LinearLayout container;
        public TextView statusText;
        public FrameLayout styleLayout;

        public TextView costNum;
        public TextView showNum;
        public TextView clickNum;

        public TextView cost;
        public TextView show;
        public TextView click;
        public ImageView checkedIcon;

        public CreativeViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.creative_container);
            statusText = (TextView) itemView.findViewById(R.id.creative_status);
            styleLayout = (FrameLayout) itemView.findViewById(R.id.creative_style_layout);
            costNum = (TextView)itemView.findViewById(R.id.creative_cost_num);
            showNum = (TextView)itemView.findViewById(R.id.creative_show_num);
            clickNum = (TextView)itemView.findViewById(R.id.creative_click_num);
            cost = (TextView)itemView.findViewById(R.id.creative_cost);
            show = (TextView)itemView.findViewById(R.id.creative_show);
            click = (TextView)itemView.findViewById(R.id.creative_click);
            switchButton = (SwitchButtonNew) itemView.findViewById(R.id.feed_creative_switch);
            checkedIcon = itemView.findViewById(R.id.item_checked);
        }
    }

    /**
     * Returns the adapter's own list reference, so callers that change it must notify the adapter
     * themselves.
     */
    public List<FeedCreativeInfoV3> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Defers to the base implementation, so all rows share one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Receives the switch (tagged with its row position) with its new checked state, and row taps
     * with the item and its bound position.
     */
    public interface CreativeActionListener{
        void onCreativeSwitchChanged(SwitchButtonNew sbn, boolean isChecked, FeedCreativeInfoV3 info);

        void onCreativeClicked(FeedCreativeInfoV3 info, int position);
    }

    /**
     * Does not notify; the new fields appear when rows are next bound.
     */
    public void setReportFields(Map<String, String> reportFields) {
        this.reportFields = reportFields;
    }
}
