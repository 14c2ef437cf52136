package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class GetAccountAvoidBusinessResponse implements INoProguard {
    public List<Data> data;

    public static class Data implements INoProguard{
        /**
         * Each data entry carries one string, not a list.
         */
        public String smartAvoidBusiness;
    }
}
