/*
 * Data entries give selectable, group and total page counts along with a list of pages.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

public class GetUrlPageResponse implements INonProguard{

    public List<Data> data;

    public static class Data implements INonProguard {
        public int canSelectTotalNum;
        public int groupPageTotalNum;
        /**
         * Each page is a raw map, so its keys and value types are not checked.
         */
        public List<Map<String, Object>> pageList;

        public int totalNum;
    }
}
