/*
 * Shows the campaign budget advice passed in through the intent extra
 * "key_opt_center_advice_info_list" as a list with one summary header row followed by one row per
 * campaign, and submits each listed campaign's recommended budget in a single update request.
 * adviceList is the shared source of truth: onCreate fills it, setupList and the delete menu
 * rebuild the adapter rows from it (clear, add the header, then add the items), and
 * submitBudgetUpdate reads it to build the request. A long press on a row removes that campaign
 * and recomputes the header totals. When the update returns accepted items, they go back to the
 * caller as the activity result and the activity finishes.
 */
package com.baidu.optcenter.ui;

import android.content.Context;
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

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.FCAdviceDetailResponse;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.umbrella.bean.UpdateFcCampaignBudgetRequest;
import com.baidu.umbrella.bean.UpdateFcCampaignBudgetResponse;

import app.presenter.UpdateFcCampaignBudgetPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.misc.TextSizeUtils;

import annotation.Internal;

/**
 * The activity is its own click listener for the confirm button; list rows get their own listeners
 * inside BatchAdapter.
 */
public class OptCenterPlanBudgetBatchModifyActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {

    public static final String TAG = "OptCenterPlanBudgetBatchModifyActivity";
    /**
     * The view type is stored on each ListItem and returned by getItemViewType, so
     * onCreateViewHolder inflates the header layout for this value and the advice row layout for
     * TYPE_ITEM.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public MPtrRecyclerView recyclerView;
    public BatchAdapter adapter;
    public View confirmButton;
    /**
     * onCreate replaces this list with the deserialized extra, so it can become null when the
     * extras lack that key; every reader checks for null or empty before using it.
     */
    public List<FCAdviceDetailResponse.AdviceInfo> adviceList = new ArrayList<>();
    /**
     * The presenter is created lazily on the first submit and reused for later submits, together
     * with its callback.
     */
    public UpdateFcCampaignBudgetPresenter presenter;

    @Override
    public String getTitleString() {
        return "批量修改计划预算";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_plan_budget_batch_modify;
    }

    /**
     * Sums clicks, impressions and cost over every entry. For example, clicks of 10, 20 and 5 give
     * a clickCount of 35. The title is the first campaign's name, shortened by ellipsize with 22,
     * followed by the count. It only appends the header row and does not notify, so it must run
     * before addItems, whose notify also covers the header.
     */
    public final void addSummary(List<FCAdviceDetailResponse.AdviceInfo> adviceList) {
        long clickCount = 0;
        long impressionCount = 0;
        double cost = 0;
        for (FCAdviceDetailResponse.AdviceInfo adviceInfo : adviceList) {
            clickCount = clickCount + adviceInfo.click;
            impressionCount = impressionCount + adviceInfo.impression;
            cost = cost + adviceInfo.cost;
        }
        AdviceSummary summary = new AdviceSummary();
        summary.clickCount = clickCount;
        summary.impressionCount = impressionCount;
        summary.cost = cost;
        // For an empty list the sums stay zero and the title stays null, so onBindViewHolder shows
        // the header's empty view instead of a title.
        if (adviceList.size() > 0) {
            String title = adviceList.get(0).campaignName;
            long count = adviceList.size();
            summary.title = TextSizeUtils.ellipsize(title, 22) + "等" + count + "个计划";
        }
        ListItem item = new ListItem();
        item.type = TYPE_HEADER;
        item.data = summary;
        adapter.addItem(item);
    }

