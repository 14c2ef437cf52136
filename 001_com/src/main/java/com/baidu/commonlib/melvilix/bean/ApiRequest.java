/*
 * Names a service and method to call and carries the call's parameters as a JSON string. The
 * two-argument constructor fills only service and method, so parameterJSON stays null until
 * setParameterJSON is called.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class ApiRequest implements Serializable {

    private String serviceName;
    private String methodName;
    private String parameterJSON;

    /**
     * Leaves all three fields null, to be filled later through the setters.
     */
    public ApiRequest() {

    }

    public ApiRequest(String serviceName, String methodName) {
        this.serviceName = serviceName;
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getParameterJSON() {
        return parameterJSON;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setParameterJSON(String parameterJSON) {
        this.parameterJSON = parameterJSON;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
