/*
 * Payment reply holding a list of entries, each with an order id and a tn string.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class SubmitUnionpayResponse implements Serializable,INonProguard{

    private static final long serialVersionUID = 1L;
    public List<Data> data;
    public static class Data {
        public String orderId;
        public String tn;

    }
    /**
     * Gives the first entry's tn, or null when the list is null or empty, or its first entry is
     * null.
     */
    public String getTn() {
        return data != null && !data.isEmpty() && data.get(0) != null ? data.get(0).tn : null;
    }

}
