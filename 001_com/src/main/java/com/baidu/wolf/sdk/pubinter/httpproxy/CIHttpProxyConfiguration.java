/*
 * The settings a builder produces for one request: timeouts in milliseconds, extra headers and the
 * filter chain.
 */
package com.baidu.wolf.sdk.pubinter.httpproxy;

import java.util.Map;

public interface CIHttpProxyConfiguration {

    int getConnectionTimeOut();

    int getSocketTimeOut();

    Map<String, String> getHttpHeader();

    CIHttpFilterChain getFilterChain();
}
