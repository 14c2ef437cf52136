/*
 * Request body for UserinfoService callFunc: a method name chosen from the two constants, and a
 * params list that starts with one Params whose data list is empty.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class IsIcrmRequest implements INonProguard {
    public static final String GETACCTBYID_METHOD_NAME = "getAcctById";
    public static final String GETACCTWITHAUTHSTATUS_METHOD_NAME = "getAcctWithAuthStatus";

    public String methodname;
    public List<Params> params = new ArrayList<Params>() {
        {
            add(new Params());
        }
    };

    public static class Params implements INonProguard {
        public List<Object> data = new ArrayList<>();

    }
}
