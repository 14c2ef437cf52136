/*
 * Data entries give a total count and a list of pages, and each page has an id, a name, an online
 * URL and a thumbnail.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetAgentListResponse implements INonProguard {

    public List<Data> data;

    public static class Data implements INonProguard{
        public int totalNum;
        public List<Page> pageList;
    }

    public static class Page implements INonProguard {
        public long pageId;
        public String onlineUrl;
        public String pageName;
        public String thumbnail;
    }
}
