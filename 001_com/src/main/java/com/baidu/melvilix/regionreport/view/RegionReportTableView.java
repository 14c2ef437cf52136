/*
 * Configures a horizontal report table whose rows have sixteen cells, with the first cell fixed, a
 * header and a row layout, and no footer. The header and row binders fill a holder array: the
 * fixed region view goes at index 0, and each child of props_container goes after it, offset by
 * getFixedCount(). Row clicks and footer binding do nothing.
 */
package com.baidu.melvilix.regionreport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mainuilib.R;
import com.baidu.searchword.view.HorizontalTableView;

public class RegionReportTableView extends HorizontalTableView {
    public RegionReportTableView(Context context) {
        super(context);
    }

    public RegionReportTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionReportTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewCount() {
        // Total cells per row, counting the fixed one. With one fixed cell, this leaves fifteen
        // slots for the children of props_container.
        return 16;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_layout_horizontal_region_report;
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.item_layout_horizontal_region_report_header;
    }

    @Override
    public int getFooterLayout() {
        // Returns 0 in place of a layout id, and bindFooterViews below is empty to match.
        return 0;
    }

    @Override
    public int getFixedCount() {
        // This count is both the number of fixed cells and the offset both loops add. Changing it
        // moves every props child to a different index, while the region view stays at 0.
        return 1;
    }

    @Override
    public void bindRowClick(View view, report.table.ReportRow reportInfo) {

    }

    @Override
    public void bindHeaderViews(ItemHolder headerViewHolder, View view) {
        ViewGroup props = (ViewGroup) view.findViewById(R.id.props_container);
        headerViewHolder.views[0] = view.findViewById(R.id.fixed_view_region);
        for (int i = 0; i < props.getChildCount(); i++) {
            // Child i lands at index i + 1. For example, child 0 goes to views[1] and child 14 to
            // views[15].
            headerViewHolder.views[getFixedCount() + i] = props.getChildAt(i);
        }
    }

    @Override
    public void bindRowViews(FooterHolder viewHolder, View view) {
        ViewGroup props = (ViewGroup) view.findViewById(R.id.props_container);
        // The row's fixed cell and every props child are cast to TextView, so a different view
        // type in the row layout throws ClassCastException here.
        viewHolder.textViews[0] = (TextView) view.findViewById(R.id.fixed_view_region);
        for (int i = 0; i < props.getChildCount(); i++) {
            viewHolder.textViews[getFixedCount() + i] = (TextView) props.getChildAt(i);
        }
    }

    @Override
    public void bindFooterViews(FooterHolder viewHolder, View view) {
    }
}
