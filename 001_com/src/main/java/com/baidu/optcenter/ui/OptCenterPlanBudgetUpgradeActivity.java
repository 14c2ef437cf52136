/*
 * Lists the campaign budget-increase suggestions in a pull-to-refresh list and lets the user edit
 * budgets one row at a time, for a selected batch, or all at once. On start, the activity sets a
 * cost-descending sort on adviceRequest and posts a refresh, which the PtrHandler turns into
 * requestPlanList. onSuccess rebuilds or extends the adapter's items, with an optional disclaimer
 * header row followed by advice rows. Selection lives in each ListItem.checked flag; the
 * select-all checkbox, the adapter's row clicks and the count label all read and write these
 * flags. Edits made on the single and batch screens come back through onActivityResult and are
 * matched to rows by campaignId.
 */
package com.baidu.optcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownSingleMenu;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.FCAdviceDetailRequest;
import com.baidu.optcenter.bean.FCAdviceDetailResponse;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.umbrella.bean.UpdateFcCampaignBudgetRequestByAll;
import com.baidu.umbrella.bean.UpdateFcCampaignBudgetResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import advice.detail.BaseAdviceDetailActivity;

import app.net.SmsServicePresenter;

import app.presenter.UpdateFcCampaignBudgetPresenter;

import detail.FcAdviceDetailPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import in.srain.cube.views.ptr.PtrHandler;

import annotation.Internal;

/**
 * 账户优化计划预算提升列表页
 */
