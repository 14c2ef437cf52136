/*
 * Builds a report table from a sortable header row, a pull-to-refresh list of rows and an optional
 * summary footer, all inflated into one vertical layout by the constructor. Subclasses supply the
 * layouts and fill holder arrays with per-column views, where slots 0 to getFixedCount()-1 are
 * fixed cells and later slots come from props_container. The header's horizontal scroll view
 * pushes its position to the footer's and to each row's scroll view, so the columns stay aligned.
 * Tapping a sortable header cell cycles its sort tag, resets the other cells, reports the column
 * and order, and requests a refresh. bindData then relabels the header, fills the footer, hides
 * unused columns and replaces the rows.
 */
package com.baidu.searchword.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.baidu.datareport.landscape.view.CustomMPtrFrameLayout;
import com.baidu.datareport.landscape.view.SyncHScrollView;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexResponse;

import report.table.ReportRow;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrHandler;

public abstract class HorizontalTableView extends LinearLayout implements View.OnClickListener {
    /**
     * Sort states live in each header cell's R.id.key_sort tag. getSortNext treats null, SORT_ASC
     * and SORT_NONE alike as "go to DESC".
     */
    public static final int SORT_DESC = 1;
    public static final int SORT_ASC = 2;
    public static final int SORT_NONE = 3;

    /**
     * Shared by the header touch listener and every ScrollTouchListener. A gesture becomes
     * SCROLL_ACTIVE once it drifts past the touch slop, and it stays active until the next
     * ACTION_DOWN.
     */
    public static final int SCROLL_IDLE = 0;
    public static final int SCROLL_ACTIVE = 1;

    /**
     * 滚动状态
     */
    public int scrollState = SCROLL_IDLE;

    /**
     * lastX is the rounded x of the last down or active move. moved is set by the header listener
     * and checked on ACTION_UP. ptrMoved is set by ScrollTouchListener and consumed by the list's
     * item click listener.
     */
    public int lastX;
    public boolean moved;
    public boolean ptrMoved;

    public View headView;
    public View footView;
    public ListView listView;

    public ReportAdapter adapter;
    public ItemClickListener itemListener;
    public SortClickListener sortListener;
    public Map<String, ReportIndexResponse.ColumnInfo> columnConfigs;
    public boolean loadingMore;
    public CustomMPtrFrameLayout ptrFrame;
    public PtrHandler ptrHandler;
    public View errorLayout;
    public TextView errorTips;
    public View retryButton;
    public SyncHScrollView headScroll;
    public SyncHScrollView footScroll;
    public View headerView;
    public View footerView;
    public ItemHolder itemHolder;
    public FooterHolder footerHolder;
    public int headerLayoutRes;
    public int itemLayoutRes;
    public int footerLayoutRes;
    /**
     * Pending sort highlight stored by setSortState, applied and then cleared by the next full
     * fillHeaderCells pass.
     */
    public String sortColumn;
    public String sortOrder;

