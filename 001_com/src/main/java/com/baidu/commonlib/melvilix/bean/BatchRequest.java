/*
 * Bundles several API requests into one array, each Request naming a service, method, unit path,
 * params object and timeout. inflateRequest fills a Request's routing from an API id using lookup
 * tables in Constants. Ids found in NEW_MODE_APIS get a service, a method and a short unit path,
 * while any other id gets only a unit under a fixed prefix.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.melvilix.common.Constants;

import java.io.Serializable;

public class BatchRequest implements Serializable {

    private static final long serialVersionUID = -6797728917571454726L;

    private Request[] requests;

    /**
     * Changes the given request in place. For an id not in NEW_MODE_APIS, service and method keep
     * whatever they held before; an id whose API_URLS entry is "abc" yields unit
     * "/json/sms/v2/abc" in that case, and "/abc" when the id is in new mode.
     */
    public static void inflateRequest(int apiId, BatchRequest.Request request){
        if (Constants.NEW_MODE_APIS.containsKey(apiId)) {
            Constants.ServiceMethod serviceMethod = Constants.NEW_MODE_APIS.get(apiId);
            request.setService(serviceMethod.getService());
            request.setMethod(serviceMethod.getMethod());
            request.setUnit("/" + Constants.API_URLS.get(apiId));

             } else {
            request.setUnit("/json/sms/v2/" + Constants.API_URLS.get(apiId));
        }
    }

    public Request[] getRequests() {
        return requests;
    }

    public void setRequests(Request[] requests) {
        this.requests = requests;
    }

    public static class Request implements Serializable{

        private static final long serialVersionUID = -7663140671850093483L;

        private Object params;
        private String service;
        private String method;
        private String unit;
        /**
         * The timeout is a plain int that reads 0 unless it is set.
         */
        private int timeout;

        public String getMethod() {
            return method;
        }

        public Object getParams() {
            return params;
        }

        public String getService() {
            return service;
        }

        public int getTimeout() {
            return timeout;
        }

        public String getUnit() {
            return unit;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setParams(Object params) {
            this.params = params;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

    }
}
