package com.baidu.clue.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class CluePasswordCheckResponse implements INoProguard {

    public List<CluePasswordCheckResponseBean> data;

    public static class CluePasswordCheckResponseBean implements INoProguard {
        /**
         * Result as an int; absent means 0.
         */
        public int checkResult;
    }

}
