/*
 * Shows a landscape table of material rows with per-column filters, row selection and batch
 * deletion, and leaves loadRows, getHeaderTitles, showCheckColumn, onCellClick and onRowsRemoved
 * open for subclasses to override. Rows flow from loadRows into allRows, which is indexed and then
 * filtered into displayedRows as copies. TableAdapter holds a further copy and reports each
 * selection tap back, so displayedRows is replaced on every toggle. Filters are kept in
 * filterIcons by column and edited on copies in a full-screen PopupWindow; applyFilter stores them
 * and refreshRows rebuilds the visible rows. Deleting removes the selected rows from displayedRows
 * and, by their stored index, from allRows in descending order before the rows are rebuilt.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 横屏多维表格的共享骨架：
 * 1. 维护表头、行数据、筛选和批量选择状态；
 * 2. 使用 RecyclerView 渲染表格；
 * 3. 提供是否展示首列图片、行数据、表头等扩展点。
 */
public class FcSxtMaterialTableFragment extends Fragment {

    /**
     * These labels are also the text shown on the filter tabs and the keys that matchesFilter
     * switches on, so changing one string changes both what the user reads and which comparison
     * runs.
     */
    public static final String OPERATOR_CONTAINS = "包含";
    public static final String OPERATOR_EQUALS_TEXT = "等于";
    public static final String OPERATOR_NOT_CONTAINS = "不包含";
    public static final String OPERATOR_LESS = "<";
    public static final String OPERATOR_EQUAL = "=";
    public static final String OPERATOR_GREATER = ">";
    public static final String MATCH_PHRASE = "短语匹配";
    public static final String MATCH_EXACT = "精确匹配";
    public static final String MATCH_SMART = "智能匹配";

    /**
     * Sizes are in dp and converted through dp(). FIRST_COLUMN_WIDTH applies only to column 0 when
     * showCheckColumn is true, and CELL_MARGIN is the end margin after every header cell and every
     * row cell.
     */
    public static final int DEFAULT_HEADER_HEIGHT = 44;
    public static final int DEFAULT_COLUMN_WIDTH = 120;
    public static final int FIRST_COLUMN_WIDTH = 107;
    public static final int CELL_IMAGE_HEIGHT = 60;
    public static final int DIALOG_WIDTH = 320;
    public static final int CELL_MARGIN = 24;
    /**
     * These titles steer behaviour: isFilterable refuses the plan, business and business-info
     * columns; match mode, unit, feature and source get a checkbox list; any other filterable
     * title gets the operator editor.
     */
    public static final String FIELD_PLAN = "所属方案";
    public static final String FIELD_BUSINESS = "业务";
    public static final String FIELD_BUSINESS_INFO = "业务信息";
    public static final String FIELD_MATCH_MODE = "匹配模式";
    public static final String FIELD_UNIT = "所属单元";
    public static final String FIELD_FEATURE = "特色";
    public static final String FIELD_SOURCE = "来源";
    /**
     * Joins several checked values into one ColumnFilter.value; matchesFilter and hasFilterValue
     * split on it again, so a cell value that itself holds a tab would be split as well.
     */
    public static final String VALUE_SEPARATOR = "\t";

