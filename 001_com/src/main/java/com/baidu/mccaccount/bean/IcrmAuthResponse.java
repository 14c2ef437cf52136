package com.baidu.mccaccount.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class IcrmAuthResponse implements INoProguard {

    public List<Data> data;

    /**
     * total is sent separately and may differ from list.size().
     */
    public static class Data implements INoProguard {
        public int total;
        public List<ListData> list;
    }

    public static class ListData implements INoProguard {
        public String authCode;
        public String userName;
        public long userId;
    }
}
