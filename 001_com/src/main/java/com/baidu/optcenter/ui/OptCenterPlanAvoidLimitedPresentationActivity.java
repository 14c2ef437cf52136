/*
 * Shows a sortable, paged list of plans for one optimization advice, lets the user select plans,
 * and opens a budget-setting screen for one plan or for all selected plans. Pull-to-refresh and
 * load-more call loadData, which has the presenter reload or fetch the next page using one shared
 * request object; the drop-down menu changes that request's sort direction. Results arrive in
 * onSuccess or onFailed. Rows live in PlanAdapter as ListItem wrappers: an optional disclaimer
 * header first, then plan rows. Their selected flags are kept in step with the select-all checkbox
 * and the count on the modify button, and budgets returned by the setting screen are merged back
 * by campaign id.
 */
package com.baidu.optcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import detail.FcAdviceDetailPresenter;

import annotation.Internal;

import advice.detail.BaseAdviceDetailActivity;

import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownSingleMenu;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.FCAdviceDetailRequest;
import com.baidu.optcenter.bean.FCAdviceDetailResponse;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.net.SmsServicePresenter;

import in.srain.cube.views.ptr.PtrHandler;

/**
 *  计划预算以恢复展现优化
 */
public class OptCenterPlanAvoidLimitedPresentationActivity extends BaseAdviceDetailActivity implements
    DropDownSingleMenu.OnDropDownItemClickListener, SmsServicePresenter.SmsServiceCallback, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public DropDownSingleMenu sortMenu;
    public MPtrRecyclerView recyclerView;
    public PlanAdapter adapter;
    public FcAdviceDetailPresenter presenter;
    public FCAdviceDetailRequest request;

    public static final int SORT_NEAR_FIRST = 0;
    public static final int SORT_FAR_FIRST = 1;

    /**
     * Holds the plan list last returned by the budget-setting screen. It is replaced on every
     * accepted result and read only by applyPlanItemBudgets.
     */
    public ArrayList<FCAdviceDetailResponse.AdviceInfo> planItems;

    public CheckBox allSelectedCheckBox;
    public TextView modifySelectedButton;

    /**
     * disclaimer and totalCount are overwritten only on a reload, never on a next-page load, so
     * they always describe the latest first page.
     */
    public String disclaimer;
    public int totalCount;

    /**
     * Both request codes lead to the same handling in onActivityResult; only the extras sent
     * differ.
     */
    public static final int REQUEST_CODE_EDIT_SINGLE = 1000; // 单个计划改预算请求码
    public static final int REQUEST_CODE_EDIT_BATCH = 1001; // 批量计划改预算请求码

    /**
     * Used as RecyclerView view types and as ListItem.type. A header row carries a String and an
     * item row carries an AdviceInfo.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public OptCenterPlanAvoidLimitedPresentationActivity() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_EDIT_SINGLE || requestCode == REQUEST_CODE_EDIT_BATCH) {
                planItems = (ArrayList<FCAdviceDetailResponse.AdviceInfo>) data.getSerializableExtra(
                        "key_opt_center_plan_items");
                applyPlanItemBudgets();
                resetAllSelectedCheckBox();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sets result code 2 with no data for the caller, then closes without calling super, so
        // the back press never goes through the default handling.
        setResult(2, null);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter != null && PlanAdapter.getItems(adapter) != null
                && PlanAdapter.getItems(adapter).size() > 0) {
            int selectNumber = 0;
            for (ListItem item: PlanAdapter.getItems(adapter)) {
                 if (item.data instanceof FCAdviceDetailResponse.AdviceInfo) {
                    item.selected = isChecked;
                    selectNumber++;
                }
            }
            adapter.notifyDataSetChanged();
            // 更新已选计划个数
            modifySelectedButton.setText(String.format(Locale.getDefault(), "修改已选计划(%d)",
                    isChecked ? selectNumber : 0));
            updateModifyButtonEnabled();
            Utils.statEvent2(buttonView.getContext(), "FC_优化中心_点击全选_提升计划预算以恢复展现");
        } else {
            // With no rows the box is forced back off. This re-enters the listener with false; the
            // list is still empty, so setChecked(false) changes nothing and the recursion stops.
            buttonView.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the modify-selected button is registered with this listener, so other ids are
        // ignored.
        if (v.getId() == R.id.modify_selected_plan) {
            // 改预算
            Utils.statEvent2(v.getContext(), "FC_优化中心_点击修改已选计划_提升计划预算以恢复展现");
            openBatchBudgetSetting();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must already be set by the base class here, since findViewById is
        // called right after.
        super.onCreate(savedInstanceState);
        sortMenu = (DropDownSingleMenu) findViewById(R.id.sort);

        recyclerView = (MPtrRecyclerView) findViewById(R.id.recycler_view);
        // Starts in refresh-only mode; onSuccess enables load-more once a full page arrives.
        recyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        recyclerView.setPtrHandler(new PtrHandler() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Here true selects loadNextPage and false selects reload on the presenter. The flag
                // comes back as the last argument of onSuccess and onFailed.
                OptCenterPlanAvoidLimitedPresentationActivity.triggerLoad(
                        OptCenterPlanAvoidLimitedPresentationActivity.this, true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                OptCenterPlanAvoidLimitedPresentationActivity.triggerLoad(
                        OptCenterPlanAvoidLimitedPresentationActivity.this, false);
            }
        });

        adapter = new PlanAdapter();
        recyclerView.setAdapter(adapter);

        List pairs = new ArrayList<>();
        pairs.add(new Pair("撞线时间从近到远", SORT_NEAR_FIRST));
        pairs.add(new Pair("撞线时间从远到近", SORT_FAR_FIRST));
        // The menu starts on SORT_NEAR_FIRST, which matches the request defaults set below (last
        // budget offline time, descending).
        sortMenu.addListMenu(sortMenu.createDateListItems(pairs, SORT_NEAR_FIRST));
        sortMenu.setOnDropDownItemClickListener(this);
        allSelectedCheckBox = findViewById(R.id.all_selected);
        allSelectedCheckBox.setOnCheckedChangeListener(this);
        modifySelectedButton = findViewById(R.id.modify_selected_plan);
        modifySelectedButton.setOnClickListener(this);

        presenter = new FcAdviceDetailPresenter();
        request = new FCAdviceDetailRequest();
        // Fixed advice id for this screen. The presenter sends the request for every page.
        request.setAdviceId(104);
        request.setSortAsLastBudgetOfflineTime();
        request.desc = true;

        // Starts the first load the same way a pull-to-refresh does, so it goes through
        // onRefreshBegin and a reload.
        recyclerView.postRefreshAction();
    }

    @Override
    public void onDropDownItemClick(int index, DropDownSingleMenu.ListItemData data) {
        if (request == null || presenter == null) {
            return;
        }
        Utils.statEvent2(this, "FC_优化中心_点击排序_提升计划预算以恢复展现");
        switch (data.index) {
            case SORT_NEAR_FIRST: {
                request.setSortAsLastBudgetOfflineTime();
                // Worked through: SORT_NEAR_FIRST (0) gives desc = true and SORT_FAR_FIRST (1)
                // gives desc = false. Any other index falls back to descending.
                request.desc = data.index == SORT_NEAR_FIRST;
                break;
            }
            case SORT_FAR_FIRST: {
                request.setSortAsLastBudgetOfflineTime();
                request.desc = data.index == SORT_NEAR_FIRST;
                break;
            }
            default: {
                request.setSortAsLastBudgetOfflineTime();
                request.desc = true;
            }
        }
        // Scrolls to the top before the refresh so the reloaded first page is what the user sees.
        recyclerView.getRecyclerView().scrollToPosition(0);
        recyclerView.postRefreshAction();
    }

    @Override
    public void onFailed(int responseCode, int errCode, boolean request) {
        recyclerView.postRefreshComplete();
        if (!request) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onSuccess(int responseCode, Object entity, boolean request) {
        recyclerView.postRefreshComplete();
        if (entity instanceof FCAdviceDetailResponse) {
            FCAdviceDetailResponse response = (FCAdviceDetailResponse) entity;
            List<FCAdviceDetailResponse.AdviceInfo> data = response.getList();
            String disclaimer = response.getDisclaimer();
            int totalCount = response.getTotalCount();

            // Treats 50 or more rows as a full page and allows load-more. For example, 50 rows
            // gives BOTH, while 49 rows or null data gives REFRESH only, which ends paging.
            if (data != null && data.size() >= 50) {
                recyclerView.setMode(PtrFrameLayout.Mode.BOTH);
            } else {
                recyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
            }

            // A next page is only appended. A reload clears the rows, then either shows the empty
            // state with select-all off or adds the disclaimer header before the plans, so the
            // header stays at index 0.
            if (request) {
                addItems(data);
            } else {
                this.totalCount = totalCount;
                this.disclaimer = disclaimer;
                clearAdapterItems();
                if (this.totalCount == 0) {
                    showEmptyView(recyclerView);
                    reportNoDetailPage();
                    recyclerView.showEmpty();
                    allSelectedCheckBox.setChecked(false);
                } else {
                    recyclerView.showList();
                    showDisclaimer(disclaimer);
                    addItems(data);
                }
            }
            // Runs for both load kinds, after the rows are added, so any count it shows includes
            // the new page.
            updateModifyButtonText(request, allSelectedCheckBox.isChecked());
        }
    }

    /**
     * Adds nothing for a null or empty disclaimer. It does not notify the adapter; the addItems
     * call that follows does.
     */
    public final void showDisclaimer(String disclaimer) {
        if (!TextUtils.isEmpty(disclaimer)) {
            ListItem disclaimerItem = new ListItem();
            disclaimerItem.type = VIEW_TYPE_HEADER;
            disclaimerItem.data = disclaimer;
            adapter.addItem(disclaimerItem);
        }
    }

    /**
     * New rows start selected when select-all is on, so a load-more page joins an existing
     * select-all. Null entries are skipped, and one notifyDataSetChanged covers the whole batch.
     */
    public final void addItems(List<FCAdviceDetailResponse.AdviceInfo> items) {
        if (items == null) {
            return;
        }
        for (FCAdviceDetailResponse.AdviceInfo item : items) {
            if (item == null) {
                continue;
            }
            ListItem litem = new ListItem();
            litem.type = VIEW_TYPE_ITEM;
            litem.data = item;
            if (allSelectedCheckBox.isChecked()) {
                litem.selected = true;
            }
            adapter.addItem(litem);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggling on and then off runs onCheckedChanged at least once with false, so every row ends
     * unselected and the button shows 0. If the box was already on, only the second call fires.
     * With an empty list, the listener just keeps it off.
     */
    public final void resetAllSelectedCheckBox() {
        allSelectedCheckBox.setChecked(true);
        allSelectedCheckBox.setChecked(false);
    }

    public final void clearAdapterItems() {
        // Clears the adapter's own list in place rather than replacing it. This keeps the
        // reference that getItems hands out valid.
        if (PlanAdapter.getItems(adapter) != null) {
            PlanAdapter.getItems(adapter).clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Header row holding the disclaimer text.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tipsView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.tips);
        }

        public static TextView getTipsView(HeaderViewHolder holder) {
            return holder.tipsView;
        }
    }

    /**
     * Plan row. bind fills it from a ListItem; the whole-row selection click is set by the
     * adapter.
     */
    public static class PlanItemViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView planNameView;
        public TextView modifyBudgetView;
        public TextView hitLineTimeView;
        public TextView currentBudgetView;

        public PlanItemViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_btn);
            planNameView = itemView.findViewById(R.id.plan_name);
            modifyBudgetView = itemView.findViewById(R.id.modify_budget);
            hitLineTimeView = itemView.findViewById(R.id.hit_line_time);
            currentBudgetView = itemView.findViewById(R.id.current_budget);
        }

        public void bind(ListItem listItem) {
            // Set from the model on every bind, because recycled holders may still show another
            // row's check state.
            checkBox.setChecked(listItem.selected);
            if (listItem.data instanceof FCAdviceDetailResponse.AdviceInfo) {
                final FCAdviceDetailResponse.AdviceInfo data = (FCAdviceDetailResponse.AdviceInfo) listItem.data;
                planNameView.setText(data.campaignName);
                // Shows the edited label once applyPlanItemBudgets has marked this row.
                modifyBudgetView.setText(listItem.budgetModified ? "已修改" : "修改预算");
                modifyBudgetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 改单个计划预算
                        Utils.statEvent2(v.getContext(), "FC_优化中心_点击计划单独修改预算_提升计划预算以恢复展现");
                        // The single edit sends a one-element list under the same key the batch
                        // flow uses, but without the batch flag. The context cast assumes the row
                        // was inflated from this activity.
                        Intent intent = new Intent();
                        intent.setClass(v.getContext(), OptCenterPlanAvoidLimitedPresentationBudgetSettingActivity.class);
                        ArrayList<FCAdviceDetailResponse.AdviceInfo> planItemsList = new ArrayList<>();
                        planItemsList.add(data);
                        intent.putExtra("key_opt_center_advice_info_list", planItemsList);
                        ((Activity)v.getContext()).startActivityForResult(intent, REQUEST_CODE_EDIT_SINGLE);
                    }
                });
                hitLineTimeView.setText(String.format(Locale.getDefault(), "撞线时间：%s", data.lastBudgetOfflineTime));
                // A budget comparing equal to 0 shows the no-limit text; any other value is
                // formatted as money.
                currentBudgetView.setText(String.format(Locale.getDefault(), "当前预算：%s",
                        (Double.compare(data.budget, 0) == 0) ? "不限预算"
                                : NumberFormatUtils.getFormatMoney(data.budget)));
            }
        }
    }

    /**
     * Mutable row model shared by the adapter and the activity. The selection and modified flags
     * live here, not in views, so they survive recycling.
     */
    public static class ListItem {
        public int type;
        public Object data;
        public boolean selected;
        public boolean budgetModified;
    }

    /**
     * Non-static so updateSelectAllState can reach the activity's checkbox and button. items may
     * be replaced through setItems, and addItem and getItemCount both allow it to be null.
     */
    public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ListItem> items = new ArrayList<>();

        public void addItem(ListItem item) {
            if (items != null) {
                items.add(item);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The stored type chooses the holder in onCreateViewHolder; only the two view-type
            // constants are handled there.
            return items.get(position).type;
        }

        public void setItems(List<ListItem> newItems) {
            items = newItems;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        @Internal
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == VIEW_TYPE_HEADER) {
                View view = inflater.inflate(R.layout.opt_center_header_view_layout, parent, false);
                viewHolder = new HeaderViewHolder(view);
            } else if (viewType == VIEW_TYPE_ITEM) {
                View view = inflater.inflate(R.layout.opt_center_avoid_limited_presentation_item_view_layout, parent, false);
                viewHolder = new PlanItemViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@Internal RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                final ListItem listItemData = items.get(position);
                if (listItemData.data instanceof String) {
                    HeaderViewHolder.getTipsView((HeaderViewHolder) holder).setText((String)listItemData.data);
                }
            } else if (holder instanceof PlanItemViewHolder){
                final ListItem listItemData = items.get(position);
                // 这里点击条目可以切换选中状态
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listItemData.selected = !listItemData.selected;
                        notifyItemChanged(position);
                        PlanAdapter.refreshSelectAllState(PlanAdapter.this);
                    }
                });
                ((PlanItemViewHolder)holder).bind(listItemData);
            }
        }

        // 更新全选状态
        public final void updateSelectAllState() {
            // Counts selected plan rows and compares that number to the plan rows alone. With a
            // header and 3 plans, itemCount 4 becomes 3, so selecting all 3 checks the box.
            if (getItemCount() <= 0) {
                return;
            }
            boolean isAllSelected = false;
            int selectedCount = 0;
            int dataItemCount = getItemCount();
            // list第一个数据有可能是String类型的提示
            if (getItemCount() > 0) {
                if (items.get(0).data instanceof String) {
                    dataItemCount = getItemCount() - 1;
                }
            }
            for (ListItem item : items) {
                if (item.data instanceof FCAdviceDetailResponse.AdviceInfo && item.selected) {
                    selectedCount++;
                }
            }
            isAllSelected = dataItemCount == selectedCount;
            // The listener is detached while the box is set. Otherwise onCheckedChanged would
            // select or clear every row, undoing the single toggle.
            getAllSelectedCheckBox(OptCenterPlanAvoidLimitedPresentationActivity.this).setOnCheckedChangeListener(null);
            getAllSelectedCheckBox(OptCenterPlanAvoidLimitedPresentationActivity.this).setChecked(isAllSelected);
            getAllSelectedCheckBox(OptCenterPlanAvoidLimitedPresentationActivity.this)
                    .setOnCheckedChangeListener(OptCenterPlanAvoidLimitedPresentationActivity.this);
            getModifySelectedButton(OptCenterPlanAvoidLimitedPresentationActivity.this)
                    .setText(String.format(Locale.getDefault(), "修改已选计划(%d)", selectedCount));
            refreshModifyButtonEnabled(OptCenterPlanAvoidLimitedPresentationActivity.this);
        }

        /**
         * Static accessors like this one give outer and anonymous code one path to the adapter's
         * list.
         */
        public static List<ListItem> getItems(PlanAdapter adapter) {
            return adapter.items;
        }

        public static void refreshSelectAllState(PlanAdapter adapter) {
            adapter.updateSelectAllState();
        }
    }

    /**
     * Both calls pass the shared request, so sort changes made by the menu apply to later pages
     * too.
     */
    public final void loadData(boolean request) {
        if (request) {
            presenter.loadNextPage(this.request, this);
        } else {
            presenter.reload(this.request, this);
        }
    }

    /**
     * For each returned plan, finds the first row with the same campaignId, copies its budget and
     * marks it modified. Unmatched plans change nothing. The cost is rows times returned plans.
     */
    public final void applyPlanItemBudgets() {
        if (planItems == null) {
            return;
        }
        if (adapter != null && PlanAdapter.getItems(adapter) != null) {
            for (FCAdviceDetailResponse.AdviceInfo planItem : planItems) {
                if (planItem == null) {
                    continue;
                }
                for (ListItem item : PlanAdapter.getItems(adapter)) {
                    if (item.data instanceof FCAdviceDetailResponse.AdviceInfo) {
                        FCAdviceDetailResponse.AdviceInfo adviceInoData = (FCAdviceDetailResponse.AdviceInfo) item.data;
                        if (adviceInoData.campaignId == planItem.campaignId) {
                            item.budgetModified = true;
                            adviceInoData.budget = planItem.budget;
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static bridge used by the anonymous PtrHandler to reach loadData.
     */
    public static void triggerLoad(OptCenterPlanAvoidLimitedPresentationActivity activityInstance, boolean request) {
        activityInstance.loadData(request);
    }

    /**
     * With select-all on, shows the live selected count. On a reload without select-all it shows
     * 0. A next page without select-all keeps the existing text, since new rows arrive unselected.
     */
    public final void updateModifyButtonText(boolean request, boolean selectedAll) {
        if (selectedAll) {
            modifySelectedButton.setText(String.format(Locale.getDefault(), "修改已选计划(%d)",
                    getSelectedCount()));
        } else if (!request) {
            modifySelectedButton.setText("修改已选计划(0)");
        }
        updateModifyButtonEnabled();
    }

    public final void updateModifyButtonEnabled() {
        // The button is enabled only while at least one plan row is selected; header rows are
        // never counted.
        modifySelectedButton.setEnabled(getSelectedCount() > 0);
    }

    /**
     * Collects the selected plan rows in list order and opens the setting screen in batch mode.
     * Nothing opens when none are selected.
     */
    public final void openBatchBudgetSetting() {
        if (adapter != null && PlanAdapter.getItems(adapter) != null
                && PlanAdapter.getItems(adapter).size() > 0) {
            ArrayList<FCAdviceDetailResponse.AdviceInfo> planItemList = new ArrayList<>();
            for (ListItem item: PlanAdapter.getItems(adapter)) {
                if (item.selected && item.data instanceof FCAdviceDetailResponse.AdviceInfo) {
                    planItemList.add((FCAdviceDetailResponse.AdviceInfo)item.data);
                }
            }
            if (planItemList.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(this, OptCenterPlanAvoidLimitedPresentationBudgetSettingActivity.class);
                intent.putExtra("key_opt_center_advice_info_list", planItemList);
                intent.putExtra("key_opt_center_from_batch", true);
                startActivityForResult(intent, REQUEST_CODE_EDIT_BATCH);
            }
        }
    }

    /**
     * Reads the adapter's list directly, so it expects the adapter built in onCreate.
     */
    public final int getSelectedCount() {
        int selectedCount = 0;
        for (ListItem item: PlanAdapter.getItems(adapter)) {
            if (item.data instanceof FCAdviceDetailResponse.AdviceInfo && item.selected) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    public static CheckBox getAllSelectedCheckBox(OptCenterPlanAvoidLimitedPresentationActivity activityInstance) {
        return activityInstance.allSelectedCheckBox;
    }

    public static TextView getModifySelectedButton(OptCenterPlanAvoidLimitedPresentationActivity activityInstance) {
        return activityInstance.modifySelectedButton;
    }

    public static void refreshModifyButtonEnabled(OptCenterPlanAvoidLimitedPresentationActivity activityInstance) {
        activityInstance.updateModifyButtonEnabled();
    }

    /**
     * Base-class hooks that supply the view ids to hide, the layout to inflate and the title text.
     */
    @Override
    public int[] getHiddenViewIds() {
        return new int[] {R.id.batch_opt_container, R.id.sort};
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_plan_avoid_limited_presentation;
    }

    @Override
    public String getTitleString() {
        return "提升计划预算以恢复展现";
    }
}
