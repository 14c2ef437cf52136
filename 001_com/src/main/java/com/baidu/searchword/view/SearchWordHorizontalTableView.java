/*
 * Search-word report table with three fixed columns (time, keyword, search word) followed by
 * scrollable cells from props_container, in 21 slots in all. A tap on a row's search-word cell is
 * reported to a separate listener.
 */
package com.baidu.searchword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.fengchaolib.R;

import report.table.ReportRow;

public class SearchWordHorizontalTableView extends HorizontalTableView {
    public SearchWordClickListener searchWordListener;

    public SearchWordHorizontalTableView(Context context) {
        this(context, null);
    }

    public SearchWordHorizontalTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchWordHorizontalTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.item_layout_horizontal_search_word_report_header;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_layout_horizontal_search_word_report;

    }

    @Override
    public int getFooterLayout() {
        return R.layout.item_layout_horizontal_search_word_report_footer;
    }

    @Override
    public int getFixedCount() {
        // Must match the three fixed ids bound to slots 0 to 2 in each bind method below.
        return 3;
    }

    @Override
    public int getViewCount() {
        // Size of every holder array: 3 fixed slots plus room for 18 props_container children.
        return 21;
    }

    @Override
    public void bindRowClick(View itemView, ReportRow row) {

        // Replaced on each bind, so the click reports the row this view currently shows.
        itemView.findViewById(R.id.fixed_view_search_word).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchWordListener != null) {
                    searchWordListener.onSearchWordClick(row);
                }
            }
        });
    }

    @Override
    public void bindRowViews(HorizontalTableView.FooterHolder holder, View itemView) {
        ViewGroup container = itemView.findViewById(R.id.props_container);
        holder.textViews[0] = itemView.findViewById(R.id.fixed_view_time);
        holder.textViews[1] = itemView.findViewById(R.id.fixed_view_keyword);
        holder.textViews[2] = itemView.findViewById(R.id.fixed_view_search_word);
        // Container child i goes to slot i + 3, so child 0 fills slot 3.
        for (int i = 0; i < container.getChildCount(); i++) {
            holder.textViews[i + getFixedCount()] = (TextView) container.getChildAt(i);
            if (i >= getViewCount() - getFixedCount()) {
                holder.textViews[i + getFixedCount()].setVisibility(GONE);
            }
        }
    }

    @Override
    public void bindHeaderViews(HorizontalTableView.ItemHolder holder, View headView) {
        ViewGroup container = headView.findViewById(R.id.props_container);
        holder.views[0] = headView.findViewById(R.id.fixed_view_time);
        holder.views[1] = headView.findViewById(R.id.fixed_view_keyword);
        holder.views[2] = headView.findViewById(R.id.fixed_view_search_word);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Kept as plain Views, so a sortable cell may be a container that holds a text_view
            // child.
            holder.views[i + getFixedCount()] = container.getChildAt(i);
        }
    }

    @Override
    public void bindFooterViews(FooterHolder holder, View footerView) {
        ViewGroup container = footerView.findViewById(R.id.props_container);
        holder.textViews[0] = footerView.findViewById(R.id.fixed_view_time);
        holder.textViews[1] = footerView.findViewById(R.id.fixed_view_keyword);
        holder.textViews[2] = footerView.findViewById(R.id.fixed_view_search_word);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each footer container child is cast to TextView, so every child there must be a
            // TextView.
            holder.textViews[i + getFixedCount()] = (TextView) container.getChildAt(i);

        }
    }

    public void setOnSearchWordClickListener(SearchWordClickListener listener) {
        this.searchWordListener = listener;
    }

    public interface SearchWordClickListener {
        void onSearchWordClick(ReportRow row);
    }
}
