/*
 * Stand-in for the Swan mini-app runtime's activity that shows a mini-app's pages (vendor SDK, not served by
 * any registry). The host's code only hands it on as the platform activity it is.
 */
package com.baidu.swan.apps;

import androidx.fragment.app.FragmentActivity;

public class SwanAppActivity extends FragmentActivity {
}
