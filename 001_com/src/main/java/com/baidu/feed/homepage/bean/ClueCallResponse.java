/*
 * Holds a list of Data entries, each a status code and a message.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueCallResponse implements INonProguard {
      public List<Data> data;

    public static class Data implements INonProguard {
        public int status;
        public String msg;
    }
}
