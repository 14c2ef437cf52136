/*
 * Stand-in for the receiver of the Baidu sofire risk-control SDK (vendor code, not served by any
 * registry). The SDK is not here, so its broadcasts are received and left alone.
 */
package com.baidu.sofire;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
