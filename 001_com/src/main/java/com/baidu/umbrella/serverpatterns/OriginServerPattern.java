package com.baidu.umbrella.serverpatterns;

import com.baidu.umbrella.net.filter.ConnectionToStringFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;

/**
 * Sends the request content as it is, without the {header, body} envelope, and hands the response
 * text on unparsed.
 */
class OriginServerPattern implements ServerPattern {

    @Override
    public String setHttpParameter(String content) {
        return content;
    }

    @Override
    public void setConnectionFilterChain(CIHttpFilterChain chain) {
        chain.addFilter(new ConnectionToStringFilter("utf-8", 0));
    }
}