public class OptCenterPlanBudgetUpgradeActivity extends BaseAdviceDetailActivity
        implements DropDownSingleMenu.OnDropDownItemClickListener, SmsServicePresenter.SmsServiceCallback, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static final int RESULT_OK_CODE = 0;
    public static final int RESULT_ONE = 1;
    public static final int PAGE_SIZE = 18;
    /**
     * Request codes for the single-edit and batch-edit screens; onActivityResult uses them to
     * decide whether one advice or a list of advices came back.
     */
    public static final int REQUEST_SINGLE_MODIFY = 1000;
    public static final int REQUEST_BATCH_MODIFY = 1001;
    public static final int REQUEST_CODE_BASE = 100;
    /**
     * 排序
     */
    public static final int SORT_IMPRESSION_DESC = 0;
    public static final int SORT_IMPRESSION_ASC = 1;
    public static final int SORT_CLICK_DESC = 2;
    public static final int SORT_CLICK_ASC = 3;
    public static final int SORT_COST_DESC = 4;
    public static final int SORT_COST_ASC = 5;

    /**
     * 排序菜单
     */
    public DropDownSingleMenu sortMenu;

    /**
     * 计划列表
     */
    public MPtrRecyclerView recyclerView;
    /**
     * The adapter's items list holds both the header row and the plan rows, so every loop over it
     * checks the type of data before treating a row as a plan.
     */
    public PlanBudgetAdapter adapter;
    public FcAdviceDetailPresenter presenter;
    /**
     * The dropdown changes the sort field and the desc flag on this request, and every reload and
     * next-page call sends the same request object.
     */
    public FCAdviceDetailRequest adviceRequest;

    /**
     * 选中计划
     */
    public CheckBox allSelectedCheckBox;
    public TextView modifySelectedView;
    public TextView oneClickModifyView;

    /**
     * Created lazily on the first one-click submit and reused for later submits, keeping the same
     * callback.
     */
    public UpdateFcCampaignBudgetPresenter oneClickModifyRequester;

    /**
     * 免责声明
     */
    public String disclaimer;
    /**
     * 一键修改条数
     */
    public int totalCount;
    /**
     * 一键修改弹框
     */
    public String oneClickPopupContent;

    /**
     * Holds the edited advice returned by the single-edit screen until applySingleAdvice copies
     * its budget into the matching row.
     */
    public FCAdviceDetailResponse.AdviceInfo singleAdvice;
    /**
     * Holds the edited advices returned by the batch-edit screen until applyBatchAdvices copies
     * them into the rows.
     */
    public ArrayList<FCAdviceDetailResponse.AdviceInfo> batchAdvices;

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_plan_budget_upgrade;
    }

    @Override
    public int[] getHiddenViewIds() {
        return new int[]{R.id.batch_opt_container, R.id.sort};
    }

    @Override
    public String getTitleString() {
        return "提升计划预算获得更多流量";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sortMenu = findViewById(R.id.sort);
        recyclerView = findViewById(R.id.recycler_view);
        // Loading more is off at first. onSuccess switches the list to BOTH only when a page
        // arrives with at least 50 entries.
        recyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        // Pull-down reloads from the first page with the current sort. Pull-up asks the presenter
        // for the next page. Both pass this activity as the callback.
        recyclerView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestPlanList(false);

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                requestPlanList(true);
            }
        });
        adapter = new PlanBudgetAdapter();
        recyclerView.setAdapter(adapter);

        // The labels are paired with the sort constants, and onDropDownItemClick receives that
        // constant back as the index.
        List<Pair<String, Integer>> listPair = new ArrayList<>();
        listPair.add(new Pair<>("预估展现从高到低", SORT_IMPRESSION_DESC));
        listPair.add(new Pair<>("预估展现从低到高", SORT_IMPRESSION_ASC));
        listPair.add(new Pair<>("预估点击从高到低", SORT_CLICK_DESC));
        listPair.add(new Pair<>("预估点击从低到高", SORT_CLICK_ASC));
        listPair.add(new Pair<>("预估消费从高到低", SORT_COST_DESC));
        listPair.add(new Pair<>("预估消费从低到高", SORT_COST_ASC));
        // SORT_COST_DESC is marked as the initial menu choice so the menu agrees with the
        // cost-descending request set a few lines below.
        sortMenu.addListMenu(sortMenu.createDateListItems(listPair, SORT_COST_DESC));
        sortMenu.setOnDropDownItemClickListener(this);

        allSelectedCheckBox = findViewById(R.id.all_selected);
        allSelectedCheckBox.setOnCheckedChangeListener(this);
        modifySelectedView = findViewById(R.id.modify_selected_plan);
        modifySelectedView.setOnClickListener(this);
        oneClickModifyView = findViewById(R.id.one_click_modify);
        oneClickModifyView.setOnClickListener(this);

        // The presenter and request must exist before the refresh posted at the end runs, because
        // requestPlanList uses both.
        presenter = new FcAdviceDetailPresenter();
        adviceRequest = new FCAdviceDetailRequest();
        adviceRequest.setSortAsCost();
        adviceRequest.desc = true;
        recyclerView.postRefreshAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or one that returns no data, leaves the list as it was.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_SINGLE_MODIFY) {
                //预算有变化
                singleAdvice = (FCAdviceDetailResponse.AdviceInfo) data
                        .getSerializableExtra("key_opt_center_advice_tips");
                // Copies the new budget into the row with the same campaignId and marks that row
                // as modified.
                applySingleAdvice();
                if (adviceMode) {
                    Utils.statEvent2(this, String.format(Locale.getDefault(), "FC_优化中心_单个采纳建议_%d", action), buildStatParams());
                }
            } else if (requestCode == REQUEST_BATCH_MODIFY) {
                batchAdvices = (ArrayList<FCAdviceDetailResponse.AdviceInfo>)
                        data.getSerializableExtra("key_opt_center_plan_items");
                // After a batch edit the selection is cleared so the edited rows are not sent
                // again by mistake.
                applyBatchAdvices();
                resetAllSelectedCheck();
                if (adviceMode) {
                    Utils.statEvent2(this, String.format(Locale.getDefault(), "FC_优化中心_批量采纳建议_%d", action), buildStatParams());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both the back key and a successful one-click edit end here, so the caller always gets
        // result code 2 with no data.
        setResult(2, null);
        finish();
    }

    @Override
    public void onSuccess(int seq, Object result, boolean loadMore) {
        recyclerView.postRefreshComplete();
        if (result instanceof FCAdviceDetailResponse) {
            FCAdviceDetailResponse res = (FCAdviceDetailResponse) result;
            List<FCAdviceDetailResponse.AdviceInfo> list = res.getList();
            String disclaimerText = res.getDisclaimer();
            int n = res.getTotalCount();
            // If a page has 50 or more entries, more may follow, so pull-up is enabled. A page of
            // 12 entries sets REFRESH only, which stops further paging.
            recyclerView.setMode((list != null && list.size() >= 50) ? PtrFrameLayout.Mode.BOTH :
                    PtrFrameLayout.Mode.REFRESH);
            // A next page only appends rows. The total count, disclaimer and one-click text from
            // the first page are kept.
            if (loadMore) {
                addAdviceItems(list);
            } else {
                // A reload replaces the stored totals and dialog text and drops all existing rows,
                // including their checked and modified flags.
                totalCount = n;
                disclaimer = disclaimerText;
                oneClickPopupContent = res.getOneClickModifyPopupContent();
                clearItems();
                // The empty view depends on the server's total count, not on the size of the
                // returned list.
                if (n == 0) {
                    showEmptyView(recyclerView);
                    reportNoDetailPage();
                    recyclerView.showEmpty();
                    allSelectedCheckBox.setChecked(false);
                } else {
                    recyclerView.showList();
                    // The header is added before any advice so it sits at position 0, which
                    // updateSelectAllState relies on when it subtracts the header from the total.
                    addDisclaimerHeader(disclaimerText);
                    addAdviceItems(list);
                    if (adviceMode) {
                        Utils.statEvent2(this, String.format(Locale.getDefault(), "FC_优化中心_建议有详情页_%d",
                                action), buildStatParams());
                    }
                }
                // The one-click button shows the server total, which can be larger than the number
                // of rows loaded so far.
                updateOneClickButtonText(n);
            }
            // Reads the checkbox after the rows are added. When select-all is on, addAdviceItems
            // has already checked the new rows, so the label count includes them.
            updateSelectedCountText(loadMore, allSelectedCheckBox.isChecked());
        }
    }

    /**
     * A null or empty disclaimer adds no header, and then the list starts directly with plan rows.
     */
    public final void addDisclaimerHeader(String disclaimerText) {
        if (!TextUtils.isEmpty(disclaimerText)) {
            ListItem headerItem = new ListItem();
            headerItem.itemType = 0;
            headerItem.data = disclaimerText;
            adapter.addItem(headerItem);
        }
    }

    /**
     * Wraps each non-null advice as a type-1 row. Rows added while select-all is on start out
     * checked so the select-all state stays true. A null list does nothing, not even a notify.
     */
    public final void addAdviceItems(List<FCAdviceDetailResponse.AdviceInfo> list) {
        if (list != null) {
            for (FCAdviceDetailResponse.AdviceInfo advice : list) {
                if (advice == null) {
                    continue;
                }
                ListItem listItem = new ListItem();
                listItem.itemType = 1;
                listItem.data = advice;
                if (allSelectedCheckBox.isChecked()) {
                    listItem.checked = true;
                }
                adapter.addItem(listItem);
            }
            // addItem does not notify the adapter, so one notify after the loop refreshes every
            // added row.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(int seq, int responseId, boolean loadMore) {
        recyclerView.postRefreshComplete();
        // A failed load-more keeps the rows already shown. Only a failed reload switches to the
        // empty state.
        if (!loadMore) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void onDropDownItemClick(int pagerPosition, DropDownSingleMenu.ListItemData listItemData) {
        if (adviceRequest == null || presenter == null) {
            return;
        }
        Utils.statEvent2(this, "FC_优化中心_点击计划预算详情_排序");
        // Example: index 3 (SORT_CLICK_ASC) sets the click sort with desc false. Any index outside
        // 0–5 falls back to cost descending.
        switch (listItemData.index) {
            case SORT_COST_DESC:
            case SORT_COST_ASC:
                adviceRequest.setSortAsCost();
                adviceRequest.desc = listItemData.index == SORT_COST_DESC;
                break;
            case SORT_CLICK_DESC:
            case SORT_CLICK_ASC:
                adviceRequest.setSortAsClick();
                adviceRequest.desc = listItemData.index == SORT_CLICK_DESC;
                break;
            case SORT_IMPRESSION_DESC:
            case SORT_IMPRESSION_ASC:
                adviceRequest.setSortAsImpression();
                adviceRequest.desc = listItemData.index == SORT_IMPRESSION_DESC;
                break;
            default:
                adviceRequest.setSortAsCost();
                adviceRequest.desc = true;
        }
        // Scrolls to the top before reloading so the new first page is visible. The reload starts
        // paging again from page one with the new sort.
        recyclerView.getRecyclerView().scrollToPosition(0);
        recyclerView.postRefreshAction();
    }

    public final void requestPlanList(boolean loadMore) {
        if (loadMore) {
            presenter.loadNextPage(adviceRequest, this);
        } else {
            presenter.reload(adviceRequest, this);
        }
    }

    /**
     * Null items are left alone. Otherwise the list is emptied in place, so the adapter keeps the
     * same list object.
     */
    public final void clearItems() {
        if (adapter.items != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // With no rows, select-all cannot stay on, so it is forced back off. Setting it to false
        // calls this listener again, which lands in this same branch and returns.
        if (adapter == null || adapter.items == null || adapter.items.size() <= 0) {
            compoundButton.setChecked(false);
            return;
        }
        int checkedCount = 0;
        // Every plan row takes the new state and the header is skipped. Example: a header plus 3
        // plans, when checked, shows "修改已选计划(3)", and when unchecked shows 0.
        for (ListItem item : adapter.items) {
            if (item.data instanceof FCAdviceDetailResponse.AdviceInfo) {
                item.checked = checked;
                checkedCount++;
            }
        }
        adapter.notifyDataSetChanged();
        modifySelectedView.setText(String.format(Locale.getDefault(), "修改已选计划(%d)", checked ? checkedCount : 0));
        updateModifyButtonState();
        Utils.statEvent2(compoundButton.getContext(), "FC_优化中心_点击全选");
    }

    @Override
    public void onClick(View view) {
        // The two bottom buttons share this handler and are told apart by view id.
        if (view.getId() == R.id.modify_selected_plan) {
            Utils.statEvent2(view.getContext(), "FC_优化中心_点击计划批量修改预算");
            startBatchModify();
        } else if (view.getId() == R.id.one_click_modify) {
            Utils.statEvent2(view.getContext(), "FC_优化中心_点击计划一键修改");
            showOneClickDialog();
        }
    }

    public final void startBatchModify() {
        // Only rows that are both checked and hold an advice are sent. If nothing is selected, no
        // screen opens.
        if (adapter == null || adapter.items == null || adapter.items.size() <= 0) {
            return;
        }
        ArrayList<FCAdviceDetailResponse.AdviceInfo> list = new ArrayList<>();
        for (ListItem item : adapter.items) {
            if (item.checked && item.data instanceof FCAdviceDetailResponse.AdviceInfo) {
                list.add((FCAdviceDetailResponse.AdviceInfo) item.data);
            }
        }
        if (list.size() > 0) {
            Intent intent = new Intent(this, OptCenterPlanBudgetBatchModifyActivity.class);
            intent.putExtra("key_opt_center_advice_info_list", list);
            // The disclaimer goes to the batch screen under the same key that the single-edit
            // screen uses for its returned advice.
            intent.putExtra("key_opt_center_advice_tips", disclaimer);
            startActivityForResult(intent, REQUEST_BATCH_MODIFY);
        }
    }

    /**
     * Toggling on and then off makes sure onCheckedChanged runs with false at least once, which
     * clears every row's checked flag even if the box was already unchecked.
     */
    public final void resetAllSelectedCheck() {
        allSelectedCheckBox.setChecked(true);
        allSelectedCheckBox.setChecked(false);
    }

    public final void showOneClickDialog() {
        // With a server total of zero there is nothing to edit, so no dialog is shown.
        if (totalCount <= 0) {
            return;
        }
        showAutoDismissDialog("", oneClickPopupContent, "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting dialog stays up until one of the requester callbacks hides it.
                Utils.statEvent2(v.getContext(), "FC_优化中心_点击确定一键修改");
                showWaitingDialog();
                sendOneClickModify();
            }
        });
    }

    public final void sendOneClickModify() {
        if (oneClickModifyRequester == null) {
            oneClickModifyRequester = new UpdateFcCampaignBudgetPresenter(new NetCallBack<UpdateFcCampaignBudgetResponse>() {
                @Override
                public void onReceivedData(UpdateFcCampaignBudgetResponse updateFcCampaignBudgetResponse) {
                    // On success the screen closes through onBackPressed, which returns result
                    // code 2. The stat event then uses the DataManager context, not this activity.
                    hideWaitingDialog();
                    ToastUtil.showToast(OptCenterPlanBudgetUpgradeActivity.this, "修改成功");
                    onBackPressed();
                    if (adviceMode) {
                        Utils.statEvent2(DataManager.getInstance().getContext(),
                                String.format(Locale.getDefault(), "FC_优化中心_一键采纳建议_%d", action), buildStatParams());
                    }
                }

                @Override
                public void onReceivedDataFailed(long errno) {
                    hideWaitingDialog();
                }
            });
        }
        // The request carries only the server total count and no campaign ids, so it covers all
        // suggestions, not just the loaded rows.
        UpdateFcCampaignBudgetRequestByAll request = new UpdateFcCampaignBudgetRequestByAll();
        request.setTotalCount(totalCount);
        oneClickModifyRequester.updateCampaignBudgetByAll(request);
    }

    /**
     * 单个修改计划预算
     */
    public final void applySingleAdvice() {
        // Does nothing without a returned advice or a row list.
        if (singleAdvice == null || adapter == null || adapter.items == null) {
            return;
        }
        for (ListItem item : adapter.items) {
            if (!(item.data instanceof FCAdviceDetailResponse.AdviceInfo)) {
                continue;
            }
            FCAdviceDetailResponse.AdviceInfo advice = (FCAdviceDetailResponse.AdviceInfo) item.data;
            // Only the first row with the same campaignId is updated. Setting the modified flag
            // makes the row's button read "已修改" on the next bind.
            if (advice.campaignId == singleAdvice.campaignId) {
                item.modified = true;
                advice.budget = singleAdvice.budget;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 批量修改计划预算
     */
    public final void applyBatchAdvices() {
        // Does nothing when the batch screen returned no list or when there are no rows.
        if (batchAdvices == null) {
            return;
        }
        if (adapter == null || adapter.items == null) {
            return;
        }
        // For each returned advice, searches the rows for the first one with the same campaignId
        // and copies the budget into it. A returned advice with no matching row is ignored.
        for (FCAdviceDetailResponse.AdviceInfo advice : batchAdvices) {
            if (advice == null) {
                continue;
            }
            for (ListItem item : adapter.items) {
                if (!(item.data instanceof FCAdviceDetailResponse.AdviceInfo)) {
                    continue;
                }
                FCAdviceDetailResponse.AdviceInfo info = (FCAdviceDetailResponse.AdviceInfo) item.data;
                if (info.campaignId == advice.campaignId) {
                    item.modified = true;
                    info.budget = advice.budget;
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新已选计划条数
     */
    public final void updateSelectedCountText(boolean loadMore, boolean isAllChecked) {
        // With select-all on, the label shows the real checked count. On a reload without
        // select-all, the rows are new and unchecked, so 0 is shown. On a load-more without
        // select-all, the label keeps the earlier selections because the new rows come in
        // unchecked.
        if (isAllChecked) {
            modifySelectedView.setText(String.format(Locale.getDefault(), "修改已选计划(%d)", getSelectedCount()));
        } else if (!loadMore) {
            modifySelectedView.setText("修改已选计划(0)");
        }
        updateModifyButtonState();
    }

    /**
     * 获取已选计划条数
     *
     * @return count
     */
    public final int getSelectedCount() {
        // Counts only checked plan rows. The header never counts even if its checked flag were
        // set.
        int count = 0;
        for (ListItem item : adapter.items) {
            if (item.data instanceof FCAdviceDetailResponse.AdviceInfo && item.checked) {
                count++;
            }
        }
        return count;
    }

    /**
     * 更新按钮状态
     */
    public final void updateModifyButtonState() {
        // The batch button is enabled only while at least one plan row is checked.
        modifySelectedView.setEnabled(getSelectedCount() > 0);
    }

    /**
     * 更新一键修改按钮条数
     */
    public final void updateOneClickButtonText(int count) {
        // Example: a count of 25 shows "一键修改(25)".
        oneClickModifyView.setText(String.format(Locale.getDefault(), "一键修改(%d)", count));
    }

    /**
     * One row of the list. itemType is also the adapter's view type: 0 for the disclaimer header,
     * whose data is a String, and 1 for a plan, whose data is an AdviceInfo.
     */
    public static class ListItem {
        /**
         * 选中状态
         */
        public boolean checked;
        /**
         * 是否已修改
         */
        public boolean modified;
        /**
         * 0-HeaderItem 1-BudgetItem
         */
        public int itemType;
        public Object data;
    }

    public class PlanBudgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The activity reads and changes this list directly for selection, counting and budget
         * updates.
         */
        public List<ListItem> items = new ArrayList<>();

        /**
         * Replaces the list reference without notifying. A null list gives an item count of 0, and
         * addItem then does nothing.
         */
        public void setItems(List<ListItem> newItems) {
            this.items = newItems;
        }

        /**
         * Appends without notifying, so callers must call notifyDataSetChanged afterwards.
         */
        public void addItem(ListItem item) {
            if (items != null) {
                items.add(item);
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the row's itemType. This class sets only 0 (header) and 1 (plan), and
            // onCreateViewHolder handles both.
            return items.get(position).itemType;
        }

        @Internal
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            if (viewType == 0) {
                View headerView = layoutInflater.inflate(R.layout.opt_center_header_view_layout, viewGroup, false);
                holder = new HeaderViewHolder(headerView);
            } else if (viewType == 1) {
                View planView = layoutInflater.inflate(R.layout.opt_center_item_view_layout, viewGroup, false);
                holder = new PlanBudgetViewHolder(planView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@Internal RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HeaderViewHolder) {
                ListItem item = items.get(position);
                // Header text is set only when the row's data is a String.
                if (item.data instanceof String) {
                    ((HeaderViewHolder) holder).tipsView.setText((String) item.data);
                }
            } else if (holder instanceof PlanBudgetViewHolder) {
                final ListItem item = items.get(position);
                // A tap on the row toggles its checked flag, rebinds just that position, and then
                // recomputes the select-all box and the selected count.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.checked = !item.checked;
                        notifyItemChanged(position);
                        updateSelectAllState();
                    }
                });
                ((PlanBudgetViewHolder) holder).bind(item);
            }
        }

        /**
         * 更新全选按钮状态
         */
        public final void updateSelectAllState() {
            // Runs only when there are rows. The total leaves out the header, found by a String in
            // position 0. Example: a header plus 4 plans with all 4 checked gives total 4 equal to
            // 4 selected, so the box turns on. With 3 checked it turns off.
            if (getItemCount() > 0) {
                boolean haveHeader = getItemCount() > 0 && items.get(0).data instanceof String;
                int total = haveHeader ? getItemCount() - 1 : getItemCount();
                int selectedNumber = 0;
                for (ListItem item : items) {
                    if (item.data instanceof FCAdviceDetailResponse.AdviceInfo) {
                        if (item.checked) {
                            selectedNumber++;
                        }
                    }
                }
                boolean allChecked = (total == selectedNumber);
                // The listener is removed while the box is set. Otherwise onCheckedChanged would
                // run and overwrite every row's checked flag with the box state.
                allSelectedCheckBox.setOnCheckedChangeListener(null);
                allSelectedCheckBox.setChecked(allChecked);
                allSelectedCheckBox.setOnCheckedChangeListener(OptCenterPlanBudgetUpgradeActivity.this);
                // The label and button state are updated here directly, because onCheckedChanged
                // is skipped while its listener is removed.
                modifySelectedView.setText(String.format(Locale.getDefault(), "修改已选计划(%d)", selectedNumber));
                updateModifyButtonState();
            }
        }
    }

    /**
     * Holds the single text view that shows the disclaimer text.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tipsView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.tips);
        }
    }

    public static class PlanBudgetViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView planNameView;
        public TextView modifyBudgetView;
        public TextView hitLineTimeView;
        public TextView currentBudgetView;
        public TextView adviceBudgetView;
        public View impressionContainer;
        public View clickContainer;
        public View costContainer;

        /**
         * Each metric block has an up_text for the value and a down_text for the caption. The
         * captions and text styles are set once here, and bind fills in the values.
         */
        public PlanBudgetViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_btn);
            planNameView = itemView.findViewById(R.id.plan_name);
            modifyBudgetView = itemView.findViewById(R.id.modify_budget);
            hitLineTimeView = itemView.findViewById(R.id.hit_line_time_percent);
            View currentBudgetContainer = itemView.findViewById(R.id.current_budget_container);
            currentBudgetView = currentBudgetContainer.findViewById(R.id.up_text);
            currentBudgetView.setTextSize(18);
            ((TextView) currentBudgetContainer.findViewById(R.id.down_text)).setText("当前预算");
            View adviceBudgetContainer = itemView.findViewById(R.id.advice_budget_container);
            adviceBudgetView = adviceBudgetContainer.findViewById(R.id.up_text);
            // Only the suggested budget is shown in blue, so it stands out from the current
            // budget.
            adviceBudgetView.setTextColor(Color.parseColor("#326FFF"));
            adviceBudgetView.setTextSize(18);
            ((TextView) adviceBudgetContainer.findViewById(R.id.down_text)).setText("建议预算");
            impressionContainer = itemView.findViewById(R.id.forecast_impression);
            ((TextView) impressionContainer.findViewById(R.id.down_text)).setText("预估展现");
            clickContainer = itemView.findViewById(R.id.forecast_click);
            ((TextView) clickContainer.findViewById(R.id.down_text)).setText("预估点击");
            costContainer = itemView.findViewById(R.id.forecast_cost);
            ((TextView) costContainer.findViewById(R.id.down_text)).setText("预估消费");
        }

        /**
         * The checkbox is set before the type check, so it reflects the flag for any row this
         * holder binds.
         */
        public void bind(final ListItem item) {
            checkBox.setChecked(item.checked);
            if (!(item.data instanceof FCAdviceDetailResponse.AdviceInfo)) {
                return;
            }
            final FCAdviceDetailResponse.AdviceInfo adviceInfo = (FCAdviceDetailResponse.AdviceInfo) item.data;
            planNameView.setText(adviceInfo.campaignName);
            // The button label changes to "已修改" after applySingleAdvice or applyBatchAdvices has
            // set the row's modified flag.
            modifyBudgetView.setText(item.modified ? "已修改" : "修改预算");
            // Opens the single-edit screen for this advice, with the view's context cast to an
            // Activity. The edited advice returns to that activity's onActivityResult under
            // REQUEST_SINGLE_MODIFY.
            modifyBudgetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.statEvent2(v.getContext(), "FC_优化中心_点击计划单独修改预算");
                    Intent mIntent;
                    mIntent = new Intent();
                    mIntent.setClass(v.getContext(), OptCenterPlanBudgetSettingActivity.class);
                    mIntent.putExtra("key_opt_center_advice_info", adviceInfo);
                    ((Activity) v.getContext()).startActivityForResult(mIntent, REQUEST_SINGLE_MODIFY);
                }
            });
            // offlineTimeRatio is a fraction, so it is multiplied by 100 first. A ratio of 0.25
            // becomes 25.0 before formatting, and %% adds a literal percent sign after it.
            hitLineTimeView.setText(String.format(Locale.getDefault(),
                    "撞线时间占比：%s%%",
                    NumberFormatUtils.getFormatNumber(adviceInfo.offlineTimeRatio * 100.0)));
            // The current budget is read from the AdviceInfo, so after an edit is applied, the
            // next bind shows the new value.
            currentBudgetView.setText(NumberFormatUtils.getFormatMoney(adviceInfo.budget));
            // The suggested budget and the three weekly estimates below it come straight from the
            // server data and are never changed by this screen.
            adviceBudgetView.setText(NumberFormatUtils.getFormatMoney(adviceInfo.recommendBudget));
            ((TextView) impressionContainer.findViewById(R.id.up_text)).setText(adviceInfo.getFormatImpression());
            ((TextView) impressionContainer.findViewById(R.id.unit)).setText("/周");
            ((TextView) clickContainer.findViewById(R.id.up_text)).setText(adviceInfo.getFormatClick());
            ((TextView) clickContainer.findViewById(R.id.unit)).setText("/周");
            ((TextView) costContainer.findViewById(R.id.up_text)).setText(adviceInfo.getFormatCost());
            ((TextView) costContainer.findViewById(R.id.unit)).setText("/周");
        }
    }
}
