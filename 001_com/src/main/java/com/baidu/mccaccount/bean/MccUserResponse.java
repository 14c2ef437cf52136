/*
 * Paged user list response: each data entry holds a total and a list of accounts, each with user
 * id, name and remark.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class MccUserResponse implements INonProguard {

    public List<Data> data;

    public static class MccAccount implements INonProguard{
        public long userId;
        public String username;
        public String remark;
    }

    public static class Data implements INonProguard {
        public int total;
        public List<MccAccount> list;
    }


}
