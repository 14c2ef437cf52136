/*
 * Fills a reused search_keyword_item view for each entry of listData, the list the base adapter
 * keeps. getView reads the term, the fourth query-info string, the first two KPI figures and the
 * date. It compares the date with the previous entry's to decide whether the date header shows;
 * setByDay switches between one header at the top and one at each change of date.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.RealTimeQueryResultType;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.fengchaolib.R;

import java.util.List;

/**
 * Rows of the search-term report: the term, its keyword, its impressions and clicks ("--" for a
 * figure of -2), and the date over the first row and, by day, over each row that starts a new date.
 */
public class SearchKeyReportAdapter extends UmbrellaBaseAdapter<RealTimeQueryResultType> {

    private final LayoutInflater inflater;
    private boolean byDay;

    public SearchKeyReportAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** The screen's name for the list; it refreshes the rows itself. */
    public void setData(List<RealTimeQueryResultType> data) {
        listData = data;
    }

    public List<RealTimeQueryResultType> getData() {
        return listData;
    }

    public void setByDay(boolean byDay) {
        this.byDay = byDay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_keyword_item, parent, false);
        }
        RealTimeQueryResultType row = listData.get(position);
        ((TextView) convertView.findViewById(R.id.search_word_name)).setText(row.getQuery());
        // The keyword is index 3 of the query info; shorter or null info gives an empty text.
        String[] info = row.getQueryInfo();
        ((TextView) convertView.findViewById(R.id.search_keyword_name)).setText(
                info != null && info.length >= 4 ? info[3] : "");
        int[] kpis = row.getKpis();
        ((TextView) convertView.findViewById(R.id.search_word_display)).setText(figure(kpis, 0));
        ((TextView) convertView.findViewById(R.id.search_word_click)).setText(figure(kpis, 1));
        TextView date = convertView.findViewById(R.id.time_area);
        // Example with byDay on and dates A, A, B: rows 0 and 2 show the header and row 1 hides
        // it; a null date on a later row hides it.
        boolean newDate = byDay && position > 0 && row.getDate() != null
                && !row.getDate().equals(listData.get(position - 1).getDate());
        date.setVisibility(position == 0 || newDate ? View.VISIBLE : View.GONE);
        // The text is set even when hidden, so a reused view never keeps another row's date.
        date.setText(row.getDate());
        return convertView;
    }

    private static String figure(int[] kpis, int index) {
        if (kpis == null || kpis.length <= index) {
            return "";
        }
        // Index 0 is impressions and 1 clicks; a missing array or index gives an empty text.
        return kpis[index] == -2 ? "--" : String.valueOf(kpis[index]);
    }
}
