/*
 * Stand-in for the Swan mini-app runtime's launcher activity, which starts the mini-app named by the launch extras (vendor SDK, not served by any registry).
 * No runtime runs here: it logs the mini-app it was asked to start (extra "mAppId") and finishes.
 */
package com.baidu.swan.apps;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class SwanAppLauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SwanAppLauncherActivity", "launch " + getIntent().getStringExtra("mAppId"));
        finish();
    }
}
