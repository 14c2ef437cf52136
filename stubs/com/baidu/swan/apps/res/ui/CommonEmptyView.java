/*
 * Stand-in for the Swan mini-app runtime's empty-page view (vendor SDK, not served by any registry):
 * an icon over a title.
 */
package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonEmptyView extends LinearLayout {
    protected final ImageView iconView;
    protected final TextView titleView;

    public CommonEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.DKGRAY);
        addView(iconView);
        addView(titleView);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public TextView getTitleView() {
        return titleView;
    }
}
