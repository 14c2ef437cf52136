/*
 * Drives a RecyclerView whose first three rows are fixed headers (balance, report grid, and the
 * index/search/sort bar at positions 0 to 2), followed by one row per account or, when there are
 * no accounts, a single placeholder row. Setters store data in shared fields and notify the view.
 * getItemViewType maps each position to a type, onCreateViewHolder inflates a layout for that
 * type, and onBindViewHolder hands the holder to a bind method that reads those fields. The search
 * and sort controls in the filter row send user actions back through ListActionListener.onSearch.
 * The current keyword lives in a one-element array that every listener shares, so it survives
 * rebinds and recycling.
 */
package com.baidu.mccaccount.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mccaccount.bean.CcListDataItem;
import com.baidu.mccaccount.bean.CcTopBalanceBean;
import com.baidu.mccaccount.bean.CcTopIndexFilterBean;
import com.baidu.mccaccount.bean.CcTopReportBean;
import com.baidu.mccaccount.widget.CcHomeListItemColumn;
import com.baidu.mccaccountlib.R;
import com.baidu.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

import com.baidu.commonlib.util.UIUtils;
import sort.SortDropdown;

/**
 * 列表界面数据适配器
 */
public class CcListDataAdapter extends RecyclerView.Adapter {

    /**
     * Balance 类型
     */
    public static final int TYPE_BALANCE = 0;
    /**
     * Report 类型 也就是推广报告
     */
    public static final int TYPE_REPORT = 1;
    /**
     * IndexFilter 类型 包括推广报告数据下方的账户数量、排序、搜索数据
     */
    public static final int TYPE_INDEX_FILTER = 2;
    /**
     * Item 类型
     */
    public static final int TYPE_ITEM = 3;
    /**
     * 无数据 类型
     */
    public static final int TYPE_NO_DATA = 4;
    /**
     * balance数据，展示推广金额和信息流金额
     */
    private CcTopBalanceBean balance;
    /**
     * Replaced with a new instance each time the report row is bound.
     */
    private CcTopAdapter topAdapter;
    /**
     * Besides filling the report grid, this list decides the filter row's top margin and the
     * placeholder row's height.
     */
    private List<CcTopReportBean> reports;
    /**
     * Account rows, with account i shown at adapter position i + 3; null or empty means the
     * placeholder row is shown instead.
     */
    private List<CcListDataItem> items;
    private ListActionListener listener;
    private Context context;
    /**
     * Set once at construction from the default display, in pixels; both stay 0 if the window
     * manager could not be obtained, and a zero width skips the column width setup in bindItem.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Supplies the account counts, the sort labels and the current sort type; while it is null the
     * count shows the 0/0 text and the clear, cancel and keyboard searches do not call the
     * listener.
     */
    private CcTopIndexFilterBean indexFilter;
    /**
     * A one-element array lets the anonymous listeners created in bindIndexFilter read and replace
     * the keyword while the reference itself stays final; it holds the latest search text and is
     * written back into the input on each rebind.
     */
    private final String[] keyword = new String[1];

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CcListDataAdapter(Context context) {
        this.context = context;
        // Must run after context is assigned, because it reads the window service from it.
        initScreenSize();
    }

