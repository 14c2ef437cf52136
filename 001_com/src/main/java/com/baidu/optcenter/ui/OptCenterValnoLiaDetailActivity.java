/*
 * Shows a paged, selectable list of detail rows for one advice id, with a handler from
 * AdviceRegistry supplying the request, loader, view holders, labels and accept requests. onCreate
 * reads the id from the intent and looks up the handler, finishing at once when there is none. It
 * then wires the pull-to-refresh list, the sort menu, the select-all box and the two buttons, and
 * triggers the first refresh. Refresh and load-more run through the handler's loader, whose
 * onSuccess/onFailed callbacks rebuild or extend ItemAdapter's list, where type 0 marks the header
 * row. Each row's checked flag holds the selection, which is mirrored into the select-all box and
 * the count label.
 */
package com.baidu.optcenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownSingleMenu;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaDetailRequest;
import com.baidu.optcenter.bean.ValnoLiaDetailSortRequest;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

import advice.detail.BaseAdviceDetailActivity;

import valnolia.AdviceRegistry;
import valnolia.ValnoLiaBaseAdapter;

import presenter.AdviceAcceptRequester;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import in.srain.cube.views.ptr.PtrHandler;

import app.net.SmsServicePresenter;

/**
 * The activity plays four listener roles at once: the sort menu, the loader callback passed to
 * loadNextPage/reload, the button clicks and the select-all box.
 */
