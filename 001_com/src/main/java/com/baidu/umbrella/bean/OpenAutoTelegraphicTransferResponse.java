package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class OpenAutoTelegraphicTransferResponse implements INoProguard {

    public List<Data> data;

    public static class Data implements INoProguard {
        /**
         * A Data built without this value holds 0, which is neither listed value.
         */
        public int isOpened; // 是否开户, 1--开户， 2--未开户
    }
}
