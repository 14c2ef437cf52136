package com.baidu.wolf.sdk.pubinter.httpproxy;

import java.util.Map;

/**
 * Builds the configuration of one request. Timeouts are in milliseconds.
 */
public interface CIBuilder {

    CIBuilder setConnectionTimeOut(int connectionTimeOut);

    CIBuilder setSocketTimeOut(int socketTimeOut);

    CIBuilder setHttpHeader(Map<String, String> httpHeader);

    CIBuilder setFilterChain(CIHttpFilterChain filterChain);

    CIHttpProxyConfiguration build();
}
