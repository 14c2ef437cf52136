/*
 * Authorization response: each data entry carries a total and a list of entries, each with user
 * name, user id and auth code.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class IcrmAuthResponse implements INonProguard {

    public List<Data> data;

    public static class Data implements INonProguard {
        public int total;
        public List<ListData> list;
    }

    public static class ListData implements INonProguard {
        public String authCode;
        public String userName;
        public long userId;
    }
}
