/*
 * Holds a tab's title, number and bundle and builds its content on demand through the creator. The
 * first non-null result is cached in t and returned by every later create() and getT(); with no
 * creator, create() returns null.
 */
package com.baidu.uilib.common.smarttab;

import android.os.Bundle;

/**
 * 标签页：标题、类型和参数，内容（如 Fragment）在第一次 create() 时才创建，之后一直复用。
 */
public class SmartTabItemLazy<T> {

    private String tabTitle;
    private final int tab;
    private final Bundle bundle;
    private final ItemCreator<T> creator;
    private T t;

    public SmartTabItemLazy(String tabTitle, int tab, Bundle bundle, ItemCreator<T> creator) {
        this.tabTitle = tabTitle;
        this.tab = tab;
        this.bundle = bundle;
        this.creator = creator;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public int getTab() {
        return tab;
    }

    /**
     * The content, or null until create() has run.
     */
    public T getT() {
        return t;
    }

    public T create() {
        // A creator that returns null leaves t null, so the next create() calls the creator again.
        if (t == null && creator != null) {
            t = creator.create(bundle);
        }
        return t;
    }

    public String getTag() {
        // The object's identity hash is appended so that items sharing a tab number usually get
        // different tags, e.g. "smart_tab_2_" followed by each item's own hash.
        return "smart_tab_" + tab + "_" + System.identityHashCode(this);
    }
}
