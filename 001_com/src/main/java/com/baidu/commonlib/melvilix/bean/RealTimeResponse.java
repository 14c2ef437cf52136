/*
 * Holds an array of RealTimeResultType in the public data field; its getter returns that same
 * array, which is null when unset.
 */
package com.baidu.commonlib.melvilix.bean;

public class RealTimeResponse {

    public RealTimeResultType[] data;

    public RealTimeResultType[] getRealTimeResultTypes() {
        return data;
    }
}
