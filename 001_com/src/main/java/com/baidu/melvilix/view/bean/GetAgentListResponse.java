package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class GetAgentListResponse implements INoProguard {

    public List<Data> data;

    public static class Data implements INoProguard{
        /**
         * totalNum comes from the response itself and is not computed from pageList.
         */
        public int totalNum;
        public List<Page> pageList;
    }

    public static class Page implements INoProguard {
        public long pageId;
        public String onlineUrl;
        public String pageName;
        public String thumbnail;
    }
}