public class OptCenterValnoLiaDetailActivity extends BaseAdviceDetailActivity implements DropDownSingleMenu.OnDropDownItemClickListener,
        SmsServicePresenter.SmsServiceCallback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Stays 0 when the extra is missing or not positive; it picks the handler and is set on the
     * request.
     */
    private int adviceId = 0;
    private String adviceKey = "";
    private MPtrRecyclerView recyclerView;
    private DropDownSingleMenu sortMenu;
    private CheckBox selectAllBox;
    private TextView selectedCountView;
    private SmsServicePresenter loader;
    private ValnoLiaDetailRequest request;
    private ItemAdapter adapter;
    /**
     * Set once in onCreate; when the lookup fails the activity finishes, so most methods below
     * dereference it without a check.
     */
    private ValnoLiaBaseAdapter adviceManager = null;
    private TextView oneClickView;
    /**
     * Index of the sort option used for the first request, matching item 0 that
     * createDateListItems marks initially.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * Total reported by the latest full reload, not by load-more pages; it gates the one-click
     * dialog and feeds the one-click request and toast.
     */
    private int totalCount;
    /**
     * Popup content from the latest reload, shown as the one-click dialog message.
     */
    private String adviceTitle;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver;

    /**
     * 批量采纳
     */
    private void submitSelected() {
        // Hands the checked rows, in list order, to the handler's onListReady; an empty list does
        // nothing, but an empty selection is still passed on.
        if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
            //获取已选中项
            List<ValnoLiaBaseAdapter.AdapterItem> submitItems = new ArrayList<>();
            for (ValnoLiaBaseAdapter.AdapterItem it : adapter.items) {
                if (it.checked) {
                    submitItems.add(it);
                }
            }

            adviceManager.onListReady(submitItems, this);
        }
    }


    /**
     * The header is a type 0 row carrying the text; a null or empty message adds no header, so the
     * list starts directly with detail rows.
     */
    private void addHeader(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ValnoLiaBaseAdapter.AdapterItem item = new ValnoLiaBaseAdapter.AdapterItem();
            item.type = 0;
            item.data = msg;
            adapter.addItem(item);
        }
    }

    private void addItems(List<ValnoLiaBaseAdapter.AdapterItem> items) {
        if (items == null) {
            return;
        }

        for (ValnoLiaBaseAdapter.AdapterItem item : items) {
            // Rows from later pages inherit an active select-all, so the "all" state still covers
            // them. Unsupported rows stay unchecked, whatever buildItems gave them.
            if (!adviceManager.isSupportedItem(item.data)) {
                item.checked = false;
            } else if (selectAllBox.isChecked()) {
                item.checked = true;
            }
            adapter.addItem(item);

        }

        // One full notify after all rows are appended, rather than one per row.
        adapter.notifyDataSetChanged();
    }

    /**
     * For each row to delete, searches the adapter with the handler's areItemsSame and removes the
     * first match; unmatched rows are skipped. Afterwards a refresh reloads the first page, and
     * any exception is swallowed.
     */
    private void removeItems(List<ValnoLiaBaseAdapter.AdapterItem> delItems) {
        if (adapter == null ||
                EmptyUtils.isEmpty(adapter.items) ||
                EmptyUtils.isEmpty(delItems)) {
            return;
        }

        //更新列表数据
        try {
            for (ValnoLiaBaseAdapter.AdapterItem del : delItems) {
                int delIdx = -1;
                // Re-read for every deletion because the previous removal may have shortened the
                // list.
                int count = adapter.items.size();
                for (int i = 0; i < count; i++) {
                    ValnoLiaBaseAdapter.AdapterItem item = adapter.items.get(i);
                    if (adviceManager.areItemsSame(del, item)) {
                        delIdx = i;
                        break;
                    }
                }

                if (delIdx >= 0) {
                    adapter.removeItem(delIdx);
                }
            }

            adapter.notifyDataSetChanged();
            recyclerView.postRefreshAction();
        } catch (Exception e) {
            //ignore
        }
    }

    private Map<String, String> getStatParams() {
        // Single-entry stat map keyed by "actionTargetProps" with the handler's action id as a
        // string; every stat event here sends it.
        return Utils.getSingleStatEventMap("actionTargetProps", adviceManager.getActionId() + "");
    }

    private void toggleSelectAllCheck() {
        // A CompoundButton notifies only on a real change, so this pair always ends unchecked with
        // the listener fired at least once for false: every row is cleared, the label shows 0 and
        // the batch button is disabled.
        selectAllBox.setChecked(true);
        selectAllBox.setChecked(false);
    }

    /**
     * 一键采纳
     */
    private void showOneClickDialog() {
        // Silently does nothing before a reload has reported rows.
        if (totalCount <= 0) return;
        // The cancel button has no listener; confirming records a stat event, shows the waiting
        // dialog and sends the accept request.
        CenterTextDialog dialog = showAutoDismissDialog("一键采纳", adviceTitle, "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.statEvent2(v.getContext(), "FEED_优化中心_点击确定一键采纳", getStatParams());
                showWaitingDialog();
                requestAdvice();
            }
        });
        if (dialog != null) {
            dialog.setCloseImageVisibility(View.GONE);
            dialog.setTitleViewGravity(Gravity.LEFT);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private AdviceAcceptRequester adviceRequest;

    /**
     * 一键采纳
     */
    private void requestAdvice() {
        // The requester is created once and reused on later confirmations. Non-null success data,
        // or a failure with state code -200400, both show the handler's hint for totalCount and
        // leave via onBackPressed; other failures and null data only hide the waiting dialog.
        if (adviceRequest == null) {
            adviceRequest = new AdviceAcceptRequester(new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object data) {
                    hideWaitingDialog();
                    if (data == null) return;
                    com.baidu.wolf.sdk.common.util.ToastUtil.showToast(OptCenterValnoLiaDetailActivity.this, adviceManager.getItemHint(totalCount));
                    onBackPressed();
                }

                @Override
                public void onReceivedDataFailed(long stateCode) {
                    hideWaitingDialog();
                    if (stateCode == -200400) {
                        //操作成功
                        com.baidu.wolf.sdk.common.util.ToastUtil.showToast(OptCenterValnoLiaDetailActivity.this, adviceManager.getItemHint(totalCount));
                        onBackPressed();
                    }
                }
            });
        }
        adviceRequest.sendRequest(adviceManager.getItemRequest(totalCount), HashMap.class);
    }

    private void updateOneClickText(int count) {
        // For a reload total of 37 the label reads "一键采纳(37)".
        oneClickView.setText(String.format(Locale.getDefault(), "一键采纳(%d)", count));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data reaches the handler, which receives the live adapter
        // list (possibly null) and returns a count; an exception leaves the count at 0 and skips
        // the reload.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                List<ValnoLiaBaseAdapter.AdapterItem> items = null;
                if (adapter != null && adapter.items != null) {
                    items = adapter.items;
                }
                int count = 0;
                try {
                    count = adviceManager.onActivityResult(requestCode, resultCode, data, items);
                } catch (Exception e) {
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (count > 0) {
                    // For request code 1000 the select-all box is cycled off before the reload,
                    // clearing every checked flag.
                    boolean isReview = requestCode == 1000;
                    if (isReview) {
                        toggleSelectAllCheck();
                    }

                    //移除数据时，需要刷新列表数据
                    recyclerView.postRefreshAction();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns result code 2 with no data, including after a one-click success.
        setResult(2, null);
        finish();
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_plan_budget_upgrade;
    }

    @Override
    public String getTitleString() {
        // May be called by the base class during super.onCreate, so it falls back to an empty
        // title when no handler is set.
        return adviceManager != null ? adviceManager.getTitle() : "";
    }

    /**
     * 全选
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Header rows are skipped; checking selects only rows the handler supports, unchecking
        // clears all. With 10 rows of which 7 are supported, checking shows "(7)". On an empty
        // list the box is forced back off; that second call fires this again with false, and the
        // repeated setChecked(false) changes nothing, so it stops.
        if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
            int count = 0;
            for (ValnoLiaBaseAdapter.AdapterItem it : adapter.items) {
                if (it.type != 0) {
                    if (isChecked && adviceManager.isSupportedItem(it.data)) {//设置选中效果
                        it.checked = true;
                        ++count;
                    } else {
                        it.checked = false;
                    }
                }
            }

            adapter.notifyDataSetChanged();
            selectedCountView.setText(String.format(Locale.getDefault(), adviceManager.getSelectedLabel() + "(%d)", !isChecked ? 0 : count));
            updateButtonState();

            Utils.statEvent2(buttonView.getContext(), "FEED_优化中心_点击全选", getStatParams());

        } else {
            buttonView.setChecked(false);
        }
    }

    /**
     * 更新更新按钮状态
     */
    private void updateButtonState() {
        // The selected-count label doubles as the batch button and is enabled only while at least
        // one detail row is checked.
        selectedCountView.setEnabled(getSelectedCount() > 0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_selected_plan) {//批量采纳
            Utils.statEvent2(v.getContext(), "操作_feed优化中心_批量", getStatParams());

            submitSelected();
        } else if (v.getId() == R.id.one_click_modify) {//一键采纳
            Utils.statEvent2(v.getContext(), "操作_feed优化中心_一健采纳", getStatParams());

            showOneClickDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {

            // The id arrives as a long extra and is narrowed to int.
            int id = (int) getIntent().getLongExtra("key_feed_advice_id", 0);
            if (id > 0) {
                adviceId = id;
            }

            adviceKey = getIntent().getStringExtra("key_feed_advice_KEY");
        }
        adviceManager = AdviceRegistry.getHandler(adviceId);

        // super.onCreate is still called before finishing, as every Activity must call it.
        if (adviceManager == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // getTitleString() reads adviceManager, so the handler lookup comes before super.onCreate.
        // Any base-class call made during setup then finds a handler when one exists.
        super.onCreate(savedInstanceState);
        sortMenu = findViewById(R.id.sort);

        // Each sort key is paired with its position, which comes back as item.index in
        // onDropDownItemClick; with no keys the menu is hidden and a top spacer shown instead.
        List<String> extraKeys = adviceManager.getExtraKeys();
        if (extraKeys != null) {
            List<Pair<String, Integer>> list = new ArrayList<>();
            for (int i = 0; i < extraKeys.size(); i++) {
                list.add(new Pair<>(extraKeys.get(i), i));
            }

            sortMenu.addListMenu(sortMenu.createDateListItems(list, 0));
            sortMenu.setOnDropDownItemClickListener(this);
        } else {
            sortMenu.setVisibility(View.GONE);
            findViewById(R.id.feed_advice_top_space).setVisibility(View.VISIBLE);
        }

        recyclerView = (MPtrRecyclerView) findViewById(R.id.recycler_view);
        // Starts in refresh-only mode; onSuccess enables load-more when a page returns 50 or more
        // rows.
        recyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));

        // Pull-down reloads the first page and pull-up fetches the next page, both with the same
        // request object, so sort settings persist across pages.
        PtrHandler ptr = new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout c) {
                loadData(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout c) {
                loadData(false);
            }
        };

        recyclerView.setPtrHandler(ptr);
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);

        selectAllBox = (CheckBox) findViewById(R.id.all_selected);
        selectAllBox.setOnCheckedChangeListener(this);

        selectedCountView = (TextView) findViewById(R.id.modify_selected_plan);
        selectedCountView.setOnClickListener(this);

        oneClickView = (TextView) findViewById(R.id.one_click_modify);
        oneClickView.setOnClickListener(this);

        loader = adviceManager.createController();
        request = adviceManager.createRequest();
        request.setAdviceId(adviceId);
        //不是每个接口都是有 order 的
        if (EmptyUtils.notEmpty(extraKeys) && request instanceof ValnoLiaDetailSortRequest) {
            //默认按第一项排序
            ((ValnoLiaDetailSortRequest) request).setSortField(adviceManager.getItemLabel(DEFAULT_VALUE));
            ((ValnoLiaDetailSortRequest) request).desc = adviceManager.isItemSelectable(DEFAULT_VALUE);
        }

        // The first load goes through the refresh action, which calls onRefreshBegin and so
        // loadData(false).
        recyclerView.postRefreshAction();

        //隐藏按钮
        if (!adviceManager.isSelectable()) {
            findViewById(R.id.batch_opt_container).setVisibility(View.GONE);
        }

        //接收 某几项被采纳 自动从列表删掉
        refreshReceiver = new BroadcastReceiver() {
            // Hides the waiting dialog whether or not the broadcast matches; rows are removed only
            // when the broadcast's action id equals this handler's, and missing extras or a bad
            // cast end in the swallowed exception.
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    hideWaitingDialog();
                    ArrayList<ValnoLiaBaseAdapter.AdapterItem> items = (ArrayList<ValnoLiaBaseAdapter.AdapterItem>) intent.getExtras().getSerializable("key_feed_advice_modify_items");
                    int actionId = (int) intent.getExtras().getLong("key_feed_advice_modify_id", 0);
                    //其它页面中有刷新action
                    if (actionId == adviceManager.getActionId() && items != null) {
                        removeItems(items);
                    }
                } catch (Exception e) {
                }
            }
        };

        IntentFilter filter = new IntentFilter("action_feed_advice_refresh_recycler_view");
        // A local broadcast, so only senders in this process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }

        // Null only when the lookup in onCreate failed.
        if (adviceManager != null) {
            adviceManager.release();
        }
    }

    private void updateSelectedCount(boolean isAddMode, boolean isAllClick) {
        // With select-all on the label shows the real count; after a reload with it off the label
        // shows 0; a load-more page with it off leaves the label as it was.
        if (isAllClick) {
            selectedCountView.setText(String.format(Locale.getDefault(), adviceManager.getSelectedLabel() + "(%d)", getSelectedCount()));
        } else if (!isAddMode) {
            selectedCountView.setText(adviceManager.getSelectedLabel() + "(0)");
        }

        updateButtonState();
    }

    /**
     * 重新加载数据
     * 上拉下拉触发调用
     */
    private void loadData(boolean loadNext) {
        // Does nothing until onCreate has created the loader and request.
        if (loader == null || request == null) {
            return;
        }

        if (loadNext) {
            loader.loadNextPage(request, this);
        } else {
            loader.reload(request, this);
        }
    }


    @Override
    public int[] getHiddenViewIds() {
        // Hands the base class the batch bar and sort menu ids.
        return new int[]{R.id.batch_opt_container, R.id.sort};
    }


    /**
     * 排序监听事件
     */
    @Override
    public void onDropDownItemClick(int position, DropDownSingleMenu.ListItemData item) {

        // Takes the sort field and direction from the tapped option's index, scrolls to the top
        // and reloads the first page with the updated request.
        if (request != null && loader != null) {

            Utils.statEvent2(this, "FEED_优化中心_点击排序", getStatParams());

            ((ValnoLiaDetailSortRequest) request).setSortField(adviceManager.getItemLabel(item.index));
            ((ValnoLiaDetailSortRequest) request).desc = adviceManager.isItemSelectable(item.index);
            recyclerView.getRecyclerView().scrollToPosition(0);
            recyclerView.postRefreshAction();
        }
    }

    @Override
    public void onFailed(int requestId, int errorCode, boolean isLoadNext) {
        // Callbacks arriving after destruction are ignored; a failed first-page load shows the
        // empty state, while a failed load-more keeps the rows already shown.
        if (isDestroyed()) {
            return;
        }

        recyclerView.postRefreshComplete();
        if (!isLoadNext) {
            recyclerView.showEmpty();
        }


    }

    @Override
    public void onSuccess(int requestId, Object data, boolean isLoadNext) {
        if (isDestroyed()) {
            return;
        }

        // Stops the pull indicator before the rows are rebuilt.
        recyclerView.postRefreshComplete();


        // buildItems receives the select-all state so new rows can start checked.
        List<ValnoLiaBaseAdapter.AdapterItem> items = adviceManager.buildItems(data, selectAllBox.isChecked());

        String hint = adviceManager.getDisclaimer2(data);
        int total = adviceManager.extractTotalCount(data);

        // A first page of 50 rows keeps load-more on; a later page of 20 turns it off, so paging
        // ends after a short page.
        recyclerView.setMode(items != null && items.size() >= 50 ? PtrFrameLayout.Mode.BOTH : PtrFrameLayout.Mode.REFRESH);

        if (isLoadNext) {
            addItems(items);
        } else {
            // Total and popup title are taken only from full reloads, so load-more pages never
            // change the one-click count.
            this.totalCount = total;
            this.adviceTitle = adviceManager.extractPopupContent(data);
            adapter.clearItems();
            // The empty branch follows the server total, not the size of the built list.
            if (total == 0) {
                showEmptyView(recyclerView);

                reportNoDetailPage();

                recyclerView.showEmpty();
                // The list was just cleared, so this also resets the count label through
                // onCheckedChanged when the box was on.
                selectAllBox.setChecked(false);
            } else {
                recyclerView.showList();
                addHeader(hint);
                addItems(items);
            }
            updateOneClickText(total);
        }

        updateSelectedCount(isLoadNext, selectAllBox.isChecked());
    }

    private int getSelectedCount() {
        int count = 0;
        // Counts checked rows that are not headers; adapter.items must be non-null here.
        for (ValnoLiaBaseAdapter.AdapterItem item : adapter.items) {
            if (item.type != 0 && item.checked) {
                count++;

            }
        }

        return count;
    }



    /**
     * Holds the tips view for the type 0 header row.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tipsView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            tipsView = (TextView) itemView.findViewById(R.id.tips);
        }
    }


    /**
     * Owns the row list; the view type is each row's type, with 0 inflated here as the header and
     * any other type built and bound by the handler.
     */
    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ValnoLiaBaseAdapter.AdapterItem> items = new ArrayList<>();

        public void setItems(List<ValnoLiaBaseAdapter.AdapterItem> items) {
            this.items = items;
        }

        public void addItem(ValnoLiaBaseAdapter.AdapterItem item) {
            if (items != null) {
                items.add(item);
            }
        }

        /**
         * Positions at or past the end are ignored.
         */
        public void removeItem(int pos) {
            if (pos < items.size()) {
                items.remove(pos);
            }
        }

        public void clearItems() {
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        }


        /**
         * 当明细列表 checkbox 改变时 检测是否需要改变全选按钮的状态
         */
        private void updateSelectAllState() {
            // Expected count is every row, minus one when the first row holds String data. The box
            // is checked only when that equals the checked count: a header with 5 rows and 5
            // checked turns it on, 4 checked turns it off. The listener is detached so setChecked
            // does not rewrite every row.
            if (getItemCount() <= 0) {
                return;
            }

            int adSize = getItemCount();

            if (getItemCount() > 0) {
                if (items.get(0).data instanceof String) {
                    --adSize;
                }
            }
            int checked = 0;
            for (ValnoLiaBaseAdapter.AdapterItem item : items) {
                if (item.type != 0 && item.checked) {
                    checked++;
                }
            }

            boolean selected = adSize == checked;

            //暂时移除监听，避免 setChecked 触发全选逻辑
            selectAllBox.setOnCheckedChangeListener(null);
            selectAllBox.setChecked(selected);
            selectAllBox.setOnCheckedChangeListener(OptCenterValnoLiaDetailActivity.this);

            //更新选中个数提示
            selectedCountView.setText(String.format(Locale.getDefault(), adviceManager.getSelectedLabel() + "(%d)", checked));

            updateButtonState();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder = null;
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.opt_center_header_view_layout, parent, false);
                holder = new HeaderViewHolder(view);
            } else {
                holder = adviceManager.createViewHolder(parent, viewType);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The click listener is reset on each bind and captures this row and position; only
            // rows the handler supports can toggle.
            if (holder instanceof HeaderViewHolder) {
                ValnoLiaBaseAdapter.AdapterItem header = items.get(position);
                if (header.data instanceof String) {
                    ((HeaderViewHolder) holder).tipsView.setText((String) header.data);
                }
            } else {
                ValnoLiaBaseAdapter.AdapterItem item = items.get(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adviceManager.isSupportedItem(item.data)) {
                            item.checked = !item.checked;
                            // Rebinds just this row so the handler redraws its new checked state.
                            notifyItemChanged(position);

                            updateSelectAllState();
                        }
                    }
                });

                // The handler renders the row's content and checked state.
                adviceManager.bindViewHolder(holder, item);
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }
}
