/*
 * Holds a list of Data entries. Each has two flags, a trade name and a GoodCase giving an idea id,
 * a material string and a material style number.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class CommonGetResponse implements INonProguard {
    public List<Data> data;

    public static class GoodCase implements INonProguard {
        public long ideaid;
        public String ideamaterial;
        public int materialstyle;
    }

    public static class Data implements INonProguard {
        public boolean existCase;
        public GoodCase goodCase;
        public boolean allowAccess;
        public String tradeName;
    }
}
