/*
 * Detail screen that listens, from onCreate until onDestroy, for local broadcasts with the action
 * "action_data_props_update". Only a broadcast whose "report_type" extra equals getReportType is
 * passed on, with its "data_props_list" strings, to onDataPropsUpdate. A missing type reads as -1.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaWhiteBaseActivity;
import com.baidu.feed.unit.bean.BaseTransferData;

import java.util.ArrayList;

public abstract class BaseFcFeedDetailActivity extends UmbrellaWhiteBaseActivity {

    public BaseTransferData transferData;
    public BroadcastReceiver dataPropsReceiver;

    /**
     * Keeps the receiver in dataPropsReceiver so that onDestroy can unregister the same instance.
     */
    public final void registerReceiver2() {
        dataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long type = intent.getLongExtra("report_type", -1);
                if (type != getReportType()) {
                    return;
                }
                ArrayList<String> props = intent.getStringArrayListExtra("data_props_list");
                onDataPropsUpdate(props);
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataPropsReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver2();
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy, so it is gone before the base teardown
        // runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataPropsReceiver);
        super.onDestroy();
    }

    public abstract void onDataPropsUpdate(ArrayList<String> propsList);

    /**
     * 获取报表类型
     */
    public abstract long getReportType();

}