    public void setOnTableViewItemClickListener(ItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnTableViewSortItemClickListener(SortClickListener listener) {
        sortListener = listener;
    }

    /**
     * Anything other than SORT_DESC or SORT_ASC, including SORT_NONE or the -1 from getSortNext,
     * maps to an empty string.
     */
    public final String toSortOrder(int sort) {
        String sortOrder = "";
        if (sort == SORT_DESC) {
            sortOrder = "DESC";
        } else if (sort == SORT_ASC) {
            sortOrder = "ASC";
        }

        return sortOrder;
    }

    /**
     * The listener hears the new sort first, and only then does the list jump to its first row and
     * a refresh get requested from the ptr frame.
     */
    public final void notifySortChanged(String sortColumn, String sortOrder) {
        if (sortListener != null) {
            sortListener.onSortClick(sortColumn, sortOrder);
        }

        listView.setSelection(0);
        ptrFrame.postRefreshAction();
    }

    /**
     * Only children of the header's props_container are touched, so the fixed cells keep their
     * state. Every other cell is tagged SORT_NONE, so its next tap starts at DESC. The tapped view
     * keeps its tag so getSortNext can toggle it.
     */
    public final void resetOtherSortIcons(View v) {
        ViewGroup viewGroup = headView.findViewById(R.id.props_container);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView != v) {
                childView.setTag(R.id.key_sort, SORT_NONE);
                TextView textView = childView.findViewById(R.id.text_view);
                if (textView != null) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_unsort, 0);
                }
            }
        }
    }

    /**
     * Nothing is redrawn here. The values take effect on the next fillHeaderCells, which clears
     * them afterwards, so one call styles one header fill.
     */
    public void setSortState(String sortColumn, String sortOrder) {
        this.sortColumn = sortColumn;
        this.sortOrder = sortOrder;

    }

    /**
     * The header and footer are filled before updateColumnVisibility, which overwrites footer cell
     * 0 with the total label. dataSummary and its cells must be non-null here because cells.size()
     * is read directly.
     */
    public void bindData(ReportRow dataSummary, ArrayList<? extends ReportRow> rowData, boolean clear) {
        fillHeaderCells(dataSummary, clear);
        fillFooterValues(dataSummary, clear);
        updateColumnVisibility(dataSummary.cells.size());
        setListData(rowData);
    }

    public void setData(ReportRow dataSummary, ArrayList<? extends ReportRow> rowData) {
        bindData(dataSummary, rowData, false);

    }

    /**
     * A null or empty list returns early and leaves the previous rows showing. A non-empty list
     * replaces them.
     */
    private void setListData(List<? extends ReportRow> elements) {
        if (elements == null || elements.size() == 0) {
            return;
        }
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        adapter.items.addAll(elements);
        adapter.notifyDataSetChanged();
    }

    /**
     * Header view i is labelled with summaries.cells[i], up to the shorter of the two lengths.
     * Plain TextViews are fixed labels. Other views are sortable cells that store their column key
     * as the tag and route clicks to onClick.
     */
    public final void fillHeaderCells(ReportRow summaries, boolean clear) {
        if (null == summaries || summaries.cells == null) {
            return;
        }
        // The loop stops at the shorter of the holder slots and the cells, so extra cells or extra
        // views are left as they were.
        for (int i = 0; i < itemHolder.views.length && i < summaries.cells.size(); ++i) {
            View view = itemHolder.views[i];
            String column = summaries.cells.get(i);
            // Fixed cells bound as TextViews only get their label. They never get a click listener
            // or a sort icon.
            if (view instanceof TextView) {
                ((TextView) view).setText(getColumnText(column));
            } else {
                view.setTag(column);
                view.setOnClickListener(this);
                TextView textView = view.findViewById(R.id.text_view);
                textView.setText(getColumnText(column));
                // When either pending value is empty, icons and sort tags from earlier taps are
                // left unchanged.
                if (!TextUtils.isEmpty(sortOrder) && !TextUtils.isEmpty(sortColumn)) {
                    if (sortColumn.equalsIgnoreCase(column)) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                "DESC".equalsIgnoreCase(sortOrder) ? R.drawable.icon_desc : R.drawable.icon_asc, 0);
                        // The current state is stored in the tag so the next tap toggles it. For
                        // example, DESC here makes the next tap ASC.
                        view.setTag(R.id.key_sort, "DESC".equalsIgnoreCase(sortOrder) ? SORT_DESC : SORT_ASC);
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_unsort, 0);
                        // A null tag makes the next tap on this cell start at DESC.
                        view.setTag(R.id.key_sort, null);
                    }
                }
            }
        }
        // This is reached only when summaries and its cells are non-null, so an early return keeps
        // the pending sort for a later call.
        sortOrder = null;
        sortColumn = null;
    }

    public final void fillFooterValues(ReportRow summaries, boolean clear) {

        if (null == summaries || summaries.summaryCells == null) {
            return;
        }

        // Footer slot i shows summaryCells[i], up to the shorter of the two lengths.
        for (int i = 0; i < footerHolder.textViews.length && i < summaries.summaryCells.size(); ++i) {
            footerHolder.textViews[i].setText(summaries.summaryCells.get(i));
        }
    }

    /**
     * colCount counts the fixed columns too, while props_container holds only the scrollable ones,
     * so child i is column i + getFixedCount(). For example, with 3 fixed columns and colCount 10,
     * children 0 to 6 stay visible and 7 onward are GONE. Footer children are toggled at the same
     * index.
     */
    public final void updateColumnVisibility(int colCount) {
        ViewGroup headGroup = headView.findViewById(R.id.props_container);
        ViewGroup footGroup = null;
        if (footView != null) {
            footGroup = footView.findViewById(R.id.props_container);
            // This runs after fillFooterValues, so it always replaces whatever summary value was
            // put in the first footer cell.
            footerHolder.textViews[0].setText("总计");
        }
        for (int i = 0; i < headGroup.getChildCount(); i++) {
            View headChild = headGroup.getChildAt(i);
            View footChild = null;
            if (footGroup != null) {
                footChild = footGroup.getChildAt(i);
            }
            if (i >= colCount - getFixedCount()) {
                headChild.setVisibility(View.GONE);
                if (footChild != null) {
                    footChild.setVisibility(View.GONE);
                }
            } else {
                headChild.setVisibility(View.VISIBLE);
                if (footChild != null) {
                    footChild.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        resetOtherSortIcons(v);
        String column = (String) v.getTag();
        TextView textView = v.findViewById(R.id.text_view);
        int sort = getSortNext(v);
        // Every result other than SORT_DESC, including -1, shows the ascending icon.
        int drawable = sort == SORT_DESC ? R.drawable.icon_desc : R.drawable.icon_asc;
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        notifySortChanged(column, toSortOrder(sort));
    }

    /**
     * Cycles null to DESC, DESC to ASC, and ASC or NONE to DESC, writing the new state back into
     * the tag. A non-Integer tag returns -1 and leaves the tag unchanged.
     */
    private int getSortNext(View v) {
        Object sort = v.getTag(R.id.key_sort);
        if (sort == null) {
            v.setTag(R.id.key_sort, SORT_DESC);
            sort = SORT_DESC;
        } else if (sort instanceof Integer) {
            if ((Integer) sort == SORT_DESC) {
                v.setTag(R.id.key_sort, SORT_ASC);
                sort = SORT_ASC;
            } else {
                v.setTag(R.id.key_sort, SORT_DESC);
                sort = SORT_DESC;
            }
        } else {
            sort = -1;
        }
        return (Integer) sort;
    }


    /**
     * Unlike setListData, this keeps the existing rows and adds the new ones after them. Null or
     * empty input is ignored.
     */
    public void appendList(ArrayList<? extends ReportRow> rowData) {
        if (rowData == null || rowData.size() == 0) {
            return;
        }
        adapter.items.addAll(rowData);
        adapter.notifyDataSetChanged();
    }


    /**
     * Falls back to the raw column key when there are no configs or no entry for that key.
     */
    public final String getColumnText(String column) {
        if (columnConfigs != null) {
            ReportIndexResponse.ColumnInfo columnInfo = columnConfigs.get(column);
            if (columnInfo != null) {
                column = columnInfo.columnText;
            }
        }

        return column;
    }

    public void setColumnConfigs(Map<String, ReportIndexResponse.ColumnInfo> columnConfigs) {
        this.columnConfigs = columnConfigs;
    }


    public final void notifyItemClick(ReportRow row) {
        if (itemListener != null) {
            itemListener.onTableItemClick(row);
        }
    }


    public void setMode(PtrFrameLayout.Mode mode) {
        ptrFrame.setMode(mode);
    }


    public interface ItemClickListener {
        void onTableItemClick(ReportRow row);
    }

    public interface SortClickListener {
        void onSortClick(String column, String sort);
    }


    // Forwards touches to the header scroll view and tracks horizontal drags so list item clicks can be skipped
    public class ScrollTouchListener implements View.OnTouchListener {

        /**
         * Returns false so the touched view still handles the event itself. Only ptrMoved is set
         * here, and ACTION_UP is not handled.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            headScroll.onTouchEvent(event);
            ViewConfiguration viewConfiguration = ViewConfiguration.get(v.getContext());
            final int touchSlop = viewConfiguration.getScaledTouchSlop();
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    ptrMoved = false;
                    scrollState = SCROLL_IDLE;
                    // Adding 0.5 before the int cast rounds a non-negative x to the nearest pixel.
                    lastX = (int) (event.getX() + 0.5f);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int x = (int) (event.getX() + 0.5f);
                    int dx = lastX - x;
                    // Until the gesture turns active, lastX stays at the down point, so dx is the
                    // total drift. For example, with a slop of 8, a down at 100 and a move to 109
                    // gives dx = -9, and |dx| > 8 activates the gesture.
                    if (scrollState != SCROLL_ACTIVE) {
                        ptrMoved = false;
                        if (Math.abs(dx) > touchSlop) {
                            ptrMoved = true;
                        }
                        if (ptrMoved) {
                            scrollState = SCROLL_ACTIVE;
                        }
                    }
                    if (scrollState == SCROLL_ACTIVE) {
                        lastX = x;
                    }
                    break;
                }
            }

            return false;
        }
    }


    /**
     * Mirrors the header's scroll onto one target view and ignores a null target. initViews adds
     * one for the footer, and getView adds one for each newly inflated row.
     */
    public static class ScrollSyncListener implements SyncHScrollView.OnScrollChangedListener {

        public SyncHScrollView scrollView;

        public ScrollSyncListener(SyncHScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldy) {
            if (scrollView != null) {
                scrollView.smoothScrollTo(x, y);
            }
        }
    }

    /**
     * Header views indexed by column: the fixed cells first, then the props_container children.
     */
    public class ItemHolder {
        public View[] views;

        public ItemHolder(int length) {
            views = new View[length];
        }
    }

    /**
     * Used for the footer and also for every list row's cell TextViews.
     */
    public class FooterHolder {
        public TextView[] textViews;

        public FooterHolder(int length) {
            textViews = new TextView[length];
        }
    }

    public class ReportAdapter extends BaseAdapter {

        /**
         * setListData replaces this list in place, and appendList adds to it.
         */
        public List<ReportRow> items = new ArrayList<>();

        public SyncHScrollView headScroll;


        public ReportAdapter(SyncHScrollView headScroll) {
            this.headScroll = headScroll;
        }

        public void appendItems(List<ReportRow> rows) {
            items.addAll(rows);
            notifyDataSetChanged();
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public ReportRow getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object holder = null;
            // Only newly inflated rows register a sync listener, so the listeners on headScroll
            // grow with the number of row views created, not with the number of items.
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, null);
                holder = new FooterHolder(getViewCount());
                final SyncHScrollView scrollView = convertView.findViewById(R.id.horizontalScrollView1);
                headScroll.addOnScrollChangedListener(new ScrollSyncListener(scrollView));
                // A new row starts where the header stands, once it is laid out.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(headScroll.getScrollX(), 0);
                    }
                });
                // The subclass fills the holder's slots before the holder is stored as the row's
                // tag for reuse.
                bindRowViews((FooterHolder) holder, convertView);
                convertView.setTag(holder);


            } else {
                holder = convertView.getTag();
            }


            // Slots beyond this row's cells are set to an empty string, so a recycled view never
            // shows values from an earlier row.
            for (int i = 0; i < ((FooterHolder) holder).textViews.length; i++) {
                if (i < items.get(position).cells.size()) {
                    ((FooterHolder) holder).textViews[i].setText(items.get(position).cells.get(i));
                } else {
                    ((FooterHolder) holder).textViews[i].setText("");
                }
            }
            // Called on every bind, so the click target refers to the row now shown and not the
            // one the view was created for.
            bindRowClick(convertView, items.get(position));
            return convertView;
        }


    }

    public abstract int getHeaderLayout();

    public abstract int getItemLayout();

    public abstract int getFooterLayout();

    /**
     * The number of leading columns kept outside props_container. updateColumnVisibility subtracts
     * it from the column count.
     */
    public abstract int getFixedCount();

    /**
     * The size of every holder array. It must cover the fixed cells plus every props_container
     * child the subclass binds.
     */
    public abstract int getViewCount();

    public abstract void bindRowClick(View itemView, ReportRow row);

    public abstract void bindRowViews(FooterHolder holder, View itemView);

    public abstract void bindHeaderViews(ItemHolder holder, View headView);

    public abstract void bindFooterViews(FooterHolder holder, View footerView);

    public HorizontalTableView(Context context) {
        this(context, null);
    }

    public HorizontalTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These abstract getters run inside the superclass constructor, before subclass fields are
        // initialised, so implementations must return constants.
        headerLayoutRes = getHeaderLayout();
        itemLayoutRes = getItemLayout();
        footerLayoutRes = getFooterLayout();
        initViews();

    }


    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.horizontal_table_layout, this);
        if (headerLayoutRes != 0) {
            headerView = LayoutInflater.from(getContext()).inflate(headerLayoutRes, null);
            ViewGroup viewGroup = findViewById(R.id.header_container);
            viewGroup.addView(headerView, 0);
            itemHolder = new ItemHolder(getViewCount());
            bindHeaderViews(itemHolder, headerView);

            headView = findViewById(R.id.layout_head);

            headScroll = headView.findViewById(R.id.horizontalScrollView1);
            headView.setClickable(true);
            // Scrolls the header horizontally and turns a tap into a click on the column under the finger
            headView.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every event is forwarded so dragging anywhere on the header scrolls it.
                    headScroll.onTouchEvent(event);
                    ViewConfiguration viewConfiguration = ViewConfiguration.get(v.getContext());
                    final int touchSlop = viewConfiguration.getScaledTouchSlop();
                    switch (MotionEventCompat.getActionMasked(event)) {
                        case MotionEvent.ACTION_DOWN:
                            moved = false;
                            scrollState = SCROLL_IDLE;
                            lastX = (int) (event.getX() + 0.5f);
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            int x = (int) (event.getX() + 0.5f);
                            int dx = lastX - x;
                            if (scrollState != SCROLL_ACTIVE) {
                                moved = false;
                                if (Math.abs(dx) > touchSlop) {
                                    moved = true;
                                }
                                if (moved) {
                                    scrollState = SCROLL_ACTIVE;
                                }
                            }
                            if (scrollState == SCROLL_ACTIVE) {
                                lastX = x;
                            }
                            break;
                        }

                        // On release without a drag, the lift point in raw screen coordinates is
                        // hit-tested against each props_container child. Only the first hit is
                        // clicked, which reaches onClick for sortable cells.
                        case MotionEvent.ACTION_UP:
                            ViewGroup viewGroup = v.findViewById(R.id.props_container);
                            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                View view = viewGroup.getChildAt(i);
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                RectF rect = new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                                if (!moved && (rect.contains(event.getRawX(), event.getRawY()))) {
                                    view.performClick();
                                    break;
                                }
                            }
                            break;
                    }

                    return false;
                }
            });
        }

        if (footerLayoutRes != 0) {

            footerView = LayoutInflater.from(getContext()).inflate(footerLayoutRes, null);
            // Added to this LinearLayout after the inflated table layout, so it sits below the
            // list.
            addView(footerView);
            footerHolder = new FooterHolder(getViewCount());
            bindFooterViews(footerHolder, footerView);
            footView = findViewById(R.id.layout_footer);
            footScroll = footView.findViewById(R.id.horizontalScrollView1);
            footView.setClickable(true);
            footView.setOnTouchListener(new ScrollTouchListener());
            headScroll.addOnScrollChangedListener(new ScrollSyncListener(footScroll));

        }

        listView = findViewById(R.id.rv_list_product);
        adapter = new ReportAdapter(headScroll);
        listView.setAdapter(adapter);
        // A click that ends a horizontal drag is swallowed once and ptrMoved is reset, so the next
        // tap opens its row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ptrMoved) {
                    ptrMoved = false;
                } else {
                    ReportRow item = adapter.getItem(position);
                    notifyItemClick(item);
                }
            }
        });

        ptrFrame = findViewById(R.id.ptr_frame_layout);
        ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        ptrFrame.setPtrHeaderViewHandler(new BlackTextPtrHeader(getContext()));
        ptrFrame.setPtrFooterViewHandler(new BlackTextPtrFooter(getContext()));
        // Wraps the outer handler. loadingMore is recorded before forwarding, and ptrHandler is
        // read at callback time, so setPtrHandler may be called later.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadingMore = true;
                if (ptrHandler != null) {
                    ptrHandler.onLoadMoreBegin(frame);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadingMore = false;
                if (ptrHandler != null) {
                    ptrHandler.onRefreshBegin(frame);
                }
            }
        });
        // Drags over the list area also scroll the header, which then moves every row through its
        // sync listener.
        ptrFrame.setOnTouchListener(new ScrollTouchListener());

        errorLayout = findViewById(R.id.error_layout);
        errorTips = findViewById(R.id.error_tips);
        retryButton = findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showError(View.GONE, "");
                ptrFrame.postRefreshAction();
            }
        });
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /**
     * During load-more, a request to show the error is ignored so the rows already loaded stay.
     * Hiding is still allowed. Showing the error empties the list.
     */
    public void setErrorState(int visibility, String tips, boolean hideReload) {
        if (loadingMore && visibility == View.VISIBLE) {
            return;
        }
        if (visibility == View.VISIBLE) {
            adapter.clearItems();
        }
        errorLayout.setVisibility(visibility);
        errorTips.setText(tips);
        retryButton.setVisibility(hideReload ? View.GONE : View.VISIBLE);
    }

    public void showError(int visibility, String tips) {
        setErrorState(visibility, tips, false);
    }

    public void startRefresh() {
        ptrFrame.postRefreshAction();
    }

    public void finishRefresh() {
        ptrFrame.postRefreshComplete();
    }

}
