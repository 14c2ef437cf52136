/*
 * Lets the host app plug in its own HTTP client: post gets a URL, a Request holding the JSON body
 * plus an attached object, and a listener to report to through onComplete with the body or
 * onNetError. Both callbacks receive a Request, so its attached object can carry caller context
 * through to the reply.
 */
package com.baidu.wolf.sdk.feedback;

public interface IHttpAdapter {

    interface OnHttpResponseListener{
        /**
         * 获取到正常的结果
         * @param request
         * @param body
         */
        void onComplete(Request request, String body);

        /**
         * 获取结果过程遇到异常
         * @param request
         */
        void onNetError(Request request);

    }

    class Request{
        /**
         * 请求的json串
         */
        public String requestJson;

        /**
         * 附加数据
         */
        public Object object;

        /**
         * Shorthand for the constructor.
         */
        public static Request create(String requestJson, Object object){
            return new Request(requestJson,object);
        }

        public Request(String requestJson, Object object) {
            this.requestJson = requestJson;
            this.object = object;
        }
    }

    void post(String url, Request request, OnHttpResponseListener listener);
}
