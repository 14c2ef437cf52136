/*
 * Wraps a list of Data entries, each holding an isOpened status code; a code that is never
 * assigned stays 0, which is neither listed value.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class OpenAutoTelegraphicTransferResponse implements INonProguard {

    public List<Data> data;

    public static class Data implements INonProguard {
        public int isOpened; // 是否开户, 1--开户， 2--未开户
    }
}
