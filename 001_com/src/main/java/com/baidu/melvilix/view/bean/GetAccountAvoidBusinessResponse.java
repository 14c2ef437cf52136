/*
 * Each entry in the data list carries a single smartAvoidBusiness string.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetAccountAvoidBusinessResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard{
        public String smartAvoidBusiness;
    }
}
