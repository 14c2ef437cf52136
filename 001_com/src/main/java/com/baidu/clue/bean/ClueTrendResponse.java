/*
 * Response whose dated points, each a date string and a count, arrive in a list field named
 * isShow, not data.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueTrendResponse implements INonProguard {

    public List<Data> isShow;

    public static class Data implements INonProguard {
        public String clueDate;
        public int clueCount;
    }

}
