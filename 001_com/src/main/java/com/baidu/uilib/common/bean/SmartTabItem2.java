/*
 * Serializable pair of a tab title and a fragment, with the same shape as SmartTabFragmentItem.
 */
package com.baidu.uilib.common.bean;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class SmartTabItem2 implements Serializable {

    public String tabTitle;
    public Fragment fragment;

    public SmartTabItem2(String tabTitle, Fragment fragment) {
        this.tabTitle = tabTitle;
        this.fragment = fragment;
    }

}