    /**
     * 添加账户列表数据
     *
     * @param data 更多账户列表数据
     */
    public void addItems(List<CcListDataItem> data) {
        // Null or empty pages are ignored and trigger no refresh.
        if (data == null || data.size() == 0) {
            return;
        }
        if (items == null) {
            // The caller's list is kept by reference, so later pages are appended into that same
            // list object.
            items = data;
        } else {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the index into items (the adapter position minus the three headers); on any failed
     * guard it returns early and the recycled holder keeps whatever it showed before.
     */
    private void bindItem(final ListItemViewHolder holder, int position) {
        if (holder == null || items == null || items.size() <= position || items.get(position) == null) {
            return;
        }
        final CcListDataItem item = items.get(position);
        holder.accountNameView.setText(item.username);
        if (!TextUtils.isEmpty(item.remark)) {
            // A remark such as abc is shown as (abc).
            holder.markView.setText("(" + item.remark + ")");
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly so a recycled row does not keep the remark of an earlier account.
            holder.markView.setVisibility(View.GONE);
        }
        if (screenWidth > 0) {
            // Each money column gets half the screen width, e.g. 540 px on a 1080 px wide screen.
            holder.tuiguangMoneyView.setWidth(screenWidth / 2);
            holder.adMoneyView.setWidth(screenWidth / 2);
        }
        // Empty balances show the no_data_str resource text rather than the "--" used in the
        // header rows.
        setTextOrNoData(holder.tuiguangMoneyView, item.fcBalance, true);
        setTextOrNoData(holder.adMoneyView, item.feedBalance, true);
        bindColumns(item.columnItems, holder);
        // The listener field is read when the click happens, so a listener set after binding still
        // receives the item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * 无数据类型显示内容
     *
     * @param holder viewHolder
     */
    private void bindNoData(NoDataViewHolder holder) {
        // The placeholder height is the screen height minus an estimate of the header height, plus
        // the status bar height, and never less than 100dp; the estimate is 273dp with no reports,
        // 346dp (303 + 43) with one to three reports, and 419dp (376 + 43) with more than three.
        // For example, if dip2px scales by 3, with a 2340 px screen, a 72 px status bar and four
        // reports, the height is 2340 - 1257 + 72 = 1155 px.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        int emptyViewHeight;
        final int defaultHeight = 273;
        final int trendViewHeight1 = 376;
        final int trendViewHeight2 = 303;
        final int margin = 43;
        if (reports == null || reports.size() == 0) {
            emptyViewHeight = DensityUtil.dip2px(context, defaultHeight);
        } else {
            emptyViewHeight = DensityUtil.dip2px(context, (reports.size() > 3 ? trendViewHeight1 : trendViewHeight2) + margin);
        }
        emptyViewHeight = screenHeight - emptyViewHeight;
        emptyViewHeight += Utils.getStatusBarHeight(context);
        final int minHeight = DensityUtil.dip2px(context, 100);
        if (emptyViewHeight < minHeight) {
            emptyViewHeight = minHeight;
        }
        // Writes the height into the holder's existing params object instead of calling
        // setLayoutParams.
        layoutParams.height = emptyViewHeight;
    }

    /**
     * With no balance bean both amounts show "--", and with a bean any empty amount shows "--" on
     * its own.
     */
    private void bindBalance(BalanceViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (balance == null) {
            holder.getTuiguangView().setText("--");
            holder.getAdView().setText("--");
            return;
        }
        setTextOrDash(holder.getTuiguangView(), balance.tuiguangBalance);
        setTextOrDash(holder.getAdView(), balance.adBalance);
    }

    /**
     * Every bind re-attaches all listeners; each one captures this holder, so it acts on the views
     * of the row being bound.
     */
    private void bindIndexFilter(final IndexFilterViewHolder holder) {
        if (holder == null) {
            return;
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.getIndexLayout().getLayoutParams();
        final int topMargin = 20;
        // 没有推广报告数据的情况下
        if (linearParams != null) {
            // The 20dp top margin is applied only when there are no reports, and is reset to 0
            // otherwise so a recycled row does not keep it.
            if (reports == null || reports.size() <= 0) {
                linearParams.setMargins(0, DensityUtil.dip2px(context, topMargin), 0, 0);
            } else {
                linearParams.setMargins(0, 0, 0, 0);
            }
        }
        // 自定义指标入口
        holder.getIndexLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchEntryClick();
                }
            }
        });
        // 总数
        if (indexFilter == null) {
            // With no filter data, 0 and 0 are equal, so the single-number count text is used.
            setTextOrDash(holder.getAccountNumberView(), formatAccountNumber(0, 0));
        } else {
            setTextOrDash(holder.getAccountNumberView(),
                    formatAccountNumber(indexFilter.totalCount, indexFilter.currentCount));
        }
        // 搜索放大镜图标
        holder.getSearchBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getSearchContainer().setVisibility(View.VISIBLE);
                holder.getSearchInput().requestFocus();
                showKeyboard(holder.getSearchInput());
                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "\u5ba2\u6237\u4e2d\u5fc3-\u9996\u9875\u641c\u7d22\u5165\u53e3\u70b9\u51fb");
            }
        });
        // 恢复历史搜索
        if (keyword[0] != null) {
            holder.getSearchInput().setText(keyword[0]);
        }
        // 点击搜索（键盘上的搜索按钮）
        holder.getSearchInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is taken from the input before searching; when there is no
                    // listener or no filter data, the keyboard is still hidden and the event still
                    // reported.
                    keyword[0] = holder.getSearchInput().getText().toString();
                    if (listener != null && indexFilter != null) {
                        listener.onSearch(keyword[0], indexFilter.currentSortType);
                    }
                    hideKeyboard(holder.getSearchInput());
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "\u5ba2\u6237\u4e2d\u5fc3-\u9996\u9875\u641c\u7d22\u952e\u76d8\u70b9\u51fb");
                    handle = true;
                }
                return handle;
            }
        });
        // 监听文字变化
        if (holder.getSearchInput().getTag() instanceof TextWatcher) {
            holder.getSearchInput().removeTextChangedListener(
                    (TextWatcher)holder.getSearchInput().getTag());
        }
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When both the stored keyword and the new text are empty, nothing has changed, so
                // the keyword and the clear button are left as they are.
                if (TextUtils.isEmpty(keyword[0]) && TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // The keyword follows every edit, so the clear and cancel handlers and later
                // rebinds see the latest text.
                keyword[0] = holder.getSearchInput().getText().toString();
                // The clear button is visible only while the input has text.
                int visibility = TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE;
                holder.getSearchClean().setVisibility(visibility);
            }
        };
        holder.getSearchInput().addTextChangedListener(tw);
        holder.getSearchInput().setTag(tw);
        // 清除输入框
        holder.getSearchClean().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which sets keyword[0] to the empty
                // string before onSearch runs, so the search is repeated with an empty keyword;
                // e.g. with keyword abc the listener receives the empty string and the current
                // sort type.
                holder.getSearchInput().setText("");
                // 重新搜索
                if (listener != null && indexFilter != null) {
                    listener.onSearch(keyword[0], indexFilter.currentSortType);
                }
            }
        });
        // 取消
        holder.getSearchCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the keyboard, collapses the search container and clears the input;
                // as with the clear button, the watcher empties the keyword first, so the repeated
                // search has no keyword.
                hideKeyboard(holder.getSearchInput());
                holder.getSearchContainer().setVisibility(View.GONE);
                holder.getSearchInput().setText("");
                // 重新搜索
                if (listener != null && indexFilter != null) {
                    listener.onSearch(keyword[0], indexFilter.currentSortType);
                }
                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "\u5ba2\u6237\u4e2d\u5fc3-\u9996\u9875\u641c\u7d22\u53d6\u6d88\u70b9\u51fb");
            }
        });
        // 排序
        holder.getSortBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dropdown is refreshed before it is shown.
                holder.getSortDropdown().refresh();
                holder.getSortDropdown().show();
                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "\u5ba2\u6237\u4e2d\u5fc3-\u9996\u9875\u6392\u5e8f\u5165\u53e3\u70b9\u51fb");
            }
        });
        // The chosen position becomes indexFilter.currentSortType and is passed straight to
        // onSearch together with the current keyword.
        holder.getSortDropdown().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                indexFilter.currentSortType = position;
                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "\u5ba2\u6237\u4e2d\u5fc3-\u9996\u9875\u6392\u5e8f\u9879\u70b9\u51fb",
                        Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(position)));
                // 重新搜索
                if (listener != null) {
                    listener.onSearch(keyword[0], position);
                }
            }
        });
        // A stored sort type past the end of the labels is reset to 0, e.g. type 5 with four
        // labels becomes 0; the selection is set before the items are handed to the dropdown.
        if (indexFilter != null && indexFilter.sortItems != null) {
            // 防止排序下标越界
            if (indexFilter.currentSortType >= indexFilter.sortItems.length) {
                indexFilter.currentSortType = 0;
            }
            holder.getSortDropdown().setSelection(indexFilter.currentSortType);
            holder.getSortDropdown().setItems(indexFilter.sortItems);
        }
    }

    private void bindReport(ReportViewHolder holder) {
        if (holder == null) {
            return;
        }
        // A fresh CcTopAdapter is set on the grid each time the report row is bound, and it is
        // given the current reports list as its models.
        topAdapter = new CcTopAdapter();
        holder.getReportList().setAdapter(topAdapter);
        topAdapter.setModels(reports);
    }

    /**
     * When every account is loaded (total equals current) the one-number string is used; otherwise
     * both numbers go into the two-number string, total first, e.g. 50 and 20.
     */
    private String formatAccountNumber(long total, long current) {
        String s;
        if (total == current) {
            s = String.format(context.getString(R.string.mcc_home_account_number), total);
        } else {
            s = String.format(context.getString(R.string.mcc_home_account_number_load_number), total, current);
        }
        return s;
    }

    /**
     * Returns null for a null list or an index past the end, e.g. index 5 of a four-entry list,
     * and these nulls are passed on to the column views.
     */
    private CcListDataItem.CcListDataColumnItem getColumnItem(int index,
                                                              List<CcListDataItem.CcListDataColumnItem> items) {
        if (items == null) {
            return null;
        }
        CcListDataItem.CcListDataColumnItem item = null;
        if (items.size() > index) {
            item = items.get(index);
        }
        return item;
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    private void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A null list shows only the first column line, and both lines are bound with null entries.
     * Otherwise the second line is shown only when there are more than three columns; e.g. five
     * columns put entries 0 to 2 on line one and 3, 4 and null on line two. Entries after index 5
     * are never shown.
     */
    private void bindColumns(List<CcListDataItem.CcListDataColumnItem> items, ListItemViewHolder holder) {
        if (items == null) {
            holder.column1.setVisibility(View.VISIBLE);
            holder.column2.setVisibility(View.GONE);
            holder.column1.bindColumns(getColumnItem(0, items),
                    getColumnItem(1, items),
                    getColumnItem(2, items));
            holder.column2.bindColumns(getColumnItem(3, items),
                    getColumnItem(4, items),
                    getColumnItem(5, items));
            return;
        }

        if (items.size() > 3) {
            holder.column1.setVisibility(View.VISIBLE);
            holder.column2.setVisibility(View.VISIBLE);
        } else {
            holder.column1.setVisibility(View.VISIBLE);
            holder.column2.setVisibility(View.GONE);
        }
        holder.column1.bindColumns(getColumnItem(0, items),
                getColumnItem(1, items),
                getColumnItem(2, items));
        holder.column2.bindColumns(getColumnItem(3, items),
                getColumnItem(4, items),
                getColumnItem(5, items));
    }

    /**
     * Replaces the list reference, which may be null, and refreshes all rows.
     */
    public void setItems(List<CcListDataItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListItemViewHolder) {
            // Skips the three header rows, so adapter position 3 shows items index 0.
            final int offset = 3;
            bindItem((ListItemViewHolder)holder, position - offset);
        } else if (holder instanceof BalanceViewHolder) {
            bindBalance((BalanceViewHolder) holder);
        } else if (holder instanceof ReportViewHolder) {
            bindReport((ReportViewHolder) holder);
        } else if (holder instanceof IndexFilterViewHolder) {
            bindIndexFilter((IndexFilterViewHolder) holder);
        } else if (holder instanceof NoDataViewHolder) {
            bindNoData((NoDataViewHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type not matched below, including TYPE_ITEM, falls through to the account row
        // layout.
        if (viewType == TYPE_BALANCE) { // Balance视图
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_top_balance_layout, viewGroup, false);
            return new BalanceViewHolder(view);
        } else if (viewType == TYPE_REPORT) { // Report视图
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_top_report_layout, viewGroup, false);
            return new ReportViewHolder(view);
        } else if (viewType == TYPE_INDEX_FILTER) { // 指标 筛选 搜索视图
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_top_index_filter_layout, viewGroup, false);
            return new IndexFilterViewHolder(view);
        } else if (viewType == TYPE_NO_DATA) { // 无数据视图
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_home_list_no_data_layout, viewGroup, false);
            return new NoDataViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_new_list_item, viewGroup, false);
        return new ListItemViewHolder(view);
    }

    /**
     * Empty or null text shows the no_data_str resource text; setBalanceEnd is not read.
     */
    private void setTextOrNoData(TextView textView, String cent, boolean setBalanceEnd) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(cent)) {
            textView.setText(context.getString(R.string.no_data_str));
        } else {
            textView.setText(cent);
        }
    }

    public void setBalance(CcTopBalanceBean balance) {
        this.balance = balance;
        // Only row 0 is refreshed, because the balance appears only in the balance header.
        notifyItemChanged(0);
    }

    public void setIndexFilter(CcTopIndexFilterBean indexFilter) {
        this.indexFilter = indexFilter;
        // Refreshes every row, since the filter data drives the account count, the sort state and
        // the searches started from the filter row.
        notifyDataSetChanged();
    }

    public void setReports(List<CcTopReportBean> reports) {
        this.reports = reports;
        // Refreshes every row, because reports also change the filter row's margin and the
        // placeholder row's height.
        notifyDataSetChanged();
    }

    /**
     * 初始化屏幕尺寸
     */
    private void initScreenSize() {
        // A failure while fetching the window service is caught and logged, and the screen size
        // fields then stay 0.
        WindowManager wm;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            wm = null;
        }
        if (wm != null) {
            // Pixel size of the default display, read once.
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Requests the soft keyboard for the view with SHOW_FORCED.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public int getItemCount() {
        // 3个固定头部布局 + items，无数据时再加一个无数据布局
        if (items == null || items.size() == 0) {
            // Three headers plus one placeholder row.
            return 4;
        }
        final int offset = 3;
        // For example, 10 accounts give 13 rows.
        return items.size() + offset;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 are always the headers; position 3 becomes the placeholder row when
        // there are no accounts.
        if (position == 0) {
            return TYPE_BALANCE;
        } else if (position == 1) {
            return TYPE_REPORT;
        } else if (position == 2) {
            return TYPE_INDEX_FILTER;
        }
        // 如果没有数据，显示一个没有数据布局
        if (items == null || items.size() == 0) {
            return TYPE_NO_DATA;
        }
        return TYPE_ITEM;
    }

    /**
     * 设置监听实现
     *
     * @param listener 监听
     */
    public void setListener(ListActionListener listener) {
        this.listener = listener;
    }

    private void setTextOrDash(TextView view, String value) {
        if (view == null) {
            return;
        }
        view.setText(TextUtils.isEmpty(value) ? "--" : value);
    }

    public void setKeyword(String s) {
        // Does not notify; the value appears the next time the filter row is bound, and it is
        // passed with the next search.
        keyword[0] = s;
    }

    /**
     * 列表监听事件接口
     */
    public interface ListActionListener {
        /**
         * 点击账户列表条目
         *
         * @param item 条目
         */
        void onItemClick(CcListDataItem item);

        /**
         * 点击自定义指标入口
         */
        void onSearchEntryClick();

        /**
         * 点击搜索
         *
         * @param keyword   关键字
         * @param sortType  排序类型
         */
        void onSearch(String keyword, int sortType);
    }

    /**
     * 账户列表条目
     */
    static class ListItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 账户名称文本
         */
        TextView accountNameView;
        /**
         * 推广金额文本
         */
        TextView tuiguangMoneyView;
        /**
         * 信息流文本
         */
        TextView adMoneyView;
        /**
         * 指标1
         */
        CcHomeListItemColumn column1;
        /**
         * 指标2
         */
        CcHomeListItemColumn column2;
        /**
         * 备注
         */
        TextView markView;

        public ListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            accountNameView = itemView.findViewById(R.id.tv_account_name);
            tuiguangMoneyView = itemView.findViewById(R.id.tv_account_tuiguang_money);
            // The account row's feed amount is looked up under tv_ad_money1.
            adMoneyView = itemView.findViewById(R.id.tv_ad_money1);
            column1 = itemView.findViewById(R.id.custom_column_line_1);
            column2 = itemView.findViewById(R.id.custom_column_line_2);
            markView = itemView.findViewById(R.id.mcc_mark);
        }
    }

    static class BalanceViewHolder extends RecyclerView.ViewHolder {
        /**
         * 一个容器，用于显示推广金额和信息流金额
         */
        LinearLayout moneyLayout;
        /**
         * 推广金额文本显示
         */
        TextView tuiguangMoneyView;
        /**
         * 信息流金额文本
         */
        TextView adMoneyView;

        public BalanceViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyLayout = itemView.findViewById(R.id.ll_money);
            tuiguangMoneyView = itemView.findViewById(R.id.tv_tuiguang_money);
            adMoneyView = itemView.findViewById(R.id.tv_ad_money);
        }

        public TextView getTuiguangView() {
            return tuiguangMoneyView;
        }

        public TextView getAdView() {
            return adMoneyView;
        }
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        /**
         * 推广报告列表
         */
        RecyclerView reportList;

        public ReportViewHolder(@NonNull View itemView) {
            super(itemView);
            reportList = itemView.findViewById(R.id.cc_top_report_data);
            // The report grid uses three columns with 20dp spacing in both directions, and the
            // grid view is made non-focusable.
            reportList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            reportList.addItemDecoration(new GridSpacingItemDecoration(3,
                    UIUtils.dp2px(itemView.getContext(), 20.0F),
                    UIUtils.dp2px(itemView.getContext(), 20.0F), false));
            reportList.setFocusable(false);
            reportList.setFocusableInTouchMode(false);
        }

        public RecyclerView getReportList() {
            return reportList;
        }
    }

    static class IndexFilterViewHolder extends RecyclerView.ViewHolder {
        /**
         * 自定义指标布局
         */
        RelativeLayout indexLayout;
        /**
         * 账户数量文本
         */
        TextView accountNumberView;
        /**
         * 放大镜按钮
         */
        ImageView searchBtn;
        /**
         * 搜索输入框布局容器
         */
        LinearLayout searchContainer;
        /**
         * 搜索输入框
         */
        EditText searchInput;
        /**
         * 清除关键字按钮
         */
        ImageView searchClean;
        /**
         * 取消搜索按钮
         */
        TextView searchCancel;
        /**
         * 排序按钮
         */
        ImageView sortBtn;
        /**
         * 排序下拉菜单
         */
        SortDropdown sortDropdown;

        public IndexFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            indexLayout = itemView.findViewById(R.id.custom_cc_report_index);
            // The count, search and sort views are all looked up inside the search_and_sort_bar
            // container.
            FrameLayout searchAndSortBar = itemView.findViewById(R.id.search_and_sort_bar);
            accountNumberView = searchAndSortBar.findViewById(R.id.account_number);
            searchBtn = searchAndSortBar.findViewById(R.id.search_btn);
            searchContainer = searchAndSortBar.findViewById(R.id.search_container);
            searchInput = searchAndSortBar.findViewById(R.id.search_input);
            searchClean = searchAndSortBar.findViewById(R.id.search_clean);
            searchCancel = searchAndSortBar.findViewById(R.id.search_cancel);
            sortBtn = searchAndSortBar.findViewById(R.id.sort_btn);
            // The saved sort type is read from shared preferences under a key made of the user's
            // ucid followed by the MCC_SORT_TYPE enum name, with 0 as the default.
            int sortType = SharePreferencesUtil.getInt(itemView.getContext(),
                    Utils.getUcid(itemView.getContext()) + SharePreferencesUtil.KeyEnum.MCC_SORT_TYPE.name(), 0);
            // A saved value of 6 or more is reset to 0, e.g. 7 becomes 0.
            if (sortType >= 6) {
                sortType = 0;
            }
            // The dropdown is anchored to the sort button and starts with the saved sort type
            // selected.
            sortDropdown = new SortDropdown(itemView.getContext(), sortBtn, sortType);
        }

        public RelativeLayout getIndexLayout() {
            return indexLayout;
        }

        public TextView getAccountNumberView() {
            return accountNumberView;
        }

        public LinearLayout getSearchContainer() {
            return searchContainer;
        }

        public EditText getSearchInput() {
            return searchInput;
        }

        public SortDropdown getSortDropdown() {
            return sortDropdown;
        }

        public ImageView getSortBtn() {
            return sortBtn;
        }

        public ImageView getSearchBtn() {
            return searchBtn;
        }

        public TextView getSearchCancel() {
            return searchCancel;
        }

        public ImageView getSearchClean() {
            return searchClean;
        }
    }

    /**
     * 无数据显示
     */
    static class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