    /**
     * Null entries are skipped rather than shown as blank rows; a null list adds nothing and
     * triggers no refresh.
     */
    public final void addItems(List<FCAdviceDetailResponse.AdviceInfo> adviceList) {
        if (adviceList != null) {
            for (FCAdviceDetailResponse.AdviceInfo adviceInfo : adviceList) {
                if (adviceInfo == null) {
                    continue;
                }
                ListItem listItem1 = new ListItem();
                listItem1.type = TYPE_ITEM;
                listItem1.data = adviceInfo;
                adapter.addItem(listItem1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the adapter rows are cleared here; adviceList itself is left untouched, so callers can
     * rebuild the rows from it afterwards.
     */
    public final void clearItems() {
        if (adapter.items != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only campaignId and budget are copied from the response item; every other AdviceInfo field
     * keeps its default value in the returned result.
     */
    public final FCAdviceDetailResponse.AdviceInfo convertToAdvice(UpdateFcCampaignBudgetResponse.Items items) {
        FCAdviceDetailResponse.AdviceInfo newAdvice = new FCAdviceDetailResponse.AdviceInfo();
        newAdvice.campaignId = items.campaignId;
        newAdvice.budget = items.budget;
        return newAdvice;
    }

    /**
     * Sends one request covering every campaign in adviceList. The new budget of each campaign is
     * its recommendBudget, and the current budget goes along as oldBudget. The waiting dialog
     * shown by onClick is hidden in both the success path and the failure path of the callback.
     */
    public final void submitBudgetUpdate() {
        if (adviceList == null || adviceList.size() == 0) {
            return;
        }
        if (presenter == null) {
            presenter = new UpdateFcCampaignBudgetPresenter(new NetCallBack<UpdateFcCampaignBudgetResponse>() {
                @Override
                public void onReceivedData(UpdateFcCampaignBudgetResponse response) {
                    hideWaitingDialog();
                    // The success toast is shown before the response is inspected, so it also
                    // appears when the response carries no data and the activity stays open.
                    setToastMessage("修改成功");
                    if (response == null || response.data == null || response.data.isEmpty()
                            || response.data.get(0) == null) {
                        return;
                    }
                    UpdateFcCampaignBudgetResponse.AcceptInfo acceptInfo = response.data.get(0).acceptInfo;
                    ArrayList<FCAdviceDetailResponse.AdviceInfo> adviceList = new ArrayList<>();
                    // The result is set and the activity finished only when the first data element
                    // holds at least one accepted item; otherwise the user stays on this screen.
                    if (acceptInfo != null && acceptInfo.items != null && acceptInfo.items.size() > 0) {
                        for (UpdateFcCampaignBudgetResponse.Items item : acceptInfo.items) {
                            FCAdviceDetailResponse.AdviceInfo newAdvice = convertToAdvice(item);
                            adviceList.add(newAdvice);
                        }
                        Intent data = new Intent();
                        // The caller reads the accepted campaigns under this key; the ArrayList
                        // goes into the intent as a Serializable extra.
                        data.putExtra("key_opt_center_plan_items", adviceList);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }

                @Override
                public void onReceivedDataFailed(long errno) {
                    hideWaitingDialog();
                }
            });
        }
        UpdateFcCampaignBudgetRequest request = new UpdateFcCampaignBudgetRequest();
        request.operationType = 5;
        request.campaignBudget = new UpdateFcCampaignBudgetRequest.CampaignBudget();
        request.campaignBudget.items = new ArrayList<>();
        // Each remaining advice entry becomes one request item, in list order.
        for (FCAdviceDetailResponse.AdviceInfo adviceInfo : adviceList) {
            UpdateFcCampaignBudgetRequest.Items item = new UpdateFcCampaignBudgetRequest.Items();
            item.campaignId = adviceInfo.campaignId;
            item.campaignName = adviceInfo.campaignName;
            item.budget = adviceInfo.recommendBudget;
            item.oldBudget = adviceInfo.budget;
            item.recommendBudget = adviceInfo.recommendBudget;
            request.campaignBudget.items.add(item);
        }
        presenter.updateCampaignBudget(request);
    }

    /**
     * A new adapter is created on every call, and pull-to-refresh is turned off with Mode.NONE.
     * The list view is shown first and then switched to the empty view when there is no data, so
     * that case returns without adding any rows, not even the header.
     */
    public final void setupList(List<FCAdviceDetailResponse.AdviceInfo> adviceList) {
        adapter = new BatchAdapter();
        recyclerView = (MPtrRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setMode(PtrFrameLayout.Mode.NONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        recyclerView.setAdapter(adapter);
        recyclerView.postRefreshComplete();
        recyclerView.showList();
        if (adviceList == null || adviceList.isEmpty()) {
            recyclerView.showEmpty();
            return;
        }
        clearItems();
        addSummary(adviceList);
        addItems(adviceList);
    }

    /**
     * The popup is inflated anew on every long press and offers only a delete action. Deleting
     * rebuilds all rows from adviceList, so the header totals and the count in the title are
     * recalculated without the removed campaign.
     */
    public final void showItemMenu(View anchor, final int position) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.opt_batch_mod_menu_popup_window, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.opt_batch_mod_menu_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.statEvent2(view.getContext(), "FC_优化中心_点击计划批量修改预算详情页海带条删除");
                // position counts the header row, the advice list does not
                adviceList.remove(position - 1);
                clearItems();
                addSummary(adviceList);
                addItems(adviceList);
                // When the last campaign is deleted, only the button's background changes; onClick
                // still returns early for an empty list, so no request can be sent.
                if (adviceList == null || adviceList.size() == 0) {
                    confirmButton.setBackgroundResource(R.drawable.opt_center_blue_btn_disable_bg);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        // The menu opens below the pressed row, shifted 100 dp to the right of its left edge.
        popupWindow.showAsDropDown(anchor, UIUtils.dp2px(anchor.getContext(), 100.0f), 0);
    }

    /**
     * Gives a 50 ms vibration as feedback for the long press; any exception, such as a missing
     * vibrator service, is logged and otherwise ignored.
     */
    public final void vibrate3() {
        try {
            Vibrator vibrator = (Vibrator) getApplicationContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        } catch (Exception e) {
            LogUtil.D(TAG, "Vibrator error!", e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_modify_btn) {
            // An empty or null list returns before the waiting dialog opens, because
            // submitBudgetUpdate would return without sending anything and the dialog would never
            // be hidden.
            if (adviceList == null || adviceList.size() == 0) {
                return;
            }
            showWaitingDialog("修改中");
            Utils.statEvent2(view.getContext(), "FC_优化中心_点击计划批量修改预算详情页_确定修改");
            submitBudgetUpdate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntent and getExtras are both checked, so a launch without extras keeps the initial
        // empty list and ends up showing the empty view.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                adviceList = (List<FCAdviceDetailResponse.AdviceInfo>) getIntent().getExtras()
                        .getSerializable("key_opt_center_advice_info_list");
            }
        }
        // The button is looked up before setupList, because the delete menu later changes the
        // button's background.
        confirmButton = findViewById(R.id.confirm_modify_btn);
        confirmButton.setOnClickListener(this);

        setupList(adviceList);
    }

    /**
     * Holds the summary row views; emptyView and titleView are shown alternately depending on
     * whether the summary has a title.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView impressionView;
        public TextView clickView;
        public TextView costView;
        public View emptyView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            emptyView = itemView.findViewById(R.id.opt_empty_view);
            titleView = itemView.findViewById(R.id.opt_title_tv);
            impressionView = itemView.findViewById(R.id.opt_impression_tv);
            clickView = itemView.findViewById(R.id.opt_click_tv);
            costView = itemView.findViewById(R.id.opt_cost_tv);
        }
    }

    /**
     * Holds one campaign row: its name, current budget, recommended budget and a bottom divider
     * line whose visibility depends on the row's place in the list.
     */
    public static class AdviceItemViewHolder extends RecyclerView.ViewHolder {
        public TextView planNameView;
        public TextView currentBudgetView;
        public TextView adviceBudgetView;
        public View divider;

        public AdviceItemViewHolder(View view) {
            super(view);
            planNameView = (TextView) view.findViewById(R.id.opt_plan_name);
            currentBudgetView = (TextView) view.findViewById(R.id.opt_current_budget);
            adviceBudgetView = (TextView) view.findViewById(R.id.opt_advice_budget);
            divider = view.findViewById(R.id.opt_item_bottom_line);
        }

        /**
         * Data of any other type is ignored, so the views keep whatever text they were given in an
         * earlier bind.
         */
        public void bindItem(ListItem item) {
            if (item.data instanceof FCAdviceDetailResponse.AdviceInfo) {
                FCAdviceDetailResponse.AdviceInfo adviceInfo =
                        (FCAdviceDetailResponse.AdviceInfo) item.data;
                planNameView.setText(adviceInfo.campaignName);
                currentBudgetView.setText(NumberFormatUtils.getFormatMoney(adviceInfo.budget));
                adviceBudgetView.setText(NumberFormatUtils.getFormatMoney(adviceInfo.recommendBudget));
            }
        }
    }

    /**
     * Pairs a view type with its payload: an AdviceSummary for TYPE_HEADER, an AdviceInfo for
     * TYPE_ITEM.
     */
    public static class ListItem {
        public int type;
        public Object data;
    }

    public static class AdviceSummary {
        public String title;
        public long clickCount;
        public long impressionCount;
        public double cost;
    }

    /**
     * Rows are kept in items, with the header at index 0 whenever it was added; the inner class
     * can call the activity's vibrate3 and showItemMenu.
     */
    public class BatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ListItem> items;

        public BatchAdapter() {
            items = new ArrayList<>();
        }

        public void setItems(List<ListItem> items) {
            this.items = items;
        }

        /**
         * Only appends; callers refresh the view afterwards through notifyDataSetChanged.
         */
        public void addItem(ListItem item) {
            if (items != null) {
                items.add(item);
            }
        }

        /**
         * A view type other than the two constants returns a null holder.
         */
        @Override
        @Internal
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_HEADER:
                    View headerView = inflater.inflate(R.layout.opt_center_batch_mod_header_view_layout, parent, false);
                    viewHolder = new HeaderViewHolder(headerView);
                    break;
                case TYPE_ITEM:
                    View itemView = inflater.inflate(R.layout.opt_center_batch_mod_item_view_layout, parent, false);
                    viewHolder = new AdviceItemViewHolder(itemView);
                    break;
            }
            return viewHolder;
        }

        /**
         * Header rows are bound from their AdviceSummary; advice rows get a background chosen by
         * position, click and long-press listeners, and then their data.
         */
        @Override
        public void onBindViewHolder(@Internal RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                final ListItem item = items.get(position);
                if ((item.data instanceof AdviceSummary)) {
                    AdviceSummary summary = (AdviceSummary) item.data;
                    // An empty or null title hides the title text and shows the empty view in its
                    // place.
                    if (!TextUtils.isEmpty(summary.title)) {
                        headerViewHolder.emptyView.setVisibility(View.GONE);
                        headerViewHolder.titleView.setVisibility(View.VISIBLE);
                        headerViewHolder.titleView.setText(((AdviceSummary) item.data).title);
                    } else {
                        headerViewHolder.emptyView.setVisibility(View.VISIBLE);
                        headerViewHolder.titleView.setVisibility(View.GONE);
                    }
                    headerViewHolder.impressionView.setText(NumberFormatUtils.
                            getNumberWithUnitW(String.valueOf(((AdviceSummary) item.data).impressionCount)));
                    headerViewHolder.clickView.setText(NumberFormatUtils.
                            getNumberWithUnitW(String.valueOf(((AdviceSummary) item.data).clickCount)));
                    headerViewHolder.costView.setText(NumberFormatUtils.
                            getMoneyNumberWithUnitW(((AdviceSummary) item.data).cost));
                }
            } else if (holder instanceof AdviceItemViewHolder) {
                long itemCount = items.size();
                final ListItem item = items.get(position);
                // The background depends on where the row sits, with the header counted in
                // itemCount. With itemCount 2 there is one campaign at position 1, which gets the
                // single shape. With itemCount 4, position 1 gets the top shape, 2 the middle
                // shape and 3 the bottom shape; only the single and bottom rows hide the divider.
                if ((1 == position) && (2 == itemCount)) {
                    ((AdviceItemViewHolder) holder).itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_single_selector));
                    ((AdviceItemViewHolder) holder).divider.setVisibility(View.INVISIBLE);
                } else if (1 == position) {
                    ((AdviceItemViewHolder) holder).itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_top_selector));
                    ((AdviceItemViewHolder) holder).divider.setVisibility(View.VISIBLE);
                } else if ((itemCount - 1) == position) {
                    ((AdviceItemViewHolder) holder).itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_bottom_selector));
                    ((AdviceItemViewHolder) holder).divider.setVisibility(View.INVISIBLE);
                } else {
                    ((AdviceItemViewHolder) holder).itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_middle_selector));
                    ((AdviceItemViewHolder) holder).divider.setVisibility(View.VISIBLE);
                }

                // A tap only rebinds this same row; it changes no data.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notifyItemChanged(position);
                    }
                });

                // The position captured at bind time is passed to the menu, which removes
                // adviceList entry position minus 1.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        vibrate3();
                        showItemMenu(view, position);
                        return false;
                    }
                });

                ((AdviceItemViewHolder) holder).bindItem(item);
            }
        }

        /**
         * Returns the type stored on the row, which decides which holder onCreateViewHolder builds
         * for it.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        /**
         * A null list, possible after setItems(null), counts as zero rows instead of throwing.
         */
        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }
}
