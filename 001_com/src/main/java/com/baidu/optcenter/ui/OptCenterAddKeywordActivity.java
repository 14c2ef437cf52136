/*
 * Shows a paged, searchable list of suggested keywords and lets the user check rows and then adopt
 * them, send them to batch match-mode or price screens, mark them "not recommended" with reasons,
 * or adopt every match at once. Pull-down and load-more both go through requestDetailList, which
 * builds a condition from the search text, matchType, sort fields and pageLimit, and hands it to a
 * detail presenter. That presenter's callback replaces or appends SelectableItem rows in
 * MaterialAdapter. Selection lives in each row's checked flag, and the select-all box, the adopt
 * label and every request builder scan the adapter for it. refresh() resets the counters and
 * triggers a pull-down, which reloads the list after each successful operation, search change or
 * accepted child-screen result.
 */
package com.baidu.optcenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OpItemAdapter;
import app.presenter.AdviceDetailPresenter;
import app.presenter.AdvicePresenter;
import app.ui.DropdownTabPopup;

import advice.detail.BaseAdviceDetailActivity;

import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.utils.KeyboardVisibilityListener;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.commonlib.widget.dropdownmenu.DropDownSingleMenu;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.umbrella.bean.FcOptAdviceAddAllKeywordRequest;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordNoRecommendRequest;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordRequest;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordResponse;
import com.baidu.umbrella.bean.GetFcOptimizationAdviceDetailNewRequest;
import com.baidu.umbrella.bean.GetFcOptimizationAdviceDetailNewResponse;
import com.baidu.umbrella.bean.OpItem;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrHandler;

