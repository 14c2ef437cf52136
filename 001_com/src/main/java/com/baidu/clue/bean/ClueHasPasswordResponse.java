package com.baidu.clue.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class ClueHasPasswordResponse implements INoProguard {

    public List<ClueHasPasswordResponseBean> data;

    public static class ClueHasPasswordResponseBean implements INoProguard {
        /**
         * Flag returned as an int; absent means 0.
         */
        public int hasPassword;
    }

}
