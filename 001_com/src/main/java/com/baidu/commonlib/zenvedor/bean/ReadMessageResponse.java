/*
 * Response data holding a list of entries, each with a single string flag that nothing here
 * interprets.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ReadMessageResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard{
        public String flag;
    }
}
