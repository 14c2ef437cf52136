/*
 * Binds real-time query results to rows showing the query, its keyword, and display and click
 * counts, under an optional date header. Row 0 always shows its date. In by-day mode, any row
 * whose date differs from the row above also shows its date, so the rows group by date only when
 * the list is ordered by date.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.melvilix.bean.RealTimeQueryResultType;
import com.baidu.melvilix.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SearchWordReportListAdapter extends BaseAdapter {

    /**
     * Starts empty but may be replaced by null through setDataList, in which case getCount returns
     * 0.
     */
    private List<RealTimeQueryResultType> dataList = new ArrayList<RealTimeQueryResultType>();
    private LayoutInflater layoutInflater;
    private boolean isByDay;
    /**
     * Shown in place of a count whose value is -2.
     */
    private final static String NO_DATA = "--";

    public SearchWordReportListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<RealTimeQueryResultType> dataList) {
        this.dataList = dataList;
    }

    public boolean isByDay() {
        return isByDay;
    }

    public void setByDay(boolean isByDay) {
        this.isByDay = isByDay;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, there is no bounds check, so an out-of-range position throws from
        // List.get.
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.search_keyword_item, null);
            viewHolder.dateArea = (TextView) convertView.findViewById(R.id.time_area);
            viewHolder.searchKeywordName = (TextView) convertView
                    .findViewById(R.id.search_keyword_name);
            viewHolder.searchWordName = (TextView) convertView.findViewById(R.id.search_word_name);
            viewHolder.display = (TextView) convertView.findViewById(R.id.search_word_display);
            viewHolder.click = (TextView) convertView.findViewById(R.id.search_word_click);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null element skips all binding, and the reused row keeps whatever texts it already
        // had.
        RealTimeQueryResultType data = dataList.get(position);
        if (data != null) {
            viewHolder.searchWordName.setText(data.getQuery());
            // Only the fourth entry, index 3, is shown as the keyword name, and only when the
            // array has at least four entries.
            if (data.getQueryInfo() != null && data.getQueryInfo().length >= 4) {
                viewHolder.searchKeywordName.setText(data.getQueryInfo()[3]);
            }
            if (data.getKpis() != null && data.getKpis().length > 0) {
                // kpis[0] feeds the display column and kpis[1] the click column. For example, 15
                // is shown as "15" and -2 as "--".
                int display = data.getKpis()[0];
                if (display == -2) {
                    viewHolder.display.setText(NO_DATA);
                } else {
                    viewHolder.display.setText("" + display);
                }
            }
            if (data.getKpis() != null && data.getKpis().length > 1) {
                int click = data.getKpis()[1];
                if (click == -2) {
                    viewHolder.click.setText(NO_DATA);
                } else {
                    viewHolder.click.setText("" + click);
                }
            }
            // With by-day mode and dates [d1, d1, d2], rows 0 and 2 show a header and row 1 hides
            // it. If the previous row or its date is null, or by-day mode is off, only row 0 gets
            // a header.
            boolean showDateByDay = false;
            if (isByDay && position > 0 && dataList.get(position - 1) != null
                    && dataList.get(position - 1).getDate() != null) {
                showDateByDay = !dataList.get(position - 1).getDate().equals(data.getDate());
            } else {
                showDateByDay = false;
            }
            // GONE must be set explicitly because a reused row may still have a visible header.
            if (position == 0 || showDateByDay) {
                viewHolder.dateArea.setVisibility(View.VISIBLE);
                viewHolder.dateArea.setText(data.getDate());
            } else {
                viewHolder.dateArea.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    private static class ViewHolder {
        TextView dateArea;
        TextView searchKeywordName;
        TextView searchWordName;
        TextView display;
        TextView click;
    }

}
