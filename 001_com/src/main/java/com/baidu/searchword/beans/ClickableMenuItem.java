/*
 * Holds the display data for one clickable child row: a title, a subtitle, and either a click
 * handler or a tag string. The fields are public, so callers may read them directly as well as
 * through the listener accessors.
 */
package com.baidu.searchword.beans;

import android.view.View;

/**
 * 子item类。
 * <p/>
 *       提供子item显示的必要信息及子item的点击事件。
 */

public class ClickableMenuItem {
    /**子item标题。*/
    public String title;
    /**子item的副标题。*/
    public String subtitle;
    /**子item的点击事件类。*/
    public View.OnClickListener clickListener;
    /**
     * Set only by the tag constructor and null otherwise.
     */
    public String tag;

    public ClickableMenuItem(String title, String subtitle,
                             View.OnClickListener clickListener) {
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
    }

    public ClickableMenuItem(String title, String subtitle, String tag) {
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;
    }

    /**
     * Leaves both listener and tag null, so attach a handler later with setClickListener.
     */
    public ClickableMenuItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
