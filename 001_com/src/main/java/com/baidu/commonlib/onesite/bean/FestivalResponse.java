package com.baidu.commonlib.onesite.bean;

import com.baidu.commonlib.INoProguard;

public class FestivalResponse implements INoProguard {

    public Data data;

    public class Data implements INoProguard {
        /**
         * Primitive, so an absent flag reads as 0.
         */
        public int flag;
    }
}
