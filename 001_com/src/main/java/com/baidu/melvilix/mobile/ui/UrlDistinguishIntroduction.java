/*
 * Shows a static introduction page for URL recognition, under a title bar whose left arrow closes
 * it.
 */
package com.baidu.melvilix.mobile.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

public class UrlDistinguishIntroduction extends UmbrellaBaseActiviy implements IFcProduct {

    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.title_url_distinguish);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_distinguish_intr);
        setTitle();
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        // The right title button only runs the base class behaviour.
        super.onTitleBarRightButtonClick(v);
    }
}
