/*
 * Shows a list of date strings, one TextView per row, with a holder cached in each row view's tag
 * so recycled rows skip findViewById.
 */
package mcc.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.mccaccountlib.R;

import java.util.List;

public class DateListAdapter extends UmbrellaBaseAdapter {

    public static final String TAG = "DateAdapter";
    /**
     * Holds whichever holder getView bound last; each call overwrites it.
     */
    public DateViewHolder viewHolder;
    public Context context;

    public DateListAdapter(Context context, List<String> list) {
        this.context = context;
        // The strings become listData, which getItem reads in getView.
        setListData(list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            viewHolder = new DateViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.mcc_date_item, null);
            viewHolder.setDateText((TextView) view.findViewById(R.id.tv_date_item));
            view.setTag(viewHolder);
        } else {
            viewHolder = (DateViewHolder) view.getTag();
        }

        // The background is set white on every bind, recycled rows included.
        view.setBackgroundColor(Color.WHITE);
        if (viewHolder != null) {
            // Each item must be a String for this cast.
            viewHolder.getDateText().setText((String) getItem(position));
        }

        return view;
    }

    public static class DateViewHolder {
        private TextView dateText;

        public TextView getDateText() {
            return dateText;
        }

        public void setDateText(TextView dateText) {
            this.dateText = dateText;
        }
    }
}
