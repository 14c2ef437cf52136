/*
 * Reads the Overview passed in the intent, fills the three week-sum labels, and gives the list an
 * adapter over the missed and received day histories. With no overview, the list still gets an
 * adapter with both histories null, and the sum labels keep their layout text.
 */
package com.baidu.lixianbao.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.lixianbao.adapters.LixianbaoDataAdapter;
import com.baidu.lixianbao.bean.Overview;
import com.baidu.onesitelib.R;

/**
 * The last seven days of call tracking, from the overview that the home's chart passes as
 * "overview": a row a day (missed, answered, all) under the week's sums.
 */
public class LixianbaoDataActivity extends UmbrellaBlueBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra gives null when the extra is absent, and the branch below handles
        // that case.
        Overview overview = (Overview) getIntent().getSerializableExtra("overview");
        ListView list = (ListView) findViewById(R.id.lxb_7days_list);
        if (overview == null) {
            list.setAdapter(new LixianbaoDataAdapter(this, null, null));
            // Returning here means no getter is called on the null overview.
            return;
        }
        ((TextView) findViewById(R.id.lxb_7days_missed_sum)).setText(String.valueOf(overview.getSevenDaysMissedSum()));
        ((TextView) findViewById(R.id.lxb_7days_received_sum)).setText(String.valueOf(overview.getSevenDaysReceivedSum()));
        ((TextView) findViewById(R.id.lxb_7days_call_sum)).setText(String.valueOf(overview.getSevenDaysCallSum()));
        list.setAdapter(new LixianbaoDataAdapter(this, overview.getMissedHistory(), overview.getReceivedHistory()));
    }

    @Override
    public int getContentResId() {
        return R.layout.lxb_7days_data_layout;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.lxb_7days_data_title);
    }
}