    public RecyclerView recyclerView;
    public TableAdapter adapter;
    public View selectAllView;
    public ImageView selectAllIcon;
    public LinearLayout batchActionBar;
    public TextView selectedCountView;
    /**
     * Master list as loaded. reindexRows keeps each row's index equal to its position in this
     * list, and deleteSelected depends on that to find the rows to remove.
     */
    public List<MaterialRow> allRows;
    /**
     * Filtered copies of allRows. Selection flags live on these copies, and refreshRows replaces
     * them with whatever flags the rows in allRows carry.
     */
    public List<MaterialRow> displayedRows;
    // 记录每一列当前生效的筛选条件和对应的筛选按钮。
    public final Map<Integer, ColumnFilter> filterIcons = new HashMap<>();
    /**
     * Only filterable columns get an entry here, so updateFilterIcon does nothing for the other
     * columns.
     */
    public final Map<Integer, ImageView> columnFilters = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Forces landscape as soon as the fragment is created; the null check covers a fragment
        // with no activity.
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fc_sxt_material_table, container, false);
        selectAllView = root.findViewById(R.id.check_all);
        selectAllIcon = (ImageView) root.findViewById(R.id.check_all_icon);
        batchActionBar = (LinearLayout) root.findViewById(R.id.batch_action_bar);
        selectedCountView = (TextView) root.findViewById(R.id.tv_selected_count);

        // 表头和行内容都统一基于 getHeaderTitles 生成，保证列顺序一致。
        List<String> headerTitles = getHeaderTitles();
        LinearLayout headerRow = (LinearLayout) root.findViewById(R.id.header_row);
        buildHeaderRow(headerRow, headerTitles);

        // Order matters: rows are indexed before filtering so that the filtered copies carry their
        // allRows position, which deleteSelected needs.
        allRows = loadRows();
        reindexRows(allRows);
        displayedRows = buildFilteredRows();
        // The adapter copies displayedRows again, so the two lists hold distinct row objects. The
        // selection listener copies the adapter's list back after each tap, so countSelected and
        // allRowsSelected see the new flags.
        adapter = new TableAdapter(getContext(), displayedRows, headerTitles, showCheckColumn(),
            new TableAdapter.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(List<MaterialRow> rows) {
                    displayedRows = copyRows(rows);
                    updateSelectAllIcon();
                    updateBatchBar();
                }
            }, new TableAdapter.OnCellClickListener() {
            @Override
            public void onCellClick(int position, String value) {
                FcSxtMaterialTableFragment.this.onCellClick(position, value);
            }
        });
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
        root.findViewById(R.id.btn_batch_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBatchDeleteConfirm();
            }
        });
        root.findViewById(R.id.btn_close_batch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBatchMode();
            }
        });

        recyclerView = (RecyclerView) root.findViewById(R.id.table_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(true);
        // Draws a 1px line between rows and reserves 1px under each row (see DividerDecoration).
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#FFE2E6F0")));
        recyclerView.setAdapter(adapter);
        // Syncs the select-all icon and the batch bar with whatever selection flags loadRows
        // supplied.
        updateSelectAllIcon();
        updateBatchBar();

        return root;
    }

    /**
     * Delegates to loadRows only. It neither updates allRows nor refreshes the table.
     */
    public List<MaterialRow> fetchRows() {
        return loadRows();
    }

    /**
     * 子类提供列表数据。
     */
    public List<MaterialRow> loadRows() {
        // The default returns no rows, so the table stays empty and allRowsSelected keeps the
        // select-all icon off.
        return new ArrayList<>();
    }

    /**
     * Called only from the thumbnail in check-column mode. It receives the adapter position, which
     * follows displayedRows order, and the row's first cell.
     */
    public void onCellClick(int position, String value) {
        // 子类按需要接收首列图片的点击事件。
    }

    /**
     * The number of titles fixes the column count for the header, for every row layout and for
     * tableWidth.
     */
    public List<String> getHeaderTitles() {
        return Arrays.asList("创意标题", "所属方案", "所属单元", "业务信息");
    }

    /**
     * Builds one header cell per title, sized like the row cells, so header and rows line up
     * column by column. A filter icon is attached to each filterable column, and a touch fallback
     * is added on the row itself.
     */
    public final void buildHeaderRow(LinearLayout headerRow, List<String> headerTitles) {
        Context context = headerRow.getContext();
        boolean showCheckColumn = showCheckColumn();
        // The header is given the same total width as each row item, so both scroll as one table.
        headerRow.setLayoutParams(new LinearLayout.LayoutParams(
            tableWidth(context, headerTitles.size(), showCheckColumn), ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < headerTitles.size(); i++) {
            final int column = i;
            LinearLayout headerCell = new LinearLayout(context);
            LinearLayout.LayoutParams headerCellParams = new LinearLayout.LayoutParams(
                cellWidth(context, i, showCheckColumn),
                ViewGroup.LayoutParams.WRAP_CONTENT);
            headerCellParams.setMarginEnd(dp(context, CELL_MARGIN));
            headerCell.setLayoutParams(headerCellParams);
            headerCell.setGravity(Gravity.CENTER_VERTICAL);
            headerCell.setOrientation(LinearLayout.HORIZONTAL);

            TextView headerTitle = new TextView(context);
            headerTitle.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            headerTitle.setGravity(Gravity.CENTER_VERTICAL);
            headerTitle.setTextColor(Color.parseColor("#191B1E"));
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            headerTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            headerTitle.setSingleLine(true);
            headerTitle.setEllipsize(TextUtils.TruncateAt.END);
            headerTitle.setText(headerTitles.get(i));
            headerCell.addView(headerTitle);

            // Every column gets an icon view so that the children stay aligned; for non-filterable
            // columns the icon is set to GONE.
            ImageView filterView = new ImageView(context);
            LinearLayout.LayoutParams filterViewParams = new LinearLayout.LayoutParams(dp(context, 10), dp(context, 11));
            filterViewParams.setMarginStart(dp(context, 4));
            filterView.setLayoutParams(filterViewParams);
            filterView.setBackgroundResource(R.drawable.sxt_shai_no);
            filterView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The icon is registered before updateFilterIcon runs, so a filter already in
            // filterIcons shows the active drawable right away.
            if (isFilterable(column, headerTitles.get(column))) {
                columnFilters.put(column, filterView);
                updateFilterIcon(column);
                // The same listener is attached to the cell, its title and its icon, so a tap
                // anywhere in the header cell logs the event and opens the popup.
                View.OnClickListener filterClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent("智能搭建-物料预览-横屏-筛选-点击-" + headerTitles.get(column));
                        showFilterPopup(v, column, headerTitles.get(column));
                    }
                };
                headerCell.setOnClickListener(filterClickListener);
                headerTitle.setOnClickListener(filterClickListener);
                filterView.setOnClickListener(filterClickListener);
            } else {
                filterView.setVisibility(View.GONE);
            }
            headerCell.addView(filterView);

            headerRow.addView(headerCell);
        }
        // Fallback hit test on the row itself. Only ACTION_UP is handled, and the column is found
        // by comparing the touch x with each child's left and right edges. Children are tested
        // from index 1 on, child n counts as column n - 1, and child 0 is never tested.
        headerRow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (event.getAction() != android.view.MotionEvent.ACTION_UP) {
                    return false;
                }
                int childCount = headerRow.getChildCount();
                for (int childIndex = 1; childIndex < childCount; childIndex++) {
                    View child = headerRow.getChildAt(childIndex);
                    if (child == null) {
                        continue;
                    }
                    if (event.getX() >= child.getLeft() && event.getX() <= child.getRight()) {
                        int column = childIndex - 1;
                        // A touch over a non-filterable or out-of-range column is left unhandled.
                        if (column < 0 || column >= headerTitles.size() || !isFilterable(column, headerTitles.get(column))) {
                            return false;
                        }
                        trackEvent("智能搭建-物料预览-横屏-筛选-点击-" + headerTitles.get(column));
                        showFilterPopup(v, column, headerTitles.get(column));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The default false means no image column: every column is text and TextView i shows
     * cells.get(i). Returning true turns column 0 into a 107dp thumbnail of cells.get(0) that
     * cannot be filtered.
     */
    public boolean showCheckColumn() {
        return false;
    }

    /**
     * Column 0 in check-column mode is the image and is never filterable. Otherwise only the plan,
     * business and business-info titles are excluded.
     */
    public final boolean isFilterable(int columnIndex, String title) {
        if (columnIndex == 0 && showCheckColumn()) {
            return false;
        }
        return !FIELD_PLAN.equals(title) && !FIELD_BUSINESS.equals(title) && !FIELD_BUSINESS_INFO.equals(title);
    }

    /**
     * Builds a full-screen popup for one column and picks an editor by title. The editor works on
     * a copy of the column's filter and stores it through applyFilter only when confirm is tapped.
     */
    public final void showFilterPopup(View anchor, final int column, final String title) {
        Context context = anchor.getContext();

        // The root fills the screen with a dim colour. The white panel inside is inset 56dp from
        // the top, left and right and runs to the bottom edge.
        FrameLayout popupRoot = new FrameLayout(context);
        popupRoot.setBackgroundColor(Color.parseColor("#66000000"));

        LinearLayout popupLayout = new LinearLayout(context);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setBackground(createTopRoundedBackground(context, "#FFFFFF", 20));
        popupLayout.setPadding(dp(context, 16), dp(context, 17), dp(context, 16), 0);
        FrameLayout.LayoutParams popupLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
        int popupInset = dp(context, 56);
        popupLayoutParams.topMargin = popupInset;
        popupLayoutParams.leftMargin = popupInset;
        popupLayoutParams.rightMargin = popupInset;
        popupLayoutParams.bottomMargin = 0;
        popupLayoutParams.gravity = Gravity.TOP;
        popupRoot.addView(popupLayout, popupLayoutParams);

        // Passing true makes the popup focusable, which the EditText in the text editor needs in
        // order to take input.
        PopupWindow popupWindow = new PopupWindow(popupRoot,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true);
        // This must run before the editors are added: each editor finds the confirm view with
        // findViewWithTag("confirm") and would get null otherwise.
        addPopupHeader(context, popupLayout, title, popupWindow);

        // Match mode and the single-value fields both get the checkbox list, built from the
        // column's values in allRows. Every other title gets the operator editor, in numeric form
        // for the titles isNumericField accepts.
        if (FIELD_MATCH_MODE.equals(title)) {
            showMultiChoicePopup(context, popupLayout, column, popupWindow,
                collectDistinctValues(column, title));
        } else if (isSingleValueField(title)) {
            showMultiChoicePopup(context, popupLayout, column, popupWindow,
                collectDistinctValues(column, title));
        } else {
            showTextFilterEditor(context, popupLayout, column, title, popupWindow, isNumericField(title));
        }

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Filter for one column. value is free text, a number, or the checked options joined with
     * VALUE_SEPARATOR; an empty operator or an empty value lets every row pass. numeric is set by
     * the popup that edits the filter and makes the equality operators compare as numbers.
     */
    public static class ColumnFilter {
        public String operator;
        public String value;
        public boolean numeric;

        public ColumnFilter(String operator, String value) {
            this.operator = operator;
            this.value = value;
        }
    }

    /**
     * cells follow header order, and in check-column mode cells.get(0) holds the image URL. index
     * is the row's position in allRows and stays -1 until reindexRows runs.
     */
    public static class MaterialRow {
        public List<String> cells;
        public boolean selected;
        public int index = -1;

        public MaterialRow(List<String> cells) {
            this.cells = cells;
        }
    }

    /**
     * Renders rows from its own copy of the list. A selection tap changes that copy in place and
     * hands it to OnSelectionChangedListener, while setRows replaces the copy wholesale.
     */
    public static class TableAdapter extends RecyclerView.Adapter<TableAdapter.CellViewHolder> {
        public interface OnSelectionChangedListener {
            void onSelectionChanged(List<MaterialRow> rows);
        }

        public interface OnCellClickListener {
            void onCellClick(int position, String value);
        }

        public final Context context;
        public final ImageLoader imageLoader;
        public final OnSelectionChangedListener selectionListener;
        public final OnCellClickListener cellClickListener;
        public List<MaterialRow> rows;
        public final List<String> headers;
        public final boolean showCheckColumn;

        public TableAdapter(Context context, List<MaterialRow> rows, List<String> headers,
                     boolean showCheckColumn,
                     OnSelectionChangedListener selectionListener,
                     OnCellClickListener cellClickListener) {
            this.context = context;
            this.rows = copyRows(rows);
            this.headers = headers;
            this.showCheckColumn = showCheckColumn;
            this.imageLoader = new ImageLoader(context);
            this.selectionListener = selectionListener;
            this.cellClickListener = cellClickListener;
        }

        @NonNull
        @Override
        public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fc_sxt_material_table_row, parent, false);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                tableWidth(context, headers.size(), showCheckColumn), ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout cellContainer = (LinearLayout) itemView.findViewById(R.id.cell_container);
            for (int i = 0; i < headers.size(); i++) {
                if (i == 0 && showCheckColumn) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        cellWidth(context, i, showCheckColumn), dp(context, CELL_IMAGE_HEIGHT));
                    params.weight = 0f;
                    params.setMarginEnd(dp(context, CELL_MARGIN));
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cellContainer.addView(imageView);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        cellWidth(context, i, showCheckColumn), ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMarginEnd(dp(context, CELL_MARGIN));
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(params);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(Color.parseColor("#191B1E"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    cellContainer.addView(textView);
                }
            }

            return new CellViewHolder(itemView, cellContainer, showCheckColumn);
        }

        @Override
        public void onBindViewHolder(@NonNull CellViewHolder holder, int position) {
            MaterialRow row = rows.get(position);
            holder.checkIcon.setSelected(row.selected);
            // Selected rows are tinted. The toggle listener applies the same two colours, so a tap
            // updates the row without a rebind.
            holder.itemView.setBackgroundColor(Color.parseColor(row.selected ? "#F0F5FF" : "#FFFFFF"));
            if (showCheckColumn && holder.thumbnailView != null) {
                // The image URL comes from cell 0, or is empty when there are no cells. The view
                // is cleared to grey with no drawable first, so a recycled holder never keeps the
                // previous row's image while loading or when the URL is empty.
                String imageUrl = row.cells != null && !row.cells.isEmpty() ? row.cells.get(0) : "";
                holder.thumbnailView.setImageDrawable(null);
                holder.thumbnailView.setBackgroundColor(Color.parseColor("#E0E0E0"));
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageLoader.displayImage(context, imageUrl, holder.thumbnailView,
                        1, R.drawable.feed_creative_image_placeholder);
                }
                holder.thumbnailView.setTag(imageUrl);
                // The position is read when the click happens through getAdapterPosition, so it
                // stays current after items change. Clicks while the position is NO_POSITION, or
                // with no listener set, are ignored.
                holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION || cellClickListener == null) {
                            return;
                        }
                        String value = rows.get(position).cells != null
                            ? rows.get(position).cells.get(0) : "";
                        cellClickListener.onCellClick(position, value);
                    }
                });
                // The TextViews start at cell 1 because cell 0 feeds the thumbnail. With four
                // headers, the three TextViews show cells 1, 2 and 3, and any missing cell shows
                // empty text.
                for (int i = 0; i < holder.cellViews.size(); i++) {
                    int cellIndex = i + 1;
                    String cellText = row.cells != null && cellIndex < row.cells.size() ? row.cells.get(cellIndex) : "";
                    holder.cellViews.get(i).setText(cellText);
                }
            } else {
                // Without the image column, TextView i shows cell i, and cells past the end of the
                // list show empty text.
                for (int i = 0; i < holder.cellViews.size(); i++) {
                    String cellText = row.cells != null && i < row.cells.size() ? row.cells.get(i) : "";
                    holder.cellViews.get(i).setText(cellText);
                }
            }

            // Flips the selection on the adapter's own row object, found by its current position
            // at click time.
            View.OnClickListener toggleListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MaterialRow currentRow = rows.get(position);
                    currentRow.selected = !currentRow.selected;
                    // The views are updated directly instead of notifying the adapter, so only
                    // this row redraws.
                    holder.checkIcon.setSelected(currentRow.selected);
                    holder.itemView.setBackgroundColor(Color.parseColor(currentRow.selected ? "#F0F5FF" : "#FFFFFF"));
                    if (selectionListener != null) {
                        // The adapter's own list is passed on, and the fragment stores a copy of
                        // it as displayedRows.
                        selectionListener.onSelectionChanged(rows);
                    }
                }
            };
            holder.itemView.setOnClickListener(toggleListener);
            holder.checkIcon.setOnClickListener(toggleListener);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return rows == null ? 0 : rows.size();
        }

        /**
         * Copies the given list, so later edits to the caller's list reach the table only through
         * another setRows.
         */
        public void setRows(List<MaterialRow> rows) {
            this.rows = copyRows(rows);
            notifyDataSetChanged();
        }

        /**
         * Holds the check icon, the optional thumbnail and the TextViews of one row, in column
         * order.
         */
        public static class CellViewHolder extends RecyclerView.ViewHolder {
            public ImageView checkIcon;
            public ImageView thumbnailView;
            public List<TextView> cellViews = new ArrayList<>();

            public CellViewHolder(@NonNull View itemView, LinearLayout cellContainer, boolean showCheckColumn) {
                super(itemView);
                // check_icon comes from the inflated row layout for every row, whether or not
                // showCheckColumn is set.
                checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
                int startIndex = 0;
                // In check mode the first child is taken as the thumbnail only if it is an
                // ImageView. The TextViews collected after it then line up with cells 1 and
                // onward.
                if (showCheckColumn && cellContainer.getChildCount() > 0) {
                    View first = cellContainer.getChildAt(0);
                    if (first instanceof ImageView) {
                        thumbnailView = (ImageView) first;
                        startIndex = 1;
                    }
                }
                for (int i = startIndex; i < cellContainer.getChildCount(); i++) {
                    View childView = cellContainer.getChildAt(i);
                    if (childView instanceof TextView) {
                        cellViews.add((TextView) childView);
                    }
                }
            }
        }
    }

    /**
     * Copies each row together with its cell list; the strings themselves are shared. A null
     * source gives an empty list, and null entries stay null.
     */
    public static List<MaterialRow> copyRows(List<MaterialRow> source) {
        List<MaterialRow> copy = new ArrayList<>();
        if (source == null) {
            return copy;
        }
        for (MaterialRow item : source) {
            copy.add(copyRow(item));
        }
        return copy;
    }

    /**
     * The cell list is always a new list, empty when the source has none, and the selected flag
     * and allRows index carry over.
     */
    public static MaterialRow copyRow(MaterialRow source) {
        if (source == null) {
            return null;
        }
        List<String> copiedCells = new ArrayList<>();
        if (source.cells != null) {
            copiedCells.addAll(source.cells);
        }
        MaterialRow row = new MaterialRow(copiedCells);
        row.selected = source.selected;
        row.index = source.index;
        return row;
    }

    /**
     * Sets each row's index to its position and skips null entries. It must run again whenever
     * rows are added to or removed from allRows.
     */
    public static void reindexRows(List<MaterialRow> rows) {
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            MaterialRow row = rows.get(i);
            if (row != null) {
                row.index = i;
            }
        }
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, dp(24) = round(66.0) = 66 and dp(10) =
     * round(27.5) = 28.
     */
    public static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Follows allRowsSelected, which is false for an empty list, so the icon is off when no row is
     * shown.
     */
    public final void updateSelectAllIcon() {
        if (selectAllIcon == null) {
            return;
        }
        boolean allSelected = allRowsSelected();
        selectAllIcon.setSelected(allSelected);
    }

    /**
     * Shows the bar with the text 已选N行 whenever at least one displayed row is selected, and hides
     * it at zero.
     */
    public final void updateBatchBar() {
        if (batchActionBar == null) {
            return;
        }
        int count = countSelected();
        if (count > 0) {
            batchActionBar.setVisibility(View.VISIBLE);
            selectedCountView.setText("已选" + count + "行");
        } else {
            batchActionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Selects every displayed row unless all are already selected, in which case it clears them.
     * With no rows, shouldSelect is true but nothing changes. Only displayedRows is changed and
     * then pushed to the adapter with setRows, because the adapter holds a separate copy.
     */
    public final void toggleSelectAll() {
        boolean shouldSelect = !allRowsSelected();
        trackEvent("智能搭建-物料预览-横屏-批量-" + (shouldSelect ? "全选" : "全不选"));
        if (displayedRows != null) {
            for (MaterialRow row : displayedRows) {
                if (row != null) {
                    row.selected = shouldSelect;
                }
            }
        }
        if (adapter != null) {
            adapter.setRows(displayedRows);
        }
        updateSelectAllIcon();
        updateBatchBar();
    }

    /**
     * Follows the same steps as toggleSelectAll with the target fixed to false, which hides the
     * batch bar.
     */
    public final void closeBatchMode() {
        trackEvent("智能搭建-物料预览-横屏-批量-点击关闭");
        // "关闭"：退出批量模式 = 取消所有已选中
        if (displayedRows != null) {
            for (MaterialRow row : displayedRows) {
                if (row != null) {
                    row.selected = false;
                }
            }
        }
        if (adapter != null) {
            adapter.setRows(displayedRows);
        }
        updateSelectAllIcon();
        updateBatchBar();
    }

    /**
     * Counts only selected, non-null rows in displayedRows; the selections in the adapter's copy
     * reach this list through the selection listener.
     */
    public final int countSelected() {
        int count = 0;
        if (displayedRows != null) {
            for (MaterialRow row : displayedRows) {
                if (row != null && row.selected) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Null and empty lists count as not all selected, and so does any null entry.
     */
    public final boolean allRowsSelected() {
        if (displayedRows == null || displayedRows.isEmpty()) {
            return false;
        }
        for (MaterialRow row : displayedRows) {
            if (row == null || !row.selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks before deleting and does nothing when no row is selected. Only the right button leads
     * to deleteSelected.
     */
    public final void showBatchDeleteConfirm() {
        if (displayedRows == null) {
            return;
        }

        int selectedCount = countSelected();
        if (selectedCount == 0) {
            return;
        }

        // The left button, 取消, does nothing; the right button, 确定, deletes. The dialog is then
        // restyled and widened to DIALOG_WIDTH dp when its window and the context exist.
        CenterTextDialog dialog = UmbrellaDialogManager.showAutoDismissDialog(
            getActivity(),
            "提示",
            "删除选中的" + selectedCount + "个物料？",
            "取消",
            "确定",
            view -> {
                // 取消，什么都不做
            },
            view -> {
                deleteSelected();
            });
        if (dialog != null) {
            dialog.setTitleTextSize(16);
            dialog.setTitleViewGravity(Gravity.CENTER);
            dialog.setTitleTextColor(R.color.black);
            dialog.setContentTextColor(R.color.black);
            dialog.setContentTextSize(14);
            dialog.setContentViewGravity(1);
            dialog.setLeftBtnTextColor(R.color.color_0054e6);
            dialog.setRightBtnTextColor(R.color.color_49566b);
            dialog.setCloseImageVisibility(View.GONE);// 隐藏关闭按钮

            if (dialog.getWindow() != null && getContext() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = dp(getContext(), DIALOG_WIDTH);
                dialog.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Removes the selected rows from displayedRows, maps them to allRows positions through index,
     * and removes them from allRows too. Subclasses are told first.
     */
    public final void deleteSelected() {
        int selectedCount = countSelected();
        // The count is taken and tracked before any removal. The suffix is the host's title for
        // this fragment, or empty.
        trackEventWithCount("智能搭建-物料预览-横屏-批量-点击删除-" + getTrackingSuffix(), selectedCount);
        List<MaterialRow> deleted = new ArrayList<>();
        // Walks backwards so that remove(i) never shifts a row that has not been visited yet.
        for (int i = displayedRows.size() - 1; i >= 0; i--) {
            MaterialRow row = displayedRows.get(i);
            if (row != null && row.selected) {
                deleted.add(row);
                displayedRows.remove(i);
            }
        }

        if (!deleted.isEmpty()) {
            // copyRow carries each row's allRows position in index, so the deleted rows can be
            // found in allRows even while a filter hides other rows. Rows without an index are
            // skipped.
            List<Integer> deletedIndexes = new ArrayList<>();
            for (MaterialRow row : deleted) {
                if (row == null || row.index < 0) {
                    continue;
                }
                deletedIndexes.add(row.index);
            }
            // Descending order keeps the smaller indexes valid during removal: for indexes 1 and
            // 4, removing 4 first leaves row 1 where it was.
            Collections.sort(deletedIndexes, Collections.<Integer>reverseOrder());
            // Subclasses receive the indexes before allRows changes, in descending order, so they
            // can remove items from a parallel list one at a time.
            onRowsRemoved(deletedIndexes);

            if (allRows != null) {
                for (int index : deletedIndexes) {
                    // Indexes past the end of allRows are skipped rather than removed.
                    if (index < allRows.size()) {
                        allRows.remove(index);
                    }
                }
                // Restores index == position after the removals.
                reindexRows(allRows);
            }
            // Rebuilds displayedRows from allRows under the current filters, refreshes the adapter
            // and reports the new count.
            refreshRows();
        } else {
            // Reached when no row was selected; only the table, icons and count are synced again.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateSelectAllIcon();
            updateBatchBar();
            notifyActivityCount();
        }
    }

    public void onRowsRemoved(List<Integer> removedIndexes) {
        // 子类可按索引（降序）同步删除自己的数据。
    }

    /**
     * Only these two titles get the number keyboard and the <, = and > operators.
     */
    public final boolean isNumericField(String title) {
        return "月均搜索量".equals(title) || "出价".equals(title);
    }

    /**
     * Together with the match-mode column, these titles get the checkbox list instead of a text
     * editor.
     */
    public final boolean isSingleValueField(String title) {
        return FIELD_UNIT.equals(title) || FIELD_FEATURE.equals(title) || FIELD_SOURCE.equals(title);
    }

    /**
     * Checkbox list of the column's distinct values. Confirming stores the checked ones as one
     * tab-joined value.
     */
    public final void showMultiChoicePopup(Context context, LinearLayout popupLayout, int column,
                                      PopupWindow popupWindow, List<String> options) {
        // Works on a copy, so closing the popup without confirming leaves the active filter
        // unchanged. A new filter starts with 等于, which matchesFilter treats as "the cell equals
        // any checked value".
        ColumnFilter filter = getOrCopyFilter(column, OPERATOR_EQUALS_TEXT, "");
        filter.numeric = false;
        // Rebuilds the checked set from the stored tab-joined value, dropping the empty string
        // that "" splits into and any value that is no longer among the options.
        Set<String> checkedValues = new LinkedHashSet<>(Arrays.asList(filter.value.split(VALUE_SEPARATOR)));
        checkedValues.remove("");
        checkedValues.retainAll(options);
        List<CheckBox> checkBoxes = new ArrayList<>();
        for (String option : options) {
            final String currentOption = option;
            CheckBox checkBox = createCheckBox(context, currentOption, checkedValues.contains(currentOption));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(context, 16);
            popupLayout.addView(checkBox, params);
            checkBoxes.add(checkBox);
            // The CheckBox flips itself on click; syncCheckBoxes then resets every box from
            // checkedValues, so the set decides what is shown.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedValues.contains(currentOption)) {
                        checkedValues.remove(currentOption);
                    } else {
                        checkedValues.add(currentOption);
                    }
                    syncCheckBoxes(checkBoxes, options, checkedValues);
                }
            });
        }
        syncCheckBoxes(checkBoxes, options, checkedValues);

        TextView confirmButton = (TextView) popupLayout.findViewWithTag("confirm");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty set joins to "", so applyFilter drops the column's filter; two checked
                // values A and B become A and B joined by a tab.
                filter.value = TextUtils.join(VALUE_SEPARATOR, checkedValues);
                applyFilter(column, filter);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Radio-button variant that keeps one value in filter.value. Tapping the checked option again
     * clears it, and confirming with "" removes the filter.
     */
    public final void showSingleChoicePopup(Context context, LinearLayout popupLayout, int column,
                                       PopupWindow popupWindow, List<String> options) {
        ColumnFilter filter = getOrCopyFilter(column, OPERATOR_EQUALS_TEXT, "");
        filter.numeric = false;
        List<RadioButton> radioButtons = new ArrayList<>();
        for (String option : options) {
            final String currentOption = option;
            RadioButton radioButton = createRadioButton(context, currentOption, currentOption.equals(filter.value));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(context, 16);
            popupLayout.addView(radioButton, params);
            radioButtons.add(radioButton);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter.value = currentOption.equals(filter.value) ? "" : currentOption;
                    updateRadioButtons(radioButtons, filter.value);
                }
            });
        }
        updateRadioButtons(radioButtons, filter.value);

        TextView confirmButton = (TextView) popupLayout.findViewWithTag("confirm");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(column, filter);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Operator tabs plus one input line. Numeric columns offer <, = and >; text columns offer 包含,
     * 等于 and 不包含.
     */
    public final void showTextFilterEditor(Context context, LinearLayout popupLayout, final int column,
                                      String title, final PopupWindow popupWindow, boolean numericOnly) {
        // A new filter defaults to < for numbers and 包含 for text; an existing filter keeps its
        // operator and value.
        final ColumnFilter filter = getOrCopyFilter(column, numericOnly ? OPERATOR_LESS : OPERATOR_CONTAINS, "");
        filter.numeric = numericOnly;
        final String[] operators = numericOnly
            ? new String[] {OPERATOR_LESS, OPERATOR_EQUAL, OPERATOR_GREATER}
            : new String[] {OPERATOR_CONTAINS, OPERATOR_EQUALS_TEXT, OPERATOR_NOT_CONTAINS};
        final List<TextView> tabs = new ArrayList<>();

        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabLayoutParams.topMargin = dp(context, 25);
        popupLayout.addView(tabLayout, tabLayoutParams);
        for (int i = 0; i < operators.length; i++) {
            final String operator = operators[i];
            TextView tab = createTabView(context, operator, operator.equals(filter.operator));
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            tabParams.leftMargin = dp(context, 4);
            tabParams.rightMargin = dp(context, 4);
            tabLayout.addView(tab, tabParams);
            tabs.add(tab);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the active tab deselects it and clears the value, so confirming then
                    // removes the filter. Tapping another tab only switches the operator and
                    // leaves the typed text in place.
                    if (operator.equals(filter.operator)) {
                        filter.operator = "";
                        filter.value = "";
                    } else {
                        filter.operator = operator;
                    }
                    updateTabStates(context, tabs, filter.operator);
                }
            });
        }

        final EditText inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setText(filter.value);
        inputView.setHint(numericOnly ? "请填写数字" : "请填写" + title);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        inputView.setTextColor(Color.parseColor("#191B1E"));
        inputView.setHintTextColor(Color.parseColor("#666E85"));
        inputView.setPadding(0, 0, 0, 0);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        // The number keyboard allows a decimal point, but no sign flag is set.
        inputView.setInputType(numericOnly ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
            : InputType.TYPE_CLASS_TEXT);
        LinearLayout.LayoutParams inputViewParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 42));
        inputViewParams.topMargin = dp(context, 22);
        popupLayout.addView(inputView, inputViewParams);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#DADEEC"));
        popupLayout.addView(divider, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView confirmButton = (TextView) popupLayout.findViewWithTag("confirm");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is read only on confirm and is trimmed. Without an operator the value
                // is forced to "", so applyFilter removes the filter.
                filter.value = TextUtils.isEmpty(filter.operator) ? "" : inputView.getText().toString().trim();
                applyFilter(column, filter);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Lays out three equal-weight slots: a 关闭 label that dismisses, the centred title, and a 确定
     * label tagged "confirm". The 确定 label gets no listener here; the editor added afterwards
     * attaches one.
     */
    public final void addPopupHeader(Context context, LinearLayout popupLayout, String title, PopupWindow popupWindow) {
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        popupLayout.addView(headerLayout, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView closeView = createTextView(context, "关闭", "#111111", 14);
        closeView.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.addView(closeView, new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        TextView titleView = createTextView(context, title, "#000000", 16);
        titleView.setGravity(Gravity.CENTER);
        headerLayout.addView(titleView, new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView confirmView = createTextView(context, "确定", "#3A5BFD", 14);
        confirmView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        confirmView.setTag("confirm");
        headerLayout.addView(confirmView, new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Options come from allRows rather than displayedRows, so values hidden by other columns'
     * filters are still offered. LinkedHashSet keeps first-seen order and drops duplicates. Empty
     * cells, rows too short for the column and, for the 特色 column, "-" cells are skipped.
     */
    public final List<String> collectDistinctValues(int column, String title) {
        Set<String> values = new LinkedHashSet<>();
        if (allRows != null) {
            for (MaterialRow row : allRows) {
                if (row == null || row.cells == null || column >= row.cells.size()) {
                    continue;
                }
                String value = row.cells.get(column);
                if (TextUtils.isEmpty(value) || ("特色".equals(title) && "-".equals(value))) {
                    continue;
                }
                values.add(value);
            }
        }
        return new ArrayList<>(values);
    }

    /**
     * A null filter or an empty value removes the column's entry; anything else replaces it. The
     * icon and the visible rows are refreshed either way.
     */
    public final void applyFilter(int column, ColumnFilter filter) {
        if (filter == null || TextUtils.isEmpty(filter.value)) {
            filterIcons.remove(column);
        } else {
            filterIcons.put(column, filter);
        }
        updateFilterIcon(column);
        refreshRows();
    }

    /**
     * Always returns a new object, so popup edits stay local until confirm. numeric is not copied
     * and starts false, so every caller sets it.
     */
    public final ColumnFilter getOrCopyFilter(int column, String defaultOperator, String defaultValue) {
        ColumnFilter current = filterIcons.get(column);
        if (current == null) {
            return new ColumnFilter(defaultOperator, defaultValue);
        }
        return new ColumnFilter(current.operator, current.value);
    }

    /**
     * Rebuilds displayedRows from allRows, so the selection flags come back from allRows. It also
     * discards recycled row views, scrolls to the first row and reports the count to the host.
     */
    public final void refreshRows() {
        displayedRows = buildFilteredRows();
        if (adapter != null) {
            adapter.setRows(displayedRows);
        }
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
            recyclerView.scrollToPosition(0);
            recyclerView.requestLayout();
            recyclerView.invalidate();
        }
        updateSelectAllIcon();
        updateBatchBar();
        notifyActivityCount();
    }

    /**
     * Keeps allRows order, and each kept row is a copy, so changes to displayedRows never reach
     * allRows.
     */
    public final List<MaterialRow> buildFilteredRows() {
        List<MaterialRow> filteredRows = new ArrayList<>();
        if (allRows == null) {
            return filteredRows;
        }
        for (MaterialRow row : allRows) {
            if (matchesFilters(row)) {
                filteredRows.add(copyRow(row));
            }
        }
        return filteredRows;
    }

    /**
     * All filters must pass. A null row, a row without cells, or a row too short for any filtered
     * column is excluded.
     */
    public final boolean matchesFilters(MaterialRow row) {
        if (row == null || row.cells == null) {
            return false;
        }
        for (Map.Entry<Integer, ColumnFilter> entry : filterIcons.entrySet()) {
            int column = entry.getKey();
            if (column >= row.cells.size()) {
                return false;
            }
            if (!matchesFilter(row.cells.get(column), entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty operator or value accepts every cell, and a null cell is read as "". Checks run in
     * order: contains, not contains, < and >, numeric equality, then the exact-match list.
     */
    public final boolean matchesFilter(String value, ColumnFilter filter) {
        String actual = value == null ? "" : value;
        if (TextUtils.isEmpty(filter.operator) || TextUtils.isEmpty(filter.value)) {
            return true;
        }
        if (OPERATOR_CONTAINS.equals(filter.operator)) {
            return actual.contains(filter.value);
        }
        if (OPERATOR_NOT_CONTAINS.equals(filter.operator)) {
            return !actual.contains(filter.value);
        }
        // < and > always compare as numbers. = and 等于 compare as numbers only when filter.numeric
        // is set; otherwise they fall through to the exact-match list.
        if (OPERATOR_LESS.equals(filter.operator) || OPERATOR_GREATER.equals(filter.operator)) {
            return compareNumeric(actual, filter);
        }
        if (filter.numeric) {
            return compareNumeric(actual, filter);
        }
        // Exact match against any tab-separated candidate: with A and B checked, a cell "B" passes
        // but "AB" does not. Empty candidates never match.
        for (String candidate : filter.value.split(VALUE_SEPARATOR)) {
            if (!TextUtils.isEmpty(candidate) && actual.equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the cell or the target cannot be parsed, the result is false, so a numeric filter hides
     * rows with non-numeric cells. Any operator other than < and > means equality: the cell "10.0"
     * equals the target "10".
     */
    public final boolean compareNumeric(String actual, ColumnFilter filter) {
        try {
            double actualValue = Double.parseDouble(actual);
            double targetValue = Double.parseDouble(filter.value);
            if (OPERATOR_LESS.equals(filter.operator)) {
                return actualValue < targetValue;
            }
            if (OPERATOR_GREATER.equals(filter.operator)) {
                return actualValue > targetValue;
            }
            return actualValue == targetValue;
        } catch (Exception ignored) {
            return false;
        }
    }

    public final void notifyActivityCount() {
        // Skipped when the fragment is hosted by any other activity or is detached; the same holds
        // for the three tracking helpers below.
        if (getActivity() instanceof FcSxtGenerateConfirmHorizontalActivity) {
            FcSxtGenerateConfirmHorizontalActivity activity = (FcSxtGenerateConfirmHorizontalActivity) getActivity();
            activity.setTabCountForFragment(this, displayedRows == null ? 0 : displayedRows.size());
        }
    }

    public final void trackEvent(String eventName) {
        if (getActivity() instanceof FcSxtGenerateConfirmHorizontalActivity) {
            FcSxtGenerateConfirmHorizontalActivity activity = (FcSxtGenerateConfirmHorizontalActivity) getActivity();
            activity.statEvent(eventName);
        }
    }

    public final void trackEventWithCount(String eventName, int count) {
        if (getActivity() instanceof FcSxtGenerateConfirmHorizontalActivity) {
            FcSxtGenerateConfirmHorizontalActivity activity = (FcSxtGenerateConfirmHorizontalActivity) getActivity();
            activity.statEventWithAmount(eventName, count);
        }
    }

    public final String getTrackingSuffix() {
        if (getActivity() instanceof FcSxtGenerateConfirmHorizontalActivity) {
            FcSxtGenerateConfirmHorizontalActivity activity = (FcSxtGenerateConfirmHorizontalActivity) getActivity();
            return activity.getFragmentTitle(this);
        }
        return "";
    }

    /**
     * Shows the active or inactive drawable depending on hasFilterValue, for columns that have a
     * registered icon.
     */
    public final void updateFilterIcon(int column) {
        ImageView filterView = columnFilters.get(column);
        if (filterView == null) {
            return;
        }
        filterView.setBackgroundResource(hasFilterValue(column) ? R.drawable.sxt_shai_ok : R.drawable.sxt_shai_no);
    }

    /**
     * True only if some tab-separated part is non-empty, so a value made only of separators shows
     * the icon as inactive.
     */
    public final boolean hasFilterValue(int column) {
        ColumnFilter filter = filterIcons.get(column);
        if (filter == null || TextUtils.isEmpty(filter.value)) {
            return false;
        }
        for (String value : filter.value.split(VALUE_SEPARATOR)) {
            if (!TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tabs are matched by their text, so each tab's label must be exactly its operator string. An
     * empty operator leaves every tab unselected.
     */
    public final void updateTabStates(Context context, List<TextView> tabs, String selectedOperator) {
        for (TextView tabView : tabs) {
            boolean selected = selectedOperator.contentEquals(tabView.getText());
            tabView.setTextColor(Color.parseColor(selected ? "#315EFB" : "#191B1E"));
            tabView.setBackground(createRoundedBackground(context, selected ? "#F0F5FF" : "#F5F6FA", 4));
        }
    }

    /**
     * checkBoxes and options are filled in the same loop, so index i of one belongs to index i of
     * the other.
     */
    public final void syncCheckBoxes(List<CheckBox> checkBoxes, List<String> options, Set<String> checkedValues) {
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(checkedValues.contains(options.get(i)));
        }
    }

    /**
     * An empty selectedValue leaves every button unchecked and grey.
     */
    public final void updateRadioButtons(List<RadioButton> radioButtons, String selectedValue) {
        for (RadioButton radioButton : radioButtons) {
            boolean checked = selectedValue.contentEquals(radioButton.getText());
            radioButton.setChecked(checked);
            radioButton.setTextColor(Color.parseColor(checked ? "#0054E6" : "#111111"));
        }
    }

    public final TextView createTextView(Context context, String text, String color, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    /**
     * Replaces the platform button with a 14dp left compound drawable that changes with
     * state_checked. The empty state set is added last, so it applies only when the checked state
     * does not match.
     */
    public final CheckBox createCheckBox(Context context, String label, boolean checked) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(label);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        checkBox.setTextColor(Color.parseColor("#111111"));
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        checkBox.setButtonDrawable(null);
        checkBox.setBackground(null);
        StateListDrawable iconDrawable = new StateListDrawable();
        Drawable checkedDrawable = ContextCompat.getDrawable(context, R.drawable.checkbox_sxt_selected);
        Drawable uncheckedDrawable = ContextCompat.getDrawable(context, R.drawable.checkbox_sxt_no_selected);
        int iconSize = dp(context, 14);
        if (checkedDrawable != null) {
            checkedDrawable.setBounds(0, 0, iconSize, iconSize);
        }
        if (uncheckedDrawable != null) {
            uncheckedDrawable.setBounds(0, 0, iconSize, iconSize);
        }
        iconDrawable.addState(new int[] {android.R.attr.state_checked}, checkedDrawable);
        iconDrawable.addState(new int[] {}, uncheckedDrawable);
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        checkBox.setCompoundDrawables(iconDrawable, null, null, null);
        checkBox.setCompoundDrawablePadding(dp(context, 10));
        checkBox.setChecked(checked);
        return checkBox;
    }

    /**
     * The selector from createMatchIconSelector goes on the left, and the text colour is set here
     * and again by updateRadioButtons on every change.
     */
    public final RadioButton createRadioButton(Context context, String label, boolean checked) {
        RadioButton radioButton = new RadioButton(context);
        radioButton.setText(label);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        radioButton.setButtonDrawable(null);
        radioButton.setCompoundDrawablesWithIntrinsicBounds(createMatchIconSelector(context), null, null, null);
        radioButton.setCompoundDrawablePadding(dp(context, 10));
        radioButton.setChecked(checked);
        radioButton.setTextColor(Color.parseColor(checked ? "#0054E6" : "#111111"));
        return radioButton;
    }

    public final TextView createTabView(Context context, String label, boolean selected) {
        TextView tabView = createTextView(context, label, selected ? "#3A5BFD" : "#111111", 14);
        tabView.setGravity(Gravity.CENTER);
        tabView.setBackground(createRoundedBackground(context, selected ? "#F2F7FF" : "#EFF0F6", 6));
        int padding = dp(context, 6);
        tabView.setPadding(0, padding, 0, padding);
        return tabView;
    }

    /**
     * Checked and unchecked icons are each bounded to 24dp by loadScaledDrawable; the empty state
     * set is added last as the fallback.
     */
    public final StateListDrawable createMatchIconSelector(Context context) {
        StateListDrawable iconDrawable = new StateListDrawable();
        iconDrawable.addState(new int[] {android.R.attr.state_checked},
            loadScaledDrawable(context, R.drawable.match_selected));
        iconDrawable.addState(new int[] {},
            loadScaledDrawable(context, R.drawable.match_not_selected));
        return iconDrawable;
    }

    /**
     * Returns null when the resource cannot be loaded; bounds are set only on a loaded drawable.
     */
    public final Drawable loadScaledDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            int size = dp(context, 24);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    public final GradientDrawable createRoundedBackground(Context context, String color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(dp(context, radiusDp));
        return drawable;
    }

    public final GradientDrawable createTopRoundedBackground(Context context, String color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        float radius = dp(context, radiusDp);
        // Radii are given as x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two top corners are rounded.
        drawable.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
        return drawable;
    }

    /**
     * Paints a 1px line in the given colour under rows, inside the RecyclerView's horizontal
     * padding.
     */
    public static class DividerDecoration extends RecyclerView.ItemDecoration {

        public final Paint paint;

        public DividerDecoration(int color) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int childCount = parent.getChildCount();
            // Stops before the last child, so no line is drawn under the last visible row, though
            // getItemOffsets still reserves 1px below it.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line sits in the 1px gap that getItemOffsets adds below each child, past its
                // bottom margin.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), top + 1, paint);
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Adds 68dp to each column's width plus its CELL_MARGIN. For four text columns that is 68 + 4
     * × (120 + 24) = 644dp; with the image column it is 68 + (107 + 24) + 3 × 144 = 631dp.
     */
    public static int tableWidth(Context context, int columnCount, boolean showCheckColumn) {
        // 总宽度 = 固定起始宽度 + 每列宽度及列间距。
        int width = dp(context, 68);
        for (int i = 0; i < columnCount; i++) {
            width += cellWidth(context, i, showCheckColumn) + dp(context, CELL_MARGIN);
        }
        return width;
    }

    /**
     * 107dp for column 0 when the image column is shown; 120dp for every other column.
     */
    public static int cellWidth(Context context, int columnIndex, boolean showCheckColumn) {
        return dp(context, columnIndex == 0 && showCheckColumn ? FIRST_COLUMN_WIDTH : DEFAULT_COLUMN_WIDTH);
    }
}
