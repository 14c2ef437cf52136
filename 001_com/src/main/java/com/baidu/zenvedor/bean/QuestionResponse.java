/*
 * Paged question reply whose data list wraps page results.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class QuestionResponse implements INonProguard{

    public List<DataInfo> data;

    /**
     * Returns the questions of the first data entry only. It returns null when data is null or
     * empty, or when its first entry is null.
     */
    public List<Question> getPageResult(){
        if(null != data && data.size() > 0){
            if(null !=data.get(0)){
                return data.get(0).pageResult;
            }
            return null;
        }
        return null;
    }

    public static class DataInfo implements INonProguard{

        public int currentPage;
        public List<Question> pageResult;
        public int totalPage;
    }

    public static class Question implements INonProguard{

        public int id; //问题id
        public int order;
        public String title; //问题
        public int type;
        public boolean allowAgentUser; //是否允许转人工
    }
}
