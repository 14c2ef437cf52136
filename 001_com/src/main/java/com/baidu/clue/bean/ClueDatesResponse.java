/*
 * Response shape for the dates query: data is a list of wrappers, and each wrapper holds ClueDate
 * entries that pair a date string with a clue type.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueDatesResponse implements INonProguard {

    public List<ClueDatesResponseBean> data;

    public static class ClueDatesResponseBean implements INonProguard {
        public List<ClueDate> clueDate;
    }
    public static class ClueDate implements INonProguard {
        public String clueDate;
        public int clueType;
    }

}
