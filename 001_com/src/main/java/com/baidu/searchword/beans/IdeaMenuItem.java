/*
 * Extends the clickable child row with an IdeaInfo payload; the constructor takes only the base
 * fields, so ideaInfo stays null until setIdeaInfo is called.
 */
package com.baidu.searchword.beans;

import android.view.View;

import com.baidu.melvilix.idea.IdeaInfo;

public class IdeaMenuItem extends ClickableMenuItem {
    public IdeaInfo ideaInfo;

    public IdeaMenuItem(String title, String subtitle,
                        View.OnClickListener clickListener) {
        super(title, subtitle, clickListener);
    }

    public IdeaInfo getIdeaInfo() {
        return ideaInfo;
    }

    public void setIdeaInfo(IdeaInfo info) {
        ideaInfo = info;
    }
}
