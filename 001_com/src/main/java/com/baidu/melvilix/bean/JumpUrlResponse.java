package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;

public class JumpUrlResponse implements INonProguard {
    public ArrayList<Data> data;

    /**
     * Data does not implement INonProguard, unlike its outer class.
     */
    public static class Data {
        public String ret_data;
    }
}
