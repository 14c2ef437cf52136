/*
 * Contract for building a request payload from content and for registering response filters on a
 * chain.
 */
package com.baidu.umbrella.serverpatterns;

import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;

public interface ServerPattern {

    /**
     * 组织http请求需要的参数
     */
    String setHttpParameter(String content);

    void setConnectionFilterChain(CIHttpFilterChain filterChain);
}
