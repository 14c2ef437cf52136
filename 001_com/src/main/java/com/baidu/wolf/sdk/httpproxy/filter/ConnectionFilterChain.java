/*
 * Collects request filters in the order added, skipping nulls, and walks them with one cursor that
 * init sets back to zero and next moves forward.
 */
package com.baidu.wolf.sdk.httpproxy.filter;

import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of one request, walked by the connection with init, hasNext and next.
 */
public class ConnectionFilterChain implements CIHttpFilterChain {

    private final List<IHttpFilter> filters = new ArrayList<IHttpFilter>();
    private int position;

    @Override
    public void addFilter(IHttpFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void init() {
        position = 0;
    }

    public boolean hasNext() {
        return position < filters.size();
    }

    public IHttpFilter next() {
        // Past the end, the list throws IndexOutOfBoundsException, so check hasNext first.
        return filters.get(position++);
    }
}
