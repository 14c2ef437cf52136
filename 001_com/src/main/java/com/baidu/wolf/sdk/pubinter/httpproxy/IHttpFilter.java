package com.baidu.wolf.sdk.pubinter.httpproxy;

public interface IHttpFilter {

    /**
     * @param id          the request id given to httpRequest
     * @param request     the key given to httpRequest
     * @param responseObj the body stream, or the previous filter's output
     * @return the object handed to the next filter, and at the end to the caller
     */
    Object doFilter(int id, Object request, IHttpSession session, Object responseObj) throws Exception;
}
