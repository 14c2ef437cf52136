/*
 * Priority strategy for a paged material list: filter comes before refresh, which comes before
 * load-more, and any other action is rejected. A queued task runs only if it outranks the one that
 * just finished. When that finished request succeeded and the next is a filter on the same kind of
 * paging adapter, the filter's start offset moves past the page just fetched.
 */
package com.baidu.umbrella.controller.structprocess.http;

import com.baidu.melvilix.mobile.ui.materiels.MaterialPagingContentAdatper;

public class MaterialListProcessSortStrategy implements HttpProcessManager.ProcessSortStrategy {
    private static final int POW_FILTER = 1;
    private static final int POW_REFRESH = 2;
    private static final int POW_LOAD_MORE = 3;

    public static final String FILTER = "filter";
    public static final String REFRESH = "refresh";
    public static final String LOAD_MORE = "loadmore";

    public int getPow(String action) {

        if (REFRESH.equals(action)) {
            return POW_REFRESH;
        } else if (LOAD_MORE.equals(action)) {
            return POW_LOAD_MORE;
        } else if (FILTER.equals(action)) {
            return POW_FILTER;
        }
        return -1;
    }

    public boolean requestNext(HttpProcessManager.PowHttpTask current, HttpProcessManager.PowHttpTask next,
            int currentResult) {
        // The comparison is strict, so a task of equal or lower priority, e.g. refresh after
        // refresh, is refused and the manager clears its queue.
        if (current.pow > next.pow) {
            if (currentResult == HttpProcessManager.ProcessSortStrategy.SUCCESS && next.pow == POW_FILTER
                    && current.task != null
                    && current.task.getProcess() != null && next.task != null && next.task.getProcess() != null) {
                if (current.task.getProcess().adapter instanceof MaterialPagingContentAdatper
                        && next.task.getProcess().adapter instanceof MaterialPagingContentAdatper) {
                    MaterialPagingContentAdatper adapter = (MaterialPagingContentAdatper) current.task.getProcess().adapter;
                    // Offset just past the finished page, e.g. start 20 and length 10 give 30,
                    // which is copied into the filter's request.
                    int start = adapter.getPagingRequest().getStart() + adapter.getPagingRequest().getLength();

                    MaterialPagingContentAdatper adapter1 = (MaterialPagingContentAdatper) next.task.getProcess().adapter;
                    adapter1.getPagingRequest().setStart(start);
                }
            }
            return true;
        }
        return false;
    }

}
