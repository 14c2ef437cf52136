package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * Response holding a list of status and message entries.
 */
public class ClueCallResponse implements INoProguard {
      public List<Data> data;

    public static class Data implements INoProguard {
        public int status;
        public String msg;
    }
}
