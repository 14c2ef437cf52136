package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class ReadMessageResponse implements INoProguard {
    public List<Data> data;

    public static class Data implements INoProguard{
        public String flag;
    }
}
