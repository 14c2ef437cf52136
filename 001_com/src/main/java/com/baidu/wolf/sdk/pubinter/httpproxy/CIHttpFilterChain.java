package com.baidu.wolf.sdk.pubinter.httpproxy;

/**
 * Filters run in the order they were added, each on the previous one's output.
 */
public interface CIHttpFilterChain {

    void addFilter(IHttpFilter filter);
}
