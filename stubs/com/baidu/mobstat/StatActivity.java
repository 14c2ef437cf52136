/*
 * Stand-in for com.baidu.mobstat.StatActivity of the Baidu mobile statistics SDK (vendor code, not
 * served by any registry): an Activity that reports its page visits to StatService.
 */
package com.baidu.mobstat;

import android.app.Activity;

public class StatActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
