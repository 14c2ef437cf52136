/*
 * Holds the results of a batch call as an array of Response entries. Each entry echoes the
 * service, method and unit it answers and carries a status, an error code, a header and a data
 * payload. The nested class defines named codes (OK 0, ERROR -1, TIME_OUT 1) and statuses (OK 200,
 * ERROR 500) for callers to compare against.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class BatchResponse implements Serializable {

    private Response[] response;

    public Response[] getResponse() {
        return response;
    }

    public void setResponse(Response[] response) {
        this.response = response;
    }

    public static class Response implements Serializable {

        public final static int BATCH_RESPONSE_CODE_OK = 0;
        public final static int BATCH_RESPONSE_CODE_ERROR = -1;
        public final static int BATCH_RESPONSE_CODE_TIME_OUT = 1;

        public final static int BATCH_RESPONSE_STATUS_OK = 200;
        public final static int BATCH_RESPONSE_STATUS_ERROR = 500;

        /**
         * Reads 0 until set, which is neither BATCH_RESPONSE_STATUS_OK nor
         * BATCH_RESPONSE_STATUS_ERROR.
         */
        private int status;

        /** Json格式，具体返回参数参见结果说明 */
        private Object data;
        /**
         * Reads 0 until set, the same number as BATCH_RESPONSE_CODE_OK.
         */
        private int error;
        private String method;
        private ResHeader header;
        private String service;
        private String unit;

        public Object getData() {
            return data;
        }

        public int getError() {
            return error;
        }

        public ResHeader getHeader() {
            return header;
        }

        public String getMethod() {
            return method;
        }

        public String getService() {
            return service;
        }

        public int getStatus() {
            return status;
        }

        public String getUnit() {
            return unit;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setError(int error) {
            this.error = error;
        }

        public void setHeader(ResHeader header) {
            this.header = header;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

    }

}