import annotation.Internal;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class OptCenterAddKeywordActivity extends BaseAdviceDetailActivity implements DropDownSingleMenu.OnDropDownItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request codes for child screens opened with startActivityForResult. onActivityResult reloads
     * the list only for codes 1 to 3, and only when the result is RESULT_OK.
     */
    public static final int REQUEST_NONE = 0;
    public static final int REQUEST_MATCH_MODE = 1;
    public static final int REQUEST_PRICE_MODE = 2;
    public static final int REQUEST_DETAIL = 3;
    /**
     * Stored in operationType just before an adopt request, so that the shared addKeywordTask
     * callback can tell a selected-rows adopt from a one-click adopt when it logs statistics.
     */
    public static final int OPERATION_MODIFY_SELECTED = 1;
    public static final int OPERATION_ONE_CLICK = 2;
    public static final int OPERATION_NO_RECOMMEND = 3;
    public DropDownSingleMenu sortMenu;
    public MPtrRecyclerView materialRecyclerView;
    /**
     * Sort direction and field copied into each detail condition. initDetailRequest sets them to
     * descending "impression", and onDropDownItemClick changes them.
     */
    public boolean sortDesc;
    public String sortField;
    public View searchView;
    /**
     * Two-element list of [offset, page size] sent as the condition limit. The page size stays 20,
     * and only element 0 changes, to pageIndex, when loading more.
     */
    public List<Integer> pageLimit;
    public CheckBox selectAllCheckBox;
    public TextView adoptCountView;
    public TextView oneClickAdoptView;
    public MaterialAdapter materialAdapter;
    public EditText searchEdit;
    public TextView matchModeView;
    public View searchCloseView;
    public AdvicePresenter noRecommendTask;
    public AdviceDetailPresenter detailTask;
    public GetFcOptimizationAdviceDetailNewRequest detailRequest;
    public DropdownTabPopup batchMenu;
    /**
     * Running count of rows received since the last reset, used as the next load-more offset.
     * After two full pages it is 40, so the next load-more asks for [40, 20]. The callbacks also
     * treat 0 as "first page" when deciding whether to show the empty view.
     */
    public int pageIndex = 0;
    /**
     * Set by the pull handler before each request, and read by the detail callback when the
     * response arrives, to choose between appending and replacing rows.
     */
    public boolean loadingMore = false;
    public EditText reasonEditText;
    public PopupWindow noRecommendPopup;
    public PopupWindow hintPopup;
    /**
     * Three 0/1 flags, one per reason checkbox in the no-recommend popup, at indices 0, 1 and 2.
     */
    public int[] reasonFlags;
    /**
     * While false, hiding the keyboard triggers refresh(). The text watcher clears it on any edit,
     * and refresh() sets it back, so each round of typing causes at most one refresh from the
     * keyboard closing.
     */
    public boolean ignoreFocusRefresh = true;
    /**
     * Operator for the keyword filter: "like", "in" or "nlike", chosen in the match-type popup.
     */
    public String matchType = "like";
    /**
     * Total matching keywords taken from the first-page response attributes. It fills the
     * one-click label and request, and a value of zero or less blocks one-click adopt.
     */
    public int keywordCount;
    public AdvicePresenter addKeywordTask;
    /**
     * Stays -1 until the first adopt, so a callback before any adopt logs no statistic.
     */
    public int operationType = -1;
    public TextView hintDescView;
    public PopupWindow userListPopup;
    public OpItemAdapter menuAdapter;

    /**
     * Only hides the keyboard on focus loss. Gaining focus leaves the keyboard to the system.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideSoftInput(searchEdit);
        }
    }

    /**
     * Builds the batch popup once and reuses it. Positions 0 and 1 open the batch match-mode and
     * price screens, passing the checked-row count and a request built from the checked rows.
     * Position 2 opens the no-recommend popup, which acts on the same checked rows when confirmed.
     */
    public final DropdownTabPopup getBatchMenu() {
        if (batchMenu == null) {
            ArrayList<String> items = new ArrayList<>();
            items.add("修改匹配模式");
            items.add("修改出价");
            items.add("不再推荐");
            batchMenu = new DropdownTabPopup(items, new DropdownTabPopup.OnTabSelectListener() {
                @Override
                public void onTabSelected(String tabName, int position) {
                    if (position == 0) {
                        Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_批量_修改匹配方式");
                        Intent intent = new Intent();
                        intent.setClass(OptCenterAddKeywordActivity.this, FcAddKeywordMatchBatchActivity.class);
                        intent.putExtra("count_of_keywords", getSelectedCount());
                        // The request carries the currently checked rows, so the child screen acts
                        // on exactly that selection. On RESULT_OK, onActivityResult reloads the
                        // list.
                        intent.putExtra("request", buildAddKeywordRequest());
                        Navigator.startActivityForResult(OptCenterAddKeywordActivity.this, intent, REQUEST_MATCH_MODE);
                    } else if (position == 1) {
                        Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_批量_修改出价");
                        Intent intent = new Intent();
                        intent.setClass(OptCenterAddKeywordActivity.this, FcAddKeywordPriceBatchActivity.class);
                        intent.putExtra("count_of_keywords", getSelectedCount());
                        intent.putExtra("request", buildAddKeywordRequest());
                        Navigator.startActivityForResult(OptCenterAddKeywordActivity.this, intent, REQUEST_PRICE_MODE);
                    } else if (position == 2) {
                        Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_批量_不再推荐_点击");
                        showNoRecommendPopup();
                    }
                }

                @Override
                public void onDismiss2() {

                }
            });

        }
        return batchMenu;
    }

    /**
     * Sets the page window, rebuilds the condition so the current search text, match type and sort
     * apply, and sends the query. On load-more it keeps pageLimit and only moves its offset to
     * pageIndex, or starts at [0, 20] if pageLimit is null. On refresh it resets to [0, 20] with
     * pageIndex 0. The callback reads the loadingMore field, not this parameter, so the field must
     * already match.
     */
    public final void requestDetailList(final boolean loadingMore) {
        if (loadingMore) {
            // 当是加载更多的时候，什么都不做，只修改页码
            if (pageLimit == null) {
                pageLimit = new ArrayList<>();
                pageLimit.add(0);
                pageLimit.add(20);
            } else {
                // The condition shares this list object, so changing its offset here changes the
                // limit that is sent. With pageIndex 60 the limit becomes [60, 20].
                pageLimit.set(0, pageIndex);
            }
        } else {
            pageLimit = new ArrayList<>();
            pageLimit.add(0);
            pageLimit.add(20);
            pageIndex = 0;
        }
        detailRequest.condition = buildDetailCondition(loadingMore);
        // Created once. Later calls reuse the same presenter and callback.
        if (detailTask == null) {
            detailTask = new AdviceDetailPresenter(new NetCallBack<GetFcOptimizationAdviceDetailNewResponse>() {
                @Override
                public void onReceivedData(GetFcOptimizationAdviceDetailNewResponse data) {
                    materialRecyclerView.postRefreshComplete();
                    hideSoftInput(searchEdit);
                    // The hint text is only overwritten by a non-empty description, so a response
                    // without one keeps the previous text.
                    if (data != null && data.data != null && data.data.size() != 0 && data.data.get(0) != null && !TextUtils.isEmpty(data.data.get(0).detailLogicDesc)) {
                        hintDescView.setText(data.data.get(0).detailLogicDesc);
                    }
                    // Covers a null response and every empty or missing level down to
                    // materialList. Only a first-page result clears the adapter and shows the
                    // empty view. An empty load-more page leaves the loaded rows as they are.
                    if (data == null || data.data == null || data.data.size() == 0 || (data.data.get(0) == null) || (data.data.get(0).content == null) || (data.data.get(0).content.materialList == null) || (data.data.get(0).content.materialList.size() == 0)) {
                        if (pageIndex == 0) {
                            materialRecyclerView.showEmpty();
                            materialAdapter.setItems(new ArrayList<SelectableItem>());
                            materialAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    int size = data.data.get(0).content.materialList.size();
                    // Advances the offset by the rows actually returned, so a short page still
                    // yields the correct next offset.
                    pageIndex += size;
                    // A full page of 20 or more suggests more data and enables pull-up loading
                    // (BOTH). A shorter page, such as 7 rows, allows pull-down only (REFRESH).
                    materialRecyclerView.setMode(size >= 20 ? PtrFrameLayout.Mode.BOTH : PtrFrameLayout.Mode.REFRESH);
                    if (OptCenterAddKeywordActivity.this.loadingMore) {
                        appendMaterials(data.data.get(0).content.materialList);
                    } else {
                        materialRecyclerView.showList();
                        replaceMaterials(data.data.get(0).content.materialList);
                        // keywordCount changes only when attributes are present. Otherwise it
                        // keeps its current value, which refresh() zeroes.
                        if (data.data.get(0).attributes != null) {
                            keywordCount = data.data.get(0).attributes.materialCount;
                        }
                        updateOneClickCount(keywordCount);
                    }
                    // Appended rows come in pre-checked when select-all is on, so recounting here
                    // includes them in the adopt label.
                    updateAdoptCount(OptCenterAddKeywordActivity.this.loadingMore, selectAllCheckBox.isChecked());
                }

                @Override
                public void onReceivedDataFailed(long errno) {
                    materialRecyclerView.postRefreshComplete();
                    if (pageIndex == 0) {
                        materialRecyclerView.showEmpty();
                        materialAdapter.setItems(new ArrayList<SelectableItem>());
                        materialAdapter.notifyDataSetChanged();
                    }
                    hideSoftInput(searchEdit);
                }
            });
        }
        detailTask.queryDetail(detailRequest);
    }

    /**
     * Always returns a filter list, which is empty when the search box is empty. The limit is the
     * pageLimit list itself, not a copy.
     */
    public final GetFcOptimizationAdviceDetailNewRequest.Condition buildDetailCondition(final boolean loadMore) {
        GetFcOptimizationAdviceDetailNewRequest.Condition condition = new GetFcOptimizationAdviceDetailNewRequest.Condition();
        condition.filters = new ArrayList<>();
        GetFcOptimizationAdviceDetailNewRequest.Filter f = buildSearchFilter(loadMore);
        if (f != null) {
            condition.filters.add(f);
        }
        condition.desc = sortDesc;
        condition.sortField = sortField;
        condition.limit = pageLimit;
        return condition;
    }

    /**
     * Replaces all rows with new, unchecked SelectableItems wrapping the non-null entries. A null
     * list leaves the adapter untouched.
     */
    public final void replaceMaterials(List<GetFcOptimizationAdviceDetailNewResponse.MaterialList> l) {
        if (l != null) {
            List<SelectableItem> items = new ArrayList<>();
            Iterator<GetFcOptimizationAdviceDetailNewResponse.MaterialList> iterator = l.iterator();
            while (iterator.hasNext()) {
                GetFcOptimizationAdviceDetailNewResponse.MaterialList item = iterator.next();
                if (item == null) {
                    continue;
                }
                SelectableItem selectableItem = new SelectableItem();
                selectableItem.data = item;
                items.add(selectableItem);
            }
            materialAdapter.setItems(items);
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds rows after the current ones. A row starts checked when the select-all box is on, so
     * "select all" also covers later pages.
     */
    public final void appendMaterials(List<GetFcOptimizationAdviceDetailNewResponse.MaterialList> l) {
        if (l != null) {
            for (GetFcOptimizationAdviceDetailNewResponse.MaterialList item : l) {
                if (item == null) {
                    continue;
                }
                SelectableItem selectableItem = new SelectableItem();
                selectableItem.data = item;
                if (selectAllCheckBox.isChecked()) {
                    selectableItem.checked = true;
                }
                materialAdapter.addItem(selectableItem);
            }
            materialAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("MissingInflatedId")
    public final void initHintPopup() {
        View view = getLayoutInflater().inflate(R.layout.task_card_hint_promition_pop_layout, null);
        hintDescView = view.findViewById(R.id.task_card_desc_textView);
        hintDescView.setText("");
        ((TextView) view.findViewById(R.id.pop_title)).setText("提示");
        view.findViewById(R.id.hint_task_desc_confirm_view).setOnClickListener(OptCenterAddKeywordActivity.this);
        view.findViewById(R.id.task_desc_hint_pop_close).setOnClickListener(OptCenterAddKeywordActivity.this);
        view.findViewById(R.id.task_hint_container_bg).setOnClickListener(OptCenterAddKeywordActivity.this);
        view.findViewById(R.id.hint_container).setOnClickListener(OptCenterAddKeywordActivity.this);

        hintPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hintPopup.setOutsideTouchable(true);
        hintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Requires the popup and a non-empty description. It closes the other two popups first, so
     * only one overlay shows at a time.
     */
    public void showHintPopup() {
        if (hintPopup == null || TextUtils.isEmpty(hintDescView.getText())) {
            return;
        }
        if (noRecommendPopup != null && noRecommendPopup.isShowing()) {
            noRecommendPopup.dismiss();
        }
        if (userListPopup != null && userListPopup.isShowing()) {
            userListPopup.dismiss();
        }
        hintPopup.showAtLocation(materialRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("MissingInflatedId")
    public final void initNoRecommendPopup() {
        View view = getLayoutInflater().inflate(R.layout.fc_add_keyword_no_recommend_pop_layout, null);
        CheckBox cb1 = view.findViewById(R.id.cb_no_relation);
        CheckBox cb2 = view.findViewById(R.id.cb_incomplete);
        CheckBox cb3 = view.findViewById(R.id.cb_other);
        cb1.setOnCheckedChangeListener((buttonView, isChecked) -> onReasonOneChecked(cb1, buttonView, isChecked));
        cb2.setOnCheckedChangeListener((buttonView, isChecked) -> onReasonTwoChecked(cb2, buttonView, isChecked));
        cb3.setOnCheckedChangeListener((buttonView, isChecked) -> onReasonThreeChecked(cb3, buttonView, isChecked));
        reasonEditText = (EditText) view.findViewById(R.id.no_recommend_reason);
        // Shows the keyboard when the reason field gains focus and hides it when focus leaves.
        reasonEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboardFor(reasonEditText);
                } else {
                    hideSoftInput(reasonEditText);
                }
            }
        });
        view.findViewById(R.id.confirm_no_recommend).setOnClickListener(OptCenterAddKeywordActivity.this);
        view.findViewById(R.id.cancel_no_recommend).setOnClickListener(OptCenterAddKeywordActivity.this);
        view.findViewById(R.id.no_recommend_hint_pop_close).setOnClickListener(OptCenterAddKeywordActivity.this);
        noRecommendPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noRecommendPopup.setOutsideTouchable(false);
        noRecommendPopup.setFocusable(true);
        noRecommendPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        noRecommendPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Flags are allocated only when absent, all starting at 0 (unchecked).
        if (reasonFlags == null) {
            reasonFlags = new int[3];
            reasonFlags[0] = 0;
            reasonFlags[1] = 0;
            reasonFlags[2] = 0;
        }
    }

    public void showNoRecommendPopup() {
        // Does nothing if initNoRecommendPopup has not run. Otherwise it closes the other popups
        // first.
        if (noRecommendPopup == null) {
            return;
        }
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
        }
        if (userListPopup != null && userListPopup.isShowing()) {
            userListPopup.dismiss();
        }
        noRecommendPopup.showAtLocation(materialRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("MissingInflatedId")
    public final void initUserListPopup() {
        View view = getLayoutInflater().inflate(R.layout.home_user_list_pop, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUserListPopup();
            }
        });
        ListView userListView = view.findViewById(R.id.user_listview);
        // Marks only the tapped option as checked, updates matchType and the label, and closes the
        // menu. It re-queries only when search text exists, because an empty search sends no
        // filter.
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (menuAdapter == null) {
                    return;
                }
                List<OpItem> items = menuAdapter.getOptions();
                if (items != null && items.size() > 0) {
                    for (int j = 0; j < items.size(); j++) {
                        OpItem item = items.get(j);
                        if (item == null) {
                            continue;
                        }
                        // Single choice: each non-null option is checked exactly when its index
                        // equals the tapped position.
                        item.isChecked = j == position;
                    }
                }
                menuAdapter.setOptions(items);
                // Position 0 and any unexpected position both fall to "like".
                switch (position) {
                    case 1:
                        matchType = "in";
                        matchModeView.setText("等于");
                        break;
                    case 2:
                        matchType = "nlike";
                        matchModeView.setText("不包含");
                        break;
                    default:
                        matchType = "like";
                        matchModeView.setText("包含");
                        break;
                }
                dismissUserListPopup();
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    return;
                }
                refresh();
            }
        });
        List<OpItem> items = new ArrayList<>();
        OpItem item1 = new OpItem();
        item1.name = "包含";
        item1.isChecked = true;
        items.add(item1);
        OpItem item2 = new OpItem();
        item2.name = "等于";
        item2.isChecked = false;
        items.add(item2);
        OpItem item3 = new OpItem();
        item3.name = "不包含";
        item3.isChecked = false;
        items.add(item3);
        menuAdapter = new OpItemAdapter(OptCenterAddKeywordActivity.this, items);
        userListView.setAdapter(menuAdapter);

        // The popup fills the screen height minus 140 dp, the navigation bar and the status bar.
        // For example, with a real height of 2000 px, a density of 3 (140 dp = 420 px), a 100 px
        // navigation bar and an 80 px status bar, the height is 1400 px.
        int height = WindowDisplay.getRealHeight(this) - UIUtils.dp2px(OptCenterAddKeywordActivity.this, 140) - Utils.getNavigationHeight(OptCenterAddKeywordActivity.this) - Utils.getStatusBarHeight(OptCenterAddKeywordActivity.this);
        userListPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);

        userListPopup.setBackgroundDrawable(new BitmapDrawable());
        userListPopup.setFocusable(true);
        userListPopup.setTouchable(true);
        // 设置点击菜单以外其他地方以及返回键退出
        userListPopup.setOutsideTouchable(true);
        userListPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        userListPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Safe to call at any time: it does nothing when the popup was never built or is already
     * hidden.
     */
    public final void dismissUserListPopup() {
        if (userListPopup == null) {
            return;
        }
        if (!userListPopup.isShowing()) {
            return;
        }
        // 关闭弹窗
        userListPopup.dismiss();
    }

    /**
     * Closes the other popups, then drops the menu 10 dp below the search bar.
     */
    public void showUserListPopup() {
        if (userListPopup == null) {
            return;
        }
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
        }
        if (noRecommendPopup != null && noRecommendPopup.isShowing()) {
            noRecommendPopup.dismiss();
        }
        userListPopup.showAsDropDown(searchView, 0, UIUtils.dp2px(OptCenterAddKeywordActivity.this, 10));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hint_pop_close || v.getId() == R.id.hint_confirm_budget
                || v.getId() == R.id.hint_container_bg
                || v.getId() == R.id.task_hint_container_bg
                || v.getId() == R.id.hint_task_desc_confirm_view
                || v.getId() == R.id.task_desc_hint_pop_close) {
            if (hintPopup == null) {
                return;
            }
            if (hintPopup.isShowing()) {
                hintPopup.dismiss();
            }
        } else if (v.getId() == R.id.batch_more) {
            // The menu is told whether any row is checked, so it can react to an empty selection.
            getBatchMenu().show(OptCenterAddKeywordActivity.this, getSelectedCount() > 0);
        } else if (v.getId() == R.id.modify_selected) {
            // With nothing checked, the adopt tap is ignored and no request is sent.
            if (getSelectedCount() <= 0) {
                return;
            }
            Utils.statEvent2(this, "FC_优化中心_关键词推荐_批量_点击采纳");
            showWaitingDialog();
            // Set before sending, so the shared callback logs this as a selected-rows adopt.
            operationType = OPERATION_MODIFY_SELECTED;
            addKeywordTask.acceptKeyword(buildAddKeywordRequest());
        } else if (v.getId() == R.id.one_click_modify) {
            onOneClickAdopt();
        } else if (v.getId() == R.id.confirm_no_recommend) {
            Utils.statEvent2(this, "FC_优化中心_关键词推荐_批量_不再推荐_确定_点击");
            this.submitNoRecommend();
        } else if (v.getId() == R.id.cancel_no_recommend || v.getId() == R.id.no_recommend_hint_pop_close) {
            if (noRecommendPopup == null) {
                return;
            }
            if (noRecommendPopup.isShowing()) {
                noRecommendPopup.dismiss();
            }
        } else if (v.getId() == R.id.search_close_iv) {
            // Clearing the text fires the text watcher, which clears ignoreFocusRefresh. refresh()
            // then sets it back, so the keyboard closing afterward does not trigger a second
            // reload.
            searchEdit.setText("");
            searchCloseView.setVisibility(View.GONE);
            refresh();
        } else if (v.getId() == R.id.search_like) {
            // A second tap while the menu is open closes it and re-queries when text exists.
            // Otherwise the tap opens the menu.
            if (userListPopup != null && userListPopup.isShowing()) {
                dismissUserListPopup();
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    return;
                }
                refresh();
            } else {
                showUserListPopup();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sortMenu = findViewById(R.id.sort);
        materialRecyclerView = findViewById(R.id.recycler_view);
        // Starts in pull-down-only mode. The detail callback enables load-more once a full page
        // arrives.
        materialRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        materialRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BlackTextPtrHeader header = new BlackTextPtrHeader(this);
        materialRecyclerView.setPtrHeaderViewHandler(header);

        BlackTextPtrFooter footer = new BlackTextPtrFooter(this);
        materialRecyclerView.setPtrFooterViewHandler(footer);

        // Load-more sets the flag first and asks for the next offset. Pull-down resets the offset
        // and flag before requesting page one.
        materialRecyclerView.setPtrHandler(new PtrHandler() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadingMore = true;
                requestDetailList(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;
                loadingMore = false;
                requestDetailList(false);
            }
        });
        materialAdapter = new MaterialAdapter();
        materialRecyclerView.setAdapter(materialAdapter);
        searchView = findViewById(R.id.fc_opt_add_keyword_search);

        initSortMenu();
        selectAllCheckBox = findViewById(R.id.all_selected);
        selectAllCheckBox.setOnCheckedChangeListener(this);
        adoptCountView = findViewById(R.id.modify_selected);
        adoptCountView.setOnClickListener(this);
        oneClickAdoptView = findViewById(R.id.one_click_modify);
        oneClickAdoptView.setOnClickListener(this);
        searchEdit = findViewById(R.id.search_edit);
        matchModeView = findViewById(R.id.search_like);
        matchModeView.setOnClickListener(this);
        searchCloseView = findViewById(R.id.search_close_iv);
        searchCloseView.setOnClickListener(this);
        // The keyboard's search action reloads with the current text. Returning false leaves
        // default editor handling in place.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //进行查询的相关操作
                    refresh();
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close icon shows only while there is text. Any edit arms a reload for when
                // the keyboard closes.
                searchCloseView.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
                ignoreFocusRefresh = false;
            }
        });
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v,hasFocus));

        searchEdit.clearFocus();
        initDetailRequest();
        // 主动下拉
        materialRecyclerView.postRefreshAction();
        initHintPopup();
        initNoRecommendPopup();
        getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hint_promotion, 0);
        getTitleView().setCompoundDrawablePadding(UIUtils.dp2px(OptCenterAddKeywordActivity.this, 10));
        getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintPopup();
            }
        });
        findViewById(R.id.batch_more).setOnClickListener(this);
        // One presenter and callback serve both selected-rows and one-click adopts, and
        // operationType decides which statistic is logged. Success hides the wait dialog, shows a
        // toast and reloads the list.
        addKeywordTask = new AdvicePresenter(new NetCallBack<FcOptAdviceAddKeywordResponse>() {
            @Override
            public void onReceivedData(FcOptAdviceAddKeywordResponse data) {
                hideWaitingDialog();
                ToastUtil.showToast(OptCenterAddKeywordActivity.this, "采纳成功");
                refresh();
                if (operationType == OPERATION_MODIFY_SELECTED) {
                    Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_批量_采纳_接口_成功");
                } else if (operationType == OPERATION_ONE_CLICK) {
                    Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_一键采纳_接口_成功");
                }
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                hideWaitingDialog();
                // errno 1 still reloads the list and logs its own statistic. Any other errno only
                // logs a failure statistic and leaves the list as it is.
                if (errno == 1) {
                    refresh();
                    if (operationType == OPERATION_MODIFY_SELECTED) {
                        Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_批量_采纳_接口_部分成功");
                    } else if (operationType == OPERATION_ONE_CLICK) {
                        Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_一键采纳_接口_部分成功");
                    }
                } else {
                    if (operationType == OPERATION_MODIFY_SELECTED) {
                        Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_批量_采纳_接口_失败");
                    } else if (operationType == OPERATION_ONE_CLICK) {
                        Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_一键采纳_接口_失败");
                    }
                }
            }
        });
        initKeyboardListener();
        initUserListPopup();
    }

    /**
     * Shows the keyboard only if the view actually takes focus. The call is posted to the view's
     * queue so it runs after the focus change, and flag 1 is InputMethodManager.SHOW_IMPLICIT.
     */
    public final void showKeyboardFor(View view) {
        // 获取焦点
        if (view.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //调用系统输入法
            view.post(new Runnable() {
                @Override
                public void run() {
                    inputManager.showSoftInput(view, 1);
                }
            });
        }
    }

    /**
     * Four sort options with indices 0 to 3, which onDropDownItemClick maps to field and
     * direction. The menu is hidden right after setup.
     */
    public final void initSortMenu() {
        List<Pair<String, Integer>> dataList = new ArrayList<>();
        dataList.add(new Pair<>("预估展现从高到低", 0));
        dataList.add(new Pair<>("预估展现从低到高", 1));
        dataList.add(new Pair<>("预估点击从高到低", 2));
        dataList.add(new Pair<>("预估点击从低到高", 3));
        sortMenu.addListMenu(sortMenu.createDateListItems(dataList, 0));
        sortMenu.setOnDropDownItemClickListener(this);
        sortMenu.setVisibility(View.GONE);
    }

    /**
     * Sets up the detail request for the "addKeyword" advice with the defaults: descending by
     * impression, first page of 20, with no search filter while the box is empty.
     */
    public final void initDetailRequest() {
        detailRequest = new GetFcOptimizationAdviceDetailNewRequest();
        detailRequest.adviceKey = "addKeyword";
        sortDesc = true;
        sortField = "impression";
        pageLimit = new ArrayList<>();
        pageLimit.add(0);
        pageLimit.add(20);
        detailRequest.condition = buildDetailCondition(false);
    }

    @Override
    public void onDropDownItemClick(int position, DropDownSingleMenu.ListItemData itemData) {
        if (detailRequest == null) {
            return;
        }
        Utils.statEvent2(this, "FC_优化中心_点击排序-添加关键词");
        switch (itemData.index) {
            case 1:
                sortDesc = false;
                sortField = "impression";
                break;
            case 2:
                sortDesc = true;
                sortField = "click";
                break;
            case 3:
                sortDesc = false;
                sortField = "click";
                break;
            default:
                sortDesc = true;
                sortField = "impression";
                break;
        }
        pageIndex = 0;
        loadingMore = false;
        materialAdapter.setItems(new ArrayList<SelectableItem>());
        materialAdapter.notifyDataSetChanged();
        materialRecyclerView.getRecyclerView().scrollToPosition(0);
        refresh();
    }

    /**
     * Zeroes keywordCount and pageIndex, resets both button labels, unchecks select-all, and
     * triggers a pull-down that ends in requestDetailList(false). Setting ignoreFocusRefresh first
     * means hiding the keyboard here cannot start another refresh.
     */
    public final void refresh() {
        keywordCount = 0;
        pageIndex = 0;
        updateAdoptCount(false, false);
        updateOneClickCount(0);
        ignoreFocusRefresh = true;
        hideSoftInput(searchEdit);
        // The listener is detached while unchecking; otherwise onCheckedChanged would run and
        // uncheck every row and rewrite the adopt label.
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(false);
        selectAllCheckBox.setOnCheckedChangeListener(this);
        materialRecyclerView.postRefreshAction();
    }

    /**
     * Returns null when the search box is empty, so no keyword filter is sent. Otherwise it
     * filters "keyword" with matchType and the raw text, and logs the query under a pull-down or
     * load-more statistic.
     */
    public final GetFcOptimizationAdviceDetailNewRequest.Filter buildSearchFilter(boolean loadMore) {
        if (!TextUtils.isEmpty(searchEdit.getText())) {
            GetFcOptimizationAdviceDetailNewRequest.Filter filter = new GetFcOptimizationAdviceDetailNewRequest.Filter();
            filter.field = "keyword";
            filter.op = matchType;
            filter.values = new ArrayList<>();
            filter.values.add(searchEdit.getText().toString());
            if (loadMore) {
                Utils.statEvent2(this, "FC_优化中心_关键词推荐_上拉加载_有query", Utils.getSingleStatEventMap("query", searchEdit.getText().toString()));
            } else {
                Utils.statEvent2(this, "FC_优化中心_关键词推荐_下拉刷新_有query", Utils.getSingleStatEventMap("query", searchEdit.getText().toString()));
            }
            return filter;
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (materialAdapter == null || materialAdapter.getItems() == null || materialAdapter.getItems().size() <= 0) {
            buttonView.setChecked(false);
            return;
        }
        int count = 0;
        for (SelectableItem o : materialAdapter.getItems()) {
            if (o.data instanceof GetFcOptimizationAdviceDetailNewResponse.MaterialList) {
                o.checked = isChecked;
                count++;
            }
        }
        materialAdapter.notifyDataSetChanged();
        adoptCountView.setText(String.format(Locale.getDefault(), "采纳(%d)", isChecked ? count : 0));
        updateAdoptButton();
    }

    /**
     * Counts checked rows whose data is a response row. Rows holding other data, such as a String
     * header, are never counted.
     */
    public final int getSelectedCount() {
        int count = 0;
        for (SelectableItem o : materialAdapter.getItems()) {
            if (o.data instanceof GetFcOptimizationAdviceDetailNewResponse.MaterialList) {
                if (o.checked) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * When select-all is on, it recounts the checked rows. A refresh with the box off resets the
     * label to 0. A load-more with the box off keeps the label, since the new rows arrive
     * unchecked. The enabled state is updated in every case.
     */
    public final void updateAdoptCount(boolean loadingMore, boolean isChecked) {
        if (isChecked) {
            adoptCountView.setText(String.format(Locale.getDefault(), "采纳(%d)", getSelectedCount()));
        } else if (!loadingMore) {
            adoptCountView.setText("采纳(" + 0 + ")");
        }
        updateAdoptButton();
    }

    public final void updateAdoptButton() {
        // The adopt button is enabled only while at least one row is checked.
        adoptCountView.setEnabled(getSelectedCount() > 0);
    }

    public final void updateOneClickCount(int count) {
        oneClickAdoptView.setText(String.format(Locale.getDefault(), "一键采纳(%d)", count));
    }

    /**
     * Adopts all matching keywords with a single request that sends keywordCount and the current
     * search filter, not the individual rows. It is ignored until a response has set a positive
     * count.
     */
    public final void onOneClickAdopt() {
        if (keywordCount <= 0) {
            return;
        }
        Utils.statEvent2(this, "FC_优化中心_关键词推荐_一键采纳_点击");
        showWaitingDialog();
        FcOptAdviceAddAllKeywordRequest request = new FcOptAdviceAddAllKeywordRequest();
        request.adviceKey = "addKeyword";
        FcOptAdviceAddAllKeywordRequest.OperationParam operationParam = new FcOptAdviceAddAllKeywordRequest.OperationParam();
        FcOptAdviceAddAllKeywordRequest.KeyWord keyWord = new FcOptAdviceAddAllKeywordRequest.KeyWord();
        keyWord.keyWordCount = keywordCount;
        operationParam.keyWord = keyWord;
        FcOptAdviceAddAllKeywordRequest.Filter filter = buildAllKeywordFilter();
        if (filter != null) {
            operationParam.filters = new ArrayList<>();
            operationParam.filters.add(filter);
        }
        request.operationParam = operationParam;
        operationType = OPERATION_ONE_CLICK;
        addKeywordTask.acceptAllKeywords(request);
    }

    /**
     * Same keyword filter as buildSearchFilter, built for the adopt-all request and without
     * logging statistics. It returns null when the search box is empty.
     */
    public final FcOptAdviceAddAllKeywordRequest.Filter buildAllKeywordFilter() {
        if (!TextUtils.isEmpty(searchEdit.getText())) {
            FcOptAdviceAddAllKeywordRequest.Filter filter = new FcOptAdviceAddAllKeywordRequest.Filter();
            filter.field = "keyword";
            filter.op = matchType;
            filter.values = new ArrayList<>();
            filter.values.add(searchEdit.getText().toString());
            return filter;
        }
        return null;
    }

    public final FcOptAdviceAddKeywordRequest buildAddKeywordRequest() {
        // operationType and adviceKey are fixed. Only the operation parameters vary, taken from
        // the checked rows.
        FcOptAdviceAddKeywordRequest request = new FcOptAdviceAddKeywordRequest();
        request.operationType = 0;
        request.adviceKey = "addKeyword";
        request.operationParam = buildOperationParam();
        return request;
    }

    public final FcOptAdviceAddKeywordRequest.OperationParam buildOperationParam() {
        // Copies the fields of each checked, non-null keyword row into a request item, with
        // wmatchprefer fixed at 1. With nothing checked, items is an empty list, not null.
        FcOptAdviceAddKeywordRequest.OperationParam operationParam = new FcOptAdviceAddKeywordRequest.OperationParam();
        FcOptAdviceAddKeywordRequest.KeyWord keyWord = new FcOptAdviceAddKeywordRequest.KeyWord();
        List<FcOptAdviceAddKeywordRequest.Item> items = new ArrayList<>();
        FcOptAdviceAddKeywordRequest.Item item;
        if (materialAdapter != null && materialAdapter.getItems() != null && materialAdapter.getItems().size() > 0) {
            for (SelectableItem o : materialAdapter.getItems()) {
                if (o.data instanceof GetFcOptimizationAdviceDetailNewResponse.MaterialList) {
                    GetFcOptimizationAdviceDetailNewResponse.MaterialList data = (GetFcOptimizationAdviceDetailNewResponse.MaterialList) o.data;
                    if (data != null && o.checked) {
                        item = new FcOptAdviceAddKeywordRequest.Item();
                        item.wordId = data.wordId;
                        item.keyword = data.keyword;
                        item.multiPrice = data.price;
                        item.impression = data.impression;
                        item.click = data.click;
                        item.suggestSource = data.suggestSource;
                        item.campaignId = data.campaignId;
                        item.adgroupId = data.adgroupId;
                        item.wmatchprefer = 1;
                        item.matchType = data.matchType;
                        item.phraseType = data.phraseType;
                        item.campaignName = data.campaignName;
                        item.strategyPrice = data.strategyPrice;
                        item.adgroupName = data.adgroupName;
                        item.adgroupPrice = data.adgroupPrice;
                        item.reasons = data.reasons;
                        items.add(item);
                    }
                }
            }
        }
        keyWord.items = items;
        operationParam.keyWord = keyWord;
        return operationParam;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads only when a batch match, batch price or detail screen returns RESULT_OK.
        // Cancelled results keep the current rows and selection.
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_MATCH_MODE || requestCode == REQUEST_PRICE_MODE || requestCode == REQUEST_DETAIL) {
                refresh();
            }
        }
    }

    @Override
    public int[] getHiddenViewIds() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_add_keywords;
    }

    @Override
    public String getTitleString() {
        return "添加新关键词";
    }

    @Override
    public void setRightButtonDrawable(int resId) {
        super.setRightButtonDrawable(resId);
    }

    public final void submitNoRecommend() {
        // Lazily creates the no-recommend presenter. On success, or on errno 1, the popup closes
        // and the list reloads. Any other error keeps the popup open, so the user can retry.
        if (noRecommendTask == null) {
            noRecommendTask = new AdvicePresenter(new NetCallBack<FcOptAdviceAddKeywordResponse>() {
                @Override
                public void onReceivedData(FcOptAdviceAddKeywordResponse data) {
                    hideWaitingDialog();
                    if (noRecommendPopup != null && noRecommendPopup.isShowing()) {
                        noRecommendPopup.dismiss();
                    }
                    refresh();
                    Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_批量_不再推荐_接口_成功");
                }

                @Override
                public void onReceivedDataFailed(long errno) {
                    hideWaitingDialog();
                    if (errno == 1) {
                        if (noRecommendPopup != null && noRecommendPopup.isShowing()) {
                            noRecommendPopup.dismiss();
                        }
                        refresh();
                        Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_批量_不再推荐_接口_部分成功");
                    } else {
                        Utils.statEvent2(OptCenterAddKeywordActivity.this, "FC_优化中心_关键词推荐_批量_不再推荐_接口_失败");
                    }
                }
            });
        }
        // At least one reason must be checked. Otherwise a toast asks for a reason and nothing is
        // sent.
        if (reasonFlags == null || reasonFlags.length < 3 || (reasonFlags[0] == 0 && reasonFlags[1] == 0 && reasonFlags[2] == 0)) {
            ToastUtil.showToast(OptCenterAddKeywordActivity.this, "请选择原因");
            return;
        }
        FcOptAdviceAddKeywordNoRecommendRequest noRecommendRequest = new FcOptAdviceAddKeywordNoRecommendRequest();
        noRecommendRequest.adviceKey = "addKeyword";
        noRecommendRequest.operationType = 23;
        FcOptAdviceAddKeywordNoRecommendRequest.OperationParam operationParam = buildNoRecommendParam();
        // The parameter is null only when reasonFlags is missing or shorter than 3, a case already
        // rejected above.
        if (operationParam != null) {
            noRecommendRequest.operationParam = operationParam;
            showWaitingDialog();
            noRecommendTask.acceptKeywordNoRecommend(noRecommendRequest);
        }
    }

    /**
     * Joins the 1-based positions of the set flags with commas. For example, flags [1, 0, 1] give
     * "1,3". Every checked row gets the same reason code and reason text.
     */
    public final FcOptAdviceAddKeywordNoRecommendRequest.OperationParam buildNoRecommendParam() {
        if (reasonFlags == null || reasonFlags.length < 3) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < reasonFlags.length; i++) {
            if (reasonFlags[i] != 0) {
                if (i < 3) {
                    stringBuffer.append(i + 1).append(",");
                } else {
                    break;
                }
            }
        }
        String reason = stringBuffer.toString();
        // Drops the trailing comma left by the loop, turning "1,3," into "1,3".
        if (reason.endsWith(",")) {
            reason = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
        }
        String reasonText = "";
        // The free text is sent only when the third reason is chosen and the field is non-empty.
        // Otherwise the reason text is an empty string.
        if (reason.contains("3") && reasonEditText != null && !TextUtils.isEmpty(reasonEditText.getText())) {
            reasonText = reasonEditText.getText().toString();
        }
        FcOptAdviceAddKeywordNoRecommendRequest.OperationParam operationParam = new FcOptAdviceAddKeywordNoRecommendRequest.OperationParam();
        FcOptAdviceAddKeywordNoRecommendRequest.KeyWord keyWord = new FcOptAdviceAddKeywordNoRecommendRequest.KeyWord();
        List<FcOptAdviceAddKeywordNoRecommendRequest.Item> items = new ArrayList<>();
        FcOptAdviceAddKeywordNoRecommendRequest.Item item;
        if (materialAdapter != null && materialAdapter.getItems() != null && materialAdapter.getItems().size() > 0) {
            for (SelectableItem o : materialAdapter.getItems()) {
                if (o.data instanceof GetFcOptimizationAdviceDetailNewResponse.MaterialList) {
                    GetFcOptimizationAdviceDetailNewResponse.MaterialList data = (GetFcOptimizationAdviceDetailNewResponse.MaterialList) o.data;
                    if (data != null && o.checked) {
                        item = new FcOptAdviceAddKeywordNoRecommendRequest.Item();
                        item.wordId = data.wordId;
                        item.keyword = data.keyword;
                        item.reasonCode = reason;
                        item.reasonText = reasonText;
                        items.add(item);
                    }
                }
            }
        }
        keyWord.items = items;
        operationParam.keyWord = keyWord;
        return operationParam;
    }

    public final void initKeyboardListener() {
        // Watches keyboard visibility on the window's content view and forwards each change to
        // onKeyboardVisibilityChanged.
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        new KeyboardVisibilityListener(rootView, isVisible -> onKeyboardVisibilityChanged(isVisible));
    }

    private void onKeyboardVisibilityChanged(boolean isVisible) {
        // Reloads when the keyboard closes after the user edited the search text, then drops focus
        // from the field. refresh() sets ignoreFocusRefresh, so the next keyboard close does
        // nothing until the text changes again.
        if (!isVisible && !ignoreFocusRefresh) {
            refresh();
            searchEdit.clearFocus();
        }
    }

    private void onReasonOneChecked(CheckBox cb1, CompoundButton buttonView, boolean isChecked) {
        // Reads the checkbox's own state and stores it as 1 or 0 in slot 0.
        if (reasonFlags != null && reasonFlags.length > 0) {
            reasonFlags[0] = cb1.isChecked() ? 1 : 0;
        }
    }

    private void onReasonTwoChecked(CheckBox cb2, CompoundButton buttonView, boolean isChecked) {
        if (reasonFlags != null && reasonFlags.length > 1) {
            reasonFlags[1] = cb2.isChecked() ? 1 : 0;
        }
    }

    /**
     * Besides storing slot 2, it shows the free-text reason field only while this third reason is
     * checked.
     */
    private void onReasonThreeChecked(CheckBox cb3, CompoundButton buttonView, boolean isChecked) {
        if (reasonFlags != null && reasonFlags.length > 2) {
            reasonFlags[2] = cb3.isChecked() ? 1 : 0;
        }
        reasonEditText.setVisibility(cb3.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * One list row: data holds the response row, and checked is its selection, which every count
     * and request builder reads.
     */
    static public class SelectableItem {
        public Object data;
        public boolean checked;
        public boolean dirty;
    }

    /**
     * Caches the row's subviews, looked up once per inflated view.
     */
    public class MaterialViewHolder extends RecyclerView.ViewHolder {
        public TextView keywordNameView;
        public CheckBox checkBox;
        public TextView matchModeTextView;
        public TextView priceView;
        public TextView detailArrowView;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_btn);
            keywordNameView = itemView.findViewById(R.id.keyword_name);
            matchModeTextView = itemView.findViewById(R.id.match_mode);
            priceView = itemView.findViewById(R.id.price);
            detailArrowView = itemView.findViewById(R.id.keyword_detail_arrow);
        }

        /**
         * Always sets the checkbox from item.checked. The keyword, match-mode and price texts are
         * filled only when data is a response row.
         */
        public void bind(SelectableItem item) {
            checkBox.setChecked(item.checked);
            if (item.data instanceof GetFcOptimizationAdviceDetailNewResponse.MaterialList) {
                GetFcOptimizationAdviceDetailNewResponse.MaterialList keyword = (GetFcOptimizationAdviceDetailNewResponse.MaterialList) item.data;
                keywordNameView.setText(keyword.keyword);
                matchModeTextView.setText("匹配模式：" + keyword.matchTypeName);
                priceView.setText("出价：" + keyword.price + "元");

            }
        }

    }

    /**
     * Holds the SelectableItem list that every selection and request method in the activity scans,
     * with a single row layout.
     */
    public class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<SelectableItem> items = new ArrayList<>();

        /**
         * Appends without notifying. The caller calls notifyDataSetChanged after adding a batch.
         */
        public void addItem(SelectableItem item) {
            if (items != null) {
                items.add(item);
            }
        }

        /**
         * Recomputes the select-all box and adopt label after a single row toggles. A String in
         * the first slot counts as a header and is left out of the total. With 21 items, one of
         * them a header, and 20 checked rows, the box becomes checked. The listener is detached so
         * the update does not re-check every row.
         */
        public final void updateSelectAllState() {
            if (getItemCount() <= 0) {
                return;
            }
            boolean hasHeaderView = getItemCount() > 0 && items.get(0).data instanceof String;
            int totalCount = hasHeaderView ? getItemCount() - 1 : getItemCount();
            int currentCount = 0;
            for (SelectableItem o : items) {
                if (o.data instanceof GetFcOptimizationAdviceDetailNewResponse.MaterialList) {
                    if (o.checked) {
                        currentCount++;
                    }
                }
            }
            boolean isChecked = false;
            if (totalCount == currentCount) {
                isChecked = true;
            }
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(isChecked);
            selectAllCheckBox.setOnCheckedChangeListener(OptCenterAddKeywordActivity.this);
            adoptCountView.setText(String.format(Locale.getDefault(), "采纳(%d)", currentCount));
            updateAdoptButton();
        }

        @Override
        public void onBindViewHolder(@Internal RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (!(holder instanceof MaterialViewHolder)) {
                return;
            }
            // The item is captured per bind, so the click and arrow handlers act on the row shown
            // at this position.
            SelectableItem item = items.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the selection, rebinds the row, then updates the select-all box and
                    // count to match.
                    item.checked = !item.checked;
                    ((MaterialViewHolder) holder).checkBox.setChecked(item.checked);
                    notifyItemChanged(position);
                    updateSelectAllState();
                }
            });
            ((MaterialViewHolder) holder).detailArrowView.setOnClickListener(v -> openMaterialDetail(item, v));
            ((MaterialViewHolder) holder).bind(item);
        }

        /**
         * Opens the detail screen with this row's data cast to the response row type. An OK result
         * reloads the list through onActivityResult.
         */
        private void openMaterialDetail(SelectableItem item, View view) {
            Intent intent = new Intent();
            intent.setClass(OptCenterAddKeywordActivity.this, OptCenterAddKeywordDetailActivity.class);
            intent.putExtra("data", ((GetFcOptimizationAdviceDetailNewResponse.MaterialList) item.data));
            Navigator.startActivityForResult(OptCenterAddKeywordActivity.this, intent, REQUEST_DETAIL);
        }

        @Internal
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opt_center_addkeyword_item_view_layout, parent, false);
            return new MaterialViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        public List<SelectableItem> getItems() {
            return items;
        }

        /**
         * Keeps the given list as is and does not notify. Callers call notifyDataSetChanged
         * themselves.
         */
        public void setItems(List<SelectableItem> items) {
            this.items = items;
        }
    }

}
