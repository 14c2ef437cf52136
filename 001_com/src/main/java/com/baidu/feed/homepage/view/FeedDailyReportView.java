/*
 * Renders a daily-report card. initView inflates the layout and makes the title fake-bold. setData
 * fills the content text and a month and day badge for the day before the bean's creation time.
 * Beans of any other type leave the views untouched.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.feed.homepage.bean.FeedMsgDailyReportBean;
import com.baidu.feed.msg.bean.FeedMsgBean;
import com.baidu.fengchaolib.R;

import java.util.Calendar;

public class FeedDailyReportView extends LinearLayout implements ConfigAdapter.ConfigItem{

    public TextView titleView;
    public TextView contentView;
    public TextView monthView;
    public TextView dayView;

    public FeedDailyReportView(Context context) {
        super(context);
        initView(context);
    }

    public FeedDailyReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedDailyReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LinearLayout.inflate(context, R.layout.feed_msg_daily_report, this);
        titleView = findViewById(R.id.daily_report_title);
        contentView = findViewById(R.id.daily_report_txt);
        monthView = findViewById(R.id.daily_report_date_month);
        dayView = findViewById(R.id.daily_report_date_day);
        // Fake bold thickens the drawn stroke through the paint rather than switching to a bold
        // typeface.
        TextPaint paint = titleView.getPaint();
        if (paint != null){
            paint.setFakeBoldText(true);
        }
    }

    @Override
    public void setData(Object object, ConfigAdapter adapter, ConfigAdapter.ConfigListener listener) {
        if (object instanceof FeedMsgDailyReportBean) {
            // Only the FeedMsgBean fields content and createTimeValue are read, so the parent type
            // is enough.
            FeedMsgBean bean = (FeedMsgDailyReportBean)object;

            contentView.setText(bean.content);
            // the report covers the day before its creation
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(bean.createTimeValue);
            // Calendar is lenient by default, so day 1 minus one rolls back a month: a creation
            // time on March 1 yields February 28 or 29, and the month badge follows it.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)-1);
            // Month and day are both taken from the day before.
            monthView.setText(DateUtil.formatWithPattern(calendar.getTime(), "MM")+"月");
            // The day is shown unpadded (5), while the month is formatted with two digits (03).
            dayView.setText(String.valueOf(calendar.get(Calendar.DATE)));
        }
    }
}
