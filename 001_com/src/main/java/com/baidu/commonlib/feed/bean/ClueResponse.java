/*
 * Nests the clue lookup reply as a list of Data pages. Each page carries paging values and a list
 * of ClueData entries, and each entry holds its form fields as ClueFormBean name and value pairs.
 */
package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * explain 获取线索接口 响应
 */
public class ClueResponse implements INonProguard, Serializable {
    /**
     * Every class here is Serializable with a fixed serialVersionUID; changing one stops earlier
     * serialized forms of that class from loading.
     */
    private static final long serialVersionUID = -8854252778223345121L;
    public List<Data> data;

    public static class Data implements INonProguard, Serializable {
        private static final long serialVersionUID = 2894596923103180182L;
        public long offset;//偏序值。
        public int limit;//本次拉取的数据最大返回条数。
        /**
         * No initializer, so this list and the outer data list stay null until filled.
         */
        public List<ClueData> data;//返回数据。
        public long total;//当天线索总数。
    }

    public static class ClueData implements INonProguard, Serializable {
        private static final long serialVersionUID = 8336366319445744682L;
        public long id;//线索id。
        public long ucid;//客户ucid。
        public String custPhone;//用户手机号
        public String custName;//用户姓名。
        public List<ClueFormBean> formContent;//线索表单详细信息。
        public long submitTime;//提交时间。
        public int callTimes;//拨打电话次数。
        public int shareTimes;//分享线索次数。
    }

    public static class ClueFormBean implements INonProguard, Serializable {
        private static final long serialVersionUID = 488654879288657665L;
        public String name;//用户填写的字段名称。
        public String value;//用户字段值。
    }
}
