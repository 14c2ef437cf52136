/*
 * Serializable pair of a tab title and a Bundle of arguments for that tab.
 */
package com.baidu.uilib.common.bean;

import android.os.Bundle;

import java.io.Serializable;

public class SmartTabItem implements Serializable {

    public String tabTitle;
    public Bundle bundle;

    public SmartTabItem(String tabTitle, Bundle bundle) {
        this.tabTitle = tabTitle;
        this.bundle = bundle;
    }
}
