/*
 * Stand-in for the Swan mini-app runtime's network-error view of a page (vendor SDK, not served by any
 * registry): a message and a reload button.
 */
package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.widget.Button;

public class NetworkErrorView extends CommonEmptyView {
    private final Button reloadButton;

    public NetworkErrorView(Context context) {
        super(context);
        titleView.setText("Network error");
        reloadButton = new Button(context);
        reloadButton.setText("Reload");
        addView(reloadButton);
    }

    public void setReloadClickListener(OnClickListener listener) {
        reloadButton.setOnClickListener(listener);
    }
}
