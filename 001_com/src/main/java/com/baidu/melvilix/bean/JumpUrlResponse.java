package com.baidu.melvilix.bean;

import com.baidu.commonlib.INoProguard;

import java.util.ArrayList;

public class JumpUrlResponse implements INoProguard {
    public ArrayList<Data> data;

    /**
     * Data does not implement INoProguard, unlike its outer class.
     */
    public static class Data {
        public String ret_data;
    }
}
