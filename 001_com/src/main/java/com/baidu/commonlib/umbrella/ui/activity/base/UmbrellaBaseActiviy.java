/*
 * Base activity that removes the window title in onCreate, before any subclass calls
 * setContentView, as Android requires.
 */
package com.baidu.commonlib.umbrella.ui.activity.base;

import android.os.Bundle;
import android.view.Window;

/**
 * Activity基类
 */
public class UmbrellaBaseActiviy extends BaseBaiduActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
