/*
 * Callback through which a menu adapter reports item clicks and gets a Context.
 */
package com.baidu.commonlib.umbrella.widget.multiplemenu;

import android.content.Context;

public interface IMultipleMenuBar {
    public void onMenuListItemClick(int itemPos);
    public Context getContext();
}
