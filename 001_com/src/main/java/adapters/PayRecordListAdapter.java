/*
 * Shows payment records in a ListView using the platform's two-line row. The presenter hands over
 * the full list through addData, which replaces data with a copy and redraws the list; getCount,
 * getItem and getView all read from that copy.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.melvilix.bean.PayRecordDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the payment record list: product name, then day, time and amount.
 */
public class PayRecordListAdapter extends BaseAdapter {
    public Context context;
    public List<PayRecordDetail> data = new ArrayList<>();

    public PayRecordListAdapter(Context context) {
        this.context = context;
    }

    /**
     * PayRecordListPresent hands over every record loaded so far, so the list takes the place of
     * the old one.
     */
    public void addData(List<PayRecordDetail> list) {
        // A null list empties the adapter rather than leaving the old rows in place.
        data = list == null ? new ArrayList<PayRecordDetail>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<PayRecordDetail> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null, and getView answers that by returning the row
        // unchanged.
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list has none to reuse.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PayRecordDetail item = (PayRecordDetail) getItem(position);
        if (item == null) {
            return convertView;
        }
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        TextView detail = (TextView) convertView.findViewById(android.R.id.text2);
        title.setText(item.getProductName() == null ? "--" : item.getProductName());
        // The second line is the day, one space, the date, two spaces, then the amount.
        detail.setText(item.getShowDayString() + " " + item.getShowDateString() + "  " + item.getPay());
        return convertView;
    }
}
