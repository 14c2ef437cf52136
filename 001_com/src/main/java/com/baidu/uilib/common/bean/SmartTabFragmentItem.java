/*
 * Serializable pair of a tab title and the fragment shown for it, read by the pager adapter by
 * position.
 */
package com.baidu.uilib.common.bean;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class SmartTabFragmentItem implements Serializable {

    public String tabTitle;
    public Fragment fragment;

    public SmartTabFragmentItem(String tabTitle, Fragment fragment) {
        this.tabTitle = tabTitle;
        this.fragment = fragment;
    }

    /**
     * Same as calling the constructor.
     */
    public static SmartTabFragmentItem newInstance(String tabTitle, Fragment fragment) {
        return new SmartTabFragmentItem(tabTitle, fragment);
    }
}
