/*
 * Backs a list view with a list of lead beans that setData replaces as a whole. Each row view is
 * reused when one is offered, and its fields and call listener are set again on every call to
 * getView.
 */
package com.baidu.feed.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.feed.homepage.bean.ClueManageBean;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the lead list: the date where it changes, the time, what the lead filled in, how
 * often it was called, and a call button that hands the row's position to the listener.
 */
public class ClueManageAdapter extends BaseAdapter {

    /** Told which row's call button was tapped. */
    public interface PhoneCallListener {
        /**
         * position is the index in the current data, which getItem maps back to the lead.
         */
        void phoneCall(int position);
    }

    private final Context context;
    private final PhoneCallListener listener;
    private List<ClueManageBean> data = new ArrayList<ClueManageBean>();

    public ClueManageAdapter(Context context, PhoneCallListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ClueManageBean> data) {
        // A null list becomes empty, so data is never null; a given list is kept as it is, not
        // copied.
        this.data = data == null ? new ArrayList<ClueManageBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_clue_manage_item, parent, false);
        }
        ClueManageBean bean = data.get(position);
        TextView date = convertView.findViewById(R.id.clue_date);
        // isShowDate decides for each row whether the date line shows; the text joins the month,
        // the day and a fixed suffix.
        date.setVisibility(bean.isShowDate ? View.VISIBLE : View.GONE);
        date.setText(bean.month + bean.day + "\u65e5");
        ((TextView) convertView.findViewById(R.id.clue_time)).setText(bean.time);
        ((TextView) convertView.findViewById(R.id.clue_content)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.clue_call_times)).setText("\u62e8\u6253" + bean.callTimes + "\u6b21");
        // Set on every call because a recycled row must report its current position.
        convertView.findViewById(R.id.clue_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.phoneCall(position);
                }
            }
        });
        return convertView;
    }
}
