package com.baidu.mccaccount.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class MccUserResponse implements INoProguard {

    public List<Data> data;

    public static class MccAccount implements INoProguard{
        public long userId;
        public String username;
        public String remark;
    }

    /**
     * total is an int kept apart from the list of MccAccount.
     */
    public static class Data implements INoProguard {
        public int total;
        public List<MccAccount> list;
    }


}
