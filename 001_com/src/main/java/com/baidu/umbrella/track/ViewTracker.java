package com.baidu.umbrella.track;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;

/**
 * Counts the use of named views: each tracked view goes to the app's statistics as the event
 * "&lt;type&gt;_&lt;name&gt;", labelled as a click or a long click.
 */
public final class ViewTracker {

    private static final ViewTracker INSTANCE = new ViewTracker();

    private ViewTracker() {
    }

    public static ViewTracker getInstance() {
        return INSTANCE;
    }

    public void track(ViewType type, String name, boolean longClick) {
        StatWrapper.onEvent(DataManager.getInstance().getContext(),
                type.name().toLowerCase() + "_" + name, longClick ? "long_click" : "click", 1);
    }
}
