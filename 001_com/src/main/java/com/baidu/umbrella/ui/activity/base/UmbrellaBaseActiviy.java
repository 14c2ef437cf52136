/*
 * Base activity that removes the window title bar from every screen extending it.
 */
package com.baidu.umbrella.ui.activity.base;

import android.os.Bundle;
import android.view.Window;

public class UmbrellaBaseActiviy extends BaseBaiduActivity {

    /**
     * Subclasses must set content after calling this, since window features must be requested
     * first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
