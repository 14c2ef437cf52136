/*
 * Reply grouping items by classification. Each group holds a list of items with id, order, title,
 * type and whether handoff to a human agent is allowed.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class MoreQuestionOrSelfServiceResponse implements INonProguard{

    public List<DataInfo> data;

    public static class DataInfo implements INonProguard{

        public String classification; // 所属类型
        public List<Item> iterms; // 所属内容
    }

        /**
         * Nested directly in the response class, not inside DataInfo.
         */
        public static class Item implements INonProguard{
        public String from;
        public int id;
        public int order;
        public String title; //问题
        public int type;
        public boolean allowAgentUser; //是否允许转人工
    }
}
