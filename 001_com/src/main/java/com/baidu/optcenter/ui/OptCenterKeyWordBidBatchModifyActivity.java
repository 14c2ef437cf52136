/*
 * Shows a list of keyword bid advice items passed in through the launching Intent, lets the user
 * delete entries, and submits one batch bid change for the remaining keywords. onCreate reads the
 * list and the advice type, then setupRecyclerView fills the Adapter with one summary header row
 * followed by one row per non-null advice entry. The static adviceType chooses which totals,
 * prices and labels the view holders show, and which price field the request asks for.
 * Long-pressing a row opens a popup whose delete action removes that entry from adviceInfoList and
 * rebuilds every row. The confirm button shows a waiting dialog and calls submitModify, whose
 * callback hides the dialog and, on a usable response, hands the remaining list and task id back
 * to the caller and finishes.
 */
package com.baidu.optcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.TextSizeUtils;
import app.presenter2.BatchModAccountTreePresenter;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeRequest;
import com.baidu.melvilix.bean.FcBatchModeInAccountTreeResponse;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.FCKeywordBidResponse;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import annotation.Internal;

public class OptCenterKeyWordBidBatchModifyActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {

    public static final String TAG = "OptCenterKeyWordBidBatchModifyActivity";
    /**
     * Row kinds stored in ListItem.type and returned by getItemViewType, so onCreateViewHolder can
     * inflate a header layout for 0 and a keyword layout for 1.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_ITEM = 1;
    public MPtrRecyclerView recyclerView;
    public Adapter adapter;
    /**
     * Static, so the static ItemViewHolder.bind can read it too. It is -1 when the Intent lacks
     * the extra; then no branch testing 1 or 2 runs, so labels stay unset and the request gets no
     * adviceId or price entry.
     */
    public static int adviceType;
    /**
     * Totals over the current advice list, built by addSummaryHeader; title stays null when the
     * list is empty, which makes the header show its empty view.
     */
    public static class SummaryInfo {
        public String title;
        public long impressions;
        public long clicks;
    }
    /**
     * A row of the adapter: a header row carries a SummaryInfo in data, a keyword row carries an
     * AdviceInfo.
     */
    public static class ListItem {
        public int type;
        public Object data;
    }
    public View confirmButton;
    /**
     * Replaced in onCreate by the Intent extra, which is null if the key is absent, hence the null
     * checks wherever it is read. Deletions in showItemMenu change this same list, and it is what
     * gets submitted and returned.
     */
    public ArrayList<FCKeywordBidResponse.AdviceInfo> adviceInfoList = new ArrayList<>();
    /**
     * Created lazily on the first submitModify and reused, so later submissions go through the
     * same callback.
     */
    public BatchModAccountTreePresenter modifyRequest;

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_keyword_bid_batch_modify;
    }

    @Override
    public String getTitleString() {
        return "批量修改关键词出价";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The unchecked cast takes the serialized list as-is; every later row and request is
            // built from it.
            adviceInfoList = (ArrayList) getIntent().getExtras().getSerializable("key_opt_center_advice_info_list");
            adviceType = getIntent().getIntExtra("key_opt_center_keyword_advice_type", -1);
        }
        confirmButton = findViewById(R.id.confirm_modify_btn);
        confirmButton.setOnClickListener(this);
        // Runs even with a null or empty list; setupRecyclerView then shows the empty state.
        setupRecyclerView(adviceInfoList);
    }

    /**
     * Sends the keyword ids of the current list in one batch request. onClick checks the same
     * empty condition before showing the waiting dialog, so this early return does not leave a
     * dialog open.
     */
    public final void submitModify() {
        if (adviceInfoList == null || adviceInfoList.size() == 0) {
            return ;
        }
        if (modifyRequest == null) {
            modifyRequest = new BatchModAccountTreePresenter(new NetCallBack<FcBatchModeInAccountTreeResponse>() {
                @Override
                public void onReceivedData(FcBatchModeInAccountTreeResponse response) {
                    hideWaitingDialog();
                    // A null or empty response still hides the dialog but shows no toast and keeps
                    // the screen open.
                    if (response == null || response.data == null || response.data.isEmpty() || response.data.get(0) == null) {
                        return;
                    }
                    // The success toast appears only for task id 0; any other id skips the toast
                    // but is still placed in the result below.
                    if (response.getTaskId() == 0) {
                        setToastMessage("修改成功");
                    }
                    // The result carries the list after any deletions, so the caller receives
                    // exactly the keywords that were submitted.
                    if (adviceInfoList != null && adviceInfoList.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("key_opt_center_keyword_items", adviceInfoList);
                        intent.putExtra("key_opt_center_keyword_batch_mod_task_id", response.getTaskId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    hideWaitingDialog();
                    setToastMessage("修改失败");
                }
            });
        }
        // A fresh request is built on every submission, so earlier ids or items never carry over.
        FcBatchModeInAccountTreeRequest request = new FcBatchModeInAccountTreeRequest(false);
        // Type 1 asks for the "minbid" price and type 2 for "guideprice", each with its own
        // adviceId.
        if (adviceType == 1) {
            request.adviceId = 109;
            request.items.put("price", "minbid");
        } else if (adviceType == 2) {
            request.adviceId = 110;
            request.items.put("price", "guideprice");
        }
        request.adviceOptType = 19;
        // One id per remaining entry, in list order; three entries give three ids.
        for (FCKeywordBidResponse.AdviceInfo adviceInfo : adviceInfoList) {
            request.mtlIds.add(adviceInfo.keywordId);
        }
        modifyRequest.submitBatchMod(3, request);
    }

    /**
     * Configures the list with pull modes turned off, then either shows the empty state or
     * rebuilds the summary row and keyword rows from the given list.
     */
    public final void setupRecyclerView(List<FCKeywordBidResponse.AdviceInfo> adviceInfoList) {
        adapter = new Adapter();
        recyclerView = (MPtrRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setMode(PtrFrameLayout.Mode.NONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        recyclerView.setAdapter(adapter);
        recyclerView.postRefreshComplete();
        recyclerView.showList();
        if (adviceInfoList == null || adviceInfoList.isEmpty()) {
            recyclerView.showEmpty();
        }

        else {
            // 清空数据
            clearAdapter();
            // 添加关键词概况项
            addSummaryHeader(adviceInfoList);
            // 添加关键词项
            addAdviceItems(adviceInfoList);
        }
    }

    /**
     * Empties the adapter's list in place, because getItems returns the live list, and redraws so
     * stale rows vanish before the rebuild.
     */
    public final void clearAdapter() {
        if (adapter.getItems() != null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sums clicks and impressions into one header row; for entries with clicks 3 and 5 and
     * impressions 100 and 40, the header holds 8 clicks and 140 impressions. It does not notify
     * the adapter itself; every caller runs addAdviceItems next, and that call's
     * notifyDataSetChanged redraws the header as well.
     */
    public final void addSummaryHeader(List<FCKeywordBidResponse.AdviceInfo> adviceInfoList) {
        long impressions = 0, clicks = 0;
        for (FCKeywordBidResponse.AdviceInfo info : adviceInfoList) {
            clicks += info.click;
            impressions += info.impression;
        }
        SummaryInfo summaryInfo = new SummaryInfo();
        summaryInfo.clicks = clicks;
        summaryInfo.impressions = impressions;
        if (adviceInfoList.size() > 0) {
            // The title is the first keyword cut by TextSizeUtils.ellipsize with a limit of 22,
            // followed by the count of all entries, nulls included.
            summaryInfo.title = TextSizeUtils.ellipsize(adviceInfoList.get(0).keyword, 22) +
                    "等" + adviceInfoList.size() + "个关键词";
        }
        ListItem item = new ListItem();
        item.type = ITEM_TYPE_HEADER;
        item.data = summaryInfo;
        adapter.addItem(item);
    }

    /**
     * Adds one keyword row per non-null entry after the header; null entries get no row. A single
     * notifyDataSetChanged at the end redraws all added rows at once.
     */
    public final void addAdviceItems(List<FCKeywordBidResponse.AdviceInfo> adviceInfoList) {
        if (adviceInfoList != null) {
            for (FCKeywordBidResponse.AdviceInfo info : adviceInfoList) {
                if (info == null) {
                    continue;
                }
                ListItem listItem = new ListItem();
                listItem.type = ITEM_TYPE_ITEM;
                listItem.data = info;
                adapter.addItem(listItem);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the rows in one list whose position 0 is the summary header, so keyword rows start at
     * position 1.
     */
    public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<ListItem> items = new ArrayList<>();

        /**
         * Header rows get the summary title and one total; keyword rows get a background chosen by
         * their place in the list, plus click and long-press handlers.
         */
        @Override
        public void onBindViewHolder(@Internal RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HeaderViewHolder) {
                final ListItem item = items.get(position);
                if (item.data instanceof SummaryInfo) {
                    // 关键词概况-标题
                    if (!TextUtils.isEmpty(((SummaryInfo)item.data).title)) {
                        // A non-empty title hides the placeholder view and shows the title;
                        // otherwise the placeholder shows instead.
                        HeaderViewHolder.getEmptyView((HeaderViewHolder) holder).setVisibility(View.GONE);
                        HeaderViewHolder.getTitleView((HeaderViewHolder) holder).setVisibility(View.VISIBLE);
                        HeaderViewHolder.getTitleView((HeaderViewHolder) holder).setText(((SummaryInfo)item.data).title);
                    } else {
                        HeaderViewHolder.getEmptyView((HeaderViewHolder) holder).setVisibility(View.VISIBLE);
                        HeaderViewHolder.getTitleView((HeaderViewHolder) holder).setVisibility(View.GONE);
                    }
                    // 关键词概况-概况
                    if (adviceType == 1) {
                        // Type 1 shows the summed impressions and type 2 the summed clicks, each
                        // formatted by getNumberWithUnitW; other types leave the views as inflated
                        // or recycled.
                        HeaderViewHolder.getEffectNumView((HeaderViewHolder) holder).
                                setText(NumberFormatUtils.getNumberWithUnitW(String.valueOf(((SummaryInfo)item.data).impressions)));
                        HeaderViewHolder.getEffectSubTitleView((HeaderViewHolder) holder).setText("预估展现");
                    } else if (adviceType == 2) {
                        HeaderViewHolder.getEffectNumView((HeaderViewHolder) holder).
                                setText(NumberFormatUtils.getNumberWithUnitW(String.valueOf(((SummaryInfo)item.data).clicks)));
                        HeaderViewHolder.getEffectSubTitleView((HeaderViewHolder) holder).setText("预估点击");
                    }
                }
            } else if (holder instanceof ItemViewHolder) {
                // The size includes the header row, so 2 means a single keyword row. With a header
                // and three keywords (size 4), position 1 gets the top shape, 2 the middle and 3
                // the bottom, and only the last row hides its bottom line.
                final long itemSize = items.size();
                final ListItem item = items.get(position);

                // Set the selector drawable
                if (1 == position && itemSize == 2) {
                    // 只有1项Item
                    holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_single_selector));
                    ItemViewHolder.getBottomLine((ItemViewHolder) holder).setVisibility(View.INVISIBLE);
                } else if (1 == position) {
                    // 首项
                    holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_top_selector));
                    ItemViewHolder.getBottomLine((ItemViewHolder) holder).setVisibility(View.VISIBLE);
                } else if (itemSize - 1 == position) {
                    // 末项
                    holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_bottom_selector));
                    ItemViewHolder.getBottomLine((ItemViewHolder) holder).setVisibility(View.INVISIBLE);
                } else {
                    holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_middle_selector));
                    ItemViewHolder.getBottomLine((ItemViewHolder) holder).setVisibility(View.VISIBLE);
                }
                // 点击某项，该项自刷新
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebinds only this row, using the position captured when it was bound.
                        notifyItemChanged(position);
                    }
                });
                // 长按弹出删除菜单
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Vibrates before opening the menu. Returning false leaves the long press
                        // unconsumed.
                        vibrateDevice();
                        showItemMenu(view, position);
                        return false;
                    }
                });

                ((ItemViewHolder) holder).bind(item);
            }

        }

        /**
         * A view type other than the two row kinds returns a null holder.
         */
        @Override
        public @Internal
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == ITEM_TYPE_HEADER) {
                View view = inflater.inflate(R.layout.opt_center_keyword_bid_batch_mod_header_view_layout
                        , parent, false);
                viewHolder = new HeaderViewHolder(view);
            } else if (viewType == ITEM_TYPE_ITEM) {
                View view = inflater.inflate(R.layout.opt_center_keyword_bid_batch_mod_item_view_layout
                        , parent, false);
                viewHolder = new ItemViewHolder(view);
            }
            return viewHolder;
        }

        /**
         * Ignores the item when the list is null, which can only happen after setItems(null).
         */
        public void addItem(ListItem item) {
            if (items != null) {
                items.add(item);
            }
        }

        public void setItems(List<ListItem> items) {
            this.items = items;
        }

        /**
         * Returns the live list rather than a copy; clearAdapter relies on this to clear rows in
         * place.
         */
        List getItems() {
            return items;
        }


        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The stored ListItem.type is used directly as the view type.
            return items.get(position).type;
        }
    }

    /**
     * Looks up the header's child views once and exposes them through static getters taking the
     * holder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public View emptyView;
        public TextView titleView;
        public TextView effectNumView;
        public TextView effectSubTitleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            emptyView = itemView.findViewById(R.id.opt_empty_view);
            titleView = itemView.findViewById(R.id.opt_title_tv);
            effectNumView = itemView.findViewById(R.id.opt_effect_num_tv);
            effectSubTitleView = itemView.findViewById(R.id.opt_effect_sub_title_tv);
        }

        public static View getEmptyView(HeaderViewHolder holder) {
            return holder.emptyView;
        }

        public static TextView getTitleView(HeaderViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getEffectNumView(HeaderViewHolder holder) {
            return holder.effectNumView;
        }

        public static TextView getEffectSubTitleView(HeaderViewHolder holder) {
            return holder.effectSubTitleView;
        }
    }

    /**
     * Looks up the keyword row's views once; bind fills them from an AdviceInfo.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView keywordName;
        public TextView currentBudget;
        public TextView adviceBudget;
        public TextView adviceBudgetText;
        public View bottomLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            keywordName = itemView.findViewById(R.id.opt_keyword_name);
            currentBudget = itemView.findViewById(R.id.opt_current_budget);
            adviceBudget = itemView.findViewById(R.id.opt_advice_budget);
            adviceBudgetText = itemView.findViewById(R.id.opt_advice_budget_text);
            bottomLine = itemView.findViewById(R.id.opt_item_bottom_line);
        }

        /**
         * Does nothing unless the row holds an AdviceInfo. The advice price shown is minBid for
         * type 1 and guidePrice for type 2, read through the static adviceType.
         */
        public void bind(ListItem item) {
            if (item.data instanceof FCKeywordBidResponse.AdviceInfo) {
                final FCKeywordBidResponse.AdviceInfo adviceInfo = (FCKeywordBidResponse.AdviceInfo) item.data;
                keywordName.setText(adviceInfo.keyword);
                currentBudget.setText(NumberFormatUtils.getFormatMoney(adviceInfo.price));
                if (adviceType == 1) {
                    adviceBudget.setText(NumberFormatUtils.getFormatMoney(adviceInfo.minBid));
                    adviceBudgetText.setText("建议最低出价");
                } else if (adviceType == 2) {
                    adviceBudget.setText(NumberFormatUtils.getFormatMoney(adviceInfo.guidePrice));
                    adviceBudgetText.setText("指导价");
                }
            }
        }

        public static View getBottomLine(ItemViewHolder holder) {
            return holder.bottomLine;
        }
    }

    /**
     * A 50 ms vibration as long-press feedback; any exception is logged and swallowed, so
     * showItemMenu still runs afterward.
     */
    public final void vibrateDevice() {
        /* 获取系统震动服务*/
        try {
            Vibrator vib = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE); //震动50毫秒
            vib.vibrate(50);
        } catch (Exception e) {
            LogUtil.D(TAG, "Vibrator error!", e);
        }
    }

    /**
     * The position includes the header row, so the list index is position - 1: a long-press on row
     * 2 removes adviceInfoList.get(1). After removing, the header totals and all rows are rebuilt
     * from the shortened list.
     */
    public final void showItemMenu(View anchorView, final int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View windowLayoutView = inflater.inflate(R.layout.opt_batch_mod_menu_popup_window, null, false);
        final PopupWindow popupWindow = new PopupWindow(windowLayoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = windowLayoutView.findViewById(R.id.opt_batch_mod_menu_item_delete);
        textView.setText("删除该关键词");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adviceType == 1) {
                    Utils.statEvent2(v.getContext(), "FC_优化中心_点击关键词_避免展现受限_批量修改预算详情页海带条删除");
                } else if (adviceType == 2) {
                    Utils.statEvent2(v.getContext(), "FC_优化中心_点击关键词_获取更多流量_批量修改预算详情页海带条删除");
                }
                adviceInfoList.remove(position - 1);
                clearAdapter();
                addSummaryHeader(adviceInfoList);
                addAdviceItems(adviceInfoList);
                // 如果移除后关键词为空, 按钮变灰色
                if (adviceInfoList == null || adviceInfoList.size() == 0) {
                    // The grey background is only visual; onClick still returns early because the
                    // list is empty.
                    confirmButton.setBackgroundResource(R.drawable.opt_center_blue_btn_disable_bg);
                }
                popupWindow.dismiss();
            }
        });
        // A touch outside the popup dismisses it without deleting anything.
        popupWindow.setOutsideTouchable(true);
        // 第2个参数为横向偏移
        popupWindow.showAsDropDown(anchorView, UIUtils.dp2px(anchorView.getContext(), 100.0F), 0);
    }

    /**
     * The confirm button does nothing when no keywords remain; otherwise it logs an event for the
     * current type and submits.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_modify_btn) {
            if (adviceInfoList == null || adviceInfoList.size() == 0) {
                return;
            }
            showWaitingDialog("修改中");
            if (adviceType == 1) {
                Utils.statEvent2(v.getContext(), "FC_优化中心_点击关键词_避免展现受限_批量修改预算详情页_确定修改");
            } else if (adviceType == 2) {
                Utils.statEvent2(v.getContext(), "FC_优化中心_点击关键词_获取更多流量_批量修改预算详情页_确定修改");
            }
            submitModify();
        }
    }

    /**
     * Copies only keywordId and price into a new AdviceInfo; every other field keeps its default
     * value.
     */
    public final FCKeywordBidResponse.AdviceInfo copyAdviceInfo(FCKeywordBidResponse.AdviceInfo adviceInfo) {
        FCKeywordBidResponse.AdviceInfo info = new FCKeywordBidResponse.AdviceInfo();
        info.keywordId = adviceInfo.keywordId;
        info.price = adviceInfo.price;
        return info;
    }
}
