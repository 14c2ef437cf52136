/*
 * Stand-in for com.haarman.listviewanimations.itemmanipulation.OnDismissCallback of the early
 * ListViewAnimations library (the com.haarman package versions are not served by any registry).
 * Only the member the app implements.
 */
package com.haarman.listviewanimations.itemmanipulation;

import android.widget.ListView;

public interface OnDismissCallback {

    void onDismiss(ListView listView, int[] reverseSortedPositions);
}
