package com.baidu.clue.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class ClueTrendResponse implements INoProguard {

    /**
     * The per-date list is read under the name isShow.
     */
    public List<Data> isShow;

    public static class Data implements INoProguard {
        public String clueDate;
        public int clueCount;
    }

}
