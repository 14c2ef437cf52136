/*
 * Shows a list of tasks one page at a time and pages through them on a main-thread Handler. bind
 * fills tasks from the item's data list and keeps the current page when it is still in range, then
 * draws that page and starts the timer. The nextPage runnable advances the page and reposts
 * itself, and the attach and detach callbacks start and stop it. The timerRunning flag lets
 * startTimer queue at most one post, and a click reports the taskId of the task on screen.
 */
package com.baidu.umbrella.widget.cardview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.umbrella.bean.HomeMainListItem;
import com.baidu.umbrella.utils.HomeMainListItemCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Home card of the search-promotion tasks (view type 12). It shows one task (an ItemData) a page
 * and turns to the next page every PAGE_INTERVAL_MS while it is attached; a tap asks for the task
 * of the current page through the listener's onItemClick(taskId).
 */
public class HomeMainFcTaskHubCardView extends LinearLayout implements HomeMainListItemCreator.ItemBinder {

    private static final long PAGE_INTERVAL_MS = 5000L;

    private final TextView titleView;
    private final TextView descView;
    private final TextView pageView;
    /**
     * Bound to the main looper, so page turns run on the UI thread, where the text views may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ItemData> tasks = new ArrayList<ItemData>();
    private HomeMainListItemCreator.HomeActionListener itemClickListener;
    private int currentPage;
    /**
     * True from startTimer until stopTimer; it stops a second bind or attach from posting nextPage
     * again while a post is pending.
     */
    private boolean timerRunning;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With one task or none the page stays put, but the runnable still reposts itself, so
            // paging goes on if more tasks are bound later. Example: 3 tasks on page 2 gives
            // (2+1)%3 = 0, shown as "1/3".
            if (tasks.size() > 1) {
                currentPage = (currentPage + 1) % tasks.size();
                showPage();
            }
            handler.postDelayed(this, PAGE_INTERVAL_MS);
        }
    };

    public HomeMainFcTaskHubCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        descView = new TextView(context);
        pageView = new TextView(context);
        addView(titleView);
        addView(descView);
        addView(pageView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds and null checks guard the index, since the list may change between
                // binds.
                if (itemClickListener != null && currentPage < tasks.size() && tasks.get(currentPage) != null) {
                    itemClickListener.onItemClick(tasks.get(currentPage).taskId);
                }
            }
        });
    }

    public void setItemClickListener(HomeMainListItemCreator.HomeActionListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void bind(HomeMainListItem item) {
        tasks.clear();
        // Entries that are not ItemData are dropped, so the page count covers tasks only.
        if (item != null && item.itemData instanceof List) {
            for (Object o : (List<?>) item.itemData) {
                if (o instanceof ItemData) {
                    tasks.add((ItemData) o);
                }
            }
        }
        // The page survives a rebind while it is still in range; otherwise paging restarts at the
        // first task.
        if (currentPage >= tasks.size()) {
            currentPage = 0;
        }
        setVisibility(tasks.isEmpty() ? GONE : VISIBLE);
        showPage();
        startTimer();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void stopTimer() {
        handler.removeCallbacks(nextPage);
        timerRunning = false;
    }

    private void startTimer() {
        // Needs more than one task; with a single task the card stays still.
        if (!timerRunning && tasks.size() > 1) {
            timerRunning = true;
            handler.postDelayed(nextPage, PAGE_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback on detach stops the queued runnable from updating this view while
        // it is off screen.
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void showPage() {
        // An empty list or a null entry blanks all three views instead of throwing.
        if (currentPage >= tasks.size() || tasks.get(currentPage) == null) {
            titleView.setText("");
            descView.setText("");
            pageView.setText("");
            return;
        }
        ItemData task = tasks.get(currentPage);
        titleView.setText(TextUtils.isEmpty(task.taskTitle) ? "" : task.taskTitle);
        descView.setText(TextUtils.isEmpty(task.taskDesc) ? "" : task.taskDesc);
        // The page label is one-based: index 0 of 4 shows "1/4".
        pageView.setText((currentPage + 1) + "/" + tasks.size());
    }
}
